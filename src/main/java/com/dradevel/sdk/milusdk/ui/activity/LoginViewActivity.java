package com.dradevel.sdk.milusdk.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.UserNameListAdapter;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.UserNameListInfo;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.LoginPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 账号密码登录；登录成功后进入选择小号
 */
public class LoginViewActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    private EditText et_username, et_password;
    private Button btn_login;
    private TextView tv_register, tv_forget_password;
    private ImageView iv_account_list;
    private DBHelper mHelper;
    private PopupWindow accountWindow;
    private String userName, password;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_login_view"));
    }

    @Override
    public void initView() {
        MaiySDKManager.init(this);
        EventBus.getDefault().register(this);
        mHelper = new DBHelper(this);
        et_username = (EditText) findViewById(ResourceUtil.getId(this, "et_username"));
        et_password = (EditText) findViewById(ResourceUtil.getId(this, "et_password"));
        btn_login = (Button) findViewById(ResourceUtil.getId(this, "btn_login"));
        tv_register = (TextView) findViewById(ResourceUtil.getId(this, "tv_register"));
        tv_forget_password = (TextView) findViewById(ResourceUtil.getId(this, "tv_forget_password"));
        iv_account_list = (ImageView) findViewById(ResourceUtil.getId(this, "iv_account_list"));
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        iv_account_list.setOnClickListener(this);
        showLastAccount();
        // 自动登录开关打开（个人中心）且有保存的账号时，直接用该账号登录
        if (DataUtil.isAutoLogin(this) && et_username.length() > 0) {
            onClick(btn_login);
        }
    }

    /**
     * 填入最近登录（或刚注册）的账号
     */
    private void showLastAccount() {
        List<UserNameListInfo> accounts = mHelper.getAccounts();
        if (accounts.size() > 0) {
            et_username.setText(accounts.get(0).getUserName());
            et_password.setText(accounts.get(0).getPassWord());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_login.getId()) {
            userName = et_username.getText().toString().trim();
            password = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.login("", userName, password);
            }
        } else if (v.getId() == tv_register.getId()) {
            UserNameActivity.startAction(this);
        } else if (v.getId() == tv_forget_password.getId()) {
            RegisterActivity.startAction(this, false);
        } else if (v.getId() == iv_account_list.getId()) {
            showAccountList();
        }
    }

    /**
     * 本机保存的账号：点击填入，删除移出列表
     */
    private void showAccountList() {
        List<UserNameListInfo> accounts = mHelper.getAccounts();
        if (accounts.size() == 0) {
            Toast.makeText(mContext, "暂无保存的账号", Toast.LENGTH_SHORT).show();
            return;
        }
        final UserNameListAdapter adapter = new UserNameListAdapter(this);
        adapter.addData(accounts);
        adapter.setOnItemClickListener(new UserNameListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String userName, String password) {
                et_username.setText(userName);
                et_password.setText(password);
                accountWindow.dismiss();
            }
        });
        adapter.setOnDeleteClickListener(new UserNameListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(String userName, String password, int pos) {
                mHelper.deleteAccount(userName);
                adapter.removeItem(pos);
                if (adapter.getCount() == 0) {
                    accountWindow.dismiss();
                }
            }
        });
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        accountWindow = new PopupWindow(listView, et_username.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        accountWindow.setOutsideTouchable(true);
        accountWindow.showAsDropDown(et_username);
    }

    @Override
    public void loginSuccess(LoginInfo info) {
        mHelper.saveAccount(userName, password);
        ChooseTrumpetActivity.startAction(this);
        finish();
    }

    @Override
    public void loginFail() {
    }

    @Override
    public void getAgentInfoSuccess(LoginInfo info) {
    }

    @Override
    public void getAgentInfoFail() {
    }

    /**
     * 注册成功（zhucechenggong）填入新账号，密码重置（mimachongzhi）清空旧密码
     */
    public void onEventMainThread(String event) {
        if ("zhucechenggong".equals(event)) {
            showLastAccount();
        } else if ("mimachongzhi".equals(event)) {
            et_password.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        if (ChooseTrumpetActivity.loginlistener != null) {
            ChooseTrumpetActivity.loginlistener.loginError(new LoginErrorMsg(-1, "取消登录"));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
