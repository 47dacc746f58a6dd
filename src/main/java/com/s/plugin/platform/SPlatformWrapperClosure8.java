package com.s.plugin.platform;

import android.content.DialogInterface;

class SPlatformWrapperClosure8 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure8(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
