/*
 * Drives the video search screen the way a user reaches it. The main activity is built over a test
 * media store, its fab is clicked, and the intent it starts builds the search activity. Helpers
 * lay out the result list and read each row's title. type() sets the toolbar query, then polls the
 * main looper until the rows match, because the filter answers from another thread. The tests
 * check title filtering as the user types, that a tapped row carries its index in the full list in
 * every ad mode, and that with no active network a tap only shows a toast.
 */
package com.talvaza.saxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;
import com.talvaza.saxvideoplayer.Activities.XNX_SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private XNX_MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Static state is set to known values before the main activity is built: a fresh media
        // store, config mode "off" and the two static where-fields; mWhereFrom is read back later,
        // after a tap sets it to 1.
        TestHost.mediaStore();
        TestHost.config("off");
        XNX_MainActivity.mCurrentlyWhere = 1;
        XNX_PlayingVideo.mWhereFrom = 2;
        // the app's way in: the main screen (its videos tab fills VideoSearchState), then its fab
        main = Robolectric.buildActivity(XNX_MainActivity.class).setup().get();
        // Runs everything the main activity queued on the main looper, so its setup work is done
        // before openSearch clicks the fab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the search activity from the exact intent the fab recorded, so it gets the same
     * extras; the idle lets its posted work finish. Each call takes that recorded intent, so the
     * tests call it once per loop pass.
     */
    private XNX_SearchActivity openSearch() {
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        XNX_SearchActivity search = Robolectric.buildActivity(XNX_SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Robolectric lays nothing out by itself, so the list is measured and laid out in a 1000 by
     * 2000 box; only then do view holders exist for findViewHolderForAdapterPosition, and the box
     * must be tall enough for every row or later holders come back null.
     */
    private static RecyclerView rows(XNX_SearchActivity search) {
        RecyclerView rv = search.mVideoRecyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /**
     * Reads every adapter position after a fresh layout, in adapter order, so the assertions
     * compare ordered lists.
     */
    private static List<String> titles(XNX_SearchActivity search) {
        RecyclerView rv = rows(search);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.searchSong);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Types into the toolbar SearchView; the filter answers from its own thread. */
    private static void type(XNX_SearchActivity search, String query, String... expected) throws InterruptedException {
        Toolbar toolbar = search.findViewById(R.id.searchToolBar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // Polls up to 300 times at 10 ms (about 3 s), idling the main looper each time so the
        // filter's posted results reach the adapter; the final assert then reports the actual list
        // if it never matched.
        for (int i = 0; i < 300 && !titles(search).equals(Arrays.asList(expected)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(expected), titles(search));
    }

    @Test
    public void listsEveryVideoAndFiltersByTitleAsTyped() throws Exception {
        XNX_SearchActivity search = openSearch();
        // The full list in its shown order; later position checks rely on it (Clip Two is at 3,
        // Night Drive at 4).
        List<String> all = Arrays.asList("Beach Day", "Birthday", "Clip One", "Clip Two", "Night Drive");
        assertEquals(all, titles(search));

        // Mixed-case queries show that matching ignores case and finds text anywhere in the title:
        // "dAY" hits both Beach Day and Birthday.
        type(search, "dAY", "Beach Day", "Birthday");
        type(search, "CLIP", "Clip One", "Clip Two");
        type(search, "", all.toArray(new String[0]));

        // the restored list is the videos tab's copy: a tap there still finds its place
        rows(search).findViewHolderForAdapterPosition(4).itemView.performClick();
        // Night Drive is at index 4 of the full list, so the pos extra must be 4.
        assertEquals(4, shadowOf(search).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void tapOpensPlayerAtItsPlaceInTheFullListInEveryMode() throws Exception {
        // Each ad mode is configured in turn and a fresh search screen is opened, and the tap
        // result must be the same whatever mode is set.
        for (String mode : new String[]{"off", "fb", "admob", "appnext"}) {
            TestHost.config(mode);
            // Reset on each pass because a tap sets it to 1, as the assertion below checks.
            XNX_PlayingVideo.mWhereFrom = 2;
            XNX_SearchActivity search = openSearch();
            // After filtering, Clip Two is row 0, yet the expected pos is 3, its index among the
            // five unfiltered videos.
            type(search, "two", "Clip Two");

            rows(search).findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent intent = shadowOf(search).getNextStartedActivity();
            assertEquals(mode, XNX_PlayingVideo.class.getName(), intent.getComponent().getClassName());
            assertEquals(mode, TestHost.path("Camera/Clip Two.mp4"), intent.getStringExtra("path"));
            assertEquals(mode, "Clip Two", intent.getStringExtra("name"));
            assertEquals(mode, 3, intent.getIntExtra("pos", -1));
            assertEquals(mode, 1, XNX_PlayingVideo.mWhereFrom);
        }
    }

    @Test
    public void offlineTapOnlyAsksForInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        XNX_SearchActivity search = openSearch();
        // The count is taken just before the tap so the check is relative, and toasts from setup
        // do not matter.
        int toasts = ShadowToast.shownToastCount();

        rows(search).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        // Null shows that the offline tap started no player or any other screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void openedOfflineThenTapOnceOnlineOpensThePlayerInEveryMode() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network the shadow reports, so it can be put back after each offline
        // opening.
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (String mode : new String[]{"off", "fb", "admob", "appnext"}) {
            TestHost.config(mode);
            // The screen is opened offline and the network is restored before the tap, which shows
            // that connectivity is checked at tap time, not when the screen opened.
            shadowOf(cm).setActiveNetworkInfo(null);
            XNX_SearchActivity search = openSearch();
            shadowOf(cm).setActiveNetworkInfo(online);

            rows(search).findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent intent = shadowOf(search).getNextStartedActivity();
            assertEquals(mode, XNX_PlayingVideo.class.getName(), intent.getComponent().getClassName());
            // With no query, row 0 is Beach Day, which sits under Movies.
            assertEquals(mode, TestHost.path("Movies/Beach Day.mp4"), intent.getStringExtra("path"));
        }
    }
}
