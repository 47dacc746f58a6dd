package com.s.plugin.platform.service;

import com.s.core.model.ErrorInfo;
import com.s.core.model.GameUpdateInfo;
import com.s.plugin.platform.model.LoginVerifyResult;

public interface LoginCallback {

    void onLoginVerifySuccess(LoginVerifyResult loginVerify);

    void onLoginVerifyFailure(ErrorInfo error);

    void onGameUpdate(GameUpdateInfo update);

    void onActivateCanceled();

}
