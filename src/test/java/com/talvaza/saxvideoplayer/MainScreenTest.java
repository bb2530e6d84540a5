/*
 * Robolectric tests of the main screen reached as a user would, from the Start button of
 * XNX_Start_ActivityTWO. They cover the videos, folders and audio tabs, back navigation, the
 * theme, toolbar actions, ad slots in each config mode, and the offline case. Each test starts
 * from TestHost's media store and mode "off", with the static screen and player fields reset.
 * Unlike AudioPlayerTest, idle here runs the main looper until nothing is due, not a single frame.
 */
package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;
import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.Activities.XNX_SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The config modes the ad and tap tests loop over; each pass sets TestHost to the mode and
     * opens a new main screen.
     */
    private static final String[] AD_MODES = {"off", "fb", "admob", "appnext"};

    @Before
    public void setUp() throws Exception {
        TestHost.mediaStore();
        TestHost.config("off");
        // 1 is the videos tab; the tests below show 2 for folders, 3 inside a folder and 4 for
        // audio.
        XNX_MainActivity.mCurrentlyWhere = 1;
        XNX_MainActivity.cameFromAudioActivity = false;
        XNX_PlayingVideo.mWhereFrom = 0;
        // Set by taps in a folder's list; cleared so an earlier test's folder does not carry over.
        XNX_PlayingVideo.mBucketName = null;
        XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
    }

    /** The main screen as the app opens it: the Start button of XNX_Start_ActivityTWO. */
    private static XNX_MainActivity openMain() {
        XNX_Start_ActivityTWO two = Robolectric.buildActivity(XNX_Start_ActivityTWO.class).setup().get();
        ((ViewGroup) two.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click started the main screen; its intent is taken from the queue so the screen gets
        // the same extras.
        Intent intent = shadowOf(two).getNextStartedActivity();
        XNX_MainActivity main = Robolectric.buildActivity(XNX_MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        // Runs every message due now; delayed ones, such as the refresh toast, need ShadowLooper
        // with a time span.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setSelectedItemId fires the same listener a tap on the bottom bar would.
     */
    private static void select(XNX_MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(item);
        idle();
    }

    /** Each row's two text lines, "first / second". */
    private static List<String> rows(RecyclerView list, int first, int second) {
        // Laid out so every row has a view holder to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(first)).getText() + " / " + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Class<?> shown(XNX_MainActivity main) {
        // The class of the fragment in the container, which the tab tests compare.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass();
    }

    private static Intent started(XNX_MainActivity main, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each check consumes one start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void videosTabListsEveryVideoByNameAndTapOpensThePlayer() {
        XNX_MainActivity main = openMain();
        assertEquals(VideoSearchState.class, shown(main));
        // The second line is the bucket name after "Album : ".
        assertEquals(Arrays.asList("Beach Day / Album : Movies", "Birthday / Album : Camera",
                "Clip One / Album : Camera", "Clip Two / Album : Camera", "Night Drive / Album : Movies"),
                rows(VideoSearchState.mRecyclerView, R.id.searchSong, R.id.searchAlbum));

        // Row 3 is Clip Two; its path, name and pos 3 all come from the same list index.
        tap(VideoSearchState.mRecyclerView, 3);
        Intent play = started(main, XNX_PlayingVideo.class);
        assertEquals(TestHost.path("Camera/Clip Two.mp4"), play.getStringExtra("path"));
        assertEquals("Clip Two", play.getStringExtra("name"));
        assertEquals(3, play.getIntExtra("pos", -1));
        assertEquals(1, XNX_PlayingVideo.mWhereFrom);
    }

    @Test
    public void bottomNavigationAndBackMoveBetweenTabsAndLeaveOnlyFromVideosOrAudio() {
        XNX_MainActivity main = openMain();
        // Each tab writes its own number into mCurrentlyWhere.
        select(main, R.id.bottom_folder);
        assertEquals(FoldersFragment.class, shown(main));
        assertEquals(2, XNX_MainActivity.mCurrentlyWhere);
        select(main, R.id.bottom_audio);
        assertEquals(AudioFragment.class, shown(main));
        assertEquals(4, XNX_MainActivity.mCurrentlyWhere);
        select(main, R.id.bottom_videos);
        assertEquals(VideoSearchState.class, shown(main));
        assertEquals(1, XNX_MainActivity.mCurrentlyWhere);

        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        select(main, R.id.bottom_folder);
        // A folder tap swaps the folders list for that folder's videos.
        tap(FoldersFragment.mRecyclerView, 0);
        assertEquals(FolderVideosFragment.class, shown(main));
        // Back goes up one level, from a folder's videos to folders, then from folders to videos,
        // and the bottom bar's selection follows.
        main.onBackPressed();
        idle();
        assertEquals(FoldersFragment.class, shown(main));
        assertEquals(R.id.bottom_folder, nav.getSelectedItemId());
        main.onBackPressed();
        idle();
        assertEquals(VideoSearchState.class, shown(main));
        assertEquals(R.id.bottom_videos, nav.getSelectedItemId());
        // No activity starts while back only changes fragments.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Back on the videos tab starts XNX_Start_ActivityTWO, exactly once.
        main.onBackPressed();
        started(main, XNX_Start_ActivityTWO.class);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The audio tab leaves the same way.
        select(main, R.id.bottom_audio);
        main.onBackPressed();
        started(main, XNX_Start_ActivityTWO.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void chosenThemeStylesTheScreen() {
        // commit writes synchronously, so the value is stored before the screen reads it.
        SharedPreferences theme = RuntimeEnvironment.getApplication().getSharedPreferences("themePref", Context.MODE_PRIVATE);
        theme.edit().putInt("theme", 2).commit();
        XNX_MainActivity main = openMain();
        ColorStateList tint = ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getItemIconTintList();
        // Theme 2 tints the checked bottom-bar icons with greenColor.
        assertEquals(main.getColor(R.color.greenColor), tint.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // SecondTheme is dark, and theme 0 shows the window's background
        theme.edit().putInt("theme", 0).commit();
        assertEquals(0xFF121212, ((ColorDrawable) openMain().getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void refreshToastsLaterAndSearchButtonOpensSearch() {
        XNX_MainActivity main = openMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the refresh menu item as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.choose_refresh, 0);
        // The toast is delayed: nothing after 399 ms, and it appears at 400 ms.
        ShadowLooper.idleMainLooper(399, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("Refreshing Successful!", ShadowToast.getTextOfLatestToast());

        // The floating button opens the search screen.
        main.findViewById(R.id.fab).performClick();
        started(main, XNX_SearchActivity.class);
    }

    @Test
    public void adSlotsFollowTheModesAndStayEmptyWithoutFill() throws Exception {
        for (String mode : AD_MODES) {
            TestHost.config(mode);
            XNX_MainActivity main = openMain();
            // "off" hides both ad slots; every other mode shows them.
            int slots = mode.equals("off") ? View.GONE : View.VISIBLE;
            assertEquals(mode, slots, main.findViewById(R.id.howusebanner).getVisibility());
            assertEquals(mode, slots, main.findViewById(R.id.ad_layout).getVisibility());
            // The banner of the mode is loaded: fb and admob add their view, appnext shows its own.
            ViewGroup fbBanner = main.findViewById(R.id.adViewContainer);
            ViewGroup admobBanner = main.findViewById(R.id.l_adview);
            assertEquals(mode, mode.equals("fb") ? 1 : 0, fbBanner.getChildCount());
            assertEquals(mode, mode.equals("admob") ? 1 : 0, admobBanner.getChildCount());
            int appnext = mode.equals("appnext") ? View.VISIBLE : View.GONE;
            assertEquals(mode, appnext, main.findViewById(R.id.banner).getVisibility());
            assertEquals(mode, appnext, main.findViewById(R.id.banner1).getVisibility());
            // No fill: the native slots stay empty.
            assertEquals(mode, 0, ((ViewGroup) main.findViewById(R.id.native_banner_ad_container)).getChildCount());
            // The template view stays GONE when no native ad arrives.
            assertEquals(mode, View.GONE, main.findViewById(R.id.my_template).getVisibility());
        }
    }

    @Test
    public void folderTapOpensItsVideosNewestFirstAndTheirTapOpensThePlayer() throws Exception {
        for (String mode : AD_MODES) {
            TestHost.config(mode);
            XNX_MainActivity main = openMain();
            select(main, R.id.bottom_folder);
            // Folders by name with their counts: Camera holds three videos, Movies two.
            assertEquals(mode, Arrays.asList("Camera / 3 videos", "Movies / 2 videos"),
                    rows(FoldersFragment.mRecyclerView, R.id.foldera, R.id.foldera2));

            tap(FoldersFragment.mRecyclerView, 0);
            assertEquals(mode, FolderVideosFragment.class, shown(main));
            assertEquals(mode, 3, XNX_MainActivity.mCurrentlyWhere);
            // Inside a folder, order is newest first, not by name as on the videos tab.
            assertEquals(mode, Arrays.asList("Clip Two / Album : Camera", "Clip One / Album : Camera",
                    "Birthday / Album : Camera"), rows(FolderVideosFragment.mRecyclerView, R.id.searchSong, R.id.searchAlbum));

            // Row 1 is Clip One; pos 1 is its index in the folder's list, while in the full list
            // it is 2.
            tap(FolderVideosFragment.mRecyclerView, 1);
            Intent play = started(main, XNX_PlayingVideo.class);
            assertEquals(mode, TestHost.path("Camera/Clip One.mp4"), play.getStringExtra("path"));
            assertEquals(mode, "Clip One", play.getStringExtra("name"));
            assertEquals(mode, 1, play.getIntExtra("pos", -1));
            // 2 marks the folder list as the source, and mBucketName names the folder.
            assertEquals(mode, 2, XNX_PlayingVideo.mWhereFrom);
            assertEquals(mode, "Camera", XNX_PlayingVideo.mBucketName);
        }
    }

    @Test
    public void audioTabListsSongsAndTapOpensTheAudioPlayer() throws Exception {
        for (String mode : AD_MODES) {
            TestHost.config(mode);
            XNX_MainActivity main = openMain();
            select(main, R.id.bottom_audio);
            RecyclerView songs = main.findViewById(R.id.audio_recycler_bottom);
            // The second line is "Artist : " plus the artist, with the second song's "<unknown>"
            // kept as it is.
            assertEquals(mode, Arrays.asList("Band - First Song / Artist : Band", "Quiet Tune / Artist : <unknown>",
                    "Zed - Last Song / Artist : Zed"), rows(songs, R.id.audioSongName, R.id.audioSongAlbum));

            tap(songs, 2);
            Intent play = started(main, XNX_PlayingAudioActivity.class);
            assertEquals(mode, "Zed - Last Song", play.getStringExtra("name"));
            assertEquals(mode, "Zed", play.getStringExtra("artist"));
            assertEquals(mode, TestHost.path("Music/Zed - Last Song.mp3"), play.getStringExtra("path"));
            // The audio player gets its index under "position", where the video player gets "pos".
            assertEquals(mode, 2, play.getIntExtra("position", -1));
        }
    }

    @Test
    public void offlineMainScreenToastsAndFolderOrSongTapOnlyToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        XNX_MainActivity main = openMain();
        // The main screen toasts as soon as it opens.
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());

        select(main, R.id.bottom_folder);
        // reset drops that toast, so the next check sees only the tap's.
        ShadowToast.reset();
        tap(FoldersFragment.mRecyclerView, 0);
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        // The fragment stays and mCurrentlyWhere remains 2: offline, the folder tap only toasts.
        assertEquals(FoldersFragment.class, shown(main));
        assertEquals(2, XNX_MainActivity.mCurrentlyWhere);

        select(main, R.id.bottom_audio);
        ShadowToast.reset();
        tap((RecyclerView) main.findViewById(R.id.audio_recycler_bottom), 0);
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        // Offline, no player starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
