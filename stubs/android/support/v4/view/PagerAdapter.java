/*
 * Stand-in for android.support.v4.view.PagerAdapter (Android support library v4), which no registry here serves.
 * Only the members the project calls: what a ViewPager asks of the pages it shows. On each change of the pages the
 * pager calls instantiateItem/destroyItem for the pages that come and go, setPrimaryItem for the current one, then
 * finishUpdate.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Makes the page at {@code position}, adds its view to {@code container}, and returns the key for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }
}
