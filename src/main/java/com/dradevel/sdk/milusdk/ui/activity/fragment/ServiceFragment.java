/*
 * Shows a customer-service contact screen. instantiateView inflates the root, and initView binds
 * the list and back button, asks the presenter for contact data and wraps an expandable FAQ list
 * in a header and a footer. When getKefuSuccess is called, the result is kept in kefuInfos and
 * used to fill the texts, hide rows whose values are empty or null, and attach the FAQ adapter.
 * onClick is the shared listener for the back button and the contact rows. Until kefuInfos is set
 * it ignores every tap except back; after that it copies values to the clipboard, opens the dialer
 * or launches other apps through intents.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.IssueslistActivity;
import com.dradevel.sdk.milusdk.ui.activity.contract.ServiceContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.ServicePresenter;
import com.dradevel.sdk.milusdk.util.CustomExpandableListView;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;

/**
 * 联系客服
 */

public class ServiceFragment extends BasesFragment<ServicePresenter> implements ServiceContract.View, View.OnClickListener {
    /**
     * Root view inflated in instantiateView; initView looks up the list and back button in it, so
     * instantiateView must run first.
     */
    View view;
    CustomExpandableListView faqListView;
    TextView tv_kefu_time, rlCallKefu, rlEmailFuzhi, rlFaceGuanzhu, rlLineFuzhi, rlCallTousu, tv_vip_qq_num,
            tv_weixin, tv_qq, tv_phone;
    TextView tv_email, tv_facebook, tv_line, tv_qq_group, tv_kefu_type, tv_vip_kefu_qq_name, tv_tsdh, rl_qq_group;

    RelativeLayout rl_phone, rl_emal, rl_facebook, rl_line, rl_qqq;
    RelativeLayout rl_wx, rl_kefu_wx;
    TextView tv_vip_wx, tv_wx, tv_vip_qq, rl_wx_fuzhi, tv_vip_kefu_wx_name;
    LinearLayout ll_vip_tishi;
    /**
     * Stays null until getKefuSuccess runs. onClick checks it before use, and the child-click
     * listener only fires after the adapter is set in that same callback.
     */
    KefuInfo kefuInfos;
    FaqAdapter demoAdapter;
    TextView back_img, tv_top_zhan;
    private final static String ACTION_APP_MESSAGE = "com.sqtech.sqcloud.APP_MESSAGE";

    /**
     * The intent argument is ignored; each call returns a new fragment with no arguments.
     */
    public static ServiceFragment newInstance(Intent intent) {
        return new ServiceFragment();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here and its
        // root layout params are not resolved against it.
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_service"), null, false);
        return view;

    }

    @Override
    public void initView() {
        // The list is looked up under the id named "viewPage" and assigned to a
        // CustomExpandableListView field.
        faqListView = view.findViewById(ResourceUtil.getId(mContext, "viewPage"));
        back_img = view.findViewById(ResourceUtil.getId(mContext, "back_img"));
        tv_top_zhan = view.findViewById(ResourceUtil.getId(mContext, "tv_top_zhan"));
        tv_top_zhan.setVisibility(View.VISIBLE);

        // getKefuSuccess writes into header and footer views that initHeaderView creates below, so
        // the response has to arrive after that method returns.
        mPresenter.getKefu();
        back_img.setOnClickListener(this);
        initHeaderView();
    }

