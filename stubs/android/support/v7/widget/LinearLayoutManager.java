/*
 * Stand-in for android.support.v7.widget.LinearLayoutManager (Android support library v7 recyclerview), which no
 * registry here serves. Only the members the project calls. The stand-in RecyclerView is a vertical list, which is
 * the only orientation the project asks for.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != VERTICAL) {
            throw new IllegalArgumentException("only VERTICAL lists are stood in for");
        }
    }
}
