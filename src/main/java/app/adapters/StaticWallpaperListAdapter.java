package app.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.core.AppConfig;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows the featured static wallpapers of HomeStaticWallpaperFragment. Tapping opens them as
 * QuoteWallpaperAdapter does, through the shared launchCounter, with the static URLs. There is no
 * paging, because home_staticwp is a single list.
 */
public class StaticWallpaperListAdapter extends QuoteWallpaperAdapter {

    public StaticWallpaperListAdapter(ArrayList<StaticWallapaper> wallpapers, Activity activity, Fragment fragment) {
        super(wallpapers, activity, fragment);
    }

    @Override
    public void onBindViewHolder(QuoteWallpaperViewHolder holder, int position) {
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
}
