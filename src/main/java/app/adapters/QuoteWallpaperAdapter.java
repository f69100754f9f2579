/*
 * Shows a grid of static wallpapers for StaticWallpaperCategoryFragment and opens the tapped one
 * full screen. Binding loads each thumbnail with Glide and, on the last row, asks the fragment for
 * another page. Taps share the launchCounter interstitial gate with the other adapters before
 * FullWallpaperActivity starts. The activity serves Glide and startActivity, while the fragment is
 * used only for paging and is cast to StaticWallpaperCategoryFragment there.
 */
package app.adapters;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;
import app.ui.StaticWallpaperCategoryFragment;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

public class QuoteWallpaperAdapter extends RecyclerView.Adapter<QuoteWallpaperAdapter.QuoteWallpaperViewHolder> {

    public ArrayList<StaticWallapaper> wallpapers;
    public Activity activity;
    public Fragment fragment;

    public QuoteWallpaperAdapter(ArrayList<StaticWallapaper> wallpapers, Activity activity, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public QuoteWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i2, parent, false);
        return new QuoteWallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteWallpaperViewHolder holder, int position) {
        StaticWallapaper wallpaper = wallpapers.get(position);

        // Unlike the other wallpaper adapters, this chain adds dontTransform() before priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.C4)
                .error(R.drawable.A4)
                .dontAnimate()
                .dontTransform()
                .priority(Priority.HIGH);

        // Every item loads from the static thumbnail base; unlike the other wallpaper adapters,
        // there is no type flag and no live branch.
        Glide.with(activity)
                .load(AppConfig.STATIC_THUMBNAIL_BASE_URL + wallpaper.getThumbnail())
                .apply(options)
                .into(holder.imageView);

        // A fresh listener per bind captures this position's wallpaper, so a recycled row opens
        // what it now shows.
        holder.itemView.setOnClickListener(v -> {
            Log.e("TAG11", "onBindViewHolder: item click here for  next QuoteWallPaperAdapter" );
            onItemClick(wallpaper, v);
        });

        // Load the next page when the last item is bound
        if (position == getItemCount() - 1) {
            // Paging reads the fragment, not the activity: a flag of "1" is cleared, page is
            // raised and loadWallpapers runs, so binding the last row again before the reply
            // starts no second request. A null flag throws.
            if (((StaticWallpaperCategoryFragment) fragment).nextPage.equalsIgnoreCase("1")) {
                ((StaticWallpaperCategoryFragment) fragment).nextPage = "";
                ((StaticWallpaperCategoryFragment) fragment).page++;
                ((StaticWallpaperCategoryFragment) fragment).loadWallpapers();
            }
        }
    }


    private void onItemClick(StaticWallapaper wallpaper, View v) {

        handleItemClick(wallpaper);
    }

    /**
     * Handles ad + counter logic
     */
    public final void handleItemClick(StaticWallapaper wallpaper) {


        // If MODE_COUNT were 3, taps at counts 0, 1 and 2 open directly and raise it to 3, and the
        // fourth tap shows an ad without raising it.
        if (MixDWallpaper.launchCounter >= AppConfig.MODE_COUNT) {
            showAdThenContinue(wallpaper);
        } else {
            MixDWallpaper.launchCounter++;
            openWallpaper(wallpaper);
        }
    }

    // Continues with openWallpaper after the interstitial callback
    private void continueWithWallpaper(StaticWallapaper wallpaper) {
        openWallpaper(wallpaper);
    }

    /**
     * Opens the wallpaper
     */
    public final void openWallpaper(StaticWallapaper wallpaper) {
        // Only forwards, so the direct tap and the post-ad callback both end in
        // openFullWallpaperActivity.
        openFullWallpaperPage(wallpaper);
    }

    public final void openFullWallpaperPage(StaticWallapaper wallpaper) {

        openFullWallpaperActivity(wallpaper);


    }

    /**
     * Shows an interstitial, resets the counter if it was shown, then opens the wallpaper.
     */
    public void showAdThenContinue(StaticWallapaper wallpaper) {
        AdManager.showInterstitialAd(activity,  new AdManager.InterstitialCallback() {
            @Override
            public void onResult(boolean shown) {
                // Reset only on a shown ad; otherwise the next tap meets the threshold again.
                if (shown) {
                    MixDWallpaper.launchCounter = 0;
                }
                // Opens either way, so a failed ad does not block the wallpaper.
                continueWithWallpaper(wallpaper);
            }
        });
    }



    public final void openFullWallpaperActivity(StaticWallapaper wallpaper) {
        // getImage is used as is, with no fallback to the video name as in the other wallpaper
        // adapters, and both extras use the static bases.
        activity.startActivity(new Intent(activity, FullWallpaperActivity.class)
                .putExtra("thumb", AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                .putExtra("url", AppConfig.STATIC_IMAGE_URL + wallpaper.getImage())
                .putExtra("id", wallpaper.getId()));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class QuoteWallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public QuoteWallpaperViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.yb);
        }
    }
}
