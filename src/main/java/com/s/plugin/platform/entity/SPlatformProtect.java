/*
 * Holds the platform protection prompt that SLoginVerify reads from a login response, and exposes
 * it as a string map.
 */
package com.s.plugin.platform.entity;

import com.s.core.c.EntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台保护
 */
public class SPlatformProtect extends EntityBase {

    /** 无操作 */
    public static final int SPPCancelActionNone = 0;
    /** 重新登录 */
    public static final int SPPCancelActionReLogin = 1;
    /** 退出应用 */
    public static final int SPPCancelActionExitApp = 2;

    public boolean showMessageBox;
    public int cancelAction;
    public String downloadURL;

    public Map<String, String> getPropertys() {
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("showMessageBox", String.valueOf(showMessageBox));
        propertys.put("cancelAction", String.valueOf(cancelAction));
        // The boolean and int go in as "true"/"false" and decimal text; downloadURL may be null.
        propertys.put("downloadURL", downloadURL);
        return propertys;
    }

}
