/*
 * Passes a date chosen in a DatePickerDialog, along with the picker itself, to the profile handler
 * for mode 0 or the registration handler for any other mode.
 */
package com.landerio.rewardgame.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;

public final class DatePickerRouter implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final AppCompatActivity target;

    public DatePickerRouter(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.mode) {
            case 0:
                ProfileActivity.onDateSet((ProfileActivity) this.target, datePicker, year, month, dayOfMonth);
                return;
            default:
                RegisterActivity.onDateSet((RegisterActivity) this.target, datePicker, year, month, dayOfMonth);
                return;
        }
    }
}
