/*
 * Backs a wallpaper grid that can be hosted by a StaticWallpaperFragment, a LiveWallpaperFragment
 * or a WallpaperCategoryDetailActivity. The source field picks the host: "frag", the default kept
 * by the fragment constructor, reads the fragment, and any other value casts the activity to
 * WallpaperCategoryDetailActivity. From that host the adapter reads a type flag to choose static
 * or live thumbnail and full-size URLs. It reads the paging flags to load the next page when the
 * last row binds. Taps go through the shared launchCounter interstitial gate before
 * FullWallpaperActivity opens.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;
import app.ui.LiveWallpaperFragment;
import app.ui.StaticWallpaperFragment;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

public class StaticWallpaperAdapter
        extends RecyclerView.Adapter<StaticWallpaperAdapter.StaticWallpaperViewHolder> {

    /**
     * The caller's list itself is kept, so a page the host appends appears once the adapter is
     * notified.
     */
    public ArrayList<StaticWallapaper> wallpapers;
    public Activity activity;
    /**
     * Null when built with the source constructor; read only while source is "frag".
     */
    public Fragment fragment;
    /**
     * Compared ignoring case, so "FRAG" also selects the fragment branches.
     */
    public String source = "frag";

    /**
     * Fragment host: source stays "frag". The fragment should be a StaticWallpaperFragment or
     * LiveWallpaperFragment. Any other fragment binds no thumbnail, never pages, and opens with
     * the live URLs.
     */
    public StaticWallpaperAdapter(ArrayList<StaticWallapaper> wallpapers,
                                  Activity activity,
                                  Fragment fragment) {

        this.wallpapers = wallpapers;
        this.activity = activity;
        this.fragment = fragment;
    }
    /**
     * Activity host: fragment stays null, and any source other than "frag" makes binding, paging
     * and opening cast activity to WallpaperCategoryDetailActivity. Passing "frag" here leaves no
     * host to read, so thumbnails and paging are skipped.
     */
    public StaticWallpaperAdapter(ArrayList<StaticWallapaper> wallpapers,
                                  Activity activity,
                                  String source) {

        this.wallpapers = wallpapers;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public StaticWallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself; the same tile
        // layout serves the other wallpaper adapters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i2, parent, false);
        return new StaticWallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaticWallpaperViewHolder holder, int position) {

        // Options are rebuilt on every bind: the placeholder shows while loading, the error
        // drawable replaces a failed load, and dontAnimate turns off Glide's load animation.
        StaticWallapaper wallpaper = wallpapers.get(position);

        /* Glide options */
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.C4)
                .error(R.drawable.A4)
                .dontAnimate()
                .priority(Priority.HIGH);

        /* Pick thumbnail base URL by source and type */
        if (source.equalsIgnoreCase("frag")){
            if (fragment instanceof StaticWallpaperFragment) {
                // StaticWallpaperFragment decides by selectedType: "1" in any case gives the
                // static thumbnail base, any other value gives the live one, and a null value
                // throws.
                if (((StaticWallpaperFragment) fragment).selectedType.equalsIgnoreCase("1")){


                    Glide.with(activity)
                            .load(AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);

                }else {
                    Glide.with(activity)
                            .load(AppConfig.LIVE_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                }

            } else if (fragment instanceof LiveWallpaperFragment){

                // LiveWallpaperFragment decides by currentTab instead, with the same rule: "1"
                // means static, anything else means live.
                if (((LiveWallpaperFragment) fragment).currentTab.equalsIgnoreCase("1")) {
                    Glide.with(activity)
                            .load(AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                }else {
                    Glide.with(activity)
                            .load(AppConfig.LIVE_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);

                }
            }

        }else {


            // Any non-"frag" source lands here, so the activity must be a
            // WallpaperCategoryDetailActivity; its selectedType picks the base by the same rule.
            if (((WallpaperCategoryDetailActivity) activity).selectedType.equalsIgnoreCase("1")){
                Log.e("hettt", "onBindViewHolder:  "+AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail() );
                Glide.with(activity)
                        .load(AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                        .apply(options)
                        .into(holder.thumbnail);

            }else {
                Glide.with(activity)
                        .load(AppConfig.LIVE_THUMBNAIL_URL + wallpaper.getThumbnail())
                        .apply(options)
                        .into(holder.thumbnail);
            }

        }


        // A fresh listener per bind captures this position's wallpaper, so a recycled row opens
        // the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            Log.e("TAG11", "onBindViewHolder: item click here for  next MainWallpaperAdapter" );
            onThumbnailClick(wallpaper, v);
        });

        /* Load the next page when the last item is bound */
        if (source.equalsIgnoreCase("frag")){
            if (fragment instanceof StaticWallpaperFragment) {
                // Binding the last position, for example position 19 of 20 items, bumps the page
                // and loads more while the flag is "1". The flag is cleared until the reply sets it
                // again, so binding that position again before the list grows loads nothing.
                if (position == getItemCount() - 1) {
                    if (((StaticWallpaperFragment) fragment).nextPage.equalsIgnoreCase("1")) {
                        ((StaticWallpaperFragment) fragment).nextPage = "";
                        ((StaticWallpaperFragment) fragment).page++;
                        ((StaticWallpaperFragment) fragment).loadWallpapers();
                    }
                }
            } else if (fragment instanceof LiveWallpaperFragment) {
                // LiveWallpaperFragment pages through currentPage and loadLiveWallpapers instead
                // of page and loadWallpapers, with the same clear-before-load rule for nextPage.
                if (position == getItemCount() - 1) {
                    if (((LiveWallpaperFragment) fragment).nextPage.equalsIgnoreCase("1")) {
                        ((LiveWallpaperFragment) fragment).nextPage = "";
                        ((LiveWallpaperFragment) fragment).currentPage++;
                        ((LiveWallpaperFragment) fragment).loadLiveWallpapers();
                    }
                }
            }
        }else {

            if (position == getItemCount() - 1) {
                // The page is incremented before either loader runs. The selectedType decides
                // which loader fetches the next page.
                if (((WallpaperCategoryDetailActivity) activity).nextPage.equalsIgnoreCase("1")) {
                    ((WallpaperCategoryDetailActivity) activity).nextPage = "";
                    if (((WallpaperCategoryDetailActivity) activity).selectedType.equalsIgnoreCase("1")) {
                        ((WallpaperCategoryDetailActivity) activity).page++;
                        ((WallpaperCategoryDetailActivity) activity).loadStaticWallpapers();
                    } else {
                        ((WallpaperCategoryDetailActivity) activity).page++;
                        ((WallpaperCategoryDetailActivity) activity).loadLiveWallpapers();
                    }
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

        Log.e("navigationWithAd", "navigationWithAd: check click here : true" );

        // The counter is shared with the other adapters. At or above MODE_COUNT the interstitial
        // comes first and the counter is left alone. If MODE_COUNT were 3, taps at counts 0, 1 and
        // 2 open directly and leave it at 3, and the fourth tap goes to the ad.
        if (MixDWallpaper.launchCounter >= AppConfig.MODE_COUNT) {
            showAdThenContinue(wallpaper);
        } else {
            // Raised before opening, so this tap already counts when the next tap is checked.
            MixDWallpaper.launchCounter++;
            openWallpaper(wallpaper);
        }
    }

    // Continues with openWallpaper after the interstitial callback
    private void continueWithWallpaper(StaticWallapaper wallpaper) {
        openWallpaper(wallpaper);
    }

    /**
     * Selects correct navigation by source
     */
    public final void openWallpaper(StaticWallapaper wallpaper) {
        // Both the direct tap and the post-ad callback come through here to the source-based
        // choice.
        openWallpaperByMode(wallpaper);
    }

    /**
     * Opens the wallpaper from a fragment or from the category activity
     */
    public final void openWallpaperByMode(StaticWallapaper wallpaper) {

        // Uses the same source test as binding, so a tap picks the URL bases the thumbnail came
        // from, as long as the host's flag has not changed since the bind.
        if (source.equalsIgnoreCase("frag")) {

            Log.e("navigationCheck", "navigation: + click here : 11   " );

            openFullWallpaperFromFragment(wallpaper);

        } else {

            Log.e("navigationCheck", "navigation: + click here : 22 " );

            openFullWallpaperFromActivity(wallpaper);

        }
    }
    /* ===============================
       FRAGMENT NAVIGATION
       =============================== */
    public void openFullWallpaperFromFragment(StaticWallapaper wallpaper) {

        // An empty image name falls back to the video name; a null one throws on isEmpty.
        String fileName = wallpaper.getImage().isEmpty()
                                    ? wallpaper.getVideo()
                                    : wallpaper.getImage();

        // The URL base follows the same flags as the thumbnail in onBindViewHolder: selectedType
        // "1" or currentTab "1" gives the static URLs. Every other host gets the live URLs.
        if (fragment instanceof StaticWallpaperFragment ? ((StaticWallpaperFragment) fragment).selectedType.equalsIgnoreCase("1")
                : fragment instanceof LiveWallpaperFragment && ((LiveWallpaperFragment) fragment).currentTab.equalsIgnoreCase("1")) {
            Log.e("checlClick", "homeDispl: click check  111" );
            // Static branch: thumb and url join the static bases with the thumbnail and the chosen
            // file name, and id passes through from the model.
            activity.startActivity(
                    new Intent(activity, FullWallpaperActivity.class)
                            .putExtra("thumb",
                                    AppConfig.STATIC_THUMBNAIL_URL + wallpaper.getThumbnail())
                            .putExtra("url",
                                    AppConfig.STATIC_IMAGE_URL + fileName)
                            .putExtra("id", wallpaper.getId())
            );
        } else {
            Log.e("checlClick", "homeDispl: click check  222" );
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
    /* ===============================
       ACTIVITY NAVIGATION
       =============================== */
    public void openFullWallpaperFromActivity(StaticWallapaper wallpaper) {

        // Same image-or-video choice as the fragment path; this path needs activity to be a
        // WallpaperCategoryDetailActivity for the cast below.
        String fileName = wallpaper.getImage().isEmpty()
                ? wallpaper.getVideo()
                : wallpaper.getImage();

        // A selectedType of "1" gives static URLs here, matching the thumbnail choice in
        // onBindViewHolder.
        if (((WallpaperCategoryDetailActivity) activity).selectedType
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



        Log.e("displayInterstitial", "displayInterstitial: cjhecl inyersyiitl ads show : " );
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
                // Opens whether or not the ad showed, so a failed ad does not block navigation.
                continueWithWallpaper(wallpaper);
            }
        });
    }



    @Override
    public int getItemCount() {
        // Size of the shared list, so the last-row paging test moves forward as pages are
        // appended.
        return wallpapers.size();
    }

    /**
     * Views are found once when the holder is created, so binding does no lookups.
     */
    public static class StaticWallpaperViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, overlay;
        public CardView cardView;

        public StaticWallpaperViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.yb);
            overlay = itemView.findViewById(R.id.M3);
            cardView = itemView.findViewById(R.id.q1);
        }
    }
}
