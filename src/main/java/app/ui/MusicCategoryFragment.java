/*
 * Lists music categories from the music_category endpoint in a single vertical column.
 * onCreateView sets up the adapter over the categories list and calls loadCategories. onResponse
 * passes replies tagged with categoryUrl to handleResponse, which appends the "response.category"
 * array and refreshes the adapter. Without a connection a non-cancelable dialog is shown, and its
 * retry button dismisses it and tries loadCategories again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RingtoneAdapter;
import app.core.AppConfig;
import app.core.AppUtils;
import app.core.JsonUtils;
import app.network.ApiRequestTask;
import app.network.ResponseListener;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

public class MusicCategoryFragment extends Fragment implements ResponseListener {

    public RingtoneAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * The adapter holds this same list, so it must be changed in place, not replaced, for the
     * adapter to see new items.
     */
    public ArrayList<MusicCategory> categories = new ArrayList<>();
    public String categoryUrl = AppConfig.BASE_URL + "music_category";
    public Dialog dialog;

    private void onRetryClicked(View view) {
        dialog.dismiss();
        loadCategories();
    }

    @Override
    public void onResponse(String response, String tag) {
        // The tag check ignores case, and replies that don't match neither dismiss the progress
        // indicator nor touch the list.
        if (tag.equalsIgnoreCase(categoryUrl)) {
            AppUtils.dismissProgress();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String tag) {
        // The try guards requireActivity and getResources, which throw when the fragment is no
        // longer attached.
        try {
            AppUtils.dismissProgress();
            AppUtils.showToast(requireActivity(), getResources().getString(R.string.k5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new dialog and overwrites the field, and it sets the status bar color
     * every time it opens.
     */
    public void showErrorDialog() {
        dialog = new Dialog(requireActivity(), R.style.H4);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = AppUtils.inflateFullScreenView(requireActivity(), R.layout.a2);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.xe));
        // This button's click listener is the only way out of the dialog, through onRetryClicked.
        ImageView button = dialog.findViewById(R.id.j1);
        button.setOnClickListener(view -> onRetryClicked(view));
        dialog.show();
    }

    /**
     * Status "0" toasts the server's message and STATUS_OK appends the categories.
     * STATUS_BAD_REQUEST shows the empty text only if the list is still empty, and other statuses
     * only log. Blank or non-JSON input gets a toast without any parsing, and a thrown exception
     * shows the same toast as a blank body.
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
                        // The array is read before emptyView is hidden, so a reply without
                        // "category" throws into the catch block and leaves the empty view as it
                        // was.
                        JSONArray array = resp.getJSONArray("category");
                        emptyView.setVisibility(View.GONE);
                        categories.addAll(JsonUtils.fromJsonType(array.toString(), new TypeToken<List<MusicCategory>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConfig.STATUS_BAD_REQUEST)) {
                        // Items already shown from an earlier success stay visible instead of
                        // being covered by the empty message.
                        if (categories.size() == 0) {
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

    /**
     * When online, the progress indicator is shown before the task is built with this fragment as
     * its listener, and it is dismissed in onResponse or onError. When offline, a toast and the
     * retry dialog take the place of the request.
     */
    public void loadCategories() {
        try {
            if (AppUtils.isNetworkConnected(requireActivity())) {
                AppUtils.showProgress(requireActivity());
                new ApiRequestTask(requireActivity(), categoryUrl, AppConfig.HTTP_METHOD, this);
            } else {
                AppUtils.showToast(requireActivity(), getResources().getString(R.string.o0));
                showErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        // The list lives longer than the view, so a recreated view starts empty.
        categories.clear();
        adapter = new RingtoneAdapter(categories, requireActivity());
        // The default LinearLayoutManager is vertical, so each category takes one full-width row.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.r0, container, false);
        recyclerView = view.findViewById(R.id.P7);
        emptyView = view.findViewById(R.id.Oa);
        // Setup comes first, so the adapter exists before any reply calls notifyDataSetChanged.
        setupRecyclerView();
        loadCategories();
        return view;
    }
}
