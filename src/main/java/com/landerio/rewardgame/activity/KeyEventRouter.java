/*
 * Forwards key presses on a view to the game web screen for mode 0 or the general webview screen
 * for any other mode, returning the handler's result unchanged.
 */
package com.landerio.rewardgame.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class KeyEventRouter implements View.OnKeyListener {
    public final int mode;
    public final AppCompatActivity target;

    public KeyEventRouter(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Android treats a true return as the event being consumed, so whichever handler runs
        // decides whether the key also reaches default processing.
        switch (this.mode) {
            case 0:
                return GameZopActivity.onWebViewKey((GameZopActivity) this.target, view, keyCode, keyEvent);
            default:
                return WebviewActivity.webViewKeyPressed((WebviewActivity) this.target, view, keyCode, keyEvent);
        }
    }
}
