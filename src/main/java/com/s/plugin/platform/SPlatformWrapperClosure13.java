package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.message.Messages;

class SPlatformWrapperClosure13 implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
        SPlatformWrapper.access$5(wrapper, Messages.getDefaultAccountName());
    }

    SPlatformWrapperClosure13(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    final SPlatformWrapper wrapper;
}
