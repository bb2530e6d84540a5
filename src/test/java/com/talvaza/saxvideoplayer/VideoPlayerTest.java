/*
 * Drives XNX_PlayingVideo under Robolectric through its intent, buttons, touches and lifecycle,
 * then checks what plays, where, which icons and controls show, the volume and brightness, saved
 * screenshots and what back does. Before each test setUp registers the sample media, writes an
 * "off" config into both static lists and sets mWhereFrom to 1. open builds the player from an
 * intent with path, name and pos, idles the main looper and keeps the controller in opened for the
 * lifecycle test. The helpers read results through the shadows: playing joins the video path below
 * the media folder with the title text, icon gives a drawable's source resource, and touch feeds
 * timed MotionEvents to a view.
 */
package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// a 1080 px wide screen, so each double tap zone has room
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h600dp-mdpi")
public class VideoPlayerTest {

    /**
     * mWhereFrom is static and one test sets it to 2, so it is put back to 1 here before each
     * test.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.mediaStore();
        TestHost.config("off");
        XNX_PlayingVideo.mWhereFrom = 1;
    }

    /** The last player opened, to take it through its lifecycle. */
    private static ActivityController<XNX_PlayingVideo> opened;

    /** Opens the player as the videos tab, a folder or the search sends it. */
    private static XNX_PlayingVideo open(String video, String name, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XNX_PlayingVideo.class)
                .putExtra("path", TestHost.path(video)).putExtra("name", name).putExtra("pos", pos);
        // setup() runs the player's lifecycle up to resumed; the idle after it lets work the
        // player posted to the main looper run before the checks.
        opened = Robolectric.buildActivity(XNX_PlayingVideo.class, intent).setup();
        XNX_PlayingVideo player = opened.get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static String playing(XNX_PlayingVideo player) {
        // Stripping MEDIA plus the separator leaves readable values such as "Movies/Beach Day.mp4
        // Beach Day".
        return shadowOf(player.mVideoView).getVideoPath().replace(TestHost.MEDIA + "/", "") + " "
                + ((TextView) player.findViewById(R.id.fsSongName)).getText();
    }

    private static int icon(XNX_PlayingVideo player, int id) {
        // The shadow records the resource a drawable was created from, so icons are compared by
        // R.drawable id.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The first entry is before any press, then one per click: n buttons give n + 1 entries.
     */
    private static List<String> steps(XNX_PlayingVideo player, int... buttons) {
        List<String> seen = new ArrayList<>();
        seen.add(playing(player));
        for (int button : buttons) {
            player.findViewById(button).performClick();
            seen.add(playing(player));
        }
        return seen;
    }

    @Test
    public void playsIntentVideoThenStepsThroughItsListWrappingAtBothEnds() {
        // from the videos tab or the search: every video by display name
        XNX_PlayingVideo player = open("Movies/Night Drive.mkv", "Night Drive", 4);
        assertTrue(player.mVideoView.isPlaying());
        // Going by the expected values, the list sorted by display name ends with Night Drive at
        // pos 4, so the next press wraps to Beach Day at 0, the previous press from 0 wraps back
        // to Night Drive, and one more goes back to Clip Two.
        assertEquals(List.of("Movies/Night Drive.mkv Night Drive", "Movies/Beach Day.mp4 Beach Day",
                        "Movies/Night Drive.mkv Night Drive", "Camera/Clip Two.mp4 Clip Two"),
                steps(player, R.id.fsIncrem, R.id.fsDecr, R.id.fsDecr));

        // from a folder: that bucket's videos, newest first
        XNX_PlayingVideo.mWhereFrom = 2;
        XNX_PlayingVideo.mBucketName = "Camera";
        // Camera's times rise in name order, so newest first reads Clip Two 0, Clip One 1,
        // Birthday 2: from pos 1 the next press gives Birthday, the next wraps to Clip Two, and
        // the previous press from 0 wraps to Birthday.
        assertEquals(List.of("Camera/Clip One.mp4 Clip One", "Camera/Birthday.3gp Birthday",
                        "Camera/Clip Two.mp4 Clip Two", "Camera/Birthday.3gp Birthday"),
                steps(open("Camera/Clip One.mp4", "Clip One", 1), R.id.fsIncrem, R.id.fsIncrem, R.id.fsDecr));
    }

    @Test
    public void completionPlaysNextOrTheSameWithRepeatOn() {
        XNX_PlayingVideo player = open("Movies/Night Drive.mkv", "Night Drive", 4);
        // Calling the completion listener directly stands for the video ending; with repeat off
        // the next video in the list starts.
        shadowOf(player.mVideoView).getOnCompletionListener().onCompletion(null);
        assertEquals("Movies/Beach Day.mp4 Beach Day", playing(player));

        player.findViewById(R.id.fsRepeat).performClick();
        assertEquals(R.drawable.ic_repeat_orange, icon(player, R.id.fsRepeat));
        // With repeat on, completion at 50 s must bring the same video back to 0 and keep it
        // playing.
        player.mVideoView.seekTo(50_000);
        shadowOf(player.mVideoView).getOnCompletionListener().onCompletion(null);
        assertEquals("Movies/Beach Day.mp4 Beach Day", playing(player));
        assertEquals(0, player.mVideoView.getCurrentPosition());
        assertTrue(player.mVideoView.isPlaying());
    }

    /** Touches a view: one action at each (x, y) pair, 60 ms apart. */
    private static void touch(View view, int[] actions, float... xy) {
        // All events share the down time t and each comes 60 ms after the last, so in a double tap
        // the second DOWN is 60 ms after the first UP, inside Android's default 300 ms double tap
        // timeout; xy must hold one pair per action.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], xy[2 * i], xy[2 * i + 1], 0));
        }
    }

