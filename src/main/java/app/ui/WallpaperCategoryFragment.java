/*
 * Shows wallpaper categories from the wp_category endpoint in a two-column grid. onCreateView
 * binds an adapter to the categories list and calls loadCategories. onResponse hands replies
 * tagged with requestUrl to handleResponse, which appends the "response.category" array and
 * notifies the adapter. When there is no connection, a dialog that cannot be cancelled is shown,
 * and its retry button dismisses it and calls loadCategories again.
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

import app.adapters.CategoryWallpaperAdapter;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;
import app.network.ApiRequestTask;
import app.network.ResponseListener;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.CategoryWallPapar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class WallpaperCategoryFragment extends Fragment implements ResponseListener {
    public TextView emptyView;
    public CategoryWallpaperAdapter adapter;
    /**
     * The adapter reads this same list, so additions made in handleResponse appear after
     * notifyDataSetChanged.
     */
    public ArrayList<CategoryWallPapar> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    public Dialog dialog;
    public String selectedType = "1";
    public String pageToken = "";
    public int page = 1;
    /**
     * A fixed address that also serves as the tag onResponse requires, so unrelated replies are
     * ignored.
     */
    public String requestUrl = AppConfig.BASE_URL+"wp_category";


    private void onRetryClicked(View view) {
        this.dialog.dismiss();
        loadCategories();
    }

    @Override
    public void onResponse(String response, String tag) {
        // Only a tag equal to requestUrl, ignoring case, dismisses the progress indicator and
        // reaches handleResponse.
        if (tag.equalsIgnoreCase(requestUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // requireActivity throws when the fragment is detached, so the catch covers errors that
        // arrive after the user leaves.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialog() {
        this.dialog = new Dialog(requireActivity(), R.style.H4);
        // Must precede setContentView, since Android refuses window features once content is set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        this.dialog.setContentView(v);
        this.dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps are both disabled, leaving the retry button as the only way out.
        this.dialog.setCancelable(false);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        // Retry dismisses this dialog and calls loadCategories, which opens a new dialog if the
        // device is still offline.
        this.dialog.findViewById(R.id.j1).setOnClickListener(view -> onRetryClicked(view));
        this.dialog.show();
    }

    /**
     * Status "0" toasts the server's message, STATUS_OK appends categories, and STATUS_BAD_REQUEST
     * shows the empty text only for an empty list. Other statuses only log. Blank input, text that
     * fails the JSON check, and exceptions each end in a toast.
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
                        JSONObject resp = obj.getJSONObject("response");
                        // Read before emptyView is hidden, so a reply without "category" goes to
                        // the catch block and leaves the empty view unchanged.
                        JSONArray array = resp.getJSONArray("category");
                        emptyView.setVisibility(View.GONE);
                        // Appended to whatever is already listed; only setupGrid empties the list.
                        categories.addAll(JsonUtils.fromJsonType(array.toString(), new TypeToken<List<CategoryWallPapar>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {

                        // Categories from an earlier success stay visible instead of being covered
                        // by the empty message.
                        if (categories.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.c);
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
        categories.clear();
        adapter = new CategoryWallpaperAdapter(categories, requireActivity());
        // Two columns per row, unlike the three used by the wallpaper grids.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * When online, the progress indicator goes up and is taken down by onResponse for a matching
     * tag or by onError. When offline, the method shows a toast and the retry dialog and sends
     * nothing.
     */
    public void loadCategories() {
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
        View view = inflater.inflate(R.layout.w0, container, false);
        this.recyclerView = view.findViewById(R.id.R7);
        this.emptyView = view.findViewById(R.id.Oa);
        // The grid is set up before loading so the adapter exists when a reply calls
        // notifyDataSetChanged.
        setupGrid();
        loadCategories();
        return view;
    }
}
