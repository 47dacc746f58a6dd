/*
 * Shows a paged list of rebate entries fetched through FlsqViewPresenter, with pull-to-refresh and
 * load-more. initViewPage binds the views, attaches a CanRebateAdapter and a Pagination starting
 * at page 1 with 20 per page, then wires the refresh listeners. onResume and pull-to-refresh reset
 * to page 1 and request again, while load-more advances the page. The presenter answers through
 * getFlsqListSuccess or getFlsqListFail, and the last successful response is kept so load-more can
 * tell whether pages remain.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.CanRebateAdapter;
import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.FlsqViewContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.FlsqViewPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.SmartRefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

/**
 * @Description 福利申请fragment
 */

public class FlsqViewFragment extends BasesFragment<FlsqViewPresenter> implements AdapterView.OnItemClickListener, FlsqViewContract.View {

	TextView flsq_hint_text;
	ExpandListView rebateListView;
	CanRebateAdapter canRebateAdapter;
	Pagination pagination;
	SmartRefreshLayout refreshLayout;

	LinearLayout noDataView;
	View view;
	/**
	 * Last successful response; load-more reads its pagination to decide whether another page
	 * exists, and it stays null until the first success.
	 */
	RebatedInfo canRebateInfos;

	@Override
	protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "act_flsq_view"), null, false);
		return view;
	}

	@Override
	protected void initView() {
		initViewPage();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Relies on initViewPage having set pagination and the adapter beforehand; resetting to
		// page 1 makes the next response replace the list instead of appending to it.
		pagination.page = 1;
		mPresenter.getFlsqList(pagination);
		canRebateAdapter.notifyDataSetChanged();
	}

	private void initViewPage() {

		flsq_hint_text = view.findViewById(ResourceUtil.getId(mContext, "flsq_hint_text"));
		rebateListView = view.findViewById(ResourceUtil.getId(mContext, "viewPage"));
		refreshLayout = view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
		noDataView = view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
		flsq_hint_text.setVisibility(View.VISIBLE);
		canRebateAdapter = new CanRebateAdapter(mContext);
		rebateListView.setAdapter(canRebateAdapter);
		pagination = new Pagination(1, 20);
		ToRefresh();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void getFlsqListSuccess(RebatedInfo canRebateInfo) {
		try {
			// Only a first-page response clears the adapter and decides the empty view; responses
			// for later pages are appended to what is already shown.
			if (pagination.page == 1) {
				canRebateAdapter.clearData();

				if (canRebateInfo.getList() != null && canRebateInfo.getList().size() > 0) {
					noDataView.setVisibility(View.GONE);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
			}
			canRebateInfos = canRebateInfo;
			canRebateAdapter.addData(canRebateInfo.getList());
		} catch (Exception e) {
			e.getStackTrace();
			Log.e("asdadasd", "getFlsqListSuccess:11 "+e);
		}
	}

	@Override
	public void getFlsqListFail() {
		// Shown for a failure on any page, without clearing rows already in the adapter.
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void getFlznListSuccess(GuideInfo guideInfo) {

	}

	@Override
	public void getFlznListFail() {

	}


	public void ToRefresh() {
		refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				pagination.page = 1;

				mPresenter.getFlsqList(pagination);
				// Closes the refresh indicator right after sending the request, without waiting
				// for its result.
				refreshlayout.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				try {
					// Pages remain while currentPage times perPage is below totalCount; e.g. page
					// 2 with 20 per page and 35 total gives 40 >= 35, so no further page is
					// requested.
					if (canRebateInfos.getPagination().getCurrentPage() * canRebateInfos.getPagination().getPerPage()
							>= canRebateInfos.getPagination().getTotalCount()) {
						refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
					} else {
						pagination.page++;
						mPresenter.getFlsqList(pagination);
						refreshlayout.finishLoadMore(true);
					}

				} catch (Exception e) {
					// Reached when no response has arrived yet (canRebateInfos is null) or its
					// pagination is null; the load-more is then reported as failed.
					refreshlayout.finishLoadMore(false);
				}
			}
		});

	}


}
