/*
 * Builds a fresh ImageView for each page the ViewPager asks for, loads that page's URL into it
 * with Glide and adds it to the container. It removes the view again when the pager drops the
 * page. The view itself serves as the page's key object.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-size image page per URL for FullWallpaperActivity's ViewPager.
 */
public class WallpaperPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<String> urls;

    public WallpaperPagerAdapter(Activity activity, ArrayList<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view it added, so comparing by identity matches a page to
        // its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(urls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
