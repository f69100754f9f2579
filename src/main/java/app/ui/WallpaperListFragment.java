/*
 * Shows server wallpapers in a two-column grid with two tabs, static ("1") and live ("2"), plus a
 * banner ad. Each tab tap resets the page to 1, restyles the tabs, rebuilds the adapter over a
 * cleared list and requests that tab's endpoint. The request URL is stored in staticUrl or liveUrl
 * and serves as the reply tag that onResponse matches together with currentTab. A successful reply
 * appends parsed items and refreshes the grid. With no network, a non-cancelable retry dialog
 * reloads whichever tab is current.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.adapters.StaticWallpaperAdapter;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import app.network.ApiRequestTask;
import app.network.ResponseListener;

public class WallpaperListFragment extends Fragment implements ResponseListener, View.OnClickListener {


    public Dialog dialog;
    public RecyclerView wallpaperRecycler ;
    /**
     * selectTab switches between staticTab and liveTab. emptyMessage becomes visible only when a
     * bad-request reply arrives while nothing has been loaded.
     */
    public TextView staticTab,liveTab,emptyMessage;
    public StaticWallpaperAdapter wallpaperAdapter;
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public LinearLayout bottom_layout;
    /**
     * currentTab is "1" for static and "2" for live. The two URL fields keep each tab's latest
     * request so that replies can be matched.
     */
    public String currentTab = "1",nextPage = "", liveUrl = "",staticUrl = "";
    /**
     * Feeds the page parameter and is reset to 1 on every tab switch.
     */
    public int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o0, container, false);
        wallpaperRecycler = view.findViewById(R.id.R7);
        staticTab = view.findViewById(R.id.Ra);
        liveTab = view.findViewById(R.id.Ta);
        bottom_layout = view.findViewById(R.id.R0);
        emptyMessage = view.findViewById(R.id.Oa);

        staticTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);

        // Selecting the static tab first makes the tab styling match currentTab "1". setupAdapter
        // must run before the load so that a reply has an adapter to notify.
        selectTab(staticTab);
        setupAdapter();
        loadStaticWallpapers();

        LinearLayout layout = view.findViewById(R.id.a5);
        LinearLayout layoutContainer = view.findViewById(R.id.b5);
        // The banner loads independently of the wallpaper request, into the two layouts found
        // above.
        AdManager.loadBannerAd(requireActivity(), layout, layoutContainer);

        return view;
    }

    @Override
    public void onResponse(String loadedData, String tag) {
        // Each reply must match the current tab and its stored URL. Any other one, such as a late
        // reply for the tab left, is dropped and leaves the progress indicator up.
        if (currentTab.equalsIgnoreCase("1") && tag.equalsIgnoreCase(staticUrl)) {
            AppUtils.dismissProgress();
            handleStaticResponse(loadedData);
        }
        if (!currentTab.equalsIgnoreCase("1") && tag.equalsIgnoreCase(liveUrl)) {
            AppUtils.dismissProgress();
            handleLiveResponse(loadedData);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Errors are not matched by tag or tab, so any failure hides the progress indicator and
        // shows a generic toast. The catch absorbs the exception requireActivity throws once the
        // fragment is detached.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        dialog = new Dialog(requireActivity(), R.style.H4);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths off, the try-again image is the only way the dialog closes.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        ImageView tryAgain = dialog.findViewById(R.id.j1);
        tryAgain.setOnClickListener((view1) ->
        {
            dismissAndReload(view1);
        });
        dialog.show();
    }


    private void dismissAndReload(View view) {
        dialog.dismiss();
        // The reload follows currentTab, so a retry after switching tabs while offline fetches the
        // newly selected tab.
        if (currentTab.equalsIgnoreCase("1")) {
            loadStaticWallpapers();
        } else {
            loadLiveWallpapers();
        }
    }

    public void handleStaticResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("status");
                    // Status "0" shows the server's message. STATUS_OK appends the "static_wp"
                    // array and refreshes the grid. STATUS_BAD_REQUEST shows the empty text only
                    // while the list is still empty, so a failure after earlier items keeps them
                    // on screen.
                    if (status.equalsIgnoreCase("0")) {
                        String msg = mainObject.getString("message");
                        AppUtils.showToast(requireActivity(), msg);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        emptyMessage.setVisibility(View.GONE);
                        JSONObject resultObject = mainObject.getJSONObject("response");
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        JSONArray data = dataObject.getJSONArray("static_wp");
                        // Items are appended to the list the adapter was built on, and then
                        // notifyDataSetChanged redraws the grid.
                        wallpapers.addAll(JsonUtils.fromJsonType(data.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        wallpaperAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        if (wallpapers.size() == 0) {
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText(R.string.a);
                        }
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);

                } else {
                    AppUtils.showToast(requireActivity(), getResources().getString(R.string.h2));
                }
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.A1));
            }
        } catch (Exception e) {
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.A1));
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as handleStaticResponse, except that it reads the "live_wp" array and
     * uses a different empty-state text.
     */
    public void handleLiveResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        String msg = mainObject.getString("message");
                        AppUtils.showToast(requireActivity(), msg);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        emptyMessage.setVisibility(View.GONE);
                        JSONObject resultObject = mainObject.getJSONObject("response");
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        JSONArray data = dataObject.getJSONArray("live_wp");
                        wallpapers.addAll(JsonUtils.fromJsonType(data.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        wallpaperAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        if (wallpapers.size() == 0) {
                            emptyMessage.setVisibility(View.VISIBLE);
                            emptyMessage.setText(R.string.s4);
                        }
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);

                } else {
                    AppUtils.showToast(requireActivity(), getResources().getString(R.string.h2));
                }
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.A1));
            }
        } catch (Exception e) {
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.A1));
            e.printStackTrace();
        }
    }

    public final void selectTab(TextView tabSelected) {
        // Every tab is first reset to the unselected drawable, color and enabled state before the
        // chosen one is styled. Disabling the chosen tab stops a second tap on the open tab from
        // reloading it.
        staticTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));
        liveTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.J1));

        staticTab.setEnabled(true);
        liveTab.setEnabled(true);

        staticTab.setTextColor(getResources().getColor(R.color.I));
        liveTab.setTextColor(getResources().getColor(R.color.I));

        tabSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.G4));
        tabSelected.setTextColor(getResources().getColor(R.color.xe));

        tabSelected.setEnabled(false);
    }


    public void setupAdapter() {
        // Clearing the list before building the new adapter drops the previous tab's items, so the
        // two tabs' data never mix in the grid.
        wallpapers.clear();
        wallpaperAdapter = new StaticWallpaperAdapter(wallpapers, requireActivity(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),2);
        wallpaperRecycler.setLayoutManager(gridLayoutManager);
        wallpaperRecycler.setAdapter(wallpaperAdapter);
    }

    public void loadLiveWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                AppUtils.showProgress(requireActivity());
                // Unlike the static URL, the live URL has no order=random parameter. With
                // currentPage 1 it requests page=1 with PAGE_SIZE items per page.
                liveUrl = AppConfig.BASE_URL + "wp_live?id=0&page=" + currentPage + "&pp=" + AppConfig.PAGE_SIZE + "&dir=desc";
                new ApiRequestTask(requireActivity(), liveUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadStaticWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                // The progress indicator is shown before the request; only a matching reply in
                // onResponse or any call to onError hides it.
                AppUtils.showProgress(requireActivity());
                // The URL is stored before the request so that its reply's tag can be compared in
                // onResponse.
                staticUrl = AppConfig.BASE_URL + "wp_static?id=0&page=" + currentPage + "&pp=" + AppConfig.PAGE_SIZE + "&order=random&dir=desc";
                new ApiRequestTask(requireActivity(), staticUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch sets currentTab before loading, because onResponse and dismissAndReload read
        // it to route replies and retries.
        if (viewId == R.id.Ra) {
            currentTab = "1";
            currentPage = 1;
            selectTab(staticTab);
            setupAdapter();
            loadStaticWallpapers();
        } else if (viewId == R.id.Ta) {
            currentTab = "2";
            currentPage = 1;
            selectTab(liveTab);
            setupAdapter();
            loadLiveWallpapers();
        }
    }

}
