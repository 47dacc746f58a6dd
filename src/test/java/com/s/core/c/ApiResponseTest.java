package com.s.core.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gateway envelope {"errno", "errmsg", "data"} as every S platform request reads it. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    @Test
    public void errnoZeroIsSuccessWithItsData() {
        ApiResponse r = new ApiResponse("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"uid\":\"42\"}}");
        assertTrue(r.success);
        assertEquals("42", r.data.optString("uid"));
    }

    @Test
    public void refusalKeepsTheServersMessage() {
        ApiResponse r = new ApiResponse("{\"errno\":30010,\"errmsg\":\"充值已关闭\"}");
        assertFalse(r.success);
        assertEquals(30010, r.errno);
        assertEquals("充值已关闭", r.errmsg);
        assertNull(r.data);
    }

    @Test
    public void unreadableAnswerIsAFailure() {
        ApiResponse r = new ApiResponse("<html>502</html>");
        assertFalse(r.success);
        assertEquals(-1, r.errno);
    }
}
