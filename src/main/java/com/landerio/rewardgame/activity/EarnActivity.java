/*
 * Runs an earn screen that shows the coin and ticket totals kept in static AppConstant fields, a
 * 28-day check-in strip, a countdown in bonusTv to the next daily bonus, and a rewarded-video
 * task. onCreate binds the views, fills the wallet from cached totals and attaches click
 * listeners; when a network connection exists, it also asks the server for the reward totals and
 * the check-in state. Each check-in reply stores the counter in AppConstant.checkInCounter and
 * repaints the strip through getScratchCard, then either starts the countdown (setTime followed by
 * startCountDown) or opens a claim or popup sheet. The rewarded ad is preloaded beside a 60-second
 * watch timer, and an earned reward reaches watchReward, which reports the view to the server and
 * shows the prize. A local broadcast receiver, registered in onResume and removed in onPause, lets
 * other code ask for an interstitial or a check-in. The server calls are asynchronous Retrofit
 * callbacks, so their replies may arrive in either order.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetClaim;
import com.landerio.rewardgame.bottomsheet.BottomSheetPopup;
import com.landerio.rewardgame.bottomsheet.BottomSheetTicketInfo;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.CheckInModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.model.WatchTicketModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps two unrelated countdowns. watchCountDownTimer is rebuilt by createTimer and counts whole
 * seconds until the watch tile may be re-enabled. checkInCountDownTimer is rebuilt by initCounter
 * and paints the time left until the next check-in into bonusTv. Loaded ads live in rewardedAd and
 * interstitialAd and are cleared after each show attempt so that a fresh one is requested. The
 * wallet totals and the check-in counter are kept in static AppConstant fields rather than in this
 * activity.
 */
public class EarnActivity extends AppCompatActivity {

    /**
     * Length of the watch timer in seconds. createTimer multiplies it by 1000, giving a 60,000 ms
     * countdown with one-second ticks.
     */
    private static final long COUNTER_TIME = 60;
    /**
     * Action string for the local broadcasts this screen listens for. A sender builds an Intent
     * with this action and an IS_SHOW string extra, and the intent only arrives while the activity
     * sits between onResume and onPause.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    /**
     * Log tag for the Retrofit failure logs and for many of the ad callbacks. A few callbacks log
     * under the literal string "TAG" instead, so a filter on this value does not show them.
     */
    private static final String TAG = EarnActivity.class.getName();
    /**
     * Retrofit service created in onCreate. Every server call in this class goes through it, so
     * dailyCheckIn, isCheckIn, getUserRewards and watchReward all depend on onCreate having run
     * first.
     */
    private ApiCalling api;
    /**
     * Wallet labels and the bonus label. bonusTv serves both as the check-in tap target and as the
     * text that displayText rewrites on every countdown tick.
     */
    private TextView coinTv, ticketTv, bonusTv;
    /**
     * Clickable tiles. The watch timer's onFinish sets watchTicketRl enabled; no other tile has
     * its enabled state changed in this class.
     */
    private RelativeLayout watchTicketRl, coinRl, ticketRl, inviteRl, spinRl;
    /**
     * Whole seconds left on the watch timer. createTimer's onTick writes it on every tick, and
     * resumeGame reads it to restart the timer from where it stood when the screen was paused.
     */
    private long timeRemaining;

    /**
     * Broken-down check-in time left. calculateTime rewrites these fields and displayText reads
     * them; hours are not wrapped at 24, so a long wait shows values like 25.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    /**
     * Full length of the check-in countdown in milliseconds. setTime sets it before initCounter
     * builds a timer from it, so the timer always runs over the value set most recently.
     */
    private long mMilliSeconds = 0;

    /**
     * Optional text placed before and after the HH:MM:SS value. A null or empty value is skipped
     * together with its separating space.
     */
    public CharSequence mPrefixText, mSuffixText;
    /**
     * Optional observer of the check-in countdown. The timer built by initCounter calls it after
     * updating bonusTv, and skips it while it is null.
     */
    public TimerListener mListener;
    /**
     * checkInCountDownTimer is replaced rather than reset by initCounter, and only startCountDown
     * starts it. watchCountDownTimer is replaced and started at once by createTimer.
     */
    private CountDownTimer checkInCountDownTimer, watchCountDownTimer;
    /**
     * Day containers of the check-in strip. They serve only as scroll targets for getScratchCard,
     * which reads their left offset.
     */
    LinearLayout dayOneLl, dayTwoLl, dayThreeLl, dayFourLl, dayFiveLl, daySixLl, daySevenLl, dayEightLl, dayNineLl, dayTenLl;
    LinearLayout dayElevenLl, dayTwelveLl, dayThirteenLl, dayFourteenLl, dayFifteenLl, daySixteenLl, daySeventeenLl, dayEighteenLl, dayNineteenLl, dayTwentyLl;
    LinearLayout dayTwentyOneLl, dayTwentyTwoLl, dayTwentyThreeLl, dayTwentyFourLl, dayTwentyFiveLl, dayTwentySixLl, dayTwentySevenLl, dayTwentyEightLl;
    /**
     * Info icons that open the explanation sheets for the daily bonus and for the video task.
     */
    private ImageView infoBonusIv, infoWatchIv;
    /**
     * Horizontal strip holding the day cards. getScratchCard scrolls it toward the current day
     * once the counter reaches 3.
     */
    private HorizontalScrollView scrollView;

    /**
     * Amount and type of the last reward item earned from a rewarded ad. onUserEarnedReward writes
     * both just before it calls watchReward.
     */
    public int rewardAmount;
    public String rewardType;

