/*
 * Drives a screen that shows the user's coin and ticket totals, a rewarded video whose completion
 * is reported to the server, and a daily check-in with a countdown and a 28-slot progress strip.
 * onCreateView binds the views and listeners, starts the Mobile Ads SDK, asks the server for
 * balances and check-in state through Retrofit, and preloads a rewarded ad. The server replies
 * then repaint the totals, the strip and the countdown text. Totals are kept in static AppConstant
 * fields, so onResume can show the last known values without a request. A local broadcast
 * receiver, live only between onResume and onPause, lets other components ask for an interstitial,
 * a balance refresh or a check-in, while two CountDownTimers run side by side: one gates the video
 * tile, the other counts down to the next check-in in bonusTv.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.landerio.rewardgame.activity.AdInitializationRouter;
import com.landerio.rewardgame.activity.EarnActivity;
import com.landerio.rewardgame.activity.ReferActivity;
import com.landerio.rewardgame.activity.SlotsActivity;
import com.landerio.rewardgame.activity.WalletActivity;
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

public class EarnFragment extends Fragment {

    /**
     * Length in seconds of the wait on the video tile; createTimer multiplies by 1000, so 60
     * becomes a 60,000 ms CountDownTimer that ticks once a second.
     */
    private static final long COUNTER_TIME = 60;
    /**
     * Log tag for most messages in this class; it is built from EarnActivity, so these lines
     * appear under that class's name in logcat, while a few calls below pass the literal string
     * "TAG" instead.
     */
    private static final String TAG = EarnActivity.class.getName();
    /**
     * Host set in onAttach and used as the Context for ads, the progress dialog, intents, toasts
     * and drawables; it stays null when the attached context is not an Activity.
     */
    private Activity activity;
    /**
     * Retrofit service built once in onCreateView; every server call in this class goes through
     * it, so it must exist before getUserRewards, isCheckIn, dailyCheckIn or watchReward runs.
     */
    private ApiCalling api;
    /**
     * Action the local receiver is registered for in onResume; a sender must use this exact
     * string, or its intent never reaches someBroadcastReceiver.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";


    /**
     * Amount from the last RewardItem, written by handleRewardEarned just before the server
     * report.
     */
    private int rewardAmount;
    /**
     * Type string of the same RewardItem, written together with rewardAmount.
     */
    private String rewardType;
    /**
     * True from the moment a rewarded load starts until its load callback arrives, success or
     * failure; loadRewardedVideoAd reads it to avoid a second background load while one is
     * pending.
     */
    private boolean isLoading;
    /**
     * Interstitial ready to show, or null; set by the load callback and cleared when the ad is
     * dismissed, fails to show or fails to load, so each loaded ad object is shown at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Rewarded ad ready to show, or null; the full-screen callback clears it after dismissal or a
     * failed show and then starts the next load.
     */
    private RewardedAd rewardedAd;
    /**
     * Whole seconds left on the video-tile timer at its last tick; pauseGame leaves it in place
     * and resumeGame restarts a timer from it. With 42,300 ms left at a tick it holds 42.
     */
    private long timeRemaining;

    /**
     * Timer gating the video tile; createTimer cancels the previous instance before replacing it,
     * so only one of them ticks at a time.
     */
    private CountDownTimer watchCountDownTimer;
    /**
     * Tappable tiles; initListener gives each its own EarnClickListener with a distinct code.
     */
    private RelativeLayout coinRl, ticketRl, watchTicketRl,inviteRl,spinRl;
    /**
     * coinTv and ticketTv show the summed totals; bonusTv both takes taps for the check-in and
     * shows the check-in countdown text.
     */
    private TextView coinTv,ticketTv,bonusTv;
    /**
     * Blocking dialog shown while requestRewardedVideo waits for a load the user asked for; it is
     * made non-cancelable, so only a load callback dismisses it.
     */
    private ProgressDialog mDialog;


    /**
     * Optional text placed before and after the hh:mm:ss countdown by displayText; a null or empty
     * value adds nothing, not even the separating space.
     */
    public CharSequence mPrefixText, mSuffixText;
    /**
     * Receives the check-in timer's ticks and its finish, after bonusTv has been updated; when
     * null the timer only updates the text.
     */
    public TimerListener mListener;



    /**
     * Horizontal strip of day slots; getScratchCard scrolls it so that the slots near the current
     * counter come into view.
     */
    private HorizontalScrollView scrollView;
    /**
     * Containers of the 28 day slots in slot order, read by getScratchCard for their left and top
     * positions as scroll targets.
     */
    LinearLayout dayOneLl,dayTwoLl,dayThreeLl,dayFourLl,dayFiveLl,daySixLl,daySevenLl,dayEightLl,dayNineLl,dayTenLl,dayElevenLl
            ,dayTwelveLl,dayThirteenLl,dayFourteenLl,dayFifteenLl,daySixteenLl,daySeventeenLl,dayEighteenLl,dayNineteenLl
            ,dayTwentyLl,dayTwentyOneLl,dayTwentyTwoLl,dayTwentyThreeLl, dayTwentyFourLl, dayTwentyFiveLl,dayTwentySixLl,
            dayTwentySevenLl, dayTwentyEightLl;
    /**
     * Image of each of the 28 day slots; getScratchCard sets every one of them in each branch, so
     * the strip always reflects a single counter value.
     */
    private ImageView dayOneIv,dayTwoIv,dayThreeIv,dayFourIv,dayFiveIv,daySixIv,daySevenIv,dayEightIv,dayNineIv,dayTenIv,dayElevenIv
            ,dayTwelveIv,dayThirteenIv,dayFourteenIv,dayFifteenIv,daySixteenIv,daySeventeenIv,dayEighteenIv,dayNineteenIv,dayTwentyIv,
            dayTwentyOneIv,dayTwentyTwoIv,dayTwentyThreeIv, dayTwentyFourIv, dayTwentyFiveIv,dayTwentySixIv, dayTwentySevenIv,
            dayTwentyEightIv;
    /**
     * Root inflated in onCreateView; initView looks up every child from it, so it must be assigned
     * before initView runs.
     */
    private View view;
    /**
     * Info icons whose taps open explanation sheets for the daily bonus and for the video task.
     */
    private ImageView infoBonusIv,infoWatchIv;
    /**
     * Countdown to the next check-in, built by initCounter and started by startCountDown; each
     * tick rewrites bonusTv.
     */
    private CountDownTimer checkInCountDownTimer;

    /**
     * Parts of the remaining check-in time, written together by refreshTime and read by
     * displayText; they only make sense as one set produced by a single refreshTime call.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    /**
     * Full duration last given to setTime; initCounter uses it as the timer length, so a
     * startCountDown after stopCountDown starts over from this value, not from where it stopped.
     */
    private long mMilliSeconds = 0;


    /**
     * Maps the IS_SHOW extra of an incoming local broadcast onto an action here by comparing it
     * with string resources, so a sender must put the same resource text in the extra; unknown
     * text is ignored.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                // A missing extra yields null, which matches none of the branches below, so the
                // broadcast has no effect.
                final String msg = intent.getStringExtra("IS_SHOW");

                // getString needs an attached fragment; that holds here because the receiver is
                // registered only between onResume and onPause.
                if (msg != null && msg.equals(getString(R.string.daily_bonus))) {

                    // The interstitial is requested only when the shared flag equals 1; with any
                    // other value the request is dropped.
                    if (AppConstant.interstitialAds==1){

                        // With no interstitial loaded yet, this call only starts a load, so the ad
                        // appears on a later request rather than this one.
                        showInterstitial();
                    }

                }else if (msg != null && msg.equals(getString(R.string.video_task))) {

                    // Offline, the refresh is skipped without a message and the displayed totals
                    // stay as they were.
                    if (Function.checkNetworkConnection(requireActivity())){
                        getUserRewards();
                    }
                }else if (msg != null && msg.equals(getString(R.string.check_inn))){

                    // Unlike the video branch, no connection check is made; a network failure ends
                    // in the toast from dailyCheckIn's onFailure.
                    dailyCheckIn();
                }
            }

        }
    };

    /**
     * Runs before onCreateView, so activity is set by the time the dialog, the ad requests and the
     * drawables need it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The instanceof test avoids a ClassCastException for a non-Activity context; the field is
        // then left null.
        activity = context instanceof Activity ? (Activity) context : null;
    }


    /**
     * Adds nothing to the default creation; all setup happens in onCreateView, once per view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters: the layout must be inflated before initView, the views bound before
     * initListener attaches listeners and before any server reply writes into them, and the API
     * built before the first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_earn, container, false);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // Created once per view and reused for every foreground rewarded load; it needs activity
        // from onAttach.
        mDialog = new ProgressDialog(activity);

        // The loads that follow are issued without waiting for the SDK to report that
        // initialization finished.
        initAds();

        initView();
        initListener();
        // Both requests are skipped offline; the screen then shows the cached totals from
        // onResume, and the strip keeps its inflated images until a later check-in reply.
        if (Function.checkNetworkConnection(requireActivity())){


            getUserRewards();
            // Its reply stores the counter, repaints the strip and, depending on the status,
            // starts the countdown or opens a popup.
            isCheckIn();
        }
        // Runs even offline; it preloads a rewarded ad in the background and starts the 60-second
        // tile timer.
        loadRewardedVideoAd();


        return view;
    }

    /**
     * Starts the Mobile Ads SDK with the host activity and an AdInitializationRouter built with 8
     * as the completion listener.
     */
    private void initAds() {
        MobileAds.initialize(activity, new AdInitializationRouter(8));
    }

    /**
     * Empty body, so nothing in this class reacts to the initialization status.
     */
    public static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    /**
     * Binds every view used later; a missing id in fragment_earn leaves its field null, and the
     * first later use of it throws.
     */
    private void initView() {
        coinTv=view.findViewById(R.id.coinTv);
        ticketTv=view.findViewById(R.id.ticketTv);
        bonusTv=view.findViewById(R.id.bonusTv);
        coinRl=view.findViewById(R.id.coinRl);
        ticketRl=view.findViewById(R.id.ticketRl);
        watchTicketRl=view.findViewById(R.id.watchTicketRl);
        inviteRl=view.findViewById(R.id.inviteRl);
        spinRl=view.findViewById(R.id.spinRl);
        scrollView=view.findViewById(R.id.scrollView);
        // The 28 slot containers, bound in slot order to match the image fields below.
        dayOneLl=view.findViewById(R.id.dayOneLl);
        dayTwoLl=view.findViewById(R.id.dayTwoLl);
        dayThreeLl=view.findViewById(R.id.dayThreeLl);
        dayFourLl=view.findViewById(R.id.dayFourLl);
        dayFiveLl=view.findViewById(R.id.dayFiveLl);
        daySixLl=view.findViewById(R.id.daySixLl);
        daySevenLl=view.findViewById(R.id.daySevenLl);
        dayEightLl=view.findViewById(R.id.dayEightLl);
        dayNineLl=view.findViewById(R.id.dayNineLl);
        dayTenLl=view.findViewById(R.id.dayTenLl);
        dayElevenLl=view.findViewById(R.id.dayElevenLl);
        dayTwelveLl=view.findViewById(R.id.dayTwelveLl);
        dayThirteenLl=view.findViewById(R.id.dayThirteenLl);
        dayFourteenLl=view.findViewById(R.id.dayFourteenLl);
        dayFifteenLl=view.findViewById(R.id.dayFifteenLl);
        daySixteenLl=view.findViewById(R.id.daySixteenLl);
        daySeventeenLl=view.findViewById(R.id.daySeventeenLl);
        dayEighteenLl=view.findViewById(R.id.dayEighteenLl);
        dayNineteenLl=view.findViewById(R.id.dayNineteenLl);
        dayTwentyLl=view.findViewById(R.id.dayTwentyLl);
        dayTwentyOneLl=view.findViewById(R.id.dayTwentyOneLl);
        dayTwentyTwoLl=view.findViewById(R.id.dayTwentyTwoLl);
        dayTwentyThreeLl=view.findViewById(R.id.dayTwentyThreeLl);
        dayTwentyFourLl=view.findViewById(R.id.dayTwentyFourLl);
        dayTwentyFiveLl=view.findViewById(R.id.dayTwentyFiveLl);
        dayTwentySixLl=view.findViewById(R.id.dayTwentySixLl);
        dayTwentySevenLl=view.findViewById(R.id.dayTwentySevenLl);
        dayTwentyEightLl=view.findViewById(R.id.dayTwentyEightLl);
        // The two info icons get listeners in initListener, so they must be bound here first.
        infoBonusIv=view.findViewById(R.id.infoBonusIv);
        infoWatchIv=view.findViewById(R.id.infoWatchIv);

        // The 28 slot images, bound in the same slot order as the containers.
        dayOneIv=view.findViewById(R.id.dayOneIv);
        dayTwoIv=view.findViewById(R.id.dayTwoIv);
        dayThreeIv=view.findViewById(R.id.dayThreeIv);
        dayFourIv=view.findViewById(R.id.dayFourIv);
        dayFiveIv=view.findViewById(R.id.dayFiveIv);
        daySixIv=view.findViewById(R.id.daySixIv);
        daySevenIv=view.findViewById(R.id.daySevenIv);
        dayEightIv=view.findViewById(R.id.dayEightIv);
        dayNineIv=view.findViewById(R.id.dayNineIv);
        dayTenIv=view.findViewById(R.id.dayTenIv);
        dayElevenIv=view.findViewById(R.id.dayElevenIv);
        dayTwelveIv=view.findViewById(R.id.dayTwelveIv);
        dayThirteenIv=view.findViewById(R.id.dayThirteenIv);
        dayFourteenIv=view.findViewById(R.id.dayFourteenIv);
        dayFifteenIv=view.findViewById(R.id.dayFifteenIv);
        daySixteenIv=view.findViewById(R.id.daySixteenIv);
        daySeventeenIv=view.findViewById(R.id.daySeventeenIv);
        dayEighteenIv=view.findViewById(R.id.dayEighteenIv);
        dayNineteenIv=view.findViewById(R.id.dayNineteenIv);
        dayTwentyIv=view.findViewById(R.id.dayTwentyIv);
        dayTwentyOneIv=view.findViewById(R.id.dayTwentyOneIv);
        dayTwentyTwoIv=view.findViewById(R.id.dayTwentyTwoIv);
        dayTwentyThreeIv=view.findViewById(R.id.dayTwentyThreeIv);
        dayTwentyFourIv=view.findViewById(R.id.dayTwentyFourIv);
        dayTwentyFiveIv=view.findViewById(R.id.dayTwentyFiveIv);
        dayTwentySixIv=view.findViewById(R.id.dayTwentySixIv);
        dayTwentySevenIv=view.findViewById(R.id.dayTwentySevenIv);
        dayTwentyEightIv=view.findViewById(R.id.dayTwentyEightIv);


    }

    /**
     * Each clickable view gets its own EarnClickListener holding this fragment and a distinct code
     * from 0 to 7; the coin tile takes 1 and the ticket tile 0, not their order in the field list.
     */
    private void initListener() {
        coinRl.setOnClickListener(new EarnClickListener(this, 1));
        ticketRl.setOnClickListener(new EarnClickListener(this, 0));
        watchTicketRl.setOnClickListener(new EarnClickListener(this, 2));

        inviteRl.setOnClickListener(new EarnClickListener(this, 3));
        spinRl.setOnClickListener(new EarnClickListener(this, 4));
        bonusTv.setOnClickListener(new EarnClickListener(this, 5));
        infoBonusIv.setOnClickListener(new EarnClickListener(this, 6));
        infoWatchIv.setOnClickListener(new EarnClickListener(this, 7));
    }

    // Static bridges for EarnClickListener and RewardCallbackListener.
    public static void onTicketWalletClick(EarnFragment fragment, View v) {
        // These public static methods let code outside this class reach the private handlers below
        // through a given fragment instance; each simply forwards its arguments.
        fragment.onTicketWalletClick(v);
    }

    public static void onCoinWalletClick(EarnFragment fragment, View v) {
        fragment.onCoinWalletClick(v);
    }

    public static void requestRewardedVideo(EarnFragment fragment, View view) {
        fragment.requestRewardedVideo(view);
    }

    public static void openRefer(EarnFragment fragment, View view) {
        fragment.openRefer(view);
    }

    public static void openSlots(EarnFragment fragment, View view) {
        fragment.openSlots(view);
    }

    public static void requestDailyCheckIn(EarnFragment fragment, View view) {
        fragment.requestDailyCheckIn(view);
    }

    public static void showDailyBonusInfo(EarnFragment fragment, View view) {
        fragment.showDailyBonusInfo(view);
    }

    public static void showWatchVideoInfo(EarnFragment fragment, View view) {
        fragment.showWatchVideoInfo(view);
    }

    /**
     * Forwards an earned reward to handleRewardEarned, which records it and reports the watch to
     * the server.
     */
    public static void handleRewardEarned(EarnFragment fragment, RewardItem rewardItem) {
        fragment.handleRewardEarned(rewardItem);
    }

    /**
     * Opens the wallet screen with a plain intent; the view argument is not read.
     */
    private void onCoinWalletClick(View v) {
        Intent intent= new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the same WalletActivity as the coin tile, so both tiles lead to one screen.
     */
    private void onTicketWalletClick(View v) {
        Intent intent= new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the slots screen with a plain intent and no extras.
     */
    private void openSlots(View view) {
        Intent intent=new Intent(activity, SlotsActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the referral screen with a plain intent and no extras.
     */
    private void openRefer(View view) {
        Intent intent=new Intent(activity, ReferActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the totals cached in AppConstant, so a return to this screen shows the last known
     * values at once; getUserRewards replaces them when a reply arrives.
     */
    private void initWallet() {
        try {
            // String.valueOf prints the number in decimal with no grouping, for example 1500 as
            // "1500".
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * With no ad held, loads one in the foreground behind the blocking dialog and shows it as soon
     * as it arrives; with one held, shows it at once.
     */
    private void requestRewardedVideo(View view) {

        if (rewardedAd == null) {
            // The dialog stays until the load succeeds or fails, so the tile cannot be tapped
            // again meanwhile.
            mDialog.setMessage(getString(R.string.please_wait_for_ads));
            mDialog.setCancelable(false);
            mDialog.show();
            // Marks a load in progress so that loadRewardedVideoAd does not start a background
            // load on top of it.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(
                    activity,
                    getString(R.string.rewarded_ad_unit_id),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // The ad must be stored before showRewardedVideo, which reads this
                            // field and returns early on null.
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            isLoading = false;
                            mDialog.dismiss();
                            // Shows right away because the user asked for it; a background load
                            // through loadRewardedAd never shows by itself.
                            showRewardedVideo();

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            // On failure only the dialog closes; no retry is made, and the user
                            // has to tap again to start another load.
                            rewardedAd = null;
                            isLoading = false;
                            mDialog.dismiss();
                        }
                    });
        } else {
            // A preloaded ad skips the dialog entirely.
            showRewardedVideo();
        }
    }

    /**
     * Goes straight to the server; the client does not look at the running countdown first, and
     * the reply decides whether a claim sheet or a countdown follows.
     */
    private void requestDailyCheckIn(View view) {
        dailyCheckIn();
    }

    private void showDailyBonusInfo(View view) {
        // Each info sheet is built with a string resource that names the topic it shows; this one
        // gets the daily bonus text.
        BottomSheetTicketInfo modalBottomSheet = new BottomSheetTicketInfo(getString(R.string.daily_bonus));
        // All sheets in this fragment use the same tag on the child fragment manager.
        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet");
    }

    /**
     * Same sheet class as showDailyBonusInfo, built with the watch-video text instead.
     */
    private void showWatchVideoInfo(View view) {
        BottomSheetTicketInfo modalBottomSheet = new BottomSheetTicketInfo(getString(R.string.watch_video));
        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet");

    }

    /**
     * Records the reward's amount and type, then reports the watch to the server, whose reply sets
     * the prize shown to the user.
     */
    private void handleRewardEarned(RewardItem rewardItem) {
        // Logs under the literal tag "TAG", not under the TAG field, so filters on the class name
        // miss this line.
        Log.d("TAG", "The user earned the reward.");
        rewardAmount = rewardItem.getAmount();
        rewardType = rewardItem.getType();

        // The server call does not send rewardAmount or rewardType; it sends its own timestamp and
        // a fixed value.
        watchReward();
    }

    /**
     * Loads an interstitial in the background; the callback only stores it, and it is shown on a
     * later showInterstitial call.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                // The callback parameter shadows the field, so the field must be named through
                // EarnFragment.this; a plain assignment would set the parameter and lose the ad.
                EarnFragment.this.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");

                // This callback clears the field once the ad closes or cannot be shown, so the
                // same ad object is never shown twice; no reload starts from here.
                interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The field is reached through EarnFragment.this because the
                                // anonymous callback has no field of that name.
                                EarnFragment.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failed show also clears the field, so the next
                                // showInterstitial starts a fresh load.
                                EarnFragment.this.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // No parameter shadows the field in this method, so the plain name here refers to
                // the field.
                interstitialAd = null;
            }
        });
    }

    /**
     * Background preload with no dialog and no automatic show; it does nothing when an ad is
     * already held.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            // Set before the request, so any call arriving before the callback sees a load in
            // progress.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(
                    activity,
                    getString(R.string.rewarded_ad_unit_id),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            // The ad is only stored; a later tap through requestRewardedVideo
                            // shows it, and the tile timer's onFinish checks it.
                            isLoading = false;

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            rewardedAd = null;
                            // A failed preload leaves the field null, so the next user request
                            // loads in the foreground behind the dialog.
                            isLoading = false;

                        }
                    });
        }
    }

    /**
     * Starts a background load unless an ad is held or a load is pending, then always restarts the
     * tile timer from the full 60 seconds.
     */
    private void loadRewardedVideoAd() {
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }

       // Runs whether or not a load was started, so every call resets the tile wait to 60 seconds.
       createTimer(COUNTER_TIME);
    }

    /**
     * time is in seconds: 60 gives a 60,000 ms timer with a tick about every 1000 ms.
     */
    private void createTimer(long time) {
        // Cancelling first keeps a single timer, so an older one cannot finish later and enable
        // the tile out of turn.
        if (watchCountDownTimer != null) {
            watchCountDownTimer.cancel();
        }
        watchCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds: 42,300 ms left gives 42, and a resume
                // from that value runs a 42,000 ms timer.
                timeRemaining = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                // The tile is enabled only when an ad is already loaded at the end of the wait;
                // otherwise the timer ends and the tile keeps its current state.
                if (rewardedAd != null)
                 watchTicketRl.setEnabled(true);
            }
        }.start();
    }

    /**
     * Called from onPause; watchCountDownTimer was created in onCreateView, which precedes any
     * onPause, so it is non-null here.
     */
    private void pauseGame() {

            // Cancelling leaves timeRemaining untouched, so it keeps the last tick value for
            // resumeGame.
            watchCountDownTimer.cancel();

    }

    /**
     * Called from onResume; restarts the tile timer with the seconds left at the last tick.
     */
    private void resumeGame() {

        // If no tick has been recorded yet, timeRemaining is still 0; CountDownTimer then calls
        // onFinish directly inside start(), which enables the tile only if an ad is already held.
        createTimer(timeRemaining);

    }


    /**
     * Shows a loaded interstitial over the activity; with none loaded it starts a load and shows
     * nothing on this call.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(requireActivity());
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Shows the held rewarded ad with a callback that clears it and starts the next load once it
     * closes; with no ad it only shows a toast and returns.
     */
    private void showRewardedVideo() {

        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            // The user just sees a short notice; no load is started from this branch.
            Toast.makeText(activity, "Video Loading...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback must be attached before show, or the dismissal and failure events would not
        // reach this code.
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before reloading, because loadRewardedAd only loads when the
                        // field is null.
                        rewardedAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        // This sets isLoading to true, so the loadRewardedVideoAd call on the next
                        // line skips its own load and only restarts the 60-second tile timer.
                        loadRewardedAd();
                        // Restarts the tile wait from 60 seconds after each watched ad.
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Cleared first so the next call is allowed to load a new ad.
                        rewardedAd = null;
                        // isLoading is normally false here, so this single call both starts a new
                        // load and restarts the tile timer.
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });

        // The reward listener is given this fragment and the code 2.
        rewardedAd.show(
                activity,
                new RewardCallbackListener(this, 2));
    }


    /**
     * Lets another object follow the check-in countdown; the fragment calls it after updating
     * bonusTv on each tick and at the end.
     */
    public interface TimerListener {
        /**
         * Receives the remaining milliseconds of the check-in countdown at each tick.
         */
        void onTick(long millisUntilFinished);

        /**
         * Called once when the check-in countdown reaches zero, after the text shows 00:00:00.
         */
        void onFinish();
    }

    /**
     * For rendering single digit time in two digits. If time is 7 then it will convert to 07.
     * For double digit there will no change in time.
     *
     * @param number Current time.
     * @return String representing converted time in two digits.
     */
    private String getTwoDigitNumber(long number) {
        // Only 0 to 9 get a leading zero: 7 gives "07", 12 stays "12", 100 stays "100", and a
        // negative value such as -3 is returned as "-3".
        String timeText;

        if (number >= 0 && number < 10) {
            timeText = "0" + number;
        } else {
            timeText = String.valueOf(number);
        }
        return timeText;
    }

    /**

     * Method for updating remaining time.
     *
     */
    private void refreshTime(long milliSeconds) {
        // Example: 3,725,400 ms gives 3725 total seconds, then 62 minutes and 5 seconds, then 1
        // hour and 2 minutes, shown as 01:02:05; the leftover 400 ms are dropped.
        mSeconds = (milliSeconds / 1000);
        // mSeconds still holds total seconds at this point, so minutes must be taken before the
        // modulo below.
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;
        // Hours are not folded into days: 90,000 seconds gives 25 hours, shown as 25:00:00.
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;

        // Each refresh rebuilds the whole text from the three fields, so no stale part remains.
        displayText();
    }

    /**
     * Method for setting the time.
     *
     * @param milliSeconds Time in milliseconds.
     */
    public void setTime(long milliSeconds) {
        // Stored before initCounter, which reads this field as the timer length.
        mMilliSeconds = milliSeconds;
        // The new timer is built but not started; the caller must follow with startCountDown.
        initCounter();
        // Shows the full time right away, before the timer's first tick arrives.
        refreshTime(milliSeconds);
    }

    /**
     * Method for formatting remaining time.
     */

    @SuppressLint("SetTextI18n")
    private void displayText() {
        // With 1 h 2 min 5 s and no prefix or suffix the result is "01:02:05"; with a prefix
        // "Next" it is "Next 01:02:05".
        StringBuilder timeText = new StringBuilder();

        if (!TextUtils.isEmpty(mPrefixText)) {
            timeText.append(mPrefixText).append(" ");
        }

        timeText.append(getTwoDigitNumber(mHours))
                .append(":").append(getTwoDigitNumber(mMinutes))
                .append(":").append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            timeText.append(" ").append(mSuffixText);
        }
        try {
            // bonusTv is only bound in initView; if this runs without a bound view the
            // NullPointerException is caught and printed, and no text is set.
            bonusTv.setText(""+ timeText);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializing CountDownTimer.
     */
    private void initCounter() {
        // Ticks every 1000 ms over mMilliSeconds. With 0 or less, it goes straight to onFinish.
        // onFinish calls refreshTime(0), so the text ends at 00:00:00 whatever the last tick
        // showed. The previous timer is cancelled first, so only one writes into bonusTv.
        stopCountDown();
        checkInCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The text is updated first, so a listener sees the new value already on screen.
                refreshTime(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                refreshTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Method for starting the timer.
     * Call this method after setting the timer.
     */
    public void startCountDown() {
        // Does nothing before the first setTime; calling it on a running or cancelled timer starts
        // again from the full mMilliSeconds, since CountDownTimer.start resets its end time.
        if (checkInCountDownTimer != null) {
            checkInCountDownTimer.start();
        }
    }

    /**
     * Method for stopping the timer.
     */
    public void stopCountDown() {
        // The text keeps its last value after a cancel; it is not cleared or reset.
        if (checkInCountDownTimer != null) {
            checkInCountDownTimer.cancel();
        }
    }


    /**
     * Asks the server to record a check-in labelled "Daily Bonus" and reacts to the status in the
     * reply: countdown, claim sheet or a message.
     */
    private void dailyCheckIn() {
        // enqueue runs the call off the main thread, and Retrofit delivers the callbacks on the
        // main thread on Android, so views can be touched in them.
        api.dailyCheckIn("Daily Bonus").enqueue(new Callback<CheckInModel>() {
            @Override
            public void onResponse(@NonNull Call<CheckInModel> call, @NonNull Response<CheckInModel> response) {
                // A response that arrives after the fragment has detached has no screen to show.
                if (!isAdded()) {
                    return;
                }
                // Replies with a non-success HTTP code are dropped without a message.
                if (response.isSuccessful()) {
                    CheckInModel model = response.body();
                    if (model == null) {
                        return;
                    }
                    // Status 101 carries the counter and a diff in seconds; the strip is repainted
                    // and the countdown starts from diff.
                    if (model.getStatus()==101) {

                        // Stored statically so the value outlives this fragment; getScratchCard
                        // then paints from it.
                        AppConstant.checkInCounter = model.getCheckin_counter();

                        getScratchCard(AppConstant.checkInCounter);
                        showTimer(model.getDiff());
                    }
                    else if (model.getStatus()==200) {
                        AppConstant.checkInCounter = model.getCheckin_counter();

                        getScratchCard(AppConstant.checkInCounter);
                        // The message must hold a decimal integer, because Integer.parseInt turns
                        // it into the amount given to the claim sheet; text such as "ten" throws
                        // NumberFormatException.
                        BottomSheetClaim modalBottomSheet = new BottomSheetClaim(getString(R.string.daily_bonus),2,Integer.parseInt(model.getMessage()));
                        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet");

                    } else if (model.getStatus()==301) {
                        // Status 301 and every other status are handled alike, by showing the
                        // server's message.
                        Function.showToast(activity, model.getMessage());
                    }  else {
                        Function.showToast(activity, model.getMessage());
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<CheckInModel> call, @NonNull Throwable t) {
                // Reached on a network or parsing failure; getMessage may return null, and the
                // concatenation then shows "null" in the toast.
                Log.d(TAG, "error: "+t);
                Toast.makeText(activity, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Fetches the check-in state once, when the view is created online; unlike dailyCheckIn it
     * sends no label.
     */
    private void isCheckIn() {
        api.isCheckIn().enqueue(new Callback<CheckInModel>() {
            @Override
            public void onResponse(@NonNull Call<CheckInModel> call, @NonNull Response<CheckInModel> response) {
                // A response that arrives after the fragment has detached has no screen to show.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    CheckInModel model = response.body();
                    if (model == null) {
                        return;
                    }
                    // Same handling as status 101 in dailyCheckIn: counter stored, strip
                    // repainted, countdown started from diff seconds.
                    if (model.getStatus()==101) {

                        AppConstant.checkInCounter = model.getCheckin_counter();

                        getScratchCard(AppConstant.checkInCounter);
                        showTimer(model.getDiff());

                    }else if (model.getStatus()==102) {

                        // For status 102 the strip is repainted and a BottomSheetPopup opens, with
                        // no countdown; any other status is ignored here without a message.
                        AppConstant.checkInCounter = model.getCheckin_counter();

                        getScratchCard(AppConstant.checkInCounter);
                        BottomSheetPopup modalBottomSheet = new BottomSheetPopup();
                        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet");
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<CheckInModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: "+t);
                Toast.makeText(activity, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * diff is in seconds; 3600, for example, becomes 3,600,000 ms and shows 01:00:00 before the
     * first tick.
     */
    private void showTimer(int diff) {

       // The long literal makes the product a long: in int arithmetic a diff above 2,147,483
       // seconds would overflow past Integer.MAX_VALUE.
       setTime((diff*1000L));
        // setTime only builds the timer; this call makes it tick.
        startCountDown();
    }

    /**
     * Fetches the balance split by source, stores the parts and their sums in AppConstant, and
     * repaints the two total views.
     */
    @SuppressLint("DefaultLocale")
    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                // Replies with a non-success HTTP code leave the views untouched and show no
                // message.
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model == null) {
                        return;
                    }
                    if (model.getStatus()==200) {

                        // If data is null the first getter throws, and the catch below shows the
                        // totals already held.
                        UserRewardModel.Data data=model.getData();
                        try {

                            AppConstant.depositCoin=data.getDeposit_coin();
                            AppConstant.wonCoin=data.getWon_coin();
                            AppConstant.bonusCoin=data.getBonus_coin();
                            // The coin total shown is the sum of the three parts; deposit 50, won
                            // 20 and bonus 5 show as 75.
                            AppConstant.totCoin=AppConstant.depositCoin+AppConstant.wonCoin+AppConstant.bonusCoin;


                            AppConstant.depositTicket=data.getDeposit_ticket();
                            AppConstant.wonTicket=data.getWon_ticket();
                            AppConstant.bonusTicket=data.getBonus_ticket();

                            // Tickets are summed the same way; the parts stay available in
                            // AppConstant.
                            AppConstant.totTicket=AppConstant.depositTicket+AppConstant.wonTicket+AppConstant.bonusTicket;

                            // The counter is stored, but the strip is not repainted here; only the
                            // check-in replies call getScratchCard.
                            AppConstant.checkInCounter=data.getCheckin_counter();

                            coinTv.setText(String.valueOf(AppConstant.totCoin));
                            ticketTv.setText(String.valueOf(AppConstant.totTicket));
                        }catch (NullPointerException e){
                            // Falls back to the cached totals, which may already include parts
                            // assigned before the exception.
                            coinTv.setText(String.valueOf(AppConstant.totCoin));
                            ticketTv.setText(String.valueOf(AppConstant.totTicket));
                        }
                    }
                    else {
                        // Any status other than 200 shows the cached totals again, unchanged.
                        coinTv.setText(String.valueOf(AppConstant.totCoin));
                        ticketTv.setText(String.valueOf(AppConstant.totTicket));
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // Only a toast; the totals on screen stay as they were.
                Log.d(TAG, "error: "+t);
                Toast.makeText(activity, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Reports a completed video to the server and shows the prize from the reply; the totals on
     * screen are not refreshed by this method.
     */
    private void watchReward() {
        // The current time in milliseconds, sent as a decimal string, for example "1700000000000".
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The timestamp is the only argument that changes between calls; the second argument is
        // always 3.
        api.watchTicketReward(timeStamp, 3).enqueue(new Callback<WatchTicketModel>() {
            @Override
            public void onResponse(@NonNull Call<WatchTicketModel> call, @NonNull Response<WatchTicketModel> response) {
                // A response that arrives after the fragment has detached has no screen to show.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    WatchTicketModel model = response.body();
                    if (model == null) {
                        return;
                    }
                    // Only status 200 opens the claim sheet with the prize from the reply; any
                    // other status shows the server's message instead.
                    if (model.getStatus()==200) {


                        BottomSheetClaim modalBottomSheet = new BottomSheetClaim(getString(R.string.video_task),2,model.getPrize());
                        modalBottomSheet.show(getChildFragmentManager(), "BottomSheet");


                    }else {
                        Function.showToast(activity, model.getMessage());
                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<WatchTicketModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: "+t);
                Toast.makeText(activity, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Paints the 28-slot strip from the check-in counter: slots 1 to counter get ic_checked, and
     * the rest show their card, yellow at slots 7, 14 and 21, green at 28 and blue elsewhere. From
     * counter 3 on, the strip scrolls to slot counter minus 2. Every branch sets all 28 images, so
     * a lower counter after a higher one also clears checks; a counter outside 0 to 28 matches no
     * branch and leaves the strip as it was.
     */
    private void getScratchCard(int counter) {

        if (counter==0){
            // Counter 0: no slot is checked and no scroll is made, so the strip keeps its current
            // scroll position.
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            // Slots 7, 14 and 21 show the yellow card in every branch until the counter reaches
            // them.
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            // Slot 28 is the only green card and stays green until the counter reaches 28.
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==1){
            // Counter 1: only slot 1 is checked; still no scroll.
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==2){
            // Counter 2: slots 1 and 2 are checked; this is the last value without a scroll.
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==3){
            // Counter 3 is the first value that scrolls, here to slot 1's left and top; each later
            // counter n scrolls to slot n minus 2, keeping the newest checks in view.
            scrollView.scrollTo(dayOneLl.getLeft(),dayOneLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==4){
            // Counter 4: slots 1 to 4 checked, scroll to slot 2's container.
            scrollView.scrollTo(dayTwoLl.getLeft(),dayTwoLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==5){
            // Counter 5: slots 1 to 5 checked, scroll to slot 3.
            scrollView.scrollTo(dayThreeLl.getLeft(),dayThreeLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==6){
                // Counter 6: slots 1 to 6 checked, slot 7 still yellow, scroll to slot 4.
                scrollView.scrollTo(dayFourLl.getLeft(),dayFourLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
            }
            else if (counter==7){
            // Counter 7: slots 1 to 7 checked, scroll to slot 5.
            scrollView.scrollTo(dayFiveLl.getLeft(),dayFiveLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                // The first yellow card, at slot 7, is replaced by ic_checked from counter 7 on.
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
            }
            else if (counter==8){
            // Counter 8: slots 1 to 8 checked, scroll to slot 6; 14 and 21 stay yellow.
            scrollView.scrollTo(daySixLl.getLeft(),daySixLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
            }
            else if (counter==9){
            // Counter 9: slots 1 to 9 checked, scroll to slot 7.
            scrollView.scrollTo(daySevenLl.getLeft(),daySevenLl.getTop());
                dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
                dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
                dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
                dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
            }
            else if (counter==10){
            // Counter 10: slots 1 to 10 checked, scroll to slot 8.
            scrollView.scrollTo(dayEightLl.getLeft(),dayEightLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==11){
            // Counter 11: slots 1 to 11 checked, scroll to slot 9.
            scrollView.scrollTo(dayNineLl.getLeft(),dayNineLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==12){
            // Counter 12: slots 1 to 12 checked, scroll to slot 10.
            scrollView.scrollTo(dayTenLl.getLeft(),dayTenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==13){
            // Counter 13: slots 1 to 13 checked, slot 14 still yellow, scroll to slot 11.
            scrollView.scrollTo(dayElevenLl.getLeft(),dayElevenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==14){
            // Counter 14: slots 1 to 14 checked, scroll to slot 12.
            scrollView.scrollTo(dayTwelveLl.getLeft(),dayTwelveLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            // The second yellow card, at slot 14, is replaced by ic_checked from counter 14 on.
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==15){
            // Counter 15: slots 1 to 15 checked, scroll to slot 13; 21 stays yellow.
            scrollView.scrollTo(dayThirteenLl.getLeft(),dayThirteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==16){
            // Counter 16: slots 1 to 16 checked, scroll to slot 14.
            scrollView.scrollTo(dayFourteenLl.getLeft(),dayFourteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==17){
            // Counter 17: slots 1 to 17 checked, scroll to slot 15.
            scrollView.scrollTo(dayFifteenLl.getLeft(),dayFifteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==18){
            // Counter 18: slots 1 to 18 checked, scroll to slot 16.
            scrollView.scrollTo(daySixteenLl.getLeft(),daySixteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==19){
            // Counter 19: slots 1 to 19 checked, scroll to slot 17.
            scrollView.scrollTo(daySeventeenLl.getLeft(),daySeventeenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));
        }
        else if (counter==20){
            // Counter 20: slots 1 to 20 checked, slot 21 still yellow, scroll to slot 18.
            scrollView.scrollTo(dayEighteenLl.getLeft(),dayEighteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_yellow_card));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==21){
            // Counter 21: slots 1 to 21 checked, scroll to slot 19.
            scrollView.scrollTo(dayNineteenLl.getLeft(),dayNineteenLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            // The last yellow card, at slot 21, is replaced by ic_checked from counter 21 on.
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==22){
            // Counter 22: slots 1 to 22 checked, scroll to slot 20.
            scrollView.scrollTo(dayTwentyLl.getLeft(),dayTwentyLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==23){
            // Counter 23: slots 1 to 23 checked, scroll to slot 21.
            scrollView.scrollTo(dayTwentyOneLl.getLeft(),dayTwentyOneLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==24){
            // Counter 24: slots 1 to 24 checked, scroll to slot 22.
            scrollView.scrollTo(dayTwentyTwoLl.getLeft(),dayTwentyTwoLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==25){
            // Counter 25: slots 1 to 25 checked, scroll to slot 23.
            scrollView.scrollTo(dayTwentyThreeLl.getLeft(),dayTwentyThreeLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==26){
            // Counter 26: slots 1 to 26 checked, scroll to slot 24.
            scrollView.scrollTo(dayTwentyFourLl.getLeft(),dayTwentyFourLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_blue_card));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==27){
            // Counter 27: slots 1 to 27 checked, slot 28 still green, scroll to slot 25.
            scrollView.scrollTo(dayTwentyFiveLl.getLeft(),dayTwentyFiveLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_green_card));

        }
        else if (counter==28){
            // Counter 28: every slot is checked and the strip scrolls to slot 26; a counter above
            // 28 matches no branch and leaves this state in place.
            scrollView.scrollTo(dayTwentySixLl.getLeft(),dayTwentySixLl.getTop());
            dayOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayElevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwelveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayThirteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFourteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayFifteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySixteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            daySeventeenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayEighteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayNineteenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyOneIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyTwoIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyThreeIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFourIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentyFiveIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySixIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            dayTwentySevenIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));
            // The green card at slot 28 is replaced only here, when all 28 slots are checked.
            dayTwentyEightIv.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_checked));

        }

    }


    /**
     * On resume the tile timer restarts from the seconds saved at pause, the cached totals are
     * shown, and the receiver is registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeGame();
        // Shows the cached totals at once; no request is made from onResume.
        initWallet();

        // Registered here and unregistered in onPause, so broadcasts sent while the fragment is
        // not resumed are not delivered to it and are not queued for later.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so the receiver is not called once the fragment
        // starts pausing.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
        // Cancels the tile timer while keeping timeRemaining for the next onResume.
        pauseGame();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check-in countdown writes into bonusTv, so it ends with the view.
        stopCountDown();
    }

}
