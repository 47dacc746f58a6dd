/*
 * Binds the beans of GetGameActivityListInfo.getGameActivityList to list rows. addData appends
 * beans to mDatas, and getCount and getItem read that list. getView fills a recycled or newly
 * inflated item_gameact row through a Holder kept as the view tag. Each row shows a type badge,
 * the title and a date, and a click on its container opens AdWebViewActivity with that entry's id.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class GameActivityAdapter extends BaseAdapter {

    private List<GetGameActivityListInfo.getGameActivityList> mDatas = new ArrayList<GetGameActivityListInfo.getGameActivityList>();
    private Context context;
    private String type;

    public GameActivityAdapter(Context con) {
        super(con);
        context = con;
    }

    @Override
    public void removeItem(int position) {
        // The base removal runs first, then the removal from this adapter's own list.
        // List.remove(int) shifts later rows down one place and throws IndexOutOfBoundsException
        // when position is outside 0..size-1.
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
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id changes when an earlier row is removed.
        return position;
    }

    public void addData(List<GetGameActivityListInfo.getGameActivityList> modelList) {

        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    /**
     * View.setBackground, used below, exists only from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder viewHolder;
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_gameact"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        final GetGameActivityListInfo.getGameActivityList item = mDatas.get(position);

        // Both branches set the text and the background because a reused row still carries the
        // previous entry's badge. Type "2" gets the first label and drawable; any other value,
        // null included, gets the second.
        if ("2".equals(item.getType())){
            viewHolder.yuan.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"botton_yuan_haungf9")));
            viewHolder.yuan.setText("攻略");
        }else {
            viewHolder.yuan.setText("活动");
            viewHolder.yuan.setBackground(context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"botton_yuan_huangef")));
        }

        viewHolder.tv_game_name.setText(item.getTitle());
        // getTime holds seconds as text. Long.decode reads it, and a leading 0 or 0x switches it
        // to octal or hex. Multiplying by 1000 gives milliseconds, so "60" becomes 60000.
        viewHolder.tv_act_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(item.getTime()) * 1000));

        // A new listener replaces the reused row's old one and captures this row's final item, so
        // the click opens the entry shown now.
        viewHolder.rl_goActDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdWebViewActivity.startAction(mContext,item.getId(),"","",false);
            }
        });

        return convertView;
    }


    class Holder {
        private RelativeLayout rl_goActDel;
        private TextView tv_game_name;
        private TextView tv_act_time;
        private TextView yuan;

        void initView(View convertView) {

            rl_goActDel = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "rl_goActDel"));
            tv_game_name = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_game_name"));
            tv_act_time = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_act_time"));
            yuan = (TextView) convertView.findViewById(ResourceUtil.getId(context, "yuan"));

        }
    }

}
