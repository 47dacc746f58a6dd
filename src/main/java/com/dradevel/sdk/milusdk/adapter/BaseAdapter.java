package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 列表适配器基类
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater layoutInflater;

    public BaseAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void removeItem(int position) {
    }

    public void clearData() {
    }
}
