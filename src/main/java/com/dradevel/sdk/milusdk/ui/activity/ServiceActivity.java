/*
 * Shows a customer-service screen: a presenter fetches contact data as a KefuInfo, and this
 * activity fills a header of contact rows and a footer complaint number around an expandable FAQ
 * list. initView finds the list, asks the presenter for data and builds the header and footer.
 * getKefuSuccess stores the result in kefuInfos, binds every row and installs the FAQ adapter.
 * onClick sends each tap to copy, dial or open another app, and showVipWeixinDialog shows a
 * QR-code popup. Every click path reads kefuInfos, so each assumes getKefuSuccess has already run.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.FaqAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

/**
 * Acts as the presenter's view callback and as the single click listener for every tappable
 * header, footer and back view; onClick tells them apart by view id.
 */
public class ServiceActivity extends BaseActivity<ServicePresenter> implements ServiceContract.View, View.OnClickListener {

    /**
     * The FAQ list; the contact header and complaint footer are attached to it as list header and
     * footer views, so they scroll with the FAQ entries.
     */
    CustomExpandableListView viewPage;
    TextView back_img;
    TextView tv_kefu_time;
    TextView tv_qq;
    TextView tv_phone;
    RelativeLayout rl_phone;
    RelativeLayout rl_emal;
    RelativeLayout rl_facebook;
    RelativeLayout rl_line;
    TextView tv_email;
    TextView tv_facebook;
    TextView tv_line;
    TextView tv_qq_group;
    TextView tv_weixin;
    TextView rlCallKefu;
    TextView rlEmailFuzhi;
    TextView rlFaceGuanzhu;
    TextView rlLineFuzhi;
    TextView rl_qq_group;
    TextView tv_tsdh;
    TextView rlCallTousu;

    /**
     * Last successful response. It stays null until getKefuSuccess and is read by onClick and the
     * child-click listener.
     */
    KefuInfo kefuInfos;

    /**
     * Ignores its intent argument and returns a bare instance.
     */
    public static ServiceActivity newInstance(Intent intent) {
        return new ServiceActivity();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is looked up by its resource name string instead of an R constant, so that
        // string must match the layout file's name.
        setContentView(ResourceUtil.getLayoutId(this, "fragment_service"));
    }

    @Override
    public void initView() {
        // The list must be found before initHeaderView, which attaches the header and footer to
        // it.
        viewPage = (CustomExpandableListView) findViewById(ResourceUtil.getId(mContext, "viewPage"));
        // The answer comes back through getKefuSuccess or getKefuFail.
        mPresenter.getKefu();
        back_img = (TextView) findViewById(ResourceUtil.getId(mContext, "back_img"));
        back_img.setOnClickListener(this);
        initHeaderView();
    }

    private void initHeaderView() {
        // The header is inflated with no parent and is not in the content view, so its children
        // are found through headerView rather than the activity.
        View headerView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_header_service"), null);
        tv_kefu_time = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time")));
        tv_qq = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq")));
        tv_phone = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_phone")));

        rl_phone = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_phone")));
        rl_emal = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_emal")));
        rl_facebook = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_facebook")));
        rl_line = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_line")));


        tv_email = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_email")));
        tv_facebook = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_facebook")));
        tv_line = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_line")));
        tv_qq_group = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq_group")));
        tv_weixin = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_weixin")));

        rlCallKefu = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu")));
        rlEmailFuzhi = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi")));
        rlFaceGuanzhu = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu")));
        rlLineFuzhi = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi")));
        rl_qq_group = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_qq_group")));

        // Container for the QQ group row; getKefuSuccess hides it when the group number is null or
        // empty.
        rl_qqq = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_qqq")));

        tv_vip_wx = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_wx")));
        rl_kefu_wx = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_kefu_wx")));
        rl_wx = ((RelativeLayout) headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx")));
        tv_wx = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_wx")));
        tv_vip_qq = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq")));
        tv_kefu_type = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_type")));
        tv_vip_kefu_qq_name = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_qq_name")));
        tv_vip_kefu_wx_name = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_wx_name")));
        tv_vip_qq_num = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq_num")));
        ll_vip_tishi = ((LinearLayout) headerView.findViewById(ResourceUtil.getId(mContext, "ll_vip_tishi")));
        rl_wx_fuzhi = ((TextView) headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx_fuzhi")));
        // Every listener here is this activity, so a new tappable view also needs a matching
        // branch in onClick.
        tv_kefu_time.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        rlCallKefu.setOnClickListener(this);
        tv_vip_qq.setOnClickListener(this);
        tv_vip_wx.setOnClickListener(this);
        rlEmailFuzhi.setOnClickListener(this);
        rlFaceGuanzhu.setOnClickListener(this);
        rlLineFuzhi.setOnClickListener(this);
        rl_qq_group.setOnClickListener(this);
        rl_wx_fuzhi.setOnClickListener(this);


        // The footer holds only the complaint phone number and its call button.
        View footView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(this, "menu_foot_service"), null);
        tv_tsdh = ((TextView) footView.findViewById(ResourceUtil.getId(mContext, "tv_tsdh")));

        rlCallTousu = ((TextView) footView.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu")));
        rlCallTousu.setOnClickListener(this);

        // The header and footer are attached here, before getKefuSuccess calls setAdapter, because
        // older ListView versions accept header views only before an adapter is set.
        viewPage.addHeaderView(headerView);
        viewPage.addFooterView(footView);


        viewPage.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the event unconsumed, so the list still expands or
                // collapses the group as usual.
                return false;
            }
        });

