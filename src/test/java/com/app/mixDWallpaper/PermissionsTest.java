package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.AppConfig;
import app.core.AppUtils;

import com.app.mixDWallpaper.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class PermissionsTest extends AppTest {

    @Test
    public void missingPermissionsAreRequestedAndNotificationDenialOpensSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertArrayEquals(AppConfig.STORAGE_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The media request is still open, so the platform answers later requests at once, empty.
        controller.start().resume().visible();
        ShadowActivity.PermissionsRequest notification = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.REQUEST_CODE_NOTIFICATION, notification.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, notification.requestedPermissions);

        activity.onRequestPermissionsResult(MainActivity.REQUEST_CODE_NOTIFICATION, notification.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("For receive New Wallpaper allow notification permission",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

        assertFalse(AppUtils.checkPermissions(activity));
        ShadowActivity.PermissionsRequest media = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, media.requestCode);
        assertArrayEquals(AppConfig.MEDIA_PERMISSIONS, media.requestedPermissions);
        shadowOf(app).grantPermissions(AppConfig.MEDIA_PERMISSIONS);
        assertTrue(AppUtils.checkPermissions(activity));
    }
}
