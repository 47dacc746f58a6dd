/*
 * Renders voucher cards and lets the user claim one through a network request. addData appends
 * vouchers and sets one display mode for the whole list: 1 means not yet claimed, and anything
 * else means claimed. addAllData replaces the vouchers and keeps the current mode. getView styles
 * each card from the voucher's type, amount, validity window, use rule and game. It also wires
 * three taps: two open a detail dialog for the voucher, and the claim area asks DataRequestUtil to
 * claim it and, on the success message, reports the voucher's game to the item listener. The
 * context and inflater used here come from the base class.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter {
    /**
     * Rows in display order; getCount, getItem and getView all index into this list.
     */
    private List<VouchersInfo.ListBean> modelList = new ArrayList<VouchersInfo.ListBean>();
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Mode shared by all rows and set only by addData. The value 1 shows the claim action and
     * enables the claim request.
     */
    private int types;

    public interface OnItemClickListener {
        void onItemClick(String game_id, String game_name);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public VoucherAdapter(final Context context) {
        super(context);

    }

    @Override public void removeItem(int position) {
        super.removeItem(position);
        modelList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        modelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends, so repeated calls grow the list. The mode from the latest call applies to every
     * row, old and new.
     */
    public void addData(List<VouchersInfo.ListBean> monomerModels, int type) {
        modelList.addAll(monomerModels);
        this.types = type;
        notifyDataSetChanged();
    }

    /**
     * clearData also clears the base class's data and refreshes once before the new items are
     * added and refreshed again.
     */
    public void addAllData(List<VouchersInfo.ListBean> monomerModels) {
        clearData();
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = 16) @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder storeHolder;
        if (null == view) {
            storeHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_voucher"), null);
            storeHolder.initView(view);
            view.setTag(storeHolder);
        } else {
            storeHolder = (Holder) view.getTag();
        }
        final VouchersInfo.ListBean itemModel = modelList.get(i);
        // Colours are reset on every bind because a recycled card may carry another row's styling.
        storeHolder.tv_game_name
                .setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_18")));
        storeHolder.tv_time
                .setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
        storeHolder.tv_gametype
                .setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
        storeHolder.tv_text.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_ea")));
        storeHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext,"djj_shiyongs")));

        // The amount text is parsed and rounded to a whole number. For example, "9.5" shows 10 and
        // "20.00" shows 20. A non-numeric amount throws here.
        storeHolder.tv_jine.setText(Math.round(Float.parseFloat(itemModel.getAmount())) + "");
        storeHolder.tv_game_name.setText(itemModel.getName());
        String startime = itemModel.getStart_time();
        String endtime = itemModel.getEnd_time();
        // Voucher type "1" uses the plain background and hides the VIP label, clearing its text.
        // Any other type uses the VIP background and shows the VIP level description.
        if("1".equals(itemModel.getVoucher_type())){
            storeHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_shiyongs")));
            storeHolder.tv_vipLevel.setVisibility(View.GONE);
            storeHolder.tv_vipLevel.setText("");
        } else {
            storeHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_wlq_vip_bg")));
            storeHolder.tv_vipLevel.setVisibility(View.VISIBLE);
            storeHolder.tv_vipLevel.setText(itemModel.getVip_level_desc());
        }
        if (types == 1) {//未领取的调接口，跳转
            storeHolder.tv_qushiyong.setText("立即领取");
            storeHolder.ll_lingqu.setClickable(true);
            // In claim mode, the colour of the action text also follows the voucher type.
            if("1".equals(itemModel.getVoucher_type())){
                storeHolder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_ea")));
            } else {
                storeHolder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_8F5A0C")));

            }
        } else {
            // In claimed mode, the claim area is marked not clickable and the action text is
            // greyed.
            storeHolder.tv_qushiyong.setText("已领取");
            storeHolder.ll_lingqu.setClickable(false);
            storeHolder.tv_qushiyong
                    .setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
        }
        //使用时间
        if (!"0".equals(startime) && "0".equals(endtime)) {
            // Start and end times are in seconds and are multiplied by 1000 for milliseconds. The
            // value "0" means that bound is not set. For non-null values, the four checks cover
            // each start and end combination, so exactly one of them sets the text: start only,
            // end only, both as a range, or neither.
            storeHolder.tv_time.setText("使用起始时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startime) * 1000));
        }
        if ("0".equals(startime) && !"0".equals(endtime)) {
            storeHolder.tv_time.setText("使用截止时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endtime) * 1000));
        }
        if (!"0".equals(startime) && !"0".equals(endtime)) {
            storeHolder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startime) * 1000)
                    + "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endtime) * 1000));
        }
        if ("0".equals(startime) && "0".equals(endtime)) {
            storeHolder.tv_time.setText("不限制使用时间");
        }

       //类型
        if ("direct".equals(itemModel.getUse_type())) {
            // "direct" vouchers are tied to their own rounded amount; for example, amount "30"
            // gives the rule text with 30. Other use types show either an any-amount label or a
            // minimum spend.
            storeHolder.tv_manjj.setText("仅限" + Math.round(Float.parseFloat(itemModel.getAmount())) + "元档可用");
        } else {
            // Only the spellings "0", "0.0" and "0.00" count as no minimum. A null meet amount
            // throws here.
            if (itemModel.getMeet_amount().equals("0") || itemModel.getMeet_amount().equals("0.0")
                    || itemModel.getMeet_amount().equals("0.00")) {
                storeHolder.tv_manjj.setText("任意金额");
            } else {
                // If formatting the minimum fails, the exception is dropped and the label keeps
                // its previous text.
                try {
                    storeHolder.tv_manjj.setText("满" + StringUtil.getSingleDouble1(itemModel.getMeet_amount()) + "元可用");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }
        // A voucher with a game id names that game; a voucher without one names the game type
        // instead.
        if (!TextUtils.isEmpty(itemModel.getGame_id())) {
            storeHolder.tv_gametype.setText("仅限《" + itemModel.getGame_name() + "》充值使用");
        } else {
            storeHolder.tv_gametype.setText("仅限《" + itemModel.getGame_type() + "》充值使用");
        }
        storeHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the explanation area both open the same dialog for this voucher.
                DialogUtil.showUpdateAppView(mContext,itemModel);
            }
        });
        storeHolder.ll_shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showUpdateAppView(mContext,itemModel);
            }
        });
        storeHolder.ll_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only in claim mode and only for a voucher whose received
                // flag is "0"; for any other card the tap does nothing.
                if (types == 1 && itemModel.getIs_received().equals("0")) {
                    DataRequestUtil.getInstance(mContext).receiveVoucher(itemModel.getId(), new VoucherCallBack() {
                        @Override
                        public void getCallBack(String result) {
                            // 领取失败时 RxSubscriber 已提示服务器的原因
                            if ("领取成功".equals(result)) {
                                // Only the exact success string triggers the listener, which must
                                // be set beforehand. Any other result leaves the card as it is.
                                mOnItemClickListener.onItemClick(itemModel.getGame_id(),itemModel.getGame_name());
                            }
                        }
                    });

                }
            }
        });
        return view;
    }

    class Holder {
        private LinearLayout content_parent;
        private LinearLayout ll_lingqu;
        private LinearLayout ll_shuoming;
        private TextView tv_qushiyong;
        private TextView tv_jine;
        private TextView tv_game_name;
        private TextView tv_manjj;
        private TextView tv_time;
        private TextView tv_text;
        private TextView tv_gametype;
        private TextView tv_vipLevel;
        void initView(View view) {
            tv_qushiyong  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_qushiyong"));
            tv_jine  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_jine"));
            tv_game_name  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_game_name"));
            tv_manjj  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_manjj"));
            tv_time  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_time"));
            tv_text  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_text"));
            tv_gametype  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_gametype"));
            content_parent  = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "content_parent"));
            ll_lingqu  = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_lingqu"));
            ll_shuoming  = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_shuoming"));
            tv_vipLevel  = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_vipLevel"));
        }
    }

}
