/*
 * Lists every video the MediaStore reports, lets the user narrow the list from a toolbar search
 * field, and opens XNX_PlayingVideo for the tapped video, sometimes after an interstitial ad. When
 * the device is online, onCreate reads three mode strings from
 * XNX_SplashScreen.xnsvideo_data.get(0) and loads a Facebook, AdMob or Appnext ad for each slot: a
 * small native ad, a banner and an item-click interstitial. A tap stores the video's full-list
 * index in selectedPosition. Then either the click handler opens the player at once, or the shown
 * interstitial's close callback opens it later from that field. Every launch first stops audio
 * held in XNX_PlayingAudioActivity's static player and then sets XNX_PlayingVideo.mWhereFrom to 1.
 */
package com.talvaza.saxvideoplayer.Activities;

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
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.talvaza.saxvideoplayer.AdConfig;
import com.talvaza.saxvideoplayer.PrefManager;
import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.TemplateStyle;
import com.talvaza.saxvideoplayer.VideoItem;
import com.talvaza.saxvideoplayer.XNX_PlayingVideo;
import com.talvaza.saxvideoplayer.XNX_SplashScreen;
import com.talvaza.saxvideoplayer.XNX_TemplateView;
import com.talvaza.saxvideoplayer.adapters.VideoAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one ad object per network and slot, but only those matching the configured modes are ever
 * created. The rest stay null, which is why the click handler null-checks each interstitial before
 * showing it.
 */
public class XNX_SearchActivity extends AppCompatActivity
{

    /**
     * Index into videosArrayList, not into the adapter's filtered list. It starts at 0 until the
     * first tap overwrites it.
     */
    int selectedPosition;
    /**
     * Keys of the three extras put on every player Intent: the title under "name", the file path
     * under "path" and the full-list index under "pos".
     */
    private static final String VIDEO_NAME = "name";
    private static final String VIDEO_PATH = "path";
    private static final String VIDEO_POSITION = "pos";
    /**
     * Filled once in onCreate, in the ascending display-name order of the query. Typing in the
     * search field never changes it.
     */
    ArrayList<VideoItem> videosArrayList;

    /**
     * Its arrayListVideos holds what the list shows right now, which after a search can be a
     * subset whose positions differ from videosArrayList.
     */
    VideoAdapter mAdapter;
    public RecyclerView mVideoRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Read in onCreate to pick the theme and to copy the theme value into XNX_MainActivity.
     */
    PrefManager sharedPref;
    /**
     * AdMob native ad holder, shown only from the loaded callback in loadAdMobNativeAd.
     */
    XNX_TemplateView template1;

    /**
     * Facebook item-click interstitial. It is set only when the click mode is "fb", so it is null
     * in every other mode.
     */
    private InterstitialAd interstitialAd;

    /**
     * Appnext item-click interstitial. It is set only when the click mode is "appnext".
     */
    Interstitial interstitial_Ad;
    /**
     * bannerView fills the small-native slot and bannerView1 fills the banner slot when those
     * slots' modes are "appnext".
     */
    BannerView bannerView, bannerView1;

    /**
     * Current Facebook native banner ad. Its load callback ignores any ad that is not this object.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Inflated Facebook native banner layout. Each inflate adds a new one to the container.
     */
    private LinearLayout adView1;

