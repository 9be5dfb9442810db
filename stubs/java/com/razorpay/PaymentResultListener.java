// Stand-in for Razorpay Checkout (com.razorpay.PaymentResultListener): the activity that opens
// Checkout implements it to hear the payment's result.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
