/*
 * Lists saved account name and password pairs and turns taps into callbacks. Callers fill it with
 * addData, which appends, and remove single rows with removeItem, which keeps the base class and
 * the local list in step. Each row has a delete control that reports the name, password and index
 * to the delete listener. The row body reports the name and password to the item listener. Both
 * listeners must be set before rows are tapped, since the handlers call them without a null check.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.UserNameListInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNameListAdapter extends BaseAdapter {
    /**
     * Backing list for getCount, getItem and getView; getItemId is simply the index.
     */
    private List<UserNameListInfo> mDatas = new ArrayList<UserNameListInfo>();
    private OnDeleteClickListener mOnDeleteClickListener = null;
    private OnItemClickListener mOnItemClickListener = null;
    private int pos;
    private Context context;

    public void setOnDeleteClickListener(OnDeleteClickListener mOnDeleteClickListener) {
        this.mOnDeleteClickListener = mOnDeleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the row's name, password and index, so the caller can pass the same index back to
     * removeItem.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(String userName, String password, int pos);
    }

    public interface OnItemClickListener {
        void onItemClick(String userName, String password);
    }

    public UserNameListAdapter(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Calls the base class first, then drops the entry from this list. List.remove throws for an
     * index outside 0 to size minus 1.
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
     * Appends rather than replaces, so call clearData first to show a fresh set.
     */
    public void addData(List<UserNameListInfo> modelList) {
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_usname_list_adapter"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        final UserNameListInfo item = mDatas.get(i);
        // Only index 0 gets the orange name colour. Every other row is set back to black
        // explicitly, because views are recycled and may still carry orange.
        if (i == 0) {
            viewHolder.tv_userName.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"orange")));
        } else {
            viewHolder.tv_userName.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"black")));
        }
        viewHolder.tv_userName.setText(item.getUserName());
        viewHolder.tv_passWord.setText(item.getPassWord());
        viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index i is captured at bind time. After a removal, the refresh rebinds the
                // rows, so the handlers get current indices again.
                mOnDeleteClickListener.onDeleteClick(item.getUserName(), item.getPassWord(), i);
            }
        });
        viewHolder.rl_xhitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(item.getUserName(),item.getPassWord());
            }
        });
        return view;
    }

    class Holder {
        private TextView tv_userName;
        private TextView tv_quxiao;
        private TextView tv_passWord;
        private RelativeLayout rl_xhitem;

        void initView(View view) {
            tv_userName = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_userName"));
            tv_quxiao = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_quxiao"));
            tv_passWord = (TextView) view.findViewById(ResourceUtil.getId(context,"tv_passWord"));
            rl_xhitem = (RelativeLayout) view.findViewById(ResourceUtil.getId(context,"rl_xhitem"));
        }
    }
}
