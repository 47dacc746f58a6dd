/*
 * Shows the signed-in user's sub-accounts ("alts") and lets the user enter the game as one of
 * them, create or rename them, or open side features. initView binds views and asks the presenter
 * for the list through load(). The presenter answers in getAltListSuccess, which refills
 * XhListAdapter and stores the list in the getXhList field that row taps later index by position.
 * Entering an alt first passes real-name and adult checks from the stored member info, then
 * requests entry, saves the chosen alias and alt username in shared preferences, reports through
 * the static loginlistener and finishes. enterMode is shared state deciding whether a row tap
 * enters or renames, and an activity panel of pager pages opens automatically unless the user
 * suppressed it for the current day.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.ActivePointAdapter;
import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.adapter.OpenServicesAdapter;
import com.dradevel.sdk.milusdk.adapter.XhListAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.TestEnterInfo;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.StringCallBack;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.AltListContract;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityPageFragment;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CreateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.SuccessCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GameInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.TestEnterCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.AltListPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.dradevel.sdk.milusdk.util.Util;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the presenter's view contract plus click listeners for both plain views and list
 * rows; every plain view registered in initView goes through the one debounced onClick below.
 */
public class ChooseTrumpetActivity extends BasesActivity<AltListPresenter> implements AltListContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private MaiySDKManager miluSDKManager;
    private ImageView toux;
    private TextView tv_userName, tvAddxh;
    private ExpandListView newListView;
    private XhListAdapter getXhListAdapter;
    /**
     * Starts as an empty holder so onClick has an object to check before the first list arrives;
     * each getAltListSuccess replaces it. Row positions from onItemClick and enterAlt index into
     * its list, so it must hold the same list the adapter shows.
     */
    private getXhList getXhList = new getXhList();
    /**
     * True means a row tap enters the game as that alt; false (edit mode, toggled by tv_bianji)
     * means a row tap opens the rename dialog. The value is also passed to the adapter so rows
     * render for the current mode.
     */
    private boolean enterMode = true;
    private TextView tv_bianji, tv_zhux, tv_tishi, tv_cs;
    private ImageView vip_icon;
    /**
     * Static, so it is set without an instance and outlives each activity; it receives
     * loginSuccess when an alt or test entry succeeds. While it is null, entry still finishes the
     * activity, but no login is reported and the alias is not saved.
     */
    public static OnLoginListener loginlistener;
    private TextView tv_tips;
    private LinearLayout rl_zhaunjin;
    private LinearLayout ll_act, ll_djj, ll_libao, ll_tanchu;

    //活动
    private LinearLayout ll_active;
    private ImageView img_close;
    private ImageView img_cb;
    private ViewPager vp;
    private GridView gv;
    /**
     * Null until the first showActivityPanel call builds it; repeat calls and the pager's page
     * listener both rely on that first build.
     */
    ActivePointAdapter adapterPoint;
    /**
     * Cleared the first time the server alert is shown, so later reloads in the same instance
     * (after a create or a rename) do not pop it again; a new instance starts at true.
     */
    boolean needPlayDialog = true;//是否需要播放弹窗（只播放一次）
    /**
     * Checkbox state of the activity panel; while true, closing the panel stores today's date so
     * the panel is not opened automatically again that day. Reset to false on every
     * showActivityPanel call.
     */
    boolean todayShow = false;
    /**
     * Filled once from the first activity list seen; later showActivityPanel calls reuse these
     * pages instead of rebuilding them.
     */
    List<Fragment> listFragment = new ArrayList<>();


    /**
     * The layout is looked up by name at runtime through ResourceUtil rather than a generated id,
     * the same way this class finds every id, style, drawable and color.
     */
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    /**
     * Order matters here: the manager is initialised before view work, listeners are attached, and
     * the adapter is created before showMemberInfo, because showMemberInfo calls load() and the
     * answer in getAltListSuccess writes into getXhListAdapter.
     */
    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        toux = (ImageView) findViewById(ResourceUtil.getId(this, "toux"));
        tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_userName"));
        tv_tips = (TextView) findViewById(ResourceUtil.getId(this, "tv_tips"));
        vip_icon = (ImageView) findViewById(ResourceUtil.getId(this, "vip_icon"));
        tvAddxh = (TextView) findViewById(ResourceUtil.getId(this, "tv_addxh"));
        ll_act = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_act"));
        ll_djj = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_djj"));
        ll_libao = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_libao"));
        ll_tanchu = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_tanchu"));
        tv_bianji = (TextView) findViewById(ResourceUtil.getId(this, "tv_bianji"));
        newListView = (ExpandListView) findViewById(ResourceUtil.getId(this, "newListView"));
        tv_zhux = (TextView) findViewById(ResourceUtil.getId(this, "tv_zhux"));
        tv_tishi = (TextView) findViewById(ResourceUtil.getId(this, "tv_tishi"));
        tv_cs = (TextView) findViewById(ResourceUtil.getId(this, "tv_cs"));
        rl_zhaunjin = (LinearLayout) findViewById(ResourceUtil.getId(this, "rl_zhaunjin"));
        toux.setOnClickListener(this);
        tvAddxh.setOnClickListener(this);
        ll_act.setOnClickListener(this);
        ll_djj.setOnClickListener(this);
        ll_libao.setOnClickListener(this);
        tv_bianji.setOnClickListener(this);
        newListView.setOnItemClickListener(this);
        tv_zhux.setOnClickListener(this);
        tv_userName.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_cs.setOnClickListener(this);
        rl_zhaunjin.setOnClickListener(this);
        // This first game-info request only fills the tip line; a null answer leaves the layout's
        // own text.
        DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
            @Override
            public void getCallBack(GetGameInfo getGameInfo) {
                if (getGameInfo != null) {
                    tv_tips.setText(getGameInfo.getTips());
                }
            }
        });
        // Created once here; getAltListSuccess clears and refills this same adapter instead of
        // creating a new one.
        getXhListAdapter = new XhListAdapter(this);
        newListView.setAdapter(getXhListAdapter);
        showMemberInfo();
        //活动
        ll_active = findViewById(ResourceUtil.getId(this, "ll_active"));
        img_close = findViewById(ResourceUtil.getId(this, "img_close"));
        img_cb = findViewById(ResourceUtil.getId(this, "img_cb"));
        vp = findViewById(ResourceUtil.getId(this, "vp"));
        gv = findViewById(ResourceUtil.getId(this, "gv"));
        // Daily gate for the activity panel: today formatted as yyyy-MM-dd is compared with the
        // date the panel's close button stores under sp_key_active. Example: after closing with
        // the checkbox on, the stored value equals today's string and no request is made; the next
        // day the strings differ and the panel can open again.
        String today = TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis());
        String spDay = SPUtils.getSharedStringData(mContext, "sp_key_active");
        if (!today.equals(spDay)) {
            // A second game-info request; any non-null answer shows ll_tanchu, and the panel opens
            // only when the activity list has at least one entry.
            DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                @Override
                public void getCallBack(GetGameInfo gameInfo) {
                    if (gameInfo != null) {
                        ll_tanchu.setVisibility(View.VISIBLE);
                        if (gameInfo.getActivityList() != null && gameInfo.getActivityList().size() > 0) {
                            showActivityPanel(gameInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the header from stored user data, then starts the alt list load and may show the
     * notice dialog. All steps share one try block, so an exception in the header or member info
     * steps also skips load() and the notice.
     */
    private void showMemberInfo() {
        try {
            tv_userName.setText(DataUtil.getUserName(this));
            ImageLoaderUtils.displayRound(this, toux, DataUtil.getUserIcon(this), ResourceUtil.getMipapId(this, "toux"));
            // tv_cs, the test-entry button, is shown only for member info flagged as test; with no
            // member info, the vip icon and tv_cs keep their layout state.
            if (null != DataUtil.getMemberInfo(mContext)) {
                Util.setVipImageView(this, DataUtil.getMemberInfo(mContext).getVipGrade(), vip_icon);
                if (DataUtil.getMemberInfo(mContext).isTest()) {
                    tv_cs.setVisibility(View.VISIBLE);
                } else {
                    tv_cs.setVisibility(View.GONE);
                }
            }
            load();
            // The notice opens on every call where the general config's alt notice is non-empty,
            // not once per day.
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getAltNotice())) {
                showNoticeDialog();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Row tap handler. In enter mode member info is checked in order: if auth is required and
     * there is no authentication record or it is not authenticated, the real-name dialog opens;
     * otherwise, if adult checking is required and the record is missing or not adult, the minor
     * notice opens; only when both pass does enterAlt run. Example: checkAuth false, checkAdult
     * true and no record shows the minor notice.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (enterMode) {
            if (DataUtil.getMemberInfo(mContext).isCheckAuth() && (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAuthenticated())) {
                realName();
            } else if (DataUtil.getMemberInfo(mContext).isCheckAdult() && (DataUtil.getMemberInfo(mContext).getRealNameAuthentication() == null || !DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAdult())) {
                nonage();
            } else {
                enterAlt(position);
            }
        } else {
            // In edit mode the tapped row's alt username and alias go to the rename dialog;
            // position indexes getXhList, which must match what the adapter shows.
            showRenameAltDialog(getXhList.getList().get(position).getAltUsername(), getXhList.getList().get(position).getAlias());
        }
    }

    /**
     * Requests entry for the alt at position. When a listener is registered, the callback checks
     * the speed switch, saves alias and alt username under sp_key_string_alias and
     * sp_key_string_altusername, posts "FloatViewImpl" on the EventBus, and passes a LogincallBack
     * built from alt username, login time and sign to loginSuccess. finish() runs whether or not a
     * listener is set.
     */
    private void enterAlt(final int position) {
        DataRequestUtil.getInstance(mContext).getEnter(getXhList.getList().get(position).getAltUsername(), new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo memberInfo) {
                if (loginlistener != null) {
                    // The speed-switch request is started but not awaited; the login steps below
                    // run without its answer, and only the exact string "1" triggers SpeedGame.
                    DataRequestUtil.getInstance(mContext).getSpeedSwitch(new StringCallBack() {
                        @Override
                        public void getCallBack(String str) {
                            Log.e("asdasd", str);
                            if ("1".equals(str)) {
                                miluSDKManager.SpeedGame();
                            }
                        }
                    });
                    SPUtils.setSharedStringData(mContext, "sp_key_string_alias", getXhList.getList().get(position).getAlias());
                    SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", getXhList.getList().get(position).getAltUsername());
                    EventBus.getDefault().post("FloatViewImpl");
                    // A null login time becomes 0, so the LogincallBack always receives a number.
                    LogincallBack callback = new LogincallBack(getXhList.getList().get(position).getAltUsername(), (memberInfo.getLoginTime() != null ? memberInfo.getLoginTime() : 0), memberInfo.getSign());
                    loginlistener.loginSuccess(callback);
                }
                finish();
            }
        });
        // Posted right after the entry request is issued rather than from its callback, so it does
        // not depend on the entry answer.
        EventBus.getDefault().post("xintiao");
    }

    //    实名认证弹窗
    private void realName() {
        // Real-name dialog. It is shown first and its window content replaced afterwards, because
        // AlertDialog installs its own layout during show(). Clearing FLAG_ALT_FOCUSABLE_IM lets
        // the soft keyboard serve the name and ID fields. The dialog is not cancelable, so only
        // rl_cancel or a completed certification closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        final View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_certification"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText et_name = view.findViewById(ResourceUtil.getId(mContext, "et_name"));
        final EditText et_card = view.findViewById(ResourceUtil.getId(mContext, "et_card"));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_authTopTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authTopTips"));
        TextView tv_authBottomTips = view.findViewById(ResourceUtil.getId(mContext, "tv_authBottomTips"));
        RelativeLayout rl_cancel = view.findViewById(ResourceUtil.getId(mContext, "rl_cancel"));

        // Tip texts come from the general config; if reading them throws, the layout's default tip
        // text stays.
        try {
            tv_authTopTips.setText(DataUtil.getGeneral(mContext).getAuthTopTips());
            tv_authBottomTips.setText(DataUtil.getGeneral(mContext).getAuthBottomTips());
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before validation and sending, so whitespace-only input
                // counts as empty.
                final String realName = et_name.getText().toString().trim();
                final String identifyCard = et_card.getText().toString().trim();
                if (checkInput(realName, identifyCard)) {
                    // Two chained requests: certification first, then a fresh member-info fetch.
                    // Only a non-null refreshed profile is saved under sp_key_member_info,
                    // confirmed by a toast, and closes the dialog; otherwise the dialog stays open
                    // for another attempt.
                    DataRequestUtil.getInstance(mContext).certification(realName, identifyCard, new MemberInfoCallBack() {
                        @Override
                        public void getCallBack(MemberInfo certification) {
                            DataRequestUtil.getInstance(mContext).getMemberInfo(new MemberInfoCallBack() {
                                @Override
                                public void getCallBack(MemberInfo memberInfo) {
                                    if (memberInfo != null) {
                                        SPUtils.setSharedObjectData(mContext, "sp_key_member_info", memberInfo);
                                        Toast.makeText(mContext, "认证完成", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    //    未成年人提示
    private void nonage() {
        // Minor-user notice in a fixed 300 by 310 dp dialog that cannot be cancelled; tv_confirm
        // only closes it, so the alt is not entered.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, ResourceUtil.getStyleId(mContext, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "pop_juveniles"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 300f), DisplayUtil.dip2px(mContext, 310f));
        TextView tv_confirm = view.findViewById(ResourceUtil.getId(mContext, "tv_confirm"));
        TextView tv_adultTips = view.findViewById(ResourceUtil.getId(mContext, "tv_adultTips"));
        try {
            tv_adultTips.setText(DataUtil.getGeneral(mContext).getAdultTips());
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns true only when both values are non-empty. On the first failing field it shows one
     * toast, checking the name before the ID number, and returns false. Callers pass values that
     * are already trimmed.
     */
    private boolean checkInput(String realName, String identifyCard) {
        boolean flag = false;
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(mContext, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(identifyCard) || TextUtils.isEmpty(identifyCard)) {
            Toast.makeText(mContext, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Only asks the presenter; the result comes later in getAltListSuccess or getAltListFail, so
     * code right after load() cannot count on a refreshed list.
     */
    private void load() {
        mPresenter.getAltList();
    }


    /**
     * Create-alt dialog; onClick opens it only while fewer than 10 alts are listed.
     */
    private void showAddAltDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = (EditText) view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("添加新小号");
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit counts the untrimmed text while the server gets the trimmed text.
                // Example: " abcdefgh" is 9 characters and is rejected, though its trimmed name
                // has 8. An empty name passes this check and is sent.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // On success the dialog closes and the list reloads, so the new alt appears
                    // through getAltListSuccess; if the callback does not fire, the dialog stays
                    // open.
                    DataRequestUtil.getInstance(mContext).createAlt(ed_xhname.getText().toString().trim(), new CreateAltCallBack() {
                        @Override
                        public void getCallBack() {
                            //创建小号
                            dialog.dismiss();
                            load();
                        }
                    });
                }
            }
        });
    }

    /**
     * Test-entry dialog, reachable only through tv_cs, which showMemberInfo shows for test
     * members. Unlike the create dialog, it rejects blank input and has no length limit.
     */
    private void showTestEnterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_ceshi"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = (EditText) view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ed_xhname.getText().toString().trim())) {
                    Toast.makeText(mContext, "有没有感觉少点什么~~", Toast.LENGTH_SHORT).show();
                } else {
                    // Mirrors enterAlt's success path using the alias, alt username, login time
                    // and sign from the test-entry answer, but it neither checks the speed switch
                    // nor posts "xintiao".
                    DataRequestUtil.getInstance(mContext).testEnter(ed_xhname.getText().toString().trim(), new TestEnterCallBack() {
                        @Override
                        public void getCallBack(TestEnterInfo testEnterInfo) {
                            if (loginlistener != null) {
                                SPUtils.setSharedStringData(mContext, "sp_key_string_alias", testEnterInfo.getAlias());
                                SPUtils.setSharedStringData(mContext, "sp_key_string_altusername", testEnterInfo.getAltUsername());
                                EventBus.getDefault().post("FloatViewImpl");
                                LogincallBack callback = new LogincallBack(testEnterInfo.getAltUsername(), testEnterInfo.getLoginTime(), testEnterInfo.getSign());
                                loginlistener.loginSuccess(callback);
                            }
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Rename dialog reusing the create layout; the field starts with the current alias and the
     * cursor at its end.
     */
    private void showRenameAltDialog(final String AltUsername, final String Alias) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_add"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText ed_xhname = (EditText) view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        TextView tv_titles = view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        TextView btnCance = view.findViewById(ResourceUtil.getId(this, "btnCance"));
        TextView btnConfirm = view.findViewById(ResourceUtil.getId(this, "btnConfirm"));
        tv_titles.setText("修改小号");
        ed_xhname.setText(Alias);
        ed_xhname.setSelection(ed_xhname.getText().toString().length());
        btnCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 8-character untrimmed limit as the create dialog.
                if (ed_xhname.getText().toString().length() > 8) {
                    Toast.makeText(mContext, "新小号的名称不能超过8个字符", Toast.LENGTH_SHORT).show();
                } else {
                    DataRequestUtil.getInstance(mContext).renameAlt(AltUsername, ed_xhname.getText().toString().trim(), new SuccessCallBack() {
                        @Override
                        public void getCallBack() {
                            // The stored alias is replaced only when the renamed alt matches the
                            // alt username DataUtil reports as current, so the saved alias keeps
                            // pace with the new name.
                            if (AltUsername.equals(DataUtil.getAltUsername(mContext))) {
                                SPUtils.setSharedStringData(mContext, "sp_key_string_alias", ed_xhname.getText().toString().trim());
                            }
                            dialog.dismiss();
                            // After a rename the screen returns to enter mode before reloading, so
                            // the adapter is refilled with enterMode true.
                            enterMode = true;
                            tv_bianji.setText("编辑");
                            load();
                        }
                    });
                }
            }
        });

    }


    /**
     * Shows the overlay activity panel. Page fragments, the page listener and the dot grid are
     * built only on the first call; later calls reset to page 0 and reuse them, so a later
     * gameInfo's list does not replace the pages.
     */
    private void showActivityPanel(GetGameInfo gameInfo) {
        todayShow = false;
        ll_active.setVisibility(View.VISIBLE);
        // An empty click listener makes the panel consume taps so they do not fall through to the
        // alt list beneath it.
        ll_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todayShow) {
                    String today = TimeUtil.formatData("yyyy-MM-dd", System.currentTimeMillis());
                    SPUtils.setSharedStringData(mContext, "sp_key_active", today);
                }
                ll_active.setVisibility(View.GONE);
            }
        });
        // Toggles the "not again today" checkbox; the image is chosen from the state before
        // flipping. Example: todayShow false shows ic_selected, then becomes true.
        img_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (todayShow) {
                    img_cb.setImageResource(ResourceUtil.getMipapId(mContext, "ic_unselected"));
                } else {
                    img_cb.setImageResource(ResourceUtil.getMipapId(mContext, "ic_selected"));
                }
                todayShow = !todayShow;
            }
        });
        if (listFragment.size() <= 0) {
            for (int i = 0; i < gameInfo.getActivityList().size(); i++) {
                ActivityPageFragment activityFragment = new ActivityPageFragment();
                activityFragment.setData(gameInfo.getActivityList().get(i));
                listFragment.add(activityFragment);
            }
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), listFragment);
            vp.setAdapter(fragmentAdapter);
            // Keeping every page alive stops fragments being destroyed and re-created while
            // swiping.
            vp.setOffscreenPageLimit(listFragment.size());
            vp.setCurrentItem(0);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // adapterPoint is assigned after this listener is added but before this method
                    // returns, so swipes find it set.
                    adapterPoint.updatePos(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            adapterPoint = new ActivePointAdapter(this, gameInfo.getActivityList());
            // The dot grid is n dots of 5 dp plus n−1 gaps of 13 dp wide, with one column per dot.
            // Example: 3 activities with dip2px giving 10 and 26 px is 3×10 + 2×26 = 82 px; one
            // activity has no gaps and only the dot's width.
            int w = gameInfo.getActivityList().size() * DisplayUtil.dip2px(mContext, 5f);
            w += (gameInfo.getActivityList().size() - 1) * DisplayUtil.dip2px(mContext, 13f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            gv.setLayoutParams(params);
            gv.setNumColumns(gameInfo.getActivityList().size());
            gv.setAdapter(adapterPoint);
        } else {
            // Repeat calls jump to page 0 without animation and move the dot highlight to match.
            vp.setCurrentItem(0, false);
            adapterPoint.updatePos(0);
            ll_active.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the game-info title and its HTML content in a WebView inside a fixed 290 by 430 dp
     * dialog that cannot be cancelled, closed by btnCancel or tv_guanbi.
     */
    private void showActivityDialog(GetGameInfo gameInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_activity"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290f), DisplayUtil.dip2px(mContext, 430f));
        dialog.setCancelable(false);
        TextView tvTitle = view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        WebView webview = view.findViewById(ResourceUtil.getId(this, "webview"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));

        EditText text = view.findViewById(ResourceUtil.getId(this, "ed_xhname"));
        tvTitle.setText(gameInfo.getTitle());
        WebSettings settings = webview.getSettings();
        // The user agent is replaced, not extended, by "Android--" plus brand and model; with
        // caching off, each open fetches resources again.
        String userAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        settings.setUserAgentString(userAgent);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true); //支持js
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The strict greater-than allows mixed content only from API 22 up; API 21 keeps the
        // WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The HTML is loaded as a string with a null base URL, which WebView treats as
        // about:blank, so relative links in it have no real origin.
        webview.loadDataWithBaseURL(null, gameInfo.getContent(), "text/html", "UTF-8", null);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * NEW_TASK lets callers pass a context that is not an activity, such as the application
     * context; CLEAR_TOP reuses an existing instance and removes activities above it in that task.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ChooseTrumpetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Presenter success callback. The server alert shows at most once per instance: jump type
     * "box" goes to DialogUtil with the alert image and value, any other type to
     * multifunctionDialog. The list then replaces getXhList, is loaded into the adapter for the
     * current mode, and the add button's drawable reflects whether the limit is reached.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void getAltListSuccess(final getXhList _getXhList) {
        if (needPlayDialog && _getXhList.getAlertInfo().isShow()) {
            needPlayDialog = false;
            Log.e("cdasdasdasd", "JumpType======" + _getXhList.getAlertInfo().getJumpType());
            Log.e("cdasdasdasd", "Value======" + _getXhList.getAlertInfo().getValue());
            Log.e("cdasdasdasd", "Img======" + _getXhList.getAlertInfo().getImg());
            if ("box".equals(_getXhList.getAlertInfo().getJumpType())) {
                DialogUtil.showActivityView(mContext, _getXhList.getAlertInfo().getImg(), _getXhList.getAlertInfo().getValue());
            } else {
                multifunctionDialog(_getXhList);
            }
        }
        // The adapter is cleared and re-attached before new rows are added, so old and new rows
        // never mix and positions line up with getXhList.
        getXhListAdapter.clearData();
        this.getXhList = _getXhList;
        newListView.setAdapter(getXhListAdapter);
        getXhListAdapter.addData(_getXhList.getList(), enterMode);
        // Same limit of 10 as onClick's check: 9 alts keep the normal drawable, 10 or more switch
        // to the grey one.
        if (getXhList.getList().size() >= 10) {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_huide")));
        } else {
            tvAddxh.setBackground(getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "botton_yuan_haung")));
        }
    }

    /**
     * On failure the current list and adapter are left as they are.
     */
    @Override
    public void getAltListFail() {

    }


    /**
     * Returning false for back without calling super skips Activity's own back handling, so the
     * back key does not close this screen; the user leaves by entering an alt or logging out.
     * Other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键 时的操作
            return false; // 已处理
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Debounced dispatcher for every view registered in initView. A click is handled only if more
     * than MIN_CLICK_DELAY_TIME ms have passed since the last handled click; ignored clicks do not
     * move that time. Example: handled at T, ignored at T+1000, handled at T+1600.
     */
    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (view.getId() == tvAddxh.getId()) {
                // If no list is held yet, the tap does nothing; at 10 or more alts it only shows
                // the limit toast.
                if (getXhList != null && getXhList.getList() != null) {
                    if (getXhList.getList().size() >= 10) {
                        Toast.makeText(mContext, "一个账号最多可以添加10个小号", Toast.LENGTH_SHORT).show();
                    } else {
                        showAddAltDialog();
                    }
                }
            } else if (view.getId() == ll_act.getId()) {
                // Opening activities by hand hides ll_tanchu and fetches fresh game info; unlike
                // the daily path it tells the user by toast when the list is empty, and a null
                // answer does nothing.
                ll_tanchu.setVisibility(View.GONE);
                DataRequestUtil.getInstance(mContext).getGameInfo(new GameInfoCallBack() {
                    @Override
                    public void getCallBack(GetGameInfo gameInfo) {
                        if (gameInfo != null) {
                            if (gameInfo.getActivityList() != null && gameInfo.getActivityList().size() > 0) {
                                showActivityPanel(gameInfo);
                            } else {
                                Toast.makeText(mContext, "暂无活动", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else if (view.getId() == ll_djj.getId()) {
                startActivity(fVoucherActivity.class);
            } else if (view.getId() == tv_zhux.getId()) {
                // Logout: the manager is told first, then the login screen starts with CLEAR_TOP
                // and CLEAR_TASK and this screen finishes.
                miluSDKManager.cencel();
                Intent intent = new Intent();
                intent.setClass(mContext, LoginViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (view.getId() == ll_libao.getId()) {
                startActivity(GiftBagActivity.class);
            } else if (view.getId() == tv_cs.getId()) {
                showTestEnterDialog();
            } else if (view.getId() == rl_zhaunjin.getId()) {
                // When the value stored under sp_key_is_yun equals this fixed literal, only a
                // toast is shown and no jump happens.
                if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
                    Toast.makeText(this, "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The banner jumps only when isJump is 1: "inner" opens the URL in
                        // AdWebViewsActivity, "out" hands it to any app that handles ACTION_VIEW,
                        // and "box" starts another screen through FileUtil. Other types do
                        // nothing, and any exception while reading the banner ends the click.
                        if (DataUtil.getGeneral(mContext).getXhBanner().getIsJump() == 1) {
                            switch (DataUtil.getGeneral(mContext).getXhBanner().getType()) {
                                case "inner":
                                    AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl(), "");
                                    break;
                                case "out":
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    break;
                                case "box":
                                    // For "box", only the text before the first "=" is passed on
                                    // as the target. Example: "pkg.Screen=42" gives "pkg.Screen";
                                    // a URL with no "=" is passed whole.
                                    String[] jumpParts = DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl().split("=");
                                    Log.e("asdasdasda", "D: " + jumpParts[0]);
                                    Log.e("asdasdasda", "onClick: " + DataUtil.getGeneral(mContext).getXhBanner().getJumpUrl());
                                    FileUtil.intentOtherAppWithBundle(mContext, jumpParts[0], "milusdk", "main_zj", "", "", "", "");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                }
            } else if (view.getId() == tv_bianji.getId()) {
                // Toggles edit mode: label and color change, the adapter redraws rows for the new
                // mode, and enterMode flips so onItemClick enters or renames.
                if (enterMode) {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "light_orange")));
                    tv_bianji.setText("完成");
                    getXhListAdapter.addDatas(false);
                    enterMode = false;
                } else {
                    tv_bianji.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "darkgrey")));
                    tv_bianji.setText("编辑");
                    getXhListAdapter.addDatas(true);
                    enterMode = true;
                }

            } else if (view.getId() == tv_tishi.getId()) {
                showAccountTipDialog();
            }
        }

    }

    /**
     * Shows the given text in a fixed 290 by 388 dp dialog that cannot be cancelled, closed by
     * btnCancel or tv_guanbi.
     */
    private void showRebateDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_fanli"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        TextView tv_guanbi = view.findViewById(ResourceUtil.getId(this, "tv_guanbi"));
        Button btnCancel = view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        tv_neirong.setText(content);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290f), DisplayUtil.dip2px(mContext, 388f));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists gameInfo's list through OpenServicesAdapter in a fixed 310 by 358 dp dialog; the local
     * newListView shadows the field, so the alt list is untouched.
     */
    private void showServiceDialog(GetGameInfo gameInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_kf"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), DisplayUtil.dip2px(mContext, 358f));
        dialog.setCancelable(false);
        LinearLayout tv_quxiao = view.findViewById(ResourceUtil.getId(this, "ll_quxiao"));
        ExpandListView newListView = (ExpandListView) view.findViewById(ResourceUtil.getId(this, "newListView"));
        OpenServicesAdapter openServicesAdapter = new OpenServicesAdapter(this);
        newListView.setAdapter(openServicesAdapter);
        openServicesAdapter.addData(gameInfo.getList());
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Generic server alert whose title, content and button text come from the alert info. On the
     * button, copy takes priority over jump, and the dialog closes after either action or when
     * neither applies; tv_close_user only closes it.
     */
    private void multifunctionDialog(final getXhList _getXhList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_multifunction"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 290f), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = (Button) view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tvTitle = (TextView) view.findViewById(ResourceUtil.getId(this, "tvTitle"));
        TextView tv_close_user = view.findViewById(ResourceUtil.getId(this, "tv_close_user"));
        TextView tv_neirong = view.findViewById(ResourceUtil.getId(this, "tv_neirong"));
        tvTitle.setText(_getXhList.getAlertInfo().getTitle());
        tv_neirong.setText(_getXhList.getAlertInfo().getContent());
        btnCancel.setText(_getXhList.getAlertInfo().getButton());
        tv_close_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_getXhList.getAlertInfo().isCopy()) {
                    StringUtil.copyContent(mContext, _getXhList.getAlertInfo().getCopyContent());
                } else if (_getXhList.getAlertInfo().isJump()) {
                    // Each jump type maps to one target: "sdk" and "newsId" both open the value in
                    // AdWebViewsActivity, most others start a screen through FileUtil with the
                    // value as an extra, and a type not listed here only closes the dialog.
                    switch (_getXhList.getAlertInfo().getJumpType()) {//跳转类型：browser浏览器，submitRebate提交返利申请，gameId游戏详情，newsId新闻详情，monthCard月卡，sdk sdk详情，onlineRecharge个人中心在线充值页面
                        case "sdk":
                            AdWebViewsActivity.startAction(mContext, _getXhList.getAlertInfo().getValue(), "");
                            break;
                        case "newsId":
                            AdWebViewsActivity.startAction(mContext, _getXhList.getAlertInfo().getValue(), "");
                            break;
                        case "gameId":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.GameDetailActivity", "maiyou_gameid", _getXhList.getAlertInfo().getValue(), "gameName", "1", "type", "11");
                            break;
                        case "submitRebate":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "", "", "", "", "", "");
                            break;
                        case "memberRecharge":
                            FileUtil.intentAppWithBundleValueInt(mContext, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "type", 4, "", 0, "", 0);
                            break;
                        case "monthCard":
                            FileUtil.intOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "url", "http://portal.example/home/monthCard/index_v2103", "type", 2, "", "");
                            break;
                        case "onlineRecharge":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.manager.activity.PayWebActivity", "", "", "", "", "", "");
                            break;
                        case "doTask":
                            FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.MainActivity", "milusdk", "main_zj", "", "", "", "");
                            break;
                        case "tradeId":
                            // An empty value opens a list screen; a non-empty value opens a detail
                            // screen for that id.
                            if (TextUtils.isEmpty(_getXhList.getAlertInfo().getValue())) {
                                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.HomeTradeActivity", "", "", "", "", "haveBackImg", true);
                            } else {
                                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.TradeDetailActivity", "tradeId", _getXhList.getAlertInfo().getValue(), "gameName", "", "", "");
                            }
                            break;
                        case "browser":
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // "browser" hands the value as a URI to any app handling ACTION_VIEW,
                            // started from mContext.
                            Uri content_url = Uri.parse(_getXhList.getAlertInfo().getValue());
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                            break;
                    }

                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Fixed text about alts. The variable names are swapped against the view ids: tv_titles holds
     * view tv_title (the heading) and tv_neirong holds view tv_titles (the body).
     */
    private void showAccountTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = (Button) view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_neirong = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_neirong.setText("     小号创建后可修改昵称方便记忆；解决同区服玩多个角色需要重复创建账号问题，同时也避免账号过多不易记住的问题。");
        tv_titles.setText("关于小号");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same layout as the tip dialog, filled with the general config's alt notice; showMemberInfo
     * opens it only when that notice is non-empty.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnCancel = (Button) view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        tv_titles.setText(DataUtil.getGeneral(mContext).getAltNotice());
        tv_title.setText("温馨提示");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Real-name notice: content and title each replace the layout's default only when the config
     * gives a non-empty value; a null notice keeps both defaults.
     */
    private void showRealNameNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "dialog_wxts"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        Button btnCancel = (Button) view.findViewById(ResourceUtil.getId(this, "btnCancel"));
        TextView tv_title = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_title"));
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_titles"));
        if (DataUtil.getGeneral(mContext).getRealNameNotice() != null) {
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getContent())) {
                tv_titles.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getContent());
            }
            if (!TextUtils.isEmpty(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle())) {
                tv_title.setText(DataUtil.getGeneral(mContext).getRealNameNotice().getTitle());
            }

        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Time of the last handled click in epoch ms; starting at 0 means the first click always
     * passes.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in ms between two handled clicks in onClick.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;


}
