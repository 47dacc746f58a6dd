package com.s.plugin.platform.request;

import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SError;
import com.s.plugin.platform.entity.SLoginVerify;

public interface SLoginVerifyListener {

    void onLoginVerifySuccess(SLoginVerify loginVerify);

    void onLoginVerifyFailure(SError error);

    void onGameUpdate(SAppUpdateInfo update);

    void onActivateCanceled();

}
