/*
 * Builds the environment the app's screens run in under Robolectric: the sample media folder and
 * its playback info, a config server on loopback, the app's static config lists, and screens
 * started from intents. mediaStore walks the media folder once, giving each file a rising modified
 * time and a ShadowMediaPlayer entry, then registers MediaStoreProvider over that folder.
 * configServer, entry and serve work together: the server is started first, its url is written
 * into AdConfig.CONFIG_HOST and into the data file's entry, and serve puts the entries the server
 * returns. launch and start build a screen through its full setup, and next polls for the screen
 * the app starts after that.
 */
package com.talvaza.saxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import host.ConfigServer;
import host.MediaStoreProvider;

/**
 * The host's part of a test: the media store stand-in over the sample media, playback info for
 * each file, the config server replacement on loopback, the app's static config lists, and
 * screens started as Android starts them.
 */
final class TestHost {
    /**
     * Resolved against the working directory, so the tests must run from the folder that holds
     * stubs/host/media.
     */
    static final File MEDIA = new File("stubs/host/media").getAbsoluteFile();
    /**
     * Every registered file plays for 90 s.
     */
    static final int DURATION_MS = 90_000;

    private TestHost() {
    }

    /**
     * Sample media in the media store. Files get times one minute apart in name order (so the
     * newest is the last by name), and each path plays for DURATION_MS.
     */
    static void mediaStore() {
        // The one-element array is a counter shared by every level of the walk: the first file
        // gets 1_600_000_060_000 and the next 1_600_000_120_000, across folders as well as within
        // one.
        register(MEDIA, new long[]{1_600_000_000_000L});
        // root is set before setupContentProvider creates the provider and registers it under the
        // MediaStore authority, so content resolver queries for media reach a provider that
        // already has its folder.
        MediaStoreProvider.root = MEDIA;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static void register(File folder, long[] time) {
        File[] files = folder.listFiles();
        // Files compare by path name, so files and subfolders are visited in name order, and a
        // subfolder's files get their times before any later sibling's.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                register(file, time);
            } else {
                // The counter is raised before it is set, so no two files share a time and the
                // times rise in the order the walk visits them.
                file.setLastModified(time[0] += 60_000);
                // Keyed by the same absolute path that path() builds, so the player shadow finds
                // this entry for a test's video: 90 s long, with 0 ms preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                        new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
            }
        }
    }

    static String path(String relative) {
        // Gives the absolute form the media was registered under, e.g. "Movies/Beach Day.mp4"
        // below MEDIA.
        return new File(MEDIA, relative).getAbsolutePath();
    }

    /** The config server replacement on a free loopback port, with AdConfig pointed at it. */
    static ConfigServer configServer() throws IOException {
        // Port 0 lets the system pick a free port; url() then carries that port into the app's
        // config host.
        ConfigServer server = ConfigServer.start(0);
        AdConfig.CONFIG_HOST = server.url();
        return server;
    }

    /**
     * One config entry in both static lists, as the splash and the application would load it:
     * every string the given mode (ids and urls too), check_localad false.
     */
    static RemoteConfig config(String mode) throws IllegalAccessException {
        RemoteConfig entry = new RemoteConfig();
        // getFields lists only public fields, so only public String fields take the mode, and
        // non-String fields keep their defaults.
        for (Field field : RemoteConfig.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(entry, mode);
            }
        }
        // Both lists are static and outlive a test, so each is cleared to leave this entry as its
        // only one.
        XNX_SplashScreen.xnsvideo_data.clear();
        XNX_SplashScreen.xnsvideo_data.add(entry);
        XNX_MyApplication.xnsvideo_data.clear();
        XNX_MyApplication.xnsvideo_data.add(entry);
        return entry;
    }

    /** The complete entry of the config server's data file, with the server's address in it. */
    static JSONObject entry(ConfigServer server) throws Exception {
        String file = new String(Files.readAllBytes(new File("stubs/host/config/com.talvaza.saxvideoplayer.json").toPath()), "UTF-8");
        // Every {base} in the file becomes the server's url before parsing, so the urls in the
        // entry point back at this server; only the array's first entry is returned.
        return new JSONArray(file.replace("{base}", server.url())).getJSONObject(0);
    }

    static void serve(ConfigServer server, JSONObject... entries) {
        // Replaces what the server holds for the package with an array of the given entries; with
        // no entries it serves an empty array.
        server.put("com.talvaza.saxvideoplayer", new JSONArray(Arrays.asList(entries)).toString());
    }

    /** The launcher from the manifest, started as Android starts it. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity from the manifest.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs the screen an intent names, as Android starts it. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the component's name; asSubclass throws if it is not an Activity,
        // and setup takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next screen the app starts, idling the main looper until then or the deadline. */
    static Intent next(Activity activity, long ms) throws InterruptedException {
        // The deadline is wall-clock time; each round idles the main looper so posted work runs,
        // then sleeps 20 ms so work from other threads can post. getNextStartedActivity also takes
        // the intent off the queue; null means nothing started by the deadline.
        long end = System.currentTimeMillis() + ms;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return intent;
    }
}
