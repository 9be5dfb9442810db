/*
 * Shows a two-column grid of deposit packages for one item chosen on the previous screen, fetched
 * from the server by that item's id. onCreate runs initToolbar and initView before initIntent,
 * because initIntent writes the received name into the toolbar title view; the fetch runs only if
 * the network check passes. getDepositPackage shows a shimmer placeholder while the asynchronous
 * call runs. PackageListCallback then either fills the grid or shows the empty text, and on a
 * package click opens DepositActivity with the item's name, icon and note plus that package's own
 * fields.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.DepositPackageAdapter;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.PackageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositPackageActivity extends AppCompatActivity {

    private static final String TAG = DepositPackageActivity.class.getName();

    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;

    private DepositPackageAdapter adapter;
    private TextView contentTv, titleTv;

    private ApiCalling api;

    /**
     * Values read from the launching intent: id selects which packages to fetch, and name, icon
     * and note are handed on to DepositActivity unchanged. Without extras, id stays 0 and the
     * strings stay null.
     */
    private int id;
    private String name, icon, note;

    // below onCreate method for initialisation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_package);

        // The service is built from the application-wide Retrofit instance once per activity
        // creation.
        api = MyApplication.getRetrofit().create(ApiCalling.class);

        // initIntent needs titleTv, so initToolbar must run before it.
        initToolbar();
        initView();
        initIntent();

        // With no connection no request is made, and the views keep the visibility the layout
        // gives them.
        if (Function.checkNetworkConnection(this)) {
            getDepositPackage();
        }

    }

    private void initIntent() {

        if (getIntent().getExtras() != null) {

            // A missing ID extra yields 0, which is then sent as the package query id.
            id = getIntent().getIntExtra("ID", 0);
            name = getIntent().getStringExtra("NAME");
            icon = getIntent().getStringExtra("ICON");
            note = getIntent().getStringExtra("NOTE");

            // Replaces the default add-deposit title set in initToolbar with the chosen item's
            // name.
            titleTv.setText(name);
        }


    }

    // below initToolbar method for initialisation
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.add_deposit));

        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // The listener is built with this activity and the code 2; the static handleBackClick
        // below is how outside code reaches the private back handler.
        backIv.setOnClickListener(new ActivityClickRouter(this, 2));

    }

    /**
     * Static bridge that forwards to the private instance method on the given activity.
     */
    public static void handleBackClick(DepositPackageActivity activity, View v) {
        activity.handleBackClick(v);
    }

    private void handleBackClick(View v) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back behaviour.
        getOnBackPressedDispatcher().onBackPressed();
    }

    // below initView method for initialisation
    private void initView() {

        contentTv = findViewById(R.id.contentTv);
        recyclerView = findViewById(R.id.recyclerView);
        shimmerLayout = findViewById(R.id.shimmerLayout);

    }

    // below method for get deposite package
    private void getDepositPackage() {

        // Hides both the list and the empty text so only the shimmer shows while loading; each
        // response and failure path hides the shimmer again.
        recyclerView.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        // enqueue is asynchronous; on Android, Retrofit delivers the callback on the main thread,
        // so the callback can update views directly.
        Call<PackageModel> call = api.getDepositPackage(id);
        call.enqueue(new PackageListCallback());
    }

    /**
     * Inner, non-static class so the callbacks can reach the activity's views and the name, icon
     * and note fields.
     */
    class PackageListCallback implements Callback<PackageModel> {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onResponse(@NonNull Call<PackageModel> call, @NonNull Response<PackageModel> response) {
            Log.e(TAG, "response=" + response);
            // An unsuccessful response or a null body shows the empty text, as a failure does.
            if (!response.isSuccessful() || response.body() == null) {
                recyclerView.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                return;
            }

            PackageModel model = response.body();
            // The status is read from the response body, not the HTTP code: 200 may show the grid,
            // and every other value, 401 included, shows the empty text.
            switch (model.getStatus()) {
                case 200:
                    // A null list shows the empty text, as another status does.
                    if (model.getData() == null) {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                        break;
                    }

                    List<PackageModel.Data> modelList = model.getData();
                    // The layout manager and adapter are rebuilt on every response rather than
                    // reused.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(DepositPackageActivity.this, 2);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new DepositPackageAdapter(DepositPackageActivity.this, modelList);

                    // A list of zero items, e.g. an empty data array with status 200, leaves the
                    // grid hidden and shows the empty text instead.
                    if (adapter.getItemCount() != 0) {
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        contentTv.setVisibility(View.GONE);

                        // The click listener is built with this callback and the code 1 and is
                        // attached only when there are items.
                        adapter.setOnItemClickListener(new MultiCallbackRouter(this, 1));
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        contentTv.setVisibility(View.VISIBLE);
                    }

                    break;
                case 401:
                default:
                    recyclerView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                    break;
            }
            // Runs after the switch for every status, so the shimmer is hidden whether the grid or
            // the empty text ends up visible.
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
        }

        /**
         * Static bridge to the private click handler on the given callback instance.
         */
        public static void handleItemClick(PackageListCallback callback, View view, PackageModel.Data data, int position) {
            callback.handleItemClick(view, data, position);
        }

        private void handleItemClick(View view, PackageModel.Data data, int position) {

            Intent intent;
            // Every type opens DepositActivity with the same extras, and only type 1 also passes
            // HINT; e.g. type 3 takes the last branch and sends no HINT.
            if (data.getType() == 1) {
                intent = new Intent(DepositPackageActivity.this, DepositActivity.class);
                intent.putExtra("NAME", name);
                intent.putExtra("ICON", icon);
                intent.putExtra("NOTE", note);
                intent.putExtra("ID", data.getId());
                intent.putExtra("TYPE", data.getType());
                intent.putExtra("VALUE", data.getValue());
                intent.putExtra("PRIZE", data.getPrize());
                intent.putExtra("PRIZE_TYPE", data.getPrize_type());
                intent.putExtra("HINT", data.getHint());
            } else if (data.getType() == 2) {
                intent = new Intent(DepositPackageActivity.this, DepositActivity.class);
                intent.putExtra("NAME", name);
                intent.putExtra("ICON", icon);
                intent.putExtra("NOTE", note);
                intent.putExtra("ID", data.getId());
                intent.putExtra("TYPE", data.getType());
                intent.putExtra("VALUE", data.getValue());
                intent.putExtra("PRIZE", data.getPrize());
                intent.putExtra("PRIZE_TYPE", data.getPrize_type());
            } else {
                intent = new Intent(DepositPackageActivity.this, DepositActivity.class);
                intent.putExtra("NAME", name);
                intent.putExtra("ICON", icon);
                intent.putExtra("NOTE", note);
                intent.putExtra("ID", data.getId());
                intent.putExtra("TYPE", data.getType());
                intent.putExtra("VALUE", data.getValue());
                intent.putExtra("PRIZE", data.getPrize());
                intent.putExtra("PRIZE_TYPE", data.getPrize_type());
            }
            // name, icon and note come from the launching intent and are null if it carried no
            // extras.
            startActivity(intent);
        }

        @Override
        public void onFailure(@NonNull Call<PackageModel> call, @NonNull Throwable t) {
            recyclerView.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            Log.e(TAG, "error: " + t.getMessage());
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // makeText.
            Toast.makeText(DepositPackageActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


}
