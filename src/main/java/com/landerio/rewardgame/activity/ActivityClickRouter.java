/*
 * Routes a view click to one of fifteen activity handlers, picking the handler by an integer mode
 * fixed when the listener is built. The caller passes the activity that owns the clicked view
 * together with the mode that matches its type. onClick then casts the stored activity to that
 * concrete type and forwards it, with the view, to a static handler. Modes 0 to 13 each name one
 * activity, and every other value falls through to the webview handler.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes after construction, so one instance always
     * reaches the same handler.
     */
    public final int mode;
    /**
     * Stored under the common activity type, so its real class must match the mode. A mismatch
     * passes construction and only fails with ClassCastException on the first click.
     */
    public final AppCompatActivity target;

    public ActivityClickRouter(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AccountHistoryActivity.onBackClick((AccountHistoryActivity) this.target, view);
                return;
            case 1:
                DepositGroupActivity.onBackClick((DepositGroupActivity) this.target, view);
                return;
            case 2:
                DepositPackageActivity.handleBackClick((DepositPackageActivity) this.target, view);
                return;
            case 3:
                GameActivity.onBackClick((GameActivity) this.target, view);
                return;
            case 4:
                JackpotWinnerActivity.handleBackClick((JackpotWinnerActivity) this.target, view);
                return;
            case 5:
                LuckyDrawWinnerActivity.handleBackClick((LuckyDrawWinnerActivity) this.target, view);
                return;
            case 6:
                MainActivity.showHomeFragment((MainActivity) this.target, view);
                return;
            case 7:
                NumberPredictionWinnerActivity.onBackClicked((NumberPredictionWinnerActivity) this.target, view);
                return;
            case 8:
                PhoneActivity.onLoginClick((PhoneActivity) this.target, view);
                return;
            case 9:
                ReferActivity.handleBackClick((ReferActivity) this.target, view);
                return;
            case 10:
                ReferralHistoryActivity.handleBackClick((ReferralHistoryActivity) this.target, view);
                return;
            case 11:
                RewardGroupActivity.invokeBackClick((RewardGroupActivity) this.target, view);
                return;
            case 12:
                RewardHistoryActivity.invokeBackClick((RewardHistoryActivity) this.target, view);
                return;
            case 13:
                RewardPackageActivity.handleBackClick((RewardPackageActivity) this.target, view);
                return;
            // Any mode outside 0 to 13, including negatives, lands here, so the target must then
            // be a WebviewActivity.
            default:
                WebviewActivity.toolbarBackClicked((WebviewActivity) this.target, view);
                return;
        }
    }
}