    /** Touches the player's frame. */
    private static void touch(XNX_PlayingVideo player, int[] actions, float... xy) {
        // Coordinates are in the frame's own pixels.
        touch(player.findViewById(R.id.fsFLayout), actions, xy);
    }

    private static void doubleTap(XNX_PlayingVideo player, float x) {
        // y 300 is the middle of the 600 dp high screen, which at mdpi is 600 px.
        touch(player, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP}, x, 300, x, 300, x, 300, x, 300);
    }

    private static void swipe(XNX_PlayingVideo player, float x0, float y0, float x1, float y1) {
        // The last pair repeats the end point, so UP lands where the MOVE ended.
        touch(player, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}, x0, y0, x1, y1, x1, y1);
    }

    @Test
    public void doubleTapSeeksOnTheSidesAndTogglesPauseInTheMiddleInStepWithThePlayButton() {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        player.mVideoView.seekTo(30_000);
        // On a 1080 px screen x 1000 is the right side: 30 s plus 10 s gives 40 s, and below two
        // taps at x 100 take 10 s each back to 20 s.
        doubleTap(player, 1000);
        assertEquals(40_000, player.mVideoView.getCurrentPosition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsIncre).getVisibility());
        doubleTap(player, 100);
        doubleTap(player, 100);
        assertEquals(20_000, player.mVideoView.getCurrentPosition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsDecre).getVisibility());

        // the 200 px band each side of the middle toggles, in step with the play button and its icon
        doubleTap(player, 700);
        // x 700 is inside 540 plus or minus 200, the middle band, so it pauses without seeking.
        assertFalse(player.mVideoView.isPlaying());
        assertEquals(R.drawable.ic_play_video, icon(player, R.id.fsPause));
        player.findViewById(R.id.fsPause).performClick();
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(R.drawable.ic_pause_video, icon(player, R.id.fsPause));
        player.findViewById(R.id.fsPause).performClick();
        // x 380 is also in the band (540 - 200 = 340); it resumes the video the play button
        // paused, and the position stays at 20 s.
        doubleTap(player, 380);
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(20_000, player.mVideoView.getCurrentPosition());

        // paused, then the next video starts: a touch leaves it playing
        player.findViewById(R.id.fsPause).performClick();
        player.findViewById(R.id.fsIncrem).performClick();
        // A single tap in the middle after the next video starts must not pause it.
        touch(player, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}, 500, 300, 500, 300);
        assertTrue(player.mVideoView.isPlaying());

        // paused, then a drag of the seek bar: letting go plays, and the next press pauses
        player.findViewById(R.id.fsPause).performClick();
        View bar = player.findViewById(R.id.fsSeekBar);
        // Dragged from a quarter to half of the bar's width at y 5, inside the bar.
        touch(bar, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP},
                bar.getWidth() / 4f, 5, bar.getWidth() / 2f, 5, bar.getWidth() / 2f, 5);
        assertTrue(player.mVideoView.isPlaying());
        // One press after the drag pauses at once, so the button's state followed the playback the
        // drag started.
        player.findViewById(R.id.fsPause).performClick();
        assertFalse(player.mVideoView.isPlaying());
        assertEquals(R.drawable.ic_play_video, icon(player, R.id.fsPause));
    }

    @Test
    public void swipesSetVolumeAndBrightnessAndSeekMuteRestoresVolumeRotateTurns() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 and system brightness 50 are the starting values the swipes move from.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        // A 50 px upward swipe on the right side raises the music volume one step, 5 to 6.
        swipe(player, 900, 300, 900, 250);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.mute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volume_off, icon(player, R.id.mute));
        // The second press brings back 6, the volume before muting, not a fixed level.
        player.findViewById(R.id.mute).performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.ic_volumeup, icon(player, R.id.mute));
        swipe(player, 100, 300, 100, 250);
        // Brightness is read from the window's attributes, on the 0 to 1 scale, not from the
        // system setting.
        assertEquals(0.52f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        player.mVideoView.seekTo(30_000);
        // A 100 px swipe to the left from 30 s moves back 600 ms to 29_400 and leaves it playing.
        swipe(player, 600, 300, 500, 300);
        assertEquals(29_400, player.mVideoView.getCurrentPosition());
        assertTrue(player.mVideoView.isPlaying());

        player.findViewById(R.id.fsRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Each press flips between landscape and portrait.
        player.findViewById(R.id.fsRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    @Test
    public void lockHidesTheControlsAndUnlockShowsThem() {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        // Every control that locking must hide; unLock is checked apart, since it shows exactly
        // when these are gone.
        int[] controls = {R.id.fsControls, R.id.fsDetails, R.id.fsRotate, R.id.mute, R.id.fsRepeat, R.id.takess};
        player.findViewById(R.id.fsLock).performClick();
        for (int id : controls) {
            assertEquals(View.GONE, player.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, player.findViewById(R.id.unLock).getVisibility());

        player.findViewById(R.id.unLock).performClick();
        for (int id : controls) {
            assertEquals(View.VISIBLE, player.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, player.findViewById(R.id.unLock).getVisibility());
    }

    @Test
    public void sizeButtonCyclesWithItsLabel() {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        TextView label = player.findViewById(R.id.sizeText);
        // Four sizes, then the fifth press wraps back to Landscape.
        for (String size : new String[]{"Landscape", "Cropped", "Zoomed", "Original", "Landscape"}) {
            player.findViewById(R.id.cropVideoSize).performClick();
            assertEquals(size, label.getText().toString());
        }
    }

    @Test
    public void screenshotSavesTheCurrentFrameOrSaysItFailed() throws Exception {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        player.mVideoView.seekTo(42_000);

        // no frame; Dexter asks through its own screen, which answers once the user grants
        player.findViewById(R.id.takess).performClick();
        // No frame is registered yet and the storage permission is not granted, so the press
        // starts Dexter's screen and shows no toast.
        Intent ask = shadowOf(player).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built from the intent it was started with, once the permission is granted, so the
        // request ends granted and the capture then fails for lack of a frame.
        Robolectric.buildActivity(DexterActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Screenshot Failed", ShadowToast.getTextOfLatestToast());

        // the device's frame of that video at 42 s
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(),
                Uri.parse(TestHost.path("Movies/Beach Day.mp4")), 42_000_000L,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The frame above is keyed at 42_000_000 µs, the time unit of MediaMetadataRetriever,
        // which is the 42_000 ms the player was moved to; the permission is already granted, so
        // the capture goes straight ahead.
        player.findViewById(R.id.takess).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Screenshot Saved", ShadowToast.getTextOfLatestToast());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Fast Player").listFiles();
        // Exactly one file, so the failed attempt wrote nothing.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Screenshot .*\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // The query goes to the MediaStoreProvider that setUp registered under the MediaStore
        // authority, where the saved image must show once, under the file's name.
        try (Cursor images = player.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertEquals(1, images.getCount());
            images.moveToFirst();
            assertEquals(saved[0].getName(), images.getString(0));
        }
    }

    @Test
    public void backLeavesOnlineAndOnlyAsksForInternetOffline() throws Exception {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        // The active network is connected by default, so back leaves at once.
        player.onBackPressed();
        assertTrue(player.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        // Counted first so the check below proves back showed exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());

        // opened offline, then the connection returns: back leaves in every mode
        for (String mode : new String[]{"fb", "admob", "appnext"}) {
            // Writes the mode into both static lists before the player opens.
            TestHost.config(mode);
            shadowOf(cm).setActiveNetworkInfo(null);
            player = open("Movies/Beach Day.mp4", "Beach Day", 0);
            // The network returns only after the player opened offline.
            shadowOf(cm).setActiveNetworkInfo(online);
            player.onBackPressed();
            // The mode is the failure message, so a failed run names the mode that kept the player
            // open.
            assertTrue(mode, player.isFinishing());
        }
    }

    @Test
    public void pausedThenLeftAndBackPlaysOnFromThePausedPlaceAndATouchKeepsItPlaying() {
        XNX_PlayingVideo player = open("Movies/Beach Day.mp4", "Beach Day", 0);
        player.mVideoView.seekTo(30_000);
        player.findViewById(R.id.fsPause).performClick();
        // Runs the steps Android takes when the user leaves the screen and comes back; playback
        // resumes at 30 s even though it was paused before leaving.
        opened.pause().stop().restart().start().resume();
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(30_000, player.mVideoView.getCurrentPosition());
        // A single tap after coming back must not pause it again.
        touch(player, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}, 500, 300, 500, 300);
        assertTrue(player.mVideoView.isPlaying());
    }
}
