/*
 * Shows one wallpaper whose full URL, thumbnail URL and id come from the intent; a URL containing
 * ".mp4" is handled as a live video and anything else as a static image. onCreate builds the
 * server action URLs, reports a view, and then either downloads and loops the video or shows the
 * thumbnail in a ViewPager. The live button sends a download action, and handleDownloadResponse
 * either imports the saved video as a live wallpaper or loads the full bitmap and offers home or
 * lock screen. The download button saves the image file after a rewarded ad. isVideoReady,
 * savedVideoPath and downloadedBitmap carry state across these asynchronous steps.
 */
package com.app.mixDWallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import app.adapters.WallpaperPagerAdapter;
import app.ads.AdManager;
import app.network.ApiRequestTask;
import app.network.ResponseListener;
import app.core.AppConfig;
import app.core.AppUtils;
import storage.StorageHelper;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.app.mixDWallpaper.liveWallpaper.LiveWallpaperRegistry;
import com.app.mixDWallpaper.liveWallpaper.VideoImportTask;
import com.app.mixDWallpaper.liveWallpaper.WallpaperCard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.snackbar.Snackbar;

import g7.Downloader;
import g7.DownloadConfig;
import g7.DownloadProgress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Implements three callback roles: ResponseListener receives the results of the ApiRequestTask
 * calls, VideoImportTask.ImportListener receives the results of importing a video as a live
 * wallpaper card, and View.OnClickListener handles the four views registered in bindViews.
 */
public class FullWallpaperActivity extends AppCompatActivity implements ResponseListener, VideoImportTask.ImportListener, View.OnClickListener {

    /**
     * Items handed to the pager adapter. onCreate adds exactly one entry: the video URL when the
     * wallpaper is a video, otherwise the thumbnail URL.
     */
    public ArrayList<String> displayItems = new ArrayList<>();
    public ArrayList<String> alternateItems = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extras "url", "thumb" and "id". Two tests on them steer
     * the whole screen: wallpaperUrl containing ".mp4" means video, and thumbUrl containing
     * AppConfig.STATIC_THUMBNAIL_URL selects the static action endpoints rather than the live
     * ones.
     */
    public String wallpaperUrl = "", thumbUrl = "", wallpaperId = "";
    public ImageView backButton;
    public ImageView posterImage;
    public LinearLayout liveButton;
    public ViewPager viewPager;
    public CircleIndicator pageIndicator;
    public WallpaperPagerAdapter pagerAdapter;
    public VideoView videoView;
    public RelativeLayout videoLayout, overlayLayout, bottomLayout;
    public RelativeLayout rootLayout;
    public ImageView likeImage;
    public ProgressBar progressBar;
    public TextClock clock;
    public TextView dateText;
    /**
     * favoriteState is 0 until the like icon is tapped and then flips between 1 and 0 on each tap.
     * overlayState is 0 while the overlay is visible and 1 while a tap has hidden it.
     */
    public int favoriteState = 0, overlayState = 0;
    public RelativeLayout adLoadingLayout;
    /**
     * onResponse tells responses apart by comparing the request URL with these strings, so each
     * must stay identical to the URL it was sent with.
     */
    public String likeStaticUrl = "", viewStaticUrl = "", downloadStaticUrl = "", likeLiveUrl = "", viewLiveUrl = "", downloadLiveUrl = "";
    /**
     * Request codes matched in onActivityResult. PICK_FILE_REQUEST is for a video picked from
     * another app, and LIVE_WALLPAPER_REQUEST is for the system live wallpaper screen opened by
     * applyLiveWallpaper.
     */
    public static final int PICK_FILE_REQUEST = 3;
    public static final int LIVE_WALLPAPER_REQUEST = 7;
    /**
     * handleSelectedUri sets this just before startLiveWallpaperTask reads it, so
     * startLiveWallpaperTask must only run after a URI has been stored here.
     */
    public Uri selectedUri;
    public String selectedUriString = "";
    /**
     * Empty until a video download finishes, then the absolute path of the local file. A non-empty
     * value makes onResume reload the video and lets handleDownloadResponse reuse the file instead
     * of downloading it again.
     */
    public String savedVideoPath = "";
    public LinearLayout downloadLayout, optionsLayout;
    public boolean isPlaying;
    public WallpaperManager wallpaperManager;
    public InputStream downloadedStream;
    /**
     * Filled by the Glide callback in handleDownloadResponse before the set-wallpaper dialog
     * opens. HomeScreenWallpaperTask and LockScreenWallpaperTask read it from this field, so they
     * rely on that load having finished.
     */
    public Bitmap downloadedBitmap;

