/*
 * Shows the items of one FAQ group in a list, with a back control that closes the screen.
 * startAction puts the group into the launching intent, initView reads it back, and initHeaderView
 * hands its items to an IssuseAdapter.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.IssuseAdapter;
import com.dradevel.sdk.milusdk.bean.KefuInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * @Describe 常见问题列表
 */

public class IssueslistActivity extends BaseActivity {
    // 关闭按钮
    private LinearLayout back_img;

    // 列表控件
    ListView viewPage ;

    // 列表适配器
    IssuseAdapter issuseAdapter ;

    KefuInfo.FaqBean faqBeans;

    private MaiySDKManager miluSDKManager;

    /**
     * NEW_TASK lets callers start this screen from a non-activity Context. CLEAR_TOP reuses an
     * instance already in the task by closing the activities above it.
     */
    public static void startAction(Context context, KefuInfo.FaqBean faqBean) {
        Intent intent = new Intent(context, IssueslistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("faqBeans",faqBean);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this,"activity_issuse"));

    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        viewPage = (ListView) findViewById(ResourceUtil.getId(this,"viewPage"));
        back_img = (LinearLayout) findViewById(ResourceUtil.getId(this,"back_img"));

        // Reads the group that startAction stored under the faqBeans key. If the screen is opened
        // without it, the value is null and initHeaderView throws on getItems.
        faqBeans = (KefuInfo.FaqBean) getIntent().getSerializableExtra("faqBeans");

        initHeaderView();

        // 关闭按钮
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initHeaderView() {

        issuseAdapter = new IssuseAdapter(mContext);
        viewPage.setAdapter(issuseAdapter);
        issuseAdapter.addAllData(faqBeans.getItems());

    }

}
