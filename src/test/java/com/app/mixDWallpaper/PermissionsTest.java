/*
 * Checks the permission flows of MainActivity and FullWallpaperActivity under Robolectric. The
 * first test follows one activity from the storage request at create, through the notification
 * request and the denial dialog that opens app settings, to AppUtils.checkPermissions before and
 * after the media permissions are granted. The second test forces API 32 so that a storage denial
 * brings up PermissionX's reason dialog in both activities; a shared helper denies the request,
 * confirms the dialog and checks that the storage permissions are requested again.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConfig;
import app.core.AppUtils;

import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MainActivity;
import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class PermissionsTest extends AppTest {

    @Test
    public void missingPermissionsAreRequestedAndNotificationDenialOpensSettings() {
        // Only create() runs at first, so the request made during creation can be read before the
        // later lifecycle steps add their own requests.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertArrayEquals(AppConfig.STORAGE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The media request is still open, so the platform answers later requests at once, empty.
        controller.start().resume().visible();
        // The notification request is raised during the start, resume and visible steps.
        ShadowActivity.PermissionsRequest notification = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_CODE_NOTIFICATION, notification.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, notification.requestedPermissions);

        // The denial is fed straight into the callback, as the platform would deliver it.
        activity.onRequestPermissionsResult(MainActivity.REQUEST_CODE_NOTIFICATION, notification.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("For receive New Wallpaper allow notification permission",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Drains every intent already started, so the next read returns only what the dialog's
        // button starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued click so that the settings intent gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        // While the media permissions are missing, checkPermissions returns false and issues
        // request code 1 for them.
        assertFalse(AppUtils.checkPermissions(activity));
        ShadowActivity.PermissionsRequest media = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, media.requestCode);
        assertArrayEquals(AppConfig.MEDIA_PERMISSIONS, media.requestedPermissions);
        shadowOf(app).grantPermissions(AppConfig.MEDIA_PERMISSIONS);
        // After the grant, the same check returns true.
        assertTrue(AppUtils.checkPermissions(activity));
    }

    /** Below API 33 a storage denial with the rationale allowed shows PermissionX's reason dialog, whose OK asks again. */
    @Test
    public void storageDenialShowsTheReasonDialogFromMainAndFullWallpaper() {
        // SDK_INT is a static field changed by reflection; restoring it in finally keeps later
        // tests on the real value even when an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            for (String permission : AppConfig.STORAGE_PERMISSIONS) {
                // Rationale is allowed for each storage permission, so a denial can lead to the
                // reason dialog rather than a silent refusal.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
            // The device's storage group, which the dialog lists.
            PermissionGroupInfo storage = new PermissionGroupInfo();
            storage.name = "android.permission-group.STORAGE";
            // Resolved by name from the framework resources; getIdentifier returns 0 when no such
            // string exists.
            storage.labelRes = app.getResources().getIdentifier("permgrouplab_storage", "string", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(storage);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            denyStorageAndAcceptTheReason(main);

            // The screen is opened with the thumb, url and id extras for static wallpaper 5.
            FullWallpaperActivity full = Robolectric.buildActivity(FullWallpaperActivity.class, new Intent()
                    .putExtra("thumb", AppConfig.STATIC_THUMBNAIL_URL + "static_5.png")
                    .putExtra("url", AppConfig.STATIC_IMAGE_URL + "static_5.png").putExtra("id", "5")).setup().get();
            // The download click is what triggers the storage request in this screen.
            full.findViewById(R.id.download_layout).performClick();
            denyStorageAndAcceptTheReason(full);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private void denyStorageAndAcceptTheReason(Activity activity) {
        // Idle first, so a request posted to the main looper is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(AppConfig.STORAGE_PERMISSIONS, request.requestedPermissions);
        // One result is given per requested permission, which matches a two-entry storage array.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        RationaleDialog dialog = (RationaleDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Core fundamental are based on these permissions",
                ((TextView) dialog.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString());
        // OK dismisses the dialog and makes PermissionX ask for the permissions again.
        dialog.getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object must be recorded, not the earlier one read twice.
        assertNotSame(request, again);
        // Compared as sets, since the repeated request may list the permissions in another order.
        assertEquals(new HashSet<>(Arrays.asList(AppConfig.STORAGE_PERMISSIONS)),
                new HashSet<>(Arrays.asList(again.requestedPermissions)));
    }
}
