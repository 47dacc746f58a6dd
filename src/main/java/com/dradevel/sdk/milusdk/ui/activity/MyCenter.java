/*
 * Personal-center screen with a bottom bar of five tabs that swap five fragments inside one
 * FrameLayout. A tab click first repaints the bar's icons and label colours with
 * setCurrentTabChecked, then calls setTabSelection. setTabSelection builds one transaction: it
 * hides every fragment created so far, then adds the chosen one on first use or shows it again.
 * Fragments are created lazily and kept in fields, so switching back to a tab reuses its existing
 * instance. initView opens the screen on the first tab; the page-change callbacks only repaint the
 * bar.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.GiftBagFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.HomePageFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ServiceFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

public class MyCenter extends BasesActivity implements  View.OnClickListener, ViewPager.OnPageChangeListener {
    //跳转
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, MyCenter.class);
        // NEW_TASK lets a non-activity Context start this screen, and CLEAR_TOP closes any
        // activities above an existing MyCenter in that task instead of stacking a second copy on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * These five fields stay null until their tab is first selected; setTabSelection and
     * hideFragments use that null check to decide between creating, hiding and showing.
     */
    ActivityFragment activityFragment;//活动
    HomePageFragment homePageFragment;//首页
    GiftBagFragment giftBagFragment;//礼包
    VoucherFragment voucherFragment;//代金券
    ServiceFragment serviceFragment;//客服中心
    private ImageView imageView;
    private LinearLayout first_radio_btn, two_radio_btn, three_radio_btn, four_radio_btn, five_radio_btn;
    private ImageView first_radio_img, two_radio_img, three_radio_img, four_radio_img, five_radio_img;
    private TextView first_radio_text, two_radio_text, three_radio_text, four_radio_text, five_radio_text;
    /**
     * The container view is looked up here, but the transactions add fragments by the "fl" id
     * rather than through this field.
     */
    private FrameLayout fl;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_mycenter"));
    }

    @Override
    public void initView() {
        fl= (FrameLayout)findViewById(ResourceUtil.getId(mContext,"fl"));


                // Order matters here. setTabSelection uses only the fragment manager, so it can
                // run before initTabs. setCurrentTabChecked writes to the image and text views
                // that initTabs looks up, so calling it first would hit null fields.
                setTabSelection(0);
                initTabs();
                setCurrentTabChecked(true, false, false, false, false);





    }

    //把view放在界面的方法，可以供点击事件和滑动事件使用
    public void setTabSelection(int index) {
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();//启动事务
        // Every fragment created so far is hidden first, so after the chosen one is added or
        // shown, only that one is visible in the container.
        hideFragments(transaction);
        switch (index){
            case 0://首页
                // Example: the first tap on tab 0 finds homePageFragment null, creates it, sets
                // its flags and adds it. A later tap finds the same instance and only shows it
                // again.
                if(homePageFragment==null){
                    homePageFragment=new HomePageFragment();
                    // The three flags are public fields set before the add is queued, so they
                    // already hold true when the fragment's lifecycle starts after commit.
                    homePageFragment.isFirstLoad=true;
                    homePageFragment.isPrepared=true;
                    homePageFragment.isVisible=true;
                    // The container id is resolved by name again on each add; every fragment goes
                    // into the same FrameLayout.
                    transaction.add(ResourceUtil.getId(mContext,"fl"),homePageFragment);
                }else {
                    transaction.show(homePageFragment);
                }
                break;
            case 1://活动
                if(activityFragment==null){
                    activityFragment=new ActivityFragment();
                    activityFragment.isFirstLoad=true;
                    activityFragment.isPrepared=true;
                    activityFragment.isVisible=true;
                    transaction.add(ResourceUtil.getId(mContext,"fl"),activityFragment);
                }else {
                    transaction.show(activityFragment);
                }
                break;
            case 2://礼包
                if(giftBagFragment==null){
                    giftBagFragment=new GiftBagFragment();
                    giftBagFragment.isFirstLoad=true;
                    giftBagFragment.isPrepared=true;
                    giftBagFragment.isVisible=true;
                    transaction.add(ResourceUtil.getId(mContext,"fl"),giftBagFragment);
                }else {
                    transaction.show(giftBagFragment);
                }
                break;
            case 3://代金券
                if(voucherFragment==null){
                    voucherFragment=new VoucherFragment();
                    voucherFragment.isFirstLoad=true;
                    voucherFragment.isPrepared=true;
                    voucherFragment.isVisible=true;
                    transaction.add(ResourceUtil.getId(mContext,"fl"),voucherFragment);
                }else {
                    transaction.show(voucherFragment);
                }
                break;
            case 4://客服中心
                if(serviceFragment==null){
                    serviceFragment=new ServiceFragment();
                    serviceFragment.isFirstLoad=true;
                    serviceFragment.isPrepared=true;
                    serviceFragment.isVisible=true;
                    transaction.add(ResourceUtil.getId(mContext,"fl"),serviceFragment);
                }else {
                    transaction.show(serviceFragment);
                }
                break;
            // An index outside 0-4 still commits the hide-all step, which leaves the container
            // with no visible fragment.
            default:
                break;
        }
        // commit is applied later on the main thread, not right away, and it throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.commit();
    }
    //把以上五个Fragment添加进去，目的是每次重新创建Fragment的时候，都把所有的Fragment隐藏
    private void hideFragments(FragmentTransaction transaction){
        // Each hide is guarded because a fragment that was never selected is still null and cannot
        // be passed to the transaction.
        if(homePageFragment!=null){
            transaction.hide(homePageFragment);
        }
        if(activityFragment!=null){
            transaction.hide(activityFragment);
        }
        if(giftBagFragment!=null){
            transaction.hide(giftBagFragment);
        }
        if(voucherFragment!=null){
            transaction.hide(voucherFragment);
        }
        if(serviceFragment!=null){
            transaction.hide(serviceFragment);
        }
    }


    private void initTabs(){
        //创居布局
        first_radio_btn = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "first_radio_btn"));
        two_radio_btn = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "two_radio_btn"));
        three_radio_btn = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "three_radio_btn"));
        four_radio_btn = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "four_radio_btn"));
        five_radio_btn = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "five_radio_btn"));

        first_radio_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "first_radio_img"));
        two_radio_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "two_radio_img"));
        three_radio_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "three_radio_img"));
        four_radio_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "four_radio_img"));
        five_radio_img = (ImageView) findViewById(ResourceUtil.getId(mContext, "five_radio_img"));

        first_radio_text = (TextView) findViewById(ResourceUtil.getId(mContext, "first_radio_text"));
        two_radio_text = (TextView) findViewById(ResourceUtil.getId(mContext, "two_radio_text"));
        three_radio_text = (TextView) findViewById(ResourceUtil.getId(mContext, "three_radio_text"));
        four_radio_text = (TextView) findViewById(ResourceUtil.getId(mContext, "four_radio_text"));
        five_radio_text = (TextView) findViewById(ResourceUtil.getId(mContext, "five_radio_text"));

        //设置点击事件
        first_radio_btn.setOnClickListener(this);
        two_radio_btn.setOnClickListener(this);
        three_radio_btn.setOnClickListener(this);
        four_radio_btn.setOnClickListener(this);
        five_radio_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bar is repainted before the fragment switch, and both use the same mapping: first
        // tab 0, second 1, third 2, fourth 3, fifth 4.
        if (v.getId() == first_radio_btn.getId()) {
            setCurrentTabChecked(true, false, false, false, false);
            setTabSelection(0);

        } else if (v.getId() == two_radio_btn.getId()) {
            setCurrentTabChecked(false, true, false, false, false);
            setTabSelection(1);
        } else if (v.getId() == three_radio_btn.getId()) {
            setCurrentTabChecked(false, false, true, false, false);
            setTabSelection(2);
        } else if (v.getId() == four_radio_btn.getId()) {
            setCurrentTabChecked(false, false, false, true, false);
            setTabSelection(3);
        } else if (v.getId() == five_radio_btn.getId()) {
            setCurrentTabChecked(false, false, false, false, true);
            setTabSelection(4);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0-3 map to their own tab, and every other value, including negatives or values
        // above 4, falls to the fifth. This method only repaints the bar and never calls
        // setTabSelection, so it does not change the shown fragment.
        if (position == 0) {
            setCurrentTabChecked(true, false, false, false, false);
        } else if (position == 1) {
            setCurrentTabChecked(false, true, false, false, false);
        } else if (position == 2) {
            setCurrentTabChecked(false, false, true, false, false);
        } else if (position == 3) {
            setCurrentTabChecked(false, false, false, true, false);
        } else {
            setCurrentTabChecked(false, false, false, false, true);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each true flag repaints all ten views. The chosen tab gets its highlighted icon and the
     * "oranges" label colour, and the other four get grey icons and "grayishc". Example: (false,
     * true, false, false, false) gives the second tab huodong1 and orange text, with shouye2,
     * libao2 and the two grey icons elsewhere. If several flags are true, the last true one wins;
     * if all are false, nothing changes.
     */
    private void setCurrentTabChecked(boolean oneChk, boolean twoChk, boolean threeChk, boolean fourChk, boolean fiveChk) {
        if (oneChk == true) {
            first_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "shouye1"));
            two_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "huodong2"));
            three_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "libao2"));
            four_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "daijj_hui_icon"));
            five_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "kefu_hui_icon"));
            // Colour resources are found by name and turned into colour values through
            // Resources.getColor before being set on the labels.
            first_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "oranges")));
            two_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            three_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            four_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            five_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
        }
        if (twoChk == true) {
            first_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "shouye2"));
            two_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "huodong1"));
            three_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "libao2"));
            four_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "daijj_hui_icon"));
            five_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "kefu_hui_icon"));
            first_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            two_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "oranges")));
            three_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            four_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            five_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));

        }
        if (threeChk == true) {
            first_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "shouye2"));
            two_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "huodong2"));
            three_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "libao1"));
            four_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "daijj_hui_icon"));
            five_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "kefu_hui_icon"));
            first_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            two_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            three_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "oranges")));
            four_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            five_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));


        }
        if (fourChk == true) {
            first_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "shouye2"));
            two_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "huodong2"));
            three_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "libao2"));
            // Icon names are looked up exactly as written; the highlighted names differ per tab
            // (daijj_haung_icon here, kefu_huang_icon for the fifth), so each must match a mipmap
            // resource by that spelling.
            four_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "daijj_haung_icon"));
            five_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "kefu_hui_icon"));
            first_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            two_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            three_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            four_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "oranges")));
            five_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));

        }
        if (fiveChk == true) {
            first_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "shouye2"));
            two_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "huodong2"));
            three_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "libao2"));
            four_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "daijj_hui_icon"));
            five_radio_img.setImageResource(ResourceUtil.getMipapId(mContext, "kefu_huang_icon"));
            first_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            two_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            three_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            four_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
            five_radio_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "oranges")));

        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to super; the fragment manager tears down the added fragments together
        // with the activity.
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
