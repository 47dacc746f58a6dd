/*
 * Presents gift bags on four swipeable pages: general, recharge, vip and already received. Each
 * page is an AllTheBagsFragment set up by setGiftBagType, under a row of four tab labels and a
 * close label. initView looks up every view by resource name through ResourceUtil and mContext,
 * wires the clicks, and then calls initViewPage. initViewPage builds the fragments and attaches
 * them to the ViewPagerFixed, with this activity as page listener. Tab clicks set the current page
 * and page changes arrive in onPageSelected; both call showSelectView, which leaves exactly one
 * tab coloured color_4 and the rest black1.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.AllTheBagsFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GiftBagActivity extends BasesActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    // 页面滑动控件，使用自定义ViewPagerFixed
    private ViewPagerFixed viewPage ;

    /**
     * Tab labels in page order: game_type_text for page 0, game_rank_text for 1, game_new_text for
     * 2 and tv_yiling for 3. Their underline views are game_type_view, game_rank_view,
     * game_new_view and v_yiling.
     */
    private TextView game_type_text;
    private TextView game_rank_text;
    private TextView game_new_text;
    private TextView tv_yiling;                 // 已领取
    private RelativeLayout game_type_parent;
    private RelativeLayout game_rank_parent;
    private RelativeLayout game_new_parent;
    private RelativeLayout rl_yiling;
    private View game_type_view;
    private View game_rank_view;
    private View game_new_view;
    private View v_yiling;
    private TextView tv_close_user;


    public static GiftBagActivity newInstance(Intent intent) {
        return new GiftBagActivity();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this,"fragment_giftbag"));

    }

    @Override
    public void initView() {


        // Every lookup passes mContext, the context field inherited from BasesActivity, to
        // ResourceUtil rather than this.
        game_type_parent = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"game_type_parent"));
        game_rank_parent = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"game_rank_parent"));
        game_new_parent = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"game_new_parent"));
        rl_yiling = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"rl_yiling"));
        viewPage = (ViewPagerFixed) findViewById(ResourceUtil.getId(mContext,"viewPage"));
        game_type_text = (TextView) findViewById(ResourceUtil.getId(mContext,"game_type_text"));
        game_rank_text = (TextView) findViewById(ResourceUtil.getId(mContext,"game_rank_text"));
        game_new_text = (TextView) findViewById(ResourceUtil.getId(mContext,"game_new_text"));
        tv_yiling = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_yiling"));
        game_type_view = findViewById(ResourceUtil.getId(mContext,"game_type_view"));
        game_rank_view = findViewById(ResourceUtil.getId(mContext,"game_rank_view"));
        game_new_view = findViewById(ResourceUtil.getId(mContext,"game_new_view"));
        v_yiling = findViewById(ResourceUtil.getId(mContext,"v_yiling"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_close_user"));
        game_type_text.setOnClickListener(this);
        game_rank_text.setOnClickListener(this);
        game_new_text.setOnClickListener(this);
        tv_yiling.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);

        // Called last so that viewPage has already been found when the adapter is set on it.
        initViewPage();
    }

    // 初始化viewpage
    private void initViewPage() {
        List<Fragment> viewList = new ArrayList<Fragment>();
        AllTheBagsFragment generalGifts = new AllTheBagsFragment();
        // The first three pages differ only in the type string they pass together with false; the
        // received page alone passes true with an empty type.
        generalGifts.setGiftBagType(false,"general");
        AllTheBagsFragment rechargeGifts = new AllTheBagsFragment();
        rechargeGifts.setGiftBagType(false ,"recharge");
        AllTheBagsFragment vipGifts = new AllTheBagsFragment();
        vipGifts.setGiftBagType(false,"vip");
        AllTheBagsFragment receivedGifts = new AllTheBagsFragment(); // 已领取
        receivedGifts.setGiftBagType(true,"");
        // The add order fixes page indices 0 to 3, which onClick and onPageSelected both rely on.
        // Reordering here without updating both would highlight the wrong tab.
        viewList.add(generalGifts);
        viewList.add(rechargeGifts);
        viewList.add(vipGifts);
        viewList.add(receivedGifts);
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),viewList);
        viewPage.setAdapter(fragmentAdapter);        //给ViewPager设置适配器
        viewPage.setOnPageChangeListener(this);            //为ViewPager设置页面变化监听器


    }

    @Override
    public void onClick(View v) {
        // Each tab click jumps straight to its page and repaints the tabs itself, instead of
        // relying only on the page listener.
        if (v.getId() == game_type_text.getId()) {
            viewPage.setCurrentItem(0);
            showSelectView(true, false, false,false);
        } else if (v.getId() == game_rank_text.getId()) {
            viewPage.setCurrentItem(1);
            showSelectView(false, true, false,false);
        } else if (v.getId() == game_new_text.getId()) {
            viewPage.setCurrentItem(2);
            showSelectView(false, false, true,false);
        } else if(v.getId() == tv_yiling.getId()){//已领取
            viewPage.setCurrentItem(3);
            showSelectView(false, false, false,true);
        }else if(v.getId() == tv_close_user.getId()){
            // Closing just finishes the activity; no result is set.
            finish();
        }
    }


    /**
     * 修改标签的背景颜色
     *
     * @param btgame
     * @param disgame
     * @param h5game
     * @param yiling  已领取
     */
    private void showSelectView(boolean btgame, boolean disgame, boolean h5game, boolean yiling) {

        // Each flag paints one tab on its own: true gives color_4 text and a color_4 underline,
        // false gives black1 text and a transparent underline. Every call in this class passes
        // exactly one true, so exactly one tab looks selected.
        if (btgame) {
            game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
            game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
        } else {
            game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"black1")));
            game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"transparent")));
        }

        if (disgame) {
            game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
            game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
        } else {
            game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"black1")));
            game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"transparent")));
        }

        if (h5game) {
            game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
            game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
        } else {
            game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"black1")));
            game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"transparent")));
        }
        if (yiling) {
            tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
            v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"color_4")));
        } else {
            tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext,"black1")));
            v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext,"transparent")));
        }
    }

    /**
     * ViewPager的监听方法
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page index to its tab. Any index past 2, which with four pages can only be 3,
        // highlights the received tab.
        if (position == 0) {
            showSelectView(true, false ,false,false);
        } else if (position == 1) {
            showSelectView(false, true ,false,false);
        } else if(position == 2) {
            showSelectView( false,false,true,false);
        }else{
            showSelectView( false,false,false,true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
