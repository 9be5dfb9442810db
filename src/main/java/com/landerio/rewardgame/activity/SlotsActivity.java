/*
 * Runs a nine-reel slot screen where a spin's outcome is scored from the middle row's three
 * symbols and sent to the server with the entry fee. Wallet totals and the fee live in static
 * AppConstant fields shared across screens, and the entry fee arrives through a local broadcast.
 * The same broadcast, after a win or loss sheet, triggers a balance refresh and possibly a
 * rewarded video. A spin disables the play layout, each reel reports its stop through the
 * IEventEnd callbacks, and the third middle-reel stop triggers scoring and the server call.
 * Tutorial rules text and a rewarded ad are fetched when the screen is created.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetClaim;
import com.landerio.rewardgame.bottomsheet.BottomSheetSpinBet;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.progress.ProgressBar;
import com.landerio.rewardgame.slots.IEventEndBottom;
import com.landerio.rewardgame.slots.IEventEndMiddle;
import com.landerio.rewardgame.slots.IEventEndTop;
import com.landerio.rewardgame.slots.ImageViewScrollingBottom;
import com.landerio.rewardgame.slots.ImageViewScrollingMiddle;
import com.landerio.rewardgame.slots.ImageViewScrollingTop;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the end-of-spin listener for all three reel rows; initListener registers it on every
 * reel, so each reel's stop calls back into one of the three eventEnd methods below.
 */
public class SlotsActivity extends AppCompatActivity implements IEventEndTop, IEventEndMiddle, IEventEndBottom {

