/*
 * Adapts a BottomSheetTutorial to Handler.Callback, so the sheet's main-looper Handler can hand
 * its messages back to the sheet.
 */
package com.landerio.rewardgame.bottomsheet;

import android.os.Handler;
import android.os.Message;

public final class TutorialMessageCallback implements Handler.Callback {

    public final BottomSheetTutorial tutorial;
    public final int action;

    public TutorialMessageCallback(BottomSheetTutorial sheet, int action) {
        this.action = action;
        tutorial = sheet;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Both branches call the same static method, so every action code ends in the sheet's
        // onHandleMessage. Its return value tells the Handler whether the message was handled.
        switch (this.action) {
            case 0:
                return BottomSheetTutorial.handleMessage(tutorial, msg);

            default:
                return BottomSheetTutorial.handleMessage(tutorial, msg);
        }
    }
}
