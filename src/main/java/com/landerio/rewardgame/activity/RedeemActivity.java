/*
 * Shows one reward passed in through the launching intent's extras, collects payout account
 * details when the prize type is a cash prize, and sends the redeem request. onCreate reads the
 * extras into fields (type, value, prize, prizeType, rewardType, remark). handleSubmitClick later
 * fills accountName and accountId, and redeemRequest sends all of these together. A local
 * broadcast receiver, registered only while the activity is resumed, reads its IS_SHOW extra and
 * either sends the request, refreshes the wallet, or goes back. Wallet balances are read from and
 * written to static fields on AppConstant.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetNote;
import com.landerio.rewardgame.bottomsheet.BottomSheetRedeem;
import com.landerio.rewardgame.bottomsheet.BottomSheetSuccessful;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.helper.Preferences;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.model.UserRewardModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemActivity extends AppCompatActivity {

    /**
     * Action the local broadcast receiver is filtered on in onResume; a broadcast with any other
     * action is not delivered to it.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    //Log Cat Tag
    private static final String TAG = RedeemActivity.class.getName();

    //Initialization Global Variable
    private ApiCalling api;
    private RelativeLayout coinRl, ticketRl, accountNameRl, accountIdRl;
    /**
     * Filled from intent extras in initIntent, except accountName and accountId, which are filled
     * by handleSubmitClick or restored from saved state.
     */
    public String name, remark, logo, note, hint, accountName, accountId, prizeType;
    public TextView coinTv, ticketTv, redeemAmountTv, nameTv,
            noteTv, redeemCoinTv, titleTv;
    private EditText accountNameEt, accountIdEt;
    private ImageView logoIv;
    /**
     * type picks the cost currency: 1 is coins, 2 is tickets, anything else is shown as free.
     * rewardType is derived from prizeType, and stays 0 if prizeType matches no case.
     */
    public int id, type, value, prize, rewardType;
    private LinearLayout accountLl;
    private AppCompatButton submitBt;

    /**
     * Set up the views and load the reward details
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        //Initialise all Component
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // Order matters: initView must run before initIntent, initListener and initWallet, because
        // all three use the view fields it assigns.
        initToolbar();
        initView();
        initIntent();
        initListener();
        initWallet();
        // A confirm sheet restored after a rotation sends the details that Submit kept.
        if (savedInstanceState != null) {
            // Restored after initIntent has run, so a confirmation that arrives after recreation
            // still has the account details that Submit read.
            accountName = savedInstanceState.getString("ACCOUNT_NAME");
            accountId = savedInstanceState.getString("ACCOUNT_ID");
        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These hold null until Submit is pressed at least once.
        outState.putString("ACCOUNT_NAME", accountName);
        outState.putString("ACCOUNT_ID", accountId);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause means broadcasts sent while the activity is paused
        // are not delivered to this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(someBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered with the application context's LocalBroadcastManager, matching the instance
        // used in onPause, so the same receiver is added and removed.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(someBroadcastReceiver,
                new IntentFilter(SOME_INTENT_FILTER_NAME));
    }

    private void getUserRewards() {
        // Refreshes the wallet balances after a submitted request. A non-2xx response or a null
        // body is ignored without any message.
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        // Any status other than 200 leaves AppConstant untouched and shows the
                        // cached balances.
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data data = model.getData();
                            try {
                                // If data is null, the first getter throws, and the catch below
                                // shows whatever AppConstant already holds.
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Totals are plain sums: for example, deposit 10, won 5 and bonus
                                // 2 give totCoin 17.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;
                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;
                                // The coin label shows won coins only, while the ticket label
                                // shows the total of all three ticket kinds.
                                coinTv.setText(String.valueOf(AppConstant.wonCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            } catch (NullPointerException e) {
                                // Reached when data or a view is null. Any values assigned before
                                // the throw remain in AppConstant.
                                coinTv.setText(String.valueOf(AppConstant.wonCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            }
                            try {
                                // These flags clear the whole task, so this activity and
                                // everything beneath it are removed, and MainActivity becomes the
                                // only screen.
                                Intent intent = new Intent(RedeemActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Status is not 200, so the balances shown are the ones cached before
                            // this call.
                            coinTv.setText(String.valueOf(AppConstant.wonCoin));
                            ticketTv.setText(String.valueOf(AppConstant.totTicket));
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.e(TAG, "error: " + t);
                Function.showToast(RedeemActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Custom Method
     * Read the reward details from the intent and show them on the Views
     */
    @SuppressLint("SetTextI18n")
    private void initIntent() {
        // With no extras at all, every field keeps its default and the views keep their layout
        // state.
        if (getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("NAME");
            logo = getIntent().getStringExtra("ICON");
            note = getIntent().getStringExtra("NOTE");
            id = getIntent().getIntExtra("ID", 0);

            // TYPE defaults to 1, so a missing extra is treated as a coin cost.
            type = getIntent().getIntExtra("TYPE", 1);
            value = getIntent().getIntExtra("VALUE", 0);

            prize = getIntent().getIntExtra("PRIZE", 0);
            prizeType = getIntent().getStringExtra("PRIZE_TYPE");

            hint = getIntent().getStringExtra("HINT");

            //Load Gift Card Logo
            String imgUrl = "https://rewards.example/storage//" + logo.substring(7);
            // The URL built above drops the first seven characters of logo, so logo must be
            // non-null and at least seven characters long, or substring throws. Glide shows the
            // Google Play icon while loading and on error.
            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .apply(new RequestOptions().override(100, 100))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_google_play)
                            .error(R.drawable.ic_google_play))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.skipMemoryCacheOf(false)).into(logoIv);

            //Set name and note
            nameTv.setText(name);
            noteTv.setText(note);

            //Set Redeem Type and Value
            if (type == 1){
                // For type 1 or 2, value is the cost. For example, type 2 with value 50 shows "50"
                // with a ticket icon.
                redeemCoinTv.setText(String.valueOf(value));
                redeemCoinTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_money_14, 0);
            } else if (type == 2){
                redeemCoinTv.setText(String.valueOf(value));
                redeemCoinTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ticket_14, 0);
            } else {
                redeemCoinTv.setText(getString(R.string.free));
            }

            //Set Redeem Amount and Currency Symbol
            switch (prizeType) {
                // switch on a String throws if prizeType is null. A value that matches no case
                // leaves rewardType 0, remark null, and the amount label unchanged. The display
                // uses AppConstant.currencySign, while remark always uses the rupee sign.
                case "Voucher":
                    rewardType = 2;
                    redeemAmountTv.setText(getString(R.string.redeem) + ": " + AppConstant.currencySign + prize);
                    remark = "₹" + prize + " " + name;
                    break;
                case "Cash":
                    rewardType = 1;
                    redeemAmountTv.setText(getString(R.string.redeem) + ": " + AppConstant.currencySign + prize);
                    remark = "₹" + prize + " " + name;
                    break;
                case "Diamond-blue":
                    rewardType = 3;
                    redeemAmountTv.setText(getString(R.string.redeem) + ": \uD83D\uDC8E" + prize);
                    remark = "💎" + prize + " " + name;
                    break;
                case "Diamond-gold":
                    rewardType = 4;
                    redeemAmountTv.setText(getString(R.string.redeem) + ": \uD83D\uDC8E" + prize);
                    remark = "💎" + prize + " " + name;
                    break;
            }


            //Handle Account Wallet according to redeem prize type
            if (prizeType.contains("Cash")) {
                // contains means any prizeType with "Cash" inside it takes this path, not only the
                // exact "Cash" case above.
                accountNameRl.setVisibility(View.VISIBLE);
                accountIdRl.setVisibility(View.VISIBLE);
                accountLl.setVisibility(View.VISIBLE);
                accountIdEt.setHint(hint);
                // Watches both fields and only ever enables the button. handleSubmitClick
                // re-checks both fields, so an early enable cannot send blank details.
                TextWatcher accountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // trim means fields holding only spaces do not count as filled.
                        if (!accountNameEt.getText().toString().trim().isEmpty() && !accountIdEt.getText().toString().trim().isEmpty()) {
                            submitBt.setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) { }
                };
                accountIdEt.addTextChangedListener(accountWatcher);
                accountNameEt.addTextChangedListener(accountWatcher);
            } else {
                // Non-cash prizes need no input from the user, so Submit is enabled at once.
                accountNameRl.setVisibility(View.GONE);
                accountIdRl.setVisibility(View.GONE);
                accountLl.setVisibility(View.GONE);
                submitBt.setEnabled(true);
            }
        }
    }

    /**
     * Custom Method
     * Set all In app Views click listener
     */
    private void initListener() {
        // Each click target gets this activity and its own code: the toolbar back arrow uses 0,
        // and these use 1, 2 and 3.
        coinRl.setOnClickListener(new RedeemClickListener(this, 1));
        ticketRl.setOnClickListener(new RedeemClickListener(this, 2));
        submitBt.setOnClickListener(new RedeemClickListener(this, 3));
    }

    //A BroadcastReceiver to listen to intents whenever a Intent is sent.
    private final BroadcastReceiver someBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, a missing IS_SHOW extra, or an unmatched value all fall through to
            // onBackPressed below.
            if (intent != null) {
                String someStringExtra = intent.getStringExtra("IS_SHOW");
                // IS_SHOW is compared with this activity's string resources in the current locale.
                // The return stops the fall-through to the back press.
                if (someStringExtra != null && someStringExtra.equals(getString(R.string.confirm_redeem))) {
                    redeemRequest();
                    return;
                } else if (someStringExtra != null && someStringExtra.equals(getString(R.string.request_submitted))) {
                    // With no network connection, nothing is refreshed and the activity stays
                    // open, because the return still runs.
                    if (Function.checkNetworkConnection(RedeemActivity.this)) {
                        getUserRewards();
                    }
                    return;
                }
            }
            onBackPressed();

        }
    };

    /**
     * Custom Method
     * Initialize Toolbar with custom title and back button
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.redeem));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new RedeemClickListener(this, 0));
    }

    /**
     * Custom Method
     * Initialize all Views are used in this class
     */
    private void initView() {
        coinRl = findViewById(R.id.coinRl);
        ticketRl = findViewById(R.id.ticketRl);
        coinTv = findViewById(R.id.coinTv);
        ticketTv = findViewById(R.id.ticketTv);
        logoIv = findViewById(R.id.logoIv);
        coinTv = findViewById(R.id.coinTv);
        nameTv = findViewById(R.id.nameTv);
        redeemAmountTv = findViewById(R.id.redeemAmountTv);
        redeemCoinTv = findViewById(R.id.redeemCoinTv);
        accountLl = findViewById(R.id.accountLl);
        accountNameRl = findViewById(R.id.accountNameRl);
        accountIdRl = findViewById(R.id.accountIdRl);
        accountNameEt = findViewById(R.id.accountNameEt);
        accountIdEt = findViewById(R.id.accountIdEt);
        noteTv = findViewById(R.id.noteTv);
        submitBt = findViewById(R.id.submitBt);
    }

    /**
     * Custom Method
     * Initialize wallet coin and tickets from AppConstant
     */
    private void initWallet() {
        try {
            // Shows the cached AppConstant balances straight away. getUserRewards replaces them
            // only after a request has been submitted.
            coinTv.setText(String.valueOf(AppConstant.wonCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom Method
     * Back button click
     */
    public static void handleBackClick(RedeemActivity activity, View v) {
        // Public static entry points that let another class reach the private instance handlers.
        // Each one only forwards to its handler.
        activity.handleBackClick(v);
    }

    /**
     * Custom Method
     * Submit button click
     */
    public static void handleSubmitClick(RedeemActivity activity, View v) {
        activity.handleSubmitClick(v);
    }

    /**
     * Custom Method
     * Redeem Coin click
     */
    public static void handleCoinClick(RedeemActivity activity, View v) {
        activity.handleCoinClick(v);
    }

    /**
     * Custom Method
     * Redeem Ticket click
     */
    public static void handleTicketClick(RedeemActivity activity, View v) {
        activity.handleTicketClick(v);
    }

    /**
     * Custom Method
     * Handles Coin click action.
     */
    private void handleCoinClick(View view) {
        // The coin and ticket rows both open the same wallet screen.
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * Custom Method
     * Handles Ticket click action.
     */
    private void handleTicketClick(View view) {
        startActivity(new Intent(this, WalletActivity.class));
    }

    /**
     * Custom Method
     * Handles Submit click action.
     */
    private void handleSubmitClick(View view) {
        DialogFragment dialogFragment;
        // Read for every prize type, so for non-cash prizes the hidden fields' text, usually
        // empty, is what redeemRequest sends.
        accountName = accountNameEt.getText().toString().trim();
        accountId = accountIdEt.getText().toString().trim();
        // Errors are shown one at a time: an empty name is reported first, and the ID is checked
        // only once the name is filled in.
        if (prizeType.contains("Cash")) {
            if (accountName.isEmpty()) {
                accountNameEt.setError(getString(R.string.validation_input));
            } else if (accountId.isEmpty()) {
                accountIdEt.setError(getString(R.string.validation_input));
            } else {
                dialogFragment = new BottomSheetNote(name, accountId, "Confirm Redeem");
                dialogFragment.show(getSupportFragmentManager(), "BottomSheet");
            }
        } else {
            // For non-cash prizes, the sheet shows the email saved under KEY_EMAIL instead of
            // account details.
            dialogFragment = new BottomSheetNote(name, Preferences.getInstance(this).getString("KEY_EMAIL"), "Confirm Redeem");
            dialogFragment.show(getSupportFragmentManager(), "BottomSheet");
        }

    }

    /**
     * Custom Method
     * Handles back button click action.
     */
    private void handleBackClick(View view) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back behaviour.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Send the redeem request to the api
     */
    private void redeemRequest() {
        Call<UserModel> redeemCall;
        // The first argument is the current time in milliseconds, as text. value goes before the
        // zero for type 1 and for other types, and after it for type 2. For example, type 2 with
        // value 50 passes 0, 50.
        if (type == 1) {
            redeemCall = api.redeemRequest(String.valueOf(System.currentTimeMillis()), accountName, accountId, value, 0, type, name, remark, rewardType);
        } else if (type == 2) {
            redeemCall = api.redeemRequest(String.valueOf(System.currentTimeMillis()), accountName, accountId, 0, value, type, name, remark, rewardType);
        } else {
            redeemCall = api.redeemRequest(String.valueOf(System.currentTimeMillis()), accountName, accountId, value, 0, type, name, remark, rewardType);
        }
        redeemCall.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(@NonNull Call<UserModel> call, @NonNull Response<UserModel> response) {
                // Like getUserRewards, a non-2xx response or a null body produces no message.
                if (response.isSuccessful()) {
                    UserModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            // This title is the request_submitted string, the same string the
                            // receiver matches to trigger getUserRewards.
                            DialogFragment dialogFragment = new BottomSheetSuccessful(getString(R.string.request_submitted), name + "\nwill be sent within 48 hours.", "Request Submitted");
                            dialogFragment.show(getSupportFragmentManager(), "BottomSheet");
                        } else if (model.getStatus() == 401) {
                            Function.showToast(RedeemActivity.this, model.getMessage());
                        } else if (model.getStatus() == 402) {
                            DialogFragment dialogFragment;
                            // Status 402 shows a sheet naming the full cost. Ticket wording is
                            // used only for type 2, and every other type gets the coin wording.
                            if (type == 1) {
                                dialogFragment = new BottomSheetRedeem(getString(R.string.insufficient_won_coins), "You need total " + value + " won coins to redeem.");
                            } else if (type == 2) {
                                dialogFragment = new BottomSheetRedeem(getString(R.string.insufficient_won_tickets), "You need total " + value + " won tickets to redeem.");
                            } else {
                                dialogFragment = new BottomSheetRedeem(getString(R.string.insufficient_won_coins), "You need total " + value + " won coins to redeem.");
                            }
                            dialogFragment.show(getSupportFragmentManager(), "BottomSheet");
                        } else {
                            // Status 401 and any unhandled status both show the server's message
                            // as a toast.
                            Function.showToast(RedeemActivity.this, model.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserModel> call, @NonNull Throwable t) {
                // Network or parsing failures show the throwable's message as a toast.
                Log.e(TAG, "error: " + t);
                Function.showToast(RedeemActivity.this, t.getMessage());
            }
        });
    }
}
