package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SPlatformWrapperClosure16 implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
        SPlatformWrapper.access$8(wrapper);
        wrapper.doLogin();
        Toast.makeText(SPlatformWrapper.access$3(wrapper), "\u5207\u6362\u8D26\u53F7\u6210\u529F\uFF0C\u6B64\u65F6SDK\u4F1A\u91CD\u65B0\u8C03\u8D77\u767B\u5F55\uFF0C\u6E38\u620F\u8BF7\u8FD4\u56DE\u767B\u5F55\u524D\u7684\u9875\u9762", 1).show();
    }

    SPlatformWrapperClosure16(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    final SPlatformWrapper wrapper;
}
