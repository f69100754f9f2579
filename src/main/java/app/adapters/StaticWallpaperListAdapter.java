package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows the featured static wallpapers of HomeStaticWallpaperFragment. There is no paging, and
 * opening always uses the static URLs.
 */
public class StaticWallpaperListAdapter extends RecyclerView.Adapter<StaticWallpaperListAdapter.StaticWallpaperListViewHolder> {

    public ArrayList<StaticWallapaper> wallpapers;
    public Activity activity;
    public Fragment fragment;

    public StaticWallpaperListAdapter(ArrayList<StaticWallapaper> wallpapers, Activity activity, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public StaticWallpaperListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i2, parent, false);
        return new StaticWallpaperListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaticWallpaperListViewHolder holder, int position) {
        StaticWallapaper wallpaper = wallpapers.get(position);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.C4)
                .error(R.drawable.A4)
                .dontAnimate()
                .priority(Priority.HIGH);

        Glide.with(activity)
                .load(AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                .apply(options)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(v -> handleItemClick(wallpaper));
    }

    /**
     * Handles ad + counter logic, sharing the static launchCounter with the other adapters.
     */
    public final void handleItemClick(StaticWallapaper wallpaper) {
        if (MixDWallpaper.launchCounter >= AppConfig.MODE_COUNT) {
            showAdThenContinue(wallpaper);
        } else {
            MixDWallpaper.launchCounter++;
            openFullWallpaperActivity(wallpaper);
        }
    }

    /**
     * Shows an interstitial, resets the counter if it was shown, then opens the wallpaper.
     */
    public void showAdThenContinue(StaticWallapaper wallpaper) {
        AdManager.showInterstitialAd(activity, new AdManager.InterstitialCallback() {
            @Override
            public void onResult(boolean shown) {
                if (shown) {
                    MixDWallpaper.launchCounter = 0;
                }
                openFullWallpaperActivity(wallpaper);
            }
        });
    }

    public final void openFullWallpaperActivity(StaticWallapaper wallpaper) {
        activity.startActivity(new Intent(activity, FullWallpaperActivity.class)
                .putExtra("thumb", AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                .putExtra("url", AppConfig.STATIC_IMAGE_URL + wallpaper.getImage())
                .putExtra("id", wallpaper.getId()));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class StaticWallpaperListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StaticWallpaperListViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.yb);
        }
    }
}
