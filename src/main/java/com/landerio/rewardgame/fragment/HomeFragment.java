/*
 * Runs the home screen of a reward app: it shows the user's coin and ticket totals, a banner
 * carousel, and a grid of tiles that open contest, game and web-content screens. onCreateView
 * wires everything up and starts three network jobs: the reward totals request, the banner request
 * and the ad loads. Static accessors and bridges let the separate banner callback, click listener,
 * Graph callback and reward listener classes read the private state and call the private handlers.
 * The banner carousel state (page, dots, timer) is shared between this class and those callbacks.
 * A local broadcast receiver is live only while the fragment is resumed.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.AdInitializationRouter;
import com.landerio.rewardgame.activity.ColorPredictionActivity;
import com.landerio.rewardgame.activity.GameActivity;
import com.landerio.rewardgame.activity.GameZopActivity;
import com.landerio.rewardgame.activity.JackpotContestActivity;
import com.landerio.rewardgame.activity.LuckyDrawContestActivity;
import com.landerio.rewardgame.activity.NumberPredictionContestActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.adapter.BannerAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserRewardModel;

import java.io.IOException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getName();

    /**
     * Retrofit service created in onCreateView; it must exist before getUserRewards or getBanner
     * runs.
     */
    private ApiCalling api;

    public ProgressDialog mDialog;

    /**
     * Labels for the totals, filled from the static AppConstant values by initWallet and by
     * getUserRewards.
     */
    private TextView coinTv, ticketTv;

    /**
     * Host captured in onAttach and used for every Intent, Dialog, Toast and ad load in this
     * class; it is null when the context was not an Activity.
     */
    private Activity activity;

    private LinearLayout bannerDots;
    private CardView bannerCv;

    private View view;

    private BannerAdapter bannerAdapter;

    private ViewPager bannerViewPager;

    /**
     * Index of the banner page shown now, advanced by MyTimerTask and overwritten through setPage;
     * dotsCount is only read and written through the static accessors.
     */
    private int page = 0, dotsCount;

    /**
     * Indicator dots for the banner pages, built and replaced by the banner callback through
     * setDots.
     */
    private ImageView[] dots;

    /**
     * Auto-scroll timer. Timer.cancel makes a Timer unusable, so onResume builds a new one instead
     * of rescheduling the old one.
     */
    private Timer timer;

    private InterstitialAd interstitialAd;

    private RewardedAd rewardedAd;

    /**
     * True while a rewarded ad request is in flight. loadRewardedVideoAd checks it so that only
     * one load runs at a time.
     */
    private boolean isLoading;

    public GoogleSignInClient googleApiClient;

    public CallbackManager callbackManager;

    /**
     * Set from the RewardItem in onUserEarnedReward; rewardType holds the item's type string.
     */
    public int rewardAmount;

    public String rewardType;

    /**
     * Tiles found in initView; each one gets a HomeClickListener with its own integer code in
     * initListener.
     */
    private RelativeLayout coinRl, ticketRl, drawRl, jackpotRl, colorRl, gameRl, newsRl, sportsRl, astrologyRl, quizRl, numberRl;

    public HomeFragment() {
        // Required empty public constructor
    }

    /*
     *
     *
     * Accessors used by the banner callback classes
     *
     * */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors let HomeFragmentBannerCallback and its page listener read and replace
     * the banner state, which is otherwise private to this fragment.
     */
    public static Activity getAttachedActivity(HomeFragment fragment) {
        return fragment.activity;
    }

    public static BannerAdapter getBannerAdapter(HomeFragment fragment) {
        return fragment.bannerAdapter;
    }

    public static void setBannerAdapter(HomeFragment fragment, BannerAdapter bannerAdapter) {
        fragment.bannerAdapter = bannerAdapter;
    }

    public static CardView getBannerCv(HomeFragment fragment) {
        return fragment.bannerCv;
    }

    public static LinearLayout getBannerDots(HomeFragment fragment) {
        return fragment.bannerDots;
    }

    public static ViewPager getBannerViewPager(HomeFragment fragment) {
        return fragment.bannerViewPager;
    }

    public static ImageView[] getDots(HomeFragment fragment) {
        return fragment.dots;
    }

    public static void setDots(HomeFragment fragment, ImageView[] dots) {
        fragment.dots = dots;
    }

    public static int getDotsCount(HomeFragment fragment) {
        return fragment.dotsCount;
    }

    public static void setDotsCount(HomeFragment fragment, int dotsCount) {
        fragment.dotsCount = dotsCount;
    }

    public static void setPage(HomeFragment fragment, int page) {
        fragment.page = page;
    }

    public static Timer getTimer(HomeFragment fragment) {
        return fragment.timer;
    }

    public static void setTimer(HomeFragment fragment, Timer timer) {
        fragment.timer = timer;
    }

    /*
    *
    *
    * Special Intent for daily bonus ad
    *
    * */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    /**
     * Handles local broadcasts sent under SOME_INTENT_FILTER_NAME. It is registered in onResume
     * and unregistered in onPause, so it only acts while this fragment is resumed.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // The IS_SHOW extra selects the action. It is compared with string resources, and any
            // other value or a missing extra does nothing.
            String isShowAdsFromActivity = intent.getStringExtra("IS_SHOW");

            // Daily bonus: shows the interstitial only when the interstitialAds flag is 1. Through
            // showInterstitial, this either shows a loaded ad or starts a load.
            if (isShowAdsFromActivity != null && isShowAdsFromActivity.equals(getString(R.string.daily_bonus))) {
                if (AppConstant.interstitialAds == 1) {
                    showInterstitial();
                }
            } else if (isShowAdsFromActivity != null && isShowAdsFromActivity.equals(getString(R.string.video_task))) {
                // Video task: reloads the totals from the server so the labels pick up the reward.
                // The network check skips the request when offline.
                if (Function.checkNetworkConnection(requireActivity())) {
                    getUserRewards();
                }
            }
        }
    };

    /*
     *
     *
     * Clear all session and clear all data
     *
     * */
    private void clearData() {
        // Picks one sign-out path. Google wins when both a client and a last signed-in account
        // exist; otherwise Facebook is used when an access token is present. With neither, only
        // the local preferences are cleared.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(activity);

        if (googleApiClient != null && acct != null) {
            signOutGoogle();
        } else if (AccessToken.getCurrentAccessToken() != null) {
            signOutFacebook();
        } else {
            Preferences pref = Preferences.getInstance(getActivity());
            pref.setLogout();
        }
    }

    /**
     * Starts the Mobile Ads SDK with an AdInitializationRouter as its completion listener; the
     * load calls in onCreateView run right after it.
     */
    private void initAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(activity, new AdInitializationRouter(9));
    }

    /*
     *
     *
     * Navigation items click listener
     *
     * */
    private void initListener() {
        // Each tile is paired with an integer code. Codes 0 to 10 are each used once, and the
        // listener uses the code to pick the handler to run.
        coinRl.setOnClickListener(new HomeClickListener(this, 2));
        ticketRl.setOnClickListener(new HomeClickListener(this, 0));
        drawRl.setOnClickListener(new HomeClickListener(this, 3));
        numberRl.setOnClickListener(new HomeClickListener(this, 4));
        jackpotRl.setOnClickListener(new HomeClickListener(this, 5));
        colorRl.setOnClickListener(new HomeClickListener(this, 6));
        gameRl.setOnClickListener(new HomeClickListener(this, 7));
        quizRl.setOnClickListener(new HomeClickListener(this, 8));
        newsRl.setOnClickListener(new HomeClickListener(this, 9));
        sportsRl.setOnClickListener(new HomeClickListener(this, 10));
        astrologyRl.setOnClickListener(new HomeClickListener(this, 1));
    }

    /**
     * Static target for ad initialization completion; it does nothing with the status.
     */
    public static void onAdsInitialized(InitializationStatus initializationStatus) {
        // Ads initialized
    }

    private void initView() {
        // Requires view to be inflated already, so onCreateView calls this after inflate and
        // before initListener attaches handlers to these fields.
        coinTv = view.findViewById(R.id.coinTv);
        ticketTv = view.findViewById(R.id.ticketTv);

        bannerCv = view.findViewById(R.id.bannerCv);
        bannerViewPager = view.findViewById(R.id.bannerViewPager);
        bannerDots = view.findViewById(R.id.bannerDots);

        coinRl = view.findViewById(R.id.coinRl);
        ticketRl = view.findViewById(R.id.ticketRl);
        drawRl = view.findViewById(R.id.drawRl);
        numberRl = view.findViewById(R.id.numberRl);
        jackpotRl = view.findViewById(R.id.jackpotRl);
        colorRl = view.findViewById(R.id.colorRl);
        gameRl = view.findViewById(R.id.gameRl);
        quizRl = view.findViewById(R.id.quizRl);
        newsRl = view.findViewById(R.id.newsRl);
        sportsRl = view.findViewById(R.id.sportsRl);
        astrologyRl = view.findViewById(R.id.astrologyRl);
    }

    // Static bridges for HomeClickListener, FragmentGraphCallback and RewardCallbackListener.
    public static void openWalletFromTickets(HomeFragment fragment, View view) {
        fragment.openWalletFromTickets(view);
    }

    public static void onAstrologyClick(HomeFragment fragment, View view) {
        fragment.onAstrologyClick(view);
    }

    public static void openWalletFromCoins(HomeFragment fragment, View view) {
        fragment.openWalletFromCoins(view);
    }

    public static void openLuckyDraw(HomeFragment fragment, View view) {
        fragment.openLuckyDraw(view);
    }

    public static void onNumberPredictionClick(HomeFragment fragment, View view) {
        fragment.onNumberPredictionClick(view);
    }

    public static void onJackpotClick(HomeFragment fragment, View view) {
        fragment.onJackpotClick(view);
    }

    public static void onColorPredictionClick(HomeFragment fragment, View view) {
        fragment.onColorPredictionClick(view);
    }

    public static void onGameClick(HomeFragment fragment, View view) {
        fragment.onGameClick(view);
    }

    public static void onQuizClick(HomeFragment fragment, View view) {
        fragment.onQuizClick(view);
    }

    public static void onNewsClick(HomeFragment fragment, View view) {
        fragment.onNewsClick(view);
    }

    public static void onSportsClick(HomeFragment fragment, View view) {
        fragment.onSportsClick(view);
    }

    public static void onSignOutFacebookResponse(HomeFragment fragment, GraphResponse graphResponse) {
        fragment.onSignOutFacebookResponse(graphResponse);
    }

    public static void onUserEarnedReward(HomeFragment fragment, RewardItem rewardItem) {
        fragment.onUserEarnedReward(rewardItem);
    }

    /**
     * Both wallet tiles open the same WalletActivity; the View argument is not used.
     */
    private void openWalletFromTickets(View view) {
        startActivity(new Intent(activity, WalletActivity.class));
    }

    private void openWalletFromCoins(View view) {
        startActivity(new Intent(activity, WalletActivity.class));
    }

    private void openLuckyDraw(View view) {
        startActivity(new Intent(activity, LuckyDrawContestActivity.class));
    }

    private void onNumberPredictionClick(View view) {
        startActivity(new Intent(activity, NumberPredictionContestActivity.class));
    }

    private void onJackpotClick(View view) {
        startActivity(new Intent(activity, JackpotContestActivity.class));
    }

    private void onColorPredictionClick(View view) {
        startActivity(new Intent(activity, ColorPredictionActivity.class));
    }

    private void onGameClick(View view) {
        startActivity(new Intent(activity, GameActivity.class));
    }

    /**
     * Static helper for the dialog's close icon; the clicked View is ignored.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onSportsClick(View view) {
        String sportsUrl = "https://" + AppConstant.sportsPropertyId + ".sports.quizzop.com";
        // Every caller in this class passes GameZopActivity as the target, so the go button opens
        // the in-app screen rather than a custom tab.
        showAlertDialog("sportszop", sportsUrl, "GameZopActivity");
    }

    private void onAstrologyClick(View view) {
        String astrologyUrl = "https://" + AppConstant.astrologyPropertyId + ".read.astrozop.com";
        showAlertDialog("astrozop", astrologyUrl, "GameZopActivity");
    }

    private void onQuizClick(View view) {
        String quizUrl = "https://" + AppConstant.quizPropertyId + ".play.quizzop.com";
        showAlertDialog("quizzop", quizUrl, "GameZopActivity");
    }

    private void onNewsClick(View view) {
        String newsUrl = "https://" + AppConstant.newsPropertyId + ".read.newszop.com";
        showAlertDialog("newszop", newsUrl, "GameZopActivity");
    }

    /**
     * Shows the cached AppConstant totals, for example after another screen changed them. It runs
     * on every resume without waiting for the server.
     */
    private void initWallet() {
        try {
            // The catch lets a missing label log a stack trace instead of crashing the resume.
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Keeps the host only when it is an Activity. Every later use of activity relies on this
        // being set before onCreateView.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            this.activity = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Facebook callback manager created fresh for each view; nothing in this class registers a
        // callback on it.
        callbackManager = CallbackManager.Factory.create();

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        // The progress dialog is created here against the attached activity but is not shown by
        // any code in this class.
        mDialog = new ProgressDialog(activity);

        initAds();

        initView();

        initListener();

        // Both server requests are skipped offline. The labels then keep the AppConstant totals,
        // and the banner area keeps its layout visibility.
        if (Function.checkNetworkConnection(activity)) {
            getUserRewards();

            getBanner();
        }

        // Ads load only when their AppConstant flags equal 1; any other value leaves the ad fields
        // null.
        if (AppConstant.rewardedVideoAds == 1) {
            loadRewardedVideoAd();
        }

        if (AppConstant.interstitialAds == 1) {
            loadInterstitialAd();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling an already cancelled Timer has no effect, so onPause, onStop and onDestroy
        // can all cancel safely in any order.
        super.onDestroy();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *
     *
     * Get user reward detail from server
     *
     * */
    private void getUserRewards() {
        // Asynchronous; Retrofit delivers onResponse on the main thread, so the labels can be set
        // directly.
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                // A non-2xx HTTP code or a null body changes nothing, not even the labels.
                if (response.isSuccessful()) {
                    UserRewardModel userRewardModel = response.body();
                    if (userRewardModel != null) {
                        // The body's own status field must be 200 for the totals to be replaced;
                        // any other value just redisplays the old totals.
                        if (userRewardModel.getStatus() == 200) {
                            UserRewardModel.Data data = userRewardModel.getData();

                            // If data is null, the first getter throws and the catch shows
                            // whatever totals AppConstant already held, with no fields updated.
                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // The total is the sum of the three parts, e.g. deposit 50 + won
                                // 20 + bonus 10 gives 80 coins.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                // Tickets are summed the same way, e.g. 2 + 1 + 0 gives 3.
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                                // Check-in counter is stored for other screens; it is not shown
                                // here.
                                AppConstant.checkInCounter = data.getCheckin_counter();
                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            } catch (NullPointerException e) {
                                // Fallback display of the previous totals after a null in the
                                // response data.
                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            }
                        } else {
                            // Non-200 status: previous totals are shown and the session is kept.
                            coinTv.setText(String.valueOf(AppConstant.totCoin));
                            ticketTv.setText(String.valueOf(AppConstant.totTicket));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // A transport failure (a timeout or a dropped connection) keeps the session and the
                // previous totals; any other failure logs the user out through clearData.
                if (!(t instanceof IOException)) {
                    clearData();
                }
            }
        });
    }

    /*
     *
     *
     * Get banner from server
     *
     * */
    private void getBanner() {
        // The banner area is shown before the request. HomeFragmentBannerCallback hides it again on
        // failure, on a non-200 status, or when the list is empty.
        bannerViewPager.setVisibility(View.VISIBLE);
        bannerCv.setVisibility(View.VISIBLE);

        // The callback receives this fragment so it can reach the banner fields through the static
        // accessors above.
        api.getBanner().enqueue(new HomeFragmentBannerCallback(this));
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so no broadcast is handled while the fragment is
        // pausing.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
        // Stops auto-scroll while not visible; onResume builds a replacement timer.
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels from cached totals before any new server data arrives.
        initWallet();
        try {
            // Only restarts scrolling when a timer was set earlier through setTimer. With no
            // timer, for example before banners arrive, nothing is scheduled here.
            if (timer != null) {
                timer.cancel();
                // A new Timer is required because the old one is cancelled and can no longer
                // schedule tasks.
                timer = new Timer();
                // The first page change comes 2000 ms after resume and then every 5000 ms at a
                // fixed rate.
                timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paired with the unregister in onPause so registrations do not pile up across resume
        // cycles.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    @Override
    public void onStop() {
        // Cancelling again here covers stops that did not pass through this fragment's onPause
        // path.
        super.onStop();
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread and posts the page change to the UI thread, where the ViewPager
     * must be updated. With 3 banners the page values run 1, 2, 0, 1, and so on.
     * HomeFragmentBannerCallback.BannerPageListener overwrites page after a swipe, so auto-scroll
     * continues from the selected page.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // With no Activity there is no UI thread to post to, so the tick is dropped.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Wraps to the first page when the next index would reach the adapter count. Count
                // 1 keeps page at 0.
                if (page + 1 >= bannerAdapter.getCount()) {
                    page = 0;
                } else {
                    page = page + 1;
                }

                // Animated scroll; the same page index also drives the page listener, which
                // updates the dots.
                bannerViewPager.setCurrentItem(page, true);
            });
        }
    }

    /*
     *
     *
     * Show dialog and open custom tab for open the url
     *
     * */
    public void showAlertDialog(String title, String url, String target) {
        // Custom dialog bound to the host activity, so it needs onAttach to have stored a non-null
        // activity.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // frame. The check throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The close and go views are looked up after the content is set, since findViewById
        // searches that layout.
        dialog.setContentView(R.layout.dialog_alert);

        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(v -> dismissDialog(dialog, v));

        TextView goTv = dialog.findViewById(R.id.goTv);
        // The dialog is dismissed first, then the target string picks the destination. An unknown
        // target just closes the dialog.
        goTv.setOnClickListener(v -> {
            dialog.dismiss();
            // The in-app screen receives the title under TITLE_KEY and the address under URL_KEY.
            if (target.equals("GameZopActivity")) {
                Intent intent = new Intent(activity, GameZopActivity.class);
                intent.putExtra("TITLE_KEY", title);
                intent.putExtra("URL_KEY", url);
                startActivity(intent);
            } else if (target.equals("CustomTabsIntent")) {
                // Default custom tab settings; openCustomTab adds the package and the task flag
                // before launching.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customTabsIntent = builder.build();
                openCustomTab(activity, customTabsIntent, Uri.parse(url));
            }
        });

        // Back press and outside taps both close the dialog without opening anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void signOutFacebook() {
        // Graph API DELETE on the user's permissions revokes the app's grant. The result goes to
        // FragmentGraphCallback with code 0.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/permissions/",
                null,
                HttpMethod.DELETE,
                new FragmentGraphCallback(this, 0))
                .executeAsync();
    }

    private void onSignOutFacebookResponse(GraphResponse graphResponse) {
        // Runs the local logout whatever the Graph response says, since the response is never
        // read.
        LoginManager.getInstance().logOut();
        Preferences pref = Preferences.getInstance(getActivity());
        pref.setLogout();
    }

    public void signOutGoogle() {
        // signOut returns a Task that is not awaited, so the preferences are cleared at once, even
        // if the remote sign-out is still pending.
        googleApiClient.signOut();
        Preferences pref = Preferences.getInstance(getActivity());
        pref.setLogout();
    }

    /*
     *
     *
     * loadInterstitialAd for load the ad
     *
     * */
    private void loadInterstitialAd() {
        // A plain request with no extras or targeting.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Kept until shown; showInterstitial checks this field to choose between
                        // showing and loading.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        // After dismissal or a show failure the reference is cleared, so a used ad
                        // is never shown twice. No reload starts here; the next showInterstitial
                        // call loads one.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @SuppressWarnings("unused")
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @SuppressWarnings("unused")
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves the field null, so the next show request tries to
                        // load again.
                        interstitialAd = null;
                    }
                });
    }

    /*
     *
     *
     * loadRewardedAd for load the ad
     *
     * */
    private void loadRewardedAd() {
        // Only checks for an existing ad, not an active load. Callers go through
        // loadRewardedVideoAd to avoid a second request.
        if (rewardedAd == null) {
            // Set before the request so a call arriving mid-load is ignored by
            // loadRewardedVideoAd.
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
                @SuppressWarnings("unused")
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d(TAG, "onAdLoaded");
                    isLoading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d(TAG, loadAdError.getMessage());
                    rewardedAd = null;
                    // Cleared on failure as well as success, so a later call can retry.
                    HomeFragment.this.isLoading = false;
                }
            });
        }
    }

    private void loadRewardedVideoAd() {
        // Both guards must pass: no ad is held and no load is running.
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        // Pins the tab to the browser package named in this line, so launchUrl targets that app
        // alone.
        customTabsIntent.intent.setPackage("com.android.chrome");
        // NEW_TASK allows launching from a Context that may not be an Activity.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(context, uri);

    }

    private void showInterstitial() {
        // A loaded ad is shown on top of the host activity. Without one, this request only starts
        // a load and nothing is shown now.
        if (interstitialAd != null) {
            interstitialAd.show(requireActivity());
        } else {
            // The ad loaded here is held for the next daily-bonus broadcast.
            loadInterstitialAd();
        }
    }

    private void showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(activity, "Video Loading...", Toast.LENGTH_SHORT).show();
        }

        // The callback is set before show so that dismissal and failure events are caught and
        // trigger a fresh load.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @SuppressWarnings("unused")
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "onAdDismissedFullScreenContent");
                rewardedAd = null;
                // On dismissal the reference is cleared first so the guards in both load methods
                // let a new request start.
                loadRewardedAd();
                loadRewardedVideoAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                loadRewardedVideoAd();
            }

            @SuppressWarnings("unused")
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "onAdShowedFullScreenContent");
            }
        });

        // Reward events go to RewardCallbackListener with code 1.
        rewardedAd.show(activity, new RewardCallbackListener(this, 1));

    }

    private void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        // Stores the amount and type granted by the ad SDK in the public fields.
        rewardAmount = rewardItem.getAmount();
        rewardType = rewardItem.getType();
    }

}
