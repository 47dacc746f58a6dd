/*
 * Builds platform error objects: each static method pairs one of the code constants with a
 * message. Login and pay messages come from SLanguage by key. Init, account switch and the generic
 * case use built-in Chinese text, or a caller's description where one is accepted. Callers only
 * ever get an SError back.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SError;
import com.s.core.language.SLanguage;

/**
 * 平台异常错误
 */
public final class SErrorPlatform extends SError {
    /**
     * 初始化失败
     */
    public static final int ERROR_CODE_INIT_FAILURE = 30;

    /**
     * 登录失败
     */
    public static final int ERROR_CODE_LOGIN_FAILURE = 11;
    /**
     * 登录取消
     */
    public static final int ERROR_CODE_LOGIN_CANCEL = 12;
    /**
     * 帐号切换失败
     */
    public static final int ERROR_CODE_ACCOUNTSWITCH_FAILURE = 13;
    /**
     * 帐号切换取消
     */
    public static final int ERROR_CODE_ACCOUNTSWITCH_CANCEL = 14;
    /**
     * 支付失败
     */
    public static final int ERROR_CODE_PAY_FAILURE = 21;
    /**
     * 支付取消
     */
    public static final int ERROR_CODE_PAY_CANCEL = 22;
    /**
     * 其他错误
     */
    public static final int ERROR_CODE_OTHER = -1;

    /**
     * Public, so any code can be paired with any message, not only the constants above.
     */
    public SErrorPlatform(int code, String message) {
        super(code, message);
    }

    public static SError getInitFailure(String description) {
        // A null description falls back to the built-in init text; any other string, empty
        // included, is used as given.
        return new SErrorPlatform(ERROR_CODE_INIT_FAILURE, (description == null ? "初始化失败" : description));
    }

    public static SError getLoginFailure() {
        return new SErrorPlatform(ERROR_CODE_LOGIN_FAILURE, SLanguage.getInstance().getLocalizedString("error_login_fail"));
    }

    public static SError getLoginCancel() {
        return new SErrorPlatform(ERROR_CODE_LOGIN_CANCEL, SLanguage.getInstance().getLocalizedString("error_login_cancel"));
    }

    public static SError getAccountSwitchFailure() {
        // Unlike login and pay, both account switch messages are fixed strings, not SLanguage
        // lookups.
        return new SErrorPlatform(ERROR_CODE_ACCOUNTSWITCH_FAILURE, "帐号切换失败");
    }

    public static SError getAccountSwitchCancel() {
        return new SErrorPlatform(ERROR_CODE_ACCOUNTSWITCH_CANCEL, "帐号切换取消");
    }

    public static SError getPayFailure() {
        return new SErrorPlatform(ERROR_CODE_PAY_FAILURE, SLanguage.getInstance().getLocalizedString("error_pay_fail"));
    }

    public static SError getPayCancel() {
        return new SErrorPlatform(ERROR_CODE_PAY_CANCEL, SLanguage.getInstance().getLocalizedString("error_pay_cancel"));
    }

    public static SError getPayError(String description) {
        // Shares code 21 with getPayFailure, so the two differ only in message; a null description
        // gives the same localized text as getPayFailure.
        return new SErrorPlatform(ERROR_CODE_PAY_FAILURE, (description == null ? SLanguage.getInstance().getLocalizedString("error_pay_fail") : description));
    }

    public static SError getCustomError(String description) {
        return new SErrorPlatform(ERROR_CODE_OTHER, (description == null ? "其他错误" : description));
    }
}
