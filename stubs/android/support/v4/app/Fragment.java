/*
 * Stand-in for android.support.v4.app.Fragment (Android support library v4), which no registry here serves.
 * Only the members the project calls. The FragmentManager holding it drives the lifecycle; the view it makes in
 * onCreateView goes into its container view.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    int mState = FragmentManager.INITIALIZING;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    FragmentActivity mActivity;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    boolean mHidden;
    boolean mDetached;

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public View getView() {
        return mView;
    }

    /** The pager adapter tells its pages whether each is the current one. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.dispatch(mState);
        }
        return mChildFragmentManager;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
