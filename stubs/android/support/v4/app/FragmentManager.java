/*
 * Stand-in for android.support.v4.app.FragmentManager (Android support library v4), which no registry here serves.
 * Only the members the project calls. It holds the fragments of one FragmentActivity (or, as a child manager, of one
 * Fragment) and moves each of them through its lifecycle as far as its host has got: attach and create, then the view
 * (made by onCreateView and added to its container view), start, resume, and back down the same way.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final FragmentActivity mHost;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<>();
    private int mState = INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    private FragmentActivity host() {
        return mParent != null ? mParent.mActivity : mHost;
    }

    /** The host has reached {@code state}: take every fragment held (and not detached) there too. */
    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, f.mDetached ? Math.min(state, CREATED) : state);
        }
    }

    void add(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        mAdded.add(f);
        f.mFragmentManager = this;
        f.mDetached = false;
        moveToState(f, mState);
    }

    void detach(Fragment f) {
        f.mDetached = true;
        moveToState(f, Math.min(mState, CREATED));
    }

    void attach(Fragment f) {
        f.mDetached = false;
        moveToState(f, mState);
    }

    void setHidden(Fragment f, boolean hidden) {
        f.mHidden = hidden;
        if (f.mView != null) {
            f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case INITIALIZING:
                    f.mActivity = host();
                    f.onAttach(f.mActivity);
                    f.onCreate(null);
                    f.mState = CREATED;
                    dispatchChild(f, CREATED);
                    break;
                case CREATED:
                    createView(f);
                    f.mState = ACTIVITY_CREATED;
                    dispatchChild(f, ACTIVITY_CREATED);
                    break;
                case ACTIVITY_CREATED:
                    f.onStart();
                    f.mState = STARTED;
                    dispatchChild(f, STARTED);
                    break;
                default:
                    f.onResume();
                    f.mState = RESUMED;
                    dispatchChild(f, RESUMED);
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case RESUMED:
                    dispatchChild(f, STARTED);
                    f.onPause();
                    f.mState = STARTED;
                    break;
                case STARTED:
                    dispatchChild(f, ACTIVITY_CREATED);
                    f.onStop();
                    f.mState = ACTIVITY_CREATED;
                    break;
                case ACTIVITY_CREATED:
                    dispatchChild(f, CREATED);
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mState = CREATED;
                    break;
                default:
                    dispatchChild(f, INITIALIZING);
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
                    f.mState = INITIALIZING;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        if (f.mContainer == null && f.mContainerId != 0) {
            View root = mParent != null ? mParent.getView() : null;
            View found = root != null ? root.findViewById(f.mContainerId) : f.mActivity.findViewById(f.mContainerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            f.mContainer = (ViewGroup) found;
        }
        f.mView = f.onCreateView(f.mActivity.getLayoutInflater(), f.mContainer, null);
        if (f.mView != null) {
            if (f.mContainer != null) {
                f.mContainer.addView(f.mView);
            }
            if (f.mHidden) {
                f.mView.setVisibility(View.GONE);
            }
            f.onViewCreated(f.mView, null);
        }
        f.onActivityCreated(null);
    }

    private static void dispatchChild(Fragment f, int state) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatch(state);
        }
    }
}
