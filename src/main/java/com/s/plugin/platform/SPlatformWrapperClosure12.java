package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class SPlatformWrapperClosure12 implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
        String userName = input.getText().toString().trim();
        if(userName == null || userName.length() == 0)
        {
            Toast.makeText(SPlatformWrapper.access$3(wrapper), "\u8BF7\u8F93\u5165\u8D26\u53F7", 0).show();
        } else
        {
            editor.putString("_DemoUserName_", userName);
            editor.commit();
            Map user = new HashMap();
            user.put("uid", userName);
            SPlatformWrapper.access$4(wrapper, user);
        }
    }

    SPlatformWrapperClosure12(SPlatformWrapper wrapper, EditText text, android.content.SharedPreferences.Editor editor) {
        this.wrapper = wrapper;
        input = text;
        this.editor = editor;
    }

    final SPlatformWrapper wrapper;
    private final EditText input;
    private final android.content.SharedPreferences.Editor editor;
}
