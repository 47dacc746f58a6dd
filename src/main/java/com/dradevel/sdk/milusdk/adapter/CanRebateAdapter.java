/*
 * Lists rebate entries with game name, claimable amount, game icon and last recharge time. Data
 * arrives through addData, which appends, or addAllData, which clears first and then adds. Both
 * the claim button and the row body, each wrapped in OnNoDoubleClickListener, open the same
 * activity in another app through FileUtil.intentOtherAppWithBundle with empty extras.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.OnNoDoubleClickListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CanRebateAdapter extends BaseAdapter {
    /**
     * Backing list for the rows. This adapter has no context field of its own; it uses the
     * inherited mContext for resources, image loading and launches.
     */
    private List<RebatedInfo.ListBean> modelList=new ArrayList<>();
    public CanRebateAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the base adapter's state and this list in step, then redraws. The position must be a
     * valid index into modelList.
     */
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

    /**
     * Appends a page of entries to whatever is already shown.
     */
    public void addData(List<RebatedInfo.ListBean> monomerModels) {
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    /**
     * Replaces the content: clearData empties both lists and notifies once, then the new entries
     * are added and a second notify follows.
     */
    public void addAllData(List<RebatedInfo.ListBean> monomerModels){
        clearData();
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder storeHolder;
        if (view == null) {
            storeHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_flsq"), null);
            storeHolder.initView(view);
            view.setTag(storeHolder);
        } else {
            storeHolder = (Holder) view.getTag();
        }
        final RebatedInfo.ListBean itemModel = modelList.get(i);
        // Any exception while filling the fields, such as Long.decode failing on a null or
        // non-numeric time, is logged and the bind goes on, so the listeners below are still set.
        // Fields not reached keep whatever the recycled view showed before.
        try {
            storeHolder.game_name.setText(itemModel.getGame_name());
            // The claimable amount is shown with the yuan unit appended as a suffix.
            storeHolder.money_text.setText(itemModel.getCan_rebate_amount()+"元");
            ImageLoaderUtils.displayCorners(mContext, storeHolder.game_icon, itemModel.getGame_icon(),ResourceUtil.getMipapId(mContext, "game_icon"));
            // The time is held as seconds in a string. Long.decode parses it, and multiplying by
            // 1000L gives milliseconds, so "100" becomes 100000 before formatting.
            storeHolder.time_content.setText(TimeUtil.formatData(TimeUtil.dateFormat,Long.decode(itemModel.getLast_recharge_time())*1000L));
        } catch (Exception e) {
            e.getStackTrace();
            Log.e("dasdsswz", "getView: "+e );
        }

        // The button and the row body launch the same target with the same empty extras, so both
        // taps behave alike.
        storeHolder.receive_bar.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FileUtil.intentOtherAppWithBundle(mContext,
                        "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "",
                        "", "", "", "", "");
            }
        });
        storeHolder.ll_item.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FileUtil.intentOtherAppWithBundle(mContext,
                        "com.gznb.game.ui.main.activity.FlsqAlreadyActivity", "",
                        "", "", "", "", "");
            }
        });
        return view;
    }

    /**
     * Caches the row's views; every id is resolved by name through ResourceUtil against mContext.
     */
    class Holder {
        private TextView game_name,time_content,money_text;///游戏名字，时间，金额
        private ImageView game_icon;///游戏图标
        private Button receive_bar;///领取按钮
        private LinearLayout ll_item;

        void initView(View view) {
            game_name = (TextView) view.findViewById(ResourceUtil.getId(mContext, "game_name"));
            time_content = (TextView) view.findViewById(ResourceUtil.getId(mContext, "time_content"));
            money_text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money_text"));
            game_icon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "game_icon"));
            receive_bar = (Button) view.findViewById(ResourceUtil.getId(mContext, "receive_bar"));
            ll_item = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_item"));
        }
    }
}
