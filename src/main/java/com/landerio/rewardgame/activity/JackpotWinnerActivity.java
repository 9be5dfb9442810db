/*
 * Shows the list of jackpot winners for one jackpot. onCreate reads the jackpot's type and prize
 * from the launching intent, then, if the device is online, requests the winners through the
 * Retrofit ApiCalling service. A shimmer placeholder is shown while the request runs. The callback
 * then shows either the RecyclerView with a JackpotWinnerAdapter or the empty-message TextView,
 * and stops the shimmer in every branch that handles a body or a failure.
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
import com.landerio.rewardgame.adapter.JackpotWinnerAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.WinnerModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotWinnerActivity extends AppCompatActivity {

    private static final String TAG = JackpotWinnerActivity.class.getName();
    private ApiCalling api;
    private RecyclerView recyclerView;
    private JackpotWinnerAdapter adapter;
    private TextView titleTv, contentTv;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Filled from intent extras in initIntent and left at 0 when there are no extras; type and
     * prize are the two values sent with the winner request.
     */
    public int id, fee, type, prize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_winner);

        // Each activity builds its own ApiCalling proxy from the Retrofit instance held by
        // MyApplication.
        api= MyApplication.getRetrofit().create(ApiCalling.class);

        // Order matters: initIntent writes to titleTv, which initToolbar assigns, and
        // getJackpotWinner needs both the views from initView and the extras from initIntent.
        initToolbar();
        initView();
        initIntent();

        // When offline, no request is made and the list, empty text and shimmer keep the
        // visibility set by the layout.
        if (Function.checkNetworkConnection(this)) {
            getJackpotWinner();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.winners));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // The click goes through ActivityClickRouter, which reaches the private handler via the
        // static handleBackClick bridge below.
        backIv.setOnClickListener(new ActivityClickRouter(this, 4));
    }

    /**
     * Static bridge so a listener class outside this activity can call the private handler.
     */
    public static void handleBackClick(JackpotWinnerActivity activity, View v) {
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
        // With no extras at all, every field stays 0, so the request is sent with type 0 and prize
        // 0.
        if (getIntent().getExtras()!=null){
            id = getIntent().getIntExtra("ID",0);
            fee = getIntent().getIntExtra("FEE",0);
            prize = getIntent().getIntExtra("PRIZE",0);
            type = getIntent().getIntExtra("TYPE",0);
            titleTv.setText(getString(R.string.winners));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getJackpotWinner(){

        // Hides both result views and starts the shimmer, so only the placeholder is visible until
        // a callback picks the final state.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        // Asynchronous; Retrofit on Android runs the callbacks on the main thread, so they may
        // change views directly.
        Call<WinnerModel> call = api.getJackpotWinner(type,prize);
        call.enqueue(new Callback<WinnerModel>() {
            @Override
            public void onResponse(@NonNull Call<WinnerModel> call, @NonNull Response<WinnerModel> response) {
                Log.d(TAG,"response="+response);
                // An unsuccessful response or a null body shows the empty message, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);

                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                // Runs alongside the block above. A successful response with a null body has
                // already been handled there, and the inner null check skips it here.
                if (response.isSuccessful()){
                    WinnerModel winnerModel = response.body();
                    if (winnerModel!=null) {
                        // The list is shown only when the body reports status 200 and both nested
                        // data levels are present; any other status falls through to the empty
                        // message.
                        if (winnerModel.getStatus() == 200 && winnerModel.getData() != null && winnerModel.getData().getData() != null) {
                            List<WinnerModel.Data.Result> dataItems = winnerModel.getData().getData();
                            // A divider decoration is added on each successful load, drawn with
                            // the bg_divider_line drawable.
                            DividerItemDecoration itemDecorator =new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            itemDecorator.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_divider_line)));
                            recyclerView.addItemDecoration(itemDecorator);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(JackpotWinnerActivity.this));
                            adapter = new JackpotWinnerAdapter(JackpotWinnerActivity.this,dataItems);

                            // A 200 response with an empty list still ends on the empty message
                            // rather than a blank list.
                            if(adapter.getItemCount()!=0){
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);

                                recyclerView.setVisibility(View.VISIBLE);
                                contentTv.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                contentTv.setVisibility(View.VISIBLE);
                            }
                        }else{
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }

                        // Runs for every non-null body, whatever its status, so the placeholder
                        // never stays on after a parsed response.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<WinnerModel> call, @NonNull Throwable t) {
                // Network or conversion errors show the empty message and a toast with the
                // throwable's message.
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);

                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                Log.d(TAG,"error: " + t.getMessage());
                Function.showToast(JackpotWinnerActivity.this,t.getMessage());
            }
        });

    }
}
