/*
 * Checks the pay tasks made by PayTaskFactory against Robolectric's package manager, with Weixin
 * installed or not. A single callback records each result as a string of outcome, code and
 * platform. WeixinPayTask keeps its callback in a static field, which setUp clears by reflection.
 * Its static onWeixinResult passes later results to that callback, mapping 0 to success, -2 to
 * cancel and -1 to failure.
 */
package pay;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.cpcn.cpcn_pay_sdk.CPCNPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import platform.LoginPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTaskTest {
    private final List<String> heard = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        @Override public void onSuccess(Map<String, Object> result, LoginPlatform platform) { heard.add("success " + result.get("code") + " " + platform); }
        @Override public void onFailure(Map<String, Object> result, LoginPlatform platform) { heard.add("failure " + result.get("code") + " " + platform); }
        @Override public void onCancel(Map<String, Object> result) { heard.add("cancel " + result.get("code")); }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static callback would otherwise carry over from an earlier test and hear results
        // meant for this one.
        Field attached = WeixinPayTask.class.getDeclaredField("callback");
        attached.setAccessible(true);
        attached.set(null, null);
    }

    private void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // A signature is set so the package is found installed with one.
        weixin.signatures = new Signature[]{new Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(weixin);
    }

    private PayTask task(LoginPlatform platform) {
        PayTask task = PayTaskFactory.createTask(platform);
        task.setActivity(activity);
        task.setAppId("wx123");
        task.setPartnerId("p1");
        task.setPrepayId("prepay1");
        task.setNonceStr("n1");
        return task;
    }

    @Test
    public void factoryGivesTheTaskOfEachPlatform() {
        assertTrue(PayTaskFactory.createTask(LoginPlatform.WEIXIN) instanceof WeixinTask);
        assertTrue(PayTaskFactory.createTask(LoginPlatform.WEIXIN_PAY) instanceof WeixinPayTask);
        assertNull(PayTaskFactory.createTask(null));
    }

    @Test
    public void cpcnPaymentReportsUnpaidAndWeixinResults() {
        // With no callback attached, the result is dropped.
        WeixinPayTask.onWeixinResult(0, "ok");
        assertEquals(Collections.emptyList(), heard);
        installWeixin();
        // Attaching is expected to report a failure with code 1 at once.
        task(LoginPlatform.WEIXIN_PAY).attachCallback(callback);
        assertEquals(Collections.singletonList("failure 1 WEIXIN_PAY"), heard);
        heard.clear();
        WeixinPayTask.onWeixinResult(0, "ok");
        WeixinPayTask.onWeixinResult(-2, "cancelled");
        WeixinPayTask.onWeixinResult(-1, "error");
        // The callback stays attached after the first result, so all three results are heard.
        assertEquals(Arrays.asList("success 0 WEIXIN_PAY", "cancel -2", "failure -1 WEIXIN_PAY"), heard);
    }

    @Test
    public void cpcnPaymentWithoutWeixinCancelsOnce() {
        task(LoginPlatform.WEIXIN_PAY).attachCallback(callback);
        // Idling the main looper lets work posted there run before the check; exactly one cancel
        // and the toast are expected.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("cancel 1"), heard);
        assertEquals("请先安装微信客户端再操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinPaymentTellsWhenWeixinIsMissingOrTheRequestFails() {
        // Without Weixin the task cancels with code 1; once Weixin is installed, it reports a
        // failure with code 1 instead.
        task(LoginPlatform.WEIXIN).attachCallback(callback);
        assertEquals(Collections.singletonList("cancel 1"), heard);
        heard.clear();
        installWeixin();
        task(LoginPlatform.WEIXIN).attachCallback(callback);
        assertEquals(Collections.singletonList("failure 1 WEIXIN"), heard);
    }
}
