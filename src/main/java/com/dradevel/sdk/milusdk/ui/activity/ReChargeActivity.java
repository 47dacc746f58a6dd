/*
 * Shows a paged list of recharge records with pull-to-refresh and load-more. initView registers
 * the refresh listeners, creates the shared Pagination at page 1 and asks the presenter for the
 * first page. The presenter answers through getReChargeSuccess or getReChargeFail. The single page
 * object is changed by refresh (reset to 1), load-more (incremented) and failure (decremented).
 * The last non-empty response is kept so load-more can tell whether more pages exist.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.ReChargeAdapter;
import com.dradevel.sdk.milusdk.bean.GetRechargeinfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.ReChargeContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ReChargePresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class ReChargeActivity extends BaseActivity<ReChargePresenter> implements ReChargeContract.View, AdapterView.OnItemClickListener, View.OnClickListener {
    ExpandListView newListView;
    LinearLayout no_data_view;
    GetRechargeinfo getRechargeinfo = new GetRechargeinfo();
    Pagination page;
    ReChargeAdapter reChargeAdapter;
    private RefreshLayout mRefreshLayout;
    private LinearLayout back_img;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ReChargeActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context. CLEAR_TOP closes
        // any activities stacked above an instance already running in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_recharge"));
    }

    @Override
    public void initView() {
        back_img = findViewById(ResourceUtil.getId(mContext, "back_img"));
        no_data_view = findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        no_data_view.setOnClickListener(this);
        back_img.setOnClickListener(this);
        mRefreshLayout = findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = this.findViewById(ResourceUtil.getId(mContext, "newListView"));
        // The listeners read page only when they fire, so they can be registered before page
        // exists. page and the adapter must both exist before load(), because the success callback
        // checks page.page and writes into the adapter.
        ToRefresh();
        page = new Pagination(1, 20);
        reChargeAdapter = new ReChargeAdapter(this);
        newListView.setAdapter(reChargeAdapter);
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        }
    }

    private void load() {
        mPresenter.getRechargeList(page);
    }

    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes getReChargeSuccess clear the adapter first, so a
                // refresh replaces the rows instead of appending. The indicator closes at once,
                // not when the response arrives.
                page.page = 1;
                mPresenter.getRechargeList(page);
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Stops when the pages already loaded cover the total. For example, current
                    // page 2 with 20 per page and a total of 35 gives 40 >= 35, so no request is
                    // sent.
                    if (getRechargeinfo.getPagination().getCurrentPage() * getRechargeinfo.getPagination().getPerPage() >= getRechargeinfo.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // The page is advanced before the request is sent; getReChargeFail rolls
                        // it back if that request fails.
                        ++page.page;
                        mPresenter.getRechargeList(page);
                        mRefreshLayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    // Any exception while reading the stored pagination ends this load-more as
                    // failed and leaves the page number unchanged.
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void getReChargeSuccess(GetRechargeinfo rechargeInfo) {
        try {
            // An empty list or a zero total shows the no-data view. On page 1 the old rows are
            // cleared first; on later pages the rows already loaded stay.
            if (rechargeInfo.getList() == null || rechargeInfo.getList().size() == 0 || rechargeInfo.getPagination().getTotalCount() == 0) {
                if (page.page == 1) {
                    reChargeAdapter.clearData();
                }
                no_data_view.setVisibility(View.VISIBLE);
            } else {
                if (page.page == 1) {
                    reChargeAdapter.clearData();
                }
                // Only non-empty responses replace the stored info, so load-more always decides
                // from the last page that had data.
                getRechargeinfo = rechargeInfo;
                reChargeAdapter.addData(rechargeInfo.getList());
                no_data_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void getReChargeFail() {
        // Undoes the increment made by load-more; page 1 is never decremented, so the counter
        // never drops below 1.
        if (page.page > 1) {
            --page.page;
        }
        mRefreshLayout.finishRefresh(false);
    }
}
