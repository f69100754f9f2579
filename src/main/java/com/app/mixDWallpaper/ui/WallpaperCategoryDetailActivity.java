/*
 * Loads one category's wallpapers from the server and shows them in a three-column grid, switching
 * between a static and a live listing. onCreate reads the category id and name from the launching
 * intent, builds the adapter and starts the static load. Each tab click resets the page to 1,
 * rebuilds the adapter and requests that tab's listing. Every load stores its URL and sends an
 * ApiRequestTask with this activity as listener, and onResponse routes the reply by that URL to
 * the parser for the current tab. When there is no network, a retry dialog reruns the current
 * tab's load.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StaticWallpaperAdapter;
import app.ads.AdManager;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;
import app.network.ApiRequestTask;
import app.network.ResponseListener;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

/**
 * Shows one category's wallpapers in two tabs: selectedType "1" is the static tab and "2" the live
 * tab. Both tabs share one list and adapter, and results arrive through onResponse or onError.
 */
public class WallpaperCategoryDetailActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public StaticWallpaperAdapter adapter;
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public LinearLayout contentLayout;
    public TextView titleView,staticTab,liveTab, emptyView;
    public ImageView backButton;
    /**
     * Only "1" is tested anywhere, so any other selectedType value counts as the live tab;
     * nextPage is overwritten from each successful reply's "next" field.
     */
    public String selectedType = "1", nextPage = "", categoryId = "", categoryName = "";
    public int page = 1;
    /**
     * Both stay empty until their tab's first load builds a URL, so a reply cannot match a tab
     * that has never been requested.
     */
    public String liveUrl = "", staticUrl = "";

    /**
     * Retries whichever tab is current, so selectedType must already be set to that tab.
     */
    private void onRetryClicked(Dialog dialog, View v) {
        dialog.dismiss();
        if (selectedType.equalsIgnoreCase("1")) {
            loadStaticWallpapers();
        } else {
            loadLiveWallpapers();
        }
    }

    // The tag is the request URL, which tells static and live responses apart.
    @Override
    public void onResponse(String response, String tag) {
        // Each reply must match the current tab and its stored URL; any other one, such as a late
        // reply for the tab left, is ignored, and the progress indicator is not dismissed for it.
        if (selectedType.equalsIgnoreCase("1") && tag.equalsIgnoreCase(staticUrl)) {
            AppUtils.dismissProgress();
            handleStaticResponse(response);
        }
        if (!selectedType.equalsIgnoreCase("1") && tag.equalsIgnoreCase(liveUrl)) {
            AppUtils.dismissProgress();
            handleLiveResponse(response);
        }
    }

    /**
     * Runs for a failure of any request, whatever the tab or tag, and only dismisses the progress
     * indicator and shows a generic message; unlike the offline path, it opens no retry dialog.
     * The try block keeps a failed resource lookup or toast from crashing the activity.
     */
    @Override
    public void onError(String errorMessage, String tag) {
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(this, getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog cannot be cancelled by touch or back, so the retry image is the only way out.
     * Retrying while still offline leads back here and opens a fresh dialog. The status bar colour
     * is changed on the activity itself, not on the dialog.
     */
    public void showRetryDialog() {
        final Dialog dialog = new Dialog(this, R.style.H4);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = AppUtils.inflateFullScreenView(this, R.layout.a2);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.xe));


        ImageView btnRetry = dialog.findViewById(R.id.j1);

        btnRetry.setOnClickListener(v -> onRetryClicked(dialog, v));

        dialog.show();
    }

    /**
     * Branches on the "status" string. "0" shows the server's "message"; STATUS_OK reads
     * response.data.next and response.data.static_wp and appends the parsed wallpapers;
     * STATUS_BAD_REQUEST shows the empty text only if nothing has been loaded yet. Any other
     * status does nothing beyond logging. A missing key throws a JSONException, which the catch
     * turns into the generic A1 message, as it does for a blank response.
     */
    public void handleStaticResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject responseObject = new JSONObject(response);
                    String status = responseObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(WallpaperCategoryDetailActivity.this, responseObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        JSONObject dataObject = responseObject.getJSONObject("response").getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        JSONArray wallpaperArray = dataObject.getJSONArray("static_wp");
                        emptyView.setVisibility(View.GONE);
                        // Appends instead of replacing, so a new tab's first page relies on
                        // setupAdapter having cleared the list before the request.
                        wallpapers.addAll(JsonUtils.fromJsonType(wallpaperArray.toString(), new TypeToken<List<StaticWallapaper>>() {}));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        if (wallpapers.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.a);
                        }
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

    /**
     * Mirrors handleStaticResponse but reads the "live_wp" array and shows a different empty text.
     * Live items are parsed into the same StaticWallapaper type, so the single adapter can render
     * both tabs.
     */
    public void handleLiveResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject responseObject = new JSONObject(response);
                    String status = responseObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(WallpaperCategoryDetailActivity.this, responseObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        JSONObject dataObject = responseObject.getJSONObject("response").getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        emptyView.setVisibility(View.GONE);
                        JSONArray wallpaperArray = dataObject.getJSONArray("live_wp");
                        wallpapers.addAll(JsonUtils.fromJsonType(wallpaperArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));

                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        if (wallpapers.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.s4);
                        }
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

    /**
     * Both tabs are first reset to the unselected drawable, colour and enabled state, and only
     * then is the given tab marked. Disabling the selected tab means clicking the current tab does
     * nothing, so a reload happens only when the user switches tabs.
     */
    public final void selectTab(TextView tab) {
        staticTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));
        liveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));
        staticTab.setEnabled(true);
        liveTab.setEnabled(true);
        staticTab.setTextColor(getResources().getColor(R.color.I));
        liveTab.setTextColor(getResources().getColor(R.color.I));
        tab.setBackgroundDrawable(getResources().getDrawable(R.drawable.G4));
        tab.setTextColor(getResources().getColor(R.color.xe));
        tab.setEnabled(false);
    }

    public void setupAdapter() {
        // The list is cleared and passed to the new adapter. The handlers add to this same list
        // and then call notifyDataSetChanged, so it must not be replaced elsewhere.
        wallpapers.clear();
        adapter = new StaticWallpaperAdapter(wallpapers, this, "activity");
        // Three columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * With network, shows progress and sends the request; without it, shows the offline toast and
     * the retry dialog and sends nothing. For example, categoryId "7" and page 1 give BASE_URL +
     * "wp_live?id=7&page=1&pp=" + PAGE_SIZE + "&dir=desc".
     */
    public void loadLiveWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                // The URL is kept in a field because onResponse matches the response tag against
                // it.
                liveUrl = AppConfig.BASE_URL + "wp_live?id=" + categoryId + "&page=" + page + "&pp=" + AppConfig.PAGE_SIZE + "&dir=desc";
                // This activity is passed as the listener, so the result comes back through
                // onResponse or onError.
                new ApiRequestTask(this, liveUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.o0));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStaticWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                // Stored for the same tag check in onResponse as liveUrl.
                staticUrl = AppConfig.BASE_URL + "wp_static?id=" + categoryId + "&page=" + page + "&pp=" + AppConfig.PAGE_SIZE + "&dir=desc";
                new ApiRequestTask(this, staticUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.o0));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The order matters: selectedType changes before the load so that onResponse accepts the
        // new tab's reply and ignores the old one, and setupAdapter clears the list before new
        // items are appended.
        switch (v.getId()) {
            case R.id.Ra:
                selectedType = "1";
                page = 1;
                selectTab(staticTab);
                setupAdapter();
                loadStaticWallpapers();
                break;
            case R.id.Ta:
                selectedType = "2";
                page = 1;
                selectTab(liveTab);
                setupAdapter();
                loadLiveWallpapers();
                break;
            case R.id.P0:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.I);
        // If the intent has no "id" extra, this is null, and string concatenation puts the text
        // "null" into the request URL.
        categoryId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("name");
        recyclerView = findViewById(R.id.S7);
        staticTab = findViewById(R.id.Ra);
        liveTab = findViewById(R.id.Ta);
        titleView = findViewById(R.id.bb);
        emptyView = findViewById(R.id.Oa);
        contentLayout = findViewById(R.id.R0);
        backButton = findViewById(R.id.P0);
        staticTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView.setText(categoryName);
        // The adapter must exist before the first load, because the response handler adds to its
        // list and calls notifyDataSetChanged.
        setupAdapter();
        selectTab(staticTab);
        loadStaticWallpapers();
        // The banner ad loads after the first request has started, so it does not hold up the
        // wallpaper list.
        AdManager.loadBannerAd(this, findViewById(R.id.a5), findViewById(R.id.b5));
    }
}
