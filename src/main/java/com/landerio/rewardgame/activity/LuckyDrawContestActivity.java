/*
 * Lists lucky-draw contests fetched from the API and lets the user join one, checking open slots
 * and the coin or ticket balance held in AppConstant before sending the join request. onCreate
 * creates the API client, sets up views and ads, then fetches the rules and the contest list when
 * online and schedules a one-off task after 60 seconds. getLuckyDraw shows a shimmer placeholder,
 * and ContestListCallback swaps it for the list or the empty-state text and routes item clicks to
 * joinContest. While the screen is resumed, a local broadcast can refresh balances and the list
 * and show a preloaded rewarded interstitial ad.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.landerio.rewardgame.adapter.LuckyDrawContestAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.ContestModel;
import com.landerio.rewardgame.model.LuckyDrawModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.progress.ProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyDrawContestActivity extends AppCompatActivity {
    /**
     * Runs on the main thread, so the delayed task posted in onCreate can touch views; onDestroy
     * clears every callback and message posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = LuckyDrawContestActivity.class.getName();

    /**
     * Action the local receiver listens for; it is registered only between onResume and onPause.
     */
    private static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";


    private RecyclerView recyclerView;
    private TextView contentTv;
    private RelativeLayout tutorialTv;
    private ProgressBar progressBar;

    /**
     * Filled by getRules from the first rules entry and handed to the tutorial sheet; both stay
     * null until a load succeeds.
     */
    private String title, rules;

    private ApiCalling api;

    /**
     * Replaced with a new instance on every successful list load.
     */
    private LuckyDrawContestAdapter adapter;

    private ShimmerFrameLayout shimmerLayout;
    /**
     * Holds at most one loaded ad; null means none is ready. It is cleared after the ad is
     * dismissed or fails to show, and a new load follows.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    private boolean isLoadingAds;

    private int roundId;
    private String numberSt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_contest);

        // Must exist before any network method runs, since every fetch and the join request go
        // through it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar = new ProgressBar(this, false);

        initToolbar();
        initAds();
        // Views are looked up here, before initListener reads tutorialTv and before getLuckyDraw
        // changes list visibility.
        initView();
        initListener();

        // With no connection neither request is sent, so the tutorial gets null title and rules
        // and the list keeps its layout defaults.
        if (Function.checkNetworkConnection(this)) {
            getRules();
            getLuckyDraw();
        }

        // Only the value 1 enables ads; with any other value nothing is loaded here and the
        // receiver shows nothing either.
        if (AppConstant.rewardedInterstitialAds==1){
            loadRewardedInterstitialAd();
        }
        // Posted once, 60000 ms (60 seconds) after creation; it is not re-posted here, and it is
        // dropped if the screen is destroyed first.
        handler.postDelayed(
                new ContestStartRunnable(this, 1),60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one-off reload goes with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Public static entry point that forwards to the private instance method; showTutorial,
     * onBackClicked and onItemClick follow the same pattern.
     */
    public static void loadLuckyDrawIfOnline(LuckyDrawContestActivity activity) {
        activity.loadLuckyDrawIfOnline();
    }

    /**
     * Refetches the list only when connected; otherwise the current list or empty state stays on
     * screen.
     */
    private void loadLuckyDrawIfOnline() {
        if (Function.checkNetworkConnection(LuckyDrawContestActivity.this)){
            getLuckyDraw();
        }
    }

    /**
     * The initialization status is ignored; loading ads does not wait for it.
     */
    public static void onAdsInitialized(@NonNull InitializationStatus status) {
    }

    private void initAds() {
        MobileAds.initialize(this,new AdInitializationRouter(3));
    }
    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, so broadcasts sent while the
        // screen is paused never reach this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(someBroadcastReceiver,
                new IntentFilter(SOME_INTENT_FILTER_NAME));
    }
    /**
     * An IS_SHOW extra equal to the lucky_draw string refreshes balances and the list when online
     * and then tries to show an ad. A missing or different extra does nothing, and a null intent
     * closes the screen.
     */
    private  final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                String isShow = intent.getStringExtra("IS_SHOW");
                if (isShow!=null){
                    if (isShow.equals(getString(R.string.lucky_draw))) {

                        if (Function.checkNetworkConnection(LuckyDrawContestActivity.this)) {
                            // Refreshing balances keeps later fee checks in onItemClick current;
                            // the two requests are independent and may finish in either order.
                            getUserRewards();
                            getLuckyDraw();
                        }
                        if (AppConstant.rewardedInterstitialAds==1){
                            // Shows nothing if no ad has finished loading yet.
                            showRewardedInterstitial();
                        }
                    }
                }
            }else {
                getOnBackPressedDispatcher().onBackPressed();
            }

        }
    };



    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.lucky_draw));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new LuckyDrawClickListener(this, 1));
    }

    private void initView() {
        tutorialTv = findViewById(R.id.tutorialTv);
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initListener() {
        tutorialTv.setOnClickListener(new LuckyDrawClickListener(this, 0));
    }

    public static void showTutorial(LuckyDrawContestActivity activity, View view) {
        activity.showTutorial(view);
    }

    private void showTutorial(View view) {
        // Passes whatever title and rules hold now, which may still be null if getRules has not
        // finished or failed.
        BottomSheetTutorial bottomSheetFragment = new BottomSheetTutorial(title, rules);
        bottomSheetFragment.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void getRules() {
        api.getRules(1).enqueue(new Callback<RulesModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                // A non-2xx reply is ignored silently, while a transport failure is logged and
                // shown as a toast.
                if (!response.isSuccessful())
                    return;

                RulesModel rulesResponse = response.body();
                if (rulesResponse != null) {
                    // The status field inside the body is checked as well as the HTTP result; any
                    // value but 200 leaves title and rules unchanged.
                    if (rulesResponse.getStatus() == 200) {
                        List<RulesModel.Data> datum = rulesResponse.getData();
                        // Only the first rules entry is used. An empty or missing list leaves title
                        // and rules as they were, which is null before any successful load.
                        try {
                            title = datum.get(0).getTitle();
                            rules = datum.get(0).getRules();

                        } catch (IndexOutOfBoundsException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage(), t);
                Function.showToast(LuckyDrawContestActivity.this, t.getMessage());
            }
        });
    }
    public static void onBackClicked(LuckyDrawContestActivity activity, View view) {
        activity.onBackClicked(view);
    }

    private void onBackClicked(View view) {
        // Goes through the dispatcher so any registered back callbacks run before the default
        // finish.
        getOnBackPressedDispatcher().onBackPressed();
    }


    private void getLuckyDraw() {

        // Hides the list and empty text and starts the shimmer; every callback path below stops
        // and hides the shimmer again.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        api.getLuckyDraw().enqueue(new ContestListCallback());
    }

    class ContestListCallback implements Callback<LuckyDrawModel> {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onResponse(@NonNull Call<LuckyDrawModel> call, @NonNull Response<LuckyDrawModel> response) {
            Log.d(TAG, "response=" + response);

            // An unsuccessful response or a null body shows the empty-state text, as a failure
            // does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                return;
            }

            LuckyDrawModel responseModel = response.body();
            if (responseModel != null) {
                // A reply without its list shows the empty-state text, as another status does.
                if (responseModel.getStatus() == 200 && responseModel.getData() != null && responseModel.getData().getData() != null) {
                    LuckyDrawModel.Data data = responseModel.getData();
                    List<LuckyDrawModel.Data.Result> results = data.getData();

                    // A new layout manager and adapter are built on each load, so the previous
                    // adapter and its listener are discarded.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(LuckyDrawContestActivity.this);
                    recyclerView.setLayoutManager(layoutManager);

                    adapter = new LuckyDrawContestAdapter(LuckyDrawContestActivity.this, results);
                    // A list with zero items shows the empty-state text instead of the
                    // RecyclerView.
                    if (adapter.getItemCount() != 0) {
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);

                        recyclerView.setVisibility(View.VISIBLE);
                        contentTv.setVisibility(View.GONE);
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();

                    // The click listener is attached even when the list is empty, after the
                    // adapter has been created.
                    adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
            }
        }

        public static void onItemClick(ContestListCallback callback, View view, LuckyDrawModel.Data.Result model, int position) {
            callback.onItemClick(view, model, position);
        }

        private void onItemClick(View view, LuckyDrawModel.Data.Result model, int position) {
            // A slot is free only while join_participants is below participant_limit; for example,
            // 10 joined of a limit of 10 shows the no-slot toast.
            if (model.getJoin_participants() < model.getParticipant_limit()) {

                // fees_type 0 joins without a balance check, 1 compares the fee with totCoin, and
                // any other value compares it with totTicket. For example, a fee of 50 with
                // totCoin 40 shows the not-enough-coins toast; a fee equal to the balance is
                // allowed.
                if (model.getFees_type() == 0) {
                    joinContest(model);
                } else if (model.getFees_type() == 1) {
                    if (model.getFees() <= AppConstant.totCoin) {
                        joinContest(model);
                    }else {
                        Function.showToast(LuckyDrawContestActivity.this, getString(R.string.enough_coins));
                    }
                } else {
                    if (model.getFees() <= AppConstant.totTicket) {
                        joinContest(model);
                    }else {
                        Function.showToast(LuckyDrawContestActivity.this, getString(R.string.enough_tickets));
                    }
                }
            } else {
                Function.showToast(LuckyDrawContestActivity.this, getString(R.string.no_slot_available));
            }
        }

        @Override
        public void onFailure(@NonNull Call<LuckyDrawModel> call, @NonNull Throwable t) {
            // A failure ends in the same empty state as an unusable reply, plus a toast.
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.e(TAG, "error: " + t.getMessage(), t);

            Function.showToast(LuckyDrawContestActivity.this, t.getMessage());
        }
    }

    private void joinContest(LuckyDrawModel.Data.Result model) {
        // The progress dialog is hidden on every path: unsuccessful reply, after reading the body,
        // and transport failure.
        progressBar.showProgressDialog();
        api.joinContest(model.getId(),0,0,model.getFees(),model.getFees_type()).enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(@NonNull Call<ContestModel> call, @NonNull Response<ContestModel> response) {
                if (!response.isSuccessful()){
                    progressBar.hideProgressDialog();
                    return;
                }

                ContestModel responseModel = response.body();
                progressBar.hideProgressDialog();

                if (responseModel != null){
                    // Status 200 opens the success sheet; any other status shows the server
                    // message as a toast. A null body only hides the dialog, and balances are not
                    // changed here.
                    if (responseModel.getStatus() == 200){
                        BottomSheetSuccessful bottomSheetSuccessful = new BottomSheetSuccessful(getString(R.string.entry_successful),
                                getString(R.string.lucky_draw_msg), getString(R.string.lucky_draw));

                        bottomSheetSuccessful.show(getSupportFragmentManager(), "BottomSheet");
                    } else if (responseModel.getStatus() == 401) {
                        Function.showToast(LuckyDrawContestActivity.this,responseModel.getMessage());
                    } else {
                        Function.showToast(LuckyDrawContestActivity.this,responseModel.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContestModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage(), t);
                Function.showToast(LuckyDrawContestActivity.this, t.getMessage());
                progressBar.hideProgressDialog();
            }
        });
    }

    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (!response.isSuccessful())
                    return;

                UserRewardModel rewardModelResponse = response.body();
                if (rewardModelResponse!= null){
                    if (rewardModelResponse.getStatus() == 200){
                        UserRewardModel.Data data = rewardModelResponse.getData();
                        try {

                            // Totals are the sum of deposit, won and bonus; for example, 100 + 20
                            // + 5 gives totCoin 125. A null data object throws on this first line,
                            // so no balance changes. The fields are static and so shared with the
                            // rest of the app.
                            AppConstant.depositCoin = data.getDeposit_coin();
                            AppConstant.wonCoin = data.getWon_coin();
                            AppConstant.bonusCoin = data.getBonus_coin();
                            AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin +AppConstant.bonusCoin;

                            AppConstant.depositTicket = data.getDeposit_ticket();
                            AppConstant.wonTicket = data.getWon_ticket();
                            AppConstant.bonusTicket = data.getBonus_ticket();
                            AppConstant.totTicket = AppConstant.depositTicket+AppConstant.wonTicket+ AppConstant.bonusTicket;

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage(), t);
                Function.showToast(LuckyDrawContestActivity.this, t.getMessage());
            }
        });
    }
    private void loadRewardedInterstitialAd() {
        // Don't load an ad if one is already loaded.
        if (rewardedInterstitialAd != null) {
            return;
        }
        isLoadingAds = true;
        AdRequest request = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(
                this,
                getString(R.string.rewarded_interstitial_ad_unit_id),
                request,
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        Log.d(TAG, "onAdLoaded");
                        // The qualified field is needed because the parameter has the same name
                        // and would otherwise shadow it.
                        LuckyDrawContestActivity.this.rewardedInterstitialAd = rewardedInterstitialAd;
                        isLoadingAds = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        // No parameter shadows the field here, so this clears the activity's ad.
                        rewardedInterstitialAd = null;
                        isLoadingAds = false;
                    }
                });
    }

    private void showRewardedInterstitial() {

        // A missing ad is only logged; no load is started from here.
        if (rewardedInterstitialAd == null) {
            Log.d(TAG, "The rewarded interstitial ad wasn't ready yet.");
            return;
        }

        // The callback is set before show, so a dismissed or failed ad is cleared and a new one
        // requested, keeping at most one ad held.
        rewardedInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedInterstitialAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        // Preload the next rewarded interstitial ad.
                        loadRewardedInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        rewardedInterstitialAd = null;
                        loadRewardedInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });
        // The earned reward is only logged; no coin or ticket balance changes here.
        rewardedInterstitialAd.show(this, rewardItem ->
                Log.d(TAG, "The user earned the reward."));

    }
}
