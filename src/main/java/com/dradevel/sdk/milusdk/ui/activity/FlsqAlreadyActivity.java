/*
 * Shows two swipeable pages of welfare records under a two-tab header: the welfare list first, the
 * rebated list second. initView builds both fragments and hands them to a FragmentAdapter on the
 * ViewPagerFixed. It registers this activity for page changes and for clicks on the two tab
 * labels, the close label and the explanation label. Tab clicks move the pager and swipes report
 * back through onPageSelected. Both paths end in showSelectView, so the orange highlight follows
 * the visible page however it was reached.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.FlsqAlreadyViewFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.FlsqViewFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 已领取福利页面
 */
public class FlsqAlreadyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    // 页面滑动控件，使用自定义ViewPagerFixed
    ViewPagerFixed viewPage ;

    // 可领取福利（申请中）
    View gameTypeView ;
    // 已领取福利（已返利）
    View gameRankView ;

    /**
     * Tab labels: gameTypeText selects page 0 and gameRankText selects page 1; gameTypeView and
     * gameRankView are their underline views.
     */
    TextView gameTypeText ;
    TextView gameRankText ;
    // 关闭
    private TextView tv_close_user ;
    // 福利说明
    TextView tv_flsqjl ;

    // 福利列表
    FlsqViewFragment flsqViewFragment ;

    // 已返利列表
    FlsqAlreadyViewFragment flsqAlreadyViewFragment ;

    public static VoucherFragment newInstance(Intent intent) {
        return new VoucherFragment();
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is looked up by name through ResourceUtil, and every view id in initView is
        // resolved the same way, so these names must exist as resources in act_flsqview.
        setContentView(ResourceUtil.getLayoutId(this,"act_flsqview"));
    }

    @Override
    public void initView() {

        List<Fragment> viewList = new ArrayList<Fragment>();

        viewPage = (ViewPagerFixed) findViewById(ResourceUtil.getId(this,"viewPage"));
        gameTypeView = findViewById(ResourceUtil.getId(this,"game_type_view"));
        gameRankView = findViewById(ResourceUtil.getId(this,"game_rank_view"));
        gameTypeText = (TextView) findViewById(ResourceUtil.getId(this,"game_type_text"));
        gameRankText = (TextView) findViewById(ResourceUtil.getId(this,"game_rank_text"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(this,"tv_close_user"));
        tv_flsqjl = (TextView) findViewById(ResourceUtil.getId(this,"tv_flsqjl"));
        gameTypeText.setOnClickListener(this);
        gameRankText.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        tv_flsqjl.setOnClickListener(this);
        flsqViewFragment = new FlsqViewFragment();
        flsqAlreadyViewFragment = new FlsqAlreadyViewFragment();


        // The order of these adds fixes the page indices: flsqViewFragment is index 0 and
        // flsqAlreadyViewFragment is index 1, which both onClick and onPageSelected assume.
        viewList.add(flsqViewFragment);
        viewList.add(flsqAlreadyViewFragment);
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),viewList);
        viewPage.setAdapter(fragmentAdapter);		//给ViewPager设置适配器
        viewPage.setOnPageChangeListener(this);			//为ViewPager设置页面变化监听器
    }




    @Override
    public void onClick(View v) {
        // Dispatches on view id. A click on the first tab moves the pager to page 0 and repaints
        // the tabs directly, instead of relying only on the page-change callback.
        if (v.getId() == gameTypeText.getId()) {
            viewPage.setCurrentItem(0);
            showSelectView(true, false);
        } else if (v.getId() == gameRankText.getId()) {
            viewPage.setCurrentItem(1);
            showSelectView(false, true);
        }else if(v.getId() == tv_close_user.getId()){
            finish();
        }else if(v.getId() == tv_flsqjl.getId()){
            //福利领取说明
            startActivity(FlsqFAQctivity.class);
        }

    }
    /**
     * 修改标签的背景颜色
     * @param isBtGame
     * @param isDisGame
     */
    private void showSelectView(boolean isBtGame, boolean isDisGame) {
        // Each flag paints one tab on its own: true gives orange text and an orange underline,
        // false gives dark grey text and a transparent underline. Every caller passes exactly one
        // true, so exactly one tab looks selected.
        if (isBtGame) {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this,"orange")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this,"orange")));
        } else {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this,"darkgrey")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this,"transparent")));
        }
        if (isDisGame) {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this,"orange")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this,"orange")));
        } else {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this,"darkgrey")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this,"transparent")));
        }

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pageId) {
        // Only index 0 selects the first tab; any other index, which with two pages can only be 1,
        // highlights the second tab.
        if (pageId == 0) {
            showSelectView(true, false);
        } else {
            showSelectView(false, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
