package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SPlatformWrapperClosure5 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.access$10(wrapper);
        Toast.makeText(SPlatformWrapper.access$3(wrapper), "请显示游戏退出对话框", Toast.LENGTH_SHORT).show();
    }
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure5(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
