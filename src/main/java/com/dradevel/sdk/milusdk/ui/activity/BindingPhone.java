/*
 * Lets the user bind a phone number when none is stored, or unbind the stored one. The mode is
 * picked in initView from whether DataUtil.getphone is empty, and onClick repeats the same check.
 * Tapping tv_dianji asks the presenter for a verification code: type "2" with an
 * area-code-prefixed number when binding, and type "4" with the stored number when unbinding. The
 * getVerifyCodeSuccess callback starts a countdown on that button, driven by handler and
 * timeRunnable. A successful bind or unbind shows a toast, finishes the screen and posts the
 * string "BindingPhone" on EventBus.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.SuccessCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/*
 * 绑定 手机号
 */
public class BindingPhone extends BaseActivity<RegisterPresenter> implements RegisterContract.View,View.OnClickListener{
    private  LinearLayout back_img;
    private TextView tv_titles,tv_dianji,tv_sjh,tv_areaCode;
    private Button bt_bangding;
    private EditText phone,ed_verification;
    private LinearLayout ll_areaCode;

    MaiySDKManager miluSDKManager;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
     * above it.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, BindingPhone.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        // The layout and every view are looked up by resource name at runtime through ResourceUtil
        // rather than by generated R constants.
        setContentView(ResourceUtil.getLayoutId(this,"activity_binding_phone"));

    }
    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);

        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"back_img"));
        tv_titles = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_titles"));
        tv_dianji = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_dianji"));
        bt_bangding = (Button) findViewById(ResourceUtil.getId(mContext,"bt_bangding"));
        phone = (EditText) findViewById(ResourceUtil.getId(mContext,"phone"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_verification"));
        tv_sjh = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_sjh"));
        tv_areaCode = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_areaCode"));
        ll_areaCode = (LinearLayout)findViewById(ResourceUtil.getId(mContext,"ll_areaCode"));
        // Preselects the last area code saved under "sp_key_is_quhao". If nothing is saved, the
        // layout's default text stays.
        if(!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext,"sp_key_is_quhao"))){
            tv_areaCode.setText(SPUtils.getSharedStringData(mContext,"sp_key_is_quhao"));
        }
        // An empty stored phone means bind mode. Otherwise it is unbind mode, which hides the
        // area-code picker and shows the stored number read-only.
        if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
            tv_titles.setText("绑定手机号");
            bt_bangding.setText("立即绑定");
            ll_areaCode.setVisibility(View.VISIBLE);
            tv_sjh.setVisibility(View.GONE);
        } else {
            tv_titles.setText("解绑手机号");
            bt_bangding.setText("立即解绑");
            ll_areaCode.setVisibility(View.GONE);
            tv_sjh.setVisibility(View.VISIBLE);
            try{
                // Masks digits 4 to 7 of any 11-digit run, so "13812345678" becomes "138****5678".
                // A value such as "86-13812345678" becomes "86-138****5678". A number with no
                // 11-digit run is shown unmasked.
                String maskedPhone = DataUtil.getphone(mContext).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                phone.setText(maskedPhone);
                // The field is locked because unbind requests send the stored number, not this
                // (masked) text.
                phone.setEnabled(false);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
        ll_areaCode.setOnClickListener(this);
        back_img.setOnClickListener(this);
        bt_bangding.setOnClickListener(this);
        phone.setOnClickListener(this);
        ed_verification.setOnClickListener(this);
        tv_dianji.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Every listener set in initView comes here, and the branch is chosen by comparing view
        // ids.
        if (v.getId() == back_img.getId()) {
            //返回上一页
            finish();

        }else if(v.getId()==tv_dianji.getId()){
            //获取验证码
            String phoneNumber=phone.getText().toString().trim();
            if(TextUtils.isEmpty(phoneNumber)){
                Toast.makeText(mContext,"手机号不能为空",Toast.LENGTH_SHORT).show();
            }else {
                // In bind mode the number is sent as "areaCode-number" with "+" removed, so "+86"
                // and "13812345678" give "86-13812345678". In unbind mode the stored number goes
                // out and the field text is ignored.
                if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
                    StringBuffer sb=new StringBuffer();
                    String phoneCode = tv_areaCode.getText().toString().trim();
                    phoneCode=phoneCode.replace("+","");
                     sb.append(phoneCode).append("-").append(phoneNumber);

                    mPresenter.getVerifyCode(sb.toString(), "2");
                }else{
                    mPresenter.getVerifyCode(DataUtil.getphone(mContext),"4");
                }

            }

        }else if(v.getId()==ll_areaCode.getId()){
            Intent intent=new Intent();
            intent.setClass(this,SelectAreaCodeActivity.class);
            // Request code 499 is the one onActivityResult matches to read the chosen area code.
            startActivityForResult(intent,499);

        }else if(v.getId()==bt_bangding.getId()){
            //绑定或解绑手机号
            String phoneNumber=phone.getText().toString().trim();
            String code=ed_verification.getText().toString().trim();
            // Checks run in order, number and then code, and only the first failure is toasted.
            if(TextUtils.isEmpty(phoneNumber)){
                Toast.makeText(mContext,"手机号不能为空",Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(code)){
                Toast.makeText(mContext,"验证码不得为空",Toast.LENGTH_SHORT).show();
            }else {
                if (TextUtils.isEmpty(DataUtil.getphone(mContext))) {
                    // 与发送验证码时的号码一致：区号-手机号
                    String number = tv_areaCode.getText().toString().trim().replace("+", "") + "-" + phoneNumber;
                    // On success the screen finishes before the "BindingPhone" event is posted.
                    // finish only schedules the close, so the post still runs.
                    DataRequestUtil.getInstance(mContext).setPhone(number,code, new SuccessCallBack() {
                        @Override
                        public void getCallBack() {
                            Toast.makeText(mContext, "手机号绑定成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post("BindingPhone");

                        }
                    });
                }else{
                    // Unbinding sends the stored number with the typed code, matching the number
                    // used for the type "4" code request.
                    DataRequestUtil.getInstance(mContext).unsetPhone(DataUtil.getphone(mContext),code, new SuccessCallBack() {
                        @Override
                        public void getCallBack() {
                            Toast.makeText(mContext, "手机号解绑成功", Toast.LENGTH_SHORT).show();
                            finish();
                            EventBus.getDefault().post("BindingPhone");

                        }
                    });
                }
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current area code unchanged.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 499:

                    // Expects the picker to return an AreaCodeBean.DataBean under "bean". Its
                    // phone code is shown as is, and any "+" is removed only when the request
                    // number is built.
                    AreaCodeBean.DataBean bean = (AreaCodeBean.DataBean) data.getSerializableExtra("bean");
                    tv_areaCode.setText(bean.getPhoneCode());
                    break;
            }

        }
    }
    /**
     * 验证码倒计时及presenter回调
     */
    Handler handler=new Handler(){

    };
    /**
     * The countdown state is shared by getVerifyCodeSuccess, which resets it, and timeRunnable,
     * which decrements it.
     */
    int secondsLeft=60;
    Runnable timeRunnable=new Runnable(){
        public void run(){
            try {
                // Trace from 60: the first run shows "59s" and reposts itself one second later.
                // This continues until "0s" is shown, and the following run restores "发送验证码" and
                // re-enables the button.
                if(secondsLeft>0){
                    secondsLeft--;
                    tv_dianji .setEnabled(false);
                    tv_dianji .setText(secondsLeft+"s");
                    handler.postDelayed(timeRunnable,1000);
                }else{
                    tv_dianji .setText("发送验证码");
                    tv_dianji .setEnabled(true);

                }
            }catch(Exception e){

            }

        }
    };

    @Override
    public void getVerifyCodeSuccess() {
        // Resetting before each run gives every successful send a full 60-second lockout.
        secondsLeft=60;
        // Called directly so the first tick happens at once; later ticks come from
        // handler.postDelayed.
        timeRunnable.run();
    }

    /**
     * On failure no countdown starts, so tv_dianji stays enabled for another try.
     */
    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending posts stops the countdown from touching views after destroy. This must
        // happen before the reference is cleared, because removeCallbacks matches by that same
        // object.
        handler.removeCallbacks(timeRunnable);
        if(timeRunnable!=null){
            timeRunnable=null;
        }
    }

    /**
     * The registration and password-reset callbacks of RegisterContract.View take no action on
     * this screen.
     */
    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerFail() {

    }

    @Override
    public void forgetPwdSuccess() {

    }

    @Override
    public void forgetPwdFail() {

    }

}
