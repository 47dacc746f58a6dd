/*
 * Stand-in for the refresh layout the milu SDK bundles under this package (a copy of a third-party pull-to-refresh
 * library whose served build needs the support design libraries). Only the members the project calls.
 * A container for one scrolling child (a ScrollView or a list), usable in layout XML. Pulling the child down while
 * it is at its top calls onRefresh; pulling it up at its end, or (with auto load more, the default) scrolling it to
 * its end, calls onLoadMore. Each call runs until its finish* call; after finishLoadMoreWithNoMoreData nothing more is
 * loaded until the next refresh.
 */
package com.dradevel.sdk.milusdk.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableAutoLoadMore = true;
    private boolean mRefreshing, mLoading, mNoMoreData, mAtEnd;
    private final int mTouchSlop;
    /** How far (after damping) the child must be pulled for the pull to count. */
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 while the child is pulled down, -1 while it is pulled up, else 0. */
    private int mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public void finishRefresh(boolean success) {
        mRefreshing = false;
    }

    @Override
    public void finishLoadMore(boolean success) {
        mLoading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    private void refresh() {
        if (mRefreshListener != null && !mRefreshing && !mLoading) {
            mRefreshing = true;
            mNoMoreData = false;
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mLoadMoreListener != null && !mLoading && !mRefreshing && !mNoMoreData) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // the child has been scrolled down to its end: load more once, until it leaves the end again
                boolean atEnd = v.canScrollVertically(-1) && !v.canScrollVertically(1);
                if (atEnd && !mAtEnd && mEnableAutoLoadMore) {
                    loadMore();
                }
                mAtEnd = atEnd;
            }
        });
    }

    /** Starts a pull once the gesture goes past the touch slop in a direction the child cannot scroll. */
    private void follow(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0 && content != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mRefreshListener != null && !content.canScrollVertically(-1)) {
                mPull = 1;
            } else if (dy < -mTouchSlop && mLoadMoreListener != null && !content.canScrollVertically(1)) {
                mPull = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        follow(ev);
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        follow(ev);
        View content = content();
        if (mPull == 0 || content == null) {
            return true;
        }
        float dy = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(mPull > 0 ? Math.max(0, dy) : Math.min(0, dy));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationY()) >= mTriggerDistance;
                int pull = mPull;
                mPull = 0;
                content.setTranslationY(0);
                if (far && pull > 0) {
                    refresh();
                } else if (far) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
