package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SPlatformWrapperClosure7 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(SPlatformWrapper.access$3(wrapper), "取消退出，不作处理", Toast.LENGTH_SHORT).show();
    }
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure7(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
