// Stand-in for Razorpay Checkout (com.razorpay.Checkout). No payment can be made here: open()
// answers the activity (if it is a PaymentResultListener), on the main looper, with
// onPaymentError(INVALID_OPTIONS, ...) when no key id was set or the options hold no positive
// "amount", else onPaymentError(PAYMENT_CANCELED, "Payment not completed"). Only a test's own
// setPaidForTest(true) makes it answer onPaymentSuccess with a new payment id ("pay_" + 14 chars).
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.security.SecureRandom;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final int INVALID_OPTIONS = 3;
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile boolean paidForTest;
    private String keyId;

    /** Test hook: only tests call it. While true, every payment opened afterwards succeeds. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public final void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public final void open(Activity activity, JSONObject options) {
        // An activity that implements only PaymentResultWithDataListener gets no callback here,
        // though the real SDK answers that listener too.
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        PaymentResultListener listener = (PaymentResultListener) activity;
        boolean valid = keyId != null && !keyId.isEmpty() && options.optLong("amount") > 0;
        boolean paid = paidForTest;
        // Nothing is shown. The real open starts Razorpay's checkout screen and answers only when
        // the user finishes or leaves it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!valid) {
                listener.onPaymentError(INVALID_OPTIONS, "Invalid options: key id and a positive amount are required");
            } else if (paid) {
                StringBuilder paymentId = new StringBuilder("pay_");
                for (int i = 0; i < 14; i++) {
                    paymentId.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
                }
                listener.onPaymentSuccess(paymentId.toString());
            } else {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed");
            }
        });
    }
}
