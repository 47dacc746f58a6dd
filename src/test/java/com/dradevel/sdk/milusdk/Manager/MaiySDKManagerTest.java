package com.dradevel.sdk.milusdk.Manager;

import static com.telvato.standin.StandIns.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.telvato.standin.StandInServer;
import com.telvato.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The manager's report, pay-status and user-info answers, as the server gives them. */
@RunWith(RobolectricTestRunner.class)
public class MaiySDKManagerTest {
    private StandInServer server;
    private Activity activity;
    private MaiySDKManager manager;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        activity = Robolectric.setupActivity(Activity.class);
        MaiySDKManager.init(activity);
        manager = MaiySDKManager.getInstance(activity);
    }

    @Test
    public void roleReportReachesReporteErrorWhenRefusedAndReporteSuccessWhenKept() throws Exception {
        assertEquals("error:请先登录", report("9527"));

        StandIns.enterNewAlt(activity, null);
        assertEquals("error:角色信息不完整", report(""));
        assertEquals("success:上报成功", report("9527"));
        List<StandInServer.RoleReport> reports = server.roleReports();
        StandInServer.RoleReport last = reports.get(reports.size() - 1);
        assertEquals("9527", last.roleId);
        assertEquals("华府", last.zoneName);
    }

    @Test
    public void payStatusIsZeroForAnUnpaidOrderAndOneOnceItIsPaid() throws Exception {
        String attach = "AS_" + System.nanoTime();
        assertEquals("0", payStatus(attach));
        server.markPaid(attach);
        assertEquals("1", payStatus(attach));
        assertEquals("error:-1", payStatus(""));
    }

    @Test
    public void userInfoAnswersTheRealNameKeysBeforeAndAfterCertification() throws Exception {
        StandIns.enterNewAlt(activity, null);
        assertEquals("{isOversea=false, isAuth=false, age=0, isAdult=false}", userInfo());
        Api.getDefault().certification(StandIns.body("{\"name\":\"张三\",\"id\":\"110101199003071234\"}")).toBlocking().single();
        int age = Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears();
        assertEquals("{isOversea=false, isAuth=true, age=" + age + ", isAdult=true}", userInfo());
    }

    /** The keys and values getUserinfo answers, in their order. */
    private String userInfo() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        manager.getUserinfo(activity, new OnUserInfoListener() {
            @Override
            public void getUserinfoSuccess(List<ObjectBean> list) {
                Map<String, Object> info = new LinkedHashMap<>();
                for (ObjectBean bean : list) {
                    info.put(bean.getKey(), bean.getValue());
                }
                result.set(info.toString());
            }

            @Override
            public void getUserInfoError(UserInfoErrorMsg error) {
                result.set("error:" + error.msg);
            }
        });
        return await(result::get);
    }

    private String report(String roleId) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        manager.setRoleDates(roleId, "小书童", "999", "1", "华府", new OnReportedDataListener() {
            @Override
            public void reporteSuccess(ReportedDataCallback callback) {
                result.set("success:" + callback.message);
            }

            @Override
            public void reporteError(ReporteErrorMsg errorMsg) {
                result.set("error:" + errorMsg.message);
            }
        });
        return await(result::get);
    }

    private String payStatus(String attach) throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        manager.getPayStatus(activity, attach, new PayStatusListener() {
            @Override
            public void getPayStatusSuccess(int payStatus) {
                result.set("" + payStatus);
            }

            @Override
            public void getPayStatusError(PayStatusErrorMsg errorMsg) {
                result.set("error:" + errorMsg.code);
            }
        });
        return await(result::get);
    }
}
