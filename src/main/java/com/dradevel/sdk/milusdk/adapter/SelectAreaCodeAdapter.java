/*
 * Shows one group's list of countries with their dialing codes, one row per entry, and reports a
 * tapped row by its position. addData swaps in the list and the tap listener together and then
 * refreshes; getView then fills each row from that list. The context used for inflation is passed
 * to the base class constructor and kept here. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.OnCallBackIntListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaCodeAdapter extends BaseAdapter{
    /**
     * After addData this holds the caller's list object itself, not a copy, so clearData empties
     * that same list.
     */
    public List<AreaCodeBean.DataBean> mList = new ArrayList<>();
    Context mContext;
public SelectAreaCodeAdapter(Context ctx) {
    super(ctx);
    mContext=ctx;
}
    OnCallBackIntListener onCallBackIntListeners;
    /**
     * The listener must be non-null before any row is tapped, because the click handler calls it
     * without a check.
     */
    public void addData(List<AreaCodeBean.DataBean> dataBeans, OnCallBackIntListener onCallBackListeners) {
        mList=dataBeans;
        onCallBackIntListeners=onCallBackListeners;
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        mList.clear();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A ViewHolder is built only for a freshly inflated view; a reused view brings its
            // holder back through getTag.
            convertView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "item_select_area_code"), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaCodeBean.DataBean bean = mList.get(position);
        Log.e("asdasdasdas",bean.getCountryName());
        holder.tv_country.setText(bean.getCountryName());
        // The phone code gets a plus sign in front, so a code of 86 is shown as +86.
        holder.tv_code.setText("+"+bean.getPhoneCode());
        // Only the last row hides its divider. The else branch is needed because a recycled view
        // may arrive with its divider already hidden.
        if (position == mList.size()-1) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row index within this list only; the caller must map it back to the
                // entry.
                onCallBackIntListeners.getCallBack(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_country,tv_code;
        private LinearLayout ll_item;
        private View v_line;

        void initView(View view) {
            v_line = view.findViewById(ResourceUtil.getId(mContext,"v_line"));
            tv_country = (TextView) view.findViewById(ResourceUtil.getId(mContext,"tv_country"));
            tv_code = (TextView) view.findViewById(ResourceUtil.getId(mContext,"tv_code"));
            ll_item = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext,"ll_item"));
        }
    }
}
