/*
 * Lists the device's audio files and opens the playing screen for the one the user taps.
 * loadAudioSongs queries MediaStore's external audio table and builds one AudioItem per row,
 * holding its path, title and artist. The rows go into arrayListVideos and into a static snapshot,
 * arrayListVideosSearch, and are shown through AudioSongAdapter. A tap stops any player that
 * XNX_PlayingAudioActivity still holds, then starts that activity with the song's details. The
 * search box in the toolbar passes each query change to the adapter's filter.
 */
package com.talvaza.saxvideoplayer.Activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaza.saxvideoplayer.AudioItem;
import com.talvaza.saxvideoplayer.PrefManager;
import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.adapters.AudioSongAdapter;

import java.util.ArrayList;

public class XNX_AudioSongsActivity  extends AppCompatActivity{
    public final static String NAME = "name";
    Toolbar mToolbar;
    PrefManager sharedPref;
    public RecyclerView.LayoutManager RVlayoutManager;
    AudioSongAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Static snapshot of the full list, replaced on each load; being static, it outlives this
     * activity instance.
     */
    public static ArrayList<AudioItem> arrayListVideosSearch;
    /**
     * The list the displayed adapter is built over; click positions index into it.
     */
    public ArrayList<AudioItem> arrayListVideos;
    /**
     * Only DATA, TITLE and ARTIST are projected, so getColumnIndexOrThrow throws
     * IllegalArgumentException if any is missing. Rows are sorted by DISPLAY_NAME, the file name,
     * not by TITLE.
     */
    private void loadAudioSongs() {
        ContentResolver musicResolver = getApplicationContext().getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] proj =new String[]{MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.TITLE,MediaStore.Audio.Media.ARTIST};
        Cursor audioCursor = musicResolver.query(musicUri,proj,null,null,MediaStore.Audio.Media.DISPLAY_NAME+" ASC");
        int columnIndex = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        int columnIndextitle = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
        int columnIndexartist = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
        // The cursor starts before the first row, so moveToNext visits each row once; an empty
        // result adds nothing.
        while (audioCursor.moveToNext()){
            String path = audioCursor.getString(columnIndex);
            AudioItem audioItem = new AudioItem();
            audioItem.setPath(path);
            audioItem.setSongName(audioCursor.getString(columnIndextitle));
            audioItem.setSongArtist(audioCursor.getString(columnIndexartist));
            arrayListVideos.add(audioItem);
        }
        audioCursor.close();
        // Copied after the loop, so it holds every row in the same order and the same AudioItem
        // references, which indexOf in the click handler relies on.
        arrayListVideosSearch = new ArrayList<>(arrayListVideos);
        mAdapter = new AudioSongAdapter(getApplicationContext(),arrayListVideos,XNX_AudioSongsActivity.this);
    }
    /**
     * Must run after onCreate assigns the adapter that is set on the RecyclerView; a listener on a
     * replaced adapter would never fire.
     */
    private void setupItemClick() {
        mAdapter.setOnItemClickListener(new AudioSongAdapter.AudioItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(XNX_AudioSongsActivity.this,XNX_PlayingAudioActivity.class);
                intent.putExtra(NAME,arrayListVideos.get(position).getSongName());
                intent.putExtra("artist",arrayListVideos.get(position).getSongArtist());
                intent.putExtra("path",arrayListVideos.get(position).getPath());
                // The index in the full snapshot, found with equals; it differs from position when
                // arrayListVideos holds fewer or reordered items. For example, it is 4 when the
                // tapped item is the fifth song of the snapshot, and -1 when the item is absent.
                intent.putExtra("position",arrayListVideosSearch.indexOf(arrayListVideos.get(position)));
                // The progress runnable is removed before stop and release, so it cannot run
                // against a released player. The static field is then nulled so nothing reaches
                // the released instance through it, and the flag cleared so a second tap does not.
                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                    XNX_PlayingAudioActivity.mediaPlayer.release();
                    XNX_PlayingAudioActivity.mediaPlayer = null;
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                }
                // Started only after the previous player is released, so two players never run
                // from this path.
                startActivity(intent);
            }
        });
    }
    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new PrefManager(this);
        // The theme must be set before setContentView to affect inflated views; values other than
        // 0 and 1 keep the current theme.
        if (sharedPref.getTheme()==1) {
            setTheme(R.style.AppTheme);
        }
        else if (sharedPref.getTheme()==0) {
            setTheme(R.style.SecondTheme);
        }
        setContentView(R.layout.activity_audio_songs);
        mToolbar = findViewById(R.id.audioToolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // Theme value 2 only tints the toolbar; Context.getColor(int) needs API 23, hence the
        // version check.
        if (sharedPref.getTheme()==2&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        mToolbar.setBackgroundColor(getColor(R.color.greenColor));
        // Must exist before loadAudioSongs, which appends to it.
        arrayListVideos = new ArrayList<>();
        mRecyclerView = findViewById(R.id.audioRecyclerView);
        RVlayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(RVlayoutManager);
        mRecyclerView.setHasFixedSize(true);
        loadAudioSongs();
        // Replaces the adapter built in loadAudioSongs; this instance is the one displayed,
        // filtered and given the click listener.
        mAdapter = new AudioSongAdapter(getApplicationContext(),arrayListVideos,this);
        mRecyclerView.setAdapter(mAdapter);
        setupItemClick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Returning false from both callbacks leaves SearchView's default handling in place;
        // submit adds nothing beyond the live filtering.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }
}
