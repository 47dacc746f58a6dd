package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * 在 GfRxSubscriber 之上检查返回码：服务器拒绝的请求走 _onError(服务器的提示)
 */
public abstract class RxSubscriber<T> extends GfRxSubscriber<T> {

    public RxSubscriber(Context mContext, boolean showDialog) {
        super(mContext, showDialog);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && !((BaseResponse) t).isSuccess()) {
            onError(new ServerException(((BaseResponse) t).msg));
            return;
        }
        super.onNext(t);
    }
}
