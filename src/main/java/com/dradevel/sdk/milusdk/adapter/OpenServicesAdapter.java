/*
 * Lists the beans of GetGameInfo.KaifuList. Each row shows getName and getStartTime, the time
 * formatted with TimeUtil.dateFormat. The list grows only through addData and shrinks through
 * removeItem or clearData. getView reuses rows through a Holder kept as the view tag.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenServicesAdapter extends BaseAdapter {

    private List<GetGameInfo.KaifuList> mDatas = new ArrayList<GetGameInfo.KaifuList>();
    private Context context;
    private String type;

    public OpenServicesAdapter(Context con) {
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

    /**
     * Appends after the current entries; an empty list still triggers a redraw.
     */
    public void addData(List<GetGameInfo.KaifuList> modelList) {

        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_open_service"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        GetGameInfo.KaifuList item = mDatas.get(position);
        viewHolder.tv_server_name.setText(item.getName());
        // getStartTime is read as seconds: Long.decode parses it, and multiplying by 1000 gives
        // milliseconds, so "90" becomes 90000. A value Long.decode rejects throws
        // NumberFormatException out of getView.
        viewHolder.tv_kf_time.setText(TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(item.getStartTime()) * 1000));

        return convertView;
    }


    /**
     * Caches the two text views of one row so that rebinding skips findViewById.
     */
    class Holder {


        private TextView tv_server_name;
        private TextView tv_kf_time;

        void initView(View convertView) {

            tv_server_name = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_server_name"));
            tv_kf_time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_kf_time"));

        }
    }

}
