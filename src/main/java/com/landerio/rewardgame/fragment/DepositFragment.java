/*
 * Loads the user's deposit history into a list, showing a shimmer placeholder during the request
 * and a text message when no entries can be shown. onAttach stores the host Activity. onCreateView
 * inflates fragment_deposit, creates the API client and finds the views, and requests the history
 * only if Function finds a network connection. The Retrofit callback then leaves exactly one of
 * list or text visible. The list appears only for a body with status 200 and at least one result.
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
import com.landerio.rewardgame.adapter.DepositHistoryAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.HistoryModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositFragment extends Fragment {
    private static final String TAG = DepositFragment.class.getName();

    private View view;
    /**
     * Assigned in onAttach. It is null when the attached context is not an Activity, and it is
     * later used as the context for the drawable, the adapter and the toast.
     */
    private Activity activity;

    private DepositHistoryAdapter adapter;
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

        view = inflater.inflate(R.layout.fragment_deposit, container, false);
        // Built per view creation from the Retrofit instance MyApplication returns, before
        // initView and the request that depends on it.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        initView();
        // If the check fails, no call is made and the views stay as the layout declares them.
        if (Function.checkNetworkConnection(requireActivity())) {
            getDepositHistory();
        }

        return view;
    }

    /**
     * Depends on view already being inflated; getDepositHistory reads all three fields it sets.
     */
    private void initView() {

        contentTv = view.findViewById(R.id.contentTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
    }

    private void getDepositHistory() {

        // Hides list and text and starts the placeholder, so the screen shows only the shimmer
        // until one of the callbacks below changes it.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        Call<HistoryModel> call = api.getDepositHistory();
        // The request runs asynchronously. Retrofit on Android calls back on the main thread,
        // which is why the callbacks can set visibility without posting.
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

                // Trace: HTTP 200 with body status 200 and five results shows the list. The same
                // reply with body status 400 takes the inner else and shows the text. HTTP 404 was
                // already handled by the block above.
                if (response.isSuccessful()) {
                    HistoryModel model = response.body();
                    if (model != null) {
                        // This compares the body's own status code, not the HTTP code checked by
                        // isSuccessful(). A value other than 200, or a reply without its list,
                        // shows the empty-state text.
                        if (model.getStatus() == 200 && model.getData() != null && model.getData().getData() != null) {

                            HistoryModel.Data data = model.getData();
                            List<HistoryModel.Data.Result> list = data.getData();

                            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_divider_line);
                            // Fails fast with NullPointerException if bg_divider_line cannot be
                            // resolved, before the decoration is configured.
                            Objects.requireNonNull(drawable);
                            itemDecoration.setDrawable(drawable);
                            recyclerView.addItemDecoration(itemDecoration);
                            // Declares that adapter updates never resize the RecyclerView itself,
                            // letting it avoid a full layout pass on changes.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

                            adapter = new DepositHistoryAdapter(activity, list);
                            // Zero items means the message text is shown instead of an empty list.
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

                        // Runs for any non-null body, whichever branch above was taken, so the
                        // placeholder is stopped in each of those cases.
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
                // The empty-string prefix turns a null getMessage() into the text "null" rather
                // than passing null to makeText.
                Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
