package com.s.plugin.platform.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the platform reads the gateway's login answers. */
@RunWith(RobolectricTestRunner.class)
public class GatewayAnswersTest {

    @Test
    public void loginAnswerGivesTheUserAndItsRealNameState() {
        SLoginVerify v = new SLoginVerify("{\"errno\":0,\"errmsg\":\"成功\",\"data\":{\"uid\":\"10001\",\"puid\":\"alt_1\","
                + "\"pfid\":1,\"token\":\"t1\",\"appid\":7,\"anti_addiction\":1,\"show_certification\":1,\"real_name_status\":0,"
                + "\"is_holiday\":1,\"activate\":{\"status\":1,\"title\":\"激活\",\"message\":\"请输入激活码\"}}}");
        assertTrue(v.success);
        assertEquals("10001", v.user.getPropertys().get("userId"));
        assertEquals("alt_1", v.user.getPropertys().get("platformUserId"));
        assertEquals("1", v.user.getPropertys().get("platformId"));
        assertEquals("t1", v.user.getPropertys().get("token"));
        assertFalse(v.user.getPropertys().containsKey("groupId"));
        assertEquals(1, v.antiAddictionEnabledStatus);
        assertEquals(1, v.showCertification);
        assertEquals(0, v.realNameStatus);
        assertEquals(1, v.isHoliday);
        assertEquals(1, v.activate.status);
        assertEquals("请输入激活码", v.activate.message);
    }

    @Test
    public void updateAndPlatformProtectAnswersAreReadFromTheTopLevel() {
        SLoginVerify update = new SLoginVerify("{\"errno\":30002,\"errmsg\":\"新版本|修复问题\",\"is_update_by_self\":1,"
                + "\"open_type\":0,\"vcode\":12,\"vname\":\"1.2\",\"updateurl\":\"http://127.0.0.1/a.apk\",\"isforce\":1}");
        assertFalse(update.success);
        assertEquals(30002, update.code);
        assertTrue(update.isUpdateBySelf);
        assertEquals("新版本\n修复问题", update.appUpdateInfo.content);
        assertEquals(12, update.appUpdateInfo.versionCode);
        assertTrue(update.appUpdateInfo.isForce);
        assertEquals("1", update.appUpdateInfo.getPropertys().get("isForce"));

        SLoginVerify protect = new SLoginVerify("{\"errno\":40000,\"errmsg\":\"请下载官方版本\",\"title\":\"平台保护\","
                + "\"popout_type\":1,\"cancel_act\":2,\"dl_url\":\"http://127.0.0.1/dl\"}");
        assertEquals("平台保护", protect.title);
        assertTrue(protect.platformProtect.showMessageBox);
        assertEquals(SPlatformProtect.SPPCancelActionExitApp, protect.platformProtect.cancelAction);
    }

    @Test
    public void anAnswerThatIsNotJsonIsAFailure() {
        SLoginVerify v = new SLoginVerify("<html>502</html>");
        assertFalse(v.success);
        assertEquals(-1, v.code);
    }
}
