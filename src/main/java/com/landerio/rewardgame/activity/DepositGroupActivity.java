/*
 * Lists deposit groups fetched from the server and opens DepositPackageActivity for the group the
 * user taps. onCreate sets the layout, builds the API client, wires the toolbar and looks up the
 * views. If the network check passes, getDepositGroup hides the list and the message, starts the
 * shimmer placeholder and enqueues a GroupListCallback. That callback shows either the list or the
 * empty message contentTv and stops the shimmer, and it also acts as the click target for list
 * items. Without a network connection nothing is fetched, and the views keep the visibility the
 * layout gives them.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.landerio.rewardgame.adapter.DepositGroupAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.GroupModel;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositGroupActivity extends AppCompatActivity {
    private static final String TAG = DepositGroupActivity.class.getName();
    private RecyclerView recyclerView;
    private DepositGroupAdapter adapter;
    private ApiCalling api;
    private ShimmerFrameLayout shimmerLayout;
    private TextView contentTv;

    public static String getTag() {
        return TAG;
    }

    /**
     * Puts the screen into its loading state before the request, so a late response never replaces
     * a visible list.
     */
    private void getDepositGroup() {
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        api.getDepositGroup().enqueue(new GroupListCallback());
    }

    /**
     * An inner class rather than a static one, so it can reach the activity's views and
     * startActivity. The same instance handles both the response and the item clicks.
     */
    class GroupListCallback implements Callback<GroupModel> {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onResponse(@NonNull Call<GroupModel> call, @NonNull Response<GroupModel> response) {
            Log.i(TAG, "response=" + response);
            // An unsuccessful response or a null body shows the empty message, as a failure does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
            }
            // A successful response with status 200 and non-null data builds the list. Any other
            // status shows the empty message.
            if (response.isSuccessful()) {
                GroupModel model = response.body();
                if (model != null) {
                    if (model.getStatus() == 200 && model.getData() != null) {
                        List<GroupModel.Data> data = model.getData();

                        // The divider is drawn with bg_divider_line. requireNonNull throws if that
                        // drawable cannot be resolved.
                        final DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                        Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.bg_divider_line);
                        Objects.requireNonNull(drawable);
                        itemDecoration.setDrawable(drawable);
                        recyclerView.addItemDecoration(itemDecoration);

                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(DepositGroupActivity.this));
                        adapter = new DepositGroupAdapter(DepositGroupActivity.this, data);
                        // An empty group list shows contentTv instead of an empty RecyclerView.
                        if (adapter.getItemCount() != 0) {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            contentTv.setVisibility(View.GONE);

                            // The listener is a MultiCallbackRouter built with this callback and
                            // the index 0.
                            adapter.setOnItemClickListener(new MultiCallbackRouter(this, 0));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            contentTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }

                    // The shimmer is stopped in both status branches. A null body is covered by
                    // the earlier block.
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                }
            }
        }

        /**
         * A static bridge that forwards to the private click handler, given a callback instance.
         */
        public static void onItemClick(GroupListCallback callback, View v, GroupModel.Data obj, int position) {
            callback.onItemClick(v, obj, position);
        }

        /**
         * Passes the tapped group's id, title, icon and long description under the ID, NAME, ICON
         * and NOTE extra keys. Renaming a key changes what the started activity receives under it.
         */
        private void onItemClick(View v, GroupModel.Data obj, int position) {
            Intent intent = new Intent(DepositGroupActivity.this, DepositPackageActivity.class);
            intent.putExtra("ID", obj.getId());
            intent.putExtra("NAME", obj.getTitle());
            intent.putExtra("ICON", obj.getIcon());
            intent.putExtra("NOTE", obj.getLong_desc());
            startActivity(intent);
        }

        /**
         * Reached on a transport or conversion error. It shows the same empty state as a bad
         * response and toasts the message, which prints as "null" when there is none.
         */
        @Override
        public void onFailure(@NonNull Call<GroupModel> call, @NonNull Throwable t) {
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.e(TAG, "error: " + t.getMessage());
            Toast.makeText(DepositGroupActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        ImageView backIv = toolbar.findViewById(R.id.backIv);

        assert titleTv != null;
        titleTv.setText(getString(R.string.add_deposit));
        assert backIv != null;
        // The back icon gets an ActivityClickRouter built with this activity and the index 1.
        backIv.setOnClickListener(new ActivityClickRouter(this, 1));
    }

    public static void onBackClick(DepositGroupActivity activity, View v) {
        activity.onBackClick(v);
    }

    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initView() {
        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);
    }

    /**
     * initView must run before getDepositGroup, which changes the visibility of the views it looks
     * up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_group);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initToolbar();
        initView();

        if (Function.checkNetworkConnection(this)) {
            getDepositGroup();
        }
    }
}
