/*
 * Receives a payment's outcome: success and failure carry the result map and the platform,
 * cancellation only the map.
 */
package pay;

import java.util.Map;

import platform.LoginPlatform;

/**
 * 支付结果回调方法
 */
public interface PayCallback {
    void onSuccess(Map<String,Object> result, LoginPlatform loginPlatform);

    void onFailure(Map<String,Object> result, LoginPlatform loginPlatform);

    void onCancel(Map<String,Object> result);
}
