/*
 * Shows a three-column grid of static wallpapers from the wp_static endpoint with category id 0,
 * loaded page by page. loadWallpapers rebuilds requestUrl from the current page and sends it.
 * onResponse passes only the reply whose tag equals that URL to handleResponse, which saves
 * "data.next" and appends "data.static_wp" to the list shared with the adapter. With no network, a
 * dialog that cannot be cancelled offers a retry back into loadWallpapers.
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
import app.network.ApiRequestTask;
import app.network.ResponseListener;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class StaticWallpaperFragment extends Fragment implements ResponseListener {

    public StaticWallpaperAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Shared with the adapter by reference; setupGrid clears it and handleResponse only ever
     * appends to it.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public String selectedType = "1";
    public String nextPage = "";
    /**
     * This value is put into the page query parameter and starts at 1.
     */
    public int page = 1;
    public String pendingUrl = "";
    /**
     * Written just before each request and read by onResponse as the only tag it accepts.
     */
    public String requestUrl = "";
    public Dialog dialog;

    private void onRetryClicked(View view) {
        dialog.dismiss();
        loadWallpapers();
    }

    @Override
    public void onResponse(String response, String tag) {
        // Matching ignores case, and a reply for an earlier URL is dropped without dismissing the
        // progress indicator.
        if (tag.equalsIgnoreCase(requestUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // Both calls need an attached fragment, and requireActivity throws IllegalStateException
        // otherwise, which the catch absorbs.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialog() {
        // A fresh dialog replaces the field on every call, so the retry handler dismisses the one
        // created last.
        dialog = new Dialog(requireActivity(), R.style.H4);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Applied after setContentView so the dialog spans the full width but is only as tall as
        // its layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        ImageView button = dialog.findViewById(R.id.j1);
        button.setOnClickListener(view -> onRetryClicked(view));
        dialog.show();
    }

    /**
     * "0" shows the server's message, STATUS_OK appends the next page, and STATUS_BAD_REQUEST sets
     * the empty text only while the list is empty; any other status just logs. Blank input and
     * non-JSON input show different toasts, and a parsing exception shows the same toast as blank
     * input.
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
                        // Hidden before any key is read, so a malformed success reply leaves the
                        // grid without the empty message.
                        emptyView.setVisibility(View.GONE);
                        JSONObject resp = obj.getJSONObject("response");
                        JSONObject dataObj = resp.getJSONObject("data");
                        // A missing "next" key throws here and skips the append that follows.
                        nextPage = dataObj.getString("next");
                        JSONArray array = dataObj.getJSONArray("static_wp");
                        wallpapers.addAll(JsonUtils.fromJsonType(array.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        // The whole data set is redrawn, not only the newly appended range.
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        // The empty message appears only when no earlier page has loaded anything.
                        if (wallpapers.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.a);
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
        // Clearing before the adapter is built means it starts bound to an empty list, and a
        // recreated view does not repeat items from an earlier load.
        wallpapers.clear();
        adapter = new StaticWallpaperAdapter(wallpapers, requireActivity(), this);
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void loadWallpapers() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                AppUtils.showProgress(requireActivity());
                // For page 1 this yields BASE_URL + "wp_static?id=0&page=1&pp=" + PAGE_SIZE +
                // "&order=random&dir=desc". The field must be set before sending, because
                // onResponse matches against it.
                requestUrl = AppConfig.BASE_URL + "wp_static?id=0&page=" + page +
                        "&pp=" + AppConfig.PAGE_SIZE + "&order=random&dir=desc";
                new ApiRequestTask(requireActivity(), requestUrl, AppConfig.HTTP_METHOD, this);
            } else {
                // When offline nothing is sent, and the dialog's retry button calls this method
                // again.
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s0, container, false);
        recyclerView = view.findViewById(R.id.R7);
        emptyView = view.findViewById(R.id.Oa);
        // Runs before loadWallpapers so the adapter and emptyView exist when the reply is handled.
        setupGrid();
        loadWallpapers();
        return view;
    }
}
