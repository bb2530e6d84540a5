/*
 * Lists every audio file in the device media store in a RecyclerView and, when a row is tapped,
 * may show an interstitial ad before opening XNX_PlayingAudioActivity for that track. onCreate
 * loads the list and wires the click handler; onCreateView attaches the adapter and, if online,
 * prepares the one ad network named by the shared audioitmclkmode string. A tap records
 * selectedPosition. If the chosen ad is loaded it is shown and its close callback opens the
 * player; otherwise the player opens at once. Any track still playing through the player
 * activity's static MediaPlayer is stopped and released before the new activity starts.
 */
package com.talvaza.saxvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.talvaza.saxvideoplayer.Activities.XNX_PlayingAudioActivity;
import com.talvaza.saxvideoplayer.adapters.AudioSongAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class AudioFragment extends Fragment {

    /**
     * Intent extra key for the song title; the artist, path and position extras use literal keys.
     */
    public static final String NAME = "name";
    /**
     * Static, so it outlives this fragment; replaced with a separate copy of arrayListVideos each
     * time loadAudioFiles finishes.
     */
    public static ArrayList<AudioItem> arrayListVideosSearch;
    /**
     * Index of the last tapped row, kept in a field because the ad-closed callbacks run later and
     * must open the same track.
     */
    int selectedPosition;
    public RecyclerView.LayoutManager RVlayoutManager;
    AudioSongAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Backing list for mAdapter, filled once in onCreate in the media store's DISPLAY_NAME order.
     */
    public ArrayList<AudioItem> arrayListVideos;
    /**
     * Google Mobile Ads interstitial; assigned only by setupAdMob, so it stays null unless
     * onCreateView took the admob path.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Appnext interstitial, assigned only by setupAppnext.
     */
    Interstitial interstitial_Ad;
    /**
     * Facebook Audience Network interstitial, assigned only by setupFacebookAd.
     */
    private InterstitialAd interstitialAd;

    /**
     * Installs the row tap handler on mAdapter, so it must run after mAdapter exists, as it does
     * in onCreate.
     */
    private void setAdapterClickListener() {
        mAdapter.setOnItemClickListener(new AudioSongAdapter.AudioItemClickListener() {
            @Override
            public void onItemClick(int position) {

                    // Stored before any branching so the direct path below and the later ad
                    // callbacks read the same index.
                    selectedPosition = position;


                // Offline taps only show a toast; no track is opened.
                if (isNetworkAvailable()) {
                    // Branches on the mode string in the first entry of
                    // XNX_SplashScreen.xnsvideo_data; a value other than admob, fb, appnext or off
                    // matches no branch and the tap does nothing.
                    if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("admob")) {
                        // With ADMOB_FETCH_IDS false the ad is skipped and the player opens
                        // directly.
                        if (AdConfig.ADMOB_FETCH_IDS)
                        {
                            // A loaded ad is only shown here; its onAdClosed in setupAdMob starts
                            // the player afterwards. An ad that has not finished loading, or
                            // failed, sends the tap straight to the player.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();

                            } else {
                                // Extras carry the title under NAME, plus the artist, the file
                                // path and the list index of the track.
                                Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                                intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                                intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                                intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                                intent.putExtra("position", selectedPosition);

                                // Stops a track still playing through the player's static
                                // MediaPlayer: removes mRunnable from mHandler, stops and releases
                                // the player, nulls it and clears the flag, all before
                                // startActivity, so the new activity does not start alongside a
                                // running player.
                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                            intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                            intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                            intent.putExtra("position", selectedPosition);

                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }

                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("fb")) {
                        // The null check covers the case where setupFacebookAd never ran; after a
                        // shown ad, onInterstitialDismissed opens the player.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();

                        } else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                            intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                            intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                            intent.putExtra("position", selectedPosition);

                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }

                    }//fb
                    else if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("appnext")) {
                        // Relies on setupAppnext having run in onCreateView, since only there is
                        // interstitial_Ad assigned; its close callback opens the player.
                        if (interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                            intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                            intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                            intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                            intent.putExtra("position", selectedPosition);

                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                        }

                    }//appnext
                    else    if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("off")) {

                        Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                        intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                        intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                        intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                        intent.putExtra("position", selectedPosition);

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

    /**
     * Queries every row of the external audio table with no selection, reading only file path,
     * title and artist, sorted by display name ascending, and appends one AudioItem per row to
     * arrayListVideos. For example files b.mp3, a.mp3 and c.mp3 are listed as a, b, c.
     */
    private void loadAudioFiles() {
        //Here we are basically extracting the data from our media store
        Cursor mCursor = getContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.AudioColumns.DATA,
                        MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST}, null,
                null, MediaStore.Audio.AudioColumns.DISPLAY_NAME + " ASC");

        // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is absent,
        // instead of returning -1.
        int dataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
        int nameIndex = mCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
        int artistIndex = mCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);


        // The cursor starts before the first row, so an empty result never enters the loop and
        // leaves the list empty.
        while (mCursor.moveToNext()) {
            String audioData = mCursor.getString(dataIndex);
            AudioItem mItem = new AudioItem();

            mItem.setPath(audioData);
            mItem.setSongName(mCursor.getString(nameIndex));
            mItem.setSongArtist(mCursor.getString(artistIndex));

            arrayListVideos.add(mItem);

        }
        mCursor.close();
        // Taken after loading, so the static search list starts with the same items but is a
        // distinct list object.
        arrayListVideosSearch = new ArrayList<>(arrayListVideos);
        mAdapter = new AudioSongAdapter(getContext(), arrayListVideos, getActivity());
    }

    /**
     * Builds a fresh request and loads it into mInterstitialAd, which must already be non-null;
     * called once at setup and again after each close so a later tap can find a loaded ad.
     */
    private void loadAdMobRequest() {

        com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        requestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest adRequest = requestBuilder.build();

        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Loads the audio list before any view exists, so the adapter is ready when onCreateView
     * attaches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new list per onCreate; loadAudioFiles only appends, so the list must be created first.
        arrayListVideos = new ArrayList<>();
        loadAudioFiles();
        mAdapter = new AudioSongAdapter(getContext(), arrayListVideos, getActivity());

        // Runs after the adapter assignment above, so the listener lands on the adapter that
        // onCreateView shows.
        setAdapterClickListener();

    }

    /**
     * Ad setup happens here on each view creation and only when online. The mode chosen here must
     * match the one the click handler reads, since each branch there uses only the ad object
     * prepared here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.audio_fragment, container, false);
        mRecyclerView = v.findViewById(R.id.audio_recycler_bottom);
        RVlayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(RVlayoutManager);
        // Tells RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Mode off, or any unrecognised mode, prepares no ad.
        if (isNetworkAvailable()) {
            if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("fb")) {
                setupFacebookAd();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("admob")) {
                setupAdMob();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).audioitmclkmode.equals("appnext")) {
                setupAppnext();
            }
        } else {
            Toast.makeText(getContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        return v;

    }

    /**
     * Always creates the AdMob interstitial, but sets its unit id and listener and starts the
     * first load only when both isActive_adMob and ADMOB_FETCH_IDS are true. Any exception during
     * setup is swallowed, leaving an ad that never loads, so taps fall back to opening the player
     * directly.
     */
    public void setupAdMob() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    // ADMOB_INTER_AD is read at this moment, so it must be assigned before
                    // onCreateView runs.
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // check_localad picks between two branches that both open the player
                            // for selectedPosition.
                            if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                                Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                                intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                                intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                                intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                                intent.putExtra("position", selectedPosition);

                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);

                            }//local
                            else {
                                Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                                intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                                intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                                intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                                intent.putExtra("position", selectedPosition);

                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                            }




                            // Requests the next ad after each close, since a loaded interstitial
                            // is shown once; a later tap can then show a new one.
                            loadAdMobRequest();

                        }

                        @Override
                        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                    // First load; isLoaded stays false until it completes, and until then taps
                    // open the player directly.
                    loadAdMobRequest();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Creates the Appnext interstitial with the fb_audioitmclkinter id from the splash data and
     * starts loading at once; the close callback opens the player for selectedPosition. Load
     * errors are ignored, so isAdLoaded stays false and taps go straight to the player.
     */
    public void setupAppnext() {
        interstitial_Ad = new Interstitial(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_audioitmclkinter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                intent.putExtra("position", selectedPosition);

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
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; no active network gives false. Any exception, such as the NullPointerException
     * raised when getActivity returns null on a detached fragment, is logged and yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager outerConMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo outerNWInfo = outerConMan.getActiveNetworkInfo();
            return outerNWInfo != null && outerNWInfo.isAvailable() && outerNWInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }

        return false;
    }

    /**
     * Creates the Facebook interstitial with the fb_audioitmclkinter id, attaches the listener and
     * starts the first load; an exception during setup is ignored and leaves interstitialAd set
     * but unloaded.
     */
    public void setupFacebookAd() {

        interstitialAd = new InterstitialAd(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_audioitmclkinter);

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches open the player for the tapped track.
                    if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                        intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                        intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                        intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                        intent.putExtra("position", selectedPosition);

                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);

                    }
                    else {
                        Intent intent = new Intent(getActivity(), XNX_PlayingAudioActivity.class);
                        intent.putExtra(NAME, arrayListVideos.get(selectedPosition).getSongName());
                        intent.putExtra("artist", arrayListVideos.get(selectedPosition).getSongArtist());
                        intent.putExtra("path", arrayListVideos.get(selectedPosition).getPath());

                        intent.putExtra("position", selectedPosition);

                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);
                    }
                    // Reloads after dismissal so the next tap can show a fresh ad.
                    interstitialAd.loadAd();

                }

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
            });
            interstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }
}