    /**
     * Non-cancelable wait dialog shown while onWatchClick loads an ad on demand. Both of that
     * load's callbacks dismiss it, so it never stays up after the load ends.
     */
    private ProgressDialog mDialog;
    /**
     * Loaded rewarded ad, or null. The load callbacks set it, and it is cleared after the ad is
     * dismissed or fails to show, so each ad object is shown at most once here.
     */
    private RewardedAd rewardedAd;
    /**
     * Loaded interstitial, or null. It is cleared on dismissal or on a failed show, so the next
     * showInterstitial call requests a new one.
     */
    private InterstitialAd interstitialAd;
    /**
     * True while a rewarded-ad load started by loadRewardedAd or onWatchClick is in flight.
     * loadRewardedVideoAd checks it so that it does not start a second parallel preload.
     */
    private boolean isLoading;
    /**
     * Card images for the 28 check-in days. getScratchCard repaints all of them together on every
     * call, so no stale image survives a counter change inside the 0 to 28 range.
     */
    private ImageView dayOneIv,dayTwoIv,dayThreeIv,dayFourIv,dayFiveIv,daySixIv,daySevenIv,dayEightIv,dayNineIv,dayTenIv;
    private ImageView dayElevenIv,dayTwelveIv,dayThirteenIv,dayFourteenIv,dayFifteenIv,daySixteenIv,daySeventeenIv,dayEighteenIv,dayNineteenIv,dayTwentyIv;
    private ImageView dayTwentyOneIv,dayTwentyTwoIv,dayTwentyThreeIv,dayTwentyFourIv,dayTwentyFiveIv,dayTwentySixIv,dayTwentySevenIv,dayTwentyEightIv;

