/*
 * Loads the user's ticket history from the server once per created view and shows it as a divided
 * list, or an empty message when there is nothing to show. onCreateView inflates the layout,
 * builds the API client, binds the views and starts the fetch when the connection check passes.
 * The asynchronous callback then swaps the shimmer placeholder for the list or the message.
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
import com.landerio.rewardgame.adapter.TicketHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsFragment extends Fragment {

    private static final String TAG = TicketsFragment.class.getName();

    /**
     * Taken from onAttach, and null if the context is not an Activity. It is used for the divider
     * drawable, the adapter and the failure toast.
     */
    private Activity activity;
    private View view;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private TicketHistoryAdapter adapter;
    private TextView contentTv;
    private ApiCalling api;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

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
        view = inflater.inflate(R.layout.fragment_tickets, container, false);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initView();
        // requireActivity throws IllegalStateException when the fragment is not attached. During
        // onCreateView the fragment is attached, so the call returns its activity.
        if (Function.checkNetworkConnection(requireActivity()))
            getTicketHistory();
        return view;
    }

    /**
     * Must run before the fetch, which reads all three views.
     */
    private void initView() {
        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }

    private void getTicketHistory() {
        // Loading state, kept until the callback decides between the list and the empty message.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        api.getTicketHistory().enqueue(new Callback<HistoryModel>() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onResponse(@NonNull Call<HistoryModel> call, @NonNull Response<HistoryModel> response) {
                // The user may have left the screen before the answer came.
                if (!isAdded())
                    return;
                // An unsuccessful response or a null body shows the empty message, as a failure does.
                if (!response.isSuccessful() || response.body() == null) {
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
                Log.d(TAG, "response=" + response);
                // Only a successful response with a body goes on. The other cases were already
                // shown as empty above.
                if (response.isSuccessful()) {
                    HistoryModel model = response.body();

                    if (model != null) {
                        // Status comes from the body. Every value other than 200, or a reply
                        // without its list, is treated as having no history.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {
                            // The list is nested one level down: first the body's data, then that
                            // object's own data.
                            List<HistoryModel.Data.Result> list = model.getData().getData();

                            // One divider is added per successful load, and the load runs once per
                            // onCreateView.
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.bg_divider_line)));
                            recyclerView.addItemDecoration(itemDecoration);

                            recyclerView.setHasFixedSize(true);
                            // requireActivity returns here because isAdded was checked at the top
                            // of the callback.
                            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

                            adapter = new TicketHistoryAdapter(activity, list);

                            // A status of 200 with an empty list gives a count of 0, so the empty
                            // message shows instead of a blank list.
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
                        // Runs for any body, whatever its status or list, so the placeholder stops
                        // once a body arrives.
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerLayout.stopShimmer();
                    }
                }
            }

            // On a transport or conversion failure, the empty message is shown, the placeholder
            // stops and the error text is toasted. A null message appears as the word "null".
            @Override
            public void onFailure(@NonNull Call<HistoryModel> call, @NonNull Throwable t) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                Log.e(TAG, "error: " + t);
                Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
