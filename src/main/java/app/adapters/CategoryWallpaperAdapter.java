/*
 * Turns each CategoryWallPapar in the held list into a category_item row. onCreateViewHolder
 * inflates the row and CategoryViewHolder looks up its image and name views once. onBindViewHolder
 * then fills those views from the item at the position and sets the tap that calls openCategory.
 * The adapter keeps the caller's list rather than a copy, so the count and every bind read that
 * list as it is at the time.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.CategoryWallPapar;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows wallpaper categories with their image and name. Tapping one opens
 * WallpaperCategoryDetailActivity with that category's "id" and "name" extras. No ad or launch
 * counter is involved.
 */
public class CategoryWallpaperAdapter extends RecyclerView.Adapter<CategoryWallpaperAdapter.CategoryViewHolder> {

    /**
     * The caller's list itself, read directly by getItemCount and onBindViewHolder.
     */
    public ArrayList<CategoryWallPapar> categories;
    public Activity activity;

    public CategoryWallpaperAdapter(ArrayList<CategoryWallPapar> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the adding of the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this index stays within 0 to
        // size minus 1.
        CategoryWallPapar category = categories.get(position);
        holder.name.setText(category.getName());

        // The URL is the base plus the file name, so an image "a.jpg" loads from
        // CATEGORY_IMAGE_URL + "a.jpg". C4 shows while loading and A4 if the load fails.
        Glide.with(activity)
                .load(AppConfig.CATEGORY_IMAGE_URL + category.getImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.C4).error(R.drawable.A4))
                .into(holder.image);

        // Each bind replaces the listener with one that captures this position's category, so a
        // recycled row never opens the item it showed before.
        holder.itemView.setOnClickListener(v -> openCategory(category));
    }

    private void openCategory(CategoryWallPapar category) {
        activity.startActivity(new Intent(activity, WallpaperCategoryDetailActivity.class)
                .putExtra("id", category.getId())
                .putExtra("name", category.getName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
