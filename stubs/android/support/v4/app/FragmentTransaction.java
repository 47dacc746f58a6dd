/*
 * Stand-in for android.support.v4.app.FragmentTransaction (Android support library v4), which no registry here serves.
 * Only the members the project calls: it collects add/show/hide (and the pager adapter's attach/detach) and
 * commit() carries them out on its FragmentManager, in order.
 */
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int ADD = 1, SHOW = 2, HIDE = 3, ATTACH = 4, DETACH = 5;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        return op(ADD, fragment);
    }

    /** Adds into a container view that is at hand (the pager adapter's), not looked up by id. */
    FragmentTransaction add(ViewGroup container, Fragment fragment) {
        fragment.mContainer = container;
        return op(ADD, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mOps.add(new Object[]{cmd, fragment});
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            switch ((Integer) op[0]) {
                case ADD:
                    mManager.add(f);
                    break;
                case SHOW:
                    mManager.setHidden(f, false);
                    break;
                case HIDE:
                    mManager.setHidden(f, true);
                    break;
                case ATTACH:
                    mManager.attach(f);
                    break;
                default:
                    mManager.detach(f);
                    break;
            }
        }
        return -1; // no back stack
    }
}
