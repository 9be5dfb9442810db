/*
 * Forwards clicks on a note sheet to static methods of BottomSheetNote, chosen by the action code
 * fixed at construction.
 */
package com.landerio.rewardgame.bottomsheet;

import android.view.View;

public final class NoteClickListener implements View.OnClickListener {

    public final BottomSheetNote note;
    public final int action;

    public NoteClickListener(BottomSheetNote sheet, int action) {
        this.action = action;
        note = sheet;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 calls dismissFromCloseIcon. Any other code calls broadcastConfirm with the sheet
        // and view.
        switch (this.action) {
            case 0:
                BottomSheetNote.dismissFromCloseIcon(note, view);
                return;

            default:
                BottomSheetNote.broadcastConfirm(note, view);
                return;
        }
    }
}
