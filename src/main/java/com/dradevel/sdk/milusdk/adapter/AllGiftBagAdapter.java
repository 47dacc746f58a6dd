/*
 * Shows a list of gift packs and lets the user either claim a pack or copy a key already held.
 * Rows are appended through addData, whose flag marks the whole list as received; getView then
 * picks, row by row, a copy action or a claim action that asks DataRequestUtil for a key. Both
 * paths end in wxts, a dialog that shows the key, copies it when tapped and posts the string
 * "AllGiftBagAdapter" on the default EventBus. Tapping the row body opens AdWebViewActivity with
 * the pack's id, content, game name and received state.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllGiftBagAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for the rows. getCount, getItem and getView all index into it, so each change
     * is followed by notifyDataSetChanged.
     */
    private List<GiftBagListInfo.giftbaglist> mDatas = new ArrayList<>();
    /**
     * List-wide flag taken from the latest addData call. When it is true, every row shows the copy
     * action whatever the item's own received state is.
     */
    private boolean isReceived;

    public AllGiftBagAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Removes the row from the base adapter's state and from this list, then redraws. The position
     * must lie in 0..getCount()-1, or ArrayList.remove throws.
     */
    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties both the base adapter's state and this list, so getCount returns 0 until the next
     * addData.
     */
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
     * Appends rather than replaces. The flag overwrites the previous value and applies to all
     * rows, including rows added by earlier calls.
     */
    public void addData(List<GiftBagListInfo.giftbaglist> modelList, boolean isReceived) {
        mDatas.addAll(modelList);
        this.isReceived = isReceived;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_allgift_adapter"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        final GiftBagListInfo.giftbaglist item = mDatas.get(i);
        // An empty VIP description hides the label completely (GONE). The else branch must set
        // VISIBLE again, because the view may be recycled from a row where the label was hidden.
        if (StringUtil.isEmpty(item.getVip_level_desc())) {
            viewHolder.tv_vipLevel.setVisibility(View.GONE);
        } else {
            viewHolder.tv_vipLevel.setText(item.getVip_level_desc());
            viewHolder.tv_vipLevel.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_libaoTime.setText(item.getContent());
        // Hides the key area on every bind so a recycled row never shows another item's key. The
        // received branches below turn it back on.
        viewHolder.ll_code.setVisibility(View.GONE);
        viewHolder.tv_libaoName.setText(item.getName());
        // There are three cases. The list flag forces copy mode; otherwise the item's own received
        // state chooses copy mode, and an unclaimed item gets the claim action. For example, with
        // isReceived false and item.isReceived() false, the key area stays hidden and the button
        // requests a key.
        if (isReceived) {
            viewHolder.ll_code.setVisibility(View.VISIBLE);
            viewHolder.tv_libaoCenter.setText(item.getGiftKey());
            viewHolder.tv_type.setText("复制");
            viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wxts(item.getGiftKey());
                }
            });
        } else {
            if (item.isReceived()) {
                viewHolder.ll_code.setVisibility(View.VISIBLE);
                viewHolder.tv_libaoCenter.setText(item.getGiftKey());
                viewHolder.tv_type.setText("复制");
                viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wxts(item.getGiftKey());
                    }
                });
            } else {
                viewHolder.tv_type.setText("领取");
                viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Claims the pack on the server by its id. The callback gets a MemberInfo
                        // and, only when it is non-null, shows its key in the dialog. This row's
                        // item data is not changed here.
                        DataRequestUtil.getInstance(context).getReceiveGift(context, item.getId(), new ActivitysCallBack() {
                            @Override
                            public void getCallBack(MemberInfo memberInfo) {
                                if (memberInfo != null) {
                                    wxts(memberInfo.getGiftKey());
                                }
                            }
                        });
                    }
                });
            }
        }


        // The row body opens the detail page whichever action the button has. item.getGame() must
        // be non-null, or the click throws.
        viewHolder.ll_libao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdWebViewActivity.startAction(mContext, item.getId(), item.getContent(), item.getGame().getName(), item.isReceived());
            }
        });
        return view;
    }

    /**
     * show() comes before setContentView because AlertDialog installs its own content when it is
     * first shown, and that would replace a view set earlier. The size is then set in pixels
     * converted from 310 by 110 dp. With setCancelable(false), neither the back key nor a touch
     * outside closes the dialog, so the button is the only way out.
     */
    private void wxts(final String giftKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context,"Dialog"));
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = View.inflate(context, ResourceUtil.getLayoutId(context,"dialog_fzlbm"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 110));
        TextView btnCancel = (TextView) view.findViewById(ResourceUtil.getId(context,"btnCancel"));
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_titles"));
        tv_titles.setText("礼包码：" + giftKey);
        // Copies the key to the clipboard through StringUtil.copyContent, closes the dialog, and
        // only then posts the event.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtil.copyContent(mContext, giftKey);
                dialog.dismiss();
                EventBus.getDefault().post("AllGiftBagAdapter");
            }
        });
    }

    /**
     * Caches the row's child views so getView looks each one up only once per inflated row.
     */
    class Holder {
        private RelativeLayout rl_item;
        private TextView tv_type;
        private TextView tv_libaoName;
        private TextView tv_libaoCenter;
        private TextView tv_libaoTime;
        private LinearLayout ll_libao;
        private TextView tv_vipLevel;
        private LinearLayout ll_code;

        void initView(View view) {
            tv_type = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_type"));
            rl_item = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_item"));
            tv_libaoName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoName"));
            tv_libaoCenter = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoCenter"));
            tv_libaoTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoTime"));
            ll_libao = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "ll_libao"));
            tv_vipLevel = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_vipLevel"));
            ll_code = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "ll_code"));

        }
    }
}
