/*
 * Lists alternate account aliases, one row each, with an action label whose look depends on a mode
 * flag shared by all rows. addData appends entries and sets the mode. addDatas switches the mode
 * alone and refreshes, so the same list can flip between its two looks without reloading its
 * entries.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class XhListAdapter extends BaseAdapter {
    private List<getXhList.xhlist> mDatas = new ArrayList<getXhList.xhlist>();
    private Context context;
    /**
     * When true, rows show the enter-game action in orange with the you view visible. When false,
     * rows show the edit action in dark grey with the you view hidden.
     */
    private boolean type;

    public XhListAdapter(final Context context) {
        super(context);
        this.context = context;
    }

    @Override public void removeItem(int position) {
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
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Appends and does not clear earlier entries, so call clearData first for a fresh list.
     */
    public void addData(List<getXhList.xhlist> modelList,boolean type) {
        this.type=type;
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }
    public void addDatas(boolean type) {
        this.type=type;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_xhlist"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        // The guard skips binding only when the list is empty; otherwise the row at index i is
        // filled from the list.
        if (mDatas != null && mDatas.size() > 0) {
            getXhList.xhlist item = mDatas.get(i);
            viewHolder.tv_xhName.setText(item.getAlias());
            if (type) {
                // Both branches set text, colour and visibility, so a recycled row never keeps the
                // other mode's look.
                viewHolder.tv_yxOrbj.setText("进入游戏");
                viewHolder.tv_yxOrbj.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(context,"orange1")));
                viewHolder.you.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_yxOrbj.setText("修改");
                viewHolder.tv_yxOrbj.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(context,"darkgrey")));
                // INVISIBLE rather than GONE keeps the view's space, so the label does not shift
                // when the mode changes.
                viewHolder.you.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    class Holder {
        private TextView tv_xhName;
        private TextView tv_yxOrbj,you;

        void initView(View view) {
            tv_xhName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_xhName"));
            tv_yxOrbj = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_yxOrbj"));
            you = (TextView) view.findViewById(ResourceUtil.getId(context, "you"));

        }

    }
}
