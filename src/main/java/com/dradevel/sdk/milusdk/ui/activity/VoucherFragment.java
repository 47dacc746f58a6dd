/*
 * Hosts a two-page voucher pager inside a fragment, with two header tabs that switch pages and a
 * close label that finishes the host activity. instantiateView inflates the layout and keeps it in
 * the view field, and initView looks up every widget in that stored view, so initView has to run
 * after instantiateView. Tab taps and page swipes both lead to showSelectView, which highlights
 * one tab, so the header follows the visible page whichever way it changed.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ReceivedVouchersFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class VoucherFragment extends BasesFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ViewPagerFixed viewPage;
    /**
     * Underline strips below the two tabs; their background is orange for the selected tab and
     * transparent for the other.
     */
    View gameTypeView, gameRankView;
    TextView gameTypeText, gameRankText;
    /**
     * Root of the inflated layout, set in instantiateView and used for every lookup in initView.
     */
    private TextView tv_close_user;
    private View view;


    public static VoucherFragment newInstance(Intent intent) {
        return new VoucherFragment();
    }


    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so no container layout params are
        // applied and the view comes back unattached.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "act_voucher"), null, false);
        return view;
    }


    @Override
    public void initView() {
        viewPage = (ViewPagerFixed) view.findViewById(ResourceUtil.getId(getActivity(), "viewPage"));
        gameTypeView = view.findViewById(ResourceUtil.getId(getActivity(), "game_type_view"));
        gameRankView = view.findViewById(ResourceUtil.getId(getActivity(), "game_rank_view"));
        gameTypeText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "game_type_text"));
        gameRankText = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "game_rank_text"));
        tv_close_user = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_close_user"));
        gameTypeText.setOnClickListener(this);
        gameRankText.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);

        // List order sets the page indices: VouchersFragment is page 0 and
        // ReceivedVouchersFragment is page 1, which onClick and onPageSelected depend on.
        List<Fragment> viewList = new ArrayList<>();
        VouchersFragment vouchersFragment1 = new VouchersFragment();
        ReceivedVouchersFragment vouchersFragment2 = new ReceivedVouchersFragment();

        viewList.add(vouchersFragment1);
        viewList.add(vouchersFragment2);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), viewList);
        viewPage.setAdapter(fragmentAdapter);
        // This listener keeps the tab highlight in step with swipes, not only with tab taps.
        viewPage.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // Highlights first, then moves the pager; if the page actually changes, onPageSelected
        // applies the same highlight again.
        if (v.getId() == gameTypeText.getId()) {
            showSelectView(true, false);
            viewPage.setCurrentItem(0);
        } else if (v.getId() == gameRankText.getId()) {
            showSelectView(false, true);
            viewPage.setCurrentItem(1);
        } else if (v.getId() == tv_close_user.getId()) {
            // Finishes the whole host activity, not only this fragment.
            getActivity().finish();
        }
    }

    /**
     * Each flag styles one tab on its own: true gives orange text and an orange underline, false
     * gives dark grey text and a transparent underline. Every caller passes one true and one
     * false; for example (false, true) greys the type tab and highlights the rank tab.
     */
    private void showSelectView(boolean isBtGame, boolean isDisGame) {
        if (isBtGame) {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "orange")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "orange")));
        } else {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "darkgrey")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "transparent")));
        }
        if (isDisGame) {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "orange")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "orange")));
        } else {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "darkgrey")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(getActivity(), "transparent")));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 highlights the rank tab; with the two pages built in initView
        // that means page 1.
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
