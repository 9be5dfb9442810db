/*
 * Shows the account's transaction history as a tabbed pager, with coin and ticket totals fetched
 * from the server above it. onCreate inflates the layout, builds the API client, wires the
 * toolbar, looks up the total views, reads the optional TYPE extra and then builds the pager and
 * its tabs. The AppConstant.depositActivity and rewardActivity flags decide whether the pager has
 * two, three or four pages, and createViewPager and createTabIcons must branch on them the same
 * way. The totals are requested in onCreate and again in onResume, each time only when
 * Function.checkNetworkConnection passes.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landerio.rewardgame.MyApplication;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.api.ApiCalling;
import com.landerio.rewardgame.fragment.CoinsFragment;
import com.landerio.rewardgame.fragment.DepositFragment;
import com.landerio.rewardgame.fragment.RedeemFragment;
import com.landerio.rewardgame.fragment.TicketsFragment;
import com.landerio.rewardgame.helper.AppConstant;
import com.landerio.rewardgame.helper.Function;
import com.landerio.rewardgame.model.UserRewardModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountHistoryActivity extends AppCompatActivity {
    private static final String TAG = AccountHistoryActivity.class.getName();
    public ViewPagerAdapter adapter;
    public ViewPager viewPager;
    private TabLayout tabLayout;
    public RelativeLayout coinRl, ticketRl;

    private ApiCalling api;

    /**
     * Selects the page the pager opens on. createViewPager compares it with the tab title strings,
     * and any value that matches none of them falls back to page 0.
     */
    private String type = "COIN";

    /**
     * The per-source amounts from the last successful fetch; totCoin and totTicket are the sums
     * written into coinTv and ticketTv.
     */
    private int depositCoin, wonCoin, bonusCoin, depositTicket, wonTicket, bonusTicket, totCoin, totTicket;
    private TextView coinTv, ticketTv;

    public static String getTag() {
        return TAG;
    }

    /**
     * Replaces each tab's default view with an inflated list_item_tab TextView. The branches
     * mirror createViewPager, because getTabAt returns null for an index past the last page and
     * requireNonNull would then throw; with only depositActivity == 1 there are three pages, so
     * index 3 is never touched.
     */
    @SuppressLint("SetTextI18n")
    private void createTabIcons() {
        if (AppConstant.depositActivity == 1 && AppConstant.rewardActivity == 1) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabOne.setText(getString(R.string.coins_cap));
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabTwo.setText(getString(R.string.tickets_cap));
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabTwo);

            TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabThree.setText(getString(R.string.deposit_cap));
            Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(tabThree);

            TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabFour.setText(getString(R.string.redeem_cap));
            Objects.requireNonNull(tabLayout.getTabAt(3)).setCustomView(tabFour);
        } else if (AppConstant.depositActivity == 1) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabOne.setText(getString(R.string.coins_cap));
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabTwo.setText(getString(R.string.tickets_cap));
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabTwo);

            TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabThree.setText(getString(R.string.deposit_cap));
            Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(tabThree);
        } else if (AppConstant.rewardActivity == 1) {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabOne.setText(getString(R.string.coins_cap));
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabTwo.setText(getString(R.string.tickets_cap));
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabTwo);

            TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabThree.setText(getString(R.string.redeem_cap));
            Objects.requireNonNull(tabLayout.getTabAt(2)).setCustomView(tabThree);
        } else {
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabOne.setText(getString(R.string.coins_cap));
            Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);

            TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
            tabTwo.setText(getString(R.string.tickets_cap));
            Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabTwo);
        }
    }

    /**
     * Adds pages in a fixed order (Coins, Tickets, then Deposit and/or Redeem) and adds all of
     * them before setAdapter. A page's index therefore depends on the flags: with only
     * rewardActivity == 1, a type equal to the redeem title opens index 2, not 3.
     */
    private void createViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        if (AppConstant.depositActivity == 1 && AppConstant.rewardActivity == 1) {
            adapter.addFrag(new CoinsFragment(), getString(R.string.coins_cap));
            adapter.addFrag(new TicketsFragment(), getString(R.string.tickets_cap));
            adapter.addFrag(new DepositFragment(), getString(R.string.deposit_cap));
            adapter.addFrag(new RedeemFragment(), getString(R.string.redeem_cap));

            viewPager.setAdapter(adapter);

            if (type.equals(getString(R.string.coins_cap))) {
                viewPager.setCurrentItem(0);
            } else if (type.equals(getString(R.string.tickets_cap))) {
                viewPager.setCurrentItem(1);
            } else if (type.equals(getString(R.string.deposit_cap))) {
                viewPager.setCurrentItem(2);
            } else if (type.equals(getString(R.string.redeem_cap))) {
                viewPager.setCurrentItem(3);
            } else
                viewPager.setCurrentItem(0);
        } else if (AppConstant.depositActivity == 1) {
            adapter.addFrag(new CoinsFragment(), getString(R.string.coins_cap));
            adapter.addFrag(new TicketsFragment(), getString(R.string.tickets_cap));
            adapter.addFrag(new DepositFragment(), getString(R.string.deposit_cap));
            viewPager.setAdapter(adapter);

            if (type.equals(getString(R.string.coins_cap))) {
                viewPager.setCurrentItem(0);
            } else if (type.equals(getString(R.string.tickets_cap))) {
                viewPager.setCurrentItem(1);
            } else if (type.equals(getString(R.string.deposit_cap))) {
                viewPager.setCurrentItem(2);
            }  else
                viewPager.setCurrentItem(0);
        } else if (AppConstant.rewardActivity == 1) {
            adapter.addFrag(new CoinsFragment(), getString(R.string.coins_cap));
            adapter.addFrag(new TicketsFragment(), getString(R.string.tickets_cap));
            adapter.addFrag(new RedeemFragment(), getString(R.string.redeem_cap));
            viewPager.setAdapter(adapter);

            if (type.equals(getString(R.string.coins_cap))) {
                viewPager.setCurrentItem(0);
            } else if (type.equals(getString(R.string.tickets_cap))) {
                viewPager.setCurrentItem(1);
            } else if (type.equals(getString(R.string.redeem_cap))) {
                viewPager.setCurrentItem(2);
            }  else
                viewPager.setCurrentItem(0);
        } else {
            adapter.addFrag(new CoinsFragment(), getString(R.string.coins_cap));
            adapter.addFrag(new TicketsFragment(), getString(R.string.tickets_cap));
            viewPager.setAdapter(adapter);

            if (type.equals(getString(R.string.coins_cap))) {
                viewPager.setCurrentItem(0);
            } else if (type.equals(getString(R.string.tickets_cap))) {
                viewPager.setCurrentItem(1);
            } else
                viewPager.setCurrentItem(0);
        }
    }

    /**
     * Keeps two parallel lists where entry i of each describes page i, and addFrag appends to both
     * so they stay in step. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach
     * the resumed state, while the others stop at started.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fetches the reward breakdown asynchronously. Retrofit on Android runs the callback on the
     * main thread, so the TextViews can be updated directly. A status other than 200, or missing
     * data, shows "0" for both totals. An unsuccessful HTTP response or a null body leaves the
     * previous text unchanged.
     */
    private void getUserRewards() {
        api.getUserReward().enqueue(new Callback<UserRewardModel>() {
            @Override
            public void onResponse(@NonNull Call<UserRewardModel> call, @NonNull Response<UserRewardModel> response) {
                if (response.isSuccessful()) {
                    UserRewardModel model = response.body();
                    if (model != null) {
                        if (model.getStatus() == 200 && model.getData() != null) {
                            UserRewardModel.Data data = model.getData();

                            depositCoin = data.getDeposit_coin();
                            wonCoin = data.getWon_coin();
                            bonusCoin = data.getBonus_coin();
                            // For example, deposit 10, won 5 and bonus 3 give a total of 18, which
                            // is shown as "18". The ticket total is summed the same way.
                            totCoin = depositCoin + wonCoin + bonusCoin;
                            depositTicket = data.getDeposit_ticket();
                            wonTicket = data.getWon_ticket();
                            bonusTicket = data.getBonus_ticket();
                            totTicket = depositTicket + wonTicket + bonusTicket;
                            coinTv.setText(String.valueOf(totCoin));
                            ticketTv.setText(String.valueOf(totTicket));
                        } else {
                            coinTv.setText("0");
                            ticketTv.setText("0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserRewardModel> call, @NonNull Throwable t) {
                // A transport or conversion failure leaves the totals as they were and only logs
                // and toasts the message. Because of the "" prefix, a null message shows as
                // "null".
                Log.e(TAG, "error: " + t.getMessage());
                Toast.makeText(AccountHistoryActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the default "COIN" unless the launching Intent carries a TYPE extra. It must run
     * before initViewPager, which reads type to choose the start page.
     */
    private void initIntent() {
        if (getIntent().getStringExtra("TYPE") != null) {
            type = getIntent().getStringExtra("TYPE");
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        ImageView backIv = toolbar.findViewById(R.id.backIv);

        // The asserts only check when assertions are enabled. Otherwise a missing titleTv or
        // backIv surfaces as a NullPointerException on the next line.
        assert titleTv != null;
        titleTv.setText(getString(R.string.transactions));
        assert backIv != null;
        // The click listener is an ActivityClickRouter built with this activity and the index 0.
        backIv.setOnClickListener(new ActivityClickRouter(this, 0));
    }

    /**
     * A static bridge that lets code outside the class reach the private handler, given an
     * activity reference.
     */
    public static void onBackClick(AccountHistoryActivity activity, View v) {
        activity.onBackClick(v);
    }

    /**
     * Going through the OnBackPressedDispatcher lets any registered back callbacks run before the
     * default behaviour, which finishes the activity.
     */
    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void initView() {
        coinRl = findViewById(R.id.coinRl);
        ticketRl = findViewById(R.id.ticketRl);
        coinTv = findViewById(R.id.coinTv);
        ticketTv = findViewById(R.id.ticketTv);
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter's page titles. That is why
     * createViewPager runs before it and createTabIcons after it, since custom tab views set
     * earlier would be discarded. The offscreen limit keeps up to two pages on each side of the
     * current page alive.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);
        createViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();
    }

    /**
     * initView must come before the fetch, because the callback writes into coinTv and ticketTv.
     * initIntent must come before initViewPager so that type is set when the start page is chosen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_history);

        api = MyApplication.getRetrofit().create(ApiCalling.class);
        initToolbar();
        initView();
        initIntent();
        initViewPager();

        if (Function.checkNetworkConnection(this)) {
            getUserRewards();
        }
    }

    /**
     * This also runs right after onCreate on the first start, so a fresh launch sends two total
     * requests. Later returns to the screen refresh the totals.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Function.checkNetworkConnection(this)) {
            getUserRewards();
        }
    }
}
