/*
 * Shows the user's coin history as a list, with a shimmer placeholder while it loads and a text
 * message when there is nothing to show. onAttach keeps the host Activity. onCreateView inflates
 * the layout, builds the API client and finds the three views, then starts one asynchronous
 * request only when Function reports a network connection. The Retrofit callback decides which
 * view stays visible: the list when the body's status is 200 and its results are not empty, the
 * message text in every other answered or failed case.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.landerio.rewardgame.adapter.CoinHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinsFragment extends Fragment {
    private static final String TAG = CoinsFragment.class.getName();

    private View view;
    /**
     * Set in onAttach and stays null if the host context is not an Activity. It is used for the
     * divider drawable, the adapter and the failure toast.
     */
    private Activity activity;

    private CoinHistoryAdapter adapter;
    private ApiCalling api;

    private TextView contentTv;
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;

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

        view = inflater.inflate(R.layout.fragment_coins, container, false);
        // A fresh ApiCalling proxy is created from MyApplication's Retrofit each time the view is
        // built, so it exists before getCoinHistory needs it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initView();
        // With no connection nothing is requested, and the list, text and shimmer keep whatever
        // visibility the layout gives them.
        if (Function.checkNetworkConnection(requireActivity())) {
            getCoinHistory();
        }

        return view;
    }

    /**
     * Has to run after inflation, because it looks the views up inside the freshly inflated view,
     * and getCoinHistory uses all three fields.
     */
    private void initView() {

        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }

    private void getCoinHistory() {

        // Only the shimmer shows while the request is in flight. The callbacks below stop it and
        // choose between the list and the text.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<HistoryModel> call = api.getCoinHistory();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the views can be changed directly.
        call.enqueue(new Callback<HistoryModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<HistoryModel> call, @NonNull Response<HistoryModel> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                Log.d(TAG, "response=" + response);
                // An unsuccessful response or a null body shows the empty message, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }

                // Worked cases: HTTP 200 with body status 200 and three results shows the list.
                // HTTP 200 with status 200 but zero results shows the text. HTTP 500 was already
                // handled above and skips this block.
                if (response.isSuccessful()) {
                    HistoryModel model = response.body();
                    if (model != null) {
                        // This is the status field inside the body, checked separately from the
                        // HTTP success code above. Any other value, or a reply without its list,
                        // falls through to the empty-state branch.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {

                            HistoryModel.Data data = model.getData();
                            List<HistoryModel.Data.Result> list = data.getData();

                            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_divider_line);
                            // Throws NullPointerException when the divider drawable cannot be
                            // loaded, instead of handing null to setDrawable.
                            Objects.requireNonNull(drawable);
                            itemDecoration.setDrawable(drawable);
                            recyclerView.addItemDecoration(itemDecoration);
                            // Tells RecyclerView that changes to the adapter's contents do not
                            // change its own size, so it can skip re-measuring.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

                            adapter = new CoinHistoryAdapter(activity, list);
                            // The adapter's count picks the view, so an empty results list ends on
                            // the message text rather than a blank list.
                            if (adapter.getItemCount() != 0) {
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);

                                recyclerView.setVisibility(View.VISIBLE);
                                contentTv.setVisibility(View.GONE);

                            } else {
                                recyclerView.setVisibility(View.GONE);
                                contentTv.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }

                        // Reached for every non-null body, so the shimmer stops whichever inner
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
                Log.e(TAG, "error: " + t);
                // Prefixing "" hands makeText a String even when getMessage() returns null. In
                // that case the toast reads "null".
                Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
