/*
 * Handles real-name verification, with ed_verification holding the name and ed_mima holding the ID
 * number. initView reads the stored member info. If it is already authenticated, both fields show
 * masked values read-only and the submit button is hidden; otherwise the fields are editable and
 * the button is shown. Submitting runs checkInput and then DataRequestUtil.certification. Its
 * MemberInfoCallBack either posts "BindingPhone" on EventBus and finishes, or toasts a failure and
 * stays open.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.MaskUtil;

import de.greenrobot.event.EventBus;

/*
 * 实名认证
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    private  LinearLayout back_img;
    private Button denglu;
    private EditText ed_verification,ed_mima;

    MaiySDKManager miluSDKManager;
    /**
     * Same launch flags as the other account screens, so a non-Activity context can start it and
     * an existing instance is brought to the top.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, CertificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this,"activity_certication"));

    }
    @Override
    public void initView() {
        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"back_img"));
        denglu = (Button) findViewById(ResourceUtil.getId(mContext,"denglu"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_verification"));
        ed_mima = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_mima"));

        back_img.setOnClickListener(this);
        denglu.setOnClickListener(this);
        // The null check guards against member info that has no real-name record, before
        // isAuthenticated is called on it.
        if (DataUtil.getMemberInfo(mContext).getRealNameAuthentication()!=null && DataUtil.getMemberInfo(mContext).getRealNameAuthentication().isAuthenticated()) {
            // Turning off both focusable flags keeps the masked text visible while blocking any
            // edit of it.
            ed_verification.setFocusable(false);
            ed_verification.setFocusableInTouchMode(false);
            // The name and ID are masked by MaskUtil before display, so the full values never
            // reach these fields.
            ed_verification.setText(MaskUtil.hideName(DataUtil.getMemberInfo(mContext).getRealNameAuthentication().getName()));
            ed_mima.setText(MaskUtil.hideId(DataUtil.getMemberInfo(mContext).getRealNameAuthentication().getId()));
            ed_mima.setFocusable(false);
            ed_mima.setFocusableInTouchMode(false);
            denglu.setVisibility(View.GONE);
        }else {
            // Both fields request focus, and the last request wins, so the name field ends up
            // focused.
            ed_mima.setFocusableInTouchMode(true);
            ed_mima.setFocusable(true);
            ed_mima.requestFocus();
            ed_verification.setFocusableInTouchMode(true);
            ed_verification.setFocusable(true);
            ed_verification.requestFocus();
            denglu.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()){
            //返回上一页
            finish();

        } else if(v.getId()==denglu.getId()){
            String name=ed_verification.getText().toString().trim();
            String idNumber=ed_mima.getText().toString().trim();
            // The network call is made only after every local check passes.
            if(checkInput(name,idNumber)){
                DataRequestUtil.getInstance(mContext).certification(name, idNumber, new MemberInfoCallBack() {
                    @Override
                    public void getCallBack(MemberInfo memberInfo) {
                        // Success posts the same "BindingPhone" string the phone screen posts, so
                        // one subscriber can refresh for either change.
                        if(memberInfo.isAuthenticated()){
                            EventBus.getDefault().post("BindingPhone");
                            Toast.makeText(mContext,"认证成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(mContext,"认证失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }

        }

    }

    /**
     * Returns true only when the name is non-empty and the ID is exactly 18 characters, and toasts
     * the first failing check. Only the length is tested, so any 18 characters pass, while 17 fail
     * with the "身份证号有误" toast.
     */
    private boolean checkInput(String name,String idNumber) {
        boolean isOn=false;
        if(TextUtils.isEmpty(name)){
            Toast.makeText(mContext,"请输入您的真实姓名",Toast.LENGTH_SHORT).show();
        }else if("".equals(idNumber)||TextUtils.isEmpty(idNumber)){
            Toast.makeText(mContext,"请输入您的身份证号码",Toast.LENGTH_SHORT).show();
        }else if(idNumber.length()!=18){
            Toast.makeText(mContext,"请检查，您的身份证号有误",Toast.LENGTH_SHORT).show();
        }else{
            isOn=true;
        }

        return isOn;
    }

}
