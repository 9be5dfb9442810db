// Stand-in for Razorpay's internal checkout class com.razorpay.Q_$2$, whose b(Q_$2$) the app's
// com.razorpay.D$_X_ calls on each layout change. The stand-in checkout (Checkout) shows no view
// of its own, so there is nothing to lay out again.
package com.razorpay;

final class Q_$2$ {

    static void b(Q_$2$ owner) {
    }
}
