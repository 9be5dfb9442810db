/*
 * Routes clicks on the wallet screen to one of eight static handlers on the stored activity. Modes
 * 0 to 3 call the launch handlers for deposit group, reward group, earn and account history. Modes
 * 4 to 6 call the deposit, winning and bonus tooltip handlers, and every other value calls
 * navigateBack.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

public final class WalletClickListener implements View.OnClickListener {
    public final int mode;
    public final WalletActivity target;

    public WalletClickListener(WalletActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WalletActivity.launchDepositGroup(this.target, view);
                return;
            case 1:
                WalletActivity.launchRewardGroup(this.target, view);
                return;
            case 2:
                WalletActivity.launchEarn(this.target, view);
                return;
            case 3:
                WalletActivity.launchAccountHistory(this.target, view);
                return;
            case 4:
                WalletActivity.showDepositTooltipDialog(this.target, view);
                return;
            case 5:
                WalletActivity.showWinningTooltipDialog(this.target, view);
                return;
            case 6:
                WalletActivity.showBonusTooltipDialog(this.target, view);
                return;
            default:
                WalletActivity.navigateBack(this.target, view);
                return;
        }
    }
}
