/*
 * Shows a three-column grid of static wallpapers for one fixed category id, requested page by page
 * from the wp_static endpoint. loadWallpapers builds the page URL into requestUrl and sends it.
 * onResponse accepts only a reply tagged with that exact URL and passes it to handleResponse,
 * which stores the "next" value and appends the "static_wp" array to the list the adapter shows.
 * When offline, a non-cancelable dialog offers a retry that calls loadWallpapers again.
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

import app.adapters.QuoteWallpaperAdapter;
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

public class StaticWallpaperCategoryFragment extends Fragment implements ResponseListener {

    public QuoteWallpaperAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The adapter is given this list by reference, so it must be changed in place for new items to
     * appear.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public String selectedType = "1";
    /**
     * Overwritten with "data.next" on each successful reply.
     */
    public String nextPage = "";
    /**
     * This value is placed in the page query parameter and starts at 1.
     */
    public int page = 1;
    /**
     * Rebuilt on every loadWallpapers call, and onResponse compares reply tags against the latest
     * value.
     */
    public String requestUrl = "";
    public TextView emptyView;
    public Dialog dialog;

    private void onRetryClicked(View view) {
        dialog.dismiss();
        loadWallpapers();
    }

    @Override
    public void onResponse(String response, String tag) {
        // A reply tagged with a URL from an earlier build no longer matches and is dropped, and
        // the progress indicator stays up for it.
        if (tag.equalsIgnoreCase(requestUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // requireActivity throws when the fragment is detached, so the catch stops a late error
        // from crashing the app.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialog() {
        dialog = new Dialog(requireActivity(), R.style.H4);
        // Requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes the dialog, so the retry button is its only exit.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        ImageView button = dialog.findViewById(R.id.j1);
        button.setOnClickListener(view -> onRetryClicked(view));
        dialog.show();
    }

    /**
     * Branches on "status": "0" toasts the server message, STATUS_OK takes the paged payload, and
     * STATUS_BAD_REQUEST shows the empty text only when the grid has nothing. Other statuses only
     * log. A blank body, non-JSON text or any exception during parsing ends in a toast.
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
                        emptyView.setVisibility(View.GONE);
                        JSONObject resp = obj.getJSONObject("response");
                        JSONObject dataObj = resp.getJSONObject("data");
                        // Read before the array, so if "next" is missing the JSONException skips
                        // the append, even though the empty view has already been hidden.
                        nextPage = dataObj.getString("next");
                        JSONArray array = dataObj.getJSONArray("static_wp");
                        // Appended after earlier items, so another page extends the grid instead
                        // of replacing it.
                        wallpapers.addAll(JsonUtils.fromJsonType(array.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        // Earlier pages stay on screen when a later request reports no data.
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void setupGrid() {
        // As in StaticWallpaperFragment, the list lives longer than the view, so clearing it here
        // stops a recreated view from starting with an older load's items.
        wallpapers.clear();
        adapter = new QuoteWallpaperAdapter(wallpapers, requireActivity(), this);
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void loadWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                // The progress indicator goes up before the request and comes down in onResponse
                // or onError.
                AppUtils.showProgress(requireActivity());
                // With page 1 this gives BASE_URL + "wp_static?id=43&page=1&pp=" + PAGE_SIZE +
                // "&order=random&dir=desc". It is stored before sending so the reply's tag can be
                // matched.
                requestUrl = AppConfig.BASE_URL + "wp_static?id=43&page=" + page +
                        "&pp=" + AppConfig.PAGE_SIZE + "&order=random&dir=desc";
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
        View view = inflater.inflate(R.layout.t0, container, false);
        recyclerView = view.findViewById(R.id.R7);
        emptyView = view.findViewById(R.id.Oa);
        // setupGrid runs first so the list is cleared and the adapter exists before the first
        // reply arrives.
        setupGrid();
        loadWallpapers();
        return view;
    }
}
