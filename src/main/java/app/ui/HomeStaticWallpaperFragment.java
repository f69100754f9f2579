/*
 * Shows a three-column grid of static wallpapers loaded from the home_staticwp endpoint.
 * onCreateView binds an adapter to the wallpapers list and sends one request. The reply reaches
 * handleResponse through onResponse, which appends the parsed items to that same list and notifies
 * the adapter. When there is no network, a blocking dialog appears, and its retry button dismisses
 * it and calls loadWallpapers again.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StaticWallpaperListAdapter;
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

public class HomeStaticWallpaperFragment extends Fragment implements ResponseListener {
    /**
     * The adapter holds this same list, so items appended in handleResponse appear after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public RecyclerView recyclerView;
    public StaticWallpaperListAdapter adapter;
    public TextView emptyView;
    public Dialog dialog;
    public String selectedType = "1";
    public String nextPage = "";
    /**
     * Used both as the request address and as the tag that onResponse compares against, so replies
     * to other requests are ignored.
     */
    public String requestUrl = AppConfig.BASE_URL + "home_staticwp";

    private void onRetryClicked(View view) {
        this.dialog.dismiss();
        loadWallpapers();
    }

    @Override
    public void onResponse(String response, String tag) {
        if (tag.equalsIgnoreCase(requestUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // requireActivity throws IllegalStateException once the fragment is detached, so an error
        // that arrives after leaving the screen is caught here.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialog() {
        this.dialog = new Dialog(requireActivity(), R.style.H4);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        this.dialog.setContentView(v);
        this.dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, the retry button is the only way to close the dialog.
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        this.dialog.findViewById(R.id.j1).setOnClickListener(view -> onRetryClicked(view));
        this.dialog.show();
    }


    /**
     * Branches on the "status" field. "0" toasts the server's message, STATUS_OK appends
     * "response.data", and STATUS_BAD_REQUEST shows the empty text only when nothing is listed
     * yet; any other status changes nothing on screen. A blank body, non-JSON text or a thrown
     * JSONException, such as one from a missing key, each end in a toast.
     */
    public void handleResponse(String response) {
        try {
            if (!AppUtils.isBlank(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(requireActivity(), obj.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_OK)) {
                        // The empty view is hidden before parsing, so a reply that lacks its data
                        // array leaves it hidden while the catch block shows its toast.
                        emptyView.setVisibility(View.GONE);
                        JSONObject resp = obj.getJSONObject("response");
                        JSONArray array = resp.getJSONArray("data");
                        // Items are appended rather than replaced, and only setupGrid empties the
                        // list.
                        wallpapers.addAll(JsonUtils.fromJsonType(array.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {

                        if (wallpapers.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.b);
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

    public void setupGrid() {
        // The list lives longer than the view, so a recreated view starts empty.
        wallpapers.clear();
        adapter = new StaticWallpaperListAdapter(wallpapers, requireActivity(), this);
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * When offline, it shows a toast and opens the retry dialog without sending anything. When
     * online, the progress indicator goes up here and comes down in onResponse for a matching tag,
     * or in onError.
     */
    public void loadWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                AppUtils.showProgress(requireActivity());
                new ApiRequestTask(requireActivity(), requestUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v0, container, false);
        emptyView = view.findViewById(R.id.Oa);
        recyclerView = view.findViewById(R.id.R7);
        // This runs before loadWallpapers so that the adapter and emptyView are in place when
        // handleResponse uses them.
        setupGrid();
        loadWallpapers();
        return view;
    }
}
