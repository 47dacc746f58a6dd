/*
 * Lists status-bearing beans of RebatedInfo. Each row shows a game name, an icon loaded through
 * ImageLoaderUtils, an amount and a status line. The bean's status code decides the status label,
 * its color, whether a time line appears and whether a reason line is shown. Both tv_ddxq and
 * ll_flxq in a row call FileUtil.intentOtherAppWithBundle with the same fixed activity class name.
 * addAllData replaces the data, addData appends to it, and each change notifies the list.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.OnNoDoubleClickListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RebatedAdapter extends BaseAdapter {

    private List<RebatedInfo.ListBean> modelList = new ArrayList<>();

    public RebatedAdapter(Context context) {
        super(context);
    }

    @Override
    public void removeItem(int position) {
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

    public void addData(List<RebatedInfo.ListBean> monomerModels) {
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    /**
     * clearData empties the list and notifies first, so the list briefly binds zero rows before
     * the new beans arrive with a second notification.
     */
    public void addAllData(List<RebatedInfo.ListBean> monomerModels) {
        clearData();
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_sqmx"), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final RebatedInfo.ListBean itemModel = modelList.get(position);

        holder.game_name.setText(itemModel.getGame_name());
        ImageLoaderUtils.displayCorners(mContext, holder.game_icon, itemModel.getGame_icon(), ResourceUtil.getMipapId(mContext, "game_icon"));

        // The amount is concatenated as is with a fixed suffix, so a null amount shows as the text
        // null.
        holder.money_text.setText(itemModel.getRecharge_amount() + "元");
        // Cleared first because only statuses "0" and "1" write a time. Without this, a reused row
        // of status "2" or "-1" would show the previous entry's submit time.
        holder.time_content.setText("");
        // A String switch needs a non-null status, since it throws NullPointerException on null.
        // Only "0", "1", "2" and "-1" are handled. Any other code leaves the label, its color and
        // the reason line as the reused row last had them.
        switch (itemModel.getStatus()) {

            // For status "0" the submit time comes from getAdd_time in seconds times 1000, so
            // "120" becomes 120000 ms, and the reason line is hidden.
            case "0":
                holder.apply_status.setText("正在审核");
                holder.deal_content_text.setVisibility(View.GONE);
                holder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "orange")));
                /**
                 * 时间戳转时间
                 */
                holder.time_content.setText("提交时间：" + TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;

            case "1":
                holder.apply_status.setText("发放中");
                holder.deal_content_text.setVisibility(View.GONE);
                holder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_ff5")));
                /**
                 * 时间戳转时间
                 */
                holder.time_content.setText("提交时间：" + TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;

            case "2":
                holder.apply_status.setText("已完成");
                holder.deal_content_text.setVisibility(View.GONE);
                holder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "darkgrey")));
                break;
            // Only the "-1" case shows the reason line, built from a fixed prefix and
            // getHandle_remark. Every other handled case hides it, so a reused rejected row loses
            // its reason.
            case "-1":
                holder.apply_status.setText("驳回");
                holder.deal_content_text.setVisibility(View.VISIBLE);
                holder.deal_content_text.setText("驳回原因" + itemModel.getHandle_remark());
                holder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "red")));
                break;
        }

        // Both click targets make the same call with a fixed class name and six empty strings, so
        // the click does not depend on which entry the row shows.
        holder.tv_ddxq.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                FileUtil.intentOtherAppWithBundle(mContext,"com.gznb.game.ui.main.activity.FlsqAlreadyActivity","", "", "","", "","");

            }
        });

        holder.ll_flxq.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                FileUtil.intentOtherAppWithBundle(mContext,"com.gznb.game.ui.main.activity.FlsqAlreadyActivity","", "", "","", "","");
            }
        });

        return convertView;
    }

    /**
     * Holder fields are filled once per inflated row by initView and reused through the view tag.
     */
    class Holder {
        private TextView game_name, apply_status, time_content, money_text, deal_content_text;
        private TextView tv_ddxq;
        private LinearLayout ll_flxq;
        private ImageView game_icon;

        void initView(View convertView) {
            game_name = convertView.findViewById(ResourceUtil.getId(mContext, "game_name"));
            apply_status = convertView.findViewById(ResourceUtil.getId(mContext, "apply_status"));
            time_content = convertView.findViewById(ResourceUtil.getId(mContext, "time_content"));
            money_text = convertView.findViewById(ResourceUtil.getId(mContext, "money_text"));
            deal_content_text = convertView.findViewById(ResourceUtil.getId(mContext, "deal_content_text"));
            game_icon = convertView.findViewById(ResourceUtil.getId(mContext, "game_icon"));
            tv_ddxq = convertView.findViewById(ResourceUtil.getId(mContext, "tv_ddxq"));
            ll_flxq = convertView.findViewById(ResourceUtil.getId(mContext, "ll_flxq"));


        }
    }
}
