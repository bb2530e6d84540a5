/*
 * Robolectric tests that drive the audio part of the app as a user would: a row tap on the songs
 * screen yields the intent that builds XNX_PlayingAudioActivity, and the service start that the
 * player fires builds XNX_PlayingAudioService. Each test starts from the media store TestHost
 * seeds and config mode "off". Time moves only when a test advances the system clock and then
 * idles one frame, so positions and time labels come out exact. The static player state on
 * XNX_PlayingAudioActivity is reset in setUp so one test's values do not carry into the next.
 */
package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaza.saxvideoplayer.Activities.XNX_AudioSongsActivity;
import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;
import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.adapters.AudioSongAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    // The songs by display name, as the media store lists them: title, artist, file.
    private static final String[] NAMES = {"Band - First Song", "Quiet Tune", "Zed - Last Song"};
    /**
     * The second song has no artist tag; assertSong expects the player to show "<unknown>"
     * verbatim for it.
     */
    private static final String[] ARTISTS = {"Band", "<unknown>", "Zed"};
    /**
     * Absolute file locations from TestHost.path; assertSong compares them with the data source
     * the shadow player records.
     */
    private static final String[] PATHS = {TestHost.path("Music/Band - First Song.mp3"),
            TestHost.path("Music/Quiet Tune.m4a"), TestHost.path("Music/Zed - Last Song.mp3")};

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.mediaStore();
        TestHost.config("off");
        // Static fields survive between tests, so they are reset here: no song counts as playing,
        // and the player screen counts as visible.
        XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
        XNX_PlayingAudioActivity.isActivityVisible = true;
        // The player's disk turns forever: unpaused frames would move the clock (and playback) on.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs the songs screen through create, start and resume and returns it once its list and
     * search menu are ready.
     */
    private XNX_AudioSongsActivity songs() {
        XNX_AudioSongsActivity songs = Robolectric.buildActivity(XNX_AudioSongsActivity.class,
                new Intent(app, XNX_AudioSongsActivity.class)).setup().get();
        // Two frames: a layout pass, then AppCompat fills the toolbar's menu.
        idle();
        idle();
        return songs;
    }

    /**
     * A RecyclerView makes no view holders until it is measured and laid out; 1000 by 2000 leaves
     * room for every row, so findViewHolderForAdapterPosition finds the row instead of returning
     * null.
     */
    private static void tap(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    // The player as the songs screen opens it on a tap at that row.
    private ActivityController<XNX_PlayingAudioActivity> player(int row) {
        XNX_AudioSongsActivity songs = songs();
        tap(songs.mRecyclerView, row);
        // The player is built from the intent the tap actually started, so it gets exactly the
        // extras the app would pass.
        return Robolectric.buildActivity(XNX_PlayingAudioActivity.class,
                shadowOf(songs).getNextStartedActivity()).setup();
    }

    // The service as the player started it.
    private ServiceController<XNX_PlayingAudioService> service() {
        // startCommand passes start id 1; clearing the started services afterwards lets a later
        // getNextStartedService see only starts made after this one, such as a notification
        // receiver's.
        ServiceController<XNX_PlayingAudioService> service = Robolectric.buildService(
                XNX_PlayingAudioService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();
        return service;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId gives the drawable resource the image was set from, so icons are
     * compared by R.drawable id.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // A frame too: the screen's layout passes hold the looper's other messages until one runs.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * One frame after each click, so the UI updates and broadcasts it posts run before the test
     * asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertSong(Activity activity, int index) {
        assertEquals(index, XNX_PlayingAudioActivity.mPosition);
        assertEquals(NAMES[index], text(activity, R.id.audioPlayingName));
        assertEquals(ARTISTS[index], text(activity, R.id.audioPlayingArtist));
        // toDataSource wraps the path in the same form the shadow player records, so equal paths
        // compare equal.
        assertEquals(DataSource.toDataSource(PATHS[index]), shadowOf(XNX_PlayingAudioActivity.mediaPlayer).getDataSource());
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
    }

    private static void playToEnd() {
        // One millisecond past the duration so the shadow player reaches the end and its
        // completion runs during the frame.
        ShadowSystemClock.advanceBy(Duration.ofMillis(TestHost.DURATION_MS + 1));
        idle();
    }

    /**
     * The service's life flag: -1 when never written, 1 once the service is created and 0 after it
     * is destroyed, as serviceShowsTheMediaNotificationAndFlagsItsLife asserts.
     */
    private int flag() {
        return app.getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE).getInt("dataInside", -1);
    }

    /**
     * Index 1 is the middle notification action, whose title flips between "Pause" and "Play" with
     * playback.
     */
    private static String middleAction() {
        return XNX_PlayingAudioService.notification.actions[1].title.toString();
    }

    @Test
    public void playerPlaysTheSongAndShowsNameArtistSeekBarTimesAndDrag() {
        XNX_PlayingAudioActivity player = player(0).get();

        assertSong(player, 0);
        SeekBar seekBar = player.findViewById(R.id.audioSeekBar);
        assertEquals(TestHost.DURATION_MS, seekBar.getMax());

        // 65,500 ms shows as "1:05": the label drops the half second rather than rounding up to
        // 1:06.
        ShadowSystemClock.advanceBy(Duration.ofMillis(65_500));
        idle();
        // The seek bar holds the player's position in milliseconds, the same unit as its maximum.
        assertEquals(XNX_PlayingAudioActivity.mediaPlayer.getCurrentPosition(), seekBar.getProgress());
        assertEquals("1:05", text(player, R.id.firstText));
        assertEquals("- 0:24", text(player, R.id.secondText));

        // A drag pauses, seeks and plays on.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        assertFalse(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        // fromUser true marks this as a drag to 30 s; the label reads "0:30" once the touch ends
        // and a frame runs.
        drag.onProgressChanged(seekBar, 30_000, true);
        drag.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals("0:30", text(player, R.id.firstText));
    }

    // The first time label once the song has played some seconds more.
    private static String secondsOn(Activity player, int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        idle();
        return text(player, R.id.firstText);
    }

    @Test
    public void rotationLeavesOneSongPlayingAndBackEndsTheProgressLoop() {
        ActivityController<XNX_PlayingAudioActivity> controller = player(0);
        // Kept so the test can check that the first screen's player is freed once that screen is
        // gone.
        MediaPlayer first = XNX_PlayingAudioActivity.mediaPlayer;
        // A rotation: Android ends the screen and makes it again from its intent (Robolectric's
        // recreate() fails here with the frames paused).
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(XNX_PlayingAudioActivity.class, controller.getIntent()).setup();
        XNX_PlayingAudioActivity player = controller.get();
        // END is the shadow player's state after release, so the old screen freed its player while
        // the new one plays the same song.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertSong(player, 0);
        assertEquals("0:05", secondsOn(player, 5));

        // Back: the song plays on for the notification, the gone screen's labels stay.
        controller.pause().stop().destroy();
        // Still "0:05" after five more seconds: the label stopped updating, so the gone screen's
        // progress loop no longer runs while the song plays on.
        assertEquals("0:05", secondsOn(player, 5));
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void afterAPauseADragNextOrPreviousMovesTheTimesAgain() throws Exception {
        ActivityController<XNX_PlayingAudioActivity> controller = player(0);
        XNX_PlayingAudioActivity player = controller.get();
        // The service must run for the notification and the actions used at the end.
        service();
        SeekBar seekBar = player.findViewById(R.id.audioSeekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();

        // Each block pauses first, so it checks that a drag, next, previous and a notification
        // action each start playback and the time labels again.
        click(player, R.id.audioPlayingPause);
        drag.onStartTrackingTouch(seekBar);
        drag.onProgressChanged(seekBar, 10_000, true);
        drag.onStopTrackingTouch(seekBar);
        idle();
        // 10 s from the drag plus 5 s of play gives "0:15", so the drag also resumed playback.
        assertEquals("0:15", secondsOn(player, 5));
        click(player, R.id.audioPlayingPause);
        // Next from a paused player starts the next song at zero, so five seconds on read "0:05".
        click(player, R.id.audioPlayingNext);
        assertEquals("0:05", secondsOn(player, 5));
        click(player, R.id.audioPlayingPause);
        click(player, R.id.audioPlayingPrev);
        assertEquals("0:03", secondsOn(player, 3));

        // From the notification, with the screen in front, then behind another.
        Notification.Action[] actions = XNX_PlayingAudioService.notification.actions;
        click(player, R.id.audioPlayingPause);
        // actions[2] is Next, fired through its PendingIntent as a notification tap would.
        actions[2].actionIntent.send();
        idle();
        assertEquals("0:04", secondsOn(player, 4));
        click(player, R.id.audioPlayingPause);
        // The screen goes to the background before Previous is sent and is resumed before its
        // label is read.
        controller.pause();
        actions[0].actionIntent.send();
        idle();
        controller.resume();
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        // "0:02" two seconds on shows the resumed screen's labels following the song Previous
        // started.
        assertEquals("0:02", secondsOn(player, 2));
    }

    @Test
    public void nextAndPreviousWrapAroundTheSongsByDisplayName() {
        // Starting at index 2, the last of the three songs.
        XNX_PlayingAudioActivity player = player(2).get();

        // Next from 2 wraps to 0, Previous from 0 wraps to 2, then Previous gives 1 and Next gives
        // 2.
        click(player, R.id.audioPlayingNext);
        assertSong(player, 0);
        click(player, R.id.audioPlayingPrev);
        assertSong(player, 2);
        click(player, R.id.audioPlayingPrev);
        assertSong(player, 1);
        click(player, R.id.audioPlayingNext);
        assertSong(player, 2);
    }

    @Test
    public void completionGoesToTheNextOrRepeatsAndShufflePicksAtRandom() {
        // From song 1, each completion moves on: to 2, then wrapping to 0.
        XNX_PlayingAudioActivity player = player(1).get();

        playToEnd();
        assertSong(player, 2);
        playToEnd();
        assertSong(player, 0);

        // Repeat on: completion replays song 0 instead of moving on; the second click turns repeat
        // off before shuffle is tried.
        click(player, R.id.audioRepeat);
        assertEquals(R.drawable.ic_repeat_orange, icon(player, R.id.audioRepeat));
        assertEquals("Repeat This Song", ShadowToast.getTextOfLatestToast());
        playToEnd();
        assertSong(player, 0);
        click(player, R.id.audioRepeat);

        click(player, R.id.audioShuffle);
        assertEquals(R.drawable.ic_shuffle_orange, icon(player, R.id.audioShuffle));
        assertEquals("Shuffle Enabled", ShadowToast.getTextOfLatestToast());
        boolean inTurn = true;
        // i % 3 is where plain order would be after i presses of Next from song 0: 1, 2, 0, 1 and
        // so on; one mismatch turns inTurn false.
        for (int i = 1; i <= 20; i++) {
            click(player, R.id.audioPlayingNext);
            // Passing the current index checks that the labels and data source match whichever
            // song shuffle drew.
            assertSong(player, XNX_PlayingAudioActivity.mPosition);
            inTurn &= XNX_PlayingAudioActivity.mPosition == i % 3;
        }
        // 20 draws out of 3 songs keep the plain order with a chance of 3^-20.
        assertFalse(inTurn);
    }

    @Test
    public void playPauseButtonTogglesThroughThePauseBroadcast() {
        XNX_PlayingAudioActivity player = player(0).get();
        // The service must run so the notification's middle action can be checked.
        service();

        // Pausing swaps the button to the play icon and the notification's middle action to
        // "Play"; the second click swaps both back.
        click(player, R.id.audioPlayingPause);
        assertEquals(R.drawable.ic_play, icon(player, R.id.audioPlayingPause));
        assertFalse(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals("Play", middleAction());

        click(player, R.id.audioPlayingPause);
        assertEquals(R.drawable.ic_pause, icon(player, R.id.audioPlayingPause));
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals("Pause", middleAction());
    }

    @Test
    public void serviceShowsTheMediaNotificationAndFlagsItsLife() {
        ActivityController<XNX_PlayingAudioActivity> player = player(0);
        // peek leaves the start queued, so service() can still take it.
        assertEquals(XNX_PlayingAudioService.class.getName(),
                shadowOf(app).peekNextStartedService().getComponent().getClassName());
        ServiceController<XNX_PlayingAudioService> controller = service();
        XNX_PlayingAudioService service = controller.get();

        // 1 as soon as the service is created and started.
        assertEquals(1, flag());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Foreground notification id 1 on channel "audioSongService", which must also be
        // registered with the NotificationManager.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("audioSongService", notification.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("audioSongService"));
        assertEquals("Playing Audio", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NAMES[0], notification.extras.getString(Notification.EXTRA_TEXT));
        String[] titles = new String[notification.actions.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = notification.actions[i].title.toString();
        }
        assertArrayEquals(new String[]{"Previous", "Pause", "Next"}, titles);
        // EXTRA_COMPACT_ACTIONS 0, 1, 2 puts all three buttons in the collapsed media view.
        assertArrayEquals(new int[]{0, 1, 2}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));

        // Ended while the song plays behind another screen: the song ends with it.
        MediaPlayer playing = XNX_PlayingAudioActivity.mediaPlayer;
        player.pause();
        controller.destroy();
        // Destroying the service writes 0 and releases the player although a song was playing.
        assertEquals(0, flag());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // A song tapped then opens without reaching for the gone player.
        tap(songs().mRecyclerView, 1);
    }

    @Test
    public void notificationReceiversChangeTrackWithWrapAndTogglePlayback() throws Exception {
        ActivityController<XNX_PlayingAudioActivity> controller = player(2);
        XNX_PlayingAudioActivity player = controller.get();
        ServiceController<XNX_PlayingAudioService> service = service();
        Notification.Action[] actions = XNX_PlayingAudioService.notification.actions;

        // Each pair is {action index, expected song}: from song 2, Next wraps to 0, Next gives 1,
        // Previous gives 0, Previous wraps to 2.
        int[][] steps = {{2, 0}, {2, 1}, {0, 0}, {0, 2}};
        for (int[] step : steps) {
            actions[step[0]].actionIntent.send();
            idle();
            assertSong(player, step[1]);
        }
        // The receiver has the service repost the notification for the new song.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(NAMES[2], XNX_PlayingAudioService.notification.extras.getString(Notification.EXTRA_TEXT));

        // With the player screen there, the pause action goes through its "pause" receiver.
        XNX_PlayingAudioService.notification.actions[1].actionIntent.send();
        idle();
        assertFalse(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(player, R.id.audioPlayingPause));

        // Without it, the receiver toggles the player itself.
        controller.pause().stop().destroy();
        XNX_PlayingAudioService.notification.actions[1].actionIntent.send();
        idle();
        assertTrue(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals("Pause", middleAction());
        XNX_PlayingAudioService.notification.actions[1].actionIntent.send();
        idle();
        assertFalse(XNX_PlayingAudioActivity.mediaPlayer.isPlaying());
        assertEquals("Play", middleAction());

        // A video tapped while the song plays releases it, and the video player ends the service
        // with its notification, whose pause would now reach for no player.
        XNX_PlayingAudioService.notification.actions[1].actionIntent.send();
        idle();
        // The main screen opens on the videos tab, whose static RecyclerView the tap below
        // reaches.
        XNX_MainActivity main = Robolectric.buildActivity(XNX_MainActivity.class).setup().get();
        idle();
        tap(VideoSearchState.mRecyclerView, 0);
        Robolectric.buildActivity(XNX_PlayingVideo.class, shadowOf(main).getNextStartedActivity()).setup();
        // The video tab's tap nulls the static player.
        assertNull(XNX_PlayingAudioActivity.mediaPlayer);
        assertEquals(XNX_PlayingAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void songsScreenFiltersByNameAndOpensThePlayerAtTheTappedSong() throws Exception {
        // The player on song 1 first, so a song is playing when a row is tapped later.
        player(1);
        MediaPlayer playing = XNX_PlayingAudioActivity.mediaPlayer;
        XNX_AudioSongsActivity songs = songs();
        AudioSongAdapter adapter = (AudioSongAdapter) songs.mRecyclerView.getAdapter();
        Toolbar toolbar = songs.findViewById(R.id.audioToolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        assertShown(adapter, NAMES);
        // The filter ignores case: "SONG" keeps the two names containing "Song".
        search.setQuery("SONG", false);
        assertShown(adapter, NAMES[0], NAMES[2]);
        // "tune" matches only "Quiet Tune".
        search.setQuery("tune", false);
        assertShown(adapter, NAMES[1]);

        // Row 0 of the filtered list is "Quiet Tune"; the tap frees the playing player at once.
        tap(songs.mRecyclerView, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(XNX_PlayingAudioActivity.mediaPlayer);
        // A second quick tap, before the player screen is up.
        tap(songs.mRecyclerView, 0);
        Intent intent = shadowOf(songs).getNextStartedActivity();
        assertEquals(XNX_PlayingAudioActivity.class.getName(), intent.getComponent().getClassName());
        XNX_PlayingAudioActivity player = Robolectric.buildActivity(XNX_PlayingAudioActivity.class, intent).setup().get();
        // Filtered row 0 opens song 1, the song's index in the full list rather than in the
        // filtered one.
        assertSong(player, 1);

        // An empty query brings back all three songs.
        search.setQuery("", false);
        assertShown(adapter, NAMES);
    }

    // The filter runs on its own thread and publishes on the main looper.
    private static void assertShown(AudioSongAdapter adapter, String... names) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Polls up to 500 times at 10 ms, about five seconds, idling each time so a published
        // result lands; the last assert reports the final list seen.
        for (int i = 0; i < 500 && !shown.equals(Arrays.asList(names)); i++) {
            Thread.sleep(10);
            idle();
            shown.clear();
            for (AudioItem item : adapter.arrayListVideos) {
                shown.add(item.getSongName());
            }
        }
        assertEquals(Arrays.asList(names), shown);
    }
}
