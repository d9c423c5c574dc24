// Stand-in for the Ping++ payment SDK (not served): no payment happens; the result is "cancel" unless a test sets the next one.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    private static String nextResult;

    /** Test only: the result ("success", "fail", "cancel") of the next payment only. */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    /**
     * Ignores charge, unlike Ping++, which hands it to the payment channel.
     */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("pay_result", nextResult != null ? nextResult : "cancel");
        nextResult = null;
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
