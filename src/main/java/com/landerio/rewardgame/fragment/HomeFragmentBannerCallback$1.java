package com.landerio.rewardgame.fragment;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.landerio.rewardgame.R;

/**
 * Keeps the fragment's page field in step with the selected banner, so auto-scroll resumes from a
 * manual swipe, and moves the active dot to match.
 */
class HomeFragmentBannerCallback$1 implements ViewPager.OnPageChangeListener{
    final HomeFragmentBannerCallback callback;

    public HomeFragmentBannerCallback$1(HomeFragmentBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrolled(int position, float v, int position1) {
        //
    }

    @Override
    public void onPageSelected(int position) {
        try {
            HomeFragment.setPage(this.callback.homeFragment, position);
            // All dots are reset to inactive first, so only the selected one ends up active.
            for (int i = 0; i < HomeFragment.getDotsCount(this.callback.homeFragment); i++) {
                try {
                    HomeFragment.getDots(this.callback.homeFragment)[i].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.callback.homeFragment), R.drawable.dot_nonactive));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            HomeFragment.getDots(this.callback.homeFragment)[position].setImageDrawable(ContextCompat.getDrawable(HomeFragment.getAttachedActivity(this.callback.homeFragment), R.drawable.dot_active));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //
    }
}