    // Shows an interstitial when the daily bonus sheet asks for it
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        // Called on the main thread for each local broadcast with the registered action. The extra
        // string alone picks between the interstitial, the check-in, or no action.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is dropped without any action.
            if (intent != null) {
                // The extra must equal the localized daily_bonus string exactly, and
                // AppConstant.interstitialAds must be 1. The check-in popup's check_inn text checks
                // in. A missing or different extra is ignored.
                String isShow = intent.getStringExtra("IS_SHOW");
                if (isShow != null && isShow.equals(getString(R.string.daily_bonus))
                        && AppConstant.interstitialAds == 1) {
                    // Shows the cached interstitial if one exists. If none is ready, it starts a
                    // load and shows nothing for this broadcast.
                    showInterstitial();
                } else if (isShow != null && isShow.equals(getString(R.string.check_inn))) {
                    // Runs the same server check-in as tapping bonusTv. The reply repaints the
                    // strip and opens either the claim sheet or the countdown.
                    dailyCheckIn();
                }
            }
        }
    };

    /**
     * Sets the screen up in a fixed order. The layout must be inflated before any findViewById,
     * api must exist before any request, and initView must run before initWallet and initListener,
     * which use the views it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // One dialog instance is reused for every on-demand ad load in onWatchClick.
        mDialog = new ProgressDialog(this);

        initToolbar();
        // Initializes the ads SDK before the ad loads that follow later in this method. The loads
        // are issued at once and do not wait for the completion callback.
        initAds();
        initView();
        initWallet();
        initListener();

        // When offline, no request is made at all. The wallet shows the cached AppConstant totals,
        // the strip keeps the images from the layout, and no countdown starts until a later
        // check-in reply arrives.
        if (Function.checkNetworkConnection(this)) {
            // Both requests run in parallel, and each repaints only its own views: getUserRewards
            // updates the wallet labels, and isCheckIn updates the strip and the countdown.
            getUserRewards();
            isCheckIn();
        }

        // Runs even when offline. Besides preloading the ad, it creates and starts the 60-second
        // watch timer that pauseGame later cancels, so it has to stay in onCreate ahead of the
        // first onPause.
        loadRewardedVideoAd();
    }

    @Override
    public void onPause() {
        // Unregistering comes before super so that broadcasts stop reaching a screen that is
        // leaving the foreground. A broadcast sent while the screen is paused is dropped, not
        // queued.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
        // Stops the watch timer; timeRemaining keeps the last whole second that onTick recorded.
        pauseGame();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the watch timer from timeRemaining. For example, a pause with 42 seconds
        // recorded gives a new 42-second timer on return.
        resumeGame();
        // Refreshes the labels from AppConstant, whose totals may have changed while the screen
        // was away, without a server call.
        initWallet();
        // Registered again on every resume to pair with the unregister in onPause, so the receiver
        // is live only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @Override
    public void onDestroy() {
        // The check-in countdown runs for hours; it must not outlive the screen.
        stopCountDown();
        super.onDestroy();
    }

    private void pauseGame() {
        // Expects watchCountDownTimer to exist already. onCreate creates it through
        // loadRewardedVideoAd before the first onPause can run.
        watchCountDownTimer.cancel();
    }

    private void resumeGame() {
        // createTimer cancels any running watch timer first, so repeated resumes never leave two
        // watch timers running.
        createTimer(timeRemaining);
    }

    private void initAds() {
        // Starts the Mobile Ads SDK each time the screen is created. The routed completion handler
        // ends in onAdsInitialized, which ignores the status.
        MobileAds.initialize(this, new AdInitializationRouter(0));
    }

    /**
     * Gives each clickable view its own EarnClickListener carrying this activity and an integer
     * code. Codes 1 to 8 are used here and code 0 in initToolbar, so every view gets a different
     * number.
     */
    private void initListener() {
        coinRl.setOnClickListener(new EarnClickListener(this, 1));
        ticketRl.setOnClickListener(new EarnClickListener(this, 2));
        watchTicketRl.setOnClickListener(new EarnClickListener(this, 3));
        inviteRl.setOnClickListener(new EarnClickListener(this, 4));
        spinRl.setOnClickListener(new EarnClickListener(this, 5));
        // bonusTv is both the countdown display and a tap target, so the countdown text is also
        // the area that is tapped.
        bonusTv.setOnClickListener(new EarnClickListener(this, 6));
        infoBonusIv.setOnClickListener(new EarnClickListener(this, 7));
        infoWatchIv.setOnClickListener(new EarnClickListener(this, 8));
    }

    // Static bridges for EarnClickListener and MultiCallbackRouter.
    public static void onBackClick(EarnActivity activity, View v) {
        // A static method of the class may call its private instance methods. These bridges
        // therefore expose the handlers to other classes while the handlers stay private.
        activity.onBackClick(v);
    }

    public static void onCoinClick(EarnActivity activity, View v) {
        activity.onCoinClick(v);
    }

    public static void onTicketClick(EarnActivity activity, View v) {
        activity.onTicketClick(v);
    }

    public static void onWatchClick(EarnActivity activity, View v) {
        activity.onWatchClick(v);
    }

    public static void onInviteClick(EarnActivity activity, View v) {
        activity.onInviteClick(v);
    }

    public static void onSpinClick(EarnActivity activity, View v) {
        activity.onSpinClick(v);
    }

    public static void onDailyCheckInClick(EarnActivity activity, View v) {
        activity.onDailyCheckInClick(v);
    }

    public static void onBonusInfoClick(EarnActivity activity, View v) {
        activity.onBonusInfoClick(v);
    }

    public static void onWatchInfoClick(EarnActivity activity, View v) {
        activity.onWatchInfoClick(v);
    }

    public static void onUserEarnedReward(EarnActivity activity, RewardItem item) {
        activity.onUserEarnedReward(item);
    }

    /**
     * Ignores the view and starts the server check-in. The reply decides between the claim sheet
     * and the countdown.
     */
    private void onDailyCheckInClick(View v) {
        dailyCheckIn();
    }

    /**
     * Opens the slots screen without finishing this one, so onPause and onResume run around the
     * visit and refresh the wallet and the timer.
     */
    private void onSpinClick(View v) {
        startActivity(new Intent(EarnActivity.this, SlotsActivity.class));
    }

    /**
     * The coin tile and the ticket tile both open the same wallet screen.
     */
    private void onCoinClick(View v) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void onTicketClick(View v) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * Shows the preloaded ad at once when one is cached. Otherwise it loads one on demand behind
     * the wait dialog and shows it as soon as it arrives.
     */
    private void onWatchClick(View v) {
        if (rewardedAd == null) {
            // The modal dialog blocks further taps until one of the load callbacks dismisses it,
            // which prevents overlapping on-demand loads from repeated taps.
            mDialog.setMessage(getString(R.string.please_wait_for_ads));
            mDialog.setCancelable(false);
            mDialog.show();
            // Marks a load in flight so that loadRewardedVideoAd does not start a second one. This
            // request itself does not look at isLoading before loading.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad unit id comes from string resources and is the same one that loadRewardedAd
            // uses, so the two load paths fill the same slot.
            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                    // Stored in the field before showRewardedVideo is called, because that method
                    // reads the field rather than the callback parameter.
                    EarnActivity.this.rewardedAd = rewardedAd;
                    Log.d(EarnActivity.TAG, "onAdLoaded");
                    isLoading = false;
                    mDialog.dismiss();
                    // Shows the freshly loaded ad immediately, because the user is waiting for it
                    // behind the dialog.
                    showRewardedVideo();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d(EarnActivity.TAG, loadAdError.getMessage());
                    // On failure the dialog simply closes. rewardedAd stays null, so the next tap
                    // tries another on-demand load.
                    rewardedAd = null;
                    isLoading = false;
                    mDialog.dismiss();
                }
            });

        } else {
            // A cached ad is shown without any dialog or network wait.
            showRewardedVideo();
        }
    }

    /**
     * Receives the initialization status from the SDK start in initAds; the body is empty, so the
     * status is not acted on.
     */
    public static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    /**
     * Opens the referral screen on top of this one.
     */
    private void onInviteClick(View v) {
        startActivity(new Intent(this, ReferActivity.class));
    }

    /**
     * Opens the info sheet with the localized daily_bonus title. The broadcast receiver compares
     * its IS_SHOW extra against the same string.
     */
    private void onBonusInfoClick(View v) {
        BottomSheetTicketInfo bottomSheetDialog = new BottomSheetTicketInfo
                (getString(R.string.daily_bonus));
        bottomSheetDialog.show(getSupportFragmentManager(), "BottomSheet");
    }

    /**
     * Uses the same sheet class as the bonus info, keyed here by the watch_video title.
     */
    private void onWatchInfoClick(View v) {
        BottomSheetTicketInfo bottomSheetDialog = new BottomSheetTicketInfo
                (getString(R.string.watch_video));
        bottomSheetDialog.show(getSupportFragmentManager(), "BottomSheet");
    }

    /**
     * Builds, but does not start, the check-in countdown over mMilliSeconds with one-second ticks,
     * stopping the one it replaces. onTick repaints bonusTv before forwarding to mListener, and
     * onFinish paints 00:00:00.
     */
    private void initCounter() {
        // Cancelling comes first because the field is about to be overwritten. A replaced timer
        // that kept running would go on repainting bonusTv with stale values that nothing could
        // cancel.
        stopCountDown();
        // mMilliSeconds has to be set before this point, and setTime does that. The tick interval
        // is 1000 ms, so bonusTv changes once a second.
        checkInCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Repaints on every tick. For example, 3,599,000 ms left shows 00:59:59, and the
                // next tick near 3,598,000 shows 00:59:58.
                calculateTime(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                calculateTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Records the item earned from the ad and at once reports the watched video to the server
     * through watchReward.
     */
    private void onUserEarnedReward(@NonNull RewardItem item){
        Log.d("TAG", "The user earned the reward.");
        rewardAmount = item.getAmount();
        rewardType = item.getType();
        watchReward();
    }

    /**
     * Requests an interstitial and only stores it in the field; it never shows the ad itself.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The field is filled before the callback is attached, and both refer to the same
                // ad object.
                interstitialAd = ad;
                Log.i(TAG, "onAdLoaded");
                // The callback is attached at load time so that both a dismissal and a failed show
                // clear the field.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing after dismissal makes the next showInterstitial call load a
                        // fresh ad instead of showing this one again.
                        interstitialAd=null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitialAd=null;
                        // A failed show also clears the field, so the next request starts a new
                        // load rather than retrying this ad.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the field null; nothing retries until the next
                // showInterstitial call.
                Log.i(TAG, loadAdError.getMessage());
                interstitialAd = null;
            }
        });

    }

    /**
     * Preloads a rewarded ad in the background. Unlike onWatchClick, it shows no dialog and does
     * not show the ad when it arrives.
     */
    private void loadRewardedAd() {
        // Skipped when an ad is already cached, so a repeated call does nothing. It does not read
        // isLoading; loadRewardedVideoAd checks that before calling it.
        if (rewardedAd == null) {
            // Set before the asynchronous load starts, so a call to loadRewardedVideoAd in the
            // same turn sees a load in flight and skips its own.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                    // The preloaded ad waits in the field until onWatchClick or showRewardedVideo
                    // uses it.
                    EarnActivity.this.rewardedAd = rewardedAd;
                    Log.d(EarnActivity.TAG, "onAdLoaded");
                    // Both outcomes reset isLoading so that a later preload may start.
                    isLoading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d(EarnActivity.TAG, loadAdError.getMessage());
                    // After a failed preload the field stays null, and the next tap falls back to
                    // the on-demand load in onWatchClick.
                    rewardedAd = null;
                    isLoading = false;
                }
            });

        }
    }

    /**
     * Preloads only when no ad is cached and none is loading, and in every case restarts the
     * 60-second watch timer.
     */
    private void loadRewardedVideoAd() {
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }
        // Re-enables the watch button when the timer ends and an ad is ready.
        createTimer(COUNTER_TIME);
    }

    /**
     * Shows the cached interstitial. With none cached, it starts a load and returns, so an
     * interstitial appears only on a later request after that load has completed.
     */
    private void showInterstitial(){
        if(interstitialAd != null){
            interstitialAd.show(EarnActivity.this);
        }else {
            loadInterstitialAd();
        }
    }

    /**
     * Needs rewardedAd to be set. Without it, the user sees only a short toast, and this method
     * does not retry.
     */
    private void showRewardedVideo() {
        if ( rewardedAd == null ) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this, "Video Loading...", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callbacks are set on each show because the ad object is replaced after every
        // dismissal or failed show.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                rewardedAd = null;
                // The ad has been used; clearing the field before reloading makes loadRewardedAd's
                // null check pass.
                Log.d(TAG, "onAdDismissedFullScreenContent");
                // Preload the next video ad.
                loadRewardedAd();
                // After a dismissal, loadRewardedAd has already set isLoading to true and started
                // a load. loadRewardedVideoAd therefore finds a load in flight and only restarts
                // the 60-second watch timer.
                loadRewardedVideoAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                // Cleared before the reload so that the following call sees no cached ad.
                rewardedAd = null;
                // Starts a new preload unless one is already in flight, and restarts the watch
                // timer in either case.
                loadRewardedVideoAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "onAdShowedFullScreenContent");
            }
        });
        // The reward listener is a MultiCallbackRouter bound to this activity with code 0, while
        // the full-screen callbacks above handle dismissal and failure.
        rewardedAd.show(this, new MultiCallbackRouter(this, 0));
    }

    /**
     * Tells the server a video was watched, sending the current time as text together with the
     * fixed value 3. It then shows the prize that the reply carries.
     */
    private void watchReward() {
        // The decimal string of System.currentTimeMillis(), with no separators or formatting.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        api.watchTicketReward(timeStamp, 3)
                .enqueue(new Callback<WatchTicketModel>() {
                    @Override
                    public void onResponse(@NonNull Call<WatchTicketModel> call, @NonNull Response<WatchTicketModel> response) {
                        // HTTP errors and empty bodies end here without any message to the user;
                        // only a parsed body reaches the status checks.
                        if (response.isSuccessful()) {
                            WatchTicketModel watchTicketModel = response.body();

                            if (watchTicketModel != null) {

                                // Success is decided by the status of 200 inside the body, not by
                                // the HTTP code alone.
                                if (watchTicketModel.getStatus() == 200) {

                                    // The claim sheet gets the video_task title, the constant 2
                                    // and the prize from the reply. dailyCheckIn opens the same
                                    // sheet class with a different title and amount.
                                    BottomSheetClaim bottomSheetClaim = new BottomSheetClaim
                                            (getString(R.string.video_task), 2,watchTicketModel.getPrize());
                                    bottomSheetClaim.show(getSupportFragmentManager(), "BottomSheet");

                                }  else {

                                    // Any other status in the body shows the server's message as a
                                    // toast.
                                    Function.showToast(EarnActivity.this, watchTicketModel.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<WatchTicketModel> call, @NonNull Throwable t) {
                        // Network or conversion failure; the error is logged and shown as a toast,
                        // and no reward sheet opens.
                        Log.e(TAG, "error: " + t.getMessage());
                        // The leading empty string turns a null message into the text "null"
                        // instead of throwing.
                        Toast.makeText(EarnActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaces the watch timer with a fresh one of the given length and starts it immediately. For
     * example, createTimer(60) counts down 60,000 ms in one-second ticks.
     */
    private void createTimer(long seconds) {

        // Cancels the old instance so that at most one watch timer runs; otherwise the old one
        // would keep writing timeRemaining.
        if (watchCountDownTimer != null) {
            watchCountDownTimer.cancel();
        }
        watchCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division keeps whole seconds, so 59,400 ms left gives 59.
                timeRemaining = ((millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The tile is re-enabled only if an ad is cached when time runs out; otherwise its
                // state is left as it is.
                if (rewardedAd != null) {
                    watchTicketRl.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, then repaints bonusTv. Example:
     * 3,725,000 ms gives 3,725 s, then 62 min and 5 s, then 1 h and 2 min, shown as 01:02:05.
     * Hours are not capped, so 90,000,000 ms shows 25:00:00.
     */
    private void calculateTime(long milliSeconds) {
        // Sub-second remainders are dropped, so 999 ms already reads as 00:00:00.
        mSeconds = milliSeconds / 1000;
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;

        // Total minutes become hours, and the remainder keeps 0 to 59 minutes.
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;

        displayText();
    }

    /**
     * Sets the countdown length, rebuilds the timer and paints the starting value at once, so
     * bonusTv shows the full time before the first tick. It does not start the timer;
     * startCountDown must follow.
     */
    public void setTime(long milliseconds) {
        mMilliSeconds = milliseconds;
        initCounter();
        calculateTime(milliseconds);
    }

    /**
     * Callback for code that watches the check-in countdown. onTick receives the milliseconds left
     * on each tick, and onFinish fires when the time reaches zero.
     */
    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Builds "[prefix ]HH:MM:SS[ suffix]" from the last calculateTime result. With prefix "Next",
     * no suffix and 1 h 2 min 5 s, it writes "Next 01:02:05".
     */
    @SuppressLint("SetTextI18n")
    private void displayText() {
        StringBuilder stringBuilder = new StringBuilder();
        // TextUtils.isEmpty treats null and "" alike, so an unset prefix adds neither text nor a
        // space.
        if (!TextUtils.isEmpty(mPrefixText)) {
            stringBuilder.append(mPrefixText)
                    .append(" ");
        }
        // Each part is padded to at least two digits, and hours above 99 simply grow wider.
        stringBuilder.append(getTwoDigitNumber(mHours))
                .append(":")
                .append(getTwoDigitNumber(mMinutes))
                .append(":")
                .append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            stringBuilder.append(" ")
                    .append(mSuffixText);
        }

        // The catch swallows the exception if bonusTv has not been bound yet.
        try {
            bonusTv.setText("" + stringBuilder);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads 0 to 9 with one leading zero, so 7 gives "07". Values of 10 and above, such as 42 and
     * 125, are returned unchanged, and a negative value is not padded.
     */
    private String getTwoDigitNumber(long number) {
        if (number >= 0 && number < 10) {
            return "0" + number;
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Starts the timer built by the last initCounter call. CountDownTimer.start restarts from the
     * full length, so calling it twice begins again from mMilliSeconds.
     */
    public void startCountDown() {
        // Null before the first setTime, in which case nothing happens.
        if (checkInCountDownTimer != null) {
            checkInCountDownTimer.start();
        }
    }

    /**
     * May be called before any countdown exists, because the null check skips it. Cancelling an
     * already stopped timer changes nothing.
     */
    public void stopCountDown() {
        if (checkInCountDownTimer != null) {
            checkInCountDownTimer.cancel();
        }
    }

    /**
     * Fills the custom toolbar's title and wires its back icon. The toolbar is used only as a view
     * container and is not set as the action bar.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.earn));
        ImageView backIv = toolbar.findViewById(R.id.backIv);

        // Code 0 marks the back action; initListener uses 1 to 8 for the other views.
        backIv.setOnClickListener(new EarnClickListener(this, 0));
    }

    private void onBackClick(View v) {
        // Goes through the dispatcher so that any registered back callbacks run before the default
        // finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Binds every view used later. The wallet labels, the bonus label, the tiles, and the 28 day
     * containers and images must all exist in activity_earn, because most later code uses them
     * without null checks.
     */
    private void initView() {
        coinTv = findViewById(R.id.coinTv);
        ticketTv = findViewById(R.id.ticketTv);
        bonusTv = findViewById(R.id.bonusTv);
        coinRl = findViewById(R.id.coinRl);
        ticketRl = findViewById(R.id.ticketRl);
        watchTicketRl = findViewById(R.id.watchTicketRl);
        inviteRl = findViewById(R.id.inviteRl);
        spinRl = findViewById(R.id.spinRl);

        // The Ll containers below are bound only to serve as scroll positions; the Iv views after
        // them carry the card images.
        scrollView = findViewById(R.id.scrollView);
        dayOneLl = findViewById(R.id.dayOneLl);
        dayTwoLl = findViewById(R.id.dayTwoLl);
        dayThreeLl = findViewById(R.id.dayThreeLl);
        dayFourLl = findViewById(R.id.dayFourLl);
        dayFiveLl = findViewById(R.id.dayFiveLl);
        daySixLl = findViewById(R.id.daySixLl);
        daySevenLl = findViewById(R.id.daySevenLl);
        dayEightLl = findViewById(R.id.dayEightLl);
        dayNineLl = findViewById(R.id.dayNineLl);
        dayTenLl = findViewById(R.id.dayTenLl);

        dayElevenLl = findViewById(R.id.dayElevenLl);
        dayTwelveLl = findViewById(R.id.dayTwelveLl);
        dayThirteenLl = findViewById(R.id.dayThirteenLl);
        dayFourteenLl = findViewById(R.id.dayFourteenLl);
        dayFifteenLl = findViewById(R.id.dayFifteenLl);
        daySixteenLl = findViewById(R.id.daySixteenLl);
        daySeventeenLl = findViewById(R.id.daySeventeenLl);
        dayEighteenLl = findViewById(R.id.dayEighteenLl);
        dayNineteenLl = findViewById(R.id.dayNineteenLl);
        dayTwentyLl = findViewById(R.id.dayTwentyLl);

        dayTwentyOneLl = findViewById(R.id.dayTwentyOneLl);
        dayTwentyTwoLl = findViewById(R.id.dayTwentyTwoLl);
        dayTwentyThreeLl = findViewById(R.id.dayTwentyThreeLl);
        dayTwentyFourLl = findViewById(R.id.dayTwentyFourLl);
        dayTwentyFiveLl = findViewById(R.id.dayTwentyFiveLl);
        dayTwentySixLl = findViewById(R.id.dayTwentySixLl);
        dayTwentySevenLl = findViewById(R.id.dayTwentySevenLl);
        dayTwentyEightLl = findViewById(R.id.dayTwentyEightLl);

        infoBonusIv = findViewById(R.id.infoBonusIv);
        infoWatchIv = findViewById(R.id.infoWatchIv);

        dayOneIv = findViewById(R.id.dayOneIv);
        dayTwoIv = findViewById(R.id.dayTwoIv);
        dayThreeIv = findViewById(R.id.dayThreeIv);
        dayFourIv = findViewById(R.id.dayFourIv);
        dayFiveIv = findViewById(R.id.dayFiveIv);
        daySixIv = findViewById(R.id.daySixIv);
        daySevenIv = findViewById(R.id.daySevenIv);
        dayEightIv = findViewById(R.id.dayEightIv);
        dayNineIv = findViewById(R.id.dayNineIv);
        dayTenIv = findViewById(R.id.dayTenIv);

        dayElevenIv = findViewById(R.id.dayElevenIv);
        dayTwelveIv = findViewById(R.id.dayTwelveIv);
        dayThirteenIv = findViewById(R.id.dayThirteenIv);
        dayFourteenIv = findViewById(R.id.dayFourteenIv);
        dayFifteenIv = findViewById(R.id.dayFifteenIv);
        daySixteenIv = findViewById(R.id.daySixteenIv);
        daySeventeenIv = findViewById(R.id.daySeventeenIv);
        dayEighteenIv = findViewById(R.id.dayEighteenIv);
        dayNineteenIv = findViewById(R.id.dayNineteenIv);
        dayTwentyIv = findViewById(R.id.dayTwentyIv);

        dayTwentyOneIv = findViewById(R.id.dayTwentyOneIv);
        dayTwentyTwoIv = findViewById(R.id.dayTwentyTwoIv);
        dayTwentyThreeIv = findViewById(R.id.dayTwentyThreeIv);
        dayTwentyFourIv = findViewById(R.id.dayTwentyFourIv);
        dayTwentyFiveIv = findViewById(R.id.dayTwentyFiveIv);
        dayTwentySixIv = findViewById(R.id.dayTwentySixIv);
        dayTwentySevenIv = findViewById(R.id.dayTwentySevenIv);
        dayTwentyEightIv = findViewById(R.id.dayTwentyEightIv);

    }

    /**
     * Copies the cached totals into the labels without any request. It runs on create and on every
     * resume.
     */
    private void initWallet() {
        // The catch covers labels that are not bound yet.
        try {
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to check in under the fixed label "Daily Bonus" and reacts to the status in
     * the body. Status 200 grants the bonus, 101 starts a countdown of the seconds the server
     * sends, and any other status shows its message.
     */
    private void dailyCheckIn() {

        api.dailyCheckIn("Daily Bonus").enqueue(new Callback<CheckInModel>() {
            @Override
            public void onResponse(@NonNull Call<CheckInModel> call, @NonNull Response<CheckInModel> response) {
                // HTTP errors and empty bodies end silently, leaving the strip and the countdown
                // as they were.
                if (response.isSuccessful()) {
                    CheckInModel checkInModel = response.body();

                    if (checkInModel != null) {

                        // On status 200 the counter is stored and the strip repainted before the
                        // claim sheet opens, so the sheet appears over the updated strip.
                        if (checkInModel.getStatus() == 200) {
                            // The counter from the reply picks the strip pattern; for example, 8
                            // marks days 1 to 8 as checked.
                            int counter = checkInModel.getCheckin_counter();
                            // Stored statically as well, so the same value is visible outside this
                            // activity.
                            AppConstant.checkInCounter = counter;
                            getScratchCard(counter);

                            // The bonus amount arrives as the text of the message field, so it
                            // must be a whole number. Integer.parseInt throws on anything else,
                            // including an empty string.
                            BottomSheetClaim bottomSheetClaim = new BottomSheetClaim
                                    (getString(R.string.daily_bonus), 2,
                                            Integer.parseInt(checkInModel.getMessage()));
                            bottomSheetClaim.show(getSupportFragmentManager(), "BottomSheet");

                        } else if (checkInModel.getStatus() == 101) {
                            // On status 101 the counter and strip are updated the same way, then
                            // the countdown runs for the diff seconds the server sends; for
                            // example, 3,600 shows 01:00:00.
                            int counter = checkInModel.getCheckin_counter();
                            AppConstant.checkInCounter = counter;
                            getScratchCard(counter);
                            showTimer(checkInModel.getDiff());

                        } else {
                            // Any other status only shows the server's message, and the strip
                            // keeps its previous images.
                            Function.showToast(EarnActivity.this, checkInModel.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckInModel> call, @NonNull Throwable t) {
                // Network or conversion failure; the error is logged and shown as a toast, and the
                // strip and countdown stay as they were.
                Log.e(TAG, "error: " + t.getMessage());
                Toast.makeText(EarnActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Reads the check-in state without checking in. onCreate calls it once when a network
     * connection exists.
     */
    private void isCheckIn() {
        api.isCheckIn().enqueue(new Callback<CheckInModel>() {
            @Override
            public void onResponse(@NonNull Call<CheckInModel> call, @NonNull Response<CheckInModel> response) {
                if (response.isSuccessful()) {
                    CheckInModel checkInModel = response.body();

                    if (checkInModel != null) {
                        // On 101 the strip is repainted and a countdown of diff seconds starts, as
                        // in dailyCheckIn.
                        if (checkInModel.getStatus() == 101) {
                            int counter = checkInModel.getCheckin_counter();
                            AppConstant.checkInCounter = counter;
                            getScratchCard(counter);
                            showTimer(checkInModel.getDiff());

                        } else if (checkInModel.getStatus() == 102) {
                            // On 102 the strip is repainted and a BottomSheetPopup opens. Statuses
                            // other than 101 and 102 leave the screen unchanged.
                            int counter = checkInModel.getCheckin_counter();
                            AppConstant.checkInCounter = counter;
                            getScratchCard(counter);
                            BottomSheetPopup bottomSheetPopup = new BottomSheetPopup();
                            bottomSheetPopup.show(getSupportFragmentManager(), "BottomSheet");

                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<CheckInModel> call, @NonNull Throwable t) {
                // Same failure handling as dailyCheckIn: the error is logged and shown as a toast.
                Log.e(TAG, "error: " + t.getMessage());
                Toast.makeText(EarnActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Turns the server's seconds into a running countdown. The 1000L literal makes the product a
     * long, so large values do not overflow int: 3,000,000 s gives 3,000,000,000 ms, above the int
     * maximum of 2,147,483,647.
     */
    private void showTimer(int sec) {
        setTime(sec * 1000L);
        // Must follow setTime, which builds the timer that startCountDown starts.
        startCountDown();
    }

    /**
     * Loads the wallet from the server, stores each part and both totals in AppConstant, and
     * repaints the two labels.
     */
    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                // HTTP errors end silently, and the labels keep the values that initWallet set.
                if (response.isSuccessful()) {
                    UserRewardModel userRewardModel = response.body();

                    if (userRewardModel != null) {

                        // Only status 200 refreshes the totals; every other status falls through
                        // to show the cached ones.
                        if (userRewardModel.getStatus() == 200) {
                            UserRewardModel.Data data = userRewardModel.getData();

                                // If data is null, the first getter throws, the empty catch
                                // swallows the exception, and the cached totals are shown below.
                                // Any field assigned before a NullPointerException keeps its new
                                // value.
                                try {
                                    AppConstant.depositCoin = data.getDeposit_coin();
                                    AppConstant.wonCoin = data.getWon_coin();
                                    AppConstant.bonusCoin = data.getBonus_coin();
                                    // Each total is the sum of its three parts; for example, a
                                    // deposit of 50, won 20 and bonus 5 give 75 coins.
                                    AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                    AppConstant.depositTicket = data.getDeposit_ticket();
                                    AppConstant.wonTicket = data.getWon_ticket();
                                    AppConstant.bonusTicket = data.getBonus_ticket();
                                    // Tickets use the same three-part sum as coins.
                                    AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                                    // The counter is stored here, but the strip is not repainted;
                                    // only the check-in replies call getScratchCard.
                                    AppConstant.checkInCounter = data.getCheckin_counter();

                                    coinTv.setText(String.valueOf(AppConstant.totCoin));
                                    ticketTv.setText(String.valueOf(AppConstant.totTicket));
                                    // Returning skips the fallback labels below, which would show
                                    // the same values anyway.
                                    return;

                                }catch (NullPointerException e){

                                }

                        }
                        // Reached for statuses other than 200 and after a swallowed exception;
                        // shows whatever AppConstant already holds.
                        coinTv.setText(String.valueOf(AppConstant.totCoin));
                        ticketTv.setText(String.valueOf(AppConstant.totTicket));
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // Failure is only logged, unlike the other requests, which also show a toast; the
                // labels keep the values from initWallet.
                Log.e(TAG, "error: " + t.getMessage());
            }
        });
    }

    /**
     * Repaints all 28 day cards from the check-in counter. Days 1 to counter get the checked
     * image, and each later day shows its plain card: yellow for days 7, 14 and 21, green for day
     * 28, and blue for the rest. From counter 3 on, the strip also scrolls to the left offset of
     * day counter minus 2. Values outside 0 to 28 match no case and leave the strip as it was.
     */
    private void getScratchCard(int counter) {

        switch (counter) {
            // Counter 0 checks no day and does not scroll, so the strip keeps its current offset.
            // Every image is still set, so a drop from any higher counter clears all earlier check
            // marks.
            case 0:
                // Each call fetches a Drawable from resources. All 28 images are set even when
                // unchanged, which is what lets a lower counter undo checks left by a higher one.
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                // Day 7 keeps the yellow card in every case below 7 and turns checked from case 7
                // on.
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                // Day 14 keeps the yellow card in every case below 14.
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                // Day 21 keeps the yellow card in every case below 21.
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                // Day 28 is green in every case except 28, the only case that checks it.
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 1 checks only day 1. No scroll happens for counters below 3, so the strip
            // keeps whatever offset it already had.
            case 1:
                // The first day is the only image that differs from case 0.
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 2 checks days 1 and 2 and leaves day 3 onward plain; there is still no
            // scroll.
            case 2:
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 3 is the first case that scrolls. The target is day counter minus 2, which
            // is day 1, and days 1 to 3 are checked.
            case 3:
                // scrollTo receives the container's left offset within its parent. Before the
                // first layout pass that offset is 0, which scrolls to the start.
                scrollView.scrollTo(dayOneLl.getLeft(), dayOneLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 4 scrolls to day 2 and checks days 1 to 4; day 5 is the next plain blue
            // card.
            case 4:
                // Target is day 4 minus 2, which is day 2.
                scrollView.scrollTo(dayTwoLl.getLeft(), dayTwoLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 5 scrolls to day 3 and checks days 1 to 5; day 6 stays blue and day 7
            // yellow.
            case 5:
                scrollView.scrollTo(dayThreeLl.getLeft(), dayThreeLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 6 scrolls to day 4 and checks days 1 to 6, so the yellow day 7 card is the
            // next unchecked one.
            case 6:
                scrollView.scrollTo(dayFourLl.getLeft(), dayFourLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 7 scrolls to day 5 and checks days 1 to 7; the yellow day 7 card is replaced
            // by the checked image.
            case 7:
                scrollView.scrollTo(dayFiveLl.getLeft(), dayFiveLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                // First case where the day 7 slot shows the checked image instead of yellow.
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 8 scrolls to day 6 and checks days 1 to 8; days 9 to 13 stay blue and day 14
            // yellow.
            case 8:
                scrollView.scrollTo(daySixLl.getLeft(), daySixLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 9 scrolls to day 7 and checks days 1 to 9.
            case 9:
                scrollView.scrollTo(daySevenLl.getLeft(), daySevenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 10 scrolls to day 8 and checks days 1 to 10; day 11 is the first plain card.
            case 10:
                scrollView.scrollTo(dayEightLl.getLeft(), dayEightLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 11 scrolls to day 9 and checks days 1 to 11.
            case 11:
                scrollView.scrollTo(dayNineLl.getLeft(), dayNineLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 12 scrolls to day 10 and checks days 1 to 12; day 13 stays blue and day 14
            // yellow.
            case 12:
                scrollView.scrollTo(dayTenLl.getLeft(), dayTenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 13 scrolls to day 11 and checks days 1 to 13, leaving the yellow day 14 as
            // the next card.
            case 13:
                scrollView.scrollTo(dayElevenLl.getLeft(), dayElevenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 14 scrolls to day 12 and checks days 1 to 14. The second yellow card is now
            // checked, so only days 21 and 28 keep their special colors.
            case 14:
                scrollView.scrollTo(dayTwelveLl.getLeft(), dayTwelveLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                // First case where the day 14 slot is checked.
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 15 scrolls to day 13 and checks days 1 to 15.
            case 15:
                scrollView.scrollTo(dayThirteenLl.getLeft(), dayThirteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 16 scrolls to day 14 and checks days 1 to 16.
            case 16:
                scrollView.scrollTo(dayFourteenLl.getLeft(), dayFourteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 17 scrolls to day 15 and checks days 1 to 17.
            case 17:
                scrollView.scrollTo(dayFifteenLl.getLeft(), dayFifteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 18 scrolls to day 16 and checks days 1 to 18; days 19 and 20 stay blue and
            // day 21 yellow.
            case 18:
                scrollView.scrollTo(daySixteenLl.getLeft(), daySixteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 19 scrolls to day 17 and checks days 1 to 19.
            case 19:
                scrollView.scrollTo(daySeventeenLl.getLeft(), daySeventeenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 20 scrolls to day 18 and checks days 1 to 20, so the yellow day 21 card is
            // next.
            case 20:
                scrollView.scrollTo(dayEighteenLl.getLeft(), dayEighteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 21 scrolls to day 19 and checks days 1 to 21, including the last yellow
            // card.
            case 21:
                scrollView.scrollTo(dayNineteenLl.getLeft(), dayNineteenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                // First case where the day 21 slot is checked.
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 22 scrolls to day 20 and checks days 1 to 22; only days 23 to 27 in blue and
            // day 28 in green remain.
            case 22:
                scrollView.scrollTo(dayTwentyLl.getLeft(), dayTwentyLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 23 scrolls to day 21 and checks days 1 to 23.
            case 23:
                scrollView.scrollTo(dayTwentyOneLl.getLeft(), dayTwentyOneLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 24 scrolls to day 22 and checks days 1 to 24.
            case 24:
                scrollView.scrollTo(dayTwentyTwoLl.getLeft(), dayTwentyTwoLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 25 scrolls to day 23 and checks days 1 to 25.
            case 25:
                scrollView.scrollTo(dayTwentyThreeLl.getLeft(), dayTwentyThreeLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 26 scrolls to day 24 and checks days 1 to 26; day 27 is the last blue card.
            case 26:
                scrollView.scrollTo(dayTwentyFourLl.getLeft(), dayTwentyFourLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 27 scrolls to day 25 and checks days 1 to 27, leaving only the green day 28
            // card.
            case 27:
                scrollView.scrollTo(dayTwentyFiveLl.getLeft(), dayTwentyFiveLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_green_card));
                break;

            // Counter 28 scrolls to day 26 and checks every day, including day 28, so no colored
            // card remains. A counter of 29 or more matches no case and changes nothing.
            case 28:
                scrollView.scrollTo(dayTwentySixLl.getLeft(), dayTwentySixLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this,R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                // The only line in the switch that gives day 28 the checked image.
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(EarnActivity.this, R.drawable.ic_checked));
                break;
        }
    }

}
