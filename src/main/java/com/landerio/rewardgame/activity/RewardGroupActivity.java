/*
 * Shows the reward groups fetched from the server and opens a detail screen for the one tapped.
 * onCreate builds the API client and finds the views. Only when Function reports a network
 * connection does getRewardGroup show a shimmer placeholder and enqueue the request.
 * GroupListCallback then replaces the shimmer with either the filled list or the empty-state text,
 * and its item clicks start RewardPackageActivity with the group's fields as extras. getUserReward
 * separately loads coin and ticket counts into static fields of AppConstant.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.RewardGroupAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.GroupModel;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardGroupActivity extends AppCompatActivity {
    private static final String TAG = RewardGroupActivity.class.getName();
    private RecyclerView recyclerView;
    private TextView contentTv;
    private RewardGroupAdapter adapter;
    private ShimmerFrameLayout shimmerLayout;
    private ApiCalling api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_group);
        // The client is built from the application-wide Retrofit instance and must exist before
        // getRewardGroup or getUserReward runs.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initView();

        // When offline no request is made and the shimmer is never started, so the views keep
        // whatever visibility the layout gives them; nothing in this class retries later.
        if (Function.checkNetworkConnection(this)) {
            getRewardGroup();
        }
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.titleTv)).setText(getString(R.string.redeem_reward));
        // The back icon's click is handed to an ActivityClickRouter built with this activity and
        // the number 11.
        toolbar.findViewById(R.id.backIv).setOnClickListener(new ActivityClickRouter(this, 11));
    }

    /**
     * A static bridge that lets code outside this class reach the private onBackClick handler for
     * a given activity.
     */
    public static void invokeBackClick(RewardGroupActivity activity, View v) {
        activity.onBackClick(v);
    }

    private void onBackClick(View view) {
        // Going through the dispatcher lets any registered back callbacks run first; with none
        // enabled the activity is finished as usual.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void getRewardGroup() {
        // Both content views are hidden while loading, and every callback path below hides the
        // shimmer again.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<GroupModel> call = api.getRewardGroup();
        // The request runs in the background, and Retrofit on Android delivers the callback on the
        // main thread, so the view changes inside it are allowed.
        call.enqueue(new GroupListCallback());
    }

    /**
     * An inner class rather than a static one, so it can reach the activity's views and start
     * activities.
     */
    class GroupListCallback implements Callback<GroupModel> {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onResponse(@NonNull Call<GroupModel> call, @NonNull Response<GroupModel> response) {
            Log.d(TAG, "response=" + response);
            // An unsuccessful response or a null body shows the empty text, as a failure does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
            // For a successful response with a null body only the block above runs; for a
            // successful response with a body only this block runs.
            if (response.isSuccessful()) {
                final GroupModel model = response.body();
                if (model != null) {
                    // The status field in the body is checked apart from the HTTP result; any
                    // value other than 200, or a missing list, shows the empty text.
                    if (model.getStatus() == 200 && model.getData() != null) {
                        List<GroupModel.Data> groupList = model.getData();

                        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                        Drawable drawable = ContextCompat.getDrawable(RewardGroupActivity.this.getBaseContext(), R.drawable.bg_divider_line);
                        // Throws if the divider drawable cannot be resolved, which ends response
                        // handling before the shimmer is stopped.
                        Objects.requireNonNull(drawable);
                        itemDecorator.setDrawable(drawable);
                        recyclerView.addItemDecoration(itemDecorator);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(RewardGroupActivity.this));
                        adapter = new RewardGroupAdapter(RewardGroupActivity.this, groupList);

                        // A list that is present but empty gives zero items and falls through to
                        // the empty text.
                        if (adapter.getItemCount() != 0) {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);

                            // The listener is set after the adapter is attached and is given this
                            // callback with the number 1.
                            adapter.setOnItemClickListener(new MultiCallbackRouter(this, 1));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }

                    // Reached for a non-200 status, a missing list, and any list, empty or not.
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
            }
        }

        /**
         * A static bridge that takes the callback instance and forwards to its private click
         * handler.
         */
        public static void invokeItemClick(GroupListCallback callback, View v, GroupModel.Data obj, int pos) {
            callback.invokeItemClick(v, obj, pos);
        }

        private void invokeItemClick(View v, GroupModel.Data obj, int pos) {
            Intent intent = new Intent(RewardGroupActivity.this, RewardPackageActivity.class);
            // The keys are case-sensitive strings, and whatever reads them must use exactly "ID",
            // "NAME", "ICON" and "NOTE".
            intent.putExtra("ID", obj.getId());
            intent.putExtra("NAME", obj.getTitle());
            intent.putExtra("ICON", obj.getIcon());
            intent.putExtra("NOTE", obj.getLong_desc());
            startActivity(intent);
        }

        @Override
        public void onFailure(@NonNull Call<GroupModel> call, @NonNull Throwable t) {
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.d(TAG, "error: " + t.getMessage());
            Function.showToast(RewardGroupActivity.this, t.getMessage());
        }
    }

    /**
     * Stores the server's coin and ticket counts in static AppConstant fields, where the rest of
     * the app can read them; a non-200 status or an HTTP error leaves them unchanged.
     */
    private void getUserReward() {
        api.getUserReward().enqueue(new Callback<>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onResponse(@NonNull Call<UserRewardModel> call,
                                   @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    final UserRewardModel model = response.body();
                    if (model != null && model.getStatus() == 200) {
                        UserRewardModel.Data data = model.getData();
                        // A null data object throws on the first getter and is caught here, so
                        // every AppConstant field keeps its earlier value.
                        try {
                            AppConstant.depositCoin = data.getDeposit_coin();
                            AppConstant.wonCoin = data.getWon_coin();
                            AppConstant.bonusCoin = data.getBonus_coin();
                            // Totals are plain sums, for example deposit 10, won 5 and bonus 2
                            // give 17; the ticket total below is built the same way.
                            AppConstant.totCoin = AppConstant.depositCoin + AppConstant.wonCoin + AppConstant.bonusCoin;

                            AppConstant.depositTicket = data.getDeposit_ticket();
                            AppConstant.wonTicket = data.getWon_ticket();
                            AppConstant.bonusTicket = data.getBonus_ticket();
                            AppConstant.totTicket = AppConstant.depositTicket + AppConstant.wonTicket + AppConstant.bonusTicket;

                        } catch (NullPointerException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(RewardGroupActivity.this, t.getMessage());
            }
        });
    }
}
