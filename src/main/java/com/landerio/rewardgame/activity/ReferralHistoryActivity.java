/*
 * Fetches a list of referral history entries with one Retrofit call and shows it as a vertical
 * list with dividers. While the call runs, a shimmer placeholder is shown; when nothing can be
 * listed, a text message is shown instead. onCreate builds the ApiCalling service and binds the
 * toolbar and content views before any request can touch them. getReferralHistory drives all three
 * views through a loading state and then exactly one end state. The static handleBackClick lets
 * code outside the class trigger the same back navigation.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.landerio.rewardgame.adapter.ReferralHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralHistoryActivity extends AppCompatActivity {
    private static final String TAG = ReferralHistoryActivity.class.getName();
    private Toolbar toolbar;
    private TextView titleTv;
    private ImageView backIv;

    private TextView contentTv;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;

    private ApiCalling api;
    private ReferralHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_history);
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initToolbar();
        initView();
        // The request runs only when a connection is found. Without one, the shimmer never starts
        // and the list, message and shimmer keep their layout visibility.
        if (Function.checkNetworkConnection(this)) {
            getReferralHistory();
        }
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);

        titleTv = toolbar.findViewById(R.id.titleTv);

        backIv = toolbar.findViewById(R.id.backIv);

        titleTv.setText(getString(R.string.referral_history));

        // The listener is an ActivityClickRouter built with this activity and the code 10.
        backIv.setOnClickListener(new ActivityClickRouter(this, 10));
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void getReferralHistory() {
        // Every request first resets to a loading state in which only the running shimmer is
        // visible.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        api.getReferralHistory().enqueue(new Callback<HistoryModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<HistoryModel> call, @NonNull Response<HistoryModel> response) {
                Log.e(TAG, "response=" + response);
                // An unsuccessful response or a null body shows the empty message, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                // A successful reply with a null body was already handled above, so the null check
                // below just skips it.
                if (response.isSuccessful()) {
                    HistoryModel model = response.body();
                    if (model != null) {
                        // The list is shown only for status 200 with both the outer and inner data
                        // present. Any other status inside an HTTP success, say 404, falls to the
                        // message branch.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {
                            List<HistoryModel.Data.Result> resultList = model.getData().getData();

                            DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);

                            Drawable drawable = ContextCompat.getDrawable(ReferralHistoryActivity.this, R.drawable.bg_divider_line);
                            // requireNonNull throws NullPointerException if the divider drawable
                            // can't be loaded, so setDrawable is never given null.
                            Objects.requireNonNull(drawable);
                            itemDecorator.setDrawable(drawable);

                            recyclerView.addItemDecoration(itemDecorator);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ReferralHistoryActivity.this));
                            // A new adapter is built from the server list on each reply. With an
                            // item count of 0 it is never attached, and the message is shown
                            // instead.
                            adapter = new ReferralHistoryAdapter(ReferralHistoryActivity.this, resultList);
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
                        // The shimmer stops here for every non-null successful body, whichever
                        // branch above ran.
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
                Log.e(TAG, "error: " + t.toString());
                // The toast shows the Throwable's message, which can be null for some exceptions.
                Function.showToast(ReferralHistoryActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Static bridge that forwards to the private handler of the given activity.
     */
    public static void handleBackClick(ReferralHistoryActivity activity, View v) {
        activity.handleBackClick(v);
    }

    private void handleBackClick(View v) {
        // Going through the dispatcher lets any registered OnBackPressedCallback run before the
        // default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