    private static final String TAG = SlotsActivity.class.getName();
    /**
     * Action the receiver is registered for; a sender must broadcast through LocalBroadcastManager
     * with this exact action, or the receiver never sees the intent.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    private RelativeLayout coinRl, ticketRl, tutorialRl;
    private TextView coinTv, ticketTv, countTv;
    private LinearLayout slotLyt,removeBt,addBt,cartLyt;
    private String title,rules;
    private ImageViewScrollingTop image1, image2, image3;
    private ImageViewScrollingMiddle image4, image5, image6;
    private ImageViewScrollingBottom image7, image8, image9;
    /**
     * Counts middle-reel stops within one spin: 0 and 1 mean more stops are pending, 2 means the
     * next stop is the last and triggers scoring, after which it resets to 0.
     */
    private int isDone = 0;
    private ApiCalling api;
    private ProgressBar progressBar;
    // Ads
    private RewardedAd rewardedAd;
    /**
     * Set while a load request is in flight and cleared by either load callback.
     */
    private boolean isLoading;

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts are handled only while
     * this screen is in the foreground.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The IS_SHOW extra selects the branch; a missing extra, an unknown value or a
                // null intent all fall through to a back press that leaves the screen.
                String result = intent.getStringExtra("IS_SHOW");
                if (result != null && result.equals(getString(R.string.bid_successful))) {
                    // The fee comes from the FEE extra and defaults to 0 when absent, which would
                    // let onPlayClicked pass its ticket check with any balance.
                    AppConstant.slotFeesMin = intent.getIntExtra("FEE", 0);
                    updateEntryFees();
                } else if (result != null && result.equals("Slot Win")) {
                    // Balances are refreshed only with a connection, but the rewarded video below
                    // is still attempted offline when the ad flag is on.
                    if (Function.checkNetworkConnection(SlotsActivity.this)) {
                        getUserRewards();
                    }
                    // Rewarded videos are shown only when the global ad flag equals exactly 1; any
                    // other value skips them.
                    if (AppConstant.rewardedVideoAds != 1) {
                        return;
                    }
                    showRewardedVideo();
                } else if (result != null && result.equals("Slot Loss")) {
                    if (Function.checkNetworkConnection(SlotsActivity.this)) {
                        getUserRewards();
                    }
                    if (AppConstant.rewardedVideoAds != 1) {
                        return;
                    }
                    showRewardedVideo();
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slots);
        // The API must be created before getRules, and views must exist before initListener
        // attaches to them, so these steps keep this order.
        this.api = MyApplication.getRetrofit().create(ApiCalling.class);
        this.progressBar = new ProgressBar(this,false);
        initToolbar();
        initAds();
        initView();
        initListener();
        if(Function.checkNetworkConnection(this)){
            getRules();
        }
        // The ad is preloaded only when rewarded ads are switched on, matching the same check
        // before showRewardedVideo in the receiver.
        if (AppConstant.rewardedVideoAds != 1) {
            return;
        }
        loadRewardedVideoAd();
    }

    private void getRules(){
        // title and rules are filled only from the first entry, and only on HTTP success with
        // status 200 and a non-empty list. Otherwise they stay null, and the tutorial sheet is
        // built with nulls.
        api.getRules(5).enqueue(new Callback<RulesModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                if (response.isSuccessful()) {
                    RulesModel model = response.body();

                    if (model != null) {
                        if (model.getStatus() == 200 && model.getData() != null && !model.getData().isEmpty()) {
                            List<RulesModel.Data> data = model.getData();
                            title = data.get(0).getTitle();
                            rules = data.get(0).getRules();
                        }
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(SlotsActivity.this,t.getMessage());
            }
        });
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every resume so totals changed on another screen, such as the wallet, show up
        // when the user comes back.
        initWallet();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    /**
     * Receives the Mobile Ads initialization result; it takes no action.
     */
    public static void onAdsInitialized(final InitializationStatus initializationStatus) {
    }

    /**
     * Called by the rewarded ad's earn callback; it only logs and grants nothing locally, so
     * balances change only through getUserRewards.
     */
    private static void onRewardEarned(final RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.titleTv);
        tvTitle.setText(getString(R.string.slots));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // Each clickable view gets its own SlotsClickListener with a distinct integer; this one is
        // wired to the toolbar back icon.
        backIv.setOnClickListener(new SlotsClickListener(this, 0));
    }
    @SuppressLint("SetTextI18n")
    private void initView() {
        coinRl = findViewById(R.id.coinRl);
        ticketRl = findViewById(R.id.ticketRl);
        tutorialRl = findViewById(R.id.tutorialRl);
        coinTv = findViewById(R.id.coinTv);
        ticketTv = findViewById(R.id.ticketTv);

        cartLyt = findViewById(R.id.cartLyt);
        slotLyt = findViewById(R.id.slotLyt);
        removeBt = findViewById(R.id.removeBt);
        addBt = findViewById(R.id.addBt);

        countTv = findViewById(R.id.countTv);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image7 = findViewById(R.id.image7);
        image8 = findViewById(R.id.image8);
        image9 = findViewById(R.id.image9);
    }

    private void initWallet() {
        try {
            // Shows the cached totals from AppConstant without a network call; getUserRewards
            // later overwrites these with server values.
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        coinRl.setOnClickListener(new SlotsClickListener(this, 1));
        ticketRl.setOnClickListener(new SlotsClickListener(this, 2));
        tutorialRl.setOnClickListener(new SlotsClickListener(this, 3));
        removeBt.setOnClickListener(new SlotsClickListener(this, 4));
        addBt.setOnClickListener(new SlotsClickListener(this, 5));
        slotLyt.setOnClickListener(new SlotsClickListener(this, 6));
        // All nine reels report to this activity, so stops from every row arrive at eventEndTop,
        // eventEndMiddle or eventEndBottom.
        image1.setEventEnd(this);
        image2.setEventEnd(this);
        image3.setEventEnd(this);
        image4.setEventEnd(this);
        image5.setEventEnd(this);
        image6.setEventEnd(this);
        image7.setEventEnd(this);
        image8.setEventEnd(this);
        image9.setEventEnd(this);
    }

    private void initAds() {
        MobileAds.initialize(this, new AdInitializationRouter(5));
    }

    // Static bridges for SlotsClickListener.
    public static void openWalletFromCoin(SlotsActivity activity, View v) {
        activity.openWalletFromCoin(v);
    }

    public static void openWalletFromTicket(SlotsActivity activity, View v) {
        activity.openWalletFromTicket(v);
    }

    public static void onTutorialClicked(SlotsActivity activity, View v) {
        activity.onTutorialClicked(v);
    }

    public static void onRemoveClicked(SlotsActivity activity, View v) {
        activity.onRemoveClicked(v);
    }

    public static void onAddClicked(SlotsActivity activity, View v) {
        activity.onAddClicked(v);
    }

    public static void onPlayClicked(SlotsActivity activity, View v) {
        activity.onPlayClicked(v);
    }

    public static void onBackClicked(SlotsActivity activity, View v) {
        activity.onBackClicked(v);
    }

    private void openWalletFromCoin(View v) {
        Intent intent = new Intent(this, WalletActivity.class);
        startActivity(intent);
    }

    private void openWalletFromTicket(View v) {
        Intent intent = new Intent(this, WalletActivity.class);
        startActivity(intent);
    }

    private void onTutorialClicked(View v) {
        BottomSheetTutorial bottomSheet = new BottomSheetTutorial(title,rules);
        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onRemoveClicked(View v) {
        BottomSheetSpinBet bottomSheet = new BottomSheetSpinBet(getString(R.string.bid_successful),2,2);
        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onAddClicked(View v) {
        BottomSheetSpinBet bottomSheet = new BottomSheetSpinBet(getString(R.string.bid_successful),2,2);
        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void onPlayClicked(View v) {
       // A spin needs at least the fee in tickets: with fee 10 and 8 tickets the toast appears,
       // while 10 tickets is enough to play.
       if (AppConstant.slotFeesMin > AppConstant.totTicket) {
           Function.showToast(this, getString(R.string.enough_tickets));
        } else {
            playGame();
        }
    }

    private void onBackClicked(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    //Load Ads
    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already held, so a loaded ad is kept until it is shown
        // or fails.
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            isLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            // Clearing the reference on failure keeps showRewardedVideo on its
                            // not-ready path instead of showing a stale ad.
                            rewardedAd = null;
                            isLoading = false;
                        }
                    });
        }
    }

    private void showRewardedVideo() {
        // With no loaded ad the user only sees a toast, and no load is started here; a new load
        // begins only after a shown ad is dismissed or fails to show.
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            Toast.makeText(this, "Video Loading...", Toast.LENGTH_SHORT).show();
        } else {
            // The callback is attached before show so the dismiss and failure events are caught
            // and trigger a reload.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A Google Mobile Ads rewarded ad can be shown once, so the reference is
                    // dropped and a fresh one requested after dismissal.
                    rewardedAd = null;
                    Log.d(TAG, "onAdDismissedFullScreenContent");
                    loadRewardedVideoAd();
                    loadRewardedVideoAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.d(TAG, "onAdFailedToShowFullScreenContent");
                    rewardedAd = null;
                    loadRewardedVideoAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "onAdShowedFullScreenContent");
                }
            });
            rewardedAd.show(SlotsActivity.this, rewardItem -> onRewardEarned(rewardItem));
        }
    }

    // get User Coin & Ticket
    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data data = model.getData();
                            // The try covers a null data object, which would throw on the first
                            // getter and leave every AppConstant value unchanged.
                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Totals are the sum of the three parts, for example deposit 20,
                                // won 5 and bonus 3 give totCoin 28; tickets are summed the same
                                // way.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));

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
                Function.showToast(SlotsActivity.this,t.getMessage());
            }
        });
    }

    // Send the spin result and show the win or loss sheet
    private void slotMachine(int playFees,int multiplier) {

        // The prize is the fee times the multiplier, so a fee of 10 with three 6s (multiplier 100)
        // sends a prize of 1000, and a non-winning row sends 0.
        int prize = multiplier * playFees;

        // The dialog is hidden on every path below: a successful HTTP response, an unsuccessful
        // one, and a network failure.
        progressBar.showProgressDialog();
        api.slotMachine(playFees, 2, prize, 2).enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                if (response.isSuccessful()) {
                    UserModel model = response.body();
                    progressBar.hideProgressDialog();
                    if (model != null) {
                        DialogFragment bottomSheet;
                        // Status 200 opens the win sheet carrying the prize, and 410 opens the
                        // loss sheet carrying the multiplier. Statuses 402, 405 and any other
                        // value only toast the server message and show no sheet.
                        if (model.getStatus() == 200) {
                            bottomSheet = new BottomSheetClaim(getString(R.string.slot_win),2,prize);
                        } else if (model.getStatus() == 402) {
                            Function.showToast(SlotsActivity.this, model.getMessage());
                            return;
                        } else if (model.getStatus() == 405) {
                            Function.showToast(SlotsActivity.this, model.getMessage());
                            return;
                        } else if (model.getStatus() == 410) {
                            bottomSheet = new BottomSheetClaim(getString(R.string.slot_loss),2,multiplier);
                        } else {
                            Function.showToast(SlotsActivity.this, model.getMessage());
                            return;
                        }
                        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
                    }
                } else {
                    progressBar.hideProgressDialog();
                }
            }
            @Override
            public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t.getMessage());
                Function.showToast(SlotsActivity.this,t.getMessage());
                progressBar.hideProgressDialog();
            }
        });
    }

    private void updateEntryFees() {
        countTv.setText(String.valueOf(AppConstant.slotFeesMin));
        // The fee display stays hidden until the first fee broadcast arrives.
        cartLyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void eventEndTop(int number, int id) {
        // A top-row reel stopping re-enables the play layout on its own, without consulting the
        // middle-row counter.
        slotLyt.setEnabled(true);
    }

    @Override
    public void eventEndMiddle(int number ,int id) {
        // Expects exactly three middle-reel stops per spin: the first two move isDone from 0 to 1
        // to 2, and the third resets it and scores the row.
        if (this.isDone < 2) {
            slotLyt.setEnabled(false);
            this.isDone++;
        } else {
            this.isDone = 0;
            slotLyt.setEnabled(true);
            // Reads the middle row only; the top and bottom rows never affect the result. Triples
            // are checked before partials, so 6,6,6 pays 100 before the 6,6,x rule can match.
            if (image4.getValue() == 0 && image5.getValue() == 0 && image6.getValue() == 0) {
                slotMachine(AppConstant.slotFeesMin,10);
            } else if (image4.getValue() == 1 && image5.getValue() == 1 && image6.getValue() == 1) {
                slotMachine(AppConstant.slotFeesMin,15);
            } else if (image4.getValue() == 2 && image5.getValue() == 2 && image6.getValue() == 2) {
                slotMachine(AppConstant.slotFeesMin,25);
            } else if (image4.getValue() == 3 && image5.getValue() == 3 && image6.getValue() == 3) {
                slotMachine(AppConstant.slotFeesMin,35);
            } else if (image4.getValue() == 4 && image5.getValue() == 4 && image6.getValue() == 4) {
                slotMachine(AppConstant.slotFeesMin,50);
            } else if (image4.getValue() == 5 && image5.getValue() == 5 && image6.getValue() == 5) {
                slotMachine(AppConstant.slotFeesMin,75);
            } else if (image4.getValue() == 6 && image5.getValue() == 6 && image6.getValue() == 6) {
                slotMachine(AppConstant.slotFeesMin,100);
            } else if (image4.getValue() == 6 && image5.getValue() == 6 && image6.getValue() != 6) {
                slotMachine(AppConstant.slotFeesMin,50);
            } else if (image4.getValue() == 6 && image5.getValue() != 6 && image6.getValue() != 6) {
                slotMachine(AppConstant.slotFeesMin,25);
            } else {
               // Every non-winning spin still goes to the server with multiplier 0, and that
               // call's response decides which sheet or message appears.
               slotMachine(AppConstant.slotFeesMin,0);
            }
        }
    }

    @Override
    public void eventEndBottom(int number,int id) {
        // A bottom-row reel stopping also re-enables the play layout independently of the
        // middle-row count.
        slotLyt.setEnabled(true);
    }

    public void playGame() {
        try {
            // The play layout is disabled first so a second tap cannot start another spin while
            // the reels run.
            slotLyt.setEnabled(false);
            // nextInt(7) picks a symbol from 0 to 6, the same range eventEndMiddle scores. The
            // second argument is drawn from 5 to 15 inclusive.
            image1.setValueRandomTop(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image2.setValueRandomTop(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image3.setValueRandomTop(new Random().nextInt(7), new Random().nextInt(11) + 5);

            // Only these three middle reels feed eventEndMiddle's scoring; the top and bottom
            // values are visual only here.
            image4.setValueRandomMiddle(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image5.setValueRandomMiddle(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image6.setValueRandomMiddle(new Random().nextInt(7), new Random().nextInt(11) + 5);

            image7.setValueRandomBottom(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image8.setValueRandomBottom(new Random().nextInt(7), new Random().nextInt(11) + 5);
            image9.setValueRandomBottom(new Random().nextInt(7), new Random().nextInt(11) + 5);
        } catch (Exception e) {
            e.printStackTrace();
            // If any reel throws while starting, the play layout is re-enabled so the user is not
            // locked out of further spins.
            slotLyt.setEnabled(true);
        }
    }
}
