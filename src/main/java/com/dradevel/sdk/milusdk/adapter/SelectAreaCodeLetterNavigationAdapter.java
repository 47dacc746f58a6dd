package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.AreaCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 区号列表右侧的首字母导航
 */
public class SelectAreaCodeLetterNavigationAdapter extends BaseAdapter {
    private List<AreaCodeBean> mList = new ArrayList<>();

    public SelectAreaCodeLetterNavigationAdapter(Context context) {
        super(context);
    }

    public void addData(List<AreaCodeBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(11);
        }
        textView.setText(mList.get(position).getKey());
        return textView;
    }
}
