/*
 * Shows the list of number-prediction contests fetched with Retrofit, and lets the user enter
 * SpinnerActivity only when a slot is free and the coin or ticket balance covers the fee. onCreate
 * builds the API client and wires the views and listeners. When the network check passes, it then
 * requests the tutorial rules and the contest list. getLuckyNumber shows the shimmer placeholder
 * and hands the reply to ContestListCallback, which installs a new adapter or shows the
 * empty-state text, and attaches the item-click listener that leads to handleContestClick.
 * getRules fills the title and rules fields, which the tutorial sheet later displays.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.NumberPredictionContestAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.bottomsheet.BottomSheetTutorial;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.NumberPredictionModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.progress.ProgressBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NumberPredictionContestActivity extends AppCompatActivity {
    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread, where views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final String TAG = NumberPredictionContestActivity.class.getName();

    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String SOME_INTENT_FILTER_NAME = "SOME_INTENT_FILTER_NAME";

    private RelativeLayout tutorialTv;
    private TextView contentTv;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private ApiCalling api;
    private int id;
    /**
     * Both stay null until getRules gets a 200 status with a non-empty list.
     */
    private String title, rules;
    public ProgressBar progressBar;
    private NumberPredictionContestAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_prediction_contest);

        // Must be created before getRules and getLuckyNumber, which both enqueue on it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        progressBar = new ProgressBar(this, false);

        // initView has to run before initListener, because tutorialTv is only assigned in
        // initView; every later load also relies on the views it looks up.
        initToolbar();
        initView();
        initListener();

        // With no connection neither request is sent, so the tutorial sheet would open with null
        // title and rules.
        if (Function.checkNetworkConnection(this)) {
            getRules();
            getLuckyNumber();
        }

        // Reload the contest list once after a minute
        handler.postDelayed(new ContestStartRunnable(this, 2), 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The one-off reload goes with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a first start sends two list requests; each
        // reply rebuilds the adapter.
        if (Function.checkNetworkConnection(this)) {
            getLuckyNumber();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.number_prediction));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        backIv.setOnClickListener(new NumberPredictionClickListener(this, 1));
    }

    private void initView() {
        tutorialTv = findViewById(R.id.tutorialTv);
        contentTv = findViewById(R.id.contentTv);

        shimmerLayout = findViewById(R.id.shimmerLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initListener() {
        tutorialTv.setOnClickListener(new NumberPredictionClickListener(this, 0));
    }

    // Static bridges for NumberPredictionClickListener and ContestStartRunnable.
    public static void onBackClicked(NumberPredictionContestActivity activity, View v) {
        activity.onBackClicked(v);
    }

    public static void openTutorialSheet(NumberPredictionContestActivity activity, View v) {
        activity.openTutorialSheet(v);
    }

    public static void refreshLuckyNumber(NumberPredictionContestActivity activity) {
        activity.refreshLuckyNumber();
    }

    private void onBackClicked(View v) {
        // Going through the dispatcher lets any registered back callbacks handle the press before
        // the default back behaviour.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void openTutorialSheet(View v) {
        // Passes whatever title and rules hold at click time, which is null if the rules reply has
        // not arrived or failed.
        BottomSheetTutorial bottomSheet = new BottomSheetTutorial(title, rules);
        bottomSheet.show(getSupportFragmentManager(), "BottomSheet");
    }

    private void getLuckyNumber() {
        // Loading state: only the shimmer is visible until the callback swaps it for the list or
        // the empty-state text.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        api.getLuckyNumber().enqueue(new ContestListCallback());
    }

    /**
     * An inner (non-static) class, so it reads the activity's views and starts activities through
     * NumberPredictionContestActivity.this; a new instance is made per request.
     */
    class ContestListCallback implements Callback<NumberPredictionModel> {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onResponse(@NonNull Call<NumberPredictionModel> call, @NonNull Response<NumberPredictionModel> response) {
            Log.d(TAG, "response=" + response);

            // An unsuccessful response or a null body shows the empty-state text, as a failure
            // does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
            // Only the successful case continues; the unsuccessful case was already turned into
            // the empty state above.
            if (response.isSuccessful()) {
                NumberPredictionModel responseData = response.body();
                if (responseData != null) {

                    // This is the status field inside the body, checked separately from the
                    // HTTP success of the response; a reply without its list shows the
                    // empty-state text, as another status does.
                    if (responseData.getStatus() == 200 && responseData.getData() != null && responseData.getData().getData() != null) {
                        List<NumberPredictionModel.Data.Result> results = responseData.getData().getData();
                        // A new layout manager and adapter are made on every reply and replace the
                        // previous ones.
                        LinearLayoutManager manager = new LinearLayoutManager(NumberPredictionContestActivity.this);
                        recyclerView.setLayoutManager(manager);
                        adapter = new NumberPredictionContestAdapter(NumberPredictionContestActivity.this, results);
                        // For example, an empty results list attaches no adapter, so the view is
                        // hidden and the empty-state text is shown instead.
                        if (adapter.getItemCount() != 0) {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }

                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();

                        // The listener is registered whether or not the list is empty, and the
                        // router gets this callback instance.
                        adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }
        }

        /**
         * Static bridge that forwards a click to the instance method of the given callback.
         */
        public static void handleContestClick(ContestListCallback callback, View view, NumberPredictionModel.Data.Result contest, int position) {
            callback.handleContestClick(view, contest, position);
        }

        private void handleContestClick(View view, NumberPredictionModel.Data.Result contest, int position) {
            // Strict less-than: with a limit of 10, a contest with 9 joined can be entered, while
            // one with 10 joined only shows the no-slot toast.
            if (contest.getJoin_participants() < contest.getParticipant_limit()) {
                // A fees_type of 0 enters without any balance check, 1 is checked against coins,
                // and any other value is checked against tickets; each path passes the contest id
                // under "ID".
                if (contest.getFees_type() == 0) {
                    Intent intent = new Intent(NumberPredictionContestActivity.this, SpinnerActivity.class);
                    intent.putExtra("ID", contest.getId());
                    startActivity(intent);
                } else if (contest.getFees_type() == 1) {
                    // A fee equal to the balance is enough: with a fee of 50, a balance of 50
                    // enters and 40 shows the toast. No balance is deducted here.
                    if (contest.getFees() <= AppConstant.totCoin) {
                        Intent intent = new Intent(NumberPredictionContestActivity.this, SpinnerActivity.class);
                        intent.putExtra("ID", contest.getId());
                        startActivity(intent);
                    } else {
                        Function.showToast(NumberPredictionContestActivity.this, getString(R.string.enough_coins));
                    }
                } else {
                    if (contest.getFees() <= AppConstant.totTicket) {
                        Intent intent = new Intent(NumberPredictionContestActivity.this, SpinnerActivity.class);
                        intent.putExtra("ID", contest.getId());
                        startActivity(intent);
                    } else {
                        Function.showToast(NumberPredictionContestActivity.this, getString(R.string.enough_tickets));
                    }
                }

            } else {
                Function.showToast(NumberPredictionContestActivity.this, getString(R.string.no_slot_available));
            }
        }

        @Override
        public void onFailure(@NonNull Call<NumberPredictionModel> call, @NonNull Throwable t) {
            // The empty state is shown on failure; the toast text is the throwable's message,
            // which may be null.
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();

            Log.d(TAG, "error: " + t.getMessage());
            // Shows the failure message to the user as well as logging it.
            Function.showToast(NumberPredictionContestActivity.this, t.getMessage());
        }
    }

    private void getRules() {
        // Fires once with no loading state; a failure only logs and toasts, and the rules are not
        // retried.
        api.getRules(3).enqueue(new Callback<RulesModel>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(@NonNull Call<RulesModel> call, @NonNull Response<RulesModel> response) {
                if (response.isSuccessful()) {
                    RulesModel responseData = response.body();
                    if (responseData != null) {
                        // Any other status leaves title and rules as they were.
                        if (responseData.getStatus() == 200) {
                            List<RulesModel.Data> rulesList = responseData.getData();
                            // An empty or missing list leaves title and rules unchanged instead of
                            // crashing the callback.
                            try {
                                title = rulesList.get(0).getTitle();
                                rules = rulesList.get(0).getRules();
                            } catch (IndexOutOfBoundsException | NullPointerException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RulesModel> call, @NonNull Throwable t) {
                Log.d(TAG, "error: " + t.getMessage());
                Function.showToast(NumberPredictionContestActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Network-guarded reload, reached through the static refreshLuckyNumber bridge.
     */
    private void refreshLuckyNumber() {
        if (Function.checkNetworkConnection(this)) {
            getLuckyNumber();
        }
    }
}
