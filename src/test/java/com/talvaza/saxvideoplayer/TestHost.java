package com.talvaza.saxvideoplayer;

import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import host.ConfigServer;
import host.MediaStoreProvider;

/**
 * The host's part of a test: the media store stand-in over the sample media, playback info for
 * each file, the config server replacement on loopback, and the app's static config lists.
 */
final class TestHost {
    static final File MEDIA = new File("stubs/host/media").getAbsoluteFile();
    static final int DURATION_MS = 90_000;

    private TestHost() {
    }

    /**
     * Sample media in the media store. Files get times one minute apart in name order (so the
     * newest is the last by name), and each path plays for DURATION_MS.
     */
    static void mediaStore() {
        register(MEDIA, new long[]{1_600_000_000_000L});
        MediaStoreProvider.root = MEDIA;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private static void register(File folder, long[] time) {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                register(file, time);
            } else {
                file.setLastModified(time[0] += 60_000);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                        new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
            }
        }
    }

    static String path(String relative) {
        return new File(MEDIA, relative).getAbsolutePath();
    }

    /** The config server replacement on a free loopback port, with AdConfig pointed at it. */
    static ConfigServer configServer() throws IOException {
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
        for (Field field : RemoteConfig.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(entry, mode);
            }
        }
        XNX_SplashScreen.xnsvideo_data.clear();
        XNX_SplashScreen.xnsvideo_data.add(entry);
        XNX_MyApplication.xnsvideo_data.clear();
        XNX_MyApplication.xnsvideo_data.add(entry);
        return entry;
    }
}
