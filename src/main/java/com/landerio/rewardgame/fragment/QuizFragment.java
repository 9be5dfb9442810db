/*
 * Shows the quiz home screen: coin and ticket totals, a tutorial sheet, a quiz bet sheet and
 * optional interstitial ads. onCreateView inflates the layout, binds views and listeners, fetches
 * the quiz title and rules, and loads an ad if ads are on. While the fragment is resumed, a local
 * broadcast receiver reacts to messages from other screens: it opens the quiz after a successful
 * bid, shows an ad, or refreshes balances from the server. Balances live in static AppConstant
 * fields that this fragment both reads and overwrites, so other screens see the same values.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.AdInitializationRouter;
import com.landerio.rewardgame.activity.QuizActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetQuizBet;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizFragment extends Fragment {

    public ImageView coinIv, addIv;
    private static final String TAG = QuizFragment.class.getName();
    private TextView coinTv, ticketTv, playTv;
    private ApiCalling api;
    private RelativeLayout coinRl, ticketRl, tutorialRl;
    private View view;
    private Activity activity;

    /**
     * Both stay null until getRules succeeds with a non-empty list, and showTutorial passes them
     * to the sheet as they stand, null or not.
     */
    private String title, rules;
    /**
     * fee and prize are overwritten by each successful-bid broadcast just before openQuiz reads
     * them; prize starts at 2, but a broadcast without PRIZE_KEY sets it to 0.
     */
    private int fee = 0;

    private int prize = 2;
    /**
     * Holds at most one loaded ad; null means none is ready, which makes showInterstitial start a
     * fresh load instead of showing.
     */
    private InterstitialAd interstitialAd;
    /**
     * Senders must broadcast through LocalBroadcastManager with this action and an IS_SHOW string
     * extra, because the receiver is registered only for this action.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";
    /**
     * Chooses an action by matching the IS_SHOW extra against three string resources; a missing
     * extra or any other value is ignored.
     */
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String receiverMsg = intent.getStringExtra("IS_SHOW");

                //for opening quiz play activity, after quiz bet success.
                if (receiverMsg != null && receiverMsg.equals(getString(R.string.bid_successful))) {
                    // Example: FEES_KEY 2 and PRIZE_KEY 2 set fee 2 and prize 2, and openQuiz then
                    // starts the quiz with a prize of 4 if the total coins are at least 2.
                    fee = intent.getIntExtra("FEES_KEY", 0);
                    prize = intent.getIntExtra("PRIZE_KEY", 0);
                    openQuiz();
                }

                //for showing interstitial ads.
                else if (receiverMsg != null && receiverMsg.equals(getString(R.string.daily_bonus))) {
                    // The ad is shown only when interstitial ads are switched on in the shared
                    // constants, the same flag that decides whether onCreateView preloads one.
                    if (AppConstant.interstitialAds == 1) {
                        showInterstitial();
                    }
                }

                else if (receiverMsg != null && receiverMsg.equals(getString(R.string.video_task))) {
                    //refresh earning details
                    if (Function.checkNetworkConnection(requireActivity())) {
                        // The refresh runs only when the network check passes; offline, the
                        // displayed totals stay unchanged.
                        getUserRewards();
                    }

                }
            }
        }
    };

    public QuizFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not an Activity leaves this null, and the later Intent, Toast and ad
        // calls receive it unchecked.
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_quiz, container, false);
        //initialize retrofit
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // Order matters: initView reads from the freshly inflated view, and initListener attaches
        // to the fields initView fills, so swapping them would hit null views.
        initAds();
        initView();
        initListener();

        // Offline at creation, the rules are never fetched, so the tutorial sheet gets null title
        // and rules.
        if (Function.checkNetworkConnection(activity)) {
            getRules();
        }

        if (AppConstant.interstitialAds == 1) {
            // Preloading here lets the first daily-bonus broadcast show an ad at once instead of
            // only starting a load.
            loadInterstitialAd();
        }
        return view;
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed; messages sent while it is paused are not seen.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached shared totals each time the screen returns; they change only when
        // getUserRewards completes or another screen updates them.
        initWallet();

        //register broadcast receiver to check the message received from other activity or fragment.
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(someBroadcastReceiver, new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    //Get the quiz title and rule at startup.
    private void getRules() {
        // The argument 6 is sent as given to the rules endpoint; the response fills title and
        // rules asynchronously.
        api.getRules(6)
                .enqueue(new Callback<>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onResponse(@NonNull Call<RulesModel> call,
                                           @NonNull Response<RulesModel> response) {
                        if (response.isSuccessful()) {
                            final RulesModel model = response.body();
                            if (model != null) {
                                // A non-200 status leaves title and rules as they were.
                                if (model.getStatus() != 200) {
                                    return;
                                }

                                final List<RulesModel.Data> dataList = model.getData();


                                try {

                                    // Only the first entry is used; an empty list throws
                                    // IndexOutOfBoundsException, which is caught and leaves the
                                    // previous values.
                                    title = dataList.get(0).getTitle();
                                    rules = dataList.get(0).getRules();

                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                        // A network or parsing failure is logged and its message shown as a toast.
                        Log.e(TAG, "error: " + t.getMessage());
                        Toast.makeText(
                                activity,
                                String.format("%s", t.getMessage()),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    //Get current user deposit/redeemable balance, bonus balance, and tot balance
    private void getUserRewards() {
        api.getUserReward()
                .enqueue(new Callback<>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onResponse(@NonNull Call<UserRewardModel> call,
                                           @NonNull Response<UserRewardModel> response) {

                        if (response.isSuccessful()) {
                            final UserRewardModel model = response.body();
                            if (model != null) {

                                // A non-200 status skips every assignment and redraws the existing
                                // totals.
                                if (model.getStatus() == 200) {

                                    final UserRewardModel.Data data = model.getData();
                                    try {

                                        AppConstant.depositCoin = data.getDeposit_coin();
                                        AppConstant.wonCoin = data.getWon_coin();
                                        AppConstant.bonusCoin = data.getBonus_coin();
                                        // Each total is the sum of its three parts, for example
                                        // coins 10 deposit + 4 won + 6 bonus = 20.
                                        AppConstant.totCoin = (AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin);

                                        AppConstant.depositTicket = data.getDeposit_ticket();
                                        AppConstant.wonTicket = data.getWon_ticket();
                                        AppConstant.bonusTicket = data.getBonus_ticket();
                                        AppConstant.totTicket = (AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket);

                                        AppConstant.checkInCounter = data.getCheckin_counter();

                                        coinTv.setText(String.format("%s", AppConstant.totCoin));
                                        ticketTv.setText(String.format("%s", AppConstant.totTicket));
                                        
                                        
                                    } catch (NullPointerException e) {
                                        // If data is null, the exception is thrown at the first
                                        // getter before any shared field changes, so the views
                                        // show the previous totals.
                                        coinTv.setText(String.format("%s", AppConstant.totCoin));
                                        ticketTv.setText(String.format("%s", AppConstant.totTicket));

                                    }
                                    

                                } else {
                                    coinTv.setText(String.format("%s", AppConstant.totCoin));
                                    ticketTv.setText(String.format("%s", AppConstant.totTicket));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                        Log.e(TAG, "error: " + t.getMessage());
                        Toast.makeText(
                                activity,
                                String.format("%s", t.getMessage()),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }

    /**
     * Initialize Mobile ADs.
     */
    private void initAds() {
        // Ad initialization starts here on every view creation, with a router object that receives
        // the completion callback.
        MobileAds.initialize(activity, new AdInitializationRouter(10));
    }

    public static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Set  click listeners to the view.
     */
    private void initListener() {
        // The coin and ticket rows both open the wallet screen, and the play button and add icon
        // both open the same bet sheet with the same arguments.
        coinRl.setOnClickListener(this::openWalletFromCoinRow);
        ticketRl.setOnClickListener(this::openWalletFromTicketRow);
        tutorialRl.setOnClickListener(this::showTutorial);
        playTv.setOnClickListener(this::showQuizBet);
        addIv.setOnClickListener(this::showQuizBetFromAdd);

    }

    /**
     * Initialize components.
     */
    private void initView() {
        // All these views must exist in fragment_quiz; a missing id leaves its field null and
        // fails later when a listener or text is set.
        coinTv = view.findViewById(R.id.coinTv);
        ticketTv = view.findViewById(R.id.ticketTv);
        coinRl = view.findViewById(R.id.coinRl);
        ticketRl = view.findViewById(R.id.ticketRl);
        tutorialRl = view.findViewById(R.id.tutorialRl);
        coinIv = view.findViewById(R.id.coinIv);
        playTv = view.findViewById(R.id.playTv);
        addIv = view.findViewById(R.id.addIv);
    }

    /**
     * Display coin and ticket balance.
     */
    private void initWallet() {
        // The catch covers the case where the text views were never bound, so a missing view does
        // not crash onResume.
        try {
            coinTv.setText(String.format("%s", AppConstant.totCoin));
            ticketTv.setText(String.format("%s", AppConstant.totTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open wallet activity.
     *
     * @param view view
     */
    private void openWalletFromCoinRow(View view) {
        Intent in = new Intent(activity, WalletActivity.class);
        startActivity(in);
    }

    /**
     * Open wallet activity.
     *
     * @param view view
     */
    private void openWalletFromTicketRow(View view) {
        Intent in = new Intent(activity, WalletActivity.class);
        startActivity(in);
    }

    /**
     * Show bottom sheet tutorial dialog.
     *
     * @param view view
     */
    private void showTutorial(View view) {
        // The sheet receives whatever getRules has stored so far, possibly null if that request
        // has not finished or failed.
        BottomSheetTutorial bottomSheet = new BottomSheetTutorial(title, rules);
        bottomSheet.show(getChildFragmentManager(), "BottomSheet");
    }

    /**
     * Show bottom sheet quiz bet dialog.
     *
     * @param view view
     */
    private void showQuizBet(View view) {
        int maxFee = 2;
        int prizeMultiplier = 2;
        // The first argument is the same string that the receiver compares IS_SHOW against to open
        // the quiz; 2 and 2 are passed as the maximum fee and prize multiplier.
        BottomSheetQuizBet bottomSheet = new BottomSheetQuizBet(getString(R.string.bid_successful), maxFee, prizeMultiplier);
        bottomSheet.show(getChildFragmentManager(), "BottomSheet");
    }

    /**
     * Show bottom sheet quiz bet dialog.
     *
     * @param view view
     */
    private void showQuizBetFromAdd(View view) {
        int maxFee = 2;
        int prizeMultiplier = 2;
        BottomSheetQuizBet bottomSheet = new BottomSheetQuizBet(getString(R.string.bid_successful), maxFee, prizeMultiplier);
        bottomSheet.show(getChildFragmentManager(), "BottomSheet");
    }

    private void loadInterstitialAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; until onAdLoaded runs, interstitialAd stays null and
        // showInterstitial would start another load.
        InterstitialAd.load(activity, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd mAd) {
                        // The callback is set on each newly loaded ad, so dismissal or show
                        // failure clears this field and the next request reloads.
                        interstitialAd = mAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null;
                                        // After dismissal no new ad is loaded here; the next
                                        // daily-bonus broadcast finds null and starts the load.
                                        Log.d("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null;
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
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field on failure makes the next showInterstitial retry the
                        // load.
                        interstitialAd = null;
                    }
                });
    }

    private void openQuiz() {

        // The fee is compared against totCoin, the sum of deposit, won and bonus coins; a fee
        // equal to the total still passes.
        if (AppConstant.totCoin >= fee) {
            //calculate prize beforehand.
            int prizeAmount = fee * prize;

            // The outgoing PRIZE_KEY carries the computed amount, not the multiplier that arrived
            // in the broadcast: fee 2 with prize 2 sends FEES_KEY 2 and PRIZE_KEY 4.
            Intent in = new Intent(activity, QuizActivity.class);
            in.putExtra("FEES_KEY", fee);
            in.putExtra("PRIZE_KEY", prizeAmount);
            startActivity(in);
        } else {
            // With too few coins no activity starts; only this toast is shown.
            Toast.makeText(activity,
                    "You don't have enough deposit or bonus coins in your wallet to play quiz, please add balance in your wallet.",
                    Toast.LENGTH_SHORT
            ).show();
        }


    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise, reload the ad.
        if (interstitialAd != null) {
            // A shown ad is cleared by its callbacks, so each loaded ad is shown at most once.
            interstitialAd.show(requireActivity());
        } else {
            loadInterstitialAd();
        }
    }
}
