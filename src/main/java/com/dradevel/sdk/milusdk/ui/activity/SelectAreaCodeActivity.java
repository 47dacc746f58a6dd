/*
 * Lets the user pick a phone area code from a grouped list and returns it to the caller. Groups
 * arrive asynchronously from DataRequestUtil. Only then are the list adapter and the letter
 * sidebar built, both over the same mList. Tapping an entry sends back its DataBean under "bean"
 * with RESULT_OK. Dragging on the sidebar scrolls the list to the group under the finger and shows
 * that group's key in an overlay.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.SelectAreaCodeKeyAdapter;
import com.dradevel.sdk.milusdk.adapter.SelectAreaCodeLetterNavigationAdapter;
import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.OnCallBackListener;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaCodeActivity extends BaseActivity {

    RecyclerView rv_list;
    ExpandListView rv_letter;
    TextView tv_letter;
    LinearLayout back_img;

    /**
     * Replaced by the loaded list in requestData. The adapter callback and the sidebar both index
     * into it by group position.
     */
    List<AreaCodeBean> mList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "act_select_area_code"));
    }

    @Override
    public void initView() {
        rv_list=findViewById(ResourceUtil.getId(this,"rv_list"));
        rv_letter=findViewById(ResourceUtil.getId(this,"rv_letter"));
        tv_letter=findViewById(ResourceUtil.getId(this,"tv_letter"));
        back_img=findViewById(ResourceUtil.getId(this, "back_img"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        initTitle();
        requestData();
    }

    private void initTitle(){
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestData(){
        DataRequestUtil.getInstance(mContext).getAreaCodeList(new OnCallBackListener() {
            @Override
            public void callBack(Object map) {
                // The list adapter and the sidebar are created only here, so the screen stays
                // empty until this callback fires.
                mList = (List<AreaCodeBean>) map;
                initList();
                initLetterNavigation();
            }
        });
    }

    private void initList(){
        SelectAreaCodeKeyAdapter adapter = new SelectAreaCodeKeyAdapter(this, mList, new OnCallBackListener() {
            @Override
            public void callBack(Object map) {
                // 回调参数格式为 "分组位置-子项位置"
                String str = (String) map;
                // For "2-5" this selects item 5 of group 2 in mList.
                int parentPos = Integer.parseInt(str.split("-")[0]);
                int childPos = Integer.parseInt(str.split("-")[1]);
                AreaCodeBean.DataBean bean = mList.get(parentPos).getData().get(childPos);
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                // RegisterActivity receives this under request code 399 and displays the bean's
                // phone code.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        rv_list.setAdapter(adapter);
    }

    private void initLetterNavigation(){
        SelectAreaCodeLetterNavigationAdapter adapter = new SelectAreaCodeLetterNavigationAdapter(this);
        rv_letter.setAdapter(adapter);
        adapter.addData(mList);
        rv_letter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int height = rv_letter.getMeasuredHeight();
                // Divides the sidebar height evenly among the groups. A 520 px sidebar with 26
                // groups gives 20 px blocks, so a touch at y = 95 maps to group 4.
                int blockHeight = height / mList.size();
                // Set to -1 again on every event, so the inequality check in ACTION_MOVE compares
                // against -1, not against the previous group.
                int position = -1;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int letterIndex = (int) event.getY() / blockHeight;
                        if (letterIndex != position && letterIndex > -1 && letterIndex < mList.size()) {
                            position = letterIndex;
                            // Scrolls to the adapter position equal to the group index and shows
                            // that group's key in the overlay.
                            rv_list.scrollToPosition(position);
                            tv_letter.setText(mList.get(position).getKey());
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        position = (int) event.getY() / blockHeight;
                        if (position > -1 && position < mList.size()) {
                            rv_list.scrollToPosition(position);
                            tv_letter.setText(mList.get(position).getKey());
                        }
                        // The overlay appears on press and is hidden again on release or cancel.
                        tv_letter.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // On release the list scrolls once more to the group under the finger, and
                        // the overlay is hidden.
                        position = (int) event.getY() / blockHeight;
                        rv_list.scrollToPosition(position);
                        tv_letter.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch on the sidebar, so the sidebar's own touch
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
