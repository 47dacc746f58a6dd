package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.message.Messages;

class SPlatformWrapperClosure11 implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
        SPlatformWrapper.access$0(wrapper, false);
        SPlatformWrapper.access$2(wrapper, Messages.getMessage("\u521D\u59CB\u5316\u5931\u8D25"));
    }

    SPlatformWrapperClosure11(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    final SPlatformWrapper wrapper;
}
