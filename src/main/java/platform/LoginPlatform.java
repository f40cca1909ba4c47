package platform;

/**
 * The platforms a payment goes through.
 */
public enum LoginPlatform {
    /** WeChat's own pay. */
    WEIXIN,
    /** WeChat pay through CPCN. */
    WEIXIN_PAY
}
