/*
 * Shows a paged list of game activities from NewActPresenter, with pull-to-refresh and load-more
 * driven by a RefreshLayout. initView binds the views, installs both listeners, creates a
 * Pagination for page 1 with 20 per page and asks for that page. Each request reuses the shared
 * Page object. getGameActivityListSuccess clears the adapter when Page.page is 1 and appends
 * otherwise, while getGameActivityListFail steps the counter back. The last non-empty reply is
 * kept so load-more can tell from its pagination whether more pages exist.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.GameActivityAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.NewActPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class ActivityFragment extends BasesFragment<NewActPresenter> implements NewActContract.View, View.OnClickListener {
    private View view;
    private RefreshLayout mRefreshLayout;
    ExpandListView newListView;
    LinearLayout noDataView;
    Pagination Page;
    GameActivityAdapter gameActivityAdapter;
    private MaiySDKManager miluSDKManager;
    private TextView tv_close_user;
    /**
     * Starts as an empty bean and is replaced only by non-empty replies. Load-more reads its
     * pagination to decide whether another page is requested.
     */
    GetGameActivityListInfo getGameActivityListInfos = new GetGameActivityListInfo();


    public static ActivityFragment newInstance(Intent intent) {
        return new ActivityFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        try {
            view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_activity"), null, false);
        } catch (Exception e) {
            throw e;
        }
        return view;
    }

    @Override
    protected void initView() {
        // init runs before getInstance so the manager exists when it is fetched.
        MaiySDKManager.init(getActivity());
        miluSDKManager = MaiySDKManager.getInstance(getActivity());
        mRefreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(getActivity(), "refreshLayout"));
        newListView = (ExpandListView) view.findViewById(ResourceUtil.getId(getActivity(), "newListView"));
        noDataView = (LinearLayout) view.findViewById(ResourceUtil.getId(getActivity(), "no_data_view"));
        tv_close_user = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_close_user"));
        noDataView.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        // The listeners read the Page field only when a gesture fires them, so Page is still
        // created in time on the next line.
        ToRefresh();
        Page = new Pagination(1, 20);
        gameActivityAdapter = new GameActivityAdapter(getActivity());
        newListView.setAdapter(gameActivityAdapter);
        load();
    }


    private void load() {
        mPresenter.getGameActivityList(Page);
    }


    @Override
    public void onClick(View v) {
        // Only the close label ends the host activity. Clicks on the empty-data view reach here
        // but match nothing.
        if (v.getId() == tv_close_user.getId()) {
            getActivity().finish();
        }
    }

    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the reply replaces the list instead of being
                // appended. The indicator is closed at once rather than when the reply arrives.
                Page.page = 1;
                mPresenter.getGameActivityList(Page);
                refreshlayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                try {

                    // Loading ends when the pages already seen cover the total. For example, 2 ×
                    // 20 = 40 ≥ 35 means no more, while 2 × 20 = 40 < 55 requests page 3. Any
                    // exception while reading the stored pagination lands in the catch and is
                    // reported as a failed load.
                    if (getGameActivityListInfos.getPagination().getCurrentPage() * getGameActivityListInfos.getPagination().getPerPage() >= getGameActivityListInfos.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        Page.page++;
                        mPresenter.getGameActivityList(Page);
                        refreshlayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

    }


    @Override
    public void getGameActivityListSuccess(GetGameActivityListInfo getGameActivityListInfo) {
        try {
            // A reply with no items or a total of 0 counts as empty. Only on page 1 does it clear
            // the list and show the empty view; on later pages the list and the stored pagination
            // stay as they were.
            if (getGameActivityListInfo.getList() == null || getGameActivityListInfo.getList().size() == 0 || getGameActivityListInfo.getPagination().getTotalCount() == 0) {
                if (Page.page == 1) {
                    gameActivityAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                if (Page.page == 1) {
                    gameActivityAdapter.clearData();
                }
                getGameActivityListInfos = getGameActivityListInfo;
                gameActivityAdapter.addData(getGameActivityListInfo.getList());
                noDataView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getGameActivityListFail() {
        // Steps the counter back so the next load-more asks for the same page again: page 3 fails
        // → 2, then load-more raises it to 3 again. Page 1 is never lowered.
        if (Page.page > 1) {
            Page.page--;
        }
        mRefreshLayout.finishRefresh(false);
    }
}
