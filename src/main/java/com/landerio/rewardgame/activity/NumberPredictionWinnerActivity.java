/*
 * Shows the winners of one number-prediction contest, requested with the type and prize values
 * taken from the launching intent. onCreate builds the API client, sets up the toolbar and views,
 * and reads the extras. It then loads the list when the network check passes, and onResume loads
 * it again on every return to the screen. Each load shows the shimmer, and the Retrofit callback
 * replaces it with a newly built adapter or with the empty-state text. initIntent must run before
 * the first load, because getLuckyNumberWinner reads the type and prize fields that initIntent
 * fills.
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
import com.landerio.rewardgame.adapter.NumberPredictionWinnerAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.WinnerModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NumberPredictionWinnerActivity extends AppCompatActivity {

    private static final String TAG = NumberPredictionWinnerActivity.class.getName();

    private TextView titleTv, contentTv;
    private ShimmerFrameLayout shimmerLayout;
    private NumberPredictionWinnerAdapter adapter;
    private RecyclerView recyclerView;
    private ApiCalling api;
    /**
     * Filled from the intent; if the intent carries no extras, all four keep the int default of 0.
     */
    public int id, fee, type, prize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_number_winner);

        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initView();
        // initToolbar has to run first, because initIntent writes to titleTv, which is assigned
        // there.
        initIntent();

        if (Function.checkNetworkConnection(this)) {
            getLuckyNumberWinner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so a first start sends two winner requests.
        if (Function.checkNetworkConnection(this)) {
            getLuckyNumberWinner();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.winners));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new ActivityClickRouter(this, 7));
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);

        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    private void initIntent() {
        if (getIntent().getExtras() != null) {
            // A missing key yields 0, the same value as when the intent carries no extras at all.
            id = getIntent().getIntExtra("ID", 0);
            fee = getIntent().getIntExtra("FEE", 0);
            prize = getIntent().getIntExtra("PRIZE", 0);
            type = getIntent().getIntExtra("TYPE", 0);
            // Sets the same string that initToolbar already set.
            titleTv.setText(getString(R.string.winners));
        }
    }

    public static void onBackClicked(NumberPredictionWinnerActivity activity, View v) {
        activity.onBackClicked(v);
    }

    private void onBackClicked(View v) {
        // Routed through the dispatcher so registered back callbacks get the press first.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void getLuckyNumberWinner() {
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // Only type and prize go into the request; id and fee are read from the intent but not
        // sent here.
        api.getLuckyNumberWinner(type, prize).enqueue(new Callback<WinnerModel>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<WinnerModel> call, @NonNull Response<WinnerModel> response) {
                Log.d(TAG, "response=" + response);

                // An unsuccessful response or a null body shows the empty-state text, as a failure
                // does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                if (response.isSuccessful()) {
                    WinnerModel responseData = response.body();
                    if (responseData != null) {

                        // This is the API status inside the body; any other value, or a reply
                        // without its list, shows the empty-state text.
                        if (responseData.getStatus() == 200 && responseData.getData() != null && responseData.getData().getData() != null) {
                            List<WinnerModel.Data.Result> arrWinners = responseData.getData().getData();
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_divider_line);
                            // Throws NullPointerException inside the callback if the divider
                            // drawable cannot be loaded, instead of passing null to setDrawable.
                            Objects.requireNonNull(drawable);
                            dividerItemDecoration.setDrawable(drawable);
                            // Every resume loads the list again: the divider is added only once.
                            if (recyclerView.getItemDecorationCount() == 0) {
                                recyclerView.addItemDecoration(dividerItemDecoration);
                            }

                            // Tells RecyclerView that adapter content changes do not alter its own
                            // size, so it can skip a relayout.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(NumberPredictionWinnerActivity.this));
                            // A new adapter is built on every load; an empty list is never
                            // attached and shows the empty-state text instead.
                            adapter = new NumberPredictionWinnerAdapter(NumberPredictionWinnerActivity.this, arrWinners);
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

                        // The shimmer is stopped after either status branch.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WinnerModel> call, @NonNull Throwable t) {
                // A failed call shows the same empty state as a bad reply, and the toast shows the
                // throwable's message, which may be null.
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(NumberPredictionWinnerActivity.this, t.getMessage());
            }
        });
    }

}
