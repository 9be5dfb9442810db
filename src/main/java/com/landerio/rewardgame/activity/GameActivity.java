/*
 * Shows a three-column grid of web games fetched from an external catalogue, and opens a chosen
 * game in GameZopActivity after a confirm dialog. onCreate builds the Retrofit API, toolbar, ad
 * SDK and views, then requests the game list and, when AppConstant.interstitialAds is 1, preloads
 * an interstitial ad. While the screen is in the foreground, a local broadcast either shows that
 * ad or refreshes the user's coin and ticket totals, which are written to static fields of
 * AppConstant. Network results arrive in Retrofit callbacks that switch between the grid, the
 * empty-state text and the shimmer placeholder.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.GameAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetClaim;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.GameModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.model.WatchTicketModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameActivity extends AppCompatActivity {
    private static final String TAG = GameActivity.class.getName();

    /**
     * A local broadcast must carry this action for someBroadcastReceiver to receive it.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    /**
     * Holds the preloaded ad; null means none is ready, because loading failed, is still running,
     * or the last ad was dismissed or failed to show.
     */
    private InterstitialAd interstitialAd;

    public TextView titleTv, contentTv;
    public Toolbar toolbar;
    private ApiCalling api;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private GameAdapter adapter;

    /**
     * Filled by getRules from the first rules entry of a successful response.
     */
    private String title, rules;

    /**
     * Dispatches on the IS_SHOW extra. The daily bonus string shows the interstitial if ads are
     * enabled, and the video task string refreshes reward totals when online. A missing extra or
     * any other value does nothing.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String show = intent.getStringExtra("IS_SHOW");
                if (show != null && show.equals(getString(R.string.daily_bonus))) {
                    if (AppConstant.interstitialAds == 1) {
                        showInterstitial();
                    }
                } else if (show != null && show.equals(getString(R.string.video_task))) {
                    if (Function.checkNetworkConnection(GameActivity.this)) {
                        getUserRewards();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // The API has to exist before getGames runs below, since that request goes through it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initAds();
        // initView has to come before getGames, because getGames toggles the grid, text and
        // shimmer views that initView looks up.
        initView();

        // With no connection the list is never requested, and nothing in this class retries later.
        if (Function.checkNetworkConnection(this)) {
            getGames();
        }

        if (AppConstant.interstitialAds == 1) {
            loadInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here and registering in onResume limits broadcasts to the time the screen
        // is in the foreground; keep the two calls paired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(someBroadcastReceiver,
                new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    private void initAds() {
        MobileAds.initialize(this, new AdInitializationRouter(1));
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.fun_games));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new ActivityClickRouter(this, 3));
    }

    /**
     * Static entry point that takes the activity explicitly and forwards the click to its private
     * handler below.
     */
    public static void onBackClick(GameActivity activity, View view) {
        activity.onBackClick(view);
    }

    private void onBackClick(View view) {
        // Goes through the back dispatcher so any registered back callbacks run first, the same as
        // a hardware back press.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        // Fixed size tells RecyclerView that adapter changes don't alter its own size. With three
        // columns, seven games fill two full rows and one cell of a third.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getGames() {
        // Loading state: hide the list and empty text and start the placeholder. Every path of
        // GameListCallback hides the placeholder again.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // Requests the catalogue for AppConstant.gamePropertyId in English, passed as one complete
        // URL.
        Call<GameModel> call = api.games("https://pub.gamezop.com/v3/games?id=" + AppConstant.gamePropertyId + "&lang=en");
        call.enqueue(new GameListCallback());
    }

    /**
     * Handles the game list response. A non-empty list becomes the grid's adapter. An error
     * status, a null body, a null list or an empty list all fall back to the empty-state text.
     */
    class GameListCallback implements Callback<GameModel> {
        @Override
        public void onResponse(@NonNull Call<GameModel> call, @NonNull Response<GameModel> response) {
            Log.d(TAG, "response=" + response);
            if (response.isSuccessful()) {
                GameModel model = response.body();
                if (model != null) {
                    List<GameModel.Games> gameList = model.getGames();
                    if (gameList != null) {
                        adapter = new GameAdapter(GameActivity.this, gameList);
                        if (adapter.getItemCount() != 0) {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);
                            // The router calls back handleGameClick, which belongs to this
                            // callback, not to the activity.
                            adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
            }
            // Runs after every branch above, so the placeholder never stays on screen once a
            // response arrives.
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
        }

        @Override
        public void onFailure(@NonNull Call<GameModel> call, @NonNull Throwable t) {
            // Transport failures, such as no connection, a timeout or an unparsable body, show the
            // empty state and a toast with the exception message.
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.e(TAG, "error: " + t.getMessage());
            Function.showToast(GameActivity.this, t.getMessage());
        }

        /**
         * Static forwarder that takes the callback instance explicitly and reaches the private
         * handler below.
         */
        public static void handleGameClick(GameListCallback callback, View view, GameModel.Games game, int position) {
            callback.handleGameClick(view, game, position);
        }

        /**
         * The view and position are not used. Only the game's URL goes to the confirm dialog, with
         * a fixed title.
         */
        private void handleGameClick(View view, GameModel.Games game, int position) {
            showAlertDialog("gamezop", game.getUrl());
        }
    }

    /**
     * Requests rules with argument 6 and keeps the first entry's title and text in the fields
     * above. A non-200 status leaves them as they were, and a failure is only logged.
     */
    private void getRules() {
        Call<RulesModel> call = api.getRules(6);
        call.enqueue(new Callback<RulesModel>() {
            @Override
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                if (response.isSuccessful()) {
                    RulesModel rulesModel = response.body();
                    if (rulesModel != null) {
                        if (rulesModel.getStatus() == 200) {
                            List<RulesModel.Data> dataList = rulesModel.getData();
                            title = dataList.get(0).getTitle();
                            rules = dataList.get(0).getRules();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
            }
        });
    }

    /**
     * Refreshes the user's balances from the server into static fields of AppConstant. A failed
     * call or a non-200 status only logs and keeps the previous values.
     */
    private void getUserRewards() {
        Call<UserRewardModel> call = api.getUserReward();
        call.enqueue(new Callback<UserRewardModel>() {
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data data = model.getData();
                            try {
                                // If data is null, this first access throws, the catch prints the
                                // trace and no field is updated. A throw partway through would
                                // leave the earlier fields already set.
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Totals are the sums of the three buckets: deposit 10, won 5 and
                                // bonus 2 coins give totCoin 17. Tickets are summed the same way.
                                AppConstant.totCoin = AppConstant.depositCoin +
                                        AppConstant.wonCoin +
                                        AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket +
                                        AppConstant.wonTicket +
                                        AppConstant.bonusTicket;

                                AppConstant.checkInCounter = data.getCheckin_counter();

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
            }
        });
    }


    /**
     * Loads one interstitial asynchronously into interstitialAd. The full-screen callback clears
     * the field once the ad is dismissed or fails to show, so the next showInterstitial call loads
     * a fresh ad instead of reusing that one.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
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
                        interstitialAd = null;

                    }
                });

    }

    /**
     * When no ad is loaded, this only starts a load and shows nothing now; the ad can appear on a
     * later call once loading has finished.
     */
    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Static helper that closes the given dialog; the clicked view is ignored.
     */
    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Builds a title-less confirm dialog with a transparent window background. Close only
     * dismisses it; go dismisses it and opens the game.
     */
    public void showAlertDialog(final String title, final String url) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_alert);

        ImageView closeIv = dialog.findViewById(R.id.closeIv);
        TextView goTv = dialog.findViewById(R.id.goTv);

        closeIv.setOnClickListener(new DialogClickListener(dialog, 0));

        goTv.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                Intent intent = new Intent(GameActivity.this, GameZopActivity.class);
                intent.putExtra("TITLE_KEY", "gamezop");
                // The stored user id is appended as the sub query parameter, so URL u with id 42
                // becomes u?sub=42. The fixed TITLE_KEY selects the game colour in
                // GameZopActivity.
                intent.putExtra("URL_KEY", url + "?sub=" + Preferences.getInstance(GameActivity.this).getString("KEY_USER_ID"));
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A back press or a touch outside also dismisses the dialog without opening anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Posts a reward claim stamped with the current time in milliseconds and the argument 3. A 200
     * status opens the claim sheet with the server's prize, and any other status toasts the server
     * message. A null body or an HTTP error status does nothing.
     */
    private void watchReward(String title, int actionType, int amount) {
        Call<WatchTicketModel> call = api.watchTicketReward(String.valueOf(System.currentTimeMillis()), 3);
        call.enqueue(new Callback<WatchTicketModel>() {
            @Override
            public void onResponse(@NonNull Call<WatchTicketModel> call, @NonNull Response<WatchTicketModel> response) {
                if (response.isSuccessful()) {
                    WatchTicketModel ticketModel = response.body();
                    if (ticketModel != null) {
                        if (ticketModel.getStatus() == 200) {
                            BottomSheetClaim bottomSheetClaim = new BottomSheetClaim(title, actionType, ticketModel.getPrize());
                            bottomSheetClaim.show(getSupportFragmentManager(), "BottomSheet");
                        } else {
                            Function.showToast(GameActivity.this, ticketModel.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WatchTicketModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(GameActivity.this, t.getMessage());
            }
        });

    }
}
