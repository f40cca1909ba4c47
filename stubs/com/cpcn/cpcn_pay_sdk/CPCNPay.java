package com.cpcn.cpcn_pay_sdk;

import android.content.Context;

/**
 * Stand-in for CPCN's payment SDK, a billing service that can't be had here: every payment
 * answers unpaid (false). Only a test's own call to setAnswerForTest changes that.
 */
public class CPCNPay {
    private static boolean answer = false;

    public static boolean weixinPay(Context context, String appId, String nonceStr) {
        return answer;
    }

    public static void setAnswerForTest(boolean paid) {
        answer = paid;
    }
}
