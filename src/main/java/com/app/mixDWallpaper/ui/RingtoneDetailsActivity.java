/*
 * Lists the tracks of one music entry, whose id and name come from the launching intent, in a
 * vertical RecyclerView backed by musicList. onCreate builds the adapter before loadMusicList
 * forms the request URL and starts an ApiRequestTask with this activity as listener. onResponse
 * accepts only the response for lastRequestUrl, and handleResponse appends the parsed items and
 * refreshes the adapter. When offline, a non-cancellable dialog appears, and clicking its dismiss
 * view retries the load.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.adapters.MusicCategoryDetailsAdapter;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;
import app.network.ApiRequestTask;
import app.network.ResponseListener;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicListDetails;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingtoneDetailsActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView titleText;
    public ArrayList<MusicListDetails> musicList = new ArrayList<>();
    public ImageView backButton;
    public LinearLayout contentLayout;
    public Dialog noInternetDialog;
    public MusicCategoryDetailsAdapter adapter;
    public String musicId = "";
    public String musicName = "";
    /**
     * Set just before each request and compared case-insensitively in onResponse, so a response
     * for any other URL is dropped without hiding the progress indicator.
     */
    public String lastRequestUrl = "";
    public String nextPage = "";
    public int page = 1;


    /**
     * Closes the dialog at once and retries the load; if still offline, loadMusicList shows a
     * fresh dialog.
     */
    private void dismissNoInternetDialog(View view) {
        noInternetDialog.dismiss();
        loadMusicList();
    }

    @Override
    public void onResponse(String response, String requestUrl) {
        if (requestUrl.equalsIgnoreCase(lastRequestUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String requestUrl) {
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(RingtoneDetailsActivity.this, getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoInternetDialog() {
        noInternetDialog = new Dialog(this, R.style.H4);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = AppUtils.inflateFullScreenView(this, R.layout.a2);

        noInternetDialog.setContentView(view);
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.setCancelable(false);
        noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.xe));
        ImageView dismissButton = noInternetDialog.findViewById(R.id.j1);

        dismissButton.setOnClickListener(clickedView -> dismissNoInternetDialog(clickedView));

        noInternetDialog.show();
    }

    /**
     * Status "0" shows the server's message as a toast. AppConfig.STATUS_OK stores
     * response.data.next and appends the music array to musicList without replacing it. "6" and
     * any other status change nothing. Blank input, invalid JSON and any exception, such as a
     * missing key, each end in a toast.
     */
    public void handleResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    if (statusCode.equalsIgnoreCase("0")) {
                        String message = jsonObject.getString("message");
                        AppUtils.showToast(this, message);
                    } else if (statusCode.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        JSONObject responseData = jsonObject.getJSONObject("response");
                        JSONObject data = responseData.getJSONObject("data");
                        nextPage = data.getString("next");
                        JSONArray jsonList = data.getJSONArray("music");
                        // The anonymous TypeToken keeps the List<MusicListDetails> element type at
                        // runtime despite erasure.
                        musicList.addAll(JsonUtils.fromJsonType(jsonList.toString(), new TypeToken<List<MusicListDetails>>() {
                        }));
                        // Needs setupAdapter to have run first, because adapter is only assigned
                        // there.
                        adapter.notifyDataSetChanged();
                    } else if (statusCode.equalsIgnoreCase("6")) {

                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.h2));
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.A1));
            }
        } catch (Exception e) {
            AppUtils.showToast(this, getResources().getString(R.string.A1));
            e.printStackTrace();
        }
    }

    public void setupAdapter() {
        adapter = new MusicCategoryDetailsAdapter(musicList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void loadMusicList() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                // Example: with musicId 12 and page 1, the URL is BASE_URL +
                // "music?id=12&page=1&pp=" + PAGE_SIZE + "&dir=desc". A missing id extra appears
                // as the text null.
                lastRequestUrl = AppConfig.BASE_URL + "music?id=" + musicId + "&page=" + page + "&pp=" + AppConfig.PAGE_SIZE + "&dir=desc";
                // Receives this activity as its ResponseListener, so the outcome comes back
                // through onResponse or onError.
                new ApiRequestTask(RingtoneDetailsActivity.this, lastRequestUrl, AppConfig.HTTP_METHOD, RingtoneDetailsActivity.this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.o0));
                showNoInternetDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Calls onBackPressed, so this view acts like the system Back key.
        if (v.getId() == R.id.P0) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.G);
        // getStringExtra returns null for a missing extra, which replaces the empty-string initial
        // value.
        musicId = getIntent().getStringExtra("id");
        musicName = getIntent().getStringExtra("name");
        recyclerView = findViewById(R.id.Q7);
        titleText = findViewById(R.id.bb);
        contentLayout = findViewById(R.id.R0);
        backButton = findViewById(R.id.P0);
        backButton.setOnClickListener(this);
        titleText.setText(musicName);
        // Must come before loadMusicList so that adapter exists when handleResponse runs.
        setupAdapter();
        loadMusicList();
        AdManager.loadBannerAd(this, findViewById(R.id.a5), findViewById(R.id.b5));
    }
}
