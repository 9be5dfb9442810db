/*
 * Feeds a ViewPager with pages built from a list of BannerModel.Data, each page showing the item's
 * title and an image loaded through Glide. instantiateItem inflates a page, adds it to the pager
 * and returns the view itself as the page key. isViewFromObject and destroyItem both rely on that
 * key. Image taps are wired to a ClickActionListener built with the page position and this
 * adapter, and onItemClicked passes a tap on to the listener set through setOnItemClickListener,
 * if there is one.
 */
package com.landerio.rewardgame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landerio.rewardgame.R;
import com.landerio.rewardgame.model.BannerModel;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    /**
     * Null until setOnItemClickListener is called; taps that come before then are dropped in
     * onItemClicked.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, BannerModel.Data object, int position);
    }
    public Context context;
    public List<BannerModel.Data> dataArrayList;

    public BannerAdapter(Context context, List<BannerModel.Data> dataArrayList) {
        this.context = context;
        this.dataArrayList = dataArrayList;
    }

    @Override
    public int getCount() {
        return dataArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is keyed by its own root view, which is what instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated without a parent and is attached to the pager only at the end of
        // this method.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.list_item_home_banner, null, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        TextView nameTv = view.findViewById(R.id.nameTv);

        nameTv.setText(dataArrayList.get(position).getTitle());

        // The image path loses its first seven characters before it is joined to the storage base.
        // A null image path, or one shorter than seven characters, throws. The exception is caught
        // here, and the page keeps its title but gets no image request.
        try {
            Glide.with(context)
                    .load("https://assets.example/storage//"+dataArrayList.get(position).getImage().substring(7))
                    .apply(new RequestOptions().override(720, 512))
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder_horizontal)
                            .error(R.drawable.placeholder_horizontal)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .apply(RequestOptions.skipMemoryCacheOf(false)))
                    .into(imageView);
        }catch (NullPointerException | StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }


        // Captures this page's position at the time the page is built, together with the code 0
        // and this adapter.
        imageView.setOnClickListener(new ClickActionListener(position,0,this));

        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        // Removes the same view that instantiateItem returned for this page.
        vp.removeView(view);
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Lets ClickActionListener reach the private click handler.
    public static void dispatchItemClick(BannerAdapter adapter, int position, View view) {
        adapter.onItemClicked(position, view);
    }

    private void onItemClicked(int position, View view) {
        // With no listener set the tap is ignored. Otherwise the listener gets the tapped view,
        // the data item at that position and the position.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, dataArrayList.get(position), position);
        }
    }

}
