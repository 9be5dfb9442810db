/*
 * Runs a three-page onboarding pager with a dot indicator and Skip and Next buttons, then opens
 * SplashActivity. PrefManager's first-launch flag decides whether it shows at all; when onboarding
 * was already seen it goes straight to SplashActivity. The page-change listener redraws the dots
 * and switches Next to Start on the last page, and finishing by Skip or by Next on the last page
 * clears the flag so it is not shown again. The pager adapter inflates each page from the layouts
 * array, which is also the source of the page count.
 */
package com.landerio.rewardgame.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.utility.PrefManager;

public class WelcomeActivity extends AppCompatActivity {
    private ViewPager viewPager;

    private LinearLayout dotsLayout;
    /**
     * Page layouts in display order; its length sets the page count, the number of dots and where
     * Next turns into Start.
     */
    private int[] layouts;
    private TextView txtSkip, txtNext;
    private PrefManager prefManager;
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // On the last index the button reads Start and Skip is hidden; moving back restores
            // Next and Skip.
            if (position == layouts.length - 1) {
                txtNext.setText(getString(R.string.start));
                txtSkip.setVisibility(View.GONE);
            } else {
                txtNext.setText(getString(R.string.next));
                txtSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Rebuilds every dot on each call instead of updating the old ones, so the row always matches
     * layouts.length.
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8259;"));
            dots[i].setTextSize(35);
            // Both colour arrays are indexed by the page number, so each must hold at least
            // layouts.length entries or this throws.
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }
        // Guards the empty case, where no dot exists to highlight.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private void changeStatusBarColor() {
        Window window = getWindow();
        // The flag is needed for setStatusBarColor to take effect; the transparent bar lets the
        // pager draw under it with the fullscreen layout flags from onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private int getItem() {
        // Returns the index of the next page, one past the current one.
        return viewPager.getCurrentItem() + 1;
    }

    public static void skipClicked(WelcomeActivity activity, View view) {
        activity.skipClicked(view);
    }

    public static void nextClicked(WelcomeActivity activity, View view) {
        activity.nextClicked(view);
    }

    private void skipClicked(View view) {
        launchHomeScreen();
    }

    private void nextClicked(View view) {
        int current = getItem();
        // On page 0, current is 1, which is less than 3, so the pager moves to page 1; on page 2,
        // current is 3, so the home screen is launched.
        if (current < layouts.length) {
            viewPager.setCurrentItem(current);
        } else {
            launchHomeScreen();
        }
    }

    private void launchHomeScreen() {
        // Clearing the flag first means the next start skips onboarding, whichever button ended
        // it.
        prefManager.setFirstTimeLaunch(false);
        Intent intent = new Intent(WelcomeActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        prefManager = new PrefManager(this);

        // Already onboarded users are sent straight to SplashActivity.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Lets the content lay out behind the status bar, together with the transparent colour set
        // in changeStatusBarColor.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        txtSkip = findViewById(R.id.txtSkip);
        txtNext = findViewById(R.id.txtNext);

        // Must be filled before addBottomDots and before the adapter is set, since both read its
        // length.
        layouts = new int[]{
                R.layout.welcome_screen_1,
                R.layout.welcome_screen_2,
                R.layout.welcome_screen_3};

        addBottomDots(0);
        changeStatusBarColor();

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        txtSkip.setOnClickListener(new WelcomeClickListener(this, 0));
        txtNext.setOnClickListener(new WelcomeClickListener(this, 1));
    }

    public class MyViewPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates without attaching, then adds the page to the container itself, and returns
            // the page view as its key object.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            // The key from instantiateItem is the view itself, so identity is enough to match
            // them.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
