/*
 * Shows the user's referral coin and ticket totals and their referral history, and sends taps on
 * its rows and links to other screens. onCreateView inflates the layout, creates the API client,
 * finds the views and attaches listeners, then loads the history once if Function reports a
 * connection. onResume fetches the totals on every resume, so they refresh when the user returns
 * from the screens opened here. The history callback switches between shimmer, list and empty
 * text. The totals callback only rewrites two text views. Clicks go through EarningClickListener,
 * and the public static methods forward to the private handlers so code outside the class can run
 * them.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.ReferralHistoryActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.adapter.ReferralHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetRedeem;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningFragment extends Fragment {
    private static final String TAG = "EarningFragment";

    View view;
    /**
     * Stored by onAttach and null when the context is not an Activity. It is the context for the
     * intents, the divider drawable and the adapter.
     */
    Activity activity;

    /**
     * Hold the latest totals from getReferReward. In this class they only feed coinTv and
     * ticketTv.
     */
    private int referCoin;
    private int referTicket;

    private ReferralHistoryAdapter adapter;
    private ApiCalling api;

    RelativeLayout coinRl, ticketRl;
    TextView claimTv, viewTv, coinTv, ticketTv;
    TextView contentTv;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_earning, container, false);
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        // initView must come first, since initListener sets listeners on the views it finds and
        // would throw on null fields otherwise.
        initView();
        initListener();
        // The history is loaded only when the view is created, unlike the totals, which onResume
        // reloads.
        if (Function.checkNetworkConnection(requireActivity())) {
            getReferralHistory();
        }

        return view;
    }

    /**
     * onResume follows onCreateView, so the totals are fetched on first display and again each
     * time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Function.checkNetworkConnection(requireActivity())) {
            getReferReward();
        }
    }

    /**
     * Reads from the inflated view, so it has to run after inflate. Every later method here uses
     * these fields.
     */
    private void initView() {

        coinRl = view.findViewById(R.id.coinRl);
        ticketRl = view.findViewById(R.id.ticketRl);

        coinTv = view.findViewById(R.id.coinTv);
        ticketTv = view.findViewById(R.id.ticketTv);

        claimTv = view.findViewById(R.id.claimTv);
        viewTv = view.findViewById(R.id.viewTv);

        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }

    /**
     * Each clickable view gets its own EarningClickListener holding this fragment and an index: 0
     * for the coin row, 1 for the ticket row, 2 for the claim text, 3 for the view text.
     */
    private void initListener() {

        coinRl.setOnClickListener(new EarningClickListener(this, 0));
        ticketRl.setOnClickListener(new EarningClickListener(this, 1));
        claimTv.setOnClickListener(new EarningClickListener(this, 2));
        viewTv.setOnClickListener(new EarningClickListener(this, 3));
    }

    private void getReferralHistory() {

        // Leaves only the shimmer visible while the history request runs. The callbacks below stop
        // it and choose list or text.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<HistoryModel> call = api.getReferralHistory();
        call.enqueue(new Callback<HistoryModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<HistoryModel> call, @NonNull Response<HistoryModel> response) {
                // Placed before the isAdded check, so even responses for a detached fragment are
                // logged.
                Log.d(TAG, "response=" + response);
                // A response that arrives after the fragment has detached has no screen to fill.
                if (!isAdded()) {
                    return;
                }

                // An unsuccessful response or a null body shows the empty-state text, as a failure
                // does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                // Example: HTTP 200 with body status 200 and two results shows the list. The same
                // reply with an empty list shows the text. A non-2xx reply skips this block,
                // because the one above already handled it.
                if (response.isSuccessful()) {
                    HistoryModel model = response.body();
                    if (model != null) {
                        // This is the body's own status field, separate from the HTTP result. Any
                        // other value, or a reply without its list, shows the empty-state text.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {

                            HistoryModel.Data data = model.getData();
                            List<HistoryModel.Data.Result> list = data.getData();

                            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_divider_line);
                            // Throws NullPointerException if the divider drawable cannot be
                            // loaded, rather than passing null into setDrawable.
                            Objects.requireNonNull(drawable);
                            itemDecoration.setDrawable(drawable);
                            recyclerView.addItemDecoration(itemDecoration);
                            // Lets RecyclerView skip re-measuring itself when the adapter's data
                            // changes.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

                            adapter = new ReferralHistoryAdapter(activity, list);
                            // An empty result list shows the text instead of an empty
                            // RecyclerView.
                            if (adapter.getItemCount() != 0) {
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);

                                recyclerView.setVisibility(View.VISIBLE);
                                contentTv.setVisibility(View.GONE);

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                contentTv.setVisibility(View.VISIBLE);
                            }

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }

                        // Runs for every non-null body, so the placeholder stops whichever inner
                        // branch ran.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HistoryModel> call, @NonNull Throwable t) {

                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                // Only logged; no toast is shown for this screen's failures.
                Log.e(TAG, "error: " + t);
            }
        });
    }

    /**
     * Touches no shimmer or list. It only rewrites the two total fields, and it runs from
     * onResume, so it may repeat many times while the view lives.
     */
    private void getReferReward() {

        Call<UserRewardModel> call = api.getReferReward();
        call.enqueue(new Callback<UserRewardModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {

                if (response.isSuccessful()) {
                    UserRewardModel userRewardModel = response.body();
                    if (userRewardModel != null) {

                        // Only status 200 with its data fills in the totals. Any other status, or
                        // a reply without its data, shows 0 for both, and a failed call leaves the
                        // previous text untouched.
                        if (userRewardModel.getStatus() == 200 && userRewardModel.getData() != null) {

                            UserRewardModel.Data data = userRewardModel.getData();
                            referCoin = data.getRefer_coin();
                            referTicket = data.getRefer_ticket();

                            // String.valueOf matters: setText(int) would read the number as a
                            // string resource id. With refer_coin 45 and refer_ticket 3, the views
                            // show "45" and "3".
                            coinTv.setText(String.valueOf(referCoin));
                            ticketTv.setText(String.valueOf(referTicket));

                        } else {
                            coinTv.setText("0");
                            ticketTv.setText("0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
            }
        });
    }

    // Static bridges for EarningClickListener.
    public static void openWalletFromCoins(EarningFragment fragment, View view) {
        fragment.openWalletFromCoins(view);
    }

    public static void openWalletFromTickets(EarningFragment fragment, View view) {
        fragment.openWalletFromTickets(view);
    }

    public static void showRedeemSheet(EarningFragment fragment, View view) {
        fragment.showRedeemSheet(view);
    }

    public static void openReferralHistory(EarningFragment fragment, View view) {
        fragment.openReferralHistory(view);
    }

    /**
     * Starts ReferralHistoryActivity with no extras, using the stored Activity as the intent's
     * context.
     */
    private void openReferralHistory(View view) {

        Intent intent = new Intent(activity, ReferralHistoryActivity.class);
        startActivity(intent);
    }

    private void showRedeemSheet(View view) {

        // Each call shows the sheet with the insufficient-coins title and a fixed message naming
        // 100 referral coins. It is added to the child fragment manager under the tag
        // "BottomSheet", so this fragment's manager owns it.
        BottomSheetRedeem bottomSheetFragment = new BottomSheetRedeem(getString(R.string.insufficient_coins), "You need total 100 referral coins to redeem.");
        bottomSheetFragment.show(getChildFragmentManager(), "BottomSheet");
    }

    /**
     * Opens WalletActivity with no extras, the same intent openWalletFromCoins builds, so both
     * rows lead to the same screen.
     */
    private void openWalletFromTickets(View view) {

        Intent intent = new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Starts WalletActivity with a plain intent from the stored Activity, carrying nothing that
     * marks the coin row as the origin.
     */
    private void openWalletFromCoins(View view) {

        Intent intent = new Intent(activity, WalletActivity.class);
        startActivity(intent);
    }

}
