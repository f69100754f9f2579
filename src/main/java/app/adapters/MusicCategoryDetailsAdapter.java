/*
 * Lists the songs of one ringtone category by name inside RingtoneDetailsActivity, and drives that
 * activity's nextPage, page and loadMusicList to page through results. A tap passes through the
 * same launchCounter and interstitial gate as the wallpaper adapters and ends in
 * RingtonePerDetailActivity with the song's URL, id and name. The activity given must be a
 * RingtoneDetailsActivity, because the paging check casts to it on the last row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicListDetails;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.RingtoneDetailsActivity;
import com.app.mixDWallpaper.ui.RingtonePerDetailActivity;

import java.util.ArrayList;

public class MusicCategoryDetailsAdapter extends RecyclerView.Adapter<MusicCategoryDetailsAdapter.MusicCategoryDetailsViewHolder> {

    public ArrayList<MusicListDetails> musicDetails;
    public Activity activity;

    /**
     * The caller's list is kept, not copied, so items the activity appends appear after it
     * notifies the adapter.
     */
    public MusicCategoryDetailsAdapter(ArrayList<MusicListDetails> musicDetails, Activity activity) {
        this.musicDetails = musicDetails;
        this.activity = activity;
    }

    @Override
    public MusicCategoryDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.H1, parent, false);
        return new MusicCategoryDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicCategoryDetailsViewHolder holder, int position) {
        MusicListDetails details = musicDetails.get(position);
        // Only the name is shown; the music file name is read later, when the row is opened.
        holder.titleText.setText(details.getName());

        // Set on each bind, so the listener always holds the details now shown in this recycled
        // row.
        holder.itemView.setOnClickListener(v -> {
            Log.e("TAG11", "onBindViewHolder: item click here for  next MusicCategoryDetailsAdapter" );
            onItemClick(details, v);
        });

        // Load the next page when the last item is bound
        if (position == getItemCount() - 1) {
            // A nextPage of "1" bumps page before loadMusicList runs. The flag is cleared until the
            // reply sets it again, so a second bind of the last position before new items arrive
            // loads nothing.
            if (((RingtoneDetailsActivity) activity).nextPage.equalsIgnoreCase("1")) {
                ((RingtoneDetailsActivity) activity).nextPage = "";
                ((RingtoneDetailsActivity) activity).page++;
                ((RingtoneDetailsActivity) activity).loadMusicList();
            }
        }
    }


    private void onItemClick(MusicListDetails details, View v) {

        handleItemClick(details);
    }

    /**
     * Handles ad + counter logic
     */
    public final void handleItemClick(MusicListDetails details) {
        // At or above MODE_COUNT the tap shows an ad and leaves the counter alone; below it, the
        // counter rises by one and the details open straight away.
        if (MixDWallpaper.launchCounter >= AppConfig.MODE_COUNT) {
            showAdThenContinue(details);
        } else {
            MixDWallpaper.launchCounter++;
            openItem(details);
        }
    }

    // Continues with openItem after the interstitial callback
    private void continueWithDetails(MusicListDetails details) {
        openItem(details);
    }

    /**
     * Opens the ringtone details
     */
    public final void openItem(MusicListDetails details) {
        openDetails(details);
    }

    public final void openDetails(MusicListDetails details) {

        openRingtoneDetailsPage(details);

    }

    /**
     * Shows an interstitial, resets the counter if it was shown, then opens the details.
     */
    public void showAdThenContinue(MusicListDetails details) {


        Log.e("displayInterstitial", "displayInterstitial: cjhecl inyersyiitl ads show : " );
        AdManager.showInterstitialAd(activity,  new AdManager.InterstitialCallback() {
            @Override
            public void onResult(boolean shown) {
                // Reset only on a shown ad, so after a failed ad the next tap meets the threshold
                // again.
                if (shown) {
                    MixDWallpaper.launchCounter = 0;
                }
                // Details open in both cases, so navigation does not wait on the ad succeeding.
                continueWithDetails(details);
            }
        });
    }

    public final void openRingtoneDetailsPage(MusicListDetails details) {
        // The url extra is MUSIC_URL with the item's music name appended; id and name pass through
        // as read from the model.
        activity.startActivity(new Intent(activity, RingtonePerDetailActivity.class)
                .putExtra("url", AppConfig.MUSIC_URL + details.getMusic())
                .putExtra("id", details.getId())
                .putExtra("name", details.getName())
        );
    }

    @Override
    public int getItemCount() {
        return musicDetails.size();
    }

    public static class MusicCategoryDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public MusicCategoryDetailsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.Va);
        }
    }
}
