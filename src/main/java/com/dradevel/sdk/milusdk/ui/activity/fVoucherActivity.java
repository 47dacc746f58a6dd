/*
 * Shows the same two-page voucher pager as a standalone activity. createContentView sets the
 * layout, then initView finds the tabs, pager and close label and fills the pager with the two
 * voucher list fragments. Tab taps move the pager, swipes come back through onPageSelected, and
 * both paths end in showSelectView, so one tab stays highlighted. The close label finishes this
 * activity.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ReceivedVouchersFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class fVoucherActivity extends BasesActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ViewPagerFixed viewPage;
    View gameTypeView, gameRankView;
    TextView gameTypeText, gameRankText;
    private TextView tv_close_user;
    private View view;


    public static fVoucherActivity newInstance(Intent intent) {
        return new fVoucherActivity();
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout has to be set before initView, whose findViewById lookups search this content
        // view.
        setContentView(ResourceUtil.getLayoutId(this, "act_voucher"));
    }


    @Override
    public void initView() {
        viewPage = (ViewPagerFixed) findViewById(ResourceUtil.getId(this, "viewPage"));
        gameTypeView = findViewById(ResourceUtil.getId(this, "game_type_view"));
        gameRankView = findViewById(ResourceUtil.getId(this, "game_rank_view"));
        gameTypeText = (TextView) findViewById(ResourceUtil.getId(this, "game_type_text"));
        gameRankText = (TextView) findViewById(ResourceUtil.getId(this, "game_rank_text"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(this, "tv_close_user"));
        gameTypeText.setOnClickListener(this);
        gameRankText.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);

        // Page index follows list order: VouchersFragment is page 0 and ReceivedVouchersFragment
        // is page 1, and onClick and onPageSelected map the tabs to these indices.
        List<Fragment> viewList = new ArrayList<>();
        VouchersFragment vouchersFragment1 = new VouchersFragment();
        ReceivedVouchersFragment vouchersFragment2 = new ReceivedVouchersFragment();

        viewList.add(vouchersFragment1);
        viewList.add(vouchersFragment2);
        // The pages are managed by the activity's support fragment manager, since this activity is
        // their top-level host.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), viewList);
        viewPage.setAdapter(fragmentAdapter);
        // Without this listener a swipe would change the page but leave the previous tab
        // highlighted.
        viewPage.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // The pager moves first, and a real page change makes onPageSelected style the tabs. The
        // direct showSelectView call covers a tap on the tab already shown, where no page-change
        // callback fires.
        if (v.getId() == gameTypeText.getId()) {
            viewPage.setCurrentItem(0);
            showSelectView(true, false);
        } else if (v.getId() == gameRankText.getId()) {
            viewPage.setCurrentItem(1);
            showSelectView(false, true);
        } else if (v.getId() == tv_close_user.getId()) {
            this.finish();
        }
    }

    /**
     * Styles both tabs from two independent flags: true gives orange text and an orange underline,
     * false gives dark grey text and a transparent underline. All callers pass one true and one
     * false, for example (true, false) for page 0.
     */
    private void showSelectView(boolean isBtGame, boolean isDisGame) {
        if (isBtGame) {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "orange")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "orange")));
        } else {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "darkgrey")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "transparent")));
        }
        if (isDisGame) {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "orange")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "orange")));
        } else {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "darkgrey")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "transparent")));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Only page 0 maps to the type tab; any other position, here page 1, selects the rank tab.
        if (position == 0) {
            showSelectView(true, false);
        } else {
            showSelectView(false, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
