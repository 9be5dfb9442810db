/*
 * Forwards the ad SDK's initialization status to one of eleven static handlers, chosen by the mode
 * given at construction. No screen reference is kept, so every branch hands on only the status
 * object. Modes 0 to 7 reach activities, 8 and 9 reach fragments, and any other value reaches the
 * quiz fragment.
 */
package com.landerio.rewardgame.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.landerio.rewardgame.fragment.EarnFragment;
import com.landerio.rewardgame.fragment.HomeFragment;
import com.landerio.rewardgame.fragment.QuizFragment;

public final class AdInitializationRouter implements OnInitializationCompleteListener {
    /**
     * Fixed at construction. For example, mode 9 sends the status to HomeFragment, while 11 and -1
     * both fall to the default branch and reach QuizFragment.
     */
    public final int mode;

    public AdInitializationRouter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (this.mode) {
            case 0:
                EarnActivity.onAdsInitialized(initializationStatus);
                return;
            case 1:
                GameActivity.onAdsInitialized(initializationStatus);
                return;
            case 2:
                JackpotContestActivity.onAdsInitialized(initializationStatus);
                return;
            case 3:
                LuckyDrawContestActivity.onAdsInitialized(initializationStatus);
                return;
            case 4:
                MainActivity.onAdsInitialized(initializationStatus);
                return;
            case 5:
                SlotsActivity.onAdsInitialized(initializationStatus);
                return;
            case 6:
                SpinnerActivity.onAdsInitialized(initializationStatus);
                return;
            case 7:
                WebviewActivity.onAdsInitialized(initializationStatus);
                return;
            case 8:
                EarnFragment.onAdsInitialized(initializationStatus);
                return;
            case 9:
                HomeFragment.onAdsInitialized(initializationStatus);
                return;
            // Catches every value above 9 and every negative one.
            default:
                QuizFragment.onAdsInitialized(initializationStatus);
                return;
        }
    }
}
