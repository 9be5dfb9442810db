/*
 * Handles the banner list response for HomeFragment and changes the fragment's state only through
 * HomeFragment's static accessors. A successful response with status 200 and a non-empty list gets
 * a new adapter, one indicator dot per page, a page listener that tracks the current page, and an
 * auto-scroll timer. An empty list, a non-200 status or a transport failure hides the pager and
 * its card. A non-successful HTTP response or a null body returns without changing visibility.
 * Banner clicks come back through the static onBannerClick.
 */
package com.landerio.rewardgame.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.landerio.rewardgame.R;
import com.landerio.rewardgame.adapter.BannerAdapter;
import com.landerio.rewardgame.model.BannerModel;

import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the banner list. It fills the ViewPager, builds one indicator dot per
 * banner, and starts the auto-scroll timer. It hides the banner area when there is nothing to
 * show.
 */
class HomeFragmentBannerCallback
implements Callback<BannerModel> {
    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the view changes below
     * can run directly.
     */
    final HomeFragment homeFragment;

    public HomeFragmentBannerCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /*
     *
     *
     * On Banner Click, open specific url
     *
     * */
    public static void onBannerClick(HomeFragmentBannerCallback callback, View view, BannerModel.Data item, int position) {
        // The static entry point takes the callback explicitly and forwards to the private
        // instance method.
        callback.onBannerClick(view, item, position);
    }

    private void onBannerClick(View view, BannerModel.Data item, int position) {
        try {
            if (item.getUrl().startsWith("http://") || item.getUrl().startsWith("https://") || item.getUrl().startsWith("www")) {
                this.homeFragment.showAlertDialog(item.getTitle(), item.getUrl(), "CustomTabsIntent");
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<BannerModel> call, @NonNull Throwable t) {
        // A transport or parsing failure hides the whole banner area.
        HomeFragment.getBannerViewPager(this.homeFragment).setVisibility(View.GONE);
        HomeFragment.getBannerCv(this.homeFragment).setVisibility(View.GONE);
    }

    /*
     *
     *
     * Get banner from server
     *
     * */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResponse(@NonNull Call<BannerModel> call, @NonNull Response<BannerModel> response) {
        // Logs the Response object's string form under the fragment's tag.
        Log.i(HomeFragment.getLogTag(), "response=" + response);
        // An unsuccessful HTTP code returns early and, like a null body, leaves the banner views
        // as they were, neither shown nor hidden.
        if (!response.isSuccessful()) {
            return;
        }

        BannerModel bannerModel = response.body();

        if (bannerModel == null) {
            return;
        }
        // This checks the status field inside the body, which is separate from the HTTP code
        // checked above.
        if (bannerModel.getStatus() == 200) {
            List<BannerModel.Data> dataList = bannerModel.getData();
            if (dataList == null) {
                return;
            }

            // A new adapter replaces any earlier one each time a response arrives.
            HomeFragment.setBannerAdapter(this.homeFragment, new BannerAdapter(HomeFragment.getAttachedActivity(this.homeFragment), dataList));

            if (HomeFragment.getBannerAdapter(this.homeFragment).getCount() != 0) {

                // The new adapter is notified and then attached, so the pager reads the new list.
                HomeFragment.getBannerAdapter(this.homeFragment).notifyDataSetChanged();
                HomeFragment.getBannerViewPager(this.homeFragment).setAdapter(HomeFragment.getBannerAdapter(this.homeFragment));

                HomeFragment.getBannerViewPager(this.homeFragment).setVisibility(View.VISIBLE);
                HomeFragment.getBannerCv(this.homeFragment).setVisibility(View.VISIBLE);

                // One dot is created per banner, so dots[i] matches page i.
                HomeFragment.setDotsCount(this.homeFragment, HomeFragment.getBannerAdapter(this.homeFragment).getCount());
                // Sized from the page count, so 3 banners give dots[0] to dots[2].
                HomeFragment.setDots(this.homeFragment, new ImageView[HomeFragment.getDotsCount(this.homeFragment)]);

                for (int i = 0; i < HomeFragment.getDotsCount(this.homeFragment); i++) {
                    try {
                        HomeFragment.getDots(this.homeFragment)[i] = new ImageView(HomeFragment.getAttachedActivity(this.homeFragment));
                        HomeFragment.getDots(this.homeFragment)[i].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.homeFragment), R.drawable.dot_nonactive));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        // These margins are in pixels, not dp.
                        params.setMargins(8, 0, 8, 0);
                        HomeFragment.getBannerDots(this.homeFragment).addView(HomeFragment.getDots(this.homeFragment)[i], params);
                    } catch (Exception e) {
                        // A dot that fails to build is logged and skipped. Its slot stays null,
                        // which the page listener's null catches tolerate.
                        e.printStackTrace();
                    }
                }

                // The first dot starts active to match the ViewPager's initial page 0.
                HomeFragment.getDots(this.homeFragment)[0].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.homeFragment), R.drawable.dot_active));
                HomeFragment.getBannerViewPager(this.homeFragment).addOnPageChangeListener(new BannerPageListener(this));

                // First tick after 2 s, then every 4 s; onResume later replaces this timer with a
                // 5 s interval.
                HomeFragment.setTimer(this.homeFragment, new Timer());
                // Timer runs MyTimerTask on its own background thread. With these values the ticks
                // fall at 2 s, 6 s, 10 s and so on.
                HomeFragment.getTimer(this.homeFragment).scheduleAtFixedRate(
                        this.homeFragment.new MyTimerTask(),
                        2000,
                        4000
                );
            } else {
                // A list that parsed but holds no banners hides the area the same way a failure
                // does.
                HomeFragment.getBannerViewPager(this.homeFragment).setVisibility(View.GONE);
                HomeFragment.getBannerCv(this.homeFragment).setVisibility(View.GONE);
            }
            // The item click listener is set even when the list is empty.
            HomeFragment.getBannerAdapter(this.homeFragment).setOnItemClickListener(new RewardCallbackListener(this, 0));
        } else {
            // Any body status other than 200 hides the banner area.
            HomeFragment.getBannerViewPager(this.homeFragment).setVisibility(View.GONE);
            HomeFragment.getBannerCv(this.homeFragment).setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the fragment's page field in step with the selected banner, so auto-scroll resumes from a
     * manual swipe, and moves the active dot to match.
     */
    static class BannerPageListener implements ViewPager.OnPageChangeListener{
        final HomeFragmentBannerCallback callback;

        public BannerPageListener(HomeFragmentBannerCallback callback) {
            this.callback = callback;
        }

        /**
         * Only page selection matters here; scroll progress is not used.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //
        }

        @Override
        public void onPageSelected(int position) {
            try {
                HomeFragment.setPage(this.callback.homeFragment, position);
                // All dots are reset to inactive first, so only the selected one ends up active.
                for (int i = 0; i < HomeFragment.getDotsCount(this.callback.homeFragment); i++) {
                    try {
                        // This inner catch lets a null dot be skipped without stopping the reset
                        // of the remaining dots.
                        HomeFragment.getDots(this.callback.homeFragment)[i].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.callback.homeFragment), R.drawable.dot_nonactive));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // The position indexes dots directly, which relies on one dot per page. Selecting
                // page 2 of 3 turns dots[0] and dots[1] inactive and dots[2] active.
                HomeFragment.getDots(this.callback.homeFragment)[position].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.callback.homeFragment), R.drawable.dot_active));
            } catch (NullPointerException e) {
                // A missing dots array or a null selected dot is logged, and the indicator is left
                // as it was.
                e.printStackTrace();
            }
        }

        /**
         * Scroll state changes need no handling; the method exists only to complete the listener
         * interface.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            //
        }
    }
}
