/*
 * Shows a two-column grid of reward packages for the reward id passed in by the launching intent,
 * and opens RedeemActivity when the user's balance covers a tapped package's value. onCreate
 * builds the views, reads the extras and, only when a network connection is reported, requests the
 * packages. PackageListCallback switches between the shimmer placeholder, the grid and the empty
 * text, installs the adapter and routes item taps. Balances are read from static AppConstant
 * fields, which getUserRewards refreshes from the server, so every screen using AppConstant sees
 * the same values.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.RewardPackageAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetRedeem;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.PackageModel;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardPackageActivity extends AppCompatActivity {

    private final static String TAG = "RewardPackageActivity";
    private RecyclerView recyclerView;
    private TextView titleTv, contentTv;
    private ShimmerFrameLayout shimmerLayout;
    private RewardPackageAdapter adapter;
    private ApiCalling api;
    /**
     * Set from the launching intent and forwarded unchanged to RedeemActivity with each chosen
     * package.
     */
    private String name, icon, note;
    /**
     * Reward id for the package request; it stays 0 when the intent has no extras or no "ID"
     * extra.
     */
    private int id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_package);
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        // initToolbar must run before initIntent, because initIntent overwrites titleTv. initView
        // must run before getRewardPackage, which toggles those views.
        initToolbar();
        initView();
        initIntent();

        // Without a connection no request is made, so the views keep their layout-defined state.
        if (Function.checkNetworkConnection(this)) {
            getRewardPackage();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        // Default title, kept only when the intent carries no extras.
        titleTv.setText(getString(R.string.redeem_reward));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // The back icon gets a listener built from this activity and the code 13.
        backIv.setOnClickListener(new ActivityClickRouter(this, 13));
    }

    /**
     * Static entry point that forwards to the private instance method, so code outside this
     * instance can trigger the back action.
     */
    public static void handleBackClick(RewardPackageActivity activity, View v) {
        activity.handleBackClick(v);
    }

    private void handleBackClick(View v) {
        // Goes through the dispatcher so any registered back callbacks run before the activity
        // finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initIntent() {
        if (getIntent().getExtras() != null) {
            id = getIntent().getIntExtra("ID", 0);
            name = getIntent().getStringExtra("NAME");
            icon = getIntent().getStringExtra("ICON");
            note = getIntent().getStringExtra("NOTE");
            titleTv.setText(name);
        }
    }

    private void getRewardPackage() {
        // Hides both the grid and the empty text while the shimmer runs, so only the placeholder
        // shows until the callback picks a final state.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        api.getRewardPackage(id).enqueue(new PackageListCallback());
    }

    class PackageListCallback implements Callback<PackageModel> {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onResponse(@NonNull Call<PackageModel> call, @NonNull Response<PackageModel> response) {
            Log.d(TAG, "response=" + response);
            // An unsuccessful response or a null body shows the empty text, as a failure does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
            // A successful response with a null body was already handled by the block above and
            // skips everything below.
            if (response.isSuccessful()) {
                PackageModel model = response.body();
                if (model != null) {
                    if (model.getStatus() == 200 && model.getData() != null) {
                        List<PackageModel.Data> dataList = model.getData();
                        GridLayoutManager manager = new GridLayoutManager(RewardPackageActivity.this, 2);
                        recyclerView.setLayoutManager(manager);
                        adapter = new RewardPackageAdapter(RewardPackageActivity.this, dataList);

                        // When the adapter reports zero items, the empty text shows instead of the
                        // grid.
                        if (adapter.getItemCount() != 0) {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);

                            // The item click listener is built from this callback and the code 0.
                            adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A body whose status is not 200, or without its list, is treated like an empty list.
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }
                    // The shimmer stops here for every successful response with a body, whichever
                    // branch above ran.
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
            }
        }

        /**
         * Static wrapper that forwards to the private handler on the given callback instance.
         */
        public static void handleItemClick(PackageListCallback callback, View view, PackageModel.Data data, int position) {
            callback.handleItemClick(view, data, position);
        }

        private void handleItemClick(View view, PackageModel.Data data, int position) {
            // Each type checks the package value against a different balance: type 1 against
            // wonCoin, type 2 against wonTicket, and every other type against totCoin. For
            // example, a type 1 package worth 50 with wonCoin at 40 opens the bottom sheet saying
            // "You need total 50 won coins to redeem."
            switch (data.getType()) {
                case 1:
                    // A value equal to the balance is enough to redeem, because the test is <=.
                    if (data.getValue() <= AppConstant.wonCoin) {
                        Intent coinIntent = new Intent(RewardPackageActivity.this, RedeemActivity.class);
                        coinIntent.putExtra("NAME", name);
                        coinIntent.putExtra("ICON", icon);
                        coinIntent.putExtra("NOTE", note);
                        coinIntent.putExtra("ID", data.getId());
                        coinIntent.putExtra("TYPE", data.getType());
                        coinIntent.putExtra("VALUE", data.getValue());
                        coinIntent.putExtra("PRIZE", data.getPrize());
                        coinIntent.putExtra("PRIZE_TYPE", data.getPrize_type());
                        // Only coin packages of type 1 also pass the HINT extra.
                        coinIntent.putExtra("HINT", data.getHint());
                        startActivity(coinIntent);
                        // A break in each branch stops control from falling through into the
                        // ticket case.
                        break;
                    } else {
                        DialogFragment coinFragment = new BottomSheetRedeem(getString(R.string.insufficient_won_coins),
                                "You need total " + data.getValue() + " won coins to redeem.");
                        coinFragment.show(getSupportFragmentManager(), "BottomSheet");
                        break;
                    }
                case 2:
                    if (data.getValue() <= AppConstant.wonTicket) {
                        Intent ticketIntent = new Intent(RewardPackageActivity.this, RedeemActivity.class);
                        ticketIntent.putExtra("NAME", name);
                        ticketIntent.putExtra("ICON", icon);
                        ticketIntent.putExtra("NOTE", note);
                        ticketIntent.putExtra("ID", data.getId());
                        ticketIntent.putExtra("TYPE", data.getType());
                        ticketIntent.putExtra("VALUE", data.getValue());
                        ticketIntent.putExtra("PRIZE", data.getPrize());
                        ticketIntent.putExtra("PRIZE_TYPE", data.getPrize_type());
                        startActivity(ticketIntent);
                        // Without this break a ticket redemption would also run the default
                        // branch.
                        break;
                    } else {
                        DialogFragment ticketFragment = new BottomSheetRedeem(getString(R.string.insufficient_won_tickets),
                                "You need total " + data.getValue() + " won tickets to redeem.");
                        ticketFragment.show(getSupportFragmentManager(), "BottomSheet");
                        break;
                    }
                default:
                    if (data.getValue() <= AppConstant.totCoin) {
                        Intent intent = new Intent(RewardPackageActivity.this, RedeemActivity.class);
                        intent.putExtra("NAME", name);
                        intent.putExtra("ICON", icon);
                        intent.putExtra("NOTE", note);
                        intent.putExtra("ID", data.getId());
                        intent.putExtra("TYPE", data.getType());
                        intent.putExtra("VALUE", data.getValue());
                        intent.putExtra("PRIZE", data.getPrize());
                        intent.putExtra("PRIZE_TYPE", data.getPrize_type());
                        startActivity(intent);
                    } else {
                        DialogFragment fragment = new BottomSheetRedeem(getString(R.string.insufficient_won_coins),
                                "You need total " + data.getValue() + " coins to redeem.");
                        fragment.show(getSupportFragmentManager(), "BottomSheet");
                    }
            }
        }

        @Override
        public void onFailure(@NonNull Call<PackageModel> call, @NonNull Throwable t) {
            // A network or conversion failure leaves the same empty state as an unsuccessful
            // response, then shows the error message as a toast.
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.d(TAG, "error: " + t);
            Function.showToast(RewardPackageActivity.this, t.getMessage());
        }
    }

    private void getUserRewards() {
        // Refreshes the shared balances in AppConstant; nothing on this screen is redrawn
        // afterward.
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                // An unsuccessful response, a null body or a status other than 200 leaves every
                // balance unchanged and shows no message.
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200) {
                            UserRewardModel.Data data = model.getData();
                            // If data is null, the first getter throws, and the catch leaves all
                            // eight balances at their earlier values.
                            try {
                                AppConstant.depositCoin = data.getDeposit_coin();
                                AppConstant.wonCoin = data.getWon_coin();
                                AppConstant.bonusCoin = data.getBonus_coin();
                                // The total is the sum of the three coin kinds, for example
                                // deposit 10 plus won 5 plus bonus 2 gives totCoin 17. This total
                                // is the balance the default package type is checked against.
                                AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                                AppConstant.depositTicket = data.getDeposit_ticket();
                                AppConstant.wonTicket = data.getWon_ticket();
                                AppConstant.bonusTicket = data.getBonus_ticket();
                                // Ticket totals follow the same sum as coins, though the item
                                // handler checks tickets only against wonTicket.
                                AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t);
                // Unlike the package failure, no views change here; only a toast shows the
                // message.
                Function.showToast(RewardPackageActivity.this, t.getMessage());
            }
        });

    }

}
