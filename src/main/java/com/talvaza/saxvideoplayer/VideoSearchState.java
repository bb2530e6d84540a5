/*
 * Builds the videos tab by querying the media store once in onCreate and keeping each video's
 * path, title and bucket name in a list the adapter shows. A full copy of that list is published
 * statically for searching. A row tap sends the row's index with its path and name, and stops and
 * frees any playing audio before starting the video player. onCreateView makes a new RecyclerView
 * for the adapter built in onCreate and publishes it statically.
 */
package com.talvaza.saxvideoplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.adapters.VideoAdapter;

import java.util.ArrayList;

/**
 * The videos tab: every video of the media store by display name, the order that
 * XNX_PlayingVideo.loadAllVideos indexes with "pos". A tap opens the tapped video in the player.
 */
public class VideoSearchState extends Fragment {
    /**
     * Static, so it holds the view of the most recently created tab; the tests reach the list
     * through it.
     */
    public static RecyclerView mRecyclerView;
    /**
     * Full copy of the list, which VideoAdapter's filter restores on an empty query.
     */
    public static ArrayList<VideoItem> arrayListVideosSearch;
    ArrayList<VideoItem> arrayListVideos;
    VideoAdapter mAdapter;

    private void loadVideos() {
        // No selection, so every external video comes back, sorted by display name: MainScreenTest
        // gets Beach Day, Birthday, Clip One, Clip Two, Night Drive in that order.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");
        // getColumnIndexOrThrow throws if a column is missing from the projection; the indices are
        // looked up once, before the loop.
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int titleIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            VideoItem videoItem = new VideoItem();
            videoItem.setPath(cursor.getString(dataIndex));
            videoItem.setName(cursor.getString(titleIndex));
            videoItem.setBucketName(cursor.getString(bucketIndex));
            arrayListVideos.add(videoItem);
        }
        cursor.close();
        // Copied after the loop so it holds every row; being a separate list, later removals from
        // arrayListVideos leave it whole.
        arrayListVideosSearch = new ArrayList<>(arrayListVideos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayListVideos = new ArrayList<>();
        // Loading runs before the adapter is built so the adapter is handed the filled list.
        loadVideos();
        mAdapter = new VideoAdapter(getContext(), arrayListVideos, getActivity());
        mAdapter.setOnItemClickListener(new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                // position indexes arrayListVideos directly, so path, name and "pos" all describe
                // the same row: a tap on row 3 sends Clip Two with pos 3.
                intent.putExtra("path", arrayListVideos.get(position).getPath());
                intent.putExtra("name", arrayListVideos.get(position).getName());
                intent.putExtra("pos", position);
                // 1 marks the videos tab as the source; MainScreenTest shows a tap in a folder's
                // list sets 2 instead.
                XNX_PlayingVideo.mWhereFrom = 1;
                // The audio stops before the video starts: the progress callback is removed before
                // the release so it cannot touch a freed player, and the static player is nulled,
                // which AudioPlayerTest checks after such a tap.
                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                    XNX_PlayingAudioActivity.mediaPlayer.release();
                    XNX_PlayingAudioActivity.mediaPlayer = null;
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new RecyclerView each time the view is made, while the adapter from onCreate is
        // reused, so the list is not queried again.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        return mRecyclerView;
    }
}
