/*
 * Starts a WeChat payment once a callback is attached. If WeChat is missing, it reports a cancel
 * with code 1. Otherwise it registers the app id with the SDK and sends a PayReq filled from the
 * task's order fields. Only a failed send reports back here, as a failure tagged WEIXIN; after a
 * successful send this method calls no callback.
 */
package pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import platform.LoginPlatform;

/**
 * Pays the task's WeChat order in WeChat itself, through WeChat's SDK.
 */
public class WeixinTask extends PayTask {

    private static Map<String, Object> buildResult(int code, String message) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    @Override
    public void attachCallback(PayCallback callback) {
        super.attachCallback(callback);
        if (!isWeixinInstalled()) {
            callback.onCancel(buildResult(1, "User not install wechat"));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), getAppId(), true);
        api.registerApp(getAppId());
        PayReq request = new PayReq();
        request.appId = getAppId();
        request.partnerId = getPartnerId();
        request.prepayId = getPrepayId();
        request.nonceStr = getNonceStr();
        // A fixed package value carried by every pay request.
        request.packageValue = "Sign=WXPay";
        request.timeStamp = getTimeStamp();
        request.sign = getSign();
        if (!api.sendReq(request)) {
            callback.onFailure(buildResult(1, "send wechat pay request fail"), LoginPlatform.WEIXIN);
        }
    }
}
