/*
 * Plays a streamed ringtone preview and reports view, like and download actions to a server. When
 * a download is confirmed, it saves the audio and registers it as the device ringtone. onCreate
 * reads the url, id and name extras, builds the three action URLs and sends the view action.
 * onResume prepares the shared MediaPlayer asynchronously, and the play button then starts it
 * together with playbackTicker, which moves the seek bar and the elapsed text. Server replies
 * reach onResponse, which picks a handler by matching the request URL. The download flow runs in
 * order: server acknowledgement, file download, MediaStore insert, then setting the default
 * ringtone if writing system settings is allowed.
 */
package com.app.mixDWallpaper.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppConfig;
import app.core.AppUtils;

import com.app.mixDWallpaper.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;

import g7.DownloadConfig;
import g7.DownloadError;
import g7.DownloadListener;
import g7.DownloadProgress;
import g7.Downloader;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import app.network.ApiRequestTask;
import app.network.ResponseListener;

/**
 * One instance receives both the API callbacks and the clicks of all four buttons, routing them by
 * request URL or by view id.
 */
public class RingtonePerDetailActivity extends AppCompatActivity implements ResponseListener,
        View.OnClickListener {

    public static int selectedPosition;

    /**
     * Filled from the url, id and name intent extras in onCreate. audioUrl is the source for both
     * the preview and the saved file.
     */
    public String audioUrl = "", ringtoneId = "",  ringtoneName = "";
    /**
     * Shared by the play button, the tickers and the download-complete handler. Back and onStop
     * release it and set it to null, and preparePlayer builds a new one, so the tickers and the
     * download handler check for null first.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 0 means paused or not started and 1 means playing. The play button toggles it and onStop
     * resets it.
     */
    public int playState = 0;
    /**
     * 0 means no like has been sent and 1 means one has. The liked icon only appears once
     * handleLikeResponse sees the OK status.
     */
    public int likeState = 0;
    public ImageView backButton, likeButton, downloadButton, playButton;
    public TextView durationView, elapsedView, titleView;
    public SeekBar seekBar;
    /**
     * onResponse compares each incoming request URL against these, ignoring case.
     */
    public String likeUrl = "", viewUrl = "", downloadUrl = "";
    /**
     * Not assigned anywhere in this class.
     */
    public long downloadId;
    public DownloadManager downloadManager;

    public Dialog noInternetDialog;
    public InterstitialAd interstitialAd;

    /**
     * Player positions in milliseconds, held as doubles and cast back to long for formatting.
     */
    public double currentPosition=0, totalDuration=0;

    /**
     * progressHandler is paired with progressTicker and playbackHandler with playbackTicker.
     * removeCallbacks only stops a ticker when called on its own handler.
     */
    public Handler progressHandler = new Handler(), playbackHandler = new Handler();


    /**
     * Marked for API 23 because Activity.requestPermissions, used by requestStoragePermission,
     * exists from that level.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_per_detail);


        backButton = findViewById(R.id.back_button);
        likeButton = findViewById(R.id.like_button);
        downloadButton = findViewById(R.id.download_button);
        playButton = findViewById(R.id.play_button);
        titleView = findViewById(R.id.title_text);
        seekBar = findViewById(R.id.seek_bar);
        elapsedView = findViewById(R.id.elapsed_text);
        durationView = findViewById(R.id.duration_text);


        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);


        // A missing extra leaves the field null. The title then shows empty, and the text null
        // goes into the three action URLs.
        audioUrl = getIntent().getStringExtra("url");
        ringtoneId = getIntent().getStringExtra("id");
        ringtoneName = getIntent().getStringExtra("name");


        titleView.setText(ringtoneName);

        // onResponse routes replies by comparing against these three strings, so they must stay
        // distinct. Here they differ only by the action parameter.
        likeUrl = AppConfig.BASE_URL + "action_music?id=" + ringtoneId + "&action=like";
        viewUrl = AppConfig.BASE_URL + "action_music?id=" + ringtoneId + "&action=view";
        downloadUrl = AppConfig.BASE_URL + "action_music?id=" + ringtoneId + "&action=download";


        Log.e("urll", "onCreate: " + audioUrl);


        // The permission is only requested when not yet granted, and the answer is not awaited, so
        // recordView and the downloader setup run right after.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            requestStoragePermission();

        // Counts the view before the player is prepared. Without a network it shows the blocking
        // no-internet dialog instead.
        recordView();
        initDownloadConfig();



        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // Only user drags seek the player. Progress set by playbackTicker arrives with
                    // fromUser false, so it never seeks the track back to itself.
                    if (fromUser) mediaPlayer.seekTo(progress);

                    // progress is in milliseconds. For example, 65000 gives minutes 1 and second
                    // 5, shown as 1:5.
                    long minutes = (progress / 1000) / 60;
                    long second = (progress / 1000) % 60;

                    elapsedView.setText(minutes + ":" + second);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.like_button:
                // Liking goes through the server, and the icon changes in handleLikeResponse.
                // Unliking only resets the icon and the state locally and sends nothing.
                if (likeState == 0) {
                    recordLike();

                    likeState = 1;
                } else {
                    likeButton.setBackgroundResource(R.drawable.ic_like);
                    likeState = 0;
                }
                break;

            case R.id.download_button:
                // The file itself is only downloaded after the server answers this action with the
                // OK status, in handleDownloadResponse.
                recordDownload();
                break;

            case R.id.play_button:
                try {
                    // If the player has been set to null, start throws, and the catch leaves
                    // playState at 0 and the icon unchanged.
                    if (playState == 0) {
                        mediaPlayer.start();
                        playState = 1;

                        // The button's image switches to the pause drawable.
                        Glide
                                .with(this)
                                .load("")
                                .placeholder(R.drawable.ic_pause)
                                .into(playButton);

                        totalDuration = mediaPlayer.getDuration();
                        currentPosition = mediaPlayer.getCurrentPosition();
                        // The seek bar range is the track length in milliseconds, so every
                        // progress value is a position in ms.
                        seekBar.setMax(mediaPlayer.getDuration());

                        // A zero delay runs the first tick on the next pass of the main thread.
                        // Each tick then reposts itself.
                        playbackHandler.postDelayed(playbackTicker, 0);

                    } else {
                        // The ticker is removed before pausing, so the seek bar and elapsed text
                        // stop updating.
                        playbackHandler.removeCallbacks(playbackTicker);
                        playState = 0;
                        mediaPlayer.pause();
                        Glide.with(this)
                                .load("")
                                .placeholder(R.drawable.ic_play)
                                .into(playButton);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }






    /**
     * Runs on the main thread through playbackHandler every 50 ms for as long as it stays posted.
     * It stops rescheduling when removed, when the player is null, or when a call throws before
     * the repost. For example, 125000 ms gives minutes 2 and seconds 125 − 120 = 5, printed as "
     * 2: 5 ".
     */
    public Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                try {

                    currentPosition = mediaPlayer.getCurrentPosition();
                    elapsedView.setText(String.format("%2d:%2d ",
                            TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                            (TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))
                    ));

                    seekBar.setProgress(mediaPlayer.getCurrentPosition());

                    playbackHandler.postDelayed(this, 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Same display update every 100 ms on progressHandler. It stops rescheduling by itself as soon
     * as the player is not playing.
     */
    public Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                elapsedView.setText(String.format("%2d:%2d ",
                        TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                        (TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))
                ));

                // The cast is needed because setProgress takes an int position.
                seekBar.setProgress((int) currentPosition);

                progressHandler.postDelayed(this, 100);
            }
        }
    };


    /**
     * Drops whole hours and pads the seconds to two digits. For example, 185000 ms gives minutes 3
     * and seconds 5, so 3:05. 3725000 ms leaves 125000 after the modulo and shows 2:05.
     */
    public void updateDurationText(long trackDuration) {
        long millis = trackDuration % (1000 * 60 * 60);
        // The cast applies to millis before the division. It fits in an int because the modulo
        // keeps it under 3600000.
        int minutes = (int) millis / (1000 * 60);
        int seconds = (int) ((millis % (1000 * 60)) / 1000);
        String dur = minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);

        durationView.setText(dur);
    }


    /**
     * Opens the system screen where the user lets this package modify system settings. The outcome
     * is not reported back to this activity.
     */
    public final void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public final void requestStoragePermission() {

        // Request code 123. onRequestPermissionsResult only passes the outcome to the superclass,
        // so nothing here reacts to a denial.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

    }





    /**
     * Initializes the downloader three times: plain, then with its database enabled, then with the
     * database plus 30000 ms read and connect timeouts.
     */
    public void initDownloadConfig() {

        Downloader.initialize(this);

        DownloadConfig config = DownloadConfig.newBuilder()
                .setDatabaseEnabled(true).build();

        Downloader.initializeWithConfig(this, config);

        config = DownloadConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build();

        Downloader.initializeWithConfig(this, config);
    }

    /**
     * Called right before setting the ringtone. false means the settings screen was just opened,
     * so the user has to press download again after granting access.
     */
    public final boolean checkWriteSettings() {
        if (Settings.System.canWrite(this)) {
            return true;
        } else {
            openWriteSettings();
            return false;
        }
    }

    /**
     * The ticker is removed before the player is released, so no pending tick calls into it.
     * Nulling the field makes onStop skip a second release.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        try {
            if (mediaPlayer != null) {
                playbackHandler.removeCallbacks(playbackTicker);

                mediaPlayer.release();
                mediaPlayer = null;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the progress indicator, then after 100 ms hides it and prepares the player.
     * enableLooping hides it again when preparation completes.
     */
    @Override
    public void onResume() {
        AppUtils.showProgress(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissProgress();
                preparePlayer();
            }
        },100);

        super.onResume();
    }

    /**
     * Builds a fresh player only after back or onStop has released the previous one. The first
     * resume uses the player created with the field.
     */
    public void preparePlayer() {
        try {
            Log.e("audioPlayer", "audioPlayer: " + audioUrl);
            // prepareAsync() returns at once, so the screen stays responsive; getDuration is valid
            // once the listener runs. Any failure is swallowed and leaves the duration text unset.
            if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                enableLooping(mp);
                updateDurationText(mp.getDuration());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress indicator and loops the preview, so it restarts at the end until paused.
     */
    public static void enableLooping(MediaPlayer mp) {
        AppUtils.dismissProgress();
        mp.setLooping(true);
    }


    @Override
    public void onStop() {
        // As on back, the ticker goes first. The released player is dropped and the preview shows
        // as paused, so onResume prepares a new one that the play button starts.
        if (mediaPlayer != null) {
            playbackHandler.removeCallbacks(playbackTicker);
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            Glide.with(this).load("").placeholder(R.drawable.ic_play).into(playButton);
        }

        super.onStop();
    }








    /**
     * Neither cancelable nor closable by touching outside, so the retry button is the only way
     * out.
     */
    public void showNoInternetDialog() {
        noInternetDialog = new Dialog(this, R.style.NoInternetDialog);

        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = AppUtils.inflateFullScreenView(RingtonePerDetailActivity.this, R.layout.dialog_no_internet);

        noInternetDialog.setContentView(view);
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.setCancelable(false);

        noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar));

        ImageView retryBtn = noInternetDialog.findViewById(R.id.retry_button);
        retryBtn.setOnClickListener(v -> onRetryClick(v));

        noInternetDialog.show();
    }

    /**
     * Closes the dialog only once a network is reported. No request is sent again.
     */
    private void onRetryClick(View v) {
        if (AppUtils.isNetworkConnected(this)) {
            noInternetDialog.dismiss();
        }
    }



    /**
     * Sends the view action. Its reply only dismisses the progress indicator in onResponse.
     */
    public void recordView() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                Log.e("ActionViewsUrl--->", "viewApiTask: " + viewUrl);
                new ApiRequestTask(this, viewUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet));
                showNoInternetDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the download action. An OK reply starts the actual file download.
     */
    public void recordDownload() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                new ApiRequestTask(this, downloadUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet));
                showNoInternetDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the like action. An OK reply switches the icon to liked.
     */
    public void recordLike() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                new ApiRequestTask(this, likeUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.no_internet));
                showNoInternetDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each URL is tested separately, so a reply matching none of the three does nothing beyond
     * hiding the progress indicator.
     */
    @Override
    public void onResponse(String responseBody, String apiUrl) {

        AppUtils.dismissProgress();
        if (apiUrl.equalsIgnoreCase(likeUrl)) {
            handleLikeResponse(responseBody);
        }

        if (apiUrl.equalsIgnoreCase(viewUrl)) {
            AppUtils.dismissProgress();
        }

        if (apiUrl.equalsIgnoreCase(downloadUrl)) {
            handleDownloadResponse(responseBody);
        }
    }

    /**
     * Every failed action gets the same api_error toast, whichever URL it came from.
     */
    @Override
    public void onError(String error, String apiUrl) {
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(this,getResources().getString(R.string.api_error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Status 0 shows the server's message. The OK status requires a response object; if it is
     * missing, getJSONObject throws and the catch shows the response_error toast. Status 6 and any
     * other value leave the icon unchanged.
     */
    public void handleLikeResponse(String apiResponse) {
        try {
            if (!AppUtils.isBlank(apiResponse)) {
                if (AppUtils.isValidJson(apiResponse)) {
                    JSONObject response = new JSONObject(apiResponse);

                    String status = response.getString("status");

                    if (status.equalsIgnoreCase("0")) {
                        String message = response.getString("message");
                        AppUtils.showToast(RingtonePerDetailActivity.this, message);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        response.getJSONObject("response");

                        likeButton.setBackgroundResource(R.drawable.ic_liked);


                    } else if (status.equalsIgnoreCase("6")) {

                    }

                    Log.e("response", "handleVerifyAPIResponse:  " + apiResponse);
                } else {
                    AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.invalid_response));
                }
            } else {
                AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.response_error));
            }
        } catch (Exception e) {
            AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.response_error));
            e.printStackTrace();
        }

    }


    /**
     * Same parsing as handleLikeResponse, but the OK status starts downloadAndSetRingtone. So the
     * file is only saved after the server accepts the download count.
     */
    public void handleDownloadResponse(String apiResponse) {
        try {
            if (!AppUtils.isBlank(apiResponse)) {
                if (AppUtils.isValidJson(apiResponse)) {
                    JSONObject response = new JSONObject(apiResponse);

                    String status = response.getString("status");

                    if (status.equalsIgnoreCase("0")) {
                        String message = response.getString("message");
                        AppUtils.showToast(RingtonePerDetailActivity.this, message);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        response.getJSONObject("response");


                        downloadAndSetRingtone();




                    } else if (status.equalsIgnoreCase("6")) {

                    }

                    Log.e("response", "handleVerifyAPIResponse:  " + apiResponse);
                } else {
                    AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.invalid_response));
                }
            } else {
                AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.response_error));
            }
        } catch (Exception e) {
            AppUtils.showToast(RingtonePerDetailActivity.this, getResources().getString(R.string.response_error));
            e.printStackTrace();
        }

    }



    /**
     * Saves audioUrl as ringtone.mp3 in RingTone/App under external storage. The progress
     * indicator stays shown until the downloader reports completion or an error.
     */
    public void downloadAndSetRingtone() {

        AppUtils.showProgress(this);
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .toString() + "/RingTone/App";
        File folder = new File(extStorageDirectory);

        // mkdirs also creates the missing parent directories.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Downloader.download(audioUrl,
                        folder.getAbsolutePath(), "ringtone.mp3")
                .build()
                .setOnStartListener(RingtonePerDetailActivity::onDownloadStart)
                .setOnPauseListener(RingtonePerDetailActivity::onDownloadPause)
                .setOnCancelListener(RingtonePerDetailActivity::onDownloadCancel)
                .setOnProgressListener(RingtonePerDetailActivity::onDownloadProgress)
                .start(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        AppUtils.dismissProgress();
                        Log.e("TAG", "onDownloadComplete: " + folder + "/ringtone.mp3");

                        // Registers the downloaded file in MediaStore, flagged as a ringtone only.
                        // The insert returns the content URI that is then set as the default.
                        ContentValues values = new ContentValues();
                        File file = new File(folder, "ringtone.mp3");
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
                        values.put(MediaStore.MediaColumns.SIZE, file.length());
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.Audio.Media.ARTIST, MediaStore.UNKNOWN_STRING);
                        // The duration comes from the preview player if it still exists. After
                        // back or onStop has released it, 0 is stored.
                        values.put(MediaStore.Audio.Media.DURATION, mediaPlayer != null ? mediaPlayer.getDuration() : 0);
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                        //Insert it into the database
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
                                .getAbsolutePath());
                        Uri toneContentUri = getContentResolver().insert(uri, values);
                        try {
                            // When writing is not allowed, checkWriteSettings has already opened
                            // the settings screen, and the long toast asks the user to turn it on.
                            if (checkWriteSettings()) {

                                RingtoneManager.setActualDefaultRingtoneUri(RingtonePerDetailActivity.this, RingtoneManager.TYPE_ALL, toneContentUri);
                                Toast.makeText(RingtonePerDetailActivity.this, "Set as rington successfully ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RingtonePerDetailActivity.this, "Allow modify system settings ==> ON ", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.i("ringtone", e.toString());
                            Toast.makeText(RingtonePerDetailActivity.this, "unable to set as Ringtoon ", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(DownloadError error) {
                        // On failure it only creates RingTone/App under the public Documents
                        // directory, hides the progress indicator and logs the error. No ringtone
                        // is set.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOCUMENTS), "RingTone/App");
                        folder.mkdirs();
                        if (!folder.exists()) {
                            folder.mkdirs();
                            Log.e("TAG", "onDownloadComplete: createss    " + folder + "/ringtone.mp3");
                        } else {
                            Log.e("TAG", "onDownloadComplete: Already");
                        }
                        AppUtils.dismissProgress();
                        Log.e("TAG", "onDownloadComplete: " + error.toString());
                    }
                });
    }

    public static void onDownloadProgress(DownloadProgress downloadProgress) {
    }

    public static void onDownloadCancel() {
    }

    public static void onDownloadPause() {
    }

    public static void onDownloadStart() {
    }




}
