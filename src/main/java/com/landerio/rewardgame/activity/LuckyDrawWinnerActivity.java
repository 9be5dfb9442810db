/*
 * Shows the winners of one lucky draw. onCreate inflates the layout, creates the Retrofit API,
 * binds the toolbar and views, and reads the draw's integer extras. It then fetches winners, but
 * only when a network connection is available. While the request runs, a shimmer placeholder
 * replaces the list and the empty text. The async callback then swaps the shimmer for either a
 * divided vertical list or the empty text. The call order in onCreate matters: views must be bound
 * before the request touches them, and type and prize must be read from the intent before the call
 * sends them.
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
import com.landerio.rewardgame.adapter.LuckyDrawWinnerAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.WinnerModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuckyDrawWinnerActivity extends AppCompatActivity {

    private static final String TAG = LuckyDrawWinnerActivity.class.getName();
    private ApiCalling api;
    private LuckyDrawWinnerAdapter adapter;
    private TextView titleTv, contentTv;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Filled from intent extras and left at 0 when an extra is missing; only type and prize are
     * sent in the winner request.
     */
    public int id, fee, prize, type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_winner);

        // Created before any request, because getLuckyDrawWinner reads api.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initToolbar();
        initView();
        initIntent();

        // Without a connection no request is made, so the list, empty text and shimmer keep the
        // visibility the layout gives them.
        if (Function.checkNetworkConnection(this)) {
            getLuckyDrawWinner();
        }

    }

    private void getLuckyDrawWinner() {

        // Both result views are hidden first so only the shimmer shows while waiting; every
        // callback path below hides the shimmer again.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // Sends type first, then prize; for example, extras TYPE=2 and PRIZE=500 request winners
        // with (2, 500).
        Call<WinnerModel> call = api.getLuckyDrawWinner(type, prize);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<WinnerModel>() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<WinnerModel> call, @NonNull Response<WinnerModel> response) {
                Log.d(TAG, "response=" + response);
                // An unsuccessful response or a null body shows the empty text, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);

                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                // A successful response with a null body was already handled by the branch above
                // and changes nothing here.
                if (response.isSuccessful()) {
                    WinnerModel model = response.body();
                    if (model != null) {
                        // This is the status inside the body, checked separately from the HTTP
                        // success above; a reply without its list shows the empty text.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {

                            List<WinnerModel.Data.Result> dataArrayList = model.getData().getData();

                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_divider_line);
                            // Fails fast with a NullPointerException if the divider drawable
                            // cannot be resolved, instead of handing null to the decoration.
                            Objects.requireNonNull(drawable);
                            dividerItemDecoration.setDrawable(drawable);
                            recyclerView.addItemDecoration(dividerItemDecoration);

                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(LuckyDrawWinnerActivity.this));
                            adapter = new LuckyDrawWinnerAdapter(LuckyDrawWinnerActivity.this, dataArrayList);

                            // A list with zero winners shows the empty text rather than an empty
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

                        // Reached for every status and data outcome of a non-null body, so the
                        // placeholder never stays up after a reply.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WinnerModel> call, @NonNull Throwable t) {
                // Covers network errors and failures to convert the body; the message is also
                // shown to the user as a toast.
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);

                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(LuckyDrawWinnerActivity.this, t.getMessage());
            }

        });
    }

    private void initIntent() {
        // Extras are read only when the intent carries a bundle; otherwise all four fields keep
        // their default 0.
        if (getIntent().getExtras() != null) {
            id = getIntent().getIntExtra("ID", 0);
            fee = getIntent().getIntExtra("FEE", 0);
            prize = getIntent().getIntExtra("PRIZE", 0);
            type = getIntent().getIntExtra("TYPE", 0);

            titleTv.setText(getString(R.string.winners));
        }
    }

    private void initToolbar() {
        Toolbar toolBar = findViewById(R.id.toolbar);
        titleTv = toolBar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.winners));
        ImageView backIv = toolBar.findViewById(R.id.backIv);
        // The static handleBackClick below takes the activity as an argument and forwards the
        // click to the private handler.
        backIv.setOnClickListener(new ActivityClickRouter(this, 5));
    }

    public static void handleBackClick(LuckyDrawWinnerActivity activity, View view) {
        activity.handleBackClick(view);
    }

    private void handleBackClick(View view) {
        // Goes through the dispatcher, so any back callbacks registered on it run before the
        // default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Must run before getLuckyDrawWinner, which changes the visibility of all three views.
     */
    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

}
