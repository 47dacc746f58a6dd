package com.s.plugin.platform;

import android.content.DialogInterface;

class SPlatformWrapperClosure10 implements DialogInterface.OnClickListener {

    SPlatformWrapperClosure10(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.access$0(wrapper, true);
        SPlatformWrapper.access$1(wrapper);
    }
    final SPlatformWrapper wrapper;
}
