/*
 * Shows a three-column grid of wallpapers fetched from the server, sorted by the "order" intent
 * extra, with one tab for static and one for live wallpapers. Switching tabs sets selectedType,
 * resets page, clears the shared list through setupAdapter and sends a new request whose URL is
 * stored per tab. Replies come back through onResponse, which passes them to the handler for the
 * selected tab; the handlers parse JSON and append items to the list the adapter shows. Without a
 * network connection a blocking dialog appears, and its retry reloads the selected tab.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.ads.AdManager;
import app.adapters.MostWallpaperAdapter;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ApiRequestTask;
import app.network.ResponseListener;
import com.google.gson.reflect.TypeToken;

public class DownloadViewWPActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {
    public TextView staticTab, liveTab, emptyText, titleText;
    public RecyclerView recyclerView;
    public MostWallpaperAdapter adapter;
    public ImageView backButton;
    /**
     * Backing list shared with the adapter: setupAdapter clears it in place and the response
     * handlers append to it, so both must work on this same instance.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    /**
     * selectedType is "1" for the static tab and "2" for live; the two request URLs record the
     * latest request per tab so onResponse can match replies by callType.
     */
    public String liveRequestUrl = "", staticRequestUrl = "", pendingText = "", order = "", categoryId = "",
            selectedType = "1", nextPage = "";
    public int page = 1;
    public LinearLayout container;
    /**
     * Each response is matched to the selected tab and the URL stored for its last request, so a
     * late reply for the tab left is dropped.
     */
    @Override
    public void onResponse(String response, String callType) {
        // The two checks are separate ifs, but their selectedType conditions exclude each other,
        // so at most one handler runs; a reply matching neither does nothing here, including not
        // dismissing the progress indicator.
        if (selectedType.equalsIgnoreCase("1") && callType.equalsIgnoreCase(staticRequestUrl)) {
            AppUtils.dismissProgress();
            handleStaticResponse(response);
        }
        if (!selectedType.equalsIgnoreCase("1") && callType.equalsIgnoreCase(liveRequestUrl)) {
            AppUtils.dismissProgress();
            handleLiveResponse(response);
        }

    }
    @Override
    public void onError(String message, String callType) {
        // Toast message.
        try {
            // Dismisses progress for any failed request, whichever tab it belonged to; the catch
            // keeps a failure while showing the toast from escaping the callback.
            AppUtils.dismissProgress();
            AppUtils.showToast(this, getResources().getString(R.string.k5));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void showNoInternetDialog() {
        // The dialog cannot be cancelled by back or an outside touch, so tapping the retry image
        // is its only way out.
        final Dialog dialog = new Dialog(this, R.style.H4);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(AppUtils.inflateFullScreenView(this, R.layout.a2));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, this.getResources().getColor(R.color.xe));

        ImageView tryAgainImageView = dialog.findViewById(R.id.j1);
        tryAgainImageView.setOnClickListener(view -> onRetry(dialog, view));
        dialog.show();
    }
    /**
     * Reloads whichever tab is selected when retry is tapped; if still offline, the loader shows a
     * fresh dialog.
     */
    private void onRetry(Dialog dialog, View view) {
        dialog.dismiss();
        if (selectedType.equalsIgnoreCase("1")) {
            loadStaticWallpapers();
        } else {
            loadLiveWallpapers();
        }
    }
    /**
     * Status "0" toasts the server's message, STATUS_OK appends the "static_wp" items and records
     * "next", and STATUS_BAD_REQUEST shows the empty text only while the list has nothing; any
     * other status just logs. A blank reply or one whose JSON access throws (for example a missing
     * "status" key) shows the A1 toast, and invalid JSON shows h2.
     */
    public void handleStaticResponse(String result) {
        try {
            if (!AppUtils.isBlank(result)) {
                if (AppUtils.isValidJson(result)) {
                    JSONObject resultObject = new JSONObject(result);
                    String status = resultObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        String errorMessage = resultObject.getString("message");
                        AppUtils.showToast(this, errorMessage);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        JSONObject collectionObject = resultObject.getJSONObject("response").getJSONObject("data");
                        nextPage = collectionObject.getString("next");
                        emptyText.setVisibility(View.GONE);
                        JSONArray wallpaperListArray = collectionObject.getJSONArray("static_wp");
                        // Items are appended, not replaced; the TypeToken keeps the
                        // List<StaticWallapaper> element type that erasure would lose, and the
                        // adapter is told to redraw afterwards because it reads the same list.
                        wallpapers.addAll(JsonUtils.fromJsonType(wallpaperListArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        // An error status after earlier items arrived leaves the grid as it is
                        // instead of showing the empty text.
                        if (wallpapers.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(R.string.a);
                        }
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + result);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.h2));
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.A1));
            }
        } catch (Exception ex) {
            AppUtils.showToast(this, getResources().getString(R.string.A1));
            ex.printStackTrace();
        }
    }
    /**
     * Mirrors handleStaticResponse but reads the "live_wp" array, still parsed as StaticWallapaper
     * items, and uses the s4 empty text.
     */
    public void handleLiveResponse(String result) {

        try {
            if (!AppUtils.isBlank(result)) {
                if (AppUtils.isValidJson(result)) {
                    JSONObject resultObject = new JSONObject(result);
                    String status = resultObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        String errorMessage = resultObject.getString("message");
                        AppUtils.showToast(this, errorMessage);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        JSONObject collectionObject = resultObject.getJSONObject("response").getJSONObject("data");
                        nextPage = collectionObject.getString("next");
                        emptyText.setVisibility(View.GONE);
                        JSONArray wallpaperListArray = collectionObject.getJSONArray("live_wp");
                        wallpapers.addAll(JsonUtils.fromJsonType(wallpaperListArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        if (wallpapers.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText(R.string.s4);
                        }
                    }

                    Log.e("response", "handleVerifyAPIResponse:  " + result);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.h2));
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.A1));
            }
        } catch (Exception ex) {
            AppUtils.showToast(this, getResources().getString(R.string.A1));
            ex.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);
        recyclerView = findViewById(R.id.S7);
        staticTab = findViewById(R.id.Ra);
        liveTab = findViewById(R.id.Ta);
        titleText = findViewById(R.id.bb);
        emptyText = findViewById(R.id.Oa);
        backButton = findViewById(R.id.P0);
        // The activity is the click listener for back and both tabs; onClick tells them apart by
        // view id.
        backButton.setOnClickListener(this);
        staticTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        // If the extra is absent, order stays null, the title falls back to a3, and string
        // concatenation puts "order=null" into the request URL.
        order = getIntent().getStringExtra("order");

        // Matching is case-insensitive, so "Views" also picks b3.
        if (order != null && !TextUtils.isEmpty(order)) {
            if (order.equalsIgnoreCase("views")) {
                titleText.setText(getString(R.string.b3));
            } else if (order.equalsIgnoreCase("downloads")) {
                titleText.setText(getString(R.string.Z2));
            } else {
                titleText.setText(getString(R.string.a3));
            }
        } else {
            titleText.setText(getString(R.string.a3));
        }

        LinearLayout smallBannerContainer = findViewById(R.id.a5);
        LinearLayout largeBannerContainer = findViewById(R.id.b5);

        AdManager.loadBannerAd(this, smallBannerContainer, largeBannerContainer);

        // The adapter must exist before the first load, because the response handler calls
        // adapter.notifyDataSetChanged(). The static tab is selected to match the initial selectedType of "1".
        setupAdapter();
        selectTab(staticTab);
        loadStaticWallpapers();
    }
    public final void selectTab(TextView selected) {
        // Resets both tabs to the unselected look before styling the chosen one, so exactly one
        // tab appears selected whichever was picked.
        staticTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));
        liveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));
        staticTab.setEnabled(true);
        liveTab.setEnabled(true);
        staticTab.setTextColor(getResources().getColor(R.color.I));
        liveTab.setTextColor(getResources().getColor(R.color.I));

        selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.G4));
        selected.setTextColor(getResources().getColor(R.color.xe));
        // Disabling the selected tab stops a second tap from clearing the list and reloading the
        // same tab.
        selected.setEnabled(false);
    }
    public  void setupAdapter(){
        // Clears the list before building the new adapter so items from the previous tab never
        // show under the new one.
        wallpapers.clear();
        adapter = new MostWallpaperAdapter(wallpapers, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
    public void loadLiveWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                // For page 1, an empty categoryId and order "views" this builds BASE_URL +
                // "wp_live?id=&page=1&pp=" + PAGE_SIZE + "&order=views&der=desc".
                String fullUrl = AppConfig.BASE_URL + "wp_live" + "?id=" + categoryId + "&page=" + page + "&pp=" + AppConfig.PAGE_SIZE
                        + "&order=" + order + "&der=desc";
                // Stored before sending, because onResponse matches the reply against this URL; a
                // newer call replaces it, and older replies stop matching.
                liveRequestUrl = fullUrl;
                // This activity is passed as the ResponseListener, so the reply arrives in
                // onResponse or onError.
                new ApiRequestTask(this, fullUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.o0));
                showNoInternetDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void loadStaticWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                String fullUrl = AppConfig.BASE_URL + "wp_static" + "?id=" + categoryId + "&page=" + page + "&pp=" + AppConfig.PAGE_SIZE
                        + "&order=" + order + "&der=desc";
                // Same matching rule as the live URL, against staticRequestUrl.
                staticRequestUrl = fullUrl;
                new ApiRequestTask(this, fullUrl, AppConfig.HTTP_METHOD, this);
            } else {
                // Offline, no request is sent and the stored URL keeps its previous value.
                AppUtils.showToast(this, getResources().getString(R.string.o0));
                showNoInternetDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.P0) { // Back
            onBackPressed();
        } else if (id == R.id.Ra) { // Static.
            // selectedType changes before the request so the coming reply passes the tab check in
            // onResponse; page resets to 1 because a new tab starts from its first page.
            selectedType = "1";
            page = 1;
            selectTab(staticTab);
            // setupAdapter runs before the load so the new tab's items are not mixed with the old
            // tab's.
            setupAdapter();
            loadStaticWallpapers();
        } else if (id == R.id.Ta) { // Live.
            selectedType = "2";
            page = 1;
            selectTab(liveTab);
            setupAdapter();
            loadLiveWallpapers();
        }
    }
}
