/*
 * Stand-in for android.support.v4.app.FragmentManager (Android support library v4), which no registry here serves.
 * Only the members the project calls. It holds the fragments of one FragmentActivity (or, as a child manager, of one
 * Fragment) and moves each of them through its lifecycle as far as its host has got: attached, then its view (made by
 * onCreateView and added to its container view), resumed, and back down the same way.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    /** The view is made (from the host's onStart). */
    static final int VIEW_CREATED = 2;
    static final int RESUMED = 3;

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
            if (f.mState == INITIALIZING) {
                f.mActivity = host();
            } else if (f.mState == CREATED) {
                createView(f);
            } else {
                f.onResume();
            }
            f.mState++;
            dispatchChild(f, f.mState);
        }
        while (f.mState > target) {
            dispatchChild(f, f.mState - 1);
            if (f.mState == VIEW_CREATED) {
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
            } else if (f.mState == CREATED) {
                f.onDestroy();
                f.mActivity = null;
            }
            f.mState--;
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
        }
    }

    private static void dispatchChild(Fragment f, int state) {
        if (f.mChildFragmentManager != null) {
            f.mChildFragmentManager.dispatch(state);
        }
    }
}
