/*
 * Shows a paged gift-bag list from GiftBagPresenter, filtered by the received flag and type string
 * given to setGiftBagType. initView registers with EventBus, binds views, installs refresh and
 * load-more listeners, creates page 1 of 20 and requests it. getGiftListSuccess clears the adapter
 * on page 1 and appends otherwise, keeping the last non-empty reply for the load-more end check. A
 * String event "AllGiftBagAdapter" on the bus reloads from page 1, and the registration is dropped
 * in onDestroy.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradevel.sdk.milusdk.adapter.AllGiftBagAdapter;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.GiftBagContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.GiftBagPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

public class AllTheBagsFragment extends BasesFragment<GiftBagPresenter> implements GiftBagContract.View, View.OnClickListener {
    private View view;
    private RefreshLayout mRefreshLayout;
    ExpandListView newListView;
    LinearLayout noDataView;
    Pagination Page;
    AllGiftBagAdapter allGiftBagAdapter;
    private String types;
    private GiftBagListInfo giftBagListInfo = new GiftBagListInfo();
    LinearLayout ll_bottom;
    /**
     * Passed both to each presenter request and to the adapter's addData, so the request and the
     * rows use the same mode.
     */
    private boolean isReceived = false;


    /**
     * Must be called before initView, because the first load reads both values.
     */
    public void setGiftBagType(boolean isReceived, String types) {
        this.types = types;
        this.isReceived = isReceived;
    }


    public static AllTheBagsFragment newInstance(Intent intent) {
        return new AllTheBagsFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }


    @Override
    protected void initView() {
        try {
            // Any exception from registering is swallowed and setup continues.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        mRefreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = (ExpandListView) view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        ll_bottom = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bottom"));
        noDataView.setOnClickListener(this);
        ToRefresh();
        Page = new Pagination(1, 20);
        allGiftBagAdapter = new AllGiftBagAdapter(getActivity());
        newListView.setAdapter(allGiftBagAdapter);
        load();
    }


    private void load() {
        mPresenter.getGiftList(isReceived, types, Page);
    }

    /**
     * EventBus delivers String events to a method of this name on the main thread. Only
     * "AllGiftBagAdapter" triggers a reload from page 1; any other string is ignored.
     */
    public void onEventMainThread(String position) {
        switch (position) {
            case "AllGiftBagAdapter":
                Page.page = 1;
                load();
                break;
        }

    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void ToRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the reply replaces the list. The indicator is
                // closed right after the request is sent.
                Page.page = 1;
                mPresenter.getGiftList(isReceived, types, Page);
                refreshlayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                try {

                    // Current page × per page ≥ total means everything is loaded, e.g. 3 × 20 = 60
                    // ≥ 45. In that case the ll_bottom footer is shown instead of a toast;
                    // requesting another page hides it. An exception while reading the stored
                    // pagination ends the load as failed.
                    if (giftBagListInfo.getPagination().getCurrentPage() * giftBagListInfo.getPagination().getPerPage() >= giftBagListInfo.getPagination().getTotalCount()) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        Page.page++;
                        mPresenter.getGiftList(isReceived, types, Page);
                        mRefreshLayout.finishLoadMore(true);
                        ll_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

    }


    @Override
    public void getGiftListSuccess(GiftBagListInfo giftBagListInfoS) {
        try {
            // An empty list or a total of 0 clears the adapter and shows the empty view only on
            // page 1. On later pages nothing changes.
            if (giftBagListInfoS.getList() == null || giftBagListInfoS.getList().size() == 0 || giftBagListInfoS.getPagination().getTotalCount() == 0) {
                if (Page.page == 1) {
                    allGiftBagAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                if (Page.page == 1) {
                    allGiftBagAdapter.clearData();
                }
                // Only non-empty replies are kept, so the end check always uses the pagination of
                // the last page that had items.
                giftBagListInfo = giftBagListInfoS;
                allGiftBagAdapter.addData(giftBagListInfoS.getList(), isReceived);
                noDataView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void getGiftListFail() {
        // Rolls the page back so the next load-more retries it, with page 1 as the floor. The
        // refresh indicator is not touched here.
        if (Page.page > 1) {
            Page.page--;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