    /**
     * AdMob item-click interstitial. It is created whenever the click mode is "admob", but gets an
     * ad unit and a listener only when both AdConfig flags allow it.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls run before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Theme values 1, 0 and 2 choose AppTheme, SecondTheme and GreenTheme; any other value
        // keeps the activity's declared theme. setTheme must run before setContentView for the
        // inflated views to use it.
        sharedPref = new PrefManager(this);
        if (sharedPref.getTheme() == 1) {
            setTheme(R.style.AppTheme);
        } else if (sharedPref.getTheme() == 0) {
            setTheme(R.style.SecondTheme);
        }else if (sharedPref.getTheme() == 2) {
            setTheme(R.style.GreenTheme);
        }


        // Comes before every findViewById below, including those inside the ad loaders, which all
        // look up views in this layout.
        setContentView(R.layout.activity_search);
        template1 = findViewById(R.id.my_template);

        // Offline, no ad is requested at all, so every interstitial field stays null. The video
        // list still loads further down.
        if (isNetworkAvailable()) {

            // Each slot compares its mode string with "fb", "admob", "appnext" and "off"; a value
            // matching none of them leaves that slot's views as the layout declares them. The
            // splash screen's list must hold at least one entry, or get(0) throws.
            if (XNX_SplashScreen.xnsvideo_data.get(0).searchsmallnativemode.equals("fb")) {
                loadFacebookNativeBannerAd();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchsmallnativemode.equals("admob")) {
                loadAdMobNativeAd();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchsmallnativemode.equals("appnext")) {
                loadAppnextBannerAd();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchsmallnativemode.equals("off")) {
                // Only "off" hides a slot's container. The loaders for the other modes fill or
                // reveal their own views.
                findViewById(R.id.howusebanner).setVisibility(View.GONE);

            }

            // Banner slot: Facebook goes into adViewContainer, AdMob into l_adview and Appnext
            // into banner1, while "off" hides ad_layout.
            if (XNX_SplashScreen.xnsvideo_data.get(0).searchactbannermode.equals("fb")) {
                loadFacebookBannerAd();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchactbannermode.equals("admob")) {
                loadAdMobBanner();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchactbannermode.equals("appnext")) {
                loadAppnextBannerAd1();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchactbannermode.equals("off")) {
                findViewById(R.id.ad_layout).setVisibility(View.GONE);
            }


            // The item-click slot only prepares an interstitial here; the click handler shows it
            // later. "off" needs no preparation, so it has no branch.
            if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("fb")) {
                loadFacebookInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("admob")) {
                setupAdMobInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("appnext")) {
                loadAppnextInterstitial();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // Copies a stored theme value from 0 to 3 into XNX_MainActivity's static field. Any other
        // value leaves that field as it was.
        if (sharedPref.getTheme() == 0) {
            XNX_MainActivity.selectedThemeValue = 0;
        } else if (sharedPref.getTheme() == 1) {
            XNX_MainActivity.selectedThemeValue = 1;
        } else if (sharedPref.getTheme() == 2) {
            XNX_MainActivity.selectedThemeValue = 2;
        }else if (sharedPref.getTheme() == 3) {
            XNX_MainActivity.selectedThemeValue = 3;
        }

        // The toolbar becomes the action bar so that onCreateOptionsMenu can place the search item
        // on it.
        Toolbar toolbar = findViewById(R.id.searchToolBar);
        setSupportActionBar(toolbar);

        mVideoRecyclerView = findViewById(R.id.searchRecyclerView);
        videosArrayList = new ArrayList<>();
        loadVideos();
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mVideoRecyclerView.setLayoutManager(mLayoutManager);
        mVideoRecyclerView.setAdapter(mAdapter);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change, for
        // example on each filter result.
        mVideoRecyclerView.setHasFixedSize(true);
        setItemClickListener();
    }

    /**
     * Queries external video media with no selection, sorted by display name ascending, and turns
     * each row into an unchecked VideoItem.
     */
    private void loadVideos() {
        final Cursor mVideoCursor = getApplicationContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATA
                },
                null,
                null,
                MediaStore.Video.VideoColumns.DISPLAY_NAME + " ASC");

        // Path and data path both read the DATA column, so each VideoItem's path and dataPath hold
        // the same string. getColumnIndexOrThrow throws IllegalArgumentException if a column is
        // not in the projection.
        final int mVideoColumnIndex = mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        final int mDataColumnIndex = mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        final int mTitleColumnIndex = mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        final int mFolderColumnIndex = mVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        // The cursor starts before the first row, so an empty result adds nothing and leaves the
        // list empty.
        while (mVideoCursor.moveToNext()) {

            String path = mVideoCursor.getString(mVideoColumnIndex);
            VideoItem videoItem = new VideoItem();
            videoItem.setChecked(false);
            videoItem.setPath(path);
            videoItem.setTitle(mVideoCursor.getString(mTitleColumnIndex));
            videoItem.setBucketName(mVideoCursor.getString(mFolderColumnIndex));
            videoItem.setDataPath(mVideoCursor.getString(mDataColumnIndex));
            videosArrayList.add(videoItem);
        }
        // Closed once all rows are read. The VideoItems keep the Java strings copied out of the
        // cursor, so they stay valid after closing.
        mVideoCursor.close();
        // The adapter exists only after this runs, so onCreate must call loadVideos before
        // setAdapter and setItemClickListener. The adapter gets its own copy, which the search
        // filter rewrites, so videosArrayList stays the full list that the player's "pos" indexes.
        mAdapter = new VideoAdapter(getApplicationContext(), new ArrayList<>(videosArrayList), this);

    }

    /**
     * Builds the Facebook native banner view inside native_banner_ad_container and registers it
     * for clicks. It is called only from the load callback, after the ad is confirmed to be
     * nativeBannerAd.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any views it was registered with before, so the registration below
        // starts clean.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and then added explicitly, so adView1 is the inflated
        // LinearLayout itself. Each call appends another copy to the container.
        adView1 = (LinearLayout) inflater.inflate(R.layout.xnx_fb_nativebanner, nativeAdLayout, false);
        nativeAdLayout.addView(adView1);

        RelativeLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container1);
        // The options view becomes the only child of the ad-choices box, at position 0, once any
        // old child is removed.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIcon = adView1.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to taps; the icon is passed
        // separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView1, nativeIcon, clickableViews);
    }

    /**
     * Installs the tap handler on mAdapter. For "admob", "fb" and "appnext" the handler shows a
     * loaded interstitial and leaves the launch to that ad's close callback, or opens the player
     * at once if no ad is ready. "off" always opens at once, and any other mode string opens
     * nothing on tap.
     */
    private void setItemClickListener() {
        mAdapter.setOnItemClickListener(new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is kept in a field because the interstitial callbacks open
                // the player later, after the ad closes, and read it from here. It is the tapped
                // video's index in videosArrayList, found by its path.
                selectedPosition = 0;
                // Linear search by path. Example: the full list [a, b, c] is filtered to [c], and
                // tapping adapter position 0 finds c at index 2, so selectedPosition becomes 2.
                // The first match wins when paths repeat, and the loop relies on the tapped path
                // being in videosArrayList.
                while (!videosArrayList.get(selectedPosition).getPath().equals(mAdapter.arrayListVideos.get(position).getPath())) {
                    selectedPosition++;
                }
                // The network is checked again on each tap, because onCreate set up ads only if it
                // saw a connection. Offline taps show a toast and open nothing.
                if (isNetworkAvailable()) {
                    if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("admob")) {
                        //ad open
                        if (AdConfig.ADMOB_FETCH_IDS) {
                            // Shown only when loaded, and the player then opens from onAdClosed. A
                            // missing or unloaded ad falls through to an immediate launch, and
                            // without ADMOB_FETCH_IDS the else below launches immediately too.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // Every launch builds the same Intent from videosArrayList at
                                // selectedPosition, so the player gets the full-list index, path
                                // and title rather than the filtered position.
                                Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                                intent.putExtra(VIDEO_POSITION, selectedPosition);
                                intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                                intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                                // A playing audio track is stopped first. The pending mRunnable is
                                // removed from mHandler, then the shared MediaPlayer is stopped,
                                // released and set to null, and the flag is cleared so later
                                // launches skip this block. Stop must come before release, since a
                                // released MediaPlayer throws on stop.
                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                                // startActivity returns before the player activity is created on
                                // the main thread, so mWhereFrom is already 1 by the time the
                                // player starts.
                                XNX_PlayingVideo.mWhereFrom = 1;
                            }
                        } else {

                            Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                            intent.putExtra(VIDEO_POSITION, selectedPosition);
                            intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                            intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                            XNX_PlayingVideo.mWhereFrom = 1;
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("fb")) {
                        // Facebook path: a loaded ad is shown and onInterstitialDismissed opens
                        // the player. Otherwise the player opens now.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                            intent.putExtra(VIDEO_POSITION, selectedPosition);
                            intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                            intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                            XNX_PlayingVideo.mWhereFrom = 1;
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("appnext")) {
                        // Appnext path: the same pattern, with the launch inside the OnAdClosed
                        // callback.
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                            intent.putExtra(VIDEO_POSITION, selectedPosition);
                            intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                            intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                            if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                XNX_PlayingAudioActivity.mediaPlayer.stop();
                                XNX_PlayingAudioActivity.mediaPlayer.release();
                                XNX_PlayingAudioActivity.mediaPlayer = null;
                                XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                            }
                            startActivity(intent);
                            XNX_PlayingVideo.mWhereFrom = 1;
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).searchitmclkmode.equals("off")) {
                        // With ads off, the player opens straight away.
                        Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                        intent.putExtra(VIDEO_POSITION, selectedPosition);
                        intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                        intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);
                        XNX_PlayingVideo.mWhereFrom = 1;
                    }

                } else {
                    Toast.makeText(XNX_SearchActivity.this, "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Starts loading the next AdMob interstitial into mInterstitialAd. The object must already
     * have an ad unit id, which setupAdMobInterstitial sets before the first call. onAdClosed
     * calls this again so each shown ad is replaced.
     */
    private void requestAdMobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The InterstitialAd object is created even when isActive_adMob is false. In that case the
     * click handler's null check passes but isLoaded stays false, so taps open the player
     * directly. Any exception during setup is swallowed and leaves the same state.
     */
    public void setupAdMobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {

                        }

                        // Runs after the user closes a shown ad: opens the player for the stored
                        // selectedPosition, then requests a fresh ad for the next tap.
                        @Override
                        public void onAdClosed() {
                            if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                                Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                                intent.putExtra(VIDEO_POSITION, selectedPosition);
                                intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                                intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                                XNX_PlayingVideo.mWhereFrom = 1;
                            } else {

                                Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                                intent.putExtra(VIDEO_POSITION, selectedPosition);
                                intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                                intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                                    XNX_PlayingAudioActivity.mediaPlayer.release();
                                    XNX_PlayingAudioActivity.mediaPlayer = null;
                                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                                }
                                startActivity(intent);
                                XNX_PlayingVideo.mWhereFrom = 1;
                            }
                            requestAdMobInterstitial();
                        }

                        // A failed load is not retried here. isLoaded stays false, so taps open
                        // the player directly.
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                        }
                    });
                    // The first load is requested only after the listener is set, so onAdClosed is
                    // in place before any ad can be shown.
                    requestAdMobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates a standard-size AdMob banner with the application context, starts its load and adds
     * it to l_adview. It runs only when ADMOB_FETCH_IDS is true. Any exception, such as a null
     * l_adview, is swallowed and leaves the slot empty.
     */
    public void loadAdMobBanner() {
        try {
            if (AdConfig.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.loadAd(adRequest);
                LinearLayout adLayout = findViewById(R.id.l_adview);
                adLayout.addView(mAdView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the fb_searchitmclkinter value as the Appnext placement, the same field the Facebook
     * interstitial uses. Loading starts before the callbacks are attached, and the close callback
     * opens the player for selectedPosition. Unlike the AdMob and Facebook paths, nothing here
     * requests another ad after a close.
     */
    public void loadAppnextInterstitial() {
        interstitial_Ad = new Interstitial(this, XNX_SplashScreen.xnsvideo_data.get(0).fb_searchitmclkinter);
        // Load the ad
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                intent.putExtra(VIDEO_POSITION, selectedPosition);
                intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                    XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                    XNX_PlayingAudioActivity.mediaPlayer.stop();
                    XNX_PlayingAudioActivity.mediaPlayer.release();
                    XNX_PlayingAudioActivity.mediaPlayer = null;
                    XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                }
                startActivity(intent);
                XNX_PlayingVideo.mWhereFrom = 1;
            }


        });
        // Load errors are ignored, so isAdLoaded stays false and taps open the player directly.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {


                // optional. Use this callback to get the errors that occurred during Ad load.
            }
        });
    }

    /**
     * Appnext banner for the banner slot, placed in banner1 with the fb_searchactbannerad
     * placement and made visible before it has loaded. Errors only reach the listener's default
     * handling, and exceptions are swallowed.
     */
    public void loadAppnextBannerAd1() {
        try {
            bannerView1 = findViewById(R.id.banner1);

            bannerView1.setPlacementId(XNX_SplashScreen.xnsvideo_data.get(0).fb_searchactbannerad);
            bannerView1.loadAd(new BannerAdRequest());
            bannerView1.setVisibility(View.VISIBLE);
            bannerView1.setBannerListener(new BannerListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(final AppnextError error) {

                    super.onError(error);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Appnext banner for the small-native slot, placed in the banner view with the
     * fb_searchsmallnativead placement. Otherwise it works like loadAppnextBannerAd1.
     */
    public void loadAppnextBannerAd() {
        try {

            bannerView = findViewById(R.id.banner);


            bannerView.setPlacementId(XNX_SplashScreen.xnsvideo_data.get(0).fb_searchsmallnativead);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(final AppnextError error) {


                    super.onError(error);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Requests a Facebook native banner for the small-native slot with the fb_searchsmallnativead
     * placement. The listener is attached through the load config and inflates the ad once it has
     * loaded.
     */
    public void loadFacebookNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, XNX_SplashScreen.xnsvideo_data.get(0).fb_searchsmallnativead);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // On error nothing is inflated, and the container stays as laid out.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Reached only when the loaded ad is the one still held in nativeBannerAd, so a
                // callback for a replaced or cleared ad is dropped.
                inflateNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * Adds the search item to the toolbar and runs its action at once, as if the user had chosen
     * it. It then wires the SearchView to the adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        menu.performIdentifierAction(R.id.action_search, 0);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every text change, not on submit. Android's Filter works off the main
                // thread and publishes its results later, so the shown list can briefly lag the
                // typed text. Returning false leaves the SearchView's default handling in place.
                XNX_SearchActivity.this.mAdapter.getFilter().filter(newText);
                return false;
            }
        });

        return true;
    }

    /**
     * Returns true only when there is an active network that is both available and connected. A
     * null active network gives false, and so does any exception while asking the
     * ConnectivityManager, which is logged first.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                available = true;
            }
            return available;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Adds a 320x50 Facebook banner with the fb_searchactbannerad placement to adViewContainer and
     * then loads it. Any exception is swallowed and leaves the slot empty.
     */
    public void loadFacebookBannerAd() {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, XNX_SplashScreen.xnsvideo_data.get(0).fb_searchactbannerad, AdSize.BANNER_320_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the Facebook item-click interstitial with the fb_searchitmclkinter placement,
     * attaches the listener and then starts the first load. Exceptions from listener setup or the
     * load are swallowed.
     */
    public void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(XNX_SearchActivity.this, XNX_SplashScreen.xnsvideo_data.get(0).fb_searchitmclkinter);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                // Called after a shown ad is closed: opens the player for selectedPosition, then
                // loads a new ad so the next tap can show one.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                        intent.putExtra(VIDEO_POSITION, selectedPosition);
                        intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                        intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);
                        XNX_PlayingVideo.mWhereFrom = 1;
                    } else {

                        Intent intent = new Intent(XNX_SearchActivity.this, XNX_PlayingVideo.class);
                        intent.putExtra(VIDEO_POSITION, selectedPosition);
                        intent.putExtra(VIDEO_PATH, videosArrayList.get(selectedPosition).getPath());
                        intent.putExtra(VIDEO_NAME, videosArrayList.get(selectedPosition).getTitle());
                        if (XNX_PlayingAudioActivity.mediaPlayerIsPlaying) {
                            XNX_PlayingAudioActivity.mHandler.removeCallbacks(XNX_PlayingAudioActivity.mRunnable);
                            XNX_PlayingAudioActivity.mediaPlayer.stop();
                            XNX_PlayingAudioActivity.mediaPlayer.release();
                            XNX_PlayingAudioActivity.mediaPlayer = null;
                            XNX_PlayingAudioActivity.mediaPlayerIsPlaying = false;
                        }
                        startActivity(intent);
                        XNX_PlayingVideo.mWhereFrom = 1;
                    }
                    interstitialAd.loadAd();
                }

                // Load errors are ignored, so isAdLoaded stays false and taps open the player
                // directly.
                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }


            });

            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }


    /**
     * Loads an AdMob native ad for the small-native slot with ADMOB_NATIVE_AD. template1 is made
     * visible and filled, with default TemplateStyle settings, only once an ad arrives. Nothing
     * handles a failed load, so on failure the template stays as laid out.
     */
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                template1.setVisibility(View.VISIBLE);

                TemplateStyle styles = new TemplateStyle.Builder().build();
                template1.setStyles(styles);
                template1.setNativeAd(nativeAd);

            }
        });

        // Builds the loader from the configured builder and requests one ad with a plain
        // AdRequest.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

}
