/*
 * Loads and lists the user's reward redemption history. onCreateView binds the views and, when the
 * network is available, starts a single request that shows a shimmer placeholder until the reply
 * arrives. The reply either fills a RecyclerView through RedeemHistoryAdapter or shows a text
 * message in its place. Every path through the callbacks stops and hides the shimmer: a non-null
 * parsed body at the end of the success branch, an unsuccessful or empty reply in the first check,
 * and a failure in onFailure.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.landerio.rewardgame.adapter.RedeemHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemFragment extends Fragment {

    private static final String TAG = RedeemFragment.class.getName();
    private RecyclerView recyclerView;
    private Activity activity;
    private TextView contentTv;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Built anew from the response list inside the callback; it stays null until a valid reply
     * arrives.
     */
    private RedeemHistoryAdapter adapter;
    private ApiCalling api;
    private View view;

    public RedeemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_redeem, container, false);
        // The API client must exist before getRewardHistory runs, because that method enqueues its
        // call through it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initView();


        //load reward history list
        if (Function.checkNetworkConnection(activity)) {
            // Offline, no request is made and the views keep their layout defaults, with no
            // shimmer started.
            getRewardHistory();
        }
        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getRewardHistory() {
        // Hiding the list and message before the request leaves only the shimmer visible while the
        // call is pending.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        api.getRewardHistory()
                .enqueue(new Callback<>() {

                    @Override
                    public void onResponse(@NonNull Call<HistoryModel> call,
                                           @NonNull Response<HistoryModel> response) {
                        // Each response is logged at error level, including successful ones.
                        Log.e(TAG, "response=" + response);
                        // An unsuccessful response or a null body shows the empty message, as a
                        // failure does.
                        if (!response.isSuccessful() || response.body() == null) {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);
                            shimmerLayout.stopShimmer();
                        }
                        if (response.isSuccessful()) {
                            final HistoryModel model = response.body();
                            if (model != null) {
                                // All three checks guard the nested access below: a non-200
                                // status, a null data object or a null inner list falls to the
                                // else branch.
                                if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {
                                    final HistoryModel.Data data = model.getData();
                                    // The list sits inside a nested data object.
                                    final List<HistoryModel.Data.Result> dataList = data.getData();
                                    // The divider is added inside the callback; a second response
                                    // would stack another decoration on the same list.
                                    DividerItemDecoration divider = new DividerItemDecoration(
                                            recyclerView.getContext(),
                                            DividerItemDecoration.VERTICAL
                                    );
                                    // requireNonNull throws NullPointerException if the divider
                                    // drawable cannot be resolved, stopping the branch before the
                                    // shimmer is hidden.
                                    divider.setDrawable(
                                            Objects.requireNonNull(
                                                    ContextCompat.getDrawable(
                                                            activity,
                                                            R.drawable.bg_divider_line
                                                    )
                                            )
                                    );

                                    recyclerView.addItemDecoration(divider);
                                    // The layout manager is set before the adapter so the list can
                                    // lay out as soon as it becomes visible.
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setLayoutManager(
                                            new LinearLayoutManager(activity)
                                    );

                                    adapter = new RedeemHistoryAdapter(
                                            activity,
                                            dataList
                                    );

                                    // When the adapter reports no items, the text message replaces
                                    // the list instead of an empty RecyclerView.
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
                                    // A non-200 status or a missing list is shown the same way as an
                                    // empty list.
                                    recyclerView.setVisibility(View.GONE);
                                    contentTv.setVisibility(View.VISIBLE);

                                }
                                // Only a non-null parsed body reaches this point. An unsuccessful
                                // response or a null body stops the shimmer above.
                                shimmerLayout.setVisibility(View.GONE);
                                shimmerLayout.stopShimmer();

                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<HistoryModel> call, @NonNull Throwable t) {
                        // A failure shows the same message as an empty result, and its error text
                        // also appears as a toast.
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);

                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();

                        Log.e(TAG, "error: " + t.getMessage());
                        Toast.makeText(
                                activity,
                                String.format("%s", t.getMessage()),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                });
    }


    private void initView() {
        // All three views must exist in fragment_redeem; getRewardHistory changes their visibility
        // before the request is sent.
        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }
}
