/*
 * Lists vouchers in a paged pull-to-refresh list, passing 2 as the first argument to getVouchers
 * where the other voucher fragments in this package pass 1. initView registers with the default
 * EventBus, adds a header whose ll_yueka block is hidden, sets the adapter, attaches refresh and
 * load-more listeners and loads page 1 of 20. Responses arrive through getVouchersSuccess and
 * getVouchersFail, which share the pagination object with the listeners. The "sxmydjj" event,
 * posted by VouchersFragment when one of its items is clicked, reloads page 1 here. The fragment
 * unregisters from EventBus in onDestroy.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevel.sdk.milusdk.adapter.VoucherAdapter;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

public class ReceivedVouchersFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View {
    Pagination pagination;
    View view;
    /**
     * Last non-empty response, read by load-more; while it is still null, the resulting exception
     * marks the load-more as failed.
     */
    VouchersInfo gameInfos;
    VoucherAdapter foreshowAdapter;
    LinearLayout ll_bottom;
    RelativeLayout content_parent;
    ExpandListView tradeListView;
    LinearLayout noDataView;

    private RefreshLayout refreshLayout;

    /**
     * The intent is unused; each call returns a new fragment.
     */
    public static ReceivedVouchersFragment newInstance(Intent intent){
        return new ReceivedVouchersFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( ResourceUtil.getLayoutId(getActivity(),"fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        try {
            // Any exception from registration is swallowed, so view setup continues.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        pagination = new Pagination(1, 20);
        refreshLayout=view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        tradeListView=view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView=view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
        ll_bottom = (LinearLayout)view.findViewById( ResourceUtil.getId(mContext,"ll_bottom"));
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        initHeaderView();
        foreshowAdapter=new VoucherAdapter(mContext);
        tradeListView.setAdapter(foreshowAdapter);
        ToRefresh();
        loadData();
    }

    // 收到其它页面领取代金券后的刷新通知
    public void onEventMainThread(String position) {
        // Only "sxmydjj" triggers a reload; any other string posted on the bus is ignored.
        switch (position) {
            case "sxmydjj":
                pagination.page = 1;
                loadData();
                break;
            default:
                break;
        }
    }

    /***
     * 刷新页面
     */
    private void loadData() {
        mPresenter.getVouchers(2, pagination);
    }
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(),"item_yueka"), null);
        RelativeLayout ll_yueka = (RelativeLayout)headerView.findViewById(ResourceUtil.getId(mContext,"ll_yueka"));
        // The header row stays in the list, but its ll_yueka content is hidden.
        ll_yueka.setVisibility(View.GONE);
        tradeListView.addHeaderView(headerView);
    }

    @Override
    public  void getVouchersSuccess(VouchersInfo vouchersInfo) {
        try {
            // For non-empty data, page 1 replaces the adapter content, later pages are appended,
            // and the response is kept for the load-more check.
            if (vouchersInfo.getList() != null && vouchersInfo.getList().size()!=0 && vouchersInfo.getPagination().getTotalCount() != 0){
                if (pagination.page==1){
                    foreshowAdapter.clearData();
                }
                gameInfos=vouchersInfo;
                foreshowAdapter.addData(vouchersInfo.getList(),2);
                noDataView.setVisibility(View.GONE);
            }else if (pagination.page==1) {
                foreshowAdapter.clearData();
                noDataView.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    @Override
    public void getVouchersFail() {
        // Undoes the load-more increment so the next attempt asks for the same page again.
        if (pagination.page > 1) {
            pagination.page--;
        }
    }
    public void ToRefresh(){
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagination.page = 1;
                loadData();
                refreshlayout.finishRefresh();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 已加载条数达到总数时不再加载
                try {
                    // Example: current page 3 with 20 per page and a total of 55 gives 60 >= 55,
                    // so paging ends and ll_bottom is shown; with a total of 70, page 4 would be
                    // requested.
                    if (gameInfos.getPagination().getCurrentPage() * gameInfos.getPagination().getPerPage() >= gameInfos.getPagination().getTotalCount()) {
                        refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        // Incremented before the request; getVouchersFail rolls it back on
                        // failure.
                        pagination.page++;
                        loadData();
                        refreshlayout.finishLoadMore(true);//传入false表示加载失败
                        ll_bottom.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    refreshlayout.finishLoadMore(false);
                }

            }

        });

    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class teardown, pairing with the registration done in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
