/*
 * Lets the user pick a video through the system document picker, passes its display name and URI
 * to VideoImportTask, and turns the imported result into the app's live wallpaper.
 * onActivityResult handles two round trips: the picker result starts the import, and the
 * live-wallpaper chooser result applies the wallpaper that applyLiveWallpaper stored as pending in
 * LiveWallpaperRegistry. The import task reports back through the ImportListener callbacks, where
 * a path already in the registry is refused with a message.
 */
package app.ui;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import storage.StorageHelper;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.app.mixDWallpaper.liveWallpaper.LiveWallpaperRegistry;
import com.app.mixDWallpaper.liveWallpaper.VideoImportTask;
import com.app.mixDWallpaper.liveWallpaper.WallpaperCard;
import com.google.android.material.snackbar.Snackbar;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Objects;

public class VideoPickerFragment extends Fragment implements VideoImportTask.ImportListener, View.OnClickListener {
    /**
     * These request codes route results in onActivityResult: 3 for the document picker and 7 for
     * the live-wallpaper chooser.
     */
    public static final int REQUEST_PICK_VIDEO = 3;
    public static final int REQUEST_LIVE_WALLPAPER = 7;
    /**
     * This field is static, so every instance of the fragment reads and writes the same value;
     * onClick resets it to an empty string before each pick.
     */
    public static String selectedVideoPath;
    public RelativeLayout root_layout;
    public ImageView pick_video_btn;

    public final void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");


        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);

        startActivityForResult(intent,REQUEST_PICK_VIDEO);
    }

    // Copies the selected video into the app's data directory with a shell cp.
    public final void copySelectedVideo(){
        Log.e("path","setup: "+ selectedVideoPath);


        // Storage is prepared before the copy runs. The cp target is a path relative to the
        // process working directory, and an IOException from exec is only logged.
        StorageHelper.prepareStorage(requireActivity());
        try {
            Runtime.getRuntime().exec(new String[]{"cp", "--", selectedVideoPath, "../data/data/com.app.mixDWallpaper/file.mp4"});
        }catch (IOException e){
            e.printStackTrace();
        }
    }


    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.n0, container, false);

        root_layout  = view.findViewById(R.id.g2);


        pick_video_btn = view.findViewById(R.id.O8);

        // The method reference sends clicks to onClick, which checks the view id before acting.
        pick_video_btn.setOnClickListener(this::onClick);
        return view;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // This early return and the ones below skip the final setPendingWallpaper(null)
                // call, so the pending wallpaper is left unchanged on those paths.
                if (uri == null)
                    return;
                String path = uri.toString();
                String name;
                // A file URI takes its name from the last path segment; any other scheme reads the
                // DISPLAY_NAME column of the first row the content resolver returns.
                if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
                    name = uri.getLastPathSegment();
                }
                else
                {
                    Cursor c = requireActivity().getContentResolver().query(uri, null, null, null, null);
                    if (c == null)
                        return;
                    int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    c.moveToFirst();
                    name = c.getString(nameIndex);
                    c.close();
                }

                // Both the name and the full URI string must be non-empty to start the import. For
                // example, a content URI whose display name is clip.mp4 calls execute with
                // clip.mp4 and that URI string.
                if (name.length() != 0 && path.length() != 0) {
                    Log.e("aaaaaaa", "onActivityResult: "+ name);
                    Log.e("aaaaaaapath", "onActivityResult: "+ path);
                    new VideoImportTask(requireActivity(), this).execute(name, path);
                }
                else
                {
                    Snackbar.make(root_layout, R.string.v1, Snackbar.LENGTH_LONG).show();
                    return;
                }

            }
        }

        else if (requestCode == REQUEST_LIVE_WALLPAPER && resultCode == Activity.RESULT_OK) {
            Log.e("zcxsxvcc", "onActivityResult: heyyy" );
            // The chooser reported success, so the pending wallpaper is applied again. It has to
            // be read here, before it is cleared below.
            Toast.makeText(requireActivity(), getString(R.string.r5), Toast.LENGTH_SHORT).show();
            LiveWallpaperRegistry.applyWallpaper(requireActivity(), LiveWallpaperRegistry.getPendingWallpaper());
        }

        // Runs for every result that gets this far, including cancelled ones and unknown request
        // codes, so the pending wallpaper is dropped afterwards.
        LiveWallpaperRegistry.setPendingWallpaper(null);

    }

    @Override
    public void onImportMessage(String message) {
        if (message != null)
            Snackbar.make(root_layout, message, Snackbar.LENGTH_LONG).show();
    }



    @Override
    public void onWallpaperPicked(String message, @NonNull WallpaperCard wallpaper) {
        // If the new card has the same path as a registered one, a message naming both cards is
        // shown and the method returns without applying anything.
        for (WallpaperCard alreadyExistingWallpaper : LiveWallpaperRegistry.getWallpapers(requireActivity())) {

            if (wallpaper.hasSamePath(alreadyExistingWallpaper)) {
                Snackbar.make(root_layout,
                        String.format(getResources().getString(R.string.f5),
                                alreadyExistingWallpaper.getName(), wallpaper.getName()),
                        Snackbar.LENGTH_LONG).show();
                return;
            }
        }

        applyLiveWallpaper(wallpaper);
        if (message != null)
            Snackbar.make(root_layout, message, Snackbar.LENGTH_LONG).show();
    }

    public void applyLiveWallpaper(@NonNull WallpaperCard wallpaper) {
        // The card is stored as pending first, so that the chooser result handled in
        // onActivityResult can apply it after the user confirms.
        LiveWallpaperRegistry.setPendingWallpaper(wallpaper);

        LiveWallpaperRegistry.applyWallpaper(requireActivity(), wallpaper);
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(requireActivity()).getWallpaperInfo();

        // Both branches launch the system chooser preset to GLWallpaperService with request code
        // 7. When there is no current live wallpaper or it belongs to another package,
        // applyWallpaper is called a second time before launching.
        if (wallpaperInfo == null || !Objects.equals(wallpaperInfo.getPackageName(), requireActivity().getPackageName())) {
            LiveWallpaperRegistry.applyWallpaper(requireActivity(), wallpaper);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(requireActivity(), GLWallpaperService.class));
            startActivityForResult(intent, REQUEST_LIVE_WALLPAPER);
        } else {

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(requireActivity(), GLWallpaperService.class));
            startActivityForResult(intent, REQUEST_LIVE_WALLPAPER);
        }
    }



    @Override
    public void onImportError(String message) {
        // A null message shows nothing.
        if (message != null) {
            Snackbar.make(root_layout, message, Snackbar.LENGTH_LONG).show();
        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.O8){
            selectedVideoPath = "";
            openVideoPicker();
        }
    }
}
