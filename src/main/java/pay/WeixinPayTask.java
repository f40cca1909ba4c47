/*
 * Starts a WeChat payment through the CPCN SDK and routes its result to the last attached
 * callback. attachCallback stores the callback statically, then reports an outcome at once or
 * hands off to the SDK; onWeixinResult later dispatches on the result code.
 */
package pay;

import com.cpcn.cpcn_pay_sdk.CPCNPay;

import java.util.HashMap;
import java.util.Map;

import platform.LoginPlatform;

public class WeixinPayTask extends PayTask {

    private static PayCallback callback;
    /**
     * One shared map is refilled and returned on every call, so every result handed out is the
     * same object.
     */
    private static Map<String,Object> resultMap = new HashMap<>();
    private static Map<String,Object> buildResult(int code,String message) {
        resultMap.put("code",code);
        resultMap.put("message",message);
        return resultMap;
    }


    /**
     * 处理微信支付结果
     */
    public static void onWeixinResult(int resultCode, String message) {
        //未设置callback时不进行处理
        if(callback == null) {
            // A result arriving before any attachCallback is dropped.
            return;
        }
        // 0 is success, -2 a cancel and any other code a failure.
        switch (resultCode) {
            case 0:
                //成功返回结果
                callback.onSuccess(buildResult(resultCode,message), LoginPlatform.WEIXIN_PAY);
                break;
            case -2:
                //用户取消
                callback.onCancel(buildResult(resultCode,message));
                break;
            default:
                callback.onFailure(buildResult(resultCode,message), LoginPlatform.WEIXIN_PAY);
                break;
        }
    }

    @Override
    public void attachCallback(PayCallback callback) {
        super.attachCallback(callback);
        // Stored statically before the checks, so a later onWeixinResult reaches this callback.
        WeixinPayTask.callback = callback;
        //未安装微信
        if(!isWeixinInstalled()) {
            callback.onCancel(buildResult(1,"User not install wechat"));
            return;
        }
        // Only the app id and nonce are passed; false from the SDK is reported as failure with
        // code 1.
        boolean success = CPCNPay.weixinPay(getActivity().getApplicationContext(), getAppId(), getNonceStr());
        if (!success) {
             callback.onFailure(buildResult(1,"call cpcn fail"), LoginPlatform.WEIXIN_PAY);
        }
    }
}
