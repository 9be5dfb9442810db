/*
 * Single class standing in for thirteen callback interfaces, so one object type can serve adapter
 * item clicks, ad, Volley, Facebook Graph, reward and activity-result callbacks across several
 * screens. The target is held as a plain Object, and each callback casts it to the one type that
 * callback expects. The caller must therefore pair each instance with the right target. Only the
 * package and group item clicks read the mode, and every other callback ignores it.
 */
package com.landerio.rewardgame.activity;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.adapter.DepositGroupAdapter;
import com.landerio.rewardgame.adapter.DepositPackageAdapter;
import com.landerio.rewardgame.adapter.GameAdapter;
import com.landerio.rewardgame.adapter.JackpotContestAdapter;
import com.landerio.rewardgame.adapter.LuckyDrawContestAdapter;
import com.landerio.rewardgame.adapter.NumberPredictionContestAdapter;
import com.landerio.rewardgame.adapter.RewardGroupAdapter;
import com.landerio.rewardgame.adapter.RewardPackageAdapter;
import com.landerio.rewardgame.model.GameModel;
import com.landerio.rewardgame.model.GroupModel;
import com.landerio.rewardgame.model.JackpotModel;
import com.landerio.rewardgame.model.LuckyDrawModel;
import com.landerio.rewardgame.model.NumberPredictionModel;
import com.landerio.rewardgame.model.PackageModel;

import org.json.JSONObject;

public final class MultiCallbackRouter implements DepositGroupAdapter.OnItemClickListener, DepositPackageAdapter.OnItemClickListener, GameAdapter.OnItemClickListener, JackpotContestAdapter.OnItemClickListener, LuckyDrawContestAdapter.OnItemClickListener, NumberPredictionContestAdapter.OnItemClickListener, RewardGroupAdapter.OnItemClickListener, RewardPackageAdapter.OnItemClickListener, MyApplication.OnShowAdCompleteListener, Response.Listener, OnUserEarnedRewardListener, GraphRequest.GraphJSONObjectCallback, ActivityResultCallback {
    public final int mode;
    /**
     * Untyped, so it can hold either an activity or a nested callback object. A wrong pairing only
     * fails at call time with ClassCastException.
     */
    public final Object target;

    public MultiCallbackRouter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
        LoginActivity.handleFacebookGraphResult((LoginActivity) this.target, jsonObject, graphResponse);
    }

    @Override
    public final void onShowAdComplete() {
        // The target here is a SplashTimer, not an activity.
        SplashActivity.SplashTimer.startMainFromTimer((SplashActivity.SplashTimer) this.target);
    }

    @Override
    public final void onItemClick(View view, LuckyDrawModel.Data.Result result, int position) {
        LuckyDrawContestActivity.ContestListCallback.onItemClick((LuckyDrawContestActivity.ContestListCallback) this.target, view, result, position);
    }

    @Override
    public final void onActivityResult(Object result) {
        // The raw result is cast to Boolean before it reaches the profile permission handler.
        ProfileActivity.onPermissionResult((ProfileActivity) this.target, (Boolean) result);
    }

    @Override
    public final void onResponse(Object response) {
        // Volley's listener is used raw, so the response arrives as Object and is cast to String.
        // A request typed for another response class would fail this cast.
        DepositActivity.onDepositResponse((DepositActivity) this.target, (String) response);
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        EarnActivity.onUserEarnedReward((EarnActivity) this.target, rewardItem);
    }

    @Override
    public final void onItemClick(View view, GameModel.Games game, int position) {
        GameActivity.GameListCallback.handleGameClick((GameActivity.GameListCallback) this.target, view, game, position);
    }

    @Override
    public final void onItemClick(View view, NumberPredictionModel.Data.Result result, int position) {
        NumberPredictionContestActivity.ContestListCallback.handleContestClick((NumberPredictionContestActivity.ContestListCallback) this.target, view, result, position);
    }

    @Override
    public final void onItemClick(View view, JackpotModel.Data.Result result, int position) {
        JackpotContestActivity.ContestListCallback.handleItemClick((JackpotContestActivity.ContestListCallback) this.target, view, result, position);
    }

    /**
     * Package items from the deposit and reward adapters share this overload, so the mode tells
     * them apart.
     */
    @Override
    public final void onItemClick(View view, PackageModel.Data data, int position) {
        // Only mode 1 reaches the deposit package callback, while mode 0, like every other value,
        // goes to the reward package callback.
        switch (this.mode) {
            case 1:
                DepositPackageActivity.PackageListCallback.handleItemClick((DepositPackageActivity.PackageListCallback) this.target, view, data, position);
                return;
            default:
                RewardPackageActivity.PackageListCallback.handleItemClick((RewardPackageActivity.PackageListCallback) this.target, view, data, position);
                return;
        }
    }

    @Override
    public final void onItemClick(View view, GroupModel.Data data, int position) {
        // The numbering here runs the other way: mode 0 is the deposit group callback, and any
        // other value, including 1, is the reward group one. A router built with mode 1 thus picks
        // deposit for package clicks but reward for group clicks.
        switch (this.mode) {
            case 0:
                DepositGroupActivity.GroupListCallback.onItemClick((DepositGroupActivity.GroupListCallback) this.target, view, data, position);
                return;
            default:
                RewardGroupActivity.GroupListCallback.invokeItemClick((RewardGroupActivity.GroupListCallback) this.target, view, data, position);
                return;
        }
    }
}
