package com.dradevel.sdk.milusdk.net;

/**
 * 与 BaseActivity 相同的页面基类（选小号、个人中心等页面使用）
 */
public abstract class BasesActivity<P extends BasePresenter> extends BaseActivity<P> {
}
