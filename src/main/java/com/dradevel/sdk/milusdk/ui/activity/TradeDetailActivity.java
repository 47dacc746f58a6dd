/*
 * Shows the details of one trade listing, looked up by an id passed in the launching intent.
 * initView binds the views, hides the listing container and asks mPresenter.getTrade(id) for the
 * data. The presenter reports back through getTradeSuccess or getTradeFail. getTradeSuccess stores
 * the result in tradeInfo, fills every view and shows the container. getTradeFail simply closes
 * the screen. The confirm button then starts the app named by DataUtil.getPackName with the trade
 * ids as extras. If that package has no launch intent, it opens the URL from
 * DataUtil.getGeneral(...).getAppUrl() with a VIEW intent instead. tradeInfo and sourceImgs are
 * written by the success callback and read later by the click handlers.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.GridViewAdapter;
import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.TradeDetailContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.TradeDetailPresenter;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailActivity extends BaseActivity<TradeDetailPresenter> implements TradeDetailContract.View, View.OnClickListener {

    ImageView game_icon;
    ImageView trade_checked_icon;
    TextView game_name;
    TextView game_intro;
    TextView trade_time_type;
    TextView trade_time_text;
    TextView trade_xh_text;
    TextView trade_price_text;
    TextView trade_qf_text;
    TextView trade_device_type_text;
    TextView trade_charge_text;
    TextView trade_title_text;
    TextView trade_content_text;
    TextView trade_fail_text;
    TextView back_img;
    TextView title_text;
    TextView trade_pwd_text;
    LinearLayout title_view_parent;
    LinearLayout game_info_parent;
    LinearLayout pwd_parent;
    LinearLayout trade_fail_parent;
    LinearLayout trade_view_parent;
    Button ensure_btn;
    GridView pic_parent;
    RelativeLayout rl_webView;
    WebView webView;


    /**
     * Extra "id" from the intent; it may be null or empty, and onClick picks which extras to
     * forward based on that.
     */
    String id;
    /**
     * Null until getTradeSuccess runs; the confirm-button branch of onClick dereferences it, so
     * that handoff needs a loaded listing.
     */
    TradeDetailInfo tradeInfo;
    GridViewAdapter adapter;
    private boolean isFistLoad = true;
    /**
     * Full-size image URLs, appended in the same order as the picture list, so grid position i in
     * the item click maps to index i here.
     */
    final ArrayList<String> sourceImgs = new ArrayList<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen, and
     * FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above an existing instance.
     */
    public static void startAction(Context mContext, String id) {
        Intent intent = new Intent(mContext, TradeDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(TradeDetailActivity.this, "act_trade_detail"));
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        game_icon = (ImageView) findViewById(ResourceUtil.getId(this, "game_icon"));
        trade_checked_icon = (ImageView) findViewById(ResourceUtil.getId(this, "trade_checked_icon"));
        game_name = (TextView) findViewById(ResourceUtil.getId(this, "game_name"));
        game_intro = (TextView) findViewById(ResourceUtil.getId(this, "game_intro"));
        trade_time_type = (TextView) findViewById(ResourceUtil.getId(this, "trade_time_type"));
        trade_time_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_time_text"));
        trade_xh_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_xh_text"));
        trade_price_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_price_text"));
        trade_qf_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_qf_text"));
        trade_device_type_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_device_type_text"));
        trade_charge_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_charge_text"));
        trade_title_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_title_text"));
        trade_content_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_content_text"));
        trade_fail_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_fail_text"));
        trade_pwd_text = (TextView) findViewById(ResourceUtil.getId(this, "trade_pwd_text"));
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        title_text = (TextView) findViewById(ResourceUtil.getId(this, "title_text"));
        title_view_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "title_view_parent"));
        game_info_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "game_info_parent"));
        pwd_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "pwd_parent"));
        trade_fail_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "trade_fail_parent"));
        trade_view_parent = (LinearLayout) findViewById(ResourceUtil.getId(this, "trade_view_parent"));
        ensure_btn = (Button) findViewById(ResourceUtil.getId(this, "ensure_btn"));
        pic_parent = (GridView) findViewById(ResourceUtil.getId(this, "pic_parent"));
        rl_webView = (RelativeLayout)findViewById(ResourceUtil.getId(this,"rl_webView"));
        webView = (WebView)findViewById(ResourceUtil.getId(this,"webView"));
        // Kept hidden so no empty placeholders show while the request runs; getTradeSuccess makes
        // it visible again.
        trade_view_parent.setVisibility(View.GONE);
        ensure_btn.setOnClickListener(this);
        back_img.setOnClickListener(this);
        // The result arrives through getTradeSuccess or getTradeFail, which the presenter calls
        // via TradeDetailContract.View.
        mPresenter.getTrade(id);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == ensure_btn.getId()) {
            // When the shared preference "sp_key_is_yun" holds "云手机", the handoff is refused and a
            // toast asks the user to go back to the box.
            if ("云手机".equals(SPUtils.getSharedStringData(this, "sp_key_is_yun"))) {
                Toast.makeText(this, "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which selects the fallback branch below.
                Intent intent = getPackageManager().getLaunchIntentForPackage(DataUtil.getPackName(this));
                if (intent != null) {
                    // With a non-empty intent id, type "1" and value1 carry it. Otherwise value2
                    // carries the id from the loaded listing. gameName is added in both cases.
                    if (!TextUtils.isEmpty(id)) {
                        intent.putExtra("type", "1");
                        intent.putExtra("value1", id);
                    } else {
                        intent.putExtra("value2", tradeInfo.getId());
                    }
                    intent.putExtra("gameName", tradeInfo.getGame().getName());
                    // setFlags replaces any flags on the launch intent; NEW_TASK starts the other
                    // app in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(DataUtil.getGeneral(mContext).getAppUrl());
                    intent1.setData(content_url);
                    startActivity(intent1);
                }
            }
        }
    }

    @Override
    public void getTradeSuccess(final TradeDetailInfo info) {
        // Everything runs inside one try, so an exception stops filling at that point and is only
        // logged. The container has already been made visible, so later fields keep their layout
        // defaults.
        try {
            tradeInfo = info;
            trade_view_parent.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRound(this.mContext, game_icon, info.getGame().getImg().getThumb(), ResourceUtil.getMipapId(this, "toux"));
            game_name.setText(tradeInfo.getGame().getName());
            trade_xh_text.setText(tradeInfo.getAltAlias());
            trade_qf_text.setText(tradeInfo.getServerName());

            // Maps the os value to a device hint: "android" means Android only, "" means both
            // platforms, "ios" means iOS only. Any other value leaves the text unchanged, and null
            // clears it.
            if (tradeInfo.getOs() != null) {
                switch (tradeInfo.getOs()) {
                    case "android":
                        trade_device_type_text.setText("（仅适用于安卓端）");
                        break;
                    case "":
                        trade_device_type_text.setText("（适用于双端）");
                        break;
                    case "ios":
                        trade_device_type_text.setText("（仅适用于苹果端）");
                        break;
                    default:
                        break;
                }
            }else {
                trade_device_type_text.setText("");
            }

            trade_time_type.setText("上架时间：");
            // The added time is a string of seconds. Long.decode also accepts 0x or # hex and
            // treats a leading 0 as octal. It is multiplied by 1000 for milliseconds, so "86400"
            // becomes 86400000.
            trade_time_text.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHM, Long.decode(tradeInfo.getAddedTime()) * 1000));
            trade_time_type.setTextColor(Color.parseColor("#788882"));
            trade_time_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "color_3")));
            trade_price_text.setText("¥" + tradeInfo.getPrice());
            // Days between now and the account creation time, with the creation time converted
            // from seconds to milliseconds as above.
            int createDays = TimeUtil.getOffsetDays(System.currentTimeMillis(),
                    Long.decode(tradeInfo.getAltCreateTime()) * 1000);

            trade_charge_text.setText("此号已创建" + createDays + "天，实际累充:" + tradeInfo.getAltRechargeAmount() + "元");
            trade_title_text.setText(tradeInfo.getTitle());
            List<TradeDetailInfo.imgslist> picList = tradeInfo.getImgs();
            if (picList != null && picList.size() > 0) {
                for (int i = 0; i < picList.size(); i++) {
                    picList.get(i).getThumb();
                    sourceImgs.add(picList.get(i).getSource());
                }
            }
            // The adapter gets the raw picList, which may be null when the listing has no images.
            adapter = new GridViewAdapter(mContext, picList);
            pic_parent.setAdapter(adapter);
            pic_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // i is the tapped grid position. Viewing starts at that index in sourceImgs,
                    // with the game name passed along.
                    PhotosShowActivity.startAction(mContext, sourceImgs, i, info.getGame().getName());
                }
            });
            // Type "1" shows the plain description, or a stock "seller wrote nothing" text when it
            // is empty. Every other type renders content_html in the WebView and hides the text
            // view.
            if ("1".equals(tradeInfo.getType())) {
                rl_webView.setVisibility(View.GONE);
                trade_content_text.setVisibility(View.VISIBLE);
                trade_content_text.setText(StringUtil.isEmpty(tradeInfo.getDesc()) ? "该卖家很懒，未填写任何描述哦～" : tradeInfo.getDesc());

            } else {
                rl_webView.setVisibility(View.VISIBLE);
                trade_content_text.setVisibility(View.GONE);
                // A null base URL makes the WebView use about:blank as the base, so relative links
                // in the HTML do not resolve against any site.
                webView.loadDataWithBaseURL(null, tradeInfo.getContent_html(), "text/html", "utf-8", null);

            }
        } catch (Exception e) {
            Log.e("milulog", "Exception: " + e);
        }
    }

    @Override
    public void getTradeFail() {
        // No error UI here; a failed lookup just closes the screen.
        finish();
    }
}
