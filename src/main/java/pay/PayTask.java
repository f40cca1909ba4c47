/*
 * Base for one payment attempt. A caller sets the activity and the order fields, which start as
 * empty strings rather than null, then calls attachCallback, which subclasses override to start
 * the payment. isWeixinInstalled lets a subclass check for the WeChat app first, using the same
 * activity.
 */
package pay;

import android.app.Activity;
import android.widget.Toast;

import platform.AppHelper;

/**
 * 支付任务
 */
public abstract class PayTask {
    private String appId = "";
    private String partnerId = "";
    private String nonceStr = "";
    private String prepayId = "";
    private String sign = "";
    private String timeStamp = "";

    /**
     * Does nothing here; subclasses override it to start payment and report through the callback.
     */
    public void attachCallback(PayCallback callback) {

    }

    /**
     * Whether WeChat is installed. When it is not, a toast asks for it, posted to the UI thread
     * because attachCallback may run on another thread.
     */
    protected boolean isWeixinInstalled() {
        // setActivity must have been called first, since the same activity is used both for this
        // package check and for the toast.
        if (AppHelper.isAppInstalled(getActivity(), "com.tencent.mm")) {
            return true;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(),"请先安装微信客户端再操作",Toast.LENGTH_SHORT).show();
            }
        });
        // False is returned right away; the toast is only queued and shows later.
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Set by setActivity; null until then.
     */
    private Activity activity;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
