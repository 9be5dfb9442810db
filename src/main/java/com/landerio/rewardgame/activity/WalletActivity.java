/*
 * Shows the user's coin and ticket balances, split into deposit, winning and bonus, and links to
 * the deposit, reward, earn and history screens. On create it binds the views, hides sections
 * according to the AppConstant feature flags, wires click listeners, and fetches the balances
 * through Retrofit when the network is up. A successful fetch writes the balances into AppConstant
 * static fields, so other screens share them, and then shows them. onPostResume redraws from those
 * same static fields, so the screen always starts from the last stored values even when offline or
 * before the fetch returns. Clicks reach the private handlers through WalletClickListener and the
 * public static bridge methods.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.UserRewardModel;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity {

    private static final String TAG = WalletActivity.class.getCanonicalName();
    /**
     * Built in onCreate from the shared Retrofit instance; getUserRewards depends on it being set
     * first.
     */
    private ApiCalling api;
    private ImageView depositInfoIv, winningInfoIv, bonusInfoIv;
    private TextView depositCoinTv, winningCoinTv, bonusCoinTv;
    private TextView depositTicketTv, winningTicketTv, bonusTicketTv;
    private TextView depositTv, winningTv, bonusTv;
    private TextView coinTv, ticketTv;
    private RelativeLayout transactionRl;
    /**
     * Public, unlike the other views, and toggled by feature flags in initView.
     */
    public LinearLayout depositCoinRl, winningCoinRl, bonusCoinRl;



    @SuppressLint("DefaultLocale")
    private void getUserRewards() {
        Call<UserRewardModel> call = api.getUserReward();
        call.enqueue(new Callback<UserRewardModel>() {
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                // An HTTP error or an empty body leaves the screen untouched, still showing what
                // initWallet drew from the stored values.
                if (response.isSuccessful()) {
                    UserRewardModel result = response.body();

                    if (result != null) {
                        // The status is read from the body, so an HTTP 200 can still carry a
                        // non-200 application status, which takes the else branch below.
                        if (result.getStatus() == 200) {
                            UserRewardModel.Data data = result.getData();
                            // If data is null the first getter throws before any AppConstant field
                            // changes, and the catch then redraws the earlier values.
                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // Totals are recomputed here rather than taken from the server:
                                // deposit 10, won 5 and bonus 2 give a total of 17 coins.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                                // Views are set only after every AppConstant field is updated, so
                                // the per-type rows and the totals always agree.
                                depositCoinTv.setText(String.valueOf(AppConstant.depositCoin));
                                winningCoinTv.setText(String.valueOf(AppConstant.wonCoin));
                                bonusCoinTv.setText(String.valueOf(AppConstant.bonusCoin));
                                depositTicketTv.setText(String.valueOf(AppConstant.depositTicket));
                                winningTicketTv.setText(String.valueOf(AppConstant.wonTicket));
                                bonusTicketTv.setText(String.valueOf(AppConstant.bonusTicket));
                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            } catch (NullPointerException e) {
                                // missing data: show the values stored so far
                                depositCoinTv.setText(String.valueOf(AppConstant.depositCoin));
                                winningCoinTv.setText(String.valueOf(AppConstant.wonCoin));
                                bonusCoinTv.setText(String.valueOf(AppConstant.bonusCoin));
                                depositTicketTv.setText(String.valueOf(AppConstant.depositTicket));
                                winningTicketTv.setText(String.valueOf(AppConstant.wonTicket));
                                bonusTicketTv.setText(String.valueOf(AppConstant.bonusTicket));
                                coinTv.setText(String.valueOf(AppConstant.totCoin));
                                ticketTv.setText(String.valueOf(AppConstant.totTicket));
                            }
                        } else {
                            // A non-200 application status keeps the stored balances and redraws
                            // them.
                            depositCoinTv.setText(String.valueOf(AppConstant.depositCoin));
                            winningCoinTv.setText(String.valueOf(AppConstant.wonCoin));
                            bonusCoinTv.setText(String.valueOf(AppConstant.bonusCoin));
                            depositTicketTv.setText(String.valueOf(AppConstant.depositTicket));
                            winningTicketTv.setText(String.valueOf(AppConstant.wonTicket));
                            bonusTicketTv.setText(String.valueOf(AppConstant.bonusTicket));
                            coinTv.setText(String.valueOf(AppConstant.totCoin));
                            ticketTv.setText(String.valueOf(AppConstant.totTicket));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // Network or parsing failures are logged and the raw exception message is toasted;
                // the balances stay as they were.
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(WalletActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Each listener carries an index that WalletClickListener uses to pick a static bridge;
     * indices 0 to 6 are used here and 7 by the toolbar.
     */
    private void initListener() {
        depositTv.setOnClickListener(new WalletClickListener(this, 0));
        winningTv.setOnClickListener(new WalletClickListener(this, 1));
        bonusTv.setOnClickListener(new WalletClickListener(this, 2));
        transactionRl.setOnClickListener(new WalletClickListener(this, 3));

        depositInfoIv.setOnClickListener(new WalletClickListener(this, 4));
        winningInfoIv.setOnClickListener(new WalletClickListener(this, 5));
        bonusInfoIv.setOnClickListener(new WalletClickListener(this, 6));
    }

    /**
     * Assumes the layout includes a toolbar holding titleTv and backIv; otherwise findViewById
     * returns null and these calls throw.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.titleTv);
        title.setText(getString(R.string.wallet));

        ImageView back = toolbar.findViewById(R.id.backIv);
        back.setOnClickListener(new WalletClickListener(this, 7));
    }

    /**
     * Must run before initListener and initWallet, which use the views bound here.
     */
    private void initView() {
        depositInfoIv = findViewById(R.id.depositInfoIv);
        winningInfoIv = findViewById(R.id.winningInfoIv);
        bonusInfoIv = findViewById(R.id.bonusInfoIv);

        coinTv = findViewById(R.id.coinTv);
        ticketTv = findViewById(R.id.ticketTv);

        depositCoinTv = findViewById(R.id.depositCoinTv);
        winningCoinTv = findViewById(R.id.winningCoinTv);
        bonusCoinTv = findViewById(R.id.bonusCoinTv);
        depositTicketTv = findViewById(R.id.depositTicketTv);
        winningTicketTv = findViewById(R.id.winningTicketTv);
        bonusTicketTv = findViewById(R.id.bonusTicketTv);

        depositTv = findViewById(R.id.depositTv);
        winningTv = findViewById(R.id.winningTv);
        bonusTv = findViewById(R.id.bonusTv);

        depositCoinRl = findViewById(R.id.depositCoinRl);
        winningCoinRl = findViewById(R.id.winningCoinRl);
        bonusCoinRl = findViewById(R.id.bonusCoinRl);

        transactionRl = findViewById(R.id.transactionRl);

        // A flag value of exactly 1 shows the section; any other value, including the default 0,
        // hides it.
        if (AppConstant.depositActivity == 1) {
            depositCoinRl.setVisibility(View.VISIBLE);
        } else {
            depositCoinRl.setVisibility(View.GONE);
        }

        if (AppConstant.rewardActivity == 1) {
            winningCoinRl.setVisibility(View.VISIBLE);
        } else {
            winningCoinRl.setVisibility(View.GONE);
        }

        // Hiding transactionRl also removes the only way to reach the account history screen from
        // here, even though its listener is still set.
        if (AppConstant.transactionActivity == 1) {
            transactionRl.setVisibility(View.VISIBLE);
        } else {
            transactionRl.setVisibility(View.GONE);
        }
    }

    /**
     * Draws from the stored static values only and never fetches, so it shows whatever the last
     * fetch or another screen stored.
     */
    private void initWallet() {
        depositCoinTv.setText(String.valueOf(AppConstant.depositCoin));
        winningCoinTv.setText(String.valueOf(AppConstant.wonCoin));
        bonusCoinTv.setText(String.valueOf(AppConstant.bonusCoin));
        depositTicketTv.setText(String.valueOf(AppConstant.depositTicket));
        winningTicketTv.setText(String.valueOf(AppConstant.wonTicket));
        bonusTicketTv.setText(String.valueOf(AppConstant.bonusTicket));
        coinTv.setText(String.valueOf(AppConstant.totCoin));
        ticketTv.setText(String.valueOf(AppConstant.totTicket));
    }

    // Static bridges for WalletClickListener.
    public static void launchDepositGroup(WalletActivity activity, View view) {
        activity.launchDepositGroup(view);
    }

    public static void launchRewardGroup(WalletActivity activity, View view) {
        activity.launchRewardGroup(view);
    }

    public static void launchEarn(WalletActivity activity, View view) {
        activity.launchEarn(view);
    }

    public static void launchAccountHistory(WalletActivity activity, View view) {
        activity.launchAccountHistory(view);
    }

    public static void showDepositTooltipDialog(WalletActivity activity, View view) {
        activity.showDepositTooltipDialog(view);
    }

    public static void showWinningTooltipDialog(WalletActivity activity, View view) {
        activity.showWinningTooltipDialog(view);
    }

    public static void showBonusTooltipDialog(WalletActivity activity, View view) {
        activity.showBonusTooltipDialog(view);
    }

    public static void navigateBack(WalletActivity activity, View view) {
        activity.navigateBack(view);
    }

    /**
     * Each launch keeps this activity on the back stack, so returning triggers onPostResume and a
     * redraw from the stored balances.
     */
    private void launchDepositGroup(View view) {
        Intent intent = new Intent(WalletActivity.this, DepositGroupActivity.class);
        startActivity(intent);
    }

    private void launchRewardGroup(View view) {
        Intent intent = new Intent(WalletActivity.this, RewardGroupActivity.class);
        startActivity(intent);
    }

    private void launchEarn(View view) {
        Intent intent = new Intent(WalletActivity.this, EarnActivity.class);
        startActivity(intent);
    }

    private void launchAccountHistory(View view) {
        Intent intent = new Intent(WalletActivity.this, AccountHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * The tooltip is always anchored to the deposit info icon, shown above it, with a transparent
     * overlay so a tap outside dismisses it.
     */
    private void showDepositTooltipDialog(View view) {
        new SimpleTooltip.Builder(this)
                .anchorView(depositInfoIv)
                .text(getString(R.string.deposit_tooltip))
                .textColor(Color.WHITE)
                .cornerRadius(20f)
                .gravity(Gravity.TOP)
                .animated(true)
                .transparentOverlay(true)
                .build()
                .show();
    }

    private void showWinningTooltipDialog(View view) {
        new SimpleTooltip.Builder(this)
                .anchorView(winningInfoIv)
                .text(getString(R.string.won_tooltip))
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .cornerRadius(20f)
                .animated(true)
                .transparentOverlay(true)
                .build()
                .show();
    }


    private void showBonusTooltipDialog(View view) {
        new SimpleTooltip.Builder(this)
                .anchorView(bonusInfoIv)
                .text(getString(R.string.bonus_tooltip))
                .textColor(Color.WHITE)
                .gravity(Gravity.TOP)
                .animated(true)
                .cornerRadius(20f)
                .transparentOverlay(true)
                .build()
                .show();
    }

    /**
     * Going through the dispatcher lets any registered back callbacks run before the default
     * behaviour finishes the activity.
     */
    private void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Created before initToolbar and the fetch so getUserRewards always has a client.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initView();
        initListener();

        // Without a connection no fetch is made and the screen shows only the stored values drawn
        // in onPostResume.
        if (Function.checkNetworkConnection(this)) {
            getUserRewards();
        }
    }

    /**
     * Runs after every resume, including the first, so the balances are redrawn whenever the user
     * returns from another screen.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        initWallet();
    }


}
