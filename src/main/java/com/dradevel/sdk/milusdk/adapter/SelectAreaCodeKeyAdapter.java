/*
 * Shows area codes grouped under index keys. Each RecyclerView row prints its key and hosts a
 * nested list, fed by a new SelectAreaCodeAdapter that holds that group's entries. A tap inside a
 * nested list goes up to the single OnCallBackListener given at construction, as text naming both
 * the group position and the item position.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.OnCallBackIntListener;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.OnCallBackListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import java.util.List;

public class SelectAreaCodeKeyAdapter extends RecyclerView.Adapter<SelectAreaCodeKeyAdapter.ViewHolder> {
    public List<AreaCodeBean> mList;
    Context mContext;
    OnCallBackListener onCallBackListener;
    public SelectAreaCodeKeyAdapter(Context ctx, List<AreaCodeBean> areaCodeBeans, OnCallBackListener onCallBackListener) {
        mContext = ctx;
        mList = areaCodeBeans;
        this.onCallBackListener=onCallBackListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are not applied to
        // the row.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "item_select_area_code_key"), null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AreaCodeBean bean = mList.get(position);
        holder.tv_key.setText(bean.getKey());
        // A fresh inner adapter is built on every bind, so no nested list state carries over when
        // a row holder is reused for another group.
        SelectAreaCodeAdapter adapter=new SelectAreaCodeAdapter(mContext);
        holder.list_view.setAdapter(adapter);
        adapter.addData(bean.getData(), new OnCallBackIntListener() {
            @Override
            public void getCallBack(int msgInt) {
                // Sends the group index and the child index joined by a dash. For example, group 2
                // and item 5 give "2-5", so the receiver must split on the dash to get both.
                onCallBackListener.callBack(position+"-"+msgInt);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_key;
        private ExpandListView list_view;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
            list_view = (ExpandListView) itemView.findViewById(ResourceUtil.getId(mContext, "list_view"));
            tv_key = (TextView) itemView.findViewById(ResourceUtil.getId(mContext, "tv_key"));
        }
    }
}
