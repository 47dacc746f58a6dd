/*
 * Backs an expandable FAQ list: each group is a topic header whose icon is chosen by its text, and
 * each child is one question from that topic. The constructor takes two lists of FaqBean, and
 * addData appends to both before notifying. Child counts are read from mChildList, while child
 * rows are bound from the items of mGroupList. The two lists must therefore line up index by
 * index, with matching item counts, for getChildView to stay in range.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

public class FaqAdapter extends BaseExpandableListAdapter {
    //存放组列表的数据
    List<KefuInfo.FaqBean> mGroupList;
    //存放子列表的数据
    List<KefuInfo.FaqBean> mChildList;
    Context mContext;

    /**
     * Both lists are kept by reference and addData appends into them, so the caller's lists grow
     * too and must be mutable.
     */
    public FaqAdapter(Context context, List<KefuInfo.FaqBean> mGroupList, List<KefuInfo.FaqBean> mChildList) {
        this.mGroupList = mGroupList;
        this.mChildList = mChildList;
        this.mContext = context;
    }

    /**
     * Appends the new groups and their child sources together, keeping the two lists the same
     * length.
     */
    public void addData(List<KefuInfo.FaqBean> mGroupList, List<KefuInfo.FaqBean> mChildList) {
        this.mGroupList.addAll(mGroupList);
        this.mChildList.addAll(mChildList);
        this.notifyDataSetChanged();

    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count for group N is the size of the item list of entry N in mChildList.
        return mChildList.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the group index plus the child index; for example, group 2 with child 3
        // gives 5.
        return (groupPosition + childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Holder storeHolder;
        if (convertView == null) {
            storeHolder = new Holder();
            // Inflating with the parent and attachToRoot false lets the row take its layout params
            // from the list without being added to it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "def_section_head"), parent, false);
            storeHolder.initView(convertView);
            convertView.setTag(storeHolder);
        } else {
            storeHolder = (Holder) convertView.getTag();
        }
        final KefuInfo.FaqBean itemModel = mGroupList.get(groupPosition);
        // A string switch calls hashCode on the text, so a null text throws NullPointerException.
        // Text matching none of the five topics leaves the background unchanged, which can be a
        // recycled icon from another group.
        switch (itemModel.getText()){
            case "会员问题":
                // setBackground needs API 16, which the NewApi suppression on this method covers.
                // Each case resolves its mipmap by name.
                storeHolder.image_header.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "hywt_icon")));
                break;
            case "交易问题":
                storeHolder.image_header.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "jywt_icon")));
                break;
            case "平台问题":
                storeHolder.image_header.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ptwt_icon")));
                break;
            case "游戏问题":
                storeHolder.image_header.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "gamewt_icon")));
                break;
            case "货币问题":
                storeHolder.image_header.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "hbwt_icon")));
                break;
        }
        storeHolder.header.setText(itemModel.getText());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holders holderView;
        if (convertView == null) {
            holderView = new Holders();
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(mContext, "item_section_content"), parent, false);
            holderView.initView(convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (Holders) convertView.getTag();
        }

        // Reads the question from the group list's own items, using the group and child indices as
        // given.
        final KefuInfo.FaqBean.ItemsBean itemModel = mGroupList.get(groupPosition).getItems().get(childPosition);
        StringBuffer info = new StringBuffer();
        info.append(itemModel.getQ());
        holderView.tv.setText(info.toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }

    /**
     * Caches the group header's title text and icon views.
     */
    class Holder {
        private TextView header;
        private ImageView image_header;

        void initView(View view) {
            header = (TextView) view.findViewById(ResourceUtil.getId(mContext, "header"));
            image_header = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "image_header"));

        }
    }

    /**
     * Caches the child row's single question text view.
     */
    class Holders {
        private TextView tv;

        void initView(View view) {
            tv = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv"));
        }
    }
}
