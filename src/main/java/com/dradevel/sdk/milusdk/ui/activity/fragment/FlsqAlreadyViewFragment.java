/*
 * Shows a paged list of RebatedInfo entries from FlsqAlreadyViewPresenter, with pull-to-refresh
 * and automatic load-more. initView binds the list and adapter, then installs the listeners.
 * onResume replaces the pagination with page 1 of 20 and requests it, so the first page is fetched
 * again every time the fragment resumes. getFlsqListSuccess resets the list on page 1 and appends
 * otherwise, storing each reply in rebatedInfos for the load-more end check.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dradevel.sdk.milusdk.adapter.RebatedAdapter;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.FlsqAlreadyViewContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.FlsqAlreadyViewPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.SmartRefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class FlsqAlreadyViewFragment extends BasesFragment<FlsqAlreadyViewPresenter> implements AdapterView.OnItemClickListener, FlsqAlreadyViewContract.View {
    View view;
    SmartRefreshLayout refreshLayout;
    ExpandListView refreshListView;
    RebatedAdapter rebatedAdapter;
    LinearLayout noDataView;
    Pagination pagination;
    /**
     * Stays null until the first successful reply. A load-more before then throws in the end check
     * and is reported as a failed load.
     */
    RebatedInfo rebatedInfos;


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "full_list_views"), null, false);
        return view;
    }

    @Override
    public void initView() {
        initViewPage();
        ToRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Pagination object replaces the old one. The listeners read the field when they
        // fire, so they pick up this object.
        pagination = new Pagination(1, 20);
        mPresenter.getFlsqList(pagination);
    }

    private void initViewPage() {
        refreshListView = (ExpandListView) view.findViewById(ResourceUtil.getId(mContext, "refreshListView"));
        refreshLayout = (SmartRefreshLayout) view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        noDataView = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        rebatedAdapter = new RebatedAdapter(mContext);
        refreshListView.setAdapter(rebatedAdapter);
        pagination = new Pagination(1, 20);


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }


    @Override
    public void getFlsqListSuccess(RebatedInfo rebatedInfo) {
        try {
            // On page 1 the adapter is cleared either way. The empty view shows only when the
            // reply has items missing or none.
            if (pagination.page == 1) {
                if (rebatedInfo.getList() != null && rebatedInfo.getList().size() > 0) {
                    rebatedAdapter.clearData();
                    noDataView.setVisibility(View.GONE);
                } else {
                    rebatedAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
            // Every reply is stored, empty ones included, and its items are appended after any
            // clearing above.
            this.rebatedInfos = rebatedInfo;
            rebatedAdapter.addData(rebatedInfo.getList());
        } catch (Exception e) {
            e.getStackTrace();
            // Exceptions are only logged with their text, so the list keeps whatever it held
            // before.
            Log.e("asdadasd", "getFlsqListSuccess:22 " + e);
        }
    }

    @Override
    public void getFlsqListFail() {
        // Rolls the page back so the next load-more retries the same page, with 1 as the floor.
        if (pagination.page > 1) {
            pagination.page--;
        }
    }

    public void ToRefresh() {
        // Lets the layout start load-more by itself when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the reply replaces the list. The indicator is
                // closed as soon as the request is sent.
                pagination.page = 1;
                mPresenter.getFlsqList(pagination);
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Current page × per page ≥ total means no more pages, e.g. 2 × 20 = 40 ≥ 40.
                    // With 2 × 20 = 40 < 50, page 3 is requested.
                    if (rebatedInfos.getPagination().getCurrentPage() * rebatedInfos.getPagination().getPerPage() >= rebatedInfos.getPagination().getTotalCount()) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pagination.page++;
                        mPresenter.getFlsqList(pagination);
                        refreshlayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    refreshlayout.finishLoadMore(false);
                }
            }
        });
    }
}
