/*
 * Lets a user pick a number on a spinning wheel and submit it as an entry into a contest whose id
 * comes from the launching intent. onCreate wires the views, listeners and ads. A wheel touch or a
 * finished spin stores the chosen item in numberSt and enables the slot button, and a click on
 * that button sends the entry to the server. A successful entry opens a success sheet. A local
 * broadcast, received only while the screen is resumed, then refreshes the shared coin and ticket
 * balances in AppConstant and either plays a preloaded rewarded interstitial ad or leaves the
 * screen.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.Spinner.SpinningWheelView;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.ContestModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.progress.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the wheel's rotation listener, so onStopRotation receives the item the wheel lands
 * on.
 */
public class SpinnerActivity extends AppCompatActivity implements SpinningWheelView.OnRotationListener<String> {

    private static final String TAG = SpinnerActivity.class.getName();

    /**
     * Action name the receiver is registered for; broadcasts sent with it reach
     * someBroadcastReceiver only between onResume and onPause.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    private ApiCalling api;
    private ProgressBar progressBar;
    private SpinningWheelView spinningWheelView;
    private TextView numberTv;
    private TextView roundTv;
    private ImageView btnPlay;
    private AppCompatButton slotBt;
    /**
     * Last chosen wheel item. joinContest parses it with Integer.parseInt, so it must hold an
     * integer by the time the slot button is clicked.
     */
    private String numberSt;
    /**
     * Stays 0 when the launching intent carries no extras, because initIntent only reads it in
     * that case.
     */
    private int contestId;