    /**
     * Builds the header and footer views that scroll with the FAQ list, routes their taps to
     * onClick, and sets the list's group, child and expand listeners.
     */
    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View headerView = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "menu_header_service"), null);
        tv_kefu_time = headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_time"));
        tv_qq = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq"));
        tv_phone = headerView.findViewById(ResourceUtil.getId(mContext, "tv_phone"));
        rl_phone = headerView.findViewById(ResourceUtil.getId(mContext, "rl_phone"));
        rl_emal = headerView.findViewById(ResourceUtil.getId(mContext, "rl_emal"));
        rl_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "rl_facebook"));
        rl_line = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line"));
        tv_email = headerView.findViewById(ResourceUtil.getId(mContext, "tv_email"));
        tv_facebook = headerView.findViewById(ResourceUtil.getId(mContext, "tv_facebook"));
        tv_line = headerView.findViewById(ResourceUtil.getId(mContext, "tv_line"));
        tv_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "tv_qq_group"));
        tv_weixin = headerView.findViewById(ResourceUtil.getId(mContext, "tv_weixin"));
        rlCallKefu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_call_kefu"));
        rlEmailFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_email_fuzhi"));
        rlFaceGuanzhu = headerView.findViewById(ResourceUtil.getId(mContext, "rl_face_guanzhu"));
        rlLineFuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_line_fuzhi"));
        rl_qq_group = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qq_group"));
        rl_qqq = headerView.findViewById(ResourceUtil.getId(mContext, "rl_qqq"));
        tv_vip_wx = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_wx"));
        rl_kefu_wx = headerView.findViewById(ResourceUtil.getId(mContext, "rl_kefu_wx"));
        rl_wx = headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx"));
        tv_wx = headerView.findViewById(ResourceUtil.getId(mContext, "tv_wx"));
        tv_vip_qq = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq"));
        tv_kefu_type = headerView.findViewById(ResourceUtil.getId(mContext, "tv_kefu_type"));
        tv_vip_kefu_qq_name = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_qq_name"));
        tv_vip_kefu_wx_name = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_kefu_wx_name"));
        tv_vip_qq_num = headerView.findViewById(ResourceUtil.getId(mContext, "tv_vip_qq_num"));
        ll_vip_tishi = headerView.findViewById(ResourceUtil.getId(mContext, "ll_vip_tishi"));
        rl_wx_fuzhi = headerView.findViewById(ResourceUtil.getId(mContext, "rl_wx_fuzhi"));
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
        LayoutInflater inflater1 = LayoutInflater.from(mContext);
        // The footer holds the complaint phone row, filled later from getComplaint_tel.
        View footView = inflater1.inflate(ResourceUtil.getLayoutId(mContext, "menu_foot_service"), null);
        tv_tsdh = footView.findViewById(ResourceUtil.getId(mContext, "tv_tsdh"));
        rlCallTousu = footView.findViewById(ResourceUtil.getId(mContext, "rl_call_tousu"));
        rlCallTousu.setOnClickListener(this);
        // Header and footer are added before any adapter is set, which older ListView versions
        // required for addHeaderView.
        faqListView.addHeaderView(headerView);
        faqListView.addFooterView(footView);
        faqListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list run its default expand and collapse on a group
                // tap.
                return false;
            }
        });
        //条目点击事件
        faqListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition counts only groups, not the header, so it indexes getFaq()
                // directly. childPosition is not used: any child under group 2 opens the issue
                // list for FAQ entry 2.
                IssueslistActivity.startAction(mContext, kefuInfos.getFaq().get(groupPosition));
                return false;
            }
        });
        //每次只能展开一个item
        faqListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The adapter is non-null here because a group can only expand after setAdapter.
                // With 4 groups, expanding group 2 collapses groups 0, 1 and 3.
                int groupCount = faqListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        faqListView.collapseGroup(i);
                    }
                }
            }
        });

    }

    /**
     * Stores the result first so onClick can use it, then fills the header and footer and attaches
     * the FAQ adapter.
     */
    @Override
    public void getKefuSuccess(KefuInfo kefuInfo) {
        this.kefuInfos = kefuInfo;
        tv_kefu_time.setText("在线时间：" + kefuInfo.getKefu_info().getOnline_time());
        tv_vip_qq_num.setText(kefuInfo.getKefu_info().getQq());

        // The private-manager case shows the QQ and WeChat titles, the hint block and the WeChat
        // row. Otherwise fixed labels are used and both the hint and the WeChat row are hidden.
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
        // Tel and email must be non-null because equals is called on them; only an exact empty
        // string hides the row.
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
        // Facebook and Line rows are hidden only for null, so an empty string still shows the row.
        // The Facebook row is keyed on the link but shows the name.
        if (kefuInfo.getKefu_info().getFacebook_link() == null) {
            rl_facebook.setVisibility(View.GONE);
        } else {
            tv_facebook.setText(kefuInfo.getKefu_info().getFacebook_name());
            rl_facebook.setVisibility(View.VISIBLE);
        }
        if (kefuInfo.getKefu_info().getLine_name() == null) {
            rl_line.setVisibility(View.GONE);
        } else {
            tv_line.setText(kefuInfo.getKefu_info().getLine_name());
            rl_line.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty hides the QQ group row for both null and empty values.
        if (TextUtils.isEmpty(kefuInfo.getKefu_info().getQq_group())) {
            rl_qqq.setVisibility(View.GONE);
        } else {
            tv_qq_group.setText(kefuInfo.getKefu_info().getQq_group());
            rl_qqq.setVisibility(View.VISIBLE);
        }
        // The complaint number goes in the footer, with a note that it handles complaints only.
        tv_tsdh.setText(kefuInfo.getComplaint_tel() + "（仅处理投诉问题）");
        // The same FAQ list is passed for both constructor arguments.
        demoAdapter = new FaqAdapter(mContext, kefuInfo.getFaq(), kefuInfo.getFaq());
        faqListView.setAdapter(demoAdapter);
        // A null group indicator removes the default expand arrow from each group row.
        faqListView.setGroupIndicator(null);
    }

    /**
     * On failure kefuInfos stays null, so every contact tap is ignored and only the back button
     * works.
     */
    @Override
    public void getKefuFail() {

    }

    /**
     * One listener for all clickable views, dispatched by comparing view ids. Each branch after
     * the guard reads kefuInfos.
     */
    @Override
    public void onClick(View v) {
        // 客服信息返回之前，联系方式还不可用
        if (kefuInfos == null && v.getId() != back_img.getId()) {
            return;
        }
        if (v.getId() == tv_vip_qq.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq(), "客服QQ已复制到剪切板");
            try {
                // The QQ number is copied first, then QQ is opened through its mqqwpa chat scheme.
                // Any exception, including no app to handle it, is swallowed, and the copied
                // number stays on the clipboard.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuInfos.getKefu_info().getQq();
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (Exception e) {
            }
        } else if (v.getId() == rl_wx_fuzhi.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getWechat_public_number_title(), "微信公众号已复制到剪切板");
        } else if (v.getId() == tv_weixin.getId()) {
            // WeChat is opened only when DeviceUtil reports it as available; otherwise a toast
            // asks the user to install it, and nothing is copied.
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
            // Opens the QR dialog with the image URL of the private manager's WeChat account.
            showWeixinQrCodeDialog(kefuInfos.getKefu_info().getKefu_weixin_qrcode());
        } else if (v.getId() == rlCallKefu.getId()) {
            // When the stored "sp_key_is_yun" value equals this string, dialing is replaced by a
            // toast. Any other or missing value goes on to the dialer.
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + kefuInfos.getKefu_info().getTel());
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } else if (v.getId() == rlEmailFuzhi.getId()) {
            // Email and Line values are copied with copyContent, which takes no custom message,
            // unlike the copyContents calls.
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getEmail());
        } else if (v.getId() == rlFaceGuanzhu.getId()) {
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                // The same flag check as the dial branch gates opening the Facebook link in a
                // viewer app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uri.parse is called on the stored Facebook link directly.
                Uri content_url = Uri.parse(kefuInfos.getKefu_info().getFacebook_link());
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } else if (v.getId() == rlLineFuzhi.getId()) {
            StringUtil.copyContent(mContext, kefuInfos.getKefu_info().getLine_name());
        } else if (v.getId() == rlCallTousu.getId()) {
            if ("云手机".equals(SPUtils.getSharedStringData(getActivity(), "sp_key_is_yun"))) {
                Toast.makeText(getActivity(), "请返回盒子，进行此操作", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the footer's complaint number, not the customer-service tel.
                Uri data = Uri.parse("tel:" + kefuInfos.getComplaint_tel());
                intent.setData(data);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        } else if (v.getId() == rl_qq_group.getId()) {
            StringUtil.copyContents(mContext, kefuInfos.getKefu_info().getQq_group(), "QQ群已复制到剪切板");
            // Joining uses a separate group key, while the displayed group number is what gets
            // copied.
            DeviceUtil.joinQQGroup(mContext, kefuInfos.getKefu_info().getQq_group_key());
        } else if (v.getId() == back_img.getId()) {
            // Back finishes the whole host activity instead of popping the fragment.
            getActivity().finish();
        }
    }

    /**
     * Shows a non-cancelable dialog with the WeChat QR image. Its save button stores the shown
     * image to the gallery and tries to open WeChat.
     */
    private void showWeixinQrCodeDialog(String imgurl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ResourceUtil.getStyleId(getActivity(), "Dialog"));
        final AlertDialog dialog = builder.create();
        // show() comes first so the dialog window exists when its content view and width are
        // replaced.
        dialog.show();
        View view = View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "pop_service_weixin"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        // Back key and outside taps do not close the dialog; only the dismiss icon or the save
        // button do.
        dialog.setCancelable(false);
        //对话框的宽高
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_dismiss = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "img_dismiss"));
        ImageView iv_wx_rwm = (ImageView) view.findViewById(ResourceUtil.getId(getActivity(), "iv_wx_rwm"));
        TextView tv_exchange = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "tv_exchange"));
        // The QR image is loaded from the given URL into iv_wx_rwm.
        ImageLoaderUtils.displayCornersno(mContext, iv_wx_rwm, imgurl);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存图片到本地
                Bitmap bitmap = DeviceUtil.getCacheBitmapFromView(mContext, iv_wx_rwm);
                // The saved bitmap is taken from the ImageView, so it is whatever that view
                // currently shows, not a fresh download of the URL.
                DeviceUtil.saveImageToGallery(mContext, bitmap);

                if (DeviceUtil.isWeixinAvailable(mContext)) {
                    try {
                        Uri uri = Uri.parse("weixin://");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Launched through mContext rather than the fragment's startActivity. If
                        // this throws, the dialog is dismissed and the code still goes on to the
                        // toast.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
                // The toast and the final dismiss run on every path. Calling dismiss again on a
                // dialog that is already closed has no effect.
                Toast.makeText(mContext, "微信二维码已保存至本地，请打开扫一扫添加客服", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
