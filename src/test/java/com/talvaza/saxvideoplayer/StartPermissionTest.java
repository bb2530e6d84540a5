/*
 * Checks how the splash handles its storage permission request. The first test makes any config
 * request fail at once, denies both permissions through onRequestPermissionsResult, and expects
 * the splash to finish without loading config or opening anything but the system prompt. The
 * second test serves a config and shows that a granted read permission alone, or API 21 where
 * nothing is asked, leads on to the start screen. SDK_INT is patched by reflection and restored in
 * finally, along with stopping the server.
 */
package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import host.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartPermissionTest {

    @Test
    public void launcherWithoutStoragePermissionAsksAndClosesOnDenial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms that Robolectric built the app's own application class for this test.
        assertTrue(app instanceof XNX_MyApplication);
        XNX_SplashScreen.xnsvideo_data.clear();
        // Nothing listens here: a config request would fail at once and add the fallback entry.
        AdConfig.CONFIG_HOST = "http://127.0.0.1:1";
        XNX_SplashScreen splash = (XNX_SplashScreen) TestHost.launch();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request lists write, then read; the results array passed below follows the same
        // order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Half a second lets any config request that had started fail and post back before the
        // looper is idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // An empty list shows that no config load ran, since even a failed one adds the fallback
        // entry.
        assertTrue(XNX_SplashScreen.xnsvideo_data.isEmpty());
        // The only screen started is the system's permission prompt.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void readAloneOrApi21GoesOnToTheStartScreen() throws Exception {
        // The served entry's splash mode is "off": the start screen opens as soon as it loads.
        ConfigServer server = TestHost.configServer();
        // The real SDK level is saved so finally can restore it.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Write denied, read granted (as on newer Android).
            XNX_SplashScreen splash = (XNX_SplashScreen) TestHost.launch();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
            assertEquals(XNX_Start_Activity.class.getName(), TestHost.next(splash, 4000).getComponent().getClassName());

            // API 21 grants storage at install: nothing is asked.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
            splash = (XNX_SplashScreen) TestHost.launch();
            // A null request shows that nothing was asked at API 21.
            assertNull(shadowOf(splash).getLastRequestedPermission());
            assertEquals(XNX_Start_Activity.class.getName(), TestHost.next(splash, 4000).getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            server.stop();
        }
    }
}
