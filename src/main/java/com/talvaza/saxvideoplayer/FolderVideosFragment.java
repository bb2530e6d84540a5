/*
 * Lists the videos of one media folder, read from MediaStore by bucket display name, in a
 * RecyclerView, and opens the tapped video in XNX_PlayingVideo, sometimes after an interstitial
 * ad. onCreate fills the list and installs the click listener. onCreateView binds the adapter and,
 * when a network is up, preloads the interstitial of the network that the config field
 * foldervdoitmclkmode names ("admob", "fb" or "appnext"). The tapped index is kept in
 * selectedPosition so that an ad's close callback can later open the same video. Every path that
 * opens the player sets static fields on XNX_PlayingVideo and first stops any audio playing in
 * XNX_PlayingAudioActivity.
 */
package com.talvaza.saxvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.adapters.VideoAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class FolderVideosFragment extends Fragment {
    public static final String NAME = "name";
    /**
     * Static and reassigned on every onCreateView, so it refers to the view of whichever instance
     * was created last.
     */
    public static RecyclerView mRecyclerView;
    /**
     * AdMob interstitial; stays null until loadAdMobInterstitial runs, which is why the click
     * handler checks for null before calling isLoaded.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    String TAG = "abc";
    VideoAdapter mAdapter;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    ArrayList<VideoItem> arrayListVideos;
    /**
     * Written on each tap before any ad is shown, then read again by the ad close callbacks, which
     * run after the tap handler has returned.
     */
    int selectedPosition;
    /**
     * Facebook interstitial; created only when the mode is "fb" and a network was available in
     * onCreateView, otherwise null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Appnext interstitial; created only when the mode is "appnext" and a network was available in
     * onCreateView.
     */
    Interstitial interstitial_Ad;
    MediaController mMediaController;

    /**
     * Builds an ad request and starts loading into mInterstitialAd, so loadAdMobInterstitial must
     * have created that object first. It is called once at setup and again from onAdClosed to
     * preload the ad for the next tap.
     */
    private void loadAdMobRequest() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest request = builder.build();
        mInterstitialAd.loadAd(request);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the adapter, so the adapter holds the same list object that
        // loadVideos fills next.
        arrayListVideos = new ArrayList<>();
        mAdapter = new VideoAdapter(getContext(), arrayListVideos, getActivity());
        // The folder name comes from the static FoldersFragment.mBucketone, so it must already be
        // set when this fragment is created. The list is filled once per onCreate.
        loadVideos(FoldersFragment.mBucketone);
        Log.d(TAG, String.valueOf(arrayListVideos.size()));


        // Show the interstitial of the configured ad network if it is ready, otherwise open the video directly
        mAdapter.setOnItemClickListener(new VideoAdapter.VideoClickListener() {

            @Override
            public void onItemClick(final int position) {

                // Saved before any branch runs, because when an ad is shown the video is opened
                // later from the ad's close callback, which reads this field.
                FolderVideosFragment.this.selectedPosition = position;


                // Offline, a tap shows only a toast and opens nothing, even in "off" mode. If the
                // mode string matches none of the four values, a tap does nothing at all.
                if (isNetworkAvailable()) {
                    // The mode is read from the first element of XNX_SplashScreen.xnsvideo_data,
                    // so that list must hold at least one entry before any tap.
                    if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("admob")) {
                        // When ADMOB_FETCH_IDS is false, no unit id is ever set in
                        // loadAdMobInterstitial, so this branch skips the ad and opens the video
                        // directly.
                        if (AdConfig.ADMOB_FETCH_IDS) {
                            // If the ad is shown, nothing opens here; onAdClosed opens the video
                            // that selectedPosition points to.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                                intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                                intent.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                                intent.putExtra("pos", selectedPosition);
                                // Static fields of the player, set before startActivity so they
                                // are in place when the player starts.
                                XNX_PlayingVideo.mWhereFrom = 2;
                                XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                                // Stops background audio before the video starts. The handler
                                // callbacks are removed first so the runnable cannot touch the
                                // player after release. The player is then nulled and the flag
                                // cleared so later checks skip it.
                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                            intent.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                            intent.putExtra("pos", selectedPosition);
                            XNX_PlayingVideo.mWhereFrom = 2;
                            XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("fb")) {
                        // Facebook path: the ad is shown only once loaded; onInterstitialDismissed
                        // then opens the video.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                            intent.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                            intent.putExtra("pos", selectedPosition);
                            XNX_PlayingVideo.mWhereFrom = 2;
                            XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("appnext")) {
                        // Appnext path: once the ad is shown, its onAdClosed callback opens the
                        // video.
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                            intent.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                            intent.putExtra("pos", selectedPosition);
                            XNX_PlayingVideo.mWhereFrom = 2;
                            XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("off")) {

                        // "off" mode never shows an ad and always opens the selected video
                        // directly.
                        Intent intent = new Intent(getActivity(), XNX_PlayingVideo.class);
                        intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                        intent.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                        intent.putExtra("pos", selectedPosition);
                        XNX_PlayingVideo.mWhereFrom = 2;
                        XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.folder_videos_fragment, container, false);
        // Overwrites the static reference, so a new view replaces any earlier one.
        mRecyclerView = v.findViewById(R.id.foldervideos_recycler);
        recyclerViewlayoutManager = new LinearLayoutManager(getContext());
        mMediaController = new MediaController(getActivity());
        mRecyclerView.setLayoutManager(recyclerViewlayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Preloads only the chosen network's ad. In "off" mode, for an unknown mode, or when
        // offline, no ad object is created, and the click branches then open the video directly.
        if (isNetworkAvailable()) {
            if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("fb")) {
                loadFacebookInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("admob")) {
                loadAdMobInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).foldervdoitmclkmode.equals("appnext")) {
                loadAppnextInterstitial();
            }
        }
        else
        {
            Toast.makeText(getContext(),"Connect Internet",Toast.LENGTH_LONG).show();
        }
        return v;
    }
    public void loadAdMobInterstitial() {
        // The ad object is created even when AdMob is inactive. It then never gets a unit id or a
        // request, so isLoaded cannot report a loaded ad and taps open the video directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());

        if(AdConfig.isActive_adMob){
        // Any exception thrown during setup is swallowed, leaving the ad unloaded.
        try{
            if (AdConfig.ADMOB_FETCH_IDS) {
                mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {

                    }

                    @Override
                    public void onAdClosed() {
                        // Either value of check_localad opens the selected video in the player.
                        if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad){
                            Intent i1 = new Intent(getActivity(), XNX_PlayingVideo.class);
                            i1.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                            i1.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                            i1.putExtra("pos", selectedPosition);
                            XNX_PlayingVideo.mWhereFrom = 2;
                            XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(i1);
                        }
                        else {
                            Intent i = new Intent(getActivity(), XNX_PlayingVideo.class);
                            i.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                            i.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                            i.putExtra("pos", selectedPosition);
                            XNX_PlayingVideo.mWhereFrom = 2;
                            XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(i);
                        }
                        // Requests a new ad after the old one closes, so the next tap can show an
                        // ad again.
                        loadAdMobRequest();

                    }
                });

                loadAdMobRequest();

            }


        }
        catch (Exception e){

        }
    }

    }
    public void loadAppnextInterstitial() {
        // The placement id is read from fb_foldervdoitmclkinter, the same config field the
        // Facebook loader uses.
        interstitial_Ad = new Interstitial(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_foldervdoitmclkinter);
        // Load ad
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                // Runs after the user closes the ad and opens the video saved in selectedPosition.
                // No new ad is loaded here; this loader runs again only from onCreateView.
                Intent i1 = new Intent(getActivity(), XNX_PlayingVideo.class);
                i1.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                i1.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                i1.putExtra("pos", selectedPosition);
                XNX_PlayingVideo.mWhereFrom = 2;
                XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                    XNX_PlayingAudioActivity.mediaPlayer.release();
                    XNX_PlayingAudioActivity.mediaPlayer = null;
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                }
                startActivity(i1);

            }
        });

        // Load errors are ignored. While no ad is loaded, isAdLoaded guards the tap, which then
        // opens the video directly.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }

        });
    }
    /**
     * Appends one VideoItem per matching MediaStore row and never clears the list, so each call
     * adds to what is already there.
     */
    public void loadVideos(String bkt_name) {

        Cursor cursor;
        int column_index_data, column_index_folder_name, column_index_title, column_index_bucket_display_name;
        Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String PATH_OF_FOLDER = bkt_name;
        String MEDIA_DATA = MediaStore.Video.Media.DATA;

        // The match uses SQL LIKE with bkt_name as the bound argument. Any % or _ in the folder
        // name therefore acts as a wildcard, and SQLite's LIKE ignores ASCII case, so "Camera"
        // also matches a bucket named "camera".
        String where = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?";
        String[] selectionArgs = new String[]{(PATH_OF_FOLDER)};

        String[] projection = {MEDIA_DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};


        // Rows come back newest first, ordered by DATE_ADDED descending, and that order becomes
        // the list order and the "pos" extra.
        cursor = getContext().getContentResolver().query(
                MEDIA_EXTERNAL_CONTENT_URI, projection, where, selectionArgs, MediaStore.Video.Media.DATE_ADDED
                        + " DESC");


        column_index_data = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        // This index also points at the DATA column, so each item's folder path holds the same
        // full file path as its path.
        column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        column_index_title = cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE);

        column_index_bucket_display_name = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);


        // Reads every row once; an empty result leaves the list unchanged.
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);

            VideoItem videoItem = new VideoItem();
            videoItem.setSelected(false);
            videoItem.setPath(path);
            videoItem.setName(cursor.getString(column_index_title));
            videoItem.setBucketName(cursor.getString(column_index_bucket_display_name));
            videoItem.setFolderPath(cursor.getString(column_index_folder_name));

            arrayListVideos.add(videoItem);
        }
        // Closes the cursor once all rows are copied, because the items keep only the strings they
        // were given.
        cursor.close();

    }

    /**
     * Returns true only when an active network exists and is both available and connected. Any
     * exception, for instance from getActivity when the fragment is detached, is logged and leaves
     * the result false.
     */
    public boolean isNetworkAvailable() {
        boolean outcome = false;

        try {
            ConnectivityManager cm = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
            @SuppressLint("MissingPermission")
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                outcome = true;
            }
        } catch (Exception ex) {
            Log.e("Connectivity Exception", ex.getMessage());
        }

        return outcome;
    }

    public void loadFacebookInterstitial() {
        // Created with the Facebook placement id from the first config entry. Listener callbacks
        // run only after loadAd is called below.
        interstitialAd = new InterstitialAd(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_foldervdoitmclkinter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad){
                        Intent i1 = new Intent(getActivity(), XNX_PlayingVideo.class);
                        i1.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                        i1.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                        i1.putExtra("pos", selectedPosition);
                        XNX_PlayingVideo.mWhereFrom = 2;
                        XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(i1);

                    }
                    else {
                        Intent i = new Intent(getActivity(), XNX_PlayingVideo.class);
                        i.putExtra("path", arrayListVideos.get(selectedPosition).getPath());
                        i.putExtra("name", arrayListVideos.get(selectedPosition).getName());
                        i.putExtra("pos", selectedPosition);
                        XNX_PlayingVideo.mWhereFrom = 2;
                        XNX_PlayingVideo.mBucketName = arrayListVideos.get(selectedPosition).getBucketName();
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(i);
                    }
                    // Reloads after dismissal so the next tap can find a loaded ad.
                    interstitialAd.loadAd();
                }
            });
            // The first load starts only after the listener is set, so its callbacks are in place
            // when the ad loads. Exceptions here are swallowed and leave the ad unloaded.
            interstitialAd.loadAd();
        }
        catch (Exception e){
            
        }

    }
}
