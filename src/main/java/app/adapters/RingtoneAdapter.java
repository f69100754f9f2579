/*
 * Lists music categories by name and opens RingtoneDetailsActivity for the tapped one, passing its
 * id and name as extras. There is no ad gate and no paging; the list is shown as given.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicCategory;
import com.app.mixDWallpaper.ui.RingtoneDetailsActivity;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

    public ArrayList<MusicCategory> categories;
    public Context context;

    public RingtoneAdapter(ArrayList<MusicCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.A0, parent, false);
        return new RingtoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, int position) {
        // getName is shown as is; a null name leaves the TextView empty.
        holder.title.setText(categories.get(position).getName());

        // The lambda captures the bound position and reads categories again on tap, so the extras
        // come from whatever item sits at that index then.
        holder.itemView.setOnClickListener(v -> openRingtoneDetails(position, v));

    }

    private void openRingtoneDetails(int position, View v) {
        // id and name are read from the same list entry, so both extras describe one category.
        context.startActivity(new Intent(context, RingtoneDetailsActivity.class)
                .putExtra("id", categories.get(position).getId())
                .putExtra("name", categories.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CardView cardView;

        public RingtoneViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Va);

        }
    }
}
