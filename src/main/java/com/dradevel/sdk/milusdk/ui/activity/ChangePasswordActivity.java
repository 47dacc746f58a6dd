/*
 * Changes the account password using three fields: old password (ed_verification), new password
 * (ed_mima) and confirmation (ed_pass_sure). Each field has an eye toggle that switches between
 * masked and plain text. Submit checks that all three are filled and that new equals confirmation,
 * then sends old and confirmation through DataRequestUtil.setPassword. On success, updateData
 * writes the new password into the local t_person table for the current user name, using the
 * database opened in initView, and then closes the screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.SuccessCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/*
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_eye1,rl_eye2,rl_eye3;
    private  LinearLayout back_img;
    private Button denglu;
    private EditText ed_verification,ed_mima,ed_pass_sure;
    private ImageView iv_eye1,iv_eye2,iv_eye3;

    /**
     * Filled on each submit and read later by the success callback, so the callback sees whatever
     * these hold when it runs.
     */
    private String ed_verification_str;
    private String ed_mima_str,ed_pass_sure_str;

    private SQLiteDatabase mDatabase;
    private DBHelper mHelper;
    private MaiySDKManager miluSDKManager;
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this,"activity_changpass"));

    }
    @Override
    public void initView() {
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);
        // The writable database is opened once here and kept for updateData, which runs only after
        // a successful server change.
        mHelper = new DBHelper(this);
        mDatabase = mHelper.getWritableDatabase();

        back_img = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"back_img"));
        denglu = (Button) findViewById(ResourceUtil.getId(mContext,"denglu"));
        ed_verification = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_verification"));
        ed_mima = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_mima"));
        ed_pass_sure = (EditText) findViewById(ResourceUtil.getId(mContext,"ed_pass_sure"));
        rl_eye1 = (RelativeLayout)findViewById(ResourceUtil.getId(mContext,"rl_eye1"));
        rl_eye2 = (RelativeLayout)findViewById(ResourceUtil.getId(mContext,"rl_eye2"));
        rl_eye3 = (RelativeLayout)findViewById(ResourceUtil.getId(mContext,"rl_eye3"));
        iv_eye1 = (ImageView)findViewById(ResourceUtil.getId(mContext,"iv_eye1"));
        iv_eye2 = (ImageView)findViewById(ResourceUtil.getId(mContext,"iv_eye2"));
        iv_eye3 = (ImageView)findViewById(ResourceUtil.getId(mContext,"iv_eye3"));

        ed_verification.setOnClickListener(this);
        ed_mima.setOnClickListener(this);
        ed_pass_sure.setOnClickListener(this);
        back_img.setOnClickListener(this);
        denglu.setOnClickListener(this);

        rl_eye1.setOnClickListener(this);
        rl_eye2.setOnClickListener(this);
        rl_eye3.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==rl_eye1.getId()){
            // 129 is TYPE_CLASS_TEXT (1) OR TYPE_TEXT_VARIATION_PASSWORD (128), the masked state.
            // Masked input becomes plain text with the "see" icon, and any other type becomes
            // masked with "notsee".
            if(ed_verification.getInputType()==129){
                iv_eye1.setBackgroundResource(ResourceUtil.getMipapId(mContext,"see"));
                ed_verification.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye1.setBackgroundResource(ResourceUtil.getMipapId(mContext,"notsee"));
                ed_verification.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
            // Puts the cursor at the end of the text after the input type change.
            ed_verification.setSelection(ed_verification.getText().toString().length());
        }else if(v.getId()==rl_eye2.getId()){
            if(ed_mima.getInputType()==129){
                iv_eye2.setBackgroundResource(ResourceUtil.getMipapId(mContext,"see"));
                ed_mima.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye2.setBackgroundResource(ResourceUtil.getMipapId(mContext,"notsee"));
                ed_mima.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
            ed_mima.setSelection(ed_mima.getText().toString().length());
        }else if(v.getId()==rl_eye3.getId()){
            if(ed_pass_sure.getInputType()==129){
                iv_eye3.setBackgroundResource(ResourceUtil.getMipapId(mContext,"see"));
                ed_pass_sure.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                iv_eye3.setBackgroundResource(ResourceUtil.getMipapId(mContext,"notsee"));
                ed_pass_sure.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
            ed_pass_sure.setSelection(ed_pass_sure.getText().toString().length());
        }else
        if (v.getId() == back_img.getId()){
            //返回上一页
            finish();

        } else if(v.getId()==denglu.getId()){
            ed_verification_str=ed_verification.getText().toString().trim();
            ed_mima_str=ed_mima.getText().toString().trim();
            ed_pass_sure_str=ed_pass_sure.getText().toString().trim();
            // Checks run old, new, confirmation, then equality, and stop at the first failure with
            // its own toast.
            if("".equals(ed_verification_str)||TextUtils.isEmpty(ed_verification_str)){
                Toast.makeText(mContext,"请输入旧密码！",Toast.LENGTH_SHORT).show();
            }else if("".equals(ed_mima_str)||TextUtils.isEmpty(ed_mima_str)){
                Toast.makeText(mContext,"请输入新密码",Toast.LENGTH_SHORT).show();
            }else if("".equals(ed_pass_sure_str)||TextUtils.isEmpty(ed_pass_sure_str)){
                Toast.makeText(mContext,"请再次输入新密码",Toast.LENGTH_SHORT).show();
            }else if(!ed_mima_str.equals(ed_pass_sure_str)){
                Toast.makeText(mContext,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            }else{
                // The confirmation is sent as the new password; it equals ed_mima_str once the
                // equality check has passed.
                DataRequestUtil.getInstance(mContext).setPassword(ed_verification_str, ed_pass_sure_str, new SuccessCallBack() {
                    @Override
                    public void getCallBack() {
                        //                数据拿到之后，更新本地数据库的修改密码
                        updateData(ed_pass_sure_str, DataUtil.getUserName(mContext));

                    }
                });
            }

        }

    }
    /**
     * Sets the password column of the t_person rows whose username matches the given name. If no
     * row matches, nothing changes and the unused row count is ignored. The screen then finishes
     * and shows a success toast.
     */
    private void updateData(String password, String userName) {
        ContentValues values = new ContentValues();
        values.put("password",password);
        // String.valueOf turns a null user name into the text "null", which is then used as the
        // match value.
        mDatabase.update("t_person",values,"username = ?",new String[]{String.valueOf(userName)});
        finish();
        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
    }
}
