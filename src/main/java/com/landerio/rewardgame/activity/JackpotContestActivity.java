/*
 * Shows the jackpot contest list and lets the user join a contest for free or by paying coins or
 * tickets. onCreate wires the views and listeners and starts the ads SDK. When online, it also
 * fetches the rules and the list; getJackpot covers the list with a shimmer until
 * ContestListCallback swaps in the rows or the empty-content text. An item click checks free slots
 * and the balances held in AppConstant before joinContest posts the entry. While the screen is
 * resumed, a local broadcast naming the jackpot refreshes balances and list and plays a preloaded
 * rewarded video.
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
import android.widget.Toast;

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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.JackpotContestAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.ContestModel;
import com.landerio.rewardgame.model.JackpotModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.progress.ProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotContestActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the delayed reload runs on the UI thread and onDestroy can drop
     * it by clearing this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final String TAG = "JackpotContestActivity";
    RelativeLayout tutorialTv;
    TextView contentTv;
    ProgressBar progressBar;
    private ApiCalling api;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;
    JackpotContestAdapter adapter;
    /**
     * Action that senders must use for someBroadcastReceiver to hear them; the receiver is only
     * registered between onResume and onPause.
     */
    public static final String SOME_INTENT_FILTER_NAME="SOME_INTENT_FILTER_NAME";
    /**
     * Filled by getRules from the first rules entry and passed to the tutorial sheet; both stay
     * null until that reply arrives, or for good if it fails.
     */
    String title, rules;
    /**
     * Holds a loaded rewarded ad; null means none is ready, which lets loadRewardedVideoAd start a
     * load and makes showRewardedVideo show a toast instead.
     */
    private RewardedAd rewardedAd;
    boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_contest);

        // The service is built before any fetch below, since getRules, getJackpot and the later
        // calls all enqueue requests on it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar=new ProgressBar(JackpotContestActivity.this, false);

        // initView must run before initListener, which sets a click listener on tutorialTv and
        // would otherwise hit a null view.
        initToolbar();
        initView();
        initListener();
        initAds();

        // Without a connection neither request is sent, so the shimmer never starts, no list
        // appears and title and rules stay null.
        if (Function.checkNetworkConnection(this)){
            getRules();
            getJackpot();
        }

        // The ad is preloaded only when the rewarded-video flag equals 1, the same check the
        // broadcast receiver makes before showing it.
        if (AppConstant.rewardedVideoAds == 1){
            loadRewardedVideoAd();
        }

        // Refresh the jackpot list once after one minute
        handler.postDelayed(new ContestStartRunnable(this, 0), 60000L);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one-off reload goes with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void initAds() {
        MobileAds.initialize(this, new AdInitializationRouter(2));
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void initListener() {
        tutorialTv.setOnClickListener(new JackpotClickListener(this, 1));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.jackpot));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new JackpotClickListener(this, 0));
    }

    private void initView() {
        tutorialTv = findViewById(R.id.tutorialTv);
        contentTv = findViewById(R.id.contentTv);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Hides the list and the empty text and starts the shimmer before the request, so each exit of
     * ContestListCallback has to stop it again; called at start, on the jackpot broadcast and
     * through fetchJackpotIfOnline.
     */
    private void getJackpot(){

        /*Shimmer Layout*/
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        api.getJackpot().enqueue(new ContestListCallback());
    }

    /**
     * Retrofit delivers enqueue callbacks on the Android main thread, so these methods change
     * views directly.
     */
    class ContestListCallback implements Callback<JackpotModel> {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onResponse(@NonNull Call<JackpotModel> call, @NonNull Response<JackpotModel> response) {
            Log.i(TAG, "response="+response);
            // An unsuccessful response or a null body shows the empty-content text, as a failure
            // does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
            // Both this check and the one above can run; with a successful but null body the block
            // above has already shown the empty text and the model check below does nothing.
            if (response.isSuccessful()){
                JackpotModel model = response.body();

                if (model!=null){
                    // The list is only read when the status is 200 and both nesting levels are
                    // present, so the list passed to the adapter is never null.
                    if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null){
                        JackpotModel.Data data = model.getData();
                        List<JackpotModel.Data.Result> list = data.getData();

                        LinearLayoutManager layoutManager =new LinearLayoutManager(JackpotContestActivity.this);
                        recyclerView.setLayoutManager(layoutManager);

                        adapter = new JackpotContestAdapter(JackpotContestActivity.this, list);
                        // The adapter is attached only when it has rows; with no rows the list is
                        // hidden and the empty-content text shows instead.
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

                        // The listener is set whether or not the list had rows, always on the new
                        // adapter that replaced any from an earlier fetch.
                        adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                    }else {
                        // A status other than 200, or a reply without its list, is treated like
                        // an empty list: the shimmer stops and the empty-content text shows.
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }
        }

        public static void handleItemClick(ContestListCallback callback, View view, JackpotModel.Data.Result result, int position) {
            callback.handleItemClick(view, result, position);
        }

        /**
         * Joins only while join_participants is below participant_limit. A fees_type of 0 joins
         * for free, 1 compares fees with totCoin, and any other value compares fees with
         * totTicket. Example: 10 of 10 joined gives the no-slot toast; fees 50 with fees_type 1
         * and totCoin 40 gives the coins toast; fees 50 with fees_type 2 and totTicket 50 joins,
         * since an equal balance is enough. The balances come from AppConstant, which this screen
         * refreshes only after a jackpot broadcast.
         */
        private void handleItemClick(View view, JackpotModel.Data.Result result, int position) {
            if (result.getJoin_participants() < result.getParticipant_limit()) {
                if (result.getFees_type() == 0) {
                    joinContest(result);
                } else if (result.getFees_type() == 1) {
                    if (result.getFees() <= AppConstant.totCoin) {
                        joinContest(result);
                    } else {
                        Function.showToast(JackpotContestActivity.this, getString(R.string.enough_coins));
                    }
                } else if (result.getFees() <= AppConstant.totTicket) {
                    joinContest(result);
                } else {
                    Function.showToast(JackpotContestActivity.this, getString(R.string.enough_tickets));
                }
            } else {
                Function.showToast(JackpotContestActivity.this, getString(R.string.no_slot_available));
            }
        }

        /**
         * A network or parsing failure shows the empty-content text and a toast with the error
         * message.
         */
        @Override
        public void onFailure(@NonNull Call<JackpotModel> call, @NonNull Throwable error) {
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.i(TAG, "error: "+error.getMessage());
            Function.showToast(JackpotContestActivity.this, error.getMessage());
        }
    }

    private void getRules() {
        // A missing body, a status other than 200 or a failed call leaves title and rules as they
        // were.
        api.getRules(2).enqueue(new Callback<RulesModel>() {
            @Override
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                if (response.isSuccessful()){
                    RulesModel model = response.body();

                    if (model!=null){
                        if (model.getStatus() == 200){
                            List<RulesModel.Data> list = model.getData();
                            try {
                                // An empty rules list throws IndexOutOfBoundsException and a missing
                                // one NullPointerException, which are caught. In that case title and
                                // rules stay null and the tutorial sheet gets nulls.
                                title = list.get(0).getTitle();
                                rules = list.get(0).getRules();
                            }catch (IndexOutOfBoundsException | NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable error) {
                Log.i(TAG, "error: "+error.getMessage());
                // Rule failures only toast; the tutorial sheet can still open, with null title and
                // rules.
                Function.showToast(JackpotContestActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Refreshes the global balances in AppConstant that handleItemClick checks fees against.
     */
    private void getUserRewards(){
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()){
                    UserRewardModel model = response.body();

                    if (model!=null){
                        if (model.getStatus() == 200){
                            UserRewardModel.Data data = model.getData();

                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Each total is the sum of its three parts, for example deposit
                                // 100, won 20 and bonus 5 coins give totCoin 125; tickets are
                                // summed the same way.
                                AppConstant.totCoin = AppConstant.depositCoin+AppConstant.wonCoin+AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket+AppConstant.wonTicket+AppConstant.bonusTicket;
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable error) {
                Log.i(TAG, "error: "+error.getMessage());
                Function.showToast(JackpotContestActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Shows a blocking progress dialog for the request; each path below hides it, whether the
     * reply succeeds, comes back unsuccessful or the call fails.
     */
    private void joinContest(JackpotModel.Data.Result data) {
        progressBar.showProgressDialog();
        api.joinContest(data.getId(), 0, 0, data.getFees(), data.getFees_type()).enqueue(new Callback<ContestModel>() {
            @Override
            public void onResponse(@NonNull Call<ContestModel> call, @NonNull Response<ContestModel> response) {
                if (response.isSuccessful()){
                    ContestModel model = response.body();
                    progressBar.hideProgressDialog();

                    if (model!=null){
                        // Only status 200 counts as an entry and opens the success sheet; 401 and
                        // any other status both show the server's message.
                        if (model.getStatus() == 200){

                            new BottomSheetSuccessful(getString(R.string.entry_successful), getString(R.string.jackpot_desc), getString(R.string.jackpot)).show(getSupportFragmentManager(), "BottomSheet");
                        }else if (model.getStatus() == 401){
                            Function.showToast(JackpotContestActivity.this, model.getMessage());
                        }else {
                            Function.showToast(JackpotContestActivity.this, model.getMessage());
                        }
                    }
                }else {
                    progressBar.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ContestModel> call, @NonNull Throwable error) {
                Log.i(TAG, "error: "+error.getMessage());
                Function.showToast(JackpotContestActivity.this, error.getMessage());
                progressBar.hideProgressDialog();
            }
        });
    }

    /**
     * Static entry points that forward to the private methods of the given activity instance.
     */
    public static void openTutorialSheet(JackpotContestActivity activity, View view) {
        activity.openTutorialSheet(view);
    }

    public static void goBack(JackpotContestActivity activity, View view) {
        activity.goBack(view);
    }

    public static void fetchJackpotIfOnline(JackpotContestActivity activity) {
        activity.fetchJackpotIfOnline();
    }

    private void openTutorialSheet(View view) {
        // Takes whatever title and rules getRules stored, which are null if the rules have not
        // arrived.
        BottomSheetTutorial bottomSheet = new BottomSheetTutorial(title, rules);
        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void goBack(View view) {
        // Goes through the back dispatcher so any registered back callbacks run before the
        // activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent is read as a request to leave and triggers the same back navigation as
            // goBack.
            if (intent!=null){
                String isShow = intent.getStringExtra("IS_SHOW");

                // Only a broadcast whose IS_SHOW extra equals the jackpot title string acts; any
                // other value is ignored. Balances and the list are refreshed together when
                // online.
                if (isShow!=null && isShow.equals(getString(R.string.jackpot))){
                    if (Function.checkNetworkConnection(JackpotContestActivity.this)){
                        getUserRewards();
                        getJackpot();
                    }

                    // The video can show even offline if an ad was loaded earlier; otherwise
                    // showRewardedVideo only shows a loading toast.
                    if (AppConstant.rewardedVideoAds == 1){
                        showRewardedVideo();
                    }
                }
            }else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    };

    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, so broadcasts sent while the
        // screen is paused are not delivered to it.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    private void fetchJackpotIfOnline() {
        if (Function.checkNetworkConnection(this)) {
            getJackpot();
        }
    }

    private void loadRewardedVideoAd() {
        // Skips loading while an ad is already held, so repeated calls do not replace a ready ad.
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(
                    this,
                    getString(R.string.rewarded_ad_unit_id),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // The ad is kept until it is shown and dismissed or fails to show;
                            // both cases clear it and request another.
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            isLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            Log.d(TAG, adError.getMessage());
                            rewardedAd = null;
                            isLoading = false;
                        }
                    });
        }
    }

    private void showRewardedVideo() {
        // Without a loaded ad this only shows a toast and returns; no load is started from here.
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this,"Video Loading...",Toast.LENGTH_SHORT).show();
            return;
        }

        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field before reloading lets loadRewardedVideoAd pass its
                        // null check and fetch the next ad.
                        rewardedAd = null;
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        loadRewardedVideoAd();
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // A failed show also discards the ad and requests a new one, so a later
                        // broadcast can try again.
                        rewardedAd = null;
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "onAdShowedFullScreenContent");
                    }
                });
        // The reward callback only logs; no reward is credited on this screen.
        rewardedAd.show(
                this,
                rewardItem->{
                    Log.d("TAG", "The user earned the reward.");
                });
    }

}
