/*
 * Feeds a RecyclerView grid of wallpapers hosted by DownloadViewWPActivity, and reads that
 * activity's selectedType, nextPage and page fields as it binds and opens items. Binding loads
 * each thumbnail with Glide from a static or live base URL, and binding the last row can ask the
 * activity for the next page. A tap goes through handleItemClick, which uses the shared
 * MixDWallpaper.launchCounter to either open FullWallpaperActivity at once or show an interstitial
 * first. The activity passed in must be a DownloadViewWPActivity, since every flag read casts to
 * it.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.DownloadViewWPActivity;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

public class MostWallpaperAdapter
        extends RecyclerView.Adapter<MostWallpaperAdapter.MostWallpaperViewHolder> {

    public ArrayList<StaticWallapaper> wallpapers;
    public Activity activity;


    /**
     * Keeps the caller's list itself rather than a copy, so a page the activity appends to that
     * list shows up here once the adapter is notified.
     */
    public MostWallpaperAdapter(ArrayList<StaticWallapaper> wallpapers,
                                Activity activity) {

        this.wallpapers = wallpapers;
        this.activity = activity;
    }

    @Override
    public MostWallpaperViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i2, parent, false);
        return new MostWallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MostWallpaperViewHolder holder, int position) {

        // A selectedType of "1" selects the static thumbnail and full-size URLs, and any other value
        // selects the live ones. This holds both when binding and when opening.
        StaticWallapaper wallpaper = wallpapers.get(position);

        /* Glide options */
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.C4)
                .error(R.drawable.A4)
                .dontAnimate()
                .priority(Priority.HIGH);

        /* Pick thumbnail base URL by wallpaper type */

        if (((DownloadViewWPActivity) activity).selectedType.equalsIgnoreCase("1")) {
            Log.e("hettt", "onBindViewHolder:  "+AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail() );
            // Glide.with(activity) ties the request to the activity lifecycle, and loading into a
            // recycled ImageView replaces any earlier request on it, so a fast scroll shows no
            // stale thumbnail.
            Glide.with(activity)
                    .load(AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                    .apply(options)
                    .into(holder.thumbnail);
        } else {
            Glide.with(activity)
                    .load(AppConfig.LIVE_THUMBNAIL_URL + wallpaper.getThumbnail())
                    .apply(options)
                    .into(holder.thumbnail);
        }

        // A new listener is set on every bind and captures this position's wallpaper, so a
        // recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            Log.e("TAG11", "onBindViewHolder: item click here for  next MostWallPaperAdapter" );
            onThumbnailClick(wallpaper, v);
        });



        /* Load the next page when the last item is bound */
        if (position == getItemCount() - 1) {
            // Paging runs only when the last position is bound and nextPage is "1". The flag is
            // cleared until the reply sets it again, so a rebind of the last row while that page is
            // loading starts no second load. A null flag throws.
            if (((DownloadViewWPActivity) activity).nextPage.equalsIgnoreCase("1")) {
                    ((DownloadViewWPActivity) activity).nextPage = "";
                    if (((DownloadViewWPActivity) activity).selectedType.equalsIgnoreCase("1")) {
                        ((DownloadViewWPActivity) activity).page++;
                        ((DownloadViewWPActivity) activity).loadStaticWallpapers();
                    } else {
                        ((DownloadViewWPActivity) activity).page++;
                        ((DownloadViewWPActivity) activity).loadLiveWallpapers();
                    }

            }
        }
    }

    private void onThumbnailClick(StaticWallapaper wallpaper, View v) {

        handleItemClick(wallpaper);
    }

    /**
     * Handles ad + counter logic
     */
    public final void handleItemClick(StaticWallapaper wallpaper) {



        // The counter is shared with every adapter that reads MixDWallpaper.launchCounter. At or
        // above AppConfig.MODE_COUNT an interstitial comes first and the counter is not raised. If
        // MODE_COUNT were 3, taps at counts 0, 1 and 2 open directly and leave it at 3, and the
        // fourth tap goes to the ad.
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
        // Both the direct path and the post-ad callback arrive here, and each forwarding step ends
        // in openFullWallpaperFromActivity.
        openWallpaperByMode(wallpaper);
    }

    public final void openWallpaperByMode(StaticWallapaper wallpaper) {

        openFullWallpaperFromActivity(wallpaper);

    }



    /* ===============================
       ACTIVITY NAVIGATION
       =============================== */
    public void openFullWallpaperFromActivity(StaticWallapaper wallpaper) {

        // An empty image name falls back to the video name. The URL base still follows selectedType.
        String fileName = wallpaper.getImage().isEmpty()
                ? wallpaper.getVideo()
                : wallpaper.getImage();

        // The image name must not be null, since isEmpty is called on it above. Each branch sends
        // full URLs as the thumb and url extras and passes the model's id unchanged; only the base
        // constants differ.
        if (((DownloadViewWPActivity) activity).selectedType
                .equalsIgnoreCase("1")) {

            activity.startActivity(
                    new Intent(activity, FullWallpaperActivity.class)
                            .putExtra("thumb",
                                    AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .putExtra("url",
                                    AppConfig.STATIC_IMAGE_URL + fileName)
                            .putExtra("id", wallpaper.getId())
            );

        } else {

            activity.startActivity(
                    new Intent(activity, FullWallpaperActivity.class)
                            .putExtra("thumb",
                                    AppConfig.LIVE_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .putExtra("url",
                                    AppConfig.LIVE_IMAGE_URL + fileName)
                            .putExtra("id", wallpaper.getId())
            );
        }
    }

    /**
     * Shows an interstitial, resets the counter if it was shown, then opens the wallpaper.
     */
    public void showAdThenContinue(StaticWallapaper wallpaper) {
        // The callback captures this wallpaper, so the item opened is the one tapped even if the
        // list changes before onResult runs.
        AdManager.showInterstitialAd(activity,  new AdManager.InterstitialCallback() {
            @Override
            public void onResult(boolean shown) {
                // Reset only when the ad was shown; otherwise the counter stays at or above
                // MODE_COUNT and the next tap tries an ad again.
                if (shown) {
                    MixDWallpaper.launchCounter = 0;
                }
                // The wallpaper opens whether or not the ad showed, so a failed ad does not block
                // navigation.
                continueWithWallpaper(wallpaper);
            }
        });
    }



    @Override
    public int getItemCount() {
        // Reads the size of the shared list, so the last-row paging check moves forward as pages
        // are appended.
        return wallpapers.size();
    }

    public static class MostWallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, overlay;
        public CardView cardView;

        public MostWallpaperViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.yb);
            overlay = itemView.findViewById(R.id.M3);
            cardView = itemView.findViewById(R.id.q1);
        }
    }
}
