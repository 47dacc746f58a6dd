package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.message.Messages;

class SPlatformWrapperClosure15 implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
        SPlatformWrapper.access$7(wrapper, Messages.getDefaultRoleName());
    }

    SPlatformWrapperClosure15(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    final SPlatformWrapper wrapper;
}
