/*
 * Shows a paged list of guide entries from the presenter inside a pull-to-refresh layout with
 * automatic load-more. initView finds the views, builds the adapter and the paging state in
 * initViewPage, then requests the first page. Results come back through getFlznListSuccess or
 * getFlznListFail. oncePage is the one paging cursor shared by that first request, the refresh and
 * load-more listeners and both callbacks, and guideInfos keeps the latest response so load-more
 * can read its more flag.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.GuideAdapter;
import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.FlsqViewContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.FlsqViewPresenter;
import com.dradevel.sdk.milusdk.util.MyListView;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.SmartRefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * @Describe 福利领取说明
 */

public class FlsqFAQctivity extends BaseActivity<FlsqViewPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener,FlsqViewContract.View{


    SmartRefreshLayout refreshLayout;

    // 页面滑动控件 使用自定义MyListView
    MyListView viewPage ;
    // 关闭
    TextView tv_close_user ;
    // 列表适配器
    GuideAdapter guideAdapter ;
    // 列表请求参数
   Pagination oncePage ;
    /**
     * Last successful response; it stays null until the first page arrives.
     */
    GuideInfo guideInfos;

    public static VoucherFragment newInstance(Intent intent) {
        return new VoucherFragment();
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this,"act_flsqfaq"));
    }

    @Override
    public void initView() {
        viewPage = (MyListView) findViewById(ResourceUtil.getId(this,"viewPage"));
        refreshLayout = (SmartRefreshLayout) findViewById(ResourceUtil.getId(this,"refreshLayout"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(this,"tv_close_user"));
        tv_close_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
      // Must run before the request below, because it creates oncePage and the adapter that the
      // callbacks fill.
      initViewPage();
        mPresenter.getFlznList(oncePage);
    }


    @Override
    protected  void onResume()
    {
        super.onResume();
        try {
            // Any exception thrown while refreshing the adapter is caught and ignored.
            guideAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }


    private void initViewPage() {
        guideAdapter = new GuideAdapter(mContext);
        viewPage.setAdapter(guideAdapter);

        // Starts the cursor at page 1; the refresh listener later resets it to 1 and load-more
        // advances it.
        oncePage= new Pagination(1, 20);
        ToRefresh();
    }

    @Override
    public void onPageSelected(int pageId) {


    }

    @Override
    public void getFlsqListSuccess(RebatedInfo rebatedInfo) {

    }

    @Override
    public void getFlsqListFail() {

    }

    @Override
    public void getFlznListSuccess(GuideInfo guideInfo) {
        // Page 1 replaces the list and later pages append. A refresh that reloads page 1 clears
        // the old rows first, while page 3 is added after pages 1 and 2.
        if (oncePage.page==1) {
            guideAdapter.clearData();
        }
        guideAdapter.addData(guideInfo.getGuide_list());
        guideInfos =guideInfo;
    }

    @Override
    public void getFlznListFail() {
        // Undoes the increment made by load-more, so the same page is requested again next time.
        // For example, a failed page 3 leaves page at 2, and the next load-more asks for 3 again.
        // Page 1 is never lowered.
        if (oncePage.page > 1) {
            oncePage.page -= 1;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void ToRefresh() {

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                oncePage.page= 1;
                mPresenter.getFlznList(oncePage);
                refreshlayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try{
                    // Reads the more flag from the most recent response. A value of 1 advances to
                    // the next page and requests it; any other value marks the list complete.
                    // Before any response guideInfos is null, so the exception is caught and
                    // load-more finishes as failed.
                    if (guideInfos.getPaginated().getMore() == 1) {
                        oncePage.page += 1;
                        mPresenter.getFlznList(oncePage);
                        refreshlayout.finishLoadMore(true);
                    } else {
                       refreshlayout.finishLoadMoreWithNoMoreData();
                    }

                } catch (Exception e) {
                                      refreshlayout.finishLoadMore(false);
                }


            }
        });
    }
}
