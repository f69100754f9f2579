/*
 * Hosts the main screen: a drawer of navigation items, a title, a sort button and social icons,
 * with every click routed through one onClick that either swaps a fragment into container V7 or
 * starts an outside intent. onCreate registers every listener, shows WallpaperTabsFragment first,
 * and starts the permission chain in requestPermissions only when AppUtils.checkPermissions
 * returns false. A denied notification request comes back through onRequestPermissionsResult and
 * leads to a dialog that opens the app's system settings. Rate, feedback and share are gated by
 * AppUtils.isNetworkConnected and otherwise show a blocking no-internet dialog. Back closes the
 * drawer first and only then asks to confirm exit.
 */
package com.app.mixDWallpaper.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.Fade;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppConfig;
import app.core.AppUtils;
import app.ui.HomeStaticWallpaperFragment;
import app.ui.MusicCategoryFragment;
import app.ui.VideoPickerFragment;
import app.ui.WallpaperCategoryFragment;
import app.ui.WallpaperTabsFragment;

import com.app.mixDWallpaper.R;
import com.facebook.FacebookSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one handler serves every view registered in onCreate;
 * the public view fields stay null until onCreate has looked them up after setContentView.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Replaced by a new Dialog on each showNoInternetDialog call, and dismissNoInternetDialog acts
     * on the latest one.
     */
    public Dialog noInternetDialog;
    public ImageView menuButton, sortButton;
    public TextView titleText;
    /**
     * Must be created in onCreate before logFriendRequestSent is called, since that method logs
     * through it.
     */
    public com.facebook.appevents.AppEventsLogger analyticsLogger;
    public ImageView instagramIcon, facebookIcon, pinterestIcon;
    public RelativeLayout navHomeItem, navRingtonesItem, navFeaturedItem, navVideoItem;
    public RelativeLayout navCategoriesItem, navRateItem, navWebsiteItem, navFeedbackItem;
    public DrawerLayout drawerLayout;
    public static final int REQUEST_CODE_NONE = 0;
    /**
     * Sent with the POST_NOTIFICATIONS request and matched in onRequestPermissionsResult to tell
     * that result apart from others.
     */
    public static final int REQUEST_CODE_NOTIFICATION = 101;

    /**
     * Opens this app's details page in system settings by a package: URI, and if starting it
     * throws any Exception, falls back to the general manage-applications screen. Both arguments
     * are ignored; the signature only matches DialogInterface.OnClickListener so it can serve as a
     * dialog button.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    /**
     * Items are matched by their title text against string resources, so menu titles must stay
     * identical to those strings. A match opens DownloadViewWPActivity with an "order" extra of
     * "views", "downloads" or "likes". Any other item only calls dismiss() on the popup. It always
     * returns true.
     */
    private boolean onSortMenuItemClick(PopupMenu popupMenu, MenuItem item) {
        if (item.getTitle().equals(getString(R.string.b3))) {
            popupMenu.dismiss();
            Intent intent = new Intent(MainActivity.this, DownloadViewWPActivity.class).putExtra("order", "views");
            startActivity(intent);
        } else if (item.getTitle().equals(getString(R.string.Z2))) {
            popupMenu.dismiss();
            Intent intent = new Intent(MainActivity.this, DownloadViewWPActivity.class).putExtra("order", "downloads");
            startActivity(intent);
        } else if (item.getTitle().equals(getString(R.string.a3))) {
            popupMenu.dismiss();
            Intent intent = new Intent(MainActivity.this, DownloadViewWPActivity.class).putExtra("order", "likes");
            startActivity(intent);
        } else {
            popupMenu.dismiss();
        }
        return true;
    }

    /**
     * Shown after POST_NOTIFICATIONS is denied; the positive button goes to openAppSettings so the
     * permission can be switched on there, while Cancel only closes the dialog.
     */
    public final void showNotificationPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Notification Permission")
                .setMessage("For receive New Wallpaper allow notification permission")
                .setPositiveButton("Grant Permission", (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Builds a title-less dialog with a transparent background from layout a2 that neither Back
     * nor an outside touch can cancel, so the click listener on view j1 is the only way to close
     * it. The window fills the screen width and wraps its height, and the status bar is recoloured
     * through AppUtils.setStatusBarColor.
     */
    public void showNoInternetDialog() {
        noInternetDialog = new Dialog(this, R.style.H4);
        noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = AppUtils.inflateFullScreenView(this, R.layout.a2);

        noInternetDialog.setContentView(view);
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.setCancelable(false);
        noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.xe));
        ImageView dismissButton = noInternetDialog.findViewById(R.id.j1);

        dismissButton.setOnClickListener(clickedView -> dismissNoInternetDialog(clickedView));

        noInternetDialog.show();
    }

    /**
     * Leaves the dialog open while offline, so clicks do nothing until AppUtils.isNetworkConnected
     * returns true.
     */
    private void dismissNoInternetDialog(View view) {
        if (AppUtils.isNetworkConnected(this)) {
            noInternetDialog.dismiss();
        }
    }

    /**
     * finish ends this activity and finishAffinity also finishes the activities below it in the
     * task that share its affinity, closing the app's visible screens.
     */
    private void exitApp(DialogInterface dialog, int which) {
        finish();
        finishAffinity();
    }

    /**
     * Reached from onBackPressed while the drawer is closed; only the positive button exits
     * through exitApp, and the negative one dismisses and leaves the activity as it was.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.B1);
        builder.setTitle("Alert!");
        builder.setPositiveButton(R.string.z5, (dialog, which) -> exitApp(dialog, which));
        builder.setNegativeButton(R.string.r4, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, while the address and
     * subject travel as extras. resolveActivity guards startActivity, so when no app can handle
     * the intent nothing happens and no message is shown.
     */
    public void sendFeedbackEmail() {
        drawerLayout.closeDrawer(Gravity.START);
        Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
        feedbackIntent.setData(Uri.parse("mailto:"));
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.SUPPORT_EMAIL});
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.APP_NAME);
        if (feedbackIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(feedbackIntent);
        }
    }

    /**
     * Every content screen goes through here and targets container V7. With transition true, the
     * fragment is given Fade and MaterialFadeThrough instances. Otherwise the transaction gets
     * TRANSIT_FRAGMENT_OPEN.
     */
    public void switchFragment(final Fragment fragment, boolean transition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (transition) {
            fragment.setEnterTransition(new com.google.android.material.transition.platform.MaterialFadeThrough());
            fragment.setExitTransition(new Fade());
            fragment.setReenterTransition(new Fade());
            fragment.setReturnTransition(new com.google.android.material.transition.platform.MaterialFadeThrough());
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        // Closing the drawer here means every onClick branch that switches screens also dismisses
        // the drawer without a call of its own.
        drawerLayout.closeDrawer(Gravity.START);
        // replace removes whatever fragment is in V7, and nothing is added to the back stack, so
        // Back never returns to an earlier screen and reaches onBackPressed instead.
        fragmentTransaction.replace(R.id.V7, fragment);
        // commit schedules the replace asynchronously and must run before the activity saves its
        // state, as it does from onCreate and the click handlers.
        fragmentTransaction.commit();
    }

    /**
     * Back never reaches the default handling. Depending on isDrawerOpen(START), it either calls
     * closeDrawer(START) or asks to confirm exit, which is why the missing super call is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and ids not listed fall through with no effect. Rate, feedback
        // and share check connectivity first, while the website and social links open without that
        // check.
        switch (v.getId()) {
            case R.id.e8:
                if (AppUtils.isNetworkConnected(this)) {
                    rateApp();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.X7:
                if (AppUtils.isNetworkConnected(this)) {
                    sendFeedbackEmail();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.g8:
                if (AppUtils.isNetworkConnected(this)) {
                    shareApp();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.c8:
                drawerLayout.closeDrawer(Gravity.START);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.DEVELOPER_URL));
                startActivity(browserIntent);
                break;
            case R.id.Z7:
                // Only this branch makes the sort button visible; every other screen switch hides
                // it, so its visibility follows the last screen chosen.
                sortButton.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.e2));
                switchFragment(new WallpaperTabsFragment(), true);
                break;
            case R.id.j8:
                sortButton.setVisibility(View.GONE);
                titleText.setText(getString(R.string.v5));
                switchFragment(new WallpaperCategoryFragment(), true);
                break;
            case R.id.d8:
                sortButton.setVisibility(View.GONE);
                titleText.setText(getString(R.string.m4));
                switchFragment(new MusicCategoryFragment(), true);
                break;
            case R.id.h8:
                sortButton.setVisibility(View.GONE);
                titleText.setText(getString(R.string.u5));
                switchFragment(new HomeStaticWallpaperFragment(), true);
                break;
            case R.id.D4:
                openUrl("https://www.facebook.com/ExamplePage");
                break;
            case R.id.E4:
                openUrl("https://www.instagram.com/example_page/");
                break;
            case R.id.F4:
                openUrl(AppConfig.PINTEREST_URL);
                break;
            case R.id.U7:
                sortButton.setVisibility(View.GONE);
                titleText.setText(getString(R.string.l1));
                switchFragment(new VideoPickerFragment(), true);
                break;
            case R.id.D5:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.Q5:
                // Builds a new PopupMenu anchored to sortButton from menu resource a on each
                // click; the listener passes the popup along so onSortMenuItemClick can dismiss
                // it.
                final PopupMenu popupMenu = new PopupMenu(MainActivity.this, sortButton);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                Menu menu = popupMenu.getMenu();
                menuInflater.inflate(R.menu.a, menu);
                popupMenu.setOnMenuItemClickListener(item -> onSortMenuItemClick(popupMenu, item));
                popupMenu.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before AppEventsLogger.newLogger further down, so the SDK is initialised before the
        // logger is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.E);
        // When AppUtils.checkPermissions returns true, neither the storage nor the notification
        // permission is requested, because the notification request is only chained inside
        // requestPermissions.
        if(!AppUtils.checkPermissions(this))  {
            requestPermissions(this);
        }

        // These lookups only work after setContentView above, and each view found is then
        // registered with this activity so onClick receives its id.
        drawerLayout = findViewById(R.id.W2);
        titleText = findViewById(R.id.bb);
        sortButton = findViewById(R.id.Q5);
        menuButton = findViewById(R.id.D5);
        facebookIcon = findViewById(R.id.D4);
        instagramIcon = findViewById(R.id.E4);
        pinterestIcon = findViewById(R.id.F4);
        navHomeItem = findViewById(R.id.Z7);
        navFeaturedItem = findViewById(R.id.h8);
        navCategoriesItem = findViewById(R.id.j8);
        navRingtonesItem = findViewById(R.id.d8);
        navVideoItem = findViewById(R.id.U7);
        navRateItem = findViewById(R.id.e8);
        navWebsiteItem = findViewById(R.id.c8);
        navFeedbackItem = findViewById(R.id.X7);
        sortButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        navHomeItem.setOnClickListener(this);
        navFeaturedItem.setOnClickListener(this);
        navCategoriesItem.setOnClickListener(this);
        navRingtonesItem.setOnClickListener(this);
        navVideoItem.setOnClickListener(this);
        navRateItem.setOnClickListener(this);
        navWebsiteItem.setOnClickListener(this);
        navFeedbackItem.setOnClickListener(this);
        // This view is not kept in a field; only its click is wired, and onClick routes it to
        // shareApp.
        findViewById(R.id.g8).setOnClickListener(this);
        // Matches the title onClick sets for WallpaperTabsFragment, which is the screen shown at
        // the end of onCreate.
        titleText.setText(getString(R.string.e2));
        // Computes a SHA (SHA-1) digest of each signing certificate of this package and logs it
        // Base64-encoded under the tag KeyHash:. Both checked exceptions are caught and ignored,
        // so a failure only skips the logging.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        // Created before logFriendRequestSent, which needs it. The event is logged on every
        // onCreate, including recreation after a configuration change.
        analyticsLogger = com.facebook.appevents.AppEventsLogger.newLogger(this);
        logFriendRequestSent();
        // Runs on every onCreate, so on recreation it replaces any fragment restored into V7 with
        // a fresh WallpaperTabsFragment.
        switchFragment(new WallpaperTabsFragment(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the notification request, and only its first result is checked. An empty
        // grantResults, which the platform delivers when the request is interrupted, fails the
        // length check and shows nothing.
        if(requestCode == REQUEST_CODE_NOTIFICATION)  {
            if(grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED))
                showNotificationPermissionDialog();
        }
    }

    /**
     * Logs a custom event named sentFriendRequest with no parameters through analyticsLogger.
     */
    public void logFriendRequestSent() {
        analyticsLogger.logEvent("sentFriendRequest");
    }

    /**
     * Closes the drawer and then hands the URL to an ACTION_VIEW intent for whichever app handles
     * that URI.
     */
    public final void openUrl(String url) {
        drawerLayout.closeDrawer(Gravity.START);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Tries the market: scheme first, and on ActivityNotFoundException falls back to the store web
     * page for the same id. For a package name x.y, the fallback URL ends in details?id=x.y.
     */
    public void rateApp() {
        drawerLayout.closeDrawer(Gravity.START);
        String appName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appName));
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
            startActivity(intent);
        }
    }

    /**
     * Requests AppConfig.STORAGE_PERMISSIONS through PermissionX. The ExplainReasonCallback passes
     * the denied list, a rationale message and OK/Cancel labels to showRequestReasonDialog. The
     * RequestCallback ignores its arguments, so the notification step below runs whatever the
     * storage outcome.
     */
    public final void requestPermissions(MainActivity context)  {
        com.permissionx.guolindev.PermissionX.init(context)
                .permissions(AppConfig.STORAGE_PERMISSIONS)
                .onExplainRequestReason(new com.permissionx.guolindev.callback.ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(com.permissionx.guolindev.request.ExplainScope scope ,List<String> deniedList) {
                        String message = "Core fundamental are based on these permissions";
                        scope.showRequestReasonDialog(deniedList, message, "OK", "Cancel");
                    }
                })
                .request(new com.permissionx.guolindev.callback.RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU),
                        // so older devices skip the request, as do devices where it is already
                        // granted. The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_NOTIFICATION.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (checkCallingOrSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION);
                            }
                        }

                    }
                });


    }

    /**
     * Shares AppConfig.SHARE_TEXT as plain text with the app name as subject through a system
     * chooser. Any Exception from starting it is caught and dropped, so a failure shows nothing.
     */
    public void shareApp() {
        drawerLayout.closeDrawer(Gravity.START);
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, AppConfig.APP_NAME);
            i.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_TEXT);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }
}
