/*
 * Shows a paged list of game activities with pull-to-refresh and load-more, and opens a web page
 * for the tapped entry. initView binds the views, installs both refresh listeners, creates a
 * Pagination at page 1 with 20 rows per page, attaches the adapter and asks the presenter for the
 * first page. The presenter answers through getGameActivityListSuccess or getGameActivityListFail.
 * Both listeners change the shared Page object before each request, and the last non-empty
 * response is kept so that load-more can tell whether any rows remain.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.GameActivityAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.NewActPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

/**
 * 活动中心
 */
public class ActivityCenterFragment extends BasesFragment<NewActPresenter> implements NewActContract.View, AdapterView.OnItemClickListener, View.OnClickListener {
    private View view;
    ExpandListView newListView;
    LinearLayout noDataView;
    GameActivityAdapter gameActivityAdapter;
    Pagination Page;
    /**
     * Starts as an empty instance and is replaced only by a non-empty response; if reading its
     * pagination throws before then, the load-more catch reports a failed load.
     */
    GetGameActivityListInfo getGameActivityListInfos = new GetGameActivityListInfo();
    private RefreshLayout mRefreshLayout;
    public static ActivityCenterFragment newInstance(Intent intent){
        return new ActivityCenterFragment();
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated with no parent; if inflation throws, the exception is swallowed and view is
            // returned as null.
            view = inflater.inflate( ResourceUtil.getLayoutId(getActivity(),"fragment_activity"), null, false);
        }catch (Exception e){}
        return view;

    }

    @Override
    protected void initView() {
        mRefreshLayout=view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        newListView = (ExpandListView) view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView=view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
        noDataView.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        // The listeners read Page only when they fire, so registering them before Page is assigned
        // on the next line works.
        ToRefresh();
        Page = new Pagination(1, 20);
        gameActivityAdapter = new GameActivityAdapter(getActivity());
        newListView.setAdapter(gameActivityAdapter);

        load();


    }

    private void load() {
        mPresenter.getGameActivityList( Page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row item is cast to GetGameActivityListInfo.getGameActivityList, and only its id is
        // passed on, with two empty strings and false.
        AdWebViewActivity.startAction(mContext,((GetGameActivityListInfo.getGameActivityList) parent.getItemAtPosition(position)).getId(),"","",false);

    }

    public void ToRefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the success handler clear the adapter instead of
                // appending.
                Page.page=1;
                mPresenter.getGameActivityList( Page);
                // The refresh indicator is stopped as soon as the request is issued, not when the
                // response arrives.
                refreshlayout.finishRefresh();
            }
        });


        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 已加载条数达到总数时不再加载
                try {
                    // Compares rows already covered (current page times page size) with the total;
                    // for example, page 2 at 20 per page gives 40, so a total of 35 stops loading,
                    // while a total of 50 requests page 3.
                    if (getGameActivityListInfos.getPagination().getCurrentPage()*getGameActivityListInfos.getPagination().getPerPage()>= getGameActivityListInfos.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    } else {
                        // Page is advanced before the request and is not rolled back if that
                        // request fails.
                        Page.page++;
                        mPresenter.getGameActivityList(Page);
                        refreshlayout.finishLoadMore(true);//传入false表示加载失败
                    }
                }catch (Exception e){
                    mRefreshLayout.finishLoadMore(false);
                }

            }

        });

    }

    @Override
    public void getGameActivityListSuccess(GetGameActivityListInfo getGameActivityListInfo) {
        try {
            // Only a non-empty list with a nonzero total changes the adapter; otherwise the
            // empty-state view is shown and any rows already loaded stay.
            if (getGameActivityListInfo.getList() != null && getGameActivityListInfo.getList().size() != 0 && getGameActivityListInfo.getPagination().getTotalCount() != 0){
                // Page 1 replaces the rows and later pages append to them.
                if (Page.page==1){
                    gameActivityAdapter.clearData();
                }
                getGameActivityListInfos = getGameActivityListInfo;
                gameActivityAdapter.addData(getGameActivityListInfo.getList());
                noDataView.setVisibility(View.GONE);
            }else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}

    }

    @Override
    public void getGameActivityListFail() {
        // Only the refresh indicator is told about the failure; the page number and the rows stay
        // as they were.
        mRefreshLayout.finishRefresh(false);
    }
}
