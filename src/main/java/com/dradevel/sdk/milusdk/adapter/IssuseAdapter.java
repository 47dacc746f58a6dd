/*
 * Lists question-and-answer beans: addData appends to modelList and addAllData replaces its
 * contents. getView binds each bean into a reused item_lssuse row whose two text views show getQ
 * and getA. There is no click handling or per-row state, so a row's content depends only on its
 * position.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class IssuseAdapter extends BaseAdapter {

    private List<KefuInfo.FaqBean.ItemsBean> modelList = new ArrayList<>();

    public IssuseAdapter(Context context) {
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

    public void addData(List<KefuInfo.FaqBean.ItemsBean> monomerModels) {
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    public void addAllData(List<KefuInfo.FaqBean.ItemsBean> monomerModels) {
        // clearData notifies once for the empty list before the new items are added and notified
        // again.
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
        // Ids equal positions and shift after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A row is inflated only when no recycled view is offered. The Holder saved as its tag
        // spares repeated findViewById calls on later binds.
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_lssuse"), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final KefuInfo.FaqBean.ItemsBean itemModel = modelList.get(position);

        holder.guide_name.setText(itemModel.getQ());
        holder.guide_content.setText(itemModel.getA());
        return convertView;
    }

    class Holder {
        private TextView guide_name, guide_content;

        void initView(View convertView) {
            guide_name = convertView.findViewById(ResourceUtil.getId(mContext, "guide_name"));
            guide_content = convertView.findViewById(ResourceUtil.getId(mContext, "guide_content"));
        }
    }
}
