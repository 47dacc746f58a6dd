/*
 * Lists trade offers with game thumbnail, listing time, title, game name and price. addData
 * appends, and removeItem and clearData keep the base adapter and the local list in step, each
 * followed by a redraw. Only the row's button has a listener; it opens a trade detail activity in
 * another app through FileUtil.intentOtherAppWithBundle, passing the offer id and game name.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.DealListInfo;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DealListAdapter extends BaseAdapter {
    private Context context;
    private List<DealListInfo.DealList> mDatas = new ArrayList<>();
    private String type;


    public DealListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Removes from the base adapter's state and from this list; an index outside 0..getCount()-1
     * makes ArrayList.remove throw.
     */
    @Override
    public void removeItem(int position) {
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
     * Appends the given entries and redraws; earlier rows stay.
     */
    public void addData(List<DealListInfo.DealList> modelList) {
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_deal_adapter"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        final DealListInfo.DealList item = mDatas.get(i);

        // Loads the game thumbnail, with the "youxi" mipmap as the fallback image. item.getGame()
        // and its getImg() must both be non-null.
        ImageViewUtil.GameImage(context, viewHolder.image_game, item.getGame().getImg().getThumb(),  ResourceUtil.getMipapId(context, "youxi"));
        // The listing time is seconds held in a string, turned into milliseconds and formatted
        // with the full date-time pattern, so "100" becomes 100000 ms. This call has no try block,
        // so a null or non-numeric time throws out of getView.
        viewHolder.tv_libaoTime.setText("上架时间："+TimeUtil.formatData(TimeUtil.dateFormatYMDHMS,Long.decode(item.getTime())*1000L));
        viewHolder.tv_libaoCenter.setText(item.getTitle());
        viewHolder.tv_libaoName.setText(item.getGame().getName());
        // The price is shown after a yuan sign and a space, as the string returned by getPrice.
        viewHolder.tv_jiage.setText("￥ "+ item.getPrice());
        // The arguments after the class name alternate names and values ("tradeId" with the offer
        // id, "gameName" with the game name), and the last pair is left empty.
        viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.intentOtherAppWithBundle(mContext,
                        "com.gznb.game.ui.main.activity.TradeDetailActivity", "tradeId", item.getId(),
                        "gameName", item.getGame().getName(), "", "");

            }
        });

        return view;
    }
    /**
     * Caches the row's views so that findViewById runs once per inflated row.
     */
    class Holder {
        private RelativeLayout rl_item;
        private TextView tv_type;
        private TextView tv_libaoName;
        private TextView tv_libaoCenter;
        private TextView tv_libaoTime;
        private TextView tv_jiage;
        private ImageView image_game;


        void initView(View view) {
            image_game = (ImageView) view.findViewById(ResourceUtil.getId(context, "image_game"));
            tv_type = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_type"));
            rl_item = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_item"));
            tv_libaoName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoName"));
            tv_libaoCenter = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoCenter"));
            tv_libaoTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoTime"));
            tv_jiage = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_jiage"));
        }
    }
}
