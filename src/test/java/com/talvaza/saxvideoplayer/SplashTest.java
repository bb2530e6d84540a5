package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import host.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        XNX_SplashScreen.xnsvideo_data.clear();
        server = TestHost.configServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The complete entry of the server's data file, with the server's address in it. */
    private JSONObject entry() throws Exception {
        String file = new String(Files.readAllBytes(new File("stubs/host/config/" + app.getPackageName() + ".json").toPath()), "UTF-8");
        return new JSONArray(file.replace("{base}", server.url())).getJSONObject(0);
    }

    private void serve(JSONObject... entries) {
        server.put(app.getPackageName(), new JSONArray(Arrays.asList(entries)).toString());
    }

    /** The launcher from the manifest, started as Android starts it. */
    private Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** The next screen the activity starts, idling the main looper until then or the deadline. */
    private static Intent next(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return intent;
    }

    private static void assertStart(Intent intent) {
        assertNotNull(intent);
        assertEquals(XNX_Start_Activity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void modeOffLoadsEveryEntryAndOpensTheStartScreen() throws Exception {
        JSONObject first = entry();
        JSONObject second = new JSONObject(first.toString()).put("admob_interid", "inter-2").put("admob_bannerid", "banner-2")
                .put("admob_nativeid", "native-2").put("moreapps", "more-2").put("startappid", "startapp-2")
                .put("privacypolicy", "privacy-2").put("splashmode", "fb");
        serve(first, second);
        Activity splash = launch();

        assertStart(next(splash, 5000));
        assertTrue(splash.isFinishing());
        assertEquals(2, XNX_SplashScreen.xnsvideo_data.size());
        // Every key of each served entry is in the field of that name.
        JSONObject[] served = {first, second};
        for (int i = 0; i < 2; i++) {
            for (Iterator<String> keys = served[i].keys(); keys.hasNext(); ) {
                String key = keys.next();
                assertEquals(key, served[i].get(key), RemoteConfig.class.getField(key).get(XNX_SplashScreen.xnsvideo_data.get(i)));
            }
        }
        assertEquals("test-interstitial-id", AdConfig.ADMOB_INTER_AD);
        assertEquals("test-banner-id", AdConfig.ADMOB_BANNER_AD);
        assertEquals("test-native-id", AdConfig.ADMOB_NATIVE_AD);
        assertEquals("https://example.com/moreapps", AdConfig.MOREAPPS);
        assertEquals("test-startapp-id", AdConfig.STARTAPPAD);
        assertEquals("https://example.com/privacy", AdConfig.PRIVACY_POLICY);
    }

    @Test
    public void splashAdsThatDoNotFillLeadOnToTheStartScreen() throws Exception {
        for (String mode : new String[]{"fb", "admob", "appnext"}) {
            XNX_SplashScreen.xnsvideo_data.clear();
            serve(entry().put("splashmode", mode));
            Activity splash = launch();

            // Well before the 7 s timer: the ad's no fill opened it.
            assertStart(next(splash, 4000));
            assertTrue(mode, splash.isFinishing());
            assertNull(mode, next(splash, 200));
        }
    }

    @Test
    public void serverUnreachableStoresTheFallbackAndOpensTheStartScreenOnce() throws Exception {
        server.stop();
        Activity splash = launch();
        long launched = System.currentTimeMillis();

        Intent start = next(splash, 4000);
        assertStart(start);
        assertTrue(splash.isFinishing());
        assertEquals(1, XNX_SplashScreen.xnsvideo_data.size());
        RemoteConfig fallback = XNX_SplashScreen.xnsvideo_data.get(0);
        assertTrue(fallback.check_localad);
        assertEquals("", fallback.splashmode);
        assertEquals("", fallback.firstsmallnativemode);
        assertEquals("", fallback.mainbannermode);

        // The main screen opens with the fallback entry (start screen, then its two buttons).
        TestHost.mediaStore();
        Activity screen = Robolectric.buildActivity(XNX_Start_Activity.class, start).setup().get();
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
            Intent intent = next(screen, 1000);
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        assertTrue(screen instanceof XNX_MainActivity);
        assertFalse(screen.isFinishing());

        // The 7 s timer does not open a second start screen.
        Thread.sleep(Math.max(0, launched + 7300 - System.currentTimeMillis()));
        assertNull(next(splash, 100));
    }

    @Test
    public void failedOrBadConfigLeavesTheStartScreenToTheTimer() throws Exception {
        // Two splashes at once share one 7 s wait: one server knows no package ({"success":0}),
        // the other serves a good entry then one lacking a key.
        ConfigServer none = TestHost.configServer();
        none.put(app.getPackageName(), null);
        Activity unknown = launch();
        AdConfig.CONFIG_HOST = server.url();
        try {
            JSONObject bad = entry();
            bad.remove("btn4");
            serve(entry().put("admob_interid", "first"), bad);
            Activity partial = launch();
            long launched = System.currentTimeMillis();

            // The "off" entry would open the start screen at once if an ad flow started.
            assertNull(next(unknown, 3000));
            assertNull(next(partial, 100));
            assertEquals(1, XNX_SplashScreen.xnsvideo_data.size());
            assertEquals("first", XNX_SplashScreen.xnsvideo_data.get(0).admob_interid);

            Thread.sleep(Math.max(0, launched + 7300 - System.currentTimeMillis()));
            // The started screens are recorded in one list: one start screen from each timer.
            assertStart(next(unknown, 1000));
            assertStart(next(unknown, 100));
            assertNull(next(unknown, 100));
            assertTrue(unknown.isFinishing());
            assertTrue(partial.isFinishing());
        } finally {
            none.stop();
        }
    }
}
