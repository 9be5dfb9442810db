/*
 * Calls Q_$2$.b with the owner stored at construction whenever the view tree reports a global
 * layout pass.
 */
package com.razorpay;

import android.view.ViewTreeObserver;

final class D$_X_ implements ViewTreeObserver.OnGlobalLayoutListener {

    private Q_$2$ owner;

    public D$_X_(Q_$2$ owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Q_$2$.b(owner);
    }
}