    /**
     * Holds at most one loaded ad; null means no ad is ready, and both the load and the show
     * decisions depend on that.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private boolean isLoadingAds;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar = new ProgressBar(this, false);

        // initView must run before initListener and initIntent, because both use the views it
        // looks up.
        initToolbar();
        initAds();
        initView();
        initListener();
        initIntent();

        // The flag is filled from the server configuration on the splash screen; only the value 1
        // starts loading an ad here.
        if (AppConstant.rewardedInterstitialAds == 1) {
            loadRewardedInterstitialAd();
        }
    }

    /**
     * Fetches the user's balances into the shared AppConstant fields, where each total is the sum
     * of its deposit, won and bonus parts. For example, 10 deposit, 5 won and 2 bonus coins give a
     * totCoin of 17. A failed HTTP code, a null body or a status other than 200 leaves the old
     * values untouched.
     */
    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {

            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            // A null data object throws on the first getter, before any field is
                            // written, and the catch below absorbs it.
                            try {
                                UserRewardModel.Data data = model.getData();

                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // Transport failures only log and show the error text; the stored balances are
                // unchanged.
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(SpinnerActivity.this, t.getMessage());
            }
        });
    }

    private void initAds() {
        MobileAds.initialize(this, new AdInitializationRouter(6));
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so broadcasts sent while the
        // screen is paused are not delivered to it.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    /**
     * Handles the entry-complete broadcast. Only an IS_SHOW extra equal to the number_prediction
     * string takes the refresh path. When ads are on, leaving the screen is left to the ad code;
     * in every other case the screen is closed at once.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String isShow = intent.getStringExtra("IS_SHOW");
                if (isShow != null && isShow.equals(getString(R.string.number_prediction))) {
                    // Refresh the user's coin and ticket balance
                    if (Function.checkNetworkConnection(SpinnerActivity.this)) {
                        getUserRewards();
                    }

                    // Returning here skips the back navigation below, because
                    // showRewardedInterstitial or its ad callbacks perform it instead.
                    if (AppConstant.rewardedInterstitialAds == 1) {
                        showRewardedInterstitial();
                        return;
                    }
                }
            }
            getOnBackPressedDispatcher().onBackPressed();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the application context's local manager, the same instance onPause
        // unregisters from.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @SuppressLint("SetTextI18n")
    private void initIntent() {
        // With no extras, the round label is not set and contestId stays 0.
        if (getIntent().getExtras() != null) {
            contestId = getIntent().getIntExtra("ID", 0);
            roundTv.setText(getString(R.string.round_id) + contestId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Items come from the lucky_number array, and the selected item is the value that later
        // gets submitted.
        spinningWheelView.setItems(R.array.lucky_number);
        spinningWheelView.setOnRotationListener(this);

        // Each click listener receives this activity and a distinct code. The public static
        // bridges below are the entry points back into the private handlers.
        btnPlay.setOnClickListener(new SpinnerClickListener(this, 1));

        // A touch enables the slot button and takes the currently selected item. Returning false
        // leaves the event to the wheel's own handling.
        spinningWheelView.setOnTouchListener((view, motionEvent) -> {
            slotBt.setEnabled(true);
            numberSt = spinningWheelView.getSelectedItem();
            numberTv.setText(numberSt);
            return false;
        });

        slotBt.setOnClickListener(new SpinnerClickListener(this, 0));

    }

    // Static bridges for SpinnerClickListener.
    public static void onSlotClick(SpinnerActivity activity, View v) {
        // Calls joinContest, which submits numberSt for contestId.
        activity.joinContest();
    }

    public static void onPlayClick(SpinnerActivity activity, View v) {
        activity.onPlayClick(v);
    }

    public static void onBackClick(SpinnerActivity activity, View v) {
        activity.onBackClick(v);
    }

    private void onPlayClick(View v) {
        // Disabling the button first keeps a stale number from being submitted while the wheel
        // spins; onStopRotation enables it again with the new item.
        slotBt.setEnabled(false);
        spinningWheelView.rotate(60, 5000, 60);
    }

    private void onBackClick(View v) {
        // Goes through the dispatcher, so the screen closes exactly as it would on a system back
        // press.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onStopRotation(String item) {
        // Makes the landing item the new submission candidate and shows it.
        slotBt.setEnabled(true);
        numberSt = item;
        numberTv.setText(numberSt);
    }

    @Override
    public void onRotation() {
        Log.d("SPIN", "On Rotation");
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.titleTv);
        title.setText(getString(R.string.spinner));
        ImageView ivBack = toolbar.findViewById(R.id.backIv);
        ivBack.setOnClickListener(new SpinnerClickListener(this, 2));
    }

    private void initView() {
        spinningWheelView = findViewById(R.id.luckywheel);
        roundTv = findViewById(R.id.roundTv);
        btnPlay = findViewById(R.id.btnPlay);
        numberTv = findViewById(R.id.numberTv);
        slotBt = findViewById(R.id.slotBt);
        slotBt.setEnabled(false);
    }

    /**
     * Shows a progress dialog, sends contestId and the parsed number with three zero arguments,
     * and hides the dialog on every outcome. Status 200 opens a success sheet whose third text is
     * the same number_prediction string the broadcast receiver checks for. Status 401 and every
     * other status both show the server message.
     */
    private void joinContest() {
        progressBar.showProgressDialog();

        api.joinContest(contestId, Integer.parseInt(numberSt), 0,
                0, 0).enqueue(new Callback<ContestModel>() {

            @Override
            public void onResponse(@NonNull Call<ContestModel> call, @NonNull Response<ContestModel> response) {
                if (response.isSuccessful()) {
                    ContestModel model = response.body();
                    // The dialog is hidden before the null check, so it closes even when the body
                    // is empty.
                    progressBar.hideProgressDialog();

                    if (model != null) {
                        if (model.getStatus() == 200) {

                            BottomSheetSuccessful bottomSheetSuccessful = new BottomSheetSuccessful(getString(R.string.entry_successful), getString(R.string.number_prediction_msg), getString(R.string.number_prediction));
                            bottomSheetSuccessful.show(getSupportFragmentManager(), "BottomSheet");

                        } else if (model.getStatus() == 401) {
                            Function.showToast(SpinnerActivity.this, model.getMessage());

                        } else {
                            Function.showToast(SpinnerActivity.this, model.getMessage());
                        }
                    }

                } else {
                    // An unsuccessful HTTP code only closes the dialog; no message is shown.
                    progressBar.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ContestModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(SpinnerActivity.this, t.getMessage());
                progressBar.hideProgressDialog();
            }
        });
    }

    private void loadRewardedInterstitialAd() {
        // Skips loading while an ad is already held, so a loaded ad is never replaced or requested
        // twice.
        if (rewardedInterstitialAd == null) {
            isLoadingAds = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(
                    this,
                    getString(R.string.rewarded_interstitial_ad_unit_id),
                    adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            Log.d(TAG, "onAdLoaded");
                            rewardedInterstitialAd = ad;
                            isLoadingAds = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            // After a failed load, no ad is held until the next call to this
                            // method.
                            rewardedInterstitialAd = null;
                            isLoadingAds = false;
                        }
                    });
        }
    }

    private void showRewardedInterstitial() {
        // With no ad ready, the activity goes back at once, so the user never waits for an ad.
        if (rewardedInterstitialAd == null) {
            Log.d(TAG, "The rewarded interstitial ad wasn't ready yet.");
            onBackPressed();
            return;
        }

        // Callbacks are set before show. Dismissal and failure both clear the held ad, start
        // loading the next one and then leave the screen.
        rewardedInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Clear the ad reference so the ad isn't shown a second time.
                        rewardedInterstitialAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent");

                        // Preload the next rewarded interstitial ad.
                        loadRewardedInterstitialAd();

                        getOnBackPressedDispatcher().onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                        // Clear the ad reference so the ad isn't shown a second time.
                        rewardedInterstitialAd = null;

                        // Preload the next rewarded interstitial ad.
                        loadRewardedInterstitialAd();

                        getOnBackPressedDispatcher().onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });
        // The reward callback only logs; no balance changes here.
        rewardedInterstitialAd.show(
                this,
                rewardItem -> {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                });
    }
}
