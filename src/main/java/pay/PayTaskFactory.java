/*
 * Returns a new PayTask for WEIXIN or WEIXIN_PAY; every other platform, null included, gets null.
 */
package pay;

import platform.LoginPlatform;

public class PayTaskFactory {

    public static PayTask createTask(LoginPlatform loginPlatform) {
        if (loginPlatform == LoginPlatform.WEIXIN){
            return new WeixinTask();
        }else if(loginPlatform == LoginPlatform.WEIXIN_PAY){
            return new WeixinPayTask();
        }
        return null;
    }
}
