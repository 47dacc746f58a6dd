/*
 * Full-screen image viewer. startAction packs image URLs, a start index and a title into the
 * intent. initView builds one zoomable PhotoView per URL inside a ViewPager and opens at that
 * index. A "current/total" counter tracks page changes and is hidden when there is only one image,
 * and the activity closes at once when no list was passed.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.ViewPageAdapter;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * <p> 展示图片的页面 PhotosShowActivity, 不能直接new, 需通过startAction
 * 方法  开启这个Activity
 */
public class PhotosShowActivity extends BaseActivity implements View.OnClickListener {

    TextView back_text;
    ViewPagerFixed viewpager;
    ArrayList<String> urList;
    int position = 0;
    TextView tag_text;
    LinearLayout title_parent_view;

    /**
     * 启动这个Activity
     *
     * @param mContext 上下文
     * @param urList   图片链接集合
     * @param position 初始时显示的位置
     * @param title    标题
     */
    public static void startAction(Context mContext, ArrayList<String> urList, int position, String title) {
        Intent intent = new Intent(mContext, PhotosShowActivity.class);
        intent.putStringArrayListExtra("urList", urList);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "act_photo"));
    }

    @Override
    public void initView() {
        viewpager = (ViewPagerFixed) findViewById(ResourceUtil.getId(this, "viewpager"));
        back_text = (TextView) findViewById(ResourceUtil.getId(this, "back_text"));
        back_text.setOnClickListener(this);
        tag_text = (TextView) findViewById(ResourceUtil.getId(this, "tag_text"));
        title_parent_view = (LinearLayout) findViewById(ResourceUtil.getId(this, "title_parent_view"));
        initViewPage();
        // mutate() gives this view its own drawable copy, so setting alpha to 80 of 255 does not
        // change other views that share the background.
        tag_text.getBackground().mutate().setAlpha(80);
    }

    /**
     * 初始化viewpager
     */
    private void initViewPage() {
        List<View> viewList = new ArrayList<>();
        urList = getIntent().getStringArrayListExtra("urList");
        position = getIntent().getIntExtra("position", 0);
        if (urList != null) {
            // One page per URL, each loaded asynchronously with image_default_bg shown as the
            // placeholder.
            for (int i = 0, size = urList.size(); i < size; i++) {
                PhotoView photoView = new PhotoView(mContext);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewList.add(photoView);
                ImageLoaderUtils.display(mContext, photoView, urList.get(i), ResourceUtil.getDrawableId(this, "image_default_bg"));
            }
            viewpager.setAdapter(new ViewPageAdapter(viewList));
            // ViewPager clamps an out-of-range index to the nearest valid page.
            viewpager.setCurrentItem(position);
            if (urList.size() == 1) {
                tag_text.setVisibility(View.GONE);
            }
            // The index is zero-based, so position 0 in a list of 3 shows "1/3".
            tag_text.setText(String.valueOf((position + 1)) + "/" + urList.size());
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes, using the same zero-based offset.
                    tag_text.setText(String.valueOf((position + 1)) + "/" + urList.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            // Without a URL list there is nothing to show, so the activity closes at once.
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back label is registered with this listener, so its id is the only one checked.
        if (v.getId() == back_text.getId()) {
            finish();
        }

    }

}
