/*
 * Serves two callback roles with one class: banner item clicks and rewarded-ad reward events, each
 * forwarded to a static handler on the stored owner.
 */
package com.landerio.rewardgame.fragment;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.landerio.rewardgame.adapter.BannerAdapter;
import com.landerio.rewardgame.model.BannerModel;

public final class RewardCallbackListener implements BannerAdapter.OnItemClickListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object owner;

    public RewardCallbackListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(View view, BannerModel.Data data, int position) {
        // The kind is ignored here. The owner must be a HomeFragmentBannerCallback, or the cast
        // throws.
        HomeFragmentBannerCallback.onBannerClick((HomeFragmentBannerCallback) this.owner, view, data, position);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // Kind 2 needs an EarnFragment owner, and any other kind treats the owner as a
        // HomeFragment.
        switch (this.kind) {
            case 2:
                EarnFragment.handleRewardEarned((EarnFragment) this.owner, rewardItem);
                return;
            default:
                HomeFragment.onUserEarnedReward((HomeFragment) this.owner, rewardItem);
                return;
        }
    }
}
