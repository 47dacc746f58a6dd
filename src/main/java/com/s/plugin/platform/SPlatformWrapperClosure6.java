package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SPlatformWrapperClosure6 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.access$11(wrapper);
        Toast.makeText(SPlatformWrapper.access$3(wrapper), "请退出游戏", Toast.LENGTH_SHORT).show();
    }
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure6(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