    public static Bitmap currentBitmap;
    public InterstitialAd interstitialAd;
    public Dialog noNetworkDialog;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. onCreate sets it true for an image and false for a video, which it becomes true for
     * only when the MediaPlayer is prepared. It gates the live button and the download button.
     */
    public static boolean isVideoReady = false;
    public androidx.appcompat.app.AlertDialog alertDialog = null;
    public RewardedAd rewardedAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);

        //get data from intent
        thumbUrl = getIntent().getStringExtra("thumb");
        wallpaperUrl = getIntent().getStringExtra("url");
        wallpaperId = getIntent().getStringExtra("id");


        initDownloader(); //this is used for download video or wallpaper

        // These URLs must exist before sendViewAction and every later request, because onResponse
        // identifies a reply by comparing its tag with them. For id 42 the static like URL is
        // BASE_URL followed by action_static_wp?id=42&action=like; the live one uses
        // action_live_wp instead.
        likeStaticUrl = AppConfig.BASE_URL + "action_static_wp?id=" + wallpaperId + "&action=like";
        likeLiveUrl = AppConfig.BASE_URL + "action_live_wp?id=" + wallpaperId + "&action=like";

        viewStaticUrl = AppConfig.BASE_URL + "action_static_wp?id=" + wallpaperId + "&action=view";
        downloadStaticUrl = AppConfig.BASE_URL + "action_static_wp?id=" + wallpaperId + "&action=download";

        viewLiveUrl = AppConfig.BASE_URL + "action_live_wp?id=" + wallpaperId + "&action=view";
        downloadLiveUrl = AppConfig.BASE_URL + "action_live_wp?id=" + wallpaperId + "&action=download";

        //call a action for view
        sendViewAction();

        Log.e("urlll", "onCreate: " + wallpaperUrl);
        Log.e("thumb", "onCreate: " + thumbUrl);
        // Kept on the activity because the home and lock screen tasks reach the manager through
        // this field.
        wallpaperManager = WallpaperManager.getInstance(FullWallpaperActivity.this);


        //find views and set click listeners
        bindViews();


        // bindViews has already run, which both branches need because they touch views. An
        // exception in either branch is printed, and the screen keeps whatever was set up before
        // it.
        try {
            // Any URL containing ".mp4", even in its query part, takes the video branch.
            // isVideoReady is reset to false here because the static flag may still be true from
            // an earlier screen. The image download button is hidden for videos.
            if (wallpaperUrl.contains(".mp4")) {
                Log.e("checkUrl", "onCreate: check is url are mp4");
                isVideoReady = false;
                downloadLayout.setVisibility(View.GONE);
                displayItems.add(wallpaperUrl);
                alternateItems.add(thumbUrl);
                alternateItems.add(thumbUrl);

                //check permission before download the video
                if (!AppUtils.checkPermissions(this)) {
                    // Without storage permission, the progress is dismissed and permission is
                    // requested; the request callback starts the download once every permission is
                    // granted.
                    AppUtils.dismissProgress();
                    requestStoragePermissions(this);
                } else {
                    //Its a video and download the video
                    startVideoDownload(false);
                }

                // The thumbnail acts as a poster until the video file has downloaded;
                // onDownloadComplete then hides it and shows the VideoView.
                Glide.with(this).load(thumbUrl).into(posterImage);

                videoLayout.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);

                pagerAdapter = new WallpaperPagerAdapter(this, displayItems);
                viewPager.setAdapter(pagerAdapter);
                pageIndicator.setViewPager(viewPager);
            } else {
                Log.e("checkUrl", "onCreate: check is url are mp4");
                // An image needs no preparation, so it is marked ready at once, which also clears
                // a false value left by an earlier video screen. Only the thumbnail is shown here;
                // the full-resolution URL is fetched only by the download and set-wallpaper paths.
                isVideoReady = true;
                downloadLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Download wallpaper for HD quality", Toast.LENGTH_SHORT).show();
                alternateItems.add(wallpaperUrl);
                displayItems.add(thumbUrl);
                videoLayout.setVisibility(View.GONE);

                pagerAdapter = new WallpaperPagerAdapter(this, displayItems);
                viewPager.setAdapter(pagerAdapter);
                pageIndicator.setViewPager(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //ViewPager logic for display wallpaper
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("htrh", "onPageScrolled: " + position + positionOffset + positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("htrh", "onPageScrollStateChanged: " + (state));
            }

            @Override
            public void onPageSelected(int position) {
                // The page only matters for a video: page 1 shows the loader layout and any other
                // page hides it.
                if (wallpaperUrl.contains(".mp4")) {
                    try {
                        if (position == 1) {
                            adLoadingLayout.setVisibility(View.VISIBLE);
                        } else {
                            adLoadingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("htrh", "onPageSelected: " + position);

            }
        });

        //Tap gesture handling to toggle the overlay
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            private int threshold = 50; // max movement in pixels that still counts as a tap
            private float startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        // A tap is an UP that lands strictly within 50 pixels of the DOWN on both
                        // axes. A DOWN at (100, 200) with an UP at (140, 230) toggles the overlay.
                        // An UP at (150, 200) does not, because 100 + 50 > 150 is false.
                        boolean isWithinX = (startX + threshold > event.getX()) && (startX - threshold < event.getX());
                        boolean isWithinY = (startY + threshold > event.getY()) && (startY - threshold < event.getY());
                        if (isWithinX && isWithinY) {

                            // beginDelayedTransition is called before the visibility change so the
                            // change animates as an 800 ms fade limited to the overlay view.
                            // Reversing that order would make the overlay appear or vanish without
                            // the fade.
                            if (overlayState == 0) {
                                ViewGroup root = findViewById(R.id.full_container);
                                Transition transition = new androidx.transition.Fade();
                                transition.setDuration(800);
                                transition.addTarget(R.id.full_green_overlay);
                                TransitionManager.beginDelayedTransition(root, transition);
                                overlayState = 1;
                                overlayLayout.setVisibility(View.GONE);
                            } else {
                                ViewGroup root = findViewById(R.id.full_container);
                                Transition transition = new androidx.transition.Fade();
                                transition.setDuration(800);
                                transition.addTarget(R.id.full_green_overlay);
                                TransitionManager.beginDelayedTransition(root, transition);
                                overlayLayout.setVisibility(View.VISIBLE);
                                overlayState = 0;
                            }
                        }

                        // Returning false for every action leaves the events to the ViewPager, so
                        // swiping still works while taps toggle the overlay.
                        return false;
                    default:
                        return false;

                }
            }
        });

        //Show date and time
        String formattedTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // The date text uses the full weekday name, a two-digit day and the full month name in the
        // device locale. The clock text is set once from the same moment.
        String formattedDate = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(new Date());

        clock.getFormat12Hour();
        clock.setText(formattedTime);
        dateText.setText(formattedDate);

    }

    // Basic onClick handlers
    private void onCloseClick(View view) {
        // The close icon only dismisses the dialog when the network is back. Because the dialog is
        // not cancelable, it otherwise stays on screen.
        if (AppUtils.isNetworkConnected(this))
            noNetworkDialog.dismiss();
    }

    /**
     * These eight empty static methods are passed as method references for the start, pause,
     * cancel and progress listeners. The onDownload ones go to startVideoDownload and the
     * onTransfer ones to downloadLiveWallpaperVideo.
     */
    public static void onDownloadStart() {
    }

    public static void onDownloadPause() {
    }

    public static void onDownloadCancel() {
    }

    public static void onDownloadProgress(DownloadProgress progress) {
    }

    public static void onTransferStart() {
    }

    public static void onTransferPause() {
    }

    public static void onTransferCancel() {
    }

    public static void onTransferProgress(DownloadProgress progress) {
    }

    public static void cancelDialogClick(final Dialog dialog, View view) {
        // Cancel closes the dialog without touching the wallpaper or downloadedBitmap.
        dialog.cancel();
    }

    /**
     * The dialog closes and the toast appears first. The lock-screen task is posted on this
     * thread's Handler to run 50 ms later, and a failure inside it is only printed.
     */
    private void setLockScreenWallpaper(Dialog dialog, View view) {
        dialog.dismiss();
        Toast.makeText(this, getString(R.string.wallpaper_applied), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new LockScreenWallpaperTask(this), 50);
    }

    /**
     * Follows the same order as the lock-screen option but posts HomeScreenWallpaperTask, which
     * sets the home screen only.
     */
    private void setHomeScreenWallpaper(Dialog dialog, View view) {
        Toast.makeText(this, getString(R.string.wallpaper_applied), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        new Handler().postDelayed(new HomeScreenWallpaperTask(this), 50);
    }

    /**
     * Static entry point that LockScreenWallpaperTask uses to reach writeWallpaperStream.
     */
    public static void applyWallpaperStream(FullWallpaperActivity activity, WallpaperManager wallpaperManager, Bitmap bitmap) {
        activity.writeWallpaperStream(wallpaperManager, bitmap);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and passes the bytes to setStream
     * with FLAG_LOCK, so only the lock screen changes. The null crop hint uses the whole image,
     * and false keeps it out of backup.
     */
    public final void writeWallpaperStream(WallpaperManager wallpaperManager, Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            ByteArrayInputStream bs = new ByteArrayInputStream(bos.toByteArray());
            Log.e("123456", "run: " + bs);
            wallpaperManager.setStream(bs, null, false, WallpaperManager.FLAG_LOCK);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a local video file to a MediaStore content URI by querying the row whose DATA column
     * equals the absolute path. A match returns EXTERNAL_CONTENT_URI plus the row id, so id 57
     * ends in /57. With no match, an existing file gets a new row holding its path and the URI
     * from insert is returned, while a missing file returns null. The cursor is closed on each
     * path.
     */
    public static Uri getVideoUriForFile(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = MediaStore.Video.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{filePath};
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        }
    }

    /**
     * Passes the card to setPendingWallpaper, applies it, then opens the system live wallpaper
     * screen for GLWallpaperService with LIVE_WALLPAPER_REQUEST. If the current wallpaper is not
     * from this package (getWallpaperInfo is null for a static one), the card is applied a second
     * time first. Both branches open the same screen, and onActivityResult applies the pending
     * card again on RESULT_OK.
     */
    public void applyLiveWallpaper(@NonNull WallpaperCard card) {
        LiveWallpaperRegistry.setPendingWallpaper(card);
        LiveWallpaperRegistry.applyWallpaper(FullWallpaperActivity.this, card);
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (wallpaperInfo == null || !Objects.equals(wallpaperInfo.getPackageName(), getPackageName())) {
            LiveWallpaperRegistry.applyWallpaper(FullWallpaperActivity.this, card);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, GLWallpaperService.class));
            startActivityForResult(intent, LIVE_WALLPAPER_REQUEST);

        } else {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, GLWallpaperService.class));
            startActivityForResult(intent, LIVE_WALLPAPER_REQUEST);

        }
    }

    // Function to request storage permissions
    public final void requestStoragePermissions(final Activity activity) {
        // PermissionX asks for AppConfig.STORAGE_PERMISSIONS and shows an explanation dialog when
        // it reports one is needed. The progress is dismissed in both callbacks. Only full success
        // starts the video download; a denial ends here with nothing further.
        com.permissionx.guolindev.PermissionX.init((FragmentActivity) activity).permissions(AppConfig.STORAGE_PERMISSIONS).onExplainRequestReason(new com.permissionx.guolindev.callback.ExplainReasonCallback() {
            @Override
            public void onExplainReason(com.permissionx.guolindev.request.ExplainScope scope, List<String> permissions) {
                AppUtils.dismissProgress();
                scope.showRequestReasonDialog(permissions, "Core fundamental are based on these permissions", "OK", "Cancel");
            }
        }).request(new com.permissionx.guolindev.callback.RequestCallback() {
            @Override
            public void onResult(boolean success, List<String> permissions, List<String> deniedPermissions) {
                AppUtils.dismissProgress();
                if (success) {
                    startVideoDownload(false);
                }
            }
        });
    }

    //create method for convert bitmap to inputStreem
    public InputStream bitmapToPngStream(Bitmap bitmap) {
        // PNG is lossless, so the quality argument 0 is ignored and the whole bitmap is kept. The
        // bytes are wrapped in an in-memory stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        byte[] byteArray = out.toByteArray();
        return new ByteArrayInputStream(byteArray);
    }

    //init for download images and videos
    public void initDownloader() {
        //this is then use for download images and videos
        Downloader.initialize(this);

        // config
        DownloadConfig config = DownloadConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        // onCreate calls this before any download starts. The second configuration keeps the
        // database enabled and adds 30 000 ms read and connect timeouts.
        Downloader.initializeWithConfig(this, config);

        config = DownloadConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build();
        Downloader.initializeWithConfig(this, config);

    }


    //show dialog for set home screen and lock screen wallpaper
    public void showSetWallpaperDialog() {
        Log.e("setWallpapar--->", "setWallpapar: ");

        // The dialog is not cancelable, so only its three options close it. The home and lock
        // options read downloadedBitmap, which handleDownloadResponse sets just before calling
        // this method.
        View dialogView = getLayoutInflater().inflate(R.layout.set_wallpapar_dialog, null);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false); // not responsive for oustside touch
        dialog.setContentView(dialogView);

        TextView cancelText = dialogView.findViewById(R.id.tv_cancel);
        TextView homeScreenText = dialogView.findViewById(R.id.tv_home_screen);
        TextView lockScreenText = dialogView.findViewById(R.id.tv_lock_screen);


        //this is click listeners
        cancelText.setOnClickListener(v -> cancelDialogClick(dialog, v));
        lockScreenText.setOnClickListener(v -> setLockScreenWallpaper(dialog, v));
        homeScreenText.setOnClickListener(v -> setHomeScreenWallpaper(dialog, v));

        // Dismisses the progress that handleDownloadResponse showed while the full bitmap was
        // loading.
        AppUtils.dismissProgress();

        dialog.show();
    }

    public final void showRewardAdDialog() {
        // Opened by the download button. Tapping watch shows the loading layout and asks AdManager
        // for a rewarded ad, and the dialog closes on the result. Only a rewarded result runs
        // downloadStaticWallpaper; otherwise an error toast appears. Cancel just closes the
        // dialog.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title
        dialog.setCancelable(false); // not responsive for oustside touch
        dialog.setContentView(R.layout.watch_ad_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView watchAddButton = dialog.findViewById(R.id.buttonWatchAd);
        TextView cencelButton = dialog.findViewById(R.id.buttonCencelAd);
        LinearLayout loadingLayout = dialog.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);


        watchAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingLayout.setVisibility(View.VISIBLE);

                AdManager.loadRewardedAd(FullWallpaperActivity.this, "FullWallpaperActivity", new AdManager.RewardCallback() {
                    @Override
                    public void onResult(boolean rewarded) {
                        loadingLayout.setVisibility(View.GONE);
                        dialog.dismiss();
                        Log.e("downloadClick", "onRewardAdsComplate: reward response: 22 " + rewarded);
                        if (rewarded) {
                            downloadStaticWallpaper();
                        } else {
                            Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        cencelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    //OnClickListener
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        // Dispatches on the ids of the four views registered in bindViews; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.full_back_icon:
                onBackPressed();
                break;
            case R.id.full_like_icon:
                // The first tap sends the like request and sets favoriteState at once, but the
                // icon turns on only when handleLikeResponse sees a successful reply. The next tap
                // resets the icon to the off drawable locally, and no request is sent for it.
                if (favoriteState == 0) {
                    sendLikeAction();
                    favoriteState = 1;
                } else {
                    Glide.with(FullWallpaperActivity.this).load("").placeholder(R.drawable.home_off_icon).into(likeImage);
                    favoriteState = 0;
                }
                break;
            case R.id.full_live_button:
                Log.e("error", isVideoReady + "");
                // Ignored until the wallpaper is ready, which for a video means the player has
                // been prepared. Otherwise it starts the server download action, whose reply leads
                // to applying the wallpaper.
                if (isVideoReady) {
                    sendDownloadAction();
                }
                break;
            case R.id.download_layout:
                //if permission not granted
                if (!AppUtils.checkPermissions(FullWallpaperActivity.this)) {
                    // Without permission, the tap only requests it, so the user must tap again
                    // after granting. With permission and a ready wallpaper, the rewarded-ad
                    // dialog opens.
                    AppUtils.requestPermissions(FullWallpaperActivity.this);
                } else {
                    //permission granted
                    Log.e("downloadClick", "onRewardAdsComplate: reward response: 11 " + isVideoReady);
                    if (isVideoReady) {
                        showRewardAdDialog();
                    }
                }
                break;
        }
    }

    //THIS IS USE FOR CALL A VIEW API FOR STATIC AND LIVE WALLPAPAR
    public void sendViewAction() {
        try {
            // Offline, the request is skipped and a toast plus the no-network dialog appear.
            // Online, the thumbnail test chooses the static or live view URL, and the reply
            // reaches onResponse.
            if (AppUtils.isNetworkConnected(this)) {
                if (thumbUrl.contains(AppConfig.STATIC_THUMBNAIL_URL)) {
                    new ApiRequestTask(FullWallpaperActivity.this, viewStaticUrl, AppConfig.HTTP_METHOD, this);
                } else {
                    new ApiRequestTask(FullWallpaperActivity.this, viewLiveUrl, AppConfig.HTTP_METHOD, this);
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                showNoNetworkDialog();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, String tag) {
        // The same thumbnail test used when sending decides which set of URLs a tag is compared
        // against, so a reply only matches URLs of its own kind, ignoring case. View replies only
        // dismiss the progress. Like replies go to handleLikeResponse, and download replies go to
        // handleDownloadResponse, which manages the progress itself. A tag matching none is
        // ignored.
        if (thumbUrl.contains(AppConfig.STATIC_THUMBNAIL_URL)) {
            if (tag.equalsIgnoreCase(likeStaticUrl)) {
                AppUtils.dismissProgress();
                handleLikeResponse(response);
            }
            if (tag.equalsIgnoreCase(viewStaticUrl)) {
                AppUtils.dismissProgress();

            }
            if (tag.equalsIgnoreCase(downloadStaticUrl)) {
                handleDownloadResponse(response);
            }
        } else {
            if (tag.equalsIgnoreCase(likeLiveUrl)) {
                AppUtils.dismissProgress();
                handleLikeResponse(response);
            }
            if (tag.equalsIgnoreCase(viewLiveUrl)) {
                AppUtils.dismissProgress();

            }
            if (tag.equalsIgnoreCase(downloadLiveUrl)) {
                handleDownloadResponse(response);
            }
        }
    }

    @Override
    public void onError(String message, String tag) {
        // Every failed request, whatever its tag, dismisses the progress and shows the same server
        // error toast.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(this, this.getResources().getString(R.string.server_error));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onImportMessage(String message) {
        // Null messages are ignored; any other message appears as a long Snackbar on the root
        // layout.
        if (message != null) {
            Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }


    public void startLiveWallpaperTask(String displayName) {
        // Reads selectedUri, so handleSelectedUri must store it first. The import always passes
        // the name "liveWallpapar.mp4" together with the URI string.
        selectedUriString = selectedUri.toString();
        Log.e("asdsdadadsadsadsadsad", "wp: " + selectedUri.toString());
        VideoImportTask task  = new VideoImportTask(this, this);
        task.execute("liveWallpapar.mp4", selectedUri.toString());
    }

    //handle call back
    @Override
    public void onWallpaperPicked(String message, @NonNull WallpaperCard card) {
        // Scans the cards held by LiveWallpaperRegistry. If one has the same path as the new card,
        // a Snackbar names both and the card is not applied. Otherwise the card is applied and any
        // non-null message is shown.
        for (WallpaperCard added : LiveWallpaperRegistry.getWallpapers(this)) {
            if (card.hasSamePath(added)) {
                Snackbar.make(rootLayout, String.format(getResources().getString(R.string.wallpaper_already_added), added.getName(), card.getName()), Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        applyLiveWallpaper(card);
        if (message != null) {
            Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImportError(String message) {
        // Like onImportMessage, a null message is dropped and any other is shown as a long
        // Snackbar.
        if (message != null) {
            Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
        }
    }

    //this is use for download videos
    public void startVideoDownload(boolean isWallpaperSet) {
        Log.e("checlProgressStart", "downloadApiTask: progress start 07");
        // Shows progress, then downloads wallpaperUrl into DOWNLOAD_DIR/VideoWallpaper, creating
        // the folder if needed. The file name is "Video", then the current time in milliseconds,
        // then ".mp4", so each call writes a new file rather than overwriting an earlier one.
        AppUtils.showProgress(this);
        String fileUrl = AppConfig.DOWNLOAD_DIR;

        File mediaStorageDir = new File(fileUrl + "/VideoWallpaper");
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();
        String fileName = "Video" + System.currentTimeMillis() + ".mp4";
        Downloader.download(wallpaperUrl, mediaStorageDir.getAbsolutePath(), fileName)

                // listener started,pause,cancel
                .build().setOnStartListener(FullWallpaperActivity::onDownloadStart)
                .setOnPauseListener(FullWallpaperActivity::onDownloadPause)
                .setOnCancelListener(FullWallpaperActivity::onDownloadCancel)
                .setOnProgressListener(FullWallpaperActivity::onDownloadProgress)

                .start(new g7.DownloadListener() {
                    @Override
                    public void onError(g7.DownloadError error) {
                        AppUtils.dismissProgress();
                        Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "onError: " + error.toString());
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onDownloadComplete() {
                        // The local path is stored in savedVideoPath, which later lets
                        // handleDownloadResponse import this file and onResume replay it. The
                        // poster is then swapped for the VideoView.
                        AppUtils.dismissProgress();
                        Log.e("TAG", "onDownloadComplete: " + mediaStorageDir.getAbsolutePath() + "/" + (fileName));
                        videoView.setVideoURI(Uri.parse(mediaStorageDir.getAbsolutePath() + "/" + (fileName)));
                        savedVideoPath = mediaStorageDir.getAbsolutePath() + "/" + fileName;
                        videoView.start();
                        posterImage.setVisibility(View.GONE);

                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                Log.e("aaaa", "onPrepared: ");

                                // For a video, isVideoReady is set only after preparation, so the
                                // buttons stay inactive until playback can start.
                                mediaPlayer.setLooping(true);
                                AppUtils.dismissProgress();
                                progressBar.setVisibility(View.GONE);
                                isVideoReady = true;

                            }
                        });
                        videoView.setVisibility(View.VISIBLE);
                    }
                });


    }

    //CALL BACK AFTER TAKE A VIDEO FROM THE SELECTED APP
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            Log.e("asdsddfgdfgadsad", "wp: " + data.getData());
        }
        // A video picked from another app. takePersistableUriPermission keeps read access to the
        // URI after this result. A file: URI takes its last path segment as the name; other URIs
        // read DISPLAY_NAME through a query, returning early on a null URI or cursor. An empty
        // name or URI string shows an error Snackbar instead of importing.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedUri = data.getData();
                if (selectedUri == null) return;
                getContentResolver().takePersistableUriPermission(selectedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String uriString = selectedUri.toString();
                String displayName = null;
                if (Objects.equals(selectedUri.getScheme(), ContentResolver.SCHEME_FILE)) {
                    displayName = selectedUri.getLastPathSegment();
                } else {
                    Cursor cursor = getContentResolver().query(selectedUri, null, null, null, null);
                    if (cursor == null) return;
                    int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    cursor.moveToFirst();
                    displayName = cursor.getString(columnIndex);
                    cursor.close();
                }
                if (displayName.length() == 0 || uriString.length() == 0) {
                    Snackbar.make(rootLayout, R.string.invalid_video_file, Snackbar.LENGTH_LONG).show();
                    return;
                }
                Log.e("AddCardTask", "onActivityResult: " + displayName + "     " + uriString);
                VideoImportTask task = new VideoImportTask(this, this);
                task.execute(displayName, uriString);
            }
            LiveWallpaperRegistry.setPendingWallpaper(null);
        } else if (requestCode == LIVE_WALLPAPER_REQUEST && resultCode == RESULT_OK) {
            Log.e("zcxsxvcc", "onActivityResult: heyyy");
            Toast.makeText(this, getString(R.string.wallpaper_applied), Toast.LENGTH_SHORT).show();
            LiveWallpaperRegistry.applyWallpaper(FullWallpaperActivity.this, LiveWallpaperRegistry.getPendingWallpaper());
        }
        LiveWallpaperRegistry.setPendingWallpaper(null);
    }

    //HANDLE THE SELECTED VIDEO URI
    public Uri handleSelectedUri(Uri selectedUri) {
        Log.e("zxcvbnm", "getUriFromFile: " + selectedUri);
        Log.e("selectedphoto", "" + Uri.fromFile(new File(savedVideoPath)));
        String[] components = selectedUri.toString().split("/");
        String displayName = components[components.length - 1];
        this.selectedUri = selectedUri;
        startLiveWallpaperTask(displayName);
        return selectedUri;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 starts the video download; other codes are ignored.
        switch (requestCode) {
            case 1:
                startVideoDownload(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Once a video has been saved, each resume reloads it from savedVideoPath, starts it
            // and hides the poster. The prepared listener loops playback and marks the wallpaper
            // ready again. Before the first download completes the path is empty and nothing
            // happens.
            if (!savedVideoPath.equalsIgnoreCase("")) {
                Log.e("checkUrl", "onResume: checl video url load in video view :" + savedVideoPath);
                videoView.setVideoURI(Uri.parse(savedVideoPath));
                videoView.start();
                posterImage.setVisibility(View.GONE);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("aaaa", "onPrepared: ");
                        mediaPlayer.setLooping(true);
                        AppUtils.dismissProgress();
                        progressBar.setVisibility(View.INVISIBLE);
                        isVideoReady = true;

                    }
                });
                videoView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //NETWORK DIALOG
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showNoNetworkDialog() {
        // Builds a new dialog on each call and keeps it in noNetworkDialog, which onCloseClick
        // dismisses. Back presses and outside taps cannot cancel it, so the close icon is the only
        // way out. The status bar colour is changed as well.
        noNetworkDialog = new Dialog(this, R.style.DialogTheme);
        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noNetworkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = AppUtils.inflateFullScreenView(this, R.layout.no_network);
        noNetworkDialog.setContentView(view);
        noNetworkDialog.setCanceledOnTouchOutside(false);
        noNetworkDialog.setCancelable(false);
        noNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));

        ImageView closeIcon = noNetworkDialog.findViewById(R.id.history_close_icon);
        closeIcon.setOnClickListener(FullWallpaperActivity.this::onCloseClick);

        noNetworkDialog.show();
    }

    //SEND _LIKE ACTION FOR STATIC AND LIVE WALL
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void sendLikeAction() {
        // Uses the same network check and static-or-live choice as sendViewAction; onResponse
        // matches the reply against the like URLs.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                if (thumbUrl.contains(AppConfig.STATIC_THUMBNAIL_URL)) {
                    new ApiRequestTask(FullWallpaperActivity.this, likeStaticUrl, AppConfig.HTTP_METHOD, this);
                } else {
                    new ApiRequestTask(FullWallpaperActivity.this, likeLiveUrl, AppConfig.HTTP_METHOD, this);
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                showNoNetworkDialog();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    //SEND ACTION FOR DOWNLOAD THE WALLPAPAR
    public void sendDownloadAction() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                if (thumbUrl.contains(AppConfig.STATIC_THUMBNAIL_URL)) {
                    Log.e("error", "static");
                    Log.e("checlProgressStart", "downloadApiTask: progress start 01 ");
                    // The progress shown before each request is left for handleDownloadResponse or
                    // onError to dismiss.
                    AppUtils.showProgress(this);
                    new ApiRequestTask(FullWallpaperActivity.this, downloadStaticUrl, AppConfig.HTTP_METHOD, this);
                } else {
                    Log.e("checlProgressStart", "downloadApiTask: progress start 02");
                    AppUtils.showProgress(this);
                    Log.e("error", "live" + downloadLiveUrl);
                    new ApiRequestTask(FullWallpaperActivity.this, downloadLiveUrl, AppConfig.HTTP_METHOD, this);
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet_connection));
                showNoNetworkDialog();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    //DOWNLOAD STATIC WALLPAPAR
    public void downloadStaticWallpaper() {
        // Saves the full image into DOWNLOAD_DIR under the text after the last "/" of
        // wallpaperUrl, so ".../wp/abc.jpg" becomes "abc.jpg". If a file with that name already
        // exists, the method stops with a toast and downloads nothing.
        File file = new File(AppConfig.DOWNLOAD_DIR);

        // Create the download folder if it doesn't exist
        if (!file.exists()) {
            file.mkdirs();
            Log.e("downloadWall", "downloadStaticWallpaperAndSave: create folder for download image : " + file.exists());
        }

        Log.e("downloadWall", "downloadStaticWallpaperAndSave: URL for download image : " + wallpaperUrl);
        String imageName = wallpaperUrl.substring(wallpaperUrl.lastIndexOf("/") + 1);
        Log.e("fname---->", "downloadStaticWallpaperAndSave: " + imageName);

        File target = new File(file, imageName);
        Log.e("downloadWall", "downloadStaticWallpaperAndSave: image paht for download : " + imageName);
        if (target.exists()) {
            Toast.makeText(this, "Download is downloaded.", Toast.LENGTH_SHORT).show();
            return;
        }

        //enable progress bar
        Log.e("checlProgressStart", "downloadApiTask: progress start 06");
        AppUtils.showProgress(FullWallpaperActivity.this);

        Downloader.download(wallpaperUrl, file.getAbsolutePath(), imageName)

                // listener started,pause,cancel
                .build().setOnStartListener(new g7.OnStartListener() {
                    @Override
                    public void onStart() {

                    }
                })
                .setOnPauseListener(new g7.OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new g7.OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new g7.OnProgressListener() {
                    @Override
                    public void onProgress(DownloadProgress progress) {

                    }
                })

                .start(new g7.DownloadListener() {
                    @Override
                    public void onError(g7.DownloadError error) {
                        AppUtils.dismissProgress();
                        Log.e("downloadWall", "onError: error for download wallpaper : " + error);
                        Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onDownloadComplete() {
                        AppUtils.dismissProgress();
                        // The media scan registers the saved file with MediaStore so gallery apps
                        // can list it; the completion callback is empty.
                        MediaScannerConnection.scanFile(FullWallpaperActivity.this, new String[]{target.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // Scanner completed
                            }
                        });
                        Log.e("downloadWall", " download wallpaper Success : ");
                        Toast.makeText(FullWallpaperActivity.this, "Download successfully.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //BIND VIEWS
    public void bindViews() {
        //find view binding
        backButton = findViewById(R.id.full_back_icon);
        likeImage = findViewById(R.id.full_like_icon);
        videoLayout = findViewById(R.id.full_video_layout);
        posterImage = findViewById(R.id.full_thumb_view);
        videoView = findViewById(R.id.full_video_view);
        rootLayout = findViewById(R.id.full_container);
        progressBar = findViewById(R.id.likeProgressBar);
        clock = findViewById(R.id.food_clock);
        dateText = findViewById(R.id.txtDate);
        adLoadingLayout = findViewById(R.id.full_loader_animation);
        downloadLayout = findViewById(R.id.download_layout);
        viewPager = findViewById(R.id.full_view_pager);
        pageIndicator = findViewById(R.id.full_dots_indicator);
        overlayLayout = findViewById(R.id.full_green_overlay);
        bottomLayout = findViewById(R.id.full_bottom_layout);
        liveButton = findViewById(R.id.full_live_button);

        // Registers this activity as the click listener of the four views that onClick handles.
        // bindViews must run after setContentView, or findViewById returns null.
        backButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    //DOWNLOAD VIDEOS
    public void downloadLiveWallpaperVideo() {
        Log.e("checlProgressStart", "downloadApiTask: progress start 05");
        // Downloads wallpaperUrl as liveWallpapar.mp4 into a directory named Video inside
        // saved_images under the public Music folder. An existing entry named Video is deleted
        // first; File.delete removes only a file or an empty directory.
        AppUtils.showProgress(this);
        String fileUrl = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC).toString();
        File mediaStorageDir = new File(fileUrl + "/saved_images");
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();
        new Random().nextInt(10000);
        File fname = new File(mediaStorageDir, "Video");
        if (fname.exists()) fname.delete();

        Downloader.download(wallpaperUrl, fname.getAbsolutePath(), "liveWallpapar.mp4")

                // listener started,pause,cancel
                .build().setOnStartListener(FullWallpaperActivity::onTransferStart)
                .setOnPauseListener(FullWallpaperActivity::onTransferPause)
                .setOnCancelListener(FullWallpaperActivity::onTransferCancel)
                .setOnProgressListener(FullWallpaperActivity::onTransferProgress)

                .start(new g7.DownloadListener() {
                    @Override
                    public void onError(g7.DownloadError error) {
                        Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        AppUtils.dismissProgress();
                        Log.e("TAG", "onError: " + error.toString());
                    }

                    @Override
                    public void onDownloadComplete() {
                        // After the download, the saved path becomes savedVideoPath and goes
                        // through getVideoUriForFile to handleSelectedUri, which starts the live
                        // wallpaper import. A failure to start the cp command is only printed.
                        AppUtils.dismissProgress();
                        StorageHelper.prepareStorage(FullWallpaperActivity.this);

                        try {
                            Runtime.getRuntime().exec("cp " + fname + "/liveWallpapar.mp4 ../data/data/com.app.mixDWallpaper/file.mp4");
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // As with a video saved by startVideoDownload: keep the path and import it.
                        savedVideoPath = fname + "/liveWallpapar.mp4";
                        handleSelectedUri(getVideoUriForFile(FullWallpaperActivity.this, new File(savedVideoPath)));

                    }
                });
    }

    public void handleDownloadResponse(String response) {

        try {
            // Blank and non-JSON replies each show their own toast, and any exception shows the
            // generic error. Status "0" shows the server message; status "6" does nothing.
            if (!AppUtils.isBlank(response)) {

                if (AppUtils.isValidJson(response)) {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    // check for  error
                    if (status.equalsIgnoreCase("0")) {


                        String message = jObj.getString("message");
                        AppUtils.showToast(this, message);


                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        // The result is discarded. getJSONObject throws when "response" is missing
                        // or not an object, which sends the reply to the catch block instead of
                        // continuing.
                        jObj.getJSONObject("response");

                        if (wallpaperUrl.contains(".mp4")) {

                            // A video already saved by startVideoDownload is imported directly.
                            // Otherwise downloadLiveWallpaperVideo fetches it first and then
                            // imports it.
                            if (!savedVideoPath.equalsIgnoreCase("")) {
                                handleSelectedUri(getVideoUriForFile(FullWallpaperActivity.this, new File(savedVideoPath)));
                                AppUtils.dismissProgress();
                            } else {
                                Log.e("checlProgressStart", "downloadApiTask: progress start 03");
                                AppUtils.showProgress(this);
                                downloadLiveWallpaperVideo();
                            }
                        } else {
                            Log.e("checlProgressStart", "downloadApiTask: progress start 04");
                            AppUtils.showProgress(this);
                            // For an image, Glide loads the full-resolution bitmap. The progress
                            // stays up until showSetWallpaperDialog dismisses it.
                            Glide.with(FullWallpaperActivity.this)
                                    .asBitmap()
                                    .load(wallpaperUrl)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                            // Stored on the activity so the home and lock screen
                                            // tasks can read it after the user chooses in the
                                            // dialog.
                                            downloadedBitmap = resource;
                                            Log.e("bitmap", "onResourceReady: "+downloadedBitmap);
                                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                            downloadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                            downloadedStream = new ByteArrayInputStream(bos.toByteArray());
                                            Log.e("sdsafsfdsfdf", "onResourceReady: " + downloadedStream);

                                            showSetWallpaperDialog();
                                        }


                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        }

                    } else if (status.equalsIgnoreCase("6")) {
                    }

                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    AppUtils.showToast(this, this.getResources().getString(R.string.invalid_response));
                }
            } else {
                AppUtils.showToast(this, this.getResources().getString(R.string.something_went_wrong));
            }
        } catch (Exception error) {
            Log.e("pathpathuri", "onDownloadComplete: " + error.toString());
            AppUtils.showToast(this, this.getResources().getString(R.string.something_went_wrong));
            error.printStackTrace();
        }
    }

    //HANDLE THE ACTION RESPONSE OF LIKE AND UNLIKE WALLPAPAR
    public void handleLikeResponse(String response) {
        try {
            // Runs the same checks as handleDownloadResponse. Only a STATUS_OK reply with a
            // "response" object switches the icon to the on drawable.
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    // check for  error
                    if (status.equalsIgnoreCase("0")) {
                        String message = jObj.getString("message");
                        AppUtils.showToast(this, message);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        jObj.getJSONObject("response");
                        Glide.with(FullWallpaperActivity.this).load("").placeholder(R.drawable.like_on_icon).into(likeImage);
                    } else if (status.equalsIgnoreCase("6")) {
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    AppUtils.showToast(this, this.getResources().getString(R.string.invalid_response));
                }
            } else {
                AppUtils.showToast(this, this.getResources().getString(R.string.something_went_wrong));
            }
        } catch (Exception error) {
            AppUtils.showToast(this, this.getResources().getString(R.string.something_went_wrong));
            error.printStackTrace();
        }
    }


}
