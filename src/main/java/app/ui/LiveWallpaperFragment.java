/*
 * Shows one page of live wallpapers fetched from the server in a three-column grid. onCreateView
 * finds the views, builds the adapter over the wallpapers list, then starts the request. The
 * request URL is kept in liveUrl and doubles as the tag that onResponse checks before parsing. A
 * parsed reply appends items to the list and refreshes the adapter, while failures show toasts or
 * an empty-state message. With no network, a non-cancelable retry dialog is the only way to
 * request again.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class LiveWallpaperFragment extends Fragment implements ResponseListener {


    public Dialog dialog;
    public RecyclerView wallpaperRecycler ;
    public TextView emptyMessage;
    public StaticWallpaperAdapter wallpaperAdapter;
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    /**
     * nextPage receives the server's "next" value on each successful reply, and liveUrl holds the
     * URL of the latest request so that reply tags can be compared with it.
     */
    public String currentTab = "2",nextPage = "", liveUrl = "";
    /**
     * Goes into the page query parameter; starting at 1 requests the first page.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p0, container, false);
        wallpaperRecycler = view.findViewById(R.id.R7);
        emptyMessage = view.findViewById(R.id.Oa);

        // The adapter must exist before the load starts, because a reply calls
        // notifyDataSetChanged on it; setupAdapter also needs the wallpaperRecycler found above.
        setupAdapter();
        loadLiveWallpapers();

        return view;
    }

    @Override
    public void onResponse(String loadedData, String tag) {
        // Only a reply whose tag equals the latest request URL, ignoring case, dismisses the
        // progress indicator and is parsed; any other reply is dropped.
        if (tag.equalsIgnoreCase(liveUrl)) {
            AppUtils.dismissProgress();
            handleLiveResponse(loadedData);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Errors are not filtered by tag, so any failure dismisses the progress indicator and
        // shows a generic toast. Once the fragment is detached, requireActivity throws, and the
        // catch absorbs that.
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
        // With both cancel paths off, the dialog closes only through the try-again image.
        dialog.setCanceledOnTouchOutside(false);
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
        // The old dialog is dismissed before reloading, because if the device is still offline,
        // loadLiveWallpapers builds a new dialog into the same field.
        dialog.dismiss();
        loadLiveWallpapers();
    }

    public void handleLiveResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("status");
                    // Status "0" shows the server's message as-is. STATUS_OK appends the page's
                    // "live_wp" array. STATUS_BAD_REQUEST shows the empty text only when nothing
                    // has been loaded yet, so a failure after earlier pages keeps the grid.
                    if (status.equalsIgnoreCase("0")) {
                        String msg = mainObject.getString("message");
                        AppUtils.showToast(requireActivity(), msg);
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        emptyMessage.setVisibility(View.GONE);
                        JSONObject resultObject = mainObject.getJSONObject("response");
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        JSONArray data = dataObject.getJSONArray("live_wp");
                        // Items are appended, not replaced, so each successful reply grows the
                        // list; the grid shows the new rows only after the notifyDataSetChanged
                        // call below.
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

    public void setupAdapter() {
        // Clearing first empties the list the new adapter is built on, so a rebuild starts from
        // zero items.
        wallpapers.clear();
        wallpaperAdapter = new StaticWallpaperAdapter(wallpapers, requireActivity(),this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(),3);
        wallpaperRecycler.setLayoutManager(gridLayoutManager);
        wallpaperRecycler.setAdapter(wallpaperAdapter);
    }

    public void loadLiveWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                AppUtils.showProgress(requireActivity());
                // The URL is stored before the request so that its reply's tag matches in
                // onResponse. With currentPage 1 it contains page=1&pp=, then PAGE_SIZE, then
                // &order=random&dir=desc.
                liveUrl = AppConfig.BASE_URL + "wp_live?id=0&page=" + currentPage + "&pp=" + AppConfig.PAGE_SIZE + "&order=random&dir=desc";
                new ApiRequestTask(requireActivity(), liveUrl, AppConfig.HTTP_METHOD, this);
            } else {
                // When offline, a toast appears along with the retry dialog, whose button calls
                // this method again.
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
