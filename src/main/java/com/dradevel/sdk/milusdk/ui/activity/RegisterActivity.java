/*
 * Runs two flows on one screen, chosen by the boolean "flag" extra: phone-number registration and
 * password reset. Both request a verification code for a number built from the area code without
 * "+", a dash and the phone number. The same number is then submitted with the code and password
 * through the presenter, which reports back through the success and fail callbacks. After a code
 * is sent, a Handler-driven countdown disables the send button for 60 seconds. A successful
 * registration stores the area code and username in shared preferences, records the account in the
 * local t_person table and posts an EventBus event. A successful reset opens the login screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.AreaCodeBean;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    LinearLayout backImg;
    EditText phone;
    EditText edVerification;
    EditText edMima;
    CheckBox cbServer;
    TextView tvServer;
    LinearLayout ll_server;
    RelativeLayout titleLayout;
    TextView tvDianji;
    TextView tvUserRegis;
    Button zhuce;
    TextView tv_areaCode;
    LinearLayout ll_areaCode;


    private SQLiteDatabase mDatabase;
    private DBHelper mHelper;
    private ImageView iv_eye;
    SharedPreferences sp;

    private String phone1;
    private String yuedu;
    private boolean isRegister;
    private String phonenumber;
    private String verificationCode;
    private String password;
    private String verifyCode;

    TextView tvTitles;
    RelativeLayout rlEye;

    /**
     * Callers pass true for registration and false for the password-reset layout; initView reads
     * the value and defaults to registration when the extra is missing.
     */
    public static void startAction(Context mContext, boolean isRegister) {
        Intent mIntent = new Intent(mContext, RegisterActivity.class);
        mIntent.putExtra("flag", isRegister);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_register"));
    }

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity; the
     * countdown uses it to schedule each one-second tick.
     */
    Handler handler = new Handler() {
    };

    @Override
    public void initView() {
        // The writable database is opened once here. registerSuccess and the row helpers use
        // mDatabase, and onDestroy closes the helper.
        mHelper = new DBHelper(this);
        //获取可写的数据库
        mDatabase = mHelper.getWritableDatabase();

        backImg = findViewById(ResourceUtil.getId(mContext, "back_img"));
        ll_server = findViewById(ResourceUtil.getId(mContext, "ll_server"));
        titleLayout = findViewById(ResourceUtil.getId(mContext, "title_layout"));
        phone = findViewById(ResourceUtil.getId(mContext, "phone"));
        edVerification = findViewById(ResourceUtil.getId(mContext, "ed_verification"));
        edMima = findViewById(ResourceUtil.getId(mContext, "ed_mima"));
        cbServer = findViewById(ResourceUtil.getId(mContext, "cb_server"));
        tvServer = findViewById(ResourceUtil.getId(mContext, "tv_server"));
        tv_areaCode = findViewById(ResourceUtil.getId(mContext, "tv_areaCode"));
        ll_areaCode = findViewById(ResourceUtil.getId(mContext, "ll_areaCode"));
        tvTitles = findViewById(ResourceUtil.getId(mContext, "tv_titles"));
        tvDianji = findViewById(ResourceUtil.getId(mContext, "tv_dianji"));
        tvUserRegis = findViewById(ResourceUtil.getId(mContext, "tv_user_regis"));
        zhuce = findViewById(ResourceUtil.getId(mContext, "zhuce"));
        rlEye = findViewById(ResourceUtil.getId(mContext, "rl_eye"));
        iv_eye = findViewById(ResourceUtil.getId(mContext, "iv_eye"));
        backImg.setOnClickListener(this);
        phone.setOnClickListener(this);
        edVerification.setOnClickListener(this);
        tvUserRegis.setOnClickListener(this);
        tvDianji.setOnClickListener(this);
        edMima.setOnClickListener(this);
        rlEye.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        ll_areaCode.setOnClickListener(this);

        isRegister = getIntent().getBooleanExtra("flag", true);
        // An area code saved by an earlier successful registration replaces the layout default, so
        // it is filled in on the next visit.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "sp_key_is_quhao"))) {
            tv_areaCode.setText(SPUtils.getSharedStringData(mContext, "sp_key_is_quhao") + "");
        }
        // Only registration shows the terms row. In reset mode checkInput also skips the terms
        // check, so hiding the row does not block submission.
        if (isRegister) {
            tvTitles.setText("手机号注册");
            zhuce.setText("立即注册");
            tvUserRegis.setText("用户名注册");
            tvUserRegis.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "orange")));
            ll_server.setVisibility(View.VISIBLE);
        } else {
            tvTitles.setText("忘记密码");
            zhuce.setText("提交");
            tvUserRegis.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "darkgrey")));
            ll_server.setVisibility(View.GONE);
        }

        // Starts as agreed whatever the checkbox's initial state is. Only a later toggle changes
        // it, and each toggle also stores the choice in shared preferences.
        yuedu = "1";
        cbServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == true) {
                    yuedu = "1";
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                } else {
                    yuedu = "0";
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rlEye.getId()) {
            // 129 is the value set in the else branch: the text class combined with the password
            // variation. A masked field therefore becomes plain text, and any other input type
            // becomes masked.
            if (edMima.getInputType() == 129) {
                iv_eye.setBackgroundResource(ResourceUtil.getMipapId(mContext,"see"));
                edMima.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                iv_eye.setBackgroundResource(ResourceUtil.getMipapId(mContext,"notsee"));
                edMima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);     //不显示文字内容
            }
            // Changing the input type resets the cursor, so it is moved back to the end of the
            // text.
            edMima.setSelection(edMima.getText().toString().length());
        } else if (v.getId() == backImg.getId()) {
            finish();
        } else if (v.getId() == ll_areaCode.getId()) {
            Intent intent = new Intent();
            intent.setClass(this, SelectAreaCodeActivity.class);
            // onActivityResult matches 399 to read the chosen area code.
            startActivityForResult(intent, 399);
        } else if (v.getId() == phone.getId()) {
        } else if (v.getId() == edVerification.getId()) {
        } else if (v.getId() == tvDianji.getId()) {
            phonenumber = phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phonenumber)) {
                if (isRegister) {
                    // With area code "+852" and phone "12345678" the number sent is
                    // "852-12345678". Registration asks for type "1" and reset for type "3".
                    mPresenter.getVerifyCode(tv_areaCode.getText().toString().trim().replace("+", "") + "-" + phonenumber, "1");
                } else {
                    mPresenter.getVerifyCode(tv_areaCode.getText().toString().trim().replace("+", "") + "-" + phonenumber, "3");
                }
            } else {
                Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == tvServer.getId()) {
            AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getContractUrl(), "服务条款");
        } else if (v.getId() == zhuce.getId()) {
            insertData(isRegister);
        } else if (v.getId() == tvUserRegis.getId()) {
            // In reset mode this text does nothing. In registration mode it switches to the
            // username screen and closes this one.
            if (isRegister) {
                UserNameActivity.startAction(mContext);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the area code unchanged. An OK result is read as carrying the
        // chosen DataBean under "bean".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 399:
                    AreaCodeBean.DataBean bean = (AreaCodeBean.DataBean) data.getSerializableExtra("bean");
                    tv_areaCode.setText(bean.getPhoneCode());
                    break;
            }
        }
    }

    private void insertData(boolean isRegister) {
        phonenumber = phone.getText().toString().trim();
        verificationCode = edVerification.getText().toString().trim();
        password = edMima.getText().toString().trim();
        // Nothing is sent unless all three fields are filled and, in registration mode, the terms
        // are accepted. checkInput shows a toast for the first problem it finds.
        if (checkInput(phonenumber, verificationCode, password, yuedu)) {
            // 与发送验证码时的号码一致：区号-手机号
            String number = tv_areaCode.getText().toString().trim().replace("+", "") + "-" + phonenumber;
            if (isRegister) {
                // Registration passes "2" first, then the password, number and code. Reset takes
                // the number, the new password and the code.
                mPresenter.register("2", password, number, verificationCode);
            } else {
                mPresenter.forgetPwd(number, password, verificationCode);
            }
        }
    }

    /**
     * Seconds left in the resend countdown; set back to 60 each time a code is sent.
     */
    int secondsLeft = 60;

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Each tick decrements the counter and reposts itself after 1000 ms. Starting from
                // 60, the button reads 59s at once and 0s after 59 more seconds. The next tick, 60
                // seconds in, restores the label and enables the button again.
                if (secondsLeft > 0) {
                    secondsLeft = secondsLeft - 1;
                    tvDianji.setEnabled(false);
                    tvDianji.setText(secondsLeft + "s");
                    handler.postDelayed(timeRunnable, 1000);
                } else {
                    tvDianji.setText("发送验证码");
                    tvDianji.setEnabled(true);
                }
            } catch (Exception e) {
            }
        }
    };

    //删除指定用户名
    private void deleteData(String username) {
        // Removes every t_person row with that username.
        mDatabase.delete("t_person", "username = ?", new String[]{username});
    }

    //  修改用户名记录
    private void updateData(int second, int first, String userName) {
        ContentValues values = new ContentValues();
        values.put("number", second);
        // Runs two updates: the named user's row gets second and every other row gets first.
        // registerSuccess calls it with 1 and 2, so the new account ends with number 1 and all
        // older accounts with 2.
        mDatabase.update("t_person", values, "username = ?", new String[]{String.valueOf(userName)});
        ContentValues values1 = new ContentValues();
        values1.put("number", first);
        mDatabase.update("t_person", values1, "username != ?", new String[]{String.valueOf(userName)});
    }

    /**
     * Checks the phone, code, password and then the terms flag, in that order, and returns at the
     * first failure. The terms flag only matters when the isRegister field is true.
     */
    private boolean checkInput(String phoneNo, String code, String ed_mima_str, String yuedu) {
        if (TextUtils.isEmpty(phoneNo)) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(code) || TextUtils.isEmpty(code)) {
            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("".equals(ed_mima_str) || TextUtils.isEmpty(ed_mima_str)) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (isRegister) {
                if ("1".equals(yuedu)) {
                    return true;
                } else {
                    Toast.makeText(mContext, "请阅读服务条款", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public void registerSuccess() {
        // 注册成功以后 将区号保存起来
        String phonecode = tv_areaCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phonecode)) {
            SPUtils.setSharedStringData(mContext, "sp_key_is_quhao", phonecode);
        }
        // Stores the phone number as the username along with the entered password. The row is
        // inserted with number 3, then updateData at once sets it to 1 and every other row to 2.
        ContentValues values = new ContentValues();
        values.put("username", phonenumber);
        values.put("password", password);
        values.put("number", 3);
        mDatabase.insert("t_person", null, values);
        updateData(1, 2, phonenumber);
        // phonenumber and password hold the values insertData captured at submit time; the fields
        // are not read again.
        SPUtils.setSharedStringData(mContext, "sp_key_string_username", phonenumber);
        // Other listeners learn of the registration through this string event before the screen
        // closes.
        EventBus.getDefault().post("zhucechenggong");
        finish();
    }

    @Override
    public void registerFail() {

    }

    @Override
    public void getVerifyCodeSuccess() {
        secondsLeft = 60;
        // The first tick runs directly, so the countdown starts at once instead of after one
        // second.
        timeRunnable.run();

    }

    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    public void forgetPwdSuccess() {
        Toast.makeText(this, "密码已重置，请重新登陆", Toast.LENGTH_SHORT).show();
        phone.setText("");
        edVerification.setText("");
        edMima.setText("");
        // The reset event is posted before the login screen is started and this screen finishes.
        EventBus.getDefault().post("mimachongzhi");
        Intent in = new Intent();
        in.setClass(mContext, LoginViewActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

    @Override
    public void forgetPwdFail() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the runnable reference is dropped, so no countdown
        // update reaches this activity's views after it is destroyed. Closing the helper releases
        // the database opened in initView.
        handler.removeCallbacks(timeRunnable);
        if (timeRunnable != null) {
            timeRunnable = null;
        }
        mHelper.close();
    }
}
