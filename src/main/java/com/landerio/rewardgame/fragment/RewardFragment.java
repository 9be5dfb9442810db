/*
 * Shows the user's coin and ticket totals and a list of reward groups fetched from the server.
 * onCreateView inflates the layout, builds the API client and binds the views and click targets,
 * then starts the fetch only if the connection check passes. onResume refreshes the wallet figures
 * from shared static totals each time the screen resumes. The fetch runs asynchronously: a shimmer
 * placeholder shows until the callback settles on either the list or the empty message, and
 * tapping a group opens its package screen.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.activity.RewardHistoryActivity;
import com.landerio.rewardgame.activity.RewardPackageActivity;
import com.landerio.rewardgame.activity.WalletActivity;
import com.landerio.rewardgame.adapter.RewardGroupAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.GroupModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardFragment extends Fragment {

    private static final String TAG = RewardFragment.class.getName();

    /**
     * Set in onAttach, and null when the context is not an Activity. It is used later as the
     * context for intents, the adapter and toasts.
     */
    private Activity activity;
    private View view;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private RewardGroupAdapter adapter;
    private TextView contentTv, coinTv, ticketTv, coinWonTv, ticketWonTv;
    private RelativeLayout rewardsTv, coinRl, ticketRl;
    private ApiCalling api;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Cleared first, so a fragment attached again to a non-Activity context does not keep the
        // old one.
        activity = null;
        if (context instanceof Activity)
            activity = (Activity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reward, container, false);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        // Views must be bound before initListener and the fetch use them, or those calls hit null
        // fields.
        initView();
        initListener();
        // With no connection the fetch is skipped, and the list, message and shimmer keep the
        // visibility the layout gives them.
        if (Function.checkNetworkConnection(activity)) {
            getRewardGroup();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once, so the text matches the static totals at that
        // moment, including after returning from an activity this fragment started.
        initWallet();
    }

    private void initListener() {
        // Both wallet tiles open the same wallet screen, and the rewards tile opens reward
        // history.
        coinRl.setOnClickListener(view -> startActivity(new Intent(activity, WalletActivity.class)));

        ticketRl.setOnClickListener(view -> startActivity(new Intent(activity, WalletActivity.class)));

        rewardsTv.setOnClickListener(view -> startActivity(new Intent(activity, RewardHistoryActivity.class)));
    }

    private void initWallet() {
        // A NullPointerException here, for example from a view missing in the layout, is printed
        // and skips the remaining updates without crashing.
        try {
            coinTv.setText(String.valueOf(AppConstant.totCoin));
            ticketTv.setText(String.valueOf(AppConstant.totTicket));
            coinWonTv.setText(String.valueOf(AppConstant.wonCoin));
            ticketWonTv.setText(String.valueOf(AppConstant.wonTicket));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        rewardsTv = view.findViewById(R.id.rewardsTv);
        coinTv = view.findViewById(R.id.coinTv);
        ticketTv = view.findViewById(R.id.ticketTv);
        coinRl = view.findViewById(R.id.coinRl);
        ticketRl = view.findViewById(R.id.ticketRl);
        coinWonTv = view.findViewById(R.id.coinWonTv);
        ticketWonTv = view.findViewById(R.id.ticketWonTv);
        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }

    private void getRewardGroup() {
        // Loading state: the list and the empty message are hidden while the placeholder animates,
        // until the callback settles one of them.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // Retrofit queues the call, and on Android its callbacks run on the main thread, so they
        // can touch views directly.
        api.getRewardGroup().enqueue(new Callback<GroupModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<GroupModel> call, @NonNull Response<GroupModel> response) {
                // An unsuccessful response or a null body shows the empty message, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                Log.d(TAG, "response=" + response);
                // Only a successful response with a body reaches the list logic. This block does
                // not undo the empty state that the check above sets for the other cases.
                if (response.isSuccessful()) {
                    GroupModel model = response.body();

                    if (model != null) {
                        // This is the status field inside the response body, not the HTTP code.
                        // Any value other than 200, or a reply without its list, shows the empty
                        // message.
                        if (model.getStatus() == 200 && model.getData() != null) {
                            List<GroupModel.Data> list = model.getData();

                            // A divider is added on each successful load. The fetch runs once per
                            // onCreateView, so each new view gets one divider.
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            // requireNonNull throws if the divider drawable cannot be loaded,
                            // instead of passing null to setDrawable.
                            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.bg_divider_line)));
                            recyclerView.addItemDecoration(itemDecoration);

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));

                            // The adapter is built from the server's list, so an empty list gives
                            // a count of 0. For example, status 200 with no groups takes the else
                            // branch and shows the empty message.
                            adapter = new RewardGroupAdapter(activity, list);

                            if (adapter.getItemCount() != 0) {
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);

                                recyclerView.setVisibility(View.VISIBLE);
                                contentTv.setVisibility(View.GONE);

                                // The keys ID, NAME, ICON and NOTE carry the tapped group's id,
                                // title, icon and long description to the package screen. These
                                // names must match what that screen reads.
                                adapter.setOnItemClickListener((view, obj, position) -> {
                                    Intent intent = new Intent(activity, RewardPackageActivity.class);
                                    intent.putExtra("ID", obj.getId());
                                    intent.putExtra("NAME", obj.getTitle());
                                    intent.putExtra("ICON", obj.getIcon());
                                    intent.putExtra("NOTE", obj.getLong_desc());
                                    startActivity(intent);
                                });
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                contentTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                        // Runs for any body, whatever its status, so the placeholder stops once a
                        // body has arrived.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            // On a network or conversion failure, the empty message is shown, the placeholder
            // stops and the error is toasted.
            @Override
            public void onFailure(@NonNull Call<GroupModel> call, @NonNull Throwable t) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                Log.e(TAG, "error: " + t);
                // Concatenating with an empty string turns a null message into the text "null",
                // instead of passing null to makeText.
                Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
