/*
 * Loads and shows Google Mobile Ads formats (adaptive banners, interstitials, rewarded and
 * app-open ads) through static methods that keep each loaded full-screen ad in a shared static
 * field. Load methods fill those fields from asynchronous SDK callbacks. Show methods read the
 * fields, attach a FullScreenContentCallback, show the ad, and clear the field or start a new load
 * when the ad ends. Interstitial and app-open shows start a fresh load after dismissal or a failed
 * show, so a later call can find a ready ad, while a rewarded load shows its ad as soon as it
 * arrives. Results reach callers through small single-method callback interfaces.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.mixDWallpaper.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.annotation.NonNull;

public class AdManager {

    /**
     * Each field holds at most one loaded ad of its format and is shared by every caller. Null
     * means none is ready, and every show method checks for that before using it.
     */
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.appopen.AppOpenAd appOpenAd;
    public static com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * The interstitial, rewarded and app-open methods overwrite this tag, so getAdTag logs made
     * inside a callback carry whichever tag was set last, not necessarily that callback's own
     * format.
     */
    public static String adTag = "Ads";
    /**
     * appOpenLoading stops overlapping app-open loads. appOpenShowing is only written by the
     * app-open content callback, true when shown and false when dismissed or on a failed show.
     */
    public static boolean appOpenLoading,appOpenShowing;
    public static InterstitialCallback interstitialCallback;

    public interface AdCompletionCallback {
        void onResult(boolean didClickAd);
    }
    /**
     * earned is true when the user earned the reward, and false when the ad failed to load, was
     * not stored, or failed to show.
     */
    public interface RewardCallback {
        void onResult(boolean earned);
    }

    /**
     * shown is true after a displayed interstitial is dismissed, and false when none was stored or
     * it failed to show.
     */
    public interface InterstitialCallback {
        void onResult(boolean shown);
    }
    
    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Like the other setters here, it returns the value passed in, so a caller can store and use
     * it in one expression.
     */
    public static InterstitialAd setInterstitialAd(InterstitialAd interstitialAd) {
        AdManager.interstitialAd = interstitialAd;
        return interstitialAd;
    }
    public static String getAdTag() {
        return adTag;
    }

    public static com.google.android.gms.ads.appopen.AppOpenAd setAppOpenAd(com.google.android.gms.ads.appopen.AppOpenAd appOpenAd) {
        AdManager.appOpenAd = appOpenAd;
        return appOpenAd;
    }

    public static boolean setAppOpenLoading(boolean appOpenLoading) {
        AdManager.appOpenLoading = appOpenLoading;
        return appOpenLoading;
    }

    public static com.google.android.gms.ads.rewarded.RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    // set rewarded Ads
    public static com.google.android.gms.ads.rewarded.RewardedAd setRewardedAd(com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
        AdManager.rewardedAd = rewardedAd;
        return rewardedAd;
    }


    /**
     * Removes any earlier banner from bannerContainer before adding a new AdView, so repeated
     * calls do not stack banners. The ad size is set before loadAd because the SDK needs a size to
     * load a banner. progress is hidden and the container is shown only on a successful load. On
     * failure both views keep their current visibility.
     */
    public static void loadBannerAd(Context con, LinearLayout bannerContainer, LinearLayout progress) {
        bannerContainer.removeAllViews();
        AdView adView = new AdView(con);
        adView.setAdUnitId(con.getString(R.string.banner_ad_unit_id));
        bannerContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdSize(getAdSize(con));
        adView.loadAd(adRequest);
        // banner listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner loaded ");
                progress.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner fail" + loadAdError);
            }

            @Override
            public void o() {

            }

            @Override
            public void y() {

            }

            @Override
            public void d() {

            }
        });
    }



    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner API takes. A 1080-pixel-wide screen at density 3.0 gives 360. The int cast truncates,
     * so 1080 at density 2.625 gives 411 instead of 411.43. The SDK then picks a banner height for
     * that width in the current orientation.
     */
    public static AdSize getAdSize(Context con) {
        Display display = ((WindowManager) con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(con, adWidth);
    }



    /**
     * Starts an asynchronous load, and the stored interstitialAd changes only when the SDK
     * answers. A failure clears the field, so showInterstitialAd then reports false instead of
     * reusing an older ad. A success replaces whatever ad was stored.
     */
    public static void loadInterstitialAd(Activity activity,String from) {
         adTag = "AdsIntersitial";

        AdRequest adRequestInter = new AdRequest.Builder().build();
        String AD_UNIT_ID = activity.getResources().getString(R.string.interstitial_ad_unit_id);
        InterstitialAd.load(activity, AD_UNIT_ID, adRequestInter, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(getAdTag(), loadAdError.toString());
                setInterstitialAd(null);
                Log.e(getAdTag(), "onAdFailedToLoad: OnAdd Fail To LOAD ----" + loadAdError.d());
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd adInterstitialNew) {
                if(getInterstitialAd() != null ){
                    setInterstitialAd(null);
                }
                AdManager.setInterstitialAd(adInterstitialNew);
                Log.i(getAdTag(), "onAdLoaded Asign to Public Intestial Load");
            }
        });
    }

    /**
     * Loading and showing are chained here. A successful load stores the ad and hands straight to
     * showRewardedAd, so rewardListener receives the result of the show. A load failure clears the
     * stored ad and reports false at once.
     */
    public static void loadRewardedAd(Activity con, String from, RewardCallback rewardListener) {
        adTag = "load_Rewarded";
        Log.e(adTag, "load_Rewarded: rewaredwed ides : " );

        AdRequest adRequest = new AdRequest.Builder().build();

        com.google.android.gms.ads.rewarded.RewardedAd.load(con, con.getResources().getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(getAdTag(), loadAdError.toString());

                setRewardedAd(null);
                rewardListener.onResult(false);
                Log.d("reward12:", "reward fail to loaded.");
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAdL) {
                if(getRewardedAd() != null )
                {
                    setRewardedAd(null);
                }

                AdManager.setRewardedAd(rewardedAdL);
                showRewardedAd(con,rewardListener);
                Log.d("reward12:", "Ad was loaded.");
            }
        });
    }

    // app open ads
    public static com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * A call made while appOpenLoading is set returns without requesting, so loads never overlap.
     * Both load callbacks clear the flag, so after a failed load the next call can try again. A
     * successful load replaces appOpenAd, and the request asks for a portrait ad.
     */
    public static void loadAppOpenAd(Activity con , String from) {
        adTag = "AppOpenManager";
        Log.e("load_appOpen", "load_appOpen: Loaf call from :"+from);
        if (appOpenLoading) {
            return;
        }
        // The flag is set before the request is issued, so a call arriving while this request is
        // in flight hits the check above.
        appOpenLoading = true;
        Log.e("load_appOpen", "load_appOpen: Loaf call from 111:"+from);
        AdRequest request = new AdRequest.Builder().build();
        com.google.android.gms.ads.appopen.AppOpenAd.load(con, con.getResources().getString(R.string.app_open_ad_unit_id), request, com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("load_appOpen" , "onAdFailedToLoad: ----------------- "+loadAdError.d());
                        setAppOpenLoading(false);
                    }
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd resultAdOpen) {
                        Log.e("load_appOpen" , "onAdLoaded: Ad was loaded.");
                        setAppOpenAd(resultAdOpen);
                        setAppOpenLoading(false);
                    }
                });
    }

    /**
     * With no stored ad, this call shows nothing and only starts a load, so an ad appears on a
     * later call. The content callback is attached before show so that every show event reaches
     * it.
     */
    public static void showAppOpenAd(Activity con ) {
        Log.e("AppOpenManager" , "OpenAppAds: AppOPen Show Here : "+appOpenAd);
        if (appOpenAd != null) {
            Log.e(adTag , "show_AppOpen: The app open ad is not ready yet.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The stored ad is dropped on dismissal, so the same ad object is not
                            // shown twice. A new load starts at the same point.
                            setAppOpenAd(null);
                            appOpenShowing = false;
                            loadAppOpenAd(con,"Load from Dissmiss Ads");
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenShowing= false;
                            Log.e(getAdTag() , "onAdFailedToShowFullScreenContent: Error to show :== "+ adError);
                            loadAppOpenAd(con,"open Call end of show code");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            appOpenShowing = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(con);
        } else {
            loadAppOpenAd(con,"add is null codition truw . when ass show");
        }
    }


    /**
     * callback receives true after the shown ad is dismissed. It receives false when no ad was
     * stored or the show failed. Each of those three paths also starts a new interstitial load, so
     * a later call can find an ad.
     */
    public static void showInterstitialAd(Activity con, InterstitialCallback callback) {
        adTag = "AdsIntersitial";
        Log.e("AdsIntersitial","showAds_full: come for show interstiitla ads");


        if (interstitialAd != null) {
            interstitialAd.show(con);
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    Log.d(getAdTag(), "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(getAdTag(), "Ad dismissed fullscreen content.");
                    // The ad is cleared before the reload so the dismissed ad cannot be shown
                    // again while the next one loads. callback runs once the load has been
                    // requested, not after it finishes.
                    setInterstitialAd(null);
                    loadInterstitialAd(con," Intestial Lister onAdDismissedFullScreenContent");
                    callback.onResult(true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The stored ad is cleared before reloading, so a failed ad is not offered to
                    // the next show call.
                    if(getInterstitialAd() != null ){
                        setInterstitialAd(null);
                    }
                    Log.e(getAdTag(), "Ad failed to show fullscreen content.");
                    loadInterstitialAd(con," Intestial Lister onAdFailedToShowFullScreenContent");
                    callback.onResult(false);
                }

                @Override
                public void onAdImpression() {
                    Log.d(getAdTag(), "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(getAdTag(), "Ad showed fullscreen content.");
                }
            });
        } else {
            Log.e(adTag, "show_Interstitial: Interstial Ads Is Null");
            loadInterstitialAd(con," Intestial Lister When Interstitial is Null then load from else part");
            callback.onResult(false);
        }
    }

    /**
     * callback receives true from the reward listener when the user earns the reward. It receives
     * false if no ad is stored or the show fails. Dismissal clears the stored ad without calling
     * callback, so the result comes only from the reward path or a failure path.
     */
    public static void showRewardedAd(Activity con, RewardCallback callback) {
        Log.e("load_Rewarded", "load_Rewarded: rewaredwed ides : "+rewardedAd);

        if (rewardedAd != null) {

            // The reward listener is passed to show itself, separately from the content callback
            // set below. Earning the reward and dismissing the ad reach different handlers.
            rewardedAd.show(con, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    callback.onResult(true);
                }
            });
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // A dismissed ad is used up, so a later show finds none and reports false.
                    setRewardedAd(null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    callback.onResult(false);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

            });
        }
        else {

            // Ad not ready
            callback.onResult(false);
        }
    }

}
