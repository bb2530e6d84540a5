/*
 * Runs the launcher splash against a local config server and checks which screen it opens and what
 * config it stores. setUp grants both storage permissions so no prompt holds up the flow, empties
 * the static list of loaded entries, and starts the server, which tearDown stops. TestHost.launch
 * starts a splash, and TestHost.next waits up to the given milliseconds for the next screen that
 * splash starts. The tests cover copying served entries into RemoteConfig fields and AdConfig
 * constants, ad modes whose ads never fill, the fallback entry stored when no config arrives, and
 * the single 7 s timer that takes over when loading fails late or an entry lacks a key.
 */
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
import android.view.ViewGroup;

import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Iterator;

import host.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With both permissions granted up front, the splash goes straight to loading config
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The entry list is static, so it is cleared before each test and the size checks start
        // from zero.
        XNX_SplashScreen.xnsvideo_data.clear();
        server = TestHost.configServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Checks that a screen was started and that it is the start screen.
     */
    private static void assertStart(Intent intent) {
        assertNotNull(intent);
        assertEquals(XNX_Start_Activity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void modeOffLoadsEveryEntryAndOpensTheStartScreen() throws Exception {
        JSONObject first = TestHost.entry(server);
        // The second entry copies the first but changes its ad ids, links and splash mode, so each
        // stored object can be told apart by its values.
        JSONObject second = new JSONObject(first.toString()).put("admob_interid", "inter-2").put("admob_bannerid", "banner-2")
                .put("admob_nativeid", "native-2").put("moreapps", "more-2").put("startappid", "startapp-2")
                .put("privacypolicy", "privacy-2").put("splashmode", "fb");
        TestHost.serve(server, first, second);
        Activity splash = TestHost.launch();

        assertStart(TestHost.next(splash, 5000));
        assertTrue(splash.isFinishing());
        // Both entries are kept, in served order.
        assertEquals(2, XNX_SplashScreen.xnsvideo_data.size());
        // Every key of each served entry is in the field of that name.
        JSONObject[] served = {first, second};
        for (int i = 0; i < 2; i++) {
            // Each served key is read by reflection as a public RemoteConfig field on the object
            // at the same index; a key with no such field throws NoSuchFieldException and fails
            // the test.
            for (Iterator<String> keys = served[i].keys(); keys.hasNext(); ) {
                String key = keys.next();
                assertEquals(key, served[i].get(key), RemoteConfig.class.getField(key).get(XNX_SplashScreen.xnsvideo_data.get(i)));
            }
        }
        // The AdConfig constants match the first entry's values, not the second's changed ones, so
        // they come from entry 0.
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
            // Each pass serves a single entry whose splash mode is the ad mode under test.
            TestHost.serve(server, TestHost.entry(server).put("splashmode", mode));
            Activity splash = TestHost.launch();

            // Well before the 7 s timer: the ad's no fill opened it.
            assertStart(TestHost.next(splash, 4000));
            assertTrue(mode, splash.isFinishing());
            // A second short wait that finds nothing shows that only one start screen was opened
            // for this splash.
            assertNull(mode, TestHost.next(splash, 200));
        }
    }

    @Test
    public void noConfigStoresTheFallbackAndOpensTheStartScreenOnce() throws Exception {
        // An unknown package ({"success":0}), an empty list, then no server.
        Activity splash = null;
        Intent start = null;
        long launched = 0;
        // null leaves the package unknown to the server, "[]" serves an empty list, and "down"
        // stops the server so the request cannot connect.
        for (String data : new String[]{null, "[]", "down"}) {
            if ("down".equals(data)) {
                server.stop();
            } else {
                server.put(app.getPackageName(), data);
            }
            XNX_SplashScreen.xnsvideo_data.clear();
            splash = TestHost.launch();
            // The last launch time is kept so its timer can be waited out at the end.
            launched = System.currentTimeMillis();

            start = TestHost.next(splash, 4000);
            assertStart(start);
            assertTrue(data, splash.isFinishing());
            // Every failure case stores exactly one fallback entry, with local ads on and empty
            // mode strings.
            assertEquals(data, 1, XNX_SplashScreen.xnsvideo_data.size());
            RemoteConfig fallback = XNX_SplashScreen.xnsvideo_data.get(0);
            assertTrue(fallback.check_localad);
            assertEquals("", fallback.splashmode);
            assertEquals("", fallback.firstsmallnativemode);
            assertEquals("", fallback.mainbannermode);
        }

        // The main screen opens with the fallback entry (start screen, then its two buttons).
        TestHost.mediaStore();
        Activity screen = Robolectric.buildActivity(XNX_Start_Activity.class, start).setup().get();
        // Two presses: the start screen's first child leads to the second start screen, and its
        // first child leads to the main screen. Each next activity is built from the intent's
        // class name, so its extras come with it.
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
            Intent intent = TestHost.next(screen, 1000);
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        assertTrue(screen instanceof XNX_MainActivity);
        assertFalse(screen.isFinishing());

        // The 7 s timers do not open a second start screen.
        Thread.sleep(Math.max(0, launched + 7300 - System.currentTimeMillis()));
        assertNull(TestHost.next(splash, 100));
    }

    @Test
    public void badConfigOrALateFailureLeavesTheStartScreenToTheTimer() throws Exception {
        // Two splashes at once share one 7 s wait: one server answers a failure only after 8 s,
        // the other serves a good entry then one lacking a key.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", exchange -> {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        slow.start();
        // The host is pointed at the slow server for one launch only and then set back, so the two
        // splashes ask different servers.
        AdConfig.CONFIG_HOST = "http://127.0.0.1:" + slow.getAddress().getPort();
        Activity late = TestHost.launch();
        AdConfig.CONFIG_HOST = server.url();
        try {
            JSONObject bad = TestHost.entry(server);
            // Removing btn4 makes the second entry incomplete, and the later size check shows that
            // only the first entry is kept.
            bad.remove("btn4");
            TestHost.serve(server, TestHost.entry(server).put("admob_interid", "first"), bad);
            Activity partial = TestHost.launch();
            long launched = System.currentTimeMillis();

            // The "off" entry would open the start screen at once if an ad flow started.
            assertNull(TestHost.next(late, 3000));
            // Nothing started by either splash after three seconds: the slow failure has not
            // arrived, and the incomplete load started no ad flow.
            assertNull(TestHost.next(partial, 100));
            assertEquals(1, XNX_SplashScreen.xnsvideo_data.size());
            assertEquals("first", XNX_SplashScreen.xnsvideo_data.get(0).admob_interid);

            Thread.sleep(Math.max(0, launched + 7300 - System.currentTimeMillis()));
            // The started screens are recorded in one list: one start screen from each timer.
            assertStart(TestHost.next(late, 1000));
            assertStart(TestHost.next(late, 100));
            assertNull(TestHost.next(late, 100));
            assertTrue(late.isFinishing());
            assertTrue(partial.isFinishing());

            // The late failure stores the fallback after the entry, and opens no third start screen.
            assertNull(TestHost.next(late, 2000));
            assertEquals(2, XNX_SplashScreen.xnsvideo_data.size());
            // The fallback lands at index 1, behind the good entry.
            assertTrue(XNX_SplashScreen.xnsvideo_data.get(1).check_localad);
        } finally {
            // stop(0) closes the slow server without waiting for its handler.
            slow.stop(0);
        }
    }
}
