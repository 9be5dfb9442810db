/*
 * Shows the user's reward history as a list loaded from the server, with a shimmer placeholder
 * while the request runs and a text view when there is nothing to show. onCreate creates the API
 * client and finds the views, then requests history only if Function reports a network connection.
 * The response is unwrapped two levels, through model.getData().getData(), into the list given to
 * RedeemHistoryAdapter. Rows get no click listener here, and only the toolbar's back icon reacts
 * to taps, through ActivityClickRouter.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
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
import com.landerio.rewardgame.adapter.RedeemHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardHistoryActivity extends AppCompatActivity {
    private static final String TAG = RewardHistoryActivity.class.getName();

    private ApiCalling api;
    private RecyclerView recyclerView;
    private TextView contentTv;
    private ShimmerFrameLayout shimmerLayout;
    private RedeemHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initView();

        if (Function.checkNetworkConnection(this)) {
            // Offline, no request is sent and the shimmer never starts, so the screen keeps the
            // layout's initial visibility.
            getRewardHistory();
        }
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.titleTv)).setText(getString(R.string.reward_history));
        // The back icon's click is passed to an ActivityClickRouter with this activity and the
        // number 12.
        toolbar.findViewById(R.id.backIv).setOnClickListener(new ActivityClickRouter(this, 12));
    }

    /**
     * A static bridge that reaches the private overload below, which has the same name but takes
     * no activity.
     */
    public static void invokeBackClick(RewardHistoryActivity activity, View view) {
        activity.invokeBackClick(view);
    }

    private void invokeBackClick(View view) {
        // The dispatcher gives registered back callbacks the first chance; if none is enabled the
        // activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void getRewardHistory() {
        // Hiding both the list and the empty text while the shimmer runs prevents stale content
        // showing during the load; each outcome below stops the shimmer.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<HistoryModel> call = api.getRewardHistory();
        call.enqueue(new Callback<>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<HistoryModel> call, @NonNull Response<HistoryModel> response) {
                Log.d(TAG, "response=" + response);
                // An unsuccessful response or a null body shows the empty text, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                // A successful response with a null body is handled only by the block above, and
                // one with a body only by this block.
                if (response.isSuccessful()) {
                    final HistoryModel model = response.body();
                    if (model != null) {
                        // The status field is checked apart from the HTTP result; other values,
                        // or a missing data object or list, show the empty text.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {
                            // The list sits two levels deep, so the outer data object and the
                            // inner list are both null-checked before use.
                            List<HistoryModel.Data.Result> historyList = model.getData().getData();

                            DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(RewardHistoryActivity.this, R.drawable.bg_divider_line);
                            // A missing divider drawable throws here, before the shimmer is
                            // stopped.
                            Objects.requireNonNull(drawable);
                            itemDecorator.setDrawable(drawable);
                            recyclerView.addItemDecoration(itemDecorator);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(RewardHistoryActivity.this));
                            adapter = new RedeemHistoryAdapter(RewardHistoryActivity.this, historyList);

                            // An empty list is treated the same as a missing one and shows the
                            // empty text.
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

                        // Runs for a non-200 status, a missing list, and any list, empty or not.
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
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(RewardHistoryActivity.this, t.getMessage());
            }
        });
    }
}
