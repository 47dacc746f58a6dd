/*
 * An Activity built on BasesActivity that shows a paged deal list from DealListPresenter and opens
 * TradeDetailActivity for a tapped row. createContentView sets the layout. initView then binds the
 * views, installs refresh and load-more listeners, creates page 1 of 20 and requests it.
 * getDealListSuccess clears the adapter on page 1 and appends otherwise, storing the last
 * non-empty reply whose pagination tells load-more when to stop. getDealListFail rolls the page
 * counter back.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.DealListAdapter;
import com.dradevel.sdk.milusdk.bean.DealListInfo;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.TradeDetailActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.DealListContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.DealListPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class DealFragment extends BasesActivity<DealListPresenter> implements DealListContract.View, AdapterView.OnItemClickListener, View.OnClickListener {
    private RefreshLayout mRefreshLayout;
    ExpandListView newListView;
    LinearLayout noDataView;
    Pagination Page;
    DealListAdapter dealListAdapter;
    private MaiySDKManager miluSDKManager;
    TextView tv_close_user;
    /**
     * Begins as an empty bean and is replaced only by non-empty replies in getDealListSuccess.
     */
    private DealListInfo dealLisInfo = new DealListInfo();

    public static DealFragment newInstance(Intent intent) {
        return new DealFragment();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "fragment_deal"));
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = (ExpandListView) findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_close_user"));
        newListView.setOnItemClickListener(this);
        noDataView.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        // The listeners read Page only when they fire, so creating it on the next line is still in
        // time.
        ToRefresh();
        Page = new Pagination(1, 20);
        dealListAdapter = new DealListAdapter(this);
        newListView.setAdapter(dealListAdapter);
        load();
    }


    private void load() {
        mPresenter.getDealList(Page);
    }


    @Override
    public void onClick(View v) {
        // Only the close label finishes this activity. The empty-data view is also routed here but
        // matches nothing.
        if (v.getId() == tv_close_user.getId()) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item is cast to DealListInfo.DealList, and its id selects the trade shown
        // in the detail screen.
        TradeDetailActivity.startAction(mContext, ((DealListInfo.DealList) parent.getItemAtPosition(position)).getId());

    }

    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the reply replaces the list. The indicator
                // closes right away, not when the reply arrives.
                Page.page = 1;
                mPresenter.getDealList(Page);
                refreshlayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                try {

                    // Current page × per page ≥ total stops loading, e.g. 1 × 20 = 20 ≥ 20 means
                    // one full page was everything. 1 × 20 = 20 < 30 requests page 2. A thrown
                    // exception here reports a failed load.
                    if (dealLisInfo.getPagination().getCurrentPage() * dealLisInfo.getPagination().getPerPage() >= dealLisInfo.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        Page.page++;
                        mPresenter.getDealList(Page);
                        mRefreshLayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

    }

    @Override
    public void getDealListSuccess(DealListInfo dealLisInfo) {
        try {
            // An empty or zero-total reply clears the list and shows the empty view only on page
            // 1. Later empty pages change nothing.
            if (dealLisInfo.getList() == null || dealLisInfo.getList().size() == 0 || dealLisInfo.getPagination().getTotalCount() == 0) {
                if (Page.page == 1) {
                    dealListAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                if (Page.page == 1) {
                    dealListAdapter.clearData();
                }
                // The parameter shares the field's name, so the this. prefix is what stores the
                // reply.
                this.dealLisInfo = dealLisInfo;
                dealListAdapter.addData(dealLisInfo.getList());
                noDataView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getDealListFail() {
        // Steps the counter back so the next load-more retries the failed page, never going below
        // 1. It also closes a pending refresh as failed.
        if (Page.page > 1) {
            Page.page--;
        }
        mRefreshLayout.finishRefresh(false);
    }
}
