/*
 * Lists vouchers in a paged pull-to-refresh list, passing 1 as the first argument to getVouchers.
 * initView builds a clickable header, sets the adapter, and attaches refresh, load-more and
 * voucher item listeners before loading page 1 of 20. Every response, empty or not, is stored in
 * gameInfos before the list is updated, so the load-more check reads the latest response's
 * pagination. A failed request rolls the page back. Unlike the other voucher fragments, it has no
 * newInstance factory and takes no part in EventBus events.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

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
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class VoucheraFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View{
    Pagination pagination;
    View view;
    /**
     * Latest response of any kind; it is null until the first one arrives, and until then
     * load-more throws and reports failure.
     */
    VouchersInfo gameInfos;
    VoucherAdapter foreshowAdapter;
    LinearLayout ll_bottom;
    RelativeLayout content_parent;
    ExpandListView tradeListView;
    LinearLayout noDataView;

    private RefreshLayout refreshLayout;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( ResourceUtil.getLayoutId(getActivity(),"fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        pagination = new Pagination(1, 20);
        refreshLayout=view.findViewById(ResourceUtil.getId(mContext,"refreshLayout"));
        tradeListView=view.findViewById(ResourceUtil.getId(mContext,"newListView"));
        noDataView=view.findViewById(ResourceUtil.getId(mContext,"no_data_view"));
        ll_bottom = (LinearLayout)view.findViewById( ResourceUtil.getId(mContext,"ll_bottom"));
        initHeaderView();
        foreshowAdapter=new VoucherAdapter(mContext);
        tradeListView.setAdapter(foreshowAdapter);
        ToRefresh();
        // A click on any voucher item reloads page 1 so the list reflects the change; the game id
        // and name arguments are not used.
        foreshowAdapter.setOnItemClickListener(new VoucherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String game_id, String game_name) {
                pagination.page = 1;
                loadData();
            }
        });
        // Initial request, made after all listeners are attached.
        loadData();
    }

    /***
     * 刷新页面
     */

    private void loadData() {
        mPresenter.getVouchers(1,pagination);
    }
    private void initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(),"item_yueka"), null);
        RelativeLayout ll_yueka = (RelativeLayout)headerView.findViewById(ResourceUtil.getId(mContext,"ll_yueka"));
        // Sets the negative of the block's current height as its top padding.
        ll_yueka.setPadding(0, -ll_yueka.getHeight(), 0, 0);
        headerView.setVisibility(View.VISIBLE);
        ll_yueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a target activity class name, a URL under the key "url", the value 2
                // under "type" and two empty strings to FileUtil.intOtherAppWithBundle.
                FileUtil.intOtherAppWithBundle(getActivity(),"com.gznb.game.ui.manager.activity.NewFuliWebViewActivity","url","http://sys.gamecenter.example/home/monthCard/index_v2103","type",2,"","");
            }
        });
        // Added before setAdapter is called in initView, which ListView on older Android versions
        // requires.
        tradeListView.addHeaderView(headerView);
    }

    @Override
    public  void getVouchersSuccess(VouchersInfo vouchersInfo) {
        // Stored before the emptiness check, so even an empty page updates the pagination that
        // load-more reads.
        gameInfos=vouchersInfo;
        try {
            // For non-empty data, page 1 replaces the content and later pages are appended.
            if (vouchersInfo.getList() != null && vouchersInfo.getList().size() != 0 && vouchersInfo.getPagination().getTotalCount() != 0){
                if (pagination.page==1){
                    foreshowAdapter.clearData();
                }
                foreshowAdapter.addData(vouchersInfo.getList(),1);
                // Runs after every non-empty add, so the list's height is recomputed for the new
                // children.
                StringUtil.setListViewHeightBasedOnChildren(tradeListView);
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
        // Undoes the load-more increment; page 1 is never decremented.
        if (pagination.page > 1) {
            pagination.page--;
        }
    }

    public void ToRefresh(){
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagination.page=1;
                loadData();
                // The indicator closes right after the request is issued, not when its response
                // arrives.
                refreshlayout.finishRefresh();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 已加载条数达到总数时不再加载
                try {
                    // With current page 1, 20 per page and a total of 20, 20 >= 20 stops paging
                    // and shows ll_bottom; with a total of 21, page 2 is requested.
                    if (gameInfos.getPagination().getCurrentPage()*gameInfos.getPagination().getPerPage()>= gameInfos.getPagination().getTotalCount()) {
                        refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        // Advanced before the request, and lowered again by getVouchersFail if the
                        // request fails.
                        pagination.page++;
                        loadData();
                        refreshlayout.finishLoadMore(true);//传入false表示加载失败
                        ll_bottom.setVisibility(View.GONE);

                    }
                }catch (Exception e){
                    refreshlayout.finishLoadMore(false);
                }

            }

        });

    }

}
