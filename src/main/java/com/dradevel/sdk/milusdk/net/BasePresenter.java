package com.dradevel.sdk.milusdk.net;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP 的 Presenter 基类，由页面基类创建并绑定
 */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;
    public RxManager mRxManage = new RxManager();

    @SuppressWarnings("unchecked")
    public void setVM(Context context, Object view) {
        this.mContext = context;
        this.mView = (V) view;
    }

    /**
     * 按页面声明的泛型参数创建 Presenter 并绑定页面；没有泛型参数的页面返回 null
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P create(Context context, Object view) {
        Type type = view.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            P presenter = (P) ((Class<?>) arg).newInstance();
            presenter.setVM(context, view);
            return presenter;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
