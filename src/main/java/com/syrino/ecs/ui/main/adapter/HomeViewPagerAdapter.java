/*
 * PagerAdapter that shows a list of image URLs as pages, each inflated from home_image_preview and
 * filled through Glide. instantiateItem wraps the page index onto the list with a modulo, adds the
 * page view to the container and returns that same view as the page key, which isViewFromObject
 * matches by identity and destroyItem removes. Because getItemPosition answers POSITION_NONE,
 * notifyDataSetChanged drops and rebuilds every page, reloading its image.
 */
package com.syrino.ecs.ui.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrino.ecs.R;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {
    ArrayList<String> imageViews;
    Activity mActivity;

    public HomeViewPagerAdapter(ArrayList<String> imageViews, FragmentActivity activity) {
        this.imageViews = imageViews;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {

        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the index into the list; with 3 URLs, position 7 becomes 7 % 3 = 1.
        position=position%imageViews.size();
        View view = View.inflate(mActivity, R.layout.home_image_preview, null);
        ImageView imageView=view.findViewById(R.id.preview_image);
        RequestOptions options=new RequestOptions();
        // With disk caching off, every rebuilt page fetches its URL again; the same drawable fills
        // the slot while loading and on error.
        options.centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.home_backgroud)
                .error(R.drawable.home_backgroud);
        // Uses the application context, so the request follows the app lifecycle rather than the
        // activity's.
        Glide.with(mActivity.getApplicationContext())
                .load(imageViews.get(position))
                .apply(options)
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and re-instantiate every page instead of keeping
        // existing ones.
        return POSITION_NONE;
    }
}