        viewPage.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Opens the issue list for the whole FAQ group at groupPosition; childPosition is
                // not used, so every child in a group leads to the same screen.
                IssueslistActivity.startAction(mContext, kefuInfos.getFaq().get(groupPosition));
                return false;
            }
        });

        // Keep only one group expanded at a time
        viewPage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Loops over all groups and collapses each one except the new one: with 4 groups,
                // expanding group 2 collapses groups 0, 1 and 3.
                int groupCount = viewPage.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition)
                        viewPage.collapseGroup(i);
                }
            }
        });
    }

    /**
     * Built in getKefuSuccess; until then the list has no adapter and shows only its header and
     * footer.
     */
    FaqAdapter demoAdapter;
    TextView tv_kefu_type;
    TextView tv_vip_kefu_qq_name;
    TextView tv_vip_kefu_wx_name;
    TextView tv_vip_qq_num;
    LinearLayout ll_vip_tishi;

    @Override
    public void getKefuSuccess(KefuInfo kefuInfo) {
        // Stored first so that click handlers can read the same data that the views show.
        kefuInfos = kefuInfo;
        tv_kefu_time.setText("在线时间：" + kefuInfo.getKefu_info().getOnline_time());
        tv_vip_qq_num.setText(kefuInfo.getKefu_info().getQq());
        // A private manager shows the VIP hint and the WeChat row with titles from the server; the
        // online-service case uses fixed labels and hides both.
        if (kefuInfo.getKefu_info().getIs_private_kefu()) {
            tv_kefu_type.setText("私人经理");
            tv_vip_kefu_qq_name.setText(kefuInfo.getKefu_info().getQq_title());
            ll_vip_tishi.setVisibility(View.VISIBLE);
            tv_vip_kefu_wx_name.setText(kefuInfo.getKefu_info().getKefu_weixin_title());
            rl_kefu_wx.setVisibility(View.VISIBLE);
        } else {
            tv_kefu_type.setText("在线客服");
            tv_vip_kefu_qq_name.setText("QQ在线客服");
            ll_vip_tishi.setVisibility(View.GONE);
            rl_kefu_wx.setVisibility(View.GONE);
        }

        // Phone and email rows are hidden only when the value equals the empty string.
        if (kefuInfo.getKefu_info().getTel().equals("")) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(kefuInfo.getKefu_info().getTel());
            rl_phone.setVisibility(View.VISIBLE);
        }

        if (kefuInfo.getKefu_info().getEmail().equals("")) {
            rl_emal.setVisibility(View.GONE);
        } else {
            tv_email.setText(kefuInfo.getKefu_info().getEmail());
            rl_emal.setVisibility(View.VISIBLE);
        }

        // The Facebook row is shown whenever the link is non-null, even if empty, and it shows the
        // Facebook name rather than the link.
        if (kefuInfo.getKefu_info().getFacebook_link() == null) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(kefuInfo.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);
        }

        // The LINE row is hidden only for a null name; an empty name still shows the row.
        if (kefuInfo.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(kefuInfo.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty covers both null and "", so the QQ group row is hidden in either case.
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getQq_group())) {
            rl_qqq.setVisibility(View.GONE);
        } else {
            tv_qq_group.setText(kefuInfo.getKefu_info().getQq_group());
            rl_qqq.setVisibility(View.VISIBLE);
        }

        // The complaint number comes from the top-level KefuInfo, not from getKefu_info() like the
        // other contact fields.
        tv_tsdh.setText(kefuInfo.getComplaint_tel() + "（仅处理投诉问题）");

        // The same FAQ list is passed for both constructor arguments.
        demoAdapter = new FaqAdapter(mContext, kefuInfo.getFaq(), kefuInfo.getFaq());
        viewPage.setAdapter(demoAdapter);
        // Passing null removes the default expand/collapse arrow from the group rows.
        viewPage.setGroupIndicator(null);
    }

    /**
     * Nothing changes on failure: the header keeps its inflated layout text and no adapter is set.
     */
    @Override
    public void getKefuFail() {

    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped view's id with one stored view; only the first match
        // runs.
        if (v.getId() == tv_vip_qq.getId()) {
            // The QQ number is copied before the chat app is launched, so the user still has it if
            // the launch fails.
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
            try {
                // Opens a QQ chat through the mqqwpa URI scheme; any exception, such as no app
                // handling the scheme, is caught and ignored.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq();//uin是发送过去的qq号码
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {

            }
        } else if (v.getId() == rl_wx_fuzhi.getId()) {
            // Copies only the WeChat public account title and opens no app, unlike the tv_weixin
            // branch below.
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
        } else if (v.getId() == tv_weixin.getId()) {
            // The title is copied and WeChat is opened only when DeviceUtil reports WeChat as
            // available; otherwise a toast asks the user to install it.
            if (DeviceUtil.isWeixinAvailable(mContext)) {
                StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
                try {
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(mContext, "请先安装微信客户端后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == tv_vip_wx.getId()) {
            // Passes the private manager's QR-code image URL to the popup.
            showVipWeixinDialog(kefuInfos.getKefu_info().getKefu_weixin_qrcode());
        } else if (v.getId() == rlCallKefu.getId()) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel());
            intent.setData(data);
            startActivity(intent);
        } else if (v.getId() == rlEmailFuzhi.getId()) {
            // Uses copyContent, not copyContents, and passes no message text.
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());
        } else if (v.getId() == rlFaceGuanzhu.getId()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The stored link is parsed exactly as the server sent it and handed to any app that
            // can view it.
            Uri content_url = Uri.parse(kefuInfos.getKefu_info().getFacebook_link());
            intent.setData(content_url);
            startActivity(intent);
        } else if (v.getId() == rlLineFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());
        } else if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == rlCallTousu.getId()) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Dials the top-level complaint number that the footer displays.
            Uri data = Uri.parse("tel:" + kefuInfos.getComplaint_tel());
            intent.setData(data);
            startActivity(intent);
        } else if (v.getId() == rl_qq_group.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            // Copies the visible group number, then joins using the separate group key rather than
            // the number.
            DeviceUtil.joinQQGroup(mContext, kefuInfos.getKefu_info().getQq_group_key());
        }
    }

    TextView rl_wx_fuzhi;
    RelativeLayout rl_qqq;
    TextView tv_vip_wx;
    TextView tv_vip_qq;
    RelativeLayout rl_kefu_wx;
    TextView tv_wx;
    RelativeLayout rl_wx;

    /**
     * Shows a fixed-width popup holding a QR code that can be saved to the gallery.
     */
    private void showVipWeixinDialog(String imgurl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceUtil.getStyleId(this, "Dialog"));
        final AlertDialog dialog = builder.create();
        // The dialog is shown before its window content is replaced, because an AlertDialog builds
        // its own content on the first show and would overwrite a view set earlier.
        dialog.show();
        View view = View.inflate(this, ResourceUtil.getLayoutId(this, "pop_service_weixin"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Back and outside taps cannot close the dialog; only img_dismiss or tv_exchange close it.
        dialog.setCancelable(false);
        // Width is 310 dp converted to pixels, so it scales with screen density; height wraps the
        // content.
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_dismiss = (ImageView) view.findViewById(ResourceUtil.getId(this, "img_dismiss"));
        ImageView iv_wx_rwm = (ImageView) view.findViewById(ResourceUtil.getId(this, "iv_wx_rwm"));
        TextView tv_exchange = (TextView) view.findViewById(ResourceUtil.getId(this, "tv_exchange"));
        ImageLoaderUtils.displayCornersno(mContext, iv_wx_rwm, imgurl);

        img_dismiss.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               dialog.dismiss();
                                           }
                                       }
        );

        // Save the QR code to the gallery, then try to open WeChat
        tv_exchange.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               // The saved image is captured from the ImageView as
                                               // shown on screen, not downloaded again from imgurl.
                                               DeviceUtil.saveImageToGallery(mContext, DeviceUtil.getCacheBitmapFromView(mContext, iv_wx_rwm));
                                               if (DeviceUtil.isWeixinAvailable(mContext)) {
                                                   try {
                                                       Uri uri = Uri.parse("weixin://");
                                                       Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                       mContext.startActivity(intent);
                                                   } catch (Exception e) {
                                                       dialog.dismiss();
                                                   }
                                               } else {
                                                   dialog.dismiss();
                                               }
                                               // The toast and the final dismiss run on every path,
                                               // whether or not WeChat opened.
                                               Toast.makeText(mContext, "微信二维码已保存至本地，请打开扫一扫添加客服", Toast.LENGTH_SHORT).show();
                                               dialog.dismiss();
                                           }
                                       }
        );
    }
}
