/*
 * Shows a two-tab screen, invite and referral history, each backed by a fragment in a ViewPager.
 * The nested adapter keeps fragments and titles in two parallel lists, filled before it is
 * attached. After the TabLayout is linked to the pager, each tab's view is replaced by a custom
 * text view. The toolbar back arrow forwards through a static method to the back-press dispatcher.
 */
package com.landerio.rewardgame.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.fragment.EarningFragment;
import com.landerio.rewardgame.fragment.InviteFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ReferActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ViewPagerAdapter adapter;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);

        //Initialise all Component
        initToolbar();
        initViewPager();
    }

    /**
     * Custom Method
     * Initialize Toolbar with custom title and back button
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTv = toolbar.findViewById(R.id.titleTv);
        titleTv.setText(getString(R.string.refer_earn));
        ImageView backIv = toolbar.findViewById(R.id.backIv);
        // The router gets this activity and the code 9.
        backIv.setOnClickListener(new ActivityClickRouter(this, 9));
    }

    /**
     * Custom Method
     * Initialize ViewPager and pass Fragments
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        createViewPager(viewPager);

        tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per adapter page, so it must run after the adapter is
        // set and before createTabIcons, which needs tabs 0 and 1 to exist.
        tabLayout.setupWithViewPager(viewPager);
        createTabIcons();

    }

    /**
     * Custom Setter Method
     * Set custom views into tab. Now using only text view inside tab
     */
    @SuppressLint("SetTextI18n")
    private void createTabIcons() {
        // Inflated with a null parent, so layout parameters on the XML root are not applied. The
        // cast requires list_item_tab's root to be a TextView.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
        tabOne.setText(getString(R.string.invite_friend));
        // requireNonNull throws if the adapter produced fewer tabs than this index needs.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.list_item_tab, null);
        tabTwo.setText(getString(R.string.referral_history_cap));
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(tabTwo);

    }

    /**
     * Custom Method
     * Initialize ViewPagerAdapter and pass all Fragments
     */
    private void createViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments are added before setAdapter, so the pager reads the final count without
        // needing notifyDataSetChanged.
        adapter.addFrag(new InviteFragment(), getString(R.string.invite_friend));
        adapter.addFrag(new EarningFragment(), getString(R.string.referral_history_cap));
        viewPager.setAdapter(adapter);
    }

    public static class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Index i in both lists is page i. addFrag keeps the two lists the same length.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instance held in the list, so each page always maps to the same fragment
            // object.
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
     * Custom Method
     * Handles back button click action.
     */
    public static void handleBackClick(ReferActivity activity, View v) {
        // Public static entry point that forwards to the private back handler below.
        activity.handleBackClick(v);
    }

    /**
     * Custom Method
     * Handles back button click action.
     */
    private void handleBackClick(View view) {
        // Going through the dispatcher lets any registered back callbacks run first.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
