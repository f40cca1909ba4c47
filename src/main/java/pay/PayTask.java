package pay;

import android.app.Activity;

/**
 * 支付任务
 */
public abstract class PayTask {
    /**
     * Fields start as empty strings, so getters return empty until set.
     */
    private String appId = "";
    private String partnerId = "";
    private String nonceStr = "";
    private String prepayId = "";

    /**
     * Does nothing here; subclasses start their payment in this method.
     */
    public void attachCallback(PayCallback callback) {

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

    /**
     * Set this before attachCallback in subclasses that read the activity.
     */
    private Activity activity;


    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
