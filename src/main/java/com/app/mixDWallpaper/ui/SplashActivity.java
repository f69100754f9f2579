/*
 * Runs the launch screen. It initializes Firebase, starts the app-open and interstitial ad loads,
 * shows the fixed version text, requests the messaging token and then checks the network. With a
 * network, it fetches a remote ad interval into AppConfig.MODE_COUNT and opens MainActivity 100 ms
 * after the reply, using 2 when the value is missing or unreadable. Without a network, it shows a
 * retry dialog whose button runs the same check again. So MainActivity only opens after a config
 * request has either returned or failed.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppConfig;
import app.core.AppUtils;

import com.app.mixDWallpaper.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.annotation.NonNull;

import app.ads.AdManager;

import w5.ConfigManager;

import x5.ConfigRequest;
import x5.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Main-thread handler for the 100 ms delay before MainActivity opens.
     */
    public final Handler delayHandler = new Handler();
    public Dialog noNetworkDialog;
    public FirebaseAnalytics analytics;
    public String notificationUrl = "";
    public TextView versionView;
    public String versionName,fcmToken;

    /**
     * Re-runs the whole check, so if still offline a new dialog and toast appear.
     */
    private void onDialogRetry(View view) {
        noNetworkDialog.dismiss();
        checkNetworkAndProceed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        FirebaseApp.initializeApp(this);
        loadAds();

        analytics = FirebaseAnalytics.getInstance(this);

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        versionView = findViewById(R.id.version_text);
        // The version text is a fixed string here, not read from the package.
        versionName = "4.5";
        versionView.setText("Version " + versionName);

        fetchFcmToken();
        checkNetworkAndProceed();
    }

    public final void fetchAdConfig() {
        ConfigRequest request = new ConfigRequest();
        // A single parameter naming the ad interval key. The reply's data value is parsed in
        // onResponse.
        request.addParam(new ConfigRequest.ConfigParam("1", "android_mixd_adInterval"));

        ConfigManager.getApi().getConfig(request).enqueue(new Callback<ConfigResponse>() {

            @Override
            public void onResponse(Call<ConfigResponse> call,
                          Response<ConfigResponse> response) {

                Log.e("checkResult"  ,"onResponse: chreck responce L :"
                        + (response.body() != null ? response.body().getMessage() : null));
                if(response.body()!=null){
                    // The value is expected to be HTML. For example,
                    // "<style>p{font-size:20px;}</style><p>3</p>" becomes "3</p>", which parses to
                    // 3. If there is no data, no '<' follows the number, or the text before it is
                    // not an integer, the interval falls back to 2.
                    try {
                        String intervalText = response.body().getData().getValue();
                        intervalText =  intervalText.replace("<style>p{font-size:20px;}</style><p>", "");
                        AppConfig.MODE_COUNT = Integer.parseInt(intervalText.substring(0, intervalText.indexOf('<')));
                    } catch (RuntimeException e) {
                        AppConfig.MODE_COUNT = 2;
                    }
                }else {
                    AppConfig.MODE_COUNT = 2;
                }
                // Opens MainActivity and finishes the splash, so back does not return to it.
                delayHandler.postDelayed(() -> goToMainOnSuccess(), 100);
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable e) {
                Log.e("checkResult"  ,"onResponse: chreck responce L :"+ e.getStackTrace());
                // A failed call still proceeds to MainActivity, with the default interval of 2.
                AppConfig.MODE_COUNT = 2;
                delayHandler.postDelayed(() -> goToMainOnError(), 100);
            }

            private void goToMainOnSuccess() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            private void goToMainOnError() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }


        });


    }


    public void showNoNetworkDialog() {
        noNetworkDialog = new Dialog(this, R.style.NoInternetDialog);

        noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noNetworkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = AppUtils.inflateFullScreenView(SplashActivity.this, R.layout.dialog_no_internet);

        noNetworkDialog.setContentView(view);
        // Unlike the retry button, closing by back or outside touch runs no new check, and the
        // splash stays where it is.
        noNetworkDialog.setCanceledOnTouchOutside(true);
        noNetworkDialog.setCancelable(true);

        noNetworkDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar));

        ImageView retryBtn = noNetworkDialog.findViewById(R.id.retry_button);
        retryBtn.setOnClickListener(v -> onDialogRetry(v));

        noNetworkDialog.show();
    }

    public final void loadAds() {

        // Both ad loads start at creation, before the network check, each with its own placement
        // string.
        AdManager.loadAppOpenAd(this, "SplashScreen");

        AdManager.loadInterstitialAd(this, "SplshScreen");
    }





    public final void fetchFcmToken() {
        // Get FCM registration token
        FirebaseMessaging.getInstance().getToken()

                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure fcmToken stays null. On success the token is stored and
                        // logged.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token

                        fcmToken = task.getResult();
                        Log.d("TAG---->", "FCM Registration token: " + fcmToken);

                    }
                });

    }

    public void checkNetworkAndProceed() {
        try {
            // The config is only fetched with a network. Otherwise the dialog and a toast appear
            // and nothing navigates.
            if (AppUtils.isNetworkConnected(this)) {
                AppUtils.showProgress(this);
                Log.e("checkApiCall", "Splash notificationUrlApiTask: notificaiton url  : " + notificationUrl);

                fetchAdConfig();
            } else {
                showNoNetworkDialog();
                AppUtils.showToast(SplashActivity.this, getResources().getString(R.string.no_internet));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
