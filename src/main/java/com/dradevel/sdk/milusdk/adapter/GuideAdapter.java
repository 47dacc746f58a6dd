/*
 * Shows a numbered, expandable list of guide beans: each row has an index, a title and a content
 * text that is visible only while that entry is open. Expansion state lives in openList, keyed by
 * the bean rather than by the row view, so getView restores it for whichever entry a reused row
 * now shows. A click on a row toggles its content and records the change in openList. It then
 * calls notifyDataSetChanged so every visible row is bound again.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GuideInfo;
import com.dradevel.sdk.milusdk.util.OnNoDoubleClickListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends BaseAdapter {

    private List<GuideInfo.GuideListBean> modelList = new ArrayList<>();
    // 已展开的条目（行视图会被复用，展开状态跟着条目走）
    private List<GuideInfo.GuideListBean> openList = new ArrayList<>();

    public GuideAdapter(Context context) {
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

    public void addData(List<GuideInfo.GuideListBean> monomerModels) {
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents. clearData empties the list and notifies, then the new beans are
     * appended and a second notification follows. openList is left as it was, so a new bean equal
     * to a previously opened one shows expanded.
     */
    public void addAllData(List<GuideInfo.GuideListBean> monomerModels) {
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
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_guide"), null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GuideInfo.GuideListBean itemModel = modelList.get(position);
        // Numbering is one-based and follows position, so row 0 shows 1, and removing a row
        // renumbers every row after it.
        holder.index_text.setText((position + 1) + "");
        holder.guide_name.setText(itemModel.getGuide_title());
        holder.guide_content.setText(itemModel.getGuide_content());
        // contains relies on the bean's equals. Content visibility and the arrow image are both
        // set on every bind, so a reused row never keeps another entry's state.
        boolean open = openList.contains(itemModel);
        holder.guide_content.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.arrow_icon.setImageResource(ResourceUtil.getMipapId(mContext, open ? "bottom_icon" : "right_cion"));

        holder.content_parent.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The current visibility decides the direction of the toggle. openList is updated
                // alongside it so the state survives the row being recycled.
                if (holder.guide_content.getVisibility() == View.GONE) {
                    openList.add(itemModel);
                    holder.guide_content.setVisibility(View.VISIBLE);
                    holder.arrow_icon.setImageResource(ResourceUtil.getMipapId(mContext, "bottom_icon"));
                } else {
                    openList.remove(itemModel);
                    holder.guide_content.setVisibility(View.GONE);
                    holder.arrow_icon.setImageResource(ResourceUtil.getMipapId(mContext, "right_cion"));
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class Holder {
        private LinearLayout content_parent;
        private TextView index_text, guide_name, guide_content;
        private ImageView arrow_icon;

        void initView(View convertView) {
            content_parent = convertView.findViewById(ResourceUtil.getId(mContext, "content_parent"));
            index_text = convertView.findViewById(ResourceUtil.getId(mContext, "index_text"));
            guide_name = convertView.findViewById(ResourceUtil.getId(mContext, "guide_name"));
            arrow_icon = convertView.findViewById(ResourceUtil.getId(mContext, "arrow_icon"));
            guide_content = convertView.findViewById(ResourceUtil.getId(mContext, "guide_content"));

        }
    }
}
