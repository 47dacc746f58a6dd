/*
 * Shows the beans of GetRechargeinfo.Paylist, one per reused row. Pay type, time, recharge amount,
 * paid amount, role name and server name each go to their own text view. addData appends and
 * removeItem and clearData shrink the list; each change calls notifyDataSetChanged so the list
 * rebinds.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetRechargeinfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ReChargeAdapter extends BaseAdapter {

    private List<GetRechargeinfo.Paylist> mDatas = new ArrayList<GetRechargeinfo.Paylist>();
    private Context context;
    private String type;

    public ReChargeAdapter(Context con) {
        super(con);
        context = con;
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData(List<GetRechargeinfo.Paylist> modelList) {

        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_recharge_adapter"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        GetRechargeinfo.Paylist item = mDatas.get(position);

        viewHolder.tv_name.setText(item.getPayType());
        // Any exception from parsing or formatting the time, such as a null or non-numeric value,
        // blanks the field. Setting the empty text matters because a reused row would otherwise
        // keep the previous record's time.
        try {

            // Seconds times 1000 gives milliseconds, so "5" becomes 5000 before TimeUtil formats
            // it with dateFormatYMDHMS.
            viewHolder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, Long.decode(item.getRechargeTime()) * 1000));
        } catch (Exception e) {
            viewHolder.tv_time.setText("");
        }

        // Both amounts are set as the bean returns them, with no parsing or unit added.
        viewHolder.tv_jine.setText(item.getRechargeAmount());


        viewHolder.tv_shiji.setText(item.getPayAmount());

        viewHolder.tv_jiaose.setText(item.getRolename());

        viewHolder.tv_qufu.setText(item.getServername());
        return convertView;
    }


    /**
     * One Holder per inflated row keeps its six text views, found once in initView and read back
     * from the view tag.
     */
    class Holder {


        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_jine;
        private TextView tv_shiji;
        private TextView tv_jiaose;
        private TextView tv_qufu;

        void initView(View convertView) {

            tv_name = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_name"));
            tv_time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_time"));
            tv_jine = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_jine"));
            tv_shiji = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_shiji"));
            tv_jiaose = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_jiaose"));
            tv_qufu = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_qufu"));

        }
    }

}
