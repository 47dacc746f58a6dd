/*
 * Hosts four gift-bag lists in a ViewPagerFixed with a tab row above it, each list an
 * AllTheBagsFragment configured by a flag and a type string. Tapping a tab text moves the pager
 * and highlights that tab, and swiping reports through onPageSelected, so both paths end in
 * showSelectView. The list order built in initViewPage fixes the positions 0 to 3 that onClick and
 * onPageSelected assume: general, recharge, vip, then received. A close text finishes the hosting
 * activity.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GiftBagFragment extends BasesFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View view;
	/**
	 * Underline bars under each tab, coloured together with the matching text by showSelectView.
	 */
	private View game_type_view, game_rank_view, game_new_view, v_yiling;
	private RelativeLayout game_type_parent, game_rank_parent, game_new_parent;
	private RelativeLayout rl_yiling;
	private TextView game_type_text, game_rank_text, game_new_text, tv_yiling,tv_close_user;
	private ViewPagerFixed viewPage;
	private MaiySDKManager miluSDKManager;

	/**
	 * The intent argument is not read; every call returns a fresh fragment with no arguments.
	 */
	public static GiftBagFragment newInstance(Intent intent) {
		return new GiftBagFragment();
	}

	@Override
	protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_giftbag"), null, false);
		return view;
	}

	@Override
	protected void initView() {
		// init is called before getInstance asks for the instance; keep that order.
		MaiySDKManager.init(getActivity());
		miluSDKManager = MaiySDKManager.getInstance(getActivity());

		// Ids are resolved by resource name at runtime through ResourceUtil, and every lookup goes
		// through the view inflated in instantiateView.
		game_type_parent = view.findViewById(ResourceUtil.getId(mContext, "game_type_parent"));
		game_rank_parent = view.findViewById(ResourceUtil.getId(mContext, "game_rank_parent"));
		game_new_parent = view.findViewById(ResourceUtil.getId(mContext, "game_new_parent"));
		rl_yiling = view.findViewById(ResourceUtil.getId(mContext, "rl_yiling"));

		viewPage = view.findViewById(ResourceUtil.getId(mContext, "viewPage"));
		game_type_text = view.findViewById(ResourceUtil.getId(mContext, "game_type_text"));
		game_rank_text = view.findViewById(ResourceUtil.getId(mContext, "game_rank_text"));
		game_new_text = view.findViewById(ResourceUtil.getId(mContext, "game_new_text"));
		tv_yiling = view.findViewById(ResourceUtil.getId(mContext, "tv_yiling"));

		game_type_view = view.findViewById(ResourceUtil.getId(mContext, "game_type_view"));
		game_rank_view = view.findViewById(ResourceUtil.getId(mContext, "game_rank_view"));
		game_new_view = view.findViewById(ResourceUtil.getId(mContext, "game_new_view"));
		v_yiling = view.findViewById(ResourceUtil.getId(mContext, "v_yiling"));
		tv_close_user = view.findViewById(ResourceUtil.getId(mContext,"tv_close_user"));


		// Only the four tab texts and the close text get this fragment as click listener; the
		// parent layouts and underline views get none here.
		game_type_text.setOnClickListener(this);
		game_rank_text.setOnClickListener(this);
		game_new_text.setOnClickListener(this);
		tv_yiling.setOnClickListener(this);
		tv_close_user.setOnClickListener(this);
		// Needs viewPage to have been found above before the adapter can be attached.
		initViewPage();
	}

	private void initViewPage() {
		List<Fragment> viewList = new ArrayList<>();
		// The three typed lists pass false with a type string, while the fourth list passes true
		// with an empty type.
		AllTheBagsFragment generalBagsFragment = new AllTheBagsFragment();
		generalBagsFragment.setGiftBagType(false, "general");


		AllTheBagsFragment rechargeBagsFragment = new AllTheBagsFragment();
		rechargeBagsFragment.setGiftBagType(false, "recharge");

		AllTheBagsFragment vipBagsFragment = new AllTheBagsFragment();
		vipBagsFragment.setGiftBagType(false, "vip");
		AllTheBagsFragment receivedBagsFragment = new AllTheBagsFragment();
		receivedBagsFragment.setGiftBagType(true, "");

		// Adding order sets pager positions: 0 general, 1 recharge, 2 vip, 3 received; onClick and
		// onPageSelected hardcode these indices, so reordering here means changing both.
		viewList.add(generalBagsFragment);
		viewList.add(rechargeBagsFragment);
		viewList.add(vipBagsFragment);
		viewList.add(receivedBagsFragment);

		// The child fragment manager is used because these pages live inside this fragment.
		FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), viewList);
		viewPage.setAdapter(fragmentAdapter);
		viewPage.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tabs are matched by view id; the game_type, game_rank and game_new views stand for the
		// general, recharge and vip pages respectively.
		if (v.getId() == game_type_text.getId()) {
			// setCurrentItem can also fire onPageSelected, which repeats the same highlight, so
			// the result is identical either way.
			viewPage.setCurrentItem(0);
			showSelectView(true, false, false,false);
		} else if (v.getId() == game_rank_text.getId()) {
			viewPage.setCurrentItem(1);
			showSelectView(false, true, false,false);
		} else if (v.getId() == game_new_text.getId()) {
			viewPage.setCurrentItem(2);
			showSelectView(false, false, true,false);
		} else if (v.getId() == tv_yiling.getId()) {
			viewPage.setCurrentItem(3);
			showSelectView(false, false, false,true);
		} else if (v.getId() == tv_close_user.getId()) {
			// Closes the whole hosting activity, not just this fragment.
			getActivity().finish();
		}

	}

	/**
	 * Exactly one flag is true in every caller; each true tab gets color_4 text and underline,
	 * each false one gets black1 text and a transparent underline.
	 */
	private void showSelectView(boolean isGeneral, boolean isRecharge, boolean isVip ,boolean isReceived) {
		if (isGeneral) {
			game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
			game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
		} else {
			game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "black1")));
			game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "transparent")));
		}

		if (isRecharge) {
			game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
			game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
		} else {
			game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "black1")));
			game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "transparent")));
		}

		if (isVip) {
			game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
			game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
		} else {
			game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "black1")));
			game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "transparent")));
		}
		if (isReceived) {
			tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
			v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "color_4")));
		} else {
			tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "black1")));
			v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "transparent")));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 to 2 falls through to highlighting the received tab.
		if (position == 0) {
			showSelectView(true, false, false,false);
		} else if (position == 1) {
			showSelectView(false, true, false,false);
		} else if (position == 2) {
			showSelectView(false, false, true,false);
		} else {
			showSelectView(false, false, false,true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


}
