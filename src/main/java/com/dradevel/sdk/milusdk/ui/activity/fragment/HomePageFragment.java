/*
 * Account page of the SDK: it shows the login name, alias, version, avatar, balances, VIP grade,
 * real-name and phone status, and sends taps to account, recharge, welfare and other-app screens.
 * initData registers with EventBus, initializes MaiySDKManager, binds the views by resource name,
 * makes this fragment their click listener and then calls loadMemberInfo. loadMemberInfo first
 * fills the views from locally stored data and then overwrites them from an asynchronous
 * member-info request. A posted "BindingPhone" string runs loadMemberInfo again, and onDestroy
 * removes the EventBus registration. Every click passes through one shared debounce based on
 * lastClickTime.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseLazyFragment;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewsActivity;
import com.dradevel.sdk.milusdk.ui.activity.BindingPhone;
import com.dradevel.sdk.milusdk.ui.activity.CertificationActivity;
import com.dradevel.sdk.milusdk.ui.activity.ChangePasswordActivity;
import com.dradevel.sdk.milusdk.ui.activity.FlsqAlreadyActivity;
import com.dradevel.sdk.milusdk.ui.activity.PhotosShowActivity;
import com.dradevel.sdk.milusdk.ui.activity.ReChargeActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class HomePageFragment extends BaseLazyFragment implements View.OnClickListener {
    private View view;
    /**
     * Debounce window in milliseconds; a click counts only if more than this much time has passed
     * since the last accepted click.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    /**
     * Starting at 0 lets the first click always pass the debounce check.
     */
    private long lastClickTime = 0;
    private TextView tv_zqgz, tv_nkname, tv_myname, tv_alias, tv_taibi, tv_jibi, tv_close_user,tv_Version,tv_phone,tv_tips;
    private ImageView image_tou, im_islogoin;
    private ImageView tv_play;
    private RelativeLayout rl_xiugai, rl_shiming, ll_zidong_denglu, ll_bangding, rl_chongzhi_jl;
    private LinearLayout ll_chongzhi, ll_vip, ll_renwu, ll_fanli, ll_zxcz, ll_xaizai;
    private MaiySDKManager miluSDKManager;

    public static HomePageFragment newInstance(Intent intent) {
        return new HomePageFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is looked up by name at runtime through ResourceUtil, and so are all the
        // view ids below.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_homepage"), null, false);
        return this.view;
    }

    protected void initData() {
        try {
            // A registration failure is swallowed, and the "BindingPhone" refresh in
            // onEventMainThread is then never delivered.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // init runs before getInstance for the same activity.
        MaiySDKManager.init(getActivity());
        miluSDKManager=MaiySDKManager.getInstance(getActivity());
        image_tou = view.findViewById(ResourceUtil.getId(getActivity(), "image_tou"));
        tv_zqgz = view.findViewById(ResourceUtil.getId(getActivity(), "tv_zqgz"));
        im_islogoin = view.findViewById(ResourceUtil.getId(getActivity(), "im_islogoin"));
        tv_nkname = view.findViewById(ResourceUtil.getId(getActivity(), "tv_nkname"));
        tv_myname = view.findViewById(ResourceUtil.getId(getActivity(), "tv_myname"));
        tv_taibi = view.findViewById(ResourceUtil.getId(getActivity(), "tv_taibi"));
        tv_jibi = view.findViewById(ResourceUtil.getId(getActivity(), "tv_jibi"));
        tv_play = view.findViewById(ResourceUtil.getId(getActivity(), "tv_play"));
        tv_alias = view.findViewById(ResourceUtil.getId(getActivity(), "tv_alias"));
        rl_xiugai = view.findViewById(ResourceUtil.getId(getActivity(), "rl_xiugai"));
        rl_shiming = view.findViewById(ResourceUtil.getId(getActivity(), "rl_shiming"));
        ll_bangding = view.findViewById(ResourceUtil.getId(getActivity(), "ll_bangding"));
        rl_chongzhi_jl = view.findViewById(ResourceUtil.getId(getActivity(), "rl_chongzhi_jl"));
        ll_zidong_denglu = view.findViewById(ResourceUtil.getId(getActivity(), "ll_zidong_denglu"));
        ll_chongzhi = view.findViewById(ResourceUtil.getId(getActivity(), "ll_chongzhi"));
        ll_vip = view.findViewById(ResourceUtil.getId(getActivity(), "ll_vip"));
        ll_renwu = view.findViewById(ResourceUtil.getId(getActivity(), "ll_renwu"));
        ll_fanli = view.findViewById(ResourceUtil.getId(getActivity(), "ll_fanli"));
        ll_zxcz = view.findViewById(ResourceUtil.getId(getActivity(), "ll_zxcz"));
        ll_xaizai = view.findViewById(ResourceUtil.getId(getActivity(), "ll_xaizai"));
        tv_close_user = view.findViewById(ResourceUtil.getId(getActivity(), "tv_close_user"));
        tv_Version = view.findViewById(ResourceUtil.getId(getActivity(), "tv_Version"));
        tv_phone = view.findViewById(ResourceUtil.getId(getActivity(), "tv_phone"));
        tv_tips = view.findViewById(ResourceUtil.getId(getActivity(), "tv_tips"));
        image_tou.setOnClickListener(this);
        tv_taibi.setOnClickListener(this);
        tv_jibi.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_zqgz.setOnClickListener(this);
        tv_nkname.setOnClickListener(this);
        rl_xiugai.setOnClickListener(this);
        rl_shiming.setOnClickListener(this);
        ll_bangding.setOnClickListener(this);
        rl_chongzhi_jl.setOnClickListener(this);
        ll_zidong_denglu.setOnClickListener(this);
        ll_chongzhi.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_renwu.setOnClickListener(this);
        ll_fanli.setOnClickListener(this);
        ll_zxcz.setOnClickListener(this);
        ll_xaizai.setOnClickListener(this);
        tv_myname.setOnClickListener(this);
        im_islogoin.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        tv_Version.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        // Must run after every view above is bound, because loadMemberInfo writes into them.
        loadMemberInfo();
    }

    private void loadMemberInfo() {
        // When the user is not logged in, only a toast appears and every field keeps its layout
        // default.
        if (DataUtil.isLogin(getActivity())) {
            tv_nkname.setText(DataUtil.getUserName(getActivity()));
            // The kq image marks auto-login as on and the gb image as off; the click toggles below
            // use the same mapping.
            if (DataUtil.isAutoLogin(getActivity())) {
                im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_kq"));
            } else {
                im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_gb"));
            }
            tv_alias.setText(DataUtil.getAlias(getActivity()));
            tv_Version.setText("版本号：V"+ DeviceUtil.getVersion(getActivity()));
            ImageLoaderUtils.displayRound(getActivity(), image_tou, DataUtil.getUserIcon(getActivity()), ResourceUtil.getMipapId(getActivity(), "toux"));
            // The callback runs later and overwrites the values just shown from local data.
            DataRequestUtil.getInstance(getActivity()).getMemberInfo(new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    // A null result leaves the locally stored values on screen.
                    if(memberInfo!=null){
                        tv_tips.setText(memberInfo.getTips());
                        // Stores the fresh member info under "sp_key_member_info" so that other
                        // code can read it without a request.
                        SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info",memberInfo);
                        tv_taibi.setText(memberInfo.getPtb());
                        tv_jibi.setText(memberInfo.getBalance());
                        Util.setVipImageView(getActivity(), memberInfo.getVipGrade(), tv_play);
                        ImageLoaderUtils.displayRound(getActivity(), image_tou, DataUtil.getUserIcon(getActivity()), ResourceUtil.getMipapId(getActivity(), "toux"));
                        // A missing authentication object counts as not verified.
                        if (memberInfo.getRealNameAuthentication() != null && memberInfo.getRealNameAuthentication().isAuthenticated()) {
                            tv_myname.setText("已实名");
                        } else {
                            tv_myname.setText("未实名");
                        }
                        // A stored mobile number switches the label to the unbind action, and an
                        // empty one to the bind action.
                        if (!TextUtils.isEmpty(memberInfo.getMobile())) {
                            tv_phone.setText("解绑手机号");
                        } else {
                            tv_phone.setText("绑定手机号");
                        }
                    }

                }
            });
        } else {
            Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus delivers posted String events here on the main thread; only "BindingPhone" is acted
     * on, and every other string is ignored.
     */
    public void onEventMainThread(String string) {
        switch (string) {
            case "BindingPhone":
                loadMemberInfo();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce example: with lastClickTime at 10000, a click at 11200 (1200 ms later) is
        // dropped, while one at 11600 (1600 ms later) is handled and becomes the new
        // lastClickTime; dropped clicks don't move the timestamp.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            // Branches compare the clicked id with the bound views' ids, and only the first match
            // runs.
            if (v.getId() == image_tou.getId()) {
                // The viewer opens only when an avatar URL is stored, showing a one-item list at
                // index 0.
                if (!StringUtil.isEmpty(DataUtil.getUserIcon(getActivity()))) {
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(DataUtil.getUserIcon(getActivity()));
                    PhotosShowActivity.startAction(getActivity(), picList, 0, "");
                }
            } else if (v.getId() == rl_xiugai.getId()) {
                ChangePasswordActivity.startAction(getActivity());
            } else if (v.getId() == rl_shiming.getId()) {
                CertificationActivity.startAction(getActivity());
            } else if (v.getId() == tv_myname.getId()) {
                CertificationActivity.startAction(getActivity());
            }else if (v.getId() == ll_bangding.getId() || v.getId() == tv_phone.getId()) {
                BindingPhone.startAction(getActivity());
            } else if (v.getId() == rl_chongzhi_jl.getId()) {
                ReChargeActivity.startAction(getActivity());
            } else if (v.getId() == tv_close_user.getId()) {
                    // Closes the hosting activity, which ends this page.
                    getActivity().finish();
            } else if (v.getId() == im_islogoin.getId()) {
                // Reads the current auto-login state, then shows and stores the opposite value
                // under "sp_key_kaiguan".
                if (DataUtil.isAutoLogin(getActivity())) {
                    im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_gb"));
                    SPUtils.setSharedBooleanData(getActivity(), "sp_key_kaiguan", false);
                } else {
                    im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_kq"));
                    SPUtils.setSharedBooleanData(getActivity(), "sp_key_kaiguan", true);
                }
            } else if (v.getId() == ll_zidong_denglu.getId()) {
                // Repeats the toggle above for the whole auto-login row.
                if (DataUtil.isAutoLogin(getActivity())) {
                    im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_gb"));
                    SPUtils.setSharedBooleanData(getActivity(), "sp_key_kaiguan", false);
                } else {
                    im_islogoin.setImageResource(ResourceUtil.getMipapId(getActivity(), "zddl_kq"));
                    SPUtils.setSharedBooleanData(getActivity(), "sp_key_kaiguan", true);
                }
            } else if (v.getId() == tv_zqgz.getId()) {
                // Game info is fetched on every tap; a null result does nothing, and missing or
                // empty transfer text shows a toast instead of the dialog.
                DataRequestUtil.getInstance(getActivity()).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo getGameInfo) {
                        if (getGameInfo != null) {
                            if (getGameInfo.getTransfer() != null && !TextUtils.isEmpty(getGameInfo.getTransfer())) {
                                showTransferRules(getGameInfo.getTransfer());
                            }else{
                                Toast.makeText(getActivity(), "暂无转游规则", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (v.getId() == ll_chongzhi.getId()) {
                // Hands the fully qualified class name to FileUtil with all extras empty.
                FileUtil.intentOtherAppWithBundle(getActivity(), "com.gznb.game.ui.manager.activity.PayWebActivity", "", "", "", "", "", "");
            } else if (v.getId() == ll_vip.getId()) {
                // Passes the int extra "type" with value 4; the other key-value pairs are empty or
                // 0.
                FileUtil.intentAppWithBundleValueInt(getActivity(), "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "type", 4, "", 0, "", 0);
            } else if (v.getId() == ll_renwu.getId()) {
                FileUtil.intentOtherAppWithBundle(getActivity(), "com.gznb.game.ui.main.activity.MainActivity", "milusdk", "main_zj", "", "", "", "");
            } else if (v.getId() == ll_fanli.getId()) {
                startActivity(new Intent(getActivity(), FlsqAlreadyActivity.class));
            } else if (v.getId() == ll_zxcz.getId()) {
                startActivity(new Intent(getActivity(), DealFragment.class));
            } else if (v.getId() == ll_xaizai.getId()) {
                try {
                    // The banner acts only when isJump is 1; its type then chooses "inner" for the
                    // in-SDK web view, "out" for a system VIEW intent or "box" for a class
                    // launched through FileUtil, and any other type does nothing.
                    if (DataUtil.getGeneral(getActivity()).getXhBanner().getIsJump() == 1) {
                        switch (DataUtil.getGeneral(getActivity()).getXhBanner().getType()) {
                            case "inner":
                                AdWebViewsActivity.startAction(getActivity(), DataUtil.getGeneral(getActivity()).getXhBanner().getJumpUrl(), "");
                                break;
                            case "out":
                                Intent intent = new Intent();
                                // A VIEW intent with the banner URL lets the system choose which
                                // app opens it.
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(DataUtil.getGeneral(getContext()).getXhBanner().getJumpUrl());
                                intent.setData(content_url);
                                startActivity(intent);
                                break;
                            case "box":
                                // For "box", the text before the first "=" is used as the class
                                // name; for example, "a.b.C=x" yields "a.b.C".
                                String[] jumpUrlParts = DataUtil.getGeneral(getActivity()).getXhBanner().getJumpUrl().split("=");
                                Log.e("asdasdasda", "D: " + jumpUrlParts[0]);
                                Log.e("asdasdasda", "onClick: " + DataUtil.getGeneral(getActivity()).getXhBanner().getJumpUrl());
                                FileUtil.intentOtherAppWithBundle(getActivity(), jumpUrlParts[0], "milusdk", "main_zj", "", "", "", "");
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or acting on the banner, such as a missing banner
                    // object, is only printed.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the transfer-rules dialog: it is shown first, then gets its custom content and a
     * fixed 290 by 430 dp size, and either close control dismisses it.
     */
    private void showTransferRules(String rules) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ResourceUtil.getStyleId(getActivity(), "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "dialog_zqgz"), null);
        Window window = dialog.getWindow();
        // The content view is set after show() so that it replaces the window content of the
        // dialog that is already on screen.
        window.setContentView(view);
        // With cancelable off, back and outside taps don't close it, so only btnCancel and
        // tv_guanbi can.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(getActivity(), 290), DisplayUtil.dip2px(getActivity(), 430));
        TextView tv_guize = view.findViewById(ResourceUtil.getId(getActivity(), "tv_guize"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(getActivity(), "btnCancel"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(getActivity(), "tv_guanbi"));
        tv_guize.setText(rules);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            // Matches the registration in initData; a failure here is swallowed as well.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
