/*
 * Application subclass that installs MultiDex and initialises Firebase, Audience Network and
 * Mobile Ads at process start, then counts started activities to detect returns to the foreground.
 * The constructor and initAds always assign the static instance, and onCreate assigns it if it is
 * still null, so it is set from construction on. Each return from background after the first
 * foreground has AdManager.showAppOpenAd show an ad on the activity being started.
 */
package com.app.mixDWallpaper.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.ads.AdManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

public class MixDWallpaper extends Application {

    public static int launchCounter = 0;
    /**
     * Static, so it lasts only as long as the process; a new process treats its first foreground
     * as the launch and shows no app-open ad then.
     */
    public static boolean isFirstForeground = true;
    public static MixDWallpaper instance;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; 0 means no activity
     * is started, which is the background state.
     */
    public int activityCount = 0;

    public MixDWallpaper() {
        instance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    public final void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Registered inside initAds, so foreground tracking exists only after initAds runs, which
        // onCreate does.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("MyApplication", "onActivityCreated");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("MyApplication", "onActivityDestroyed");
            }

            @Override
            public void onActivityPaused(Activity activity) {

                Log.d("MyApplication", "onActivityPaused");

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("MyApplication", "onActivityResumed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("MyApplication", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("MyApplication", "onActivityStarted");
                // Example: at launch the count is 0 and the flag is true, so the flag clears and
                // no ad shows. After backgrounding the count returns to 0, and the next start
                // shows the ad. Moving between activities does not trigger it, because the new one
                // starts before the old one stops, which keeps the count above 0.
                if (activityCount == 0) {
                    // App enters foreground
                    Log.d("MyApplication", "foreground = " + isFirstForeground);
                    if (isFirstForeground) {
                        isFirstForeground = false;
                    } else {
                        AdManager.showAppOpenAd(activity);
                    }

                }

                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("activity", "onActivityStopped");
                activityCount--;
                if (activityCount == 0) {
                    Log.d("activity", "background");
                }
            }
        });

       try
        {
            Class.forName("android.os.AsyncTask");
            }
        catch(Throwable ignore)
        {
        }
        instance = this;

    }


    @Override
    public void onCreate() {
        super.onCreate();

        if (instance == null) {
            instance = this;
        }

        FirebaseApp.initializeApp(this);
        // Facebook Audience Network initialization
        AudienceNetworkAds.initialize(this);
        MobileAds.g(this);
        initAds();

    }

}
