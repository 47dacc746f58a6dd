package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.bean.TradeDetailInfo;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情的截图缩略图
 */
public class GridViewAdapter extends BaseAdapter {
    private List<TradeDetailInfo.imgslist> mDatas = new ArrayList<>();

    public GridViewAdapter(Context context, List<TradeDetailInfo.imgslist> list) {
        super(context);
        if (list != null) {
            mDatas = list;
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dip2px(mContext, 80)));
        }
        ImageLoaderUtils.displayCorners(mContext, imageView, mDatas.get(position).getThumb(), 0);
        return imageView;
    }
}
