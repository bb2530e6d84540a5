/*
 * Exercises the screens after the splash: the two start screens leading to the main screen, the
 * promo screen the start screen can open, and the application's own config fetch with its
 * listener. setUp grants storage permissions, clears both static entry lists and starts a config
 * server. The tests launch the splash and follow each started intent with open, which waits for it
 * and builds the next activity. await polls a condition for up to 5 s while advancing the main
 * looper clock, because config and image loading finish off the main thread and post back.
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
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        XNX_SplashScreen.xnsvideo_data.clear();
        // The application keeps its own entry list, separate from the splash's, so both are
        // cleared.
        XNX_MyApplication.xnsvideo_data.clear();
        server = TestHost.configServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The start screen as the launcher's splash opens it. */
    private Activity startScreen() throws Exception {
        return open(TestHost.launch());
    }

    /** Runs the next screen the activity starts, idling the main looper until it is started. */
    private static Activity open(Activity from) throws Exception {
        return TestHost.start(TestHost.next(from, 5000));
    }

    private static void pressStart(Activity screen) {
        // The start button is taken as the first child of the content view, not by id.
        Button start = (Button) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        start.performClick();
    }

    @Test
    public void startButtonsLeadToTheMainScreen() throws Exception {
        // check_localad is false, so the promo screen does not open and become the next started
        // activity.
        TestHost.serve(server, TestHost.entry(server).put("check_localad", false));
        TestHost.mediaStore();
        Activity start = startScreen();
        assertTrue(start instanceof XNX_Start_Activity);

        pressStart(start);
        Activity two = open(start);
        assertTrue(two instanceof XNX_Start_ActivityTWO);
        pressStart(two);
        Activity main = open(two);
        assertTrue(main instanceof XNX_MainActivity);
        assertFalse(main.isFinishing());
    }

    @Test
    public void startScreenOpensThePromoOnlyWithCheckLocalad() throws Exception {
        // Both flag values are served in turn, and the promo must appear only when the flag is
        // true.
        for (boolean localad : new boolean[]{false, true}) {
            XNX_MyApplication.xnsvideo_data.clear();
            TestHost.serve(server, TestHost.entry(server).put("check_localad", localad));
            Activity start = startScreen();
            // onDataLoaded runs on the main looper right after the entries are added.
            await(() -> !XNX_MyApplication.xnsvideo_data.isEmpty());
            // Read only after the entries load, because the promo is started from onDataLoaded; it
            // is null when the flag is off.
            Intent promo = shadowOf(start).getNextStartedActivity();
            if (localad) {
                assertEquals(XNX_LoadImageActivity.class.getName(), promo.getComponent().getClassName());
            } else {
                assertNull(promo);
            }
        }
    }

    @Test
    public void fetchAdConfigLoadsTheListOrFails() throws Exception {
        // Two entries, the second with its own interstitial id and privacy link, to check that
        // both are stored and that AdConfig takes the first.
        TestHost.serve(server, TestHost.entry(server), TestHost.entry(server).put("admob_interid", "inter-2").put("privacypolicy", "privacy-2"));
        final List<String> calls = new ArrayList<>();
        XNX_MyApplication.StartAdListener listener = new XNX_MyApplication.StartAdListener() {
            @Override
            public void onDataLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onDataFailed() {
                calls.add("failed");
            }
        };
        ((XNX_MyApplication) app).fetchAdConfig(listener);
        await(() -> !calls.isEmpty());
        // A good list must give exactly one callback, loaded.
        assertEquals("[loaded]", calls.toString());
        assertEquals(2, XNX_MyApplication.xnsvideo_data.size());
        assertEquals("inter-2", XNX_MyApplication.xnsvideo_data.get(1).admob_interid);
        // Image paths come back under the local server's URL.
        assertEquals(server.url() + "/promo3.png", XNX_MyApplication.xnsvideo_data.get(0).image3);
        assertEquals("test-interstitial-id", AdConfig.ADMOB_INTER_AD);
        assertEquals("https://example.com/privacy", AdConfig.PRIVACY_POLICY);

        // An unknown package ({"success":0}), an empty list, then no server: nothing loaded, failed.
        for (String data : new String[]{null, "[]", "down"}) {
            if ("down".equals(data)) {
                server.stop();
            } else {
                server.put(app.getPackageName(), data);
            }
            calls.clear();
            XNX_MyApplication.xnsvideo_data.clear();
            ((XNX_MyApplication) app).fetchAdConfig(listener);
            await(() -> !calls.isEmpty());
            // If no callback arrived within the wait, the message shows null instead of throwing
            // on get(0).
            assertEquals(data, "failed", calls.isEmpty() ? null : calls.get(0));
            assertTrue(XNX_MyApplication.xnsvideo_data.isEmpty());
        }
    }

    /**
     * Loops until the condition holds or 5 s pass, advancing the looper clock 20 ms and sleeping
     * 20 ms per round; it returns either way, so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void promoTapOpensTheGameInChromeAndCloseFinishes() throws Exception {
        // With the default entry, the start screen opens the promo screen as its next started
        // activity.
        Activity promo = open(startScreen());
        assertTrue(promo instanceof XNX_LoadImageActivity);
        RemoteConfig entry = XNX_MyApplication.xnsvideo_data.get(0);
        ImageView image = promo.findViewById(R.id.image_1);
        // Picasso fetches one of the served images; its dispatcher batches on the looper clock.
        await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        // Each pair is a chkintergamead value and the entry URL that a tap must open for it.
        String[][] cases = {{"gamezop", entry.gamezop_url}, {"qureka", entry.qureka_url}, {"three", entry.three_url}};
        for (String[] c : cases) {
            entry.chkintergamead = c[0];
            image.performClick();
            Intent tab = shadowOf(promo).getNextStartedActivity();
            // The tap opens the URL with the intent bound to a single browser package.
            assertEquals(c[0], "com.android.chrome", tab.getPackage());
            assertEquals(c[0], c[1], tab.getDataString());
        }
        // Any other value, here "off", makes a tap open nothing.
        entry.chkintergamead = "off";
        image.performClick();
        assertNull(shadowOf(promo).getNextStartedActivity());

        // Back does not close the promo; only the cancel control finishes it.
        promo.onBackPressed();
        assertFalse(promo.isFinishing());
        promo.findViewById(R.id.apply_cancel).performClick();
        assertTrue(promo.isFinishing());
    }
}
