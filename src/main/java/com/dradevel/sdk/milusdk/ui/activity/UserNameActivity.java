/*
 * Registers an account by username and password. initView opens a writable SQLite database through
 * DBHelper, binds the views and tracks terms consent in yuedu. The register button asks for
 * storage permission only below Android 10. Otherwise it validates the input and calls
 * mPresenter.register. registerSuccess then saves a bitmap of ll_jietu1 to the gallery and inserts
 * the account into t_person. It renumbers the other rows, stores the username in preferences,
 * posts "zhucechenggong" on EventBus and closes. userName and password are set by insertData and
 * read by registerSuccess. The database helper is closed in onDestroy.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

public class UserNameActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    LinearLayout backImg;
    LinearLayout llServer;
    TextView tvTitles;
    TextView tvServer;
    TextView tv_sj;
    private String userName;
    TextView phone1;
    TextView ed_mima1;
    TextView tvPhoneRegis;
    TextView tv_appname;
    RelativeLayout titleLayout;

    EditText phone;
    EditText edMima;
    CheckBox cbServer;
    Button zhuce;
    LinearLayout ll_jietu1;
    /**
     * Terms consent flag: "1" when accepted, "0" when not; checkInput refuses registration unless
     * it is "1".
     */
    private String yuedu;
    RelativeLayout rlEye;
    ImageView ivEye;
    ImageView iv_logo;


    /**
     * Opened in initView and used by registerSuccess and updateData; the helper is closed in
     * onDestroy.
     */
    private DBHelper mHelper;
    private SQLiteDatabase mDatabase;

    /**
     * Trimmed password captured in insertData, then written to the t_person row in
     * registerSuccess.
     */
    private String password;

    /**
     * NEW_TASK allows a non-Activity context to start this screen, and CLEAR_TOP removes
     * activities above an existing instance.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, UserNameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(UserNameActivity.this, "activity_user_name"));
    }

    @Override
    public void initView() {
        // The database is opened before any view work so that it is ready when the presenter
        // reports success.
        mHelper = new DBHelper(this);
        mDatabase = mHelper.getWritableDatabase();
        backImg = (LinearLayout) findViewById(ResourceUtil.getId(UserNameActivity.this, "back_img"));
        llServer = (LinearLayout) findViewById(ResourceUtil.getId(UserNameActivity.this, "ll_server"));
        tvTitles = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "tv_titles"));
        tvServer = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "tv_server"));
        tv_sj = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "tv_sj"));
        phone1 = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "phone1"));
        ed_mima1 = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "ed_mima1"));
        tvPhoneRegis = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "tv_phone_regis"));
        tv_appname = (TextView) findViewById(ResourceUtil.getId(UserNameActivity.this, "tv_appname"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(UserNameActivity.this, "title_layout"));
        phone = (EditText) findViewById(ResourceUtil.getId(UserNameActivity.this, "phone"));
        edMima = (EditText) findViewById(ResourceUtil.getId(UserNameActivity.this, "ed_mima"));
        cbServer = (CheckBox) findViewById(ResourceUtil.getId(UserNameActivity.this, "cb_server"));
        zhuce = (Button) findViewById(ResourceUtil.getId(UserNameActivity.this, "zhuce"));
        ll_jietu1 = (LinearLayout) findViewById(ResourceUtil.getId(UserNameActivity.this, "ll_jietu1"));
        rlEye = (RelativeLayout) findViewById(ResourceUtil.getId(UserNameActivity.this, "rl_eye"));
        ivEye = (ImageView) findViewById(ResourceUtil.getId(UserNameActivity.this, "iv_eye"));
        iv_logo = (ImageView) findViewById(ResourceUtil.getId(UserNameActivity.this, "iv_logo"));
        backImg.setOnClickListener(this);
        llServer.setOnClickListener(this);
        tvTitles.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        tvPhoneRegis.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        phone.setOnClickListener(this);
        edMima.setOnClickListener(this);
        cbServer.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        tv_sj.setOnClickListener(this);
        rlEye.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        // Consent starts as given. The checkbox listener only fires on later changes, so yuedu
        // stays "1" until the user unchecks the box.
        yuedu = "1";
        ImageLoaderUtils.displayCornersno(this.mContext, iv_logo, DataUtil.getGeneral(this.mContext).getLogo());
        cbServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    yuedu = "1";
                    // Both branches store the new checked state under "sp_key_register_server" and
                    // keep yuedu in step with it.
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                } else {
                    yuedu = "0";
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                }
            }
        });
        tv_appname.setText("下载并打开“" + DataUtil.getGeneral(this.mContext).getAppName() + "”App，可获得更多游戏福利噢");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backImg.getId()) {
            finish();
        } else if (v.getId() == rlEye.getId()) {
            // The match must be exact. If the field is currently text plus password, it becomes
            // plain text with the "see" icon. Any other input type switches back to masked with
            // the "notsee" icon.
            if (edMima.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                ivEye.setBackgroundResource(ResourceUtil.getMipapId(UserNameActivity.this, "see"));
                edMima.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                ivEye.setBackgroundResource(ResourceUtil.getMipapId(UserNameActivity.this, "notsee"));
                edMima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the caret back at the end of the text after the input type change.
            edMima.setSelection(edMima.getText().toString().length());
        } else if (v.getId() == cbServer.getId()) {

        } else if (v.getId() == tvServer.getId()) {
            // Opens the contract URL from the general config in a web view titled "服务条款" (terms of
            // service).
            AdWebViewsActivity.startAction(this.mContext, DataUtil.getGeneral(this.mContext).getContractUrl(), "服务条款");
        } else if (v.getId() == llServer.getId()) {

        } else if (v.getId() == zhuce.getId()) {
            // Android 10 起存入相册不需要此权限（Android 13 起也无法再获得）
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                Log.d("milu", "requestMyPermissions: 有写SD权限");
                insertData();
            }
        } else if (v.getId() == tvPhoneRegis.getId()) {
            // Switches to the phone registration screen and closes this one.
            RegisterActivity.startAction(this.mContext, true);
            finish();
        } else if (v.getId() == tv_sj.getId()) {
            // Fills the username field with a server-supplied random name and moves the caret to
            // its end. A null result or null username leaves the field unchanged.
            DataRequestUtil.getInstance(this.mContext).getRandUsername(new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    if (memberInfo != null) {
                        phone.setText(memberInfo.getUsername());
                        if (memberInfo.getUsername() != null) {
                            phone.setSelection(memberInfo.getUsername().length());
                        }
                    }
                }
            });
        }
    }

    private void insertData() {
        // Both values are trimmed and kept in fields because registerSuccess needs them after the
        // request completes.
        userName = phone.getText().toString().trim();
        password = edMima.getText().toString().trim();
        if (checkInput(userName, password, yuedu)) {
            // The credentials are copied into phone1 and ed_mima1 before the request is sent.
            phone1.setText(userName);
            ed_mima1.setText(password);
            // The outcome comes back through registerSuccess or registerFail.
            mPresenter.register("1", password, userName, "");
        }
    }

    /**
     * Sets number to number1 on the row for userName and to number2 on every other row. For
     * example, updateData(1, 2, "bob") leaves bob's row at 1 and all other rows at 2.
     */
    private void updateData(int number1, int number2, String userName) {
        //添加或修改要更新的内容（标签+内容）
        ContentValues values = new ContentValues();
        values.put("number", number1);
        //条件语句用来约束更新哪几行 wherecaluse+"=?" 后边是对应的where后边的数据
        mDatabase.update("t_person", values, "username = ?", new String[]{String.valueOf(userName)});

        ContentValues values1 = new ContentValues();
        values1.put("number", number2);
        mDatabase.update("t_person", values1, "username != ?", new String[]{String.valueOf(userName)});
    }

    /**
     * Checks run in order: username, password, consent. Only the first failure shows a toast. The
     * result is true only when all three pass, so a password of only spaces fails after trimming.
     */
    private boolean checkInput(String userName, String ed_mima_str, String yuedu) {
        boolean flag = false;
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(ed_mima_str) || TextUtils.isEmpty(ed_mima_str)) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!"1".equals(yuedu)) {
            Toast.makeText(mContext, "请阅读服务条款", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void registerSuccess() {
        // The toast appears before the image save, whatever that save returns.
        Toast.makeText(mContext, "注册成功，您的账号密码已保存至相册", Toast.LENGTH_SHORT).show();
        // Draws ll_jietu1 into a bitmap and stores it in the gallery.
        Bitmap bm = DeviceUtil.getCacheBitmapFromView(mContext,ll_jietu1);
        DeviceUtil.saveImageToGallery(this,bm);
        //插入
        ContentValues values = new ContentValues();//键值对，以键值对的形式存储数据
        values.put("username", userName);
        values.put("password", password);
        values.put("number", 3);
        // The row is inserted with number 3, and updateData immediately sets it to 1 and every
        // other row to 2.
        mDatabase.insert("t_person", null, values);
        updateData(1, 2, userName);
        // Remembers the new username in shared preferences under "sp_key_string_username".
        SPUtils.setSharedStringData(mContext, "sp_key_string_username", userName);
        // Posts the plain string "zhucechenggong" on the default EventBus, so String-event
        // subscribers learn that registration succeeded.
        EventBus.getDefault().post("zhucechenggong");
        finish();
    }

    @Override
    public void registerFail() {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void getVerifyCodeFail() {

    }

    @Override
    public void forgetPwdSuccess() {

    }

    @Override
    public void forgetPwdFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in initView, which also closes the database it returned.
        mHelper.close();
    }
}
