/*
 * Renders one indicator dot per activity entry and highlights the dot at the selected index.
 * Callers move the highlight with updatePos, which stores the index and redraws every row; getView
 * then compares each row position with that index to pick the selected or unselected drawable. The
 * list given to the constructor is kept by reference, so changes to it show up on the next redraw.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

public class ActivePointAdapter extends BaseAdapter {
    private List<GetGameInfo.ActivityBean> mDatas;
    /**
     * Index of the highlighted dot. It starts at 0, so the first dot is selected until updatePos
     * is called, and a value outside 0..getCount()-1 leaves every dot unselected.
     */
    private int pos = 0;
    private Context context;
    public ActivePointAdapter(Context context, List<GetGameInfo.ActivityBean> goodInfoList) {
        super(context);
        mDatas = goodInfoList;
        this.context = context;
    }
    public void updatePos(int pos) {
        this.pos = pos;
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
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_point"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        // Both branches set a background so that a recycled row never keeps the highlight from the
        // position it showed before.
        if (pos == i) {
            viewHolder.v_point.setBackgroundResource(ResourceUtil.getDrawableId(context, "bg_point_selected"));
        } else {
            viewHolder.v_point.setBackgroundResource(ResourceUtil.getDrawableId(context, "bg_point_unselected"));
        }
        return view;
    }
    class Holder {
        private View v_point;
        void initView(View view) {
            v_point = view.findViewById(ResourceUtil.getId(context,"v_point"));
        }
    }
}
