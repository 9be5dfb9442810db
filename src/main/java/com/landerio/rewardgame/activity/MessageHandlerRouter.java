/*
 * Handler callback that passes each message to the game web screen for mode 0 or to the general
 * webview screen otherwise, casting the stored activity to match.
 */
package com.landerio.rewardgame.activity;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

public final class MessageHandlerRouter implements Handler.Callback {
    public final int mode;
    public final AppCompatActivity target;

    public MessageHandlerRouter(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // A true return stops the Handler from running its own handleMessage for that message.
        switch (this.mode) {
            case 0:
                return GameZopActivity.handleMessage((GameZopActivity) this.target, message);
            default:
                return WebviewActivity.handleWebMessage((WebviewActivity) this.target, message);
        }
    }
}
