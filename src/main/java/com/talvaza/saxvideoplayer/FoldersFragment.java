/*
 * Lists the device's video folders from MediaStore and, on a tap, opens FolderVideosFragment for
 * the chosen folder, sometimes after an interstitial ad. onCreate builds one VideoItem per
 * distinct bucket display name and registers the click listener. onCreateView picks a list or
 * two-column grid and preloads an interstitial from the network that folderitemclickmode names,
 * read from the first entry of XNX_SplashScreen.xnsvideo_data. A tap stores its index in
 * clickedPosition and either navigates at once or shows the loaded ad, whose close or dismiss
 * callback does the same navigation later.
 */
package com.talvaza.saxvideoplayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;
import com.talvaza.saxvideoplayer.adapters.FolderAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class FoldersFragment extends Fragment {

    /**
     * Static, so every instance shares it and the view built last sets it; onCreateView assigns it
     * only for layout modes 0 and 1, so any other mode reuses whatever it already held, null on
     * first use.
     */
    public static RecyclerView.LayoutManager recyclerViewlayoutManager;
    FolderAdapter mAdapter;
    LayoutPreference sharedPrefLayout;
    String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
    /**
     * Index of the last tapped row, kept from the tap until an ad's close or dismiss callback
     * reads it to pick the folder; any later tap overwrites it.
     */
    int clickedPosition;
    /**
     * Facebook interstitial, created only by loadFacebookInterstitial in mode "fb"; it stays null
     * otherwise, and the tap handler then navigates without an ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Appnext interstitial, created only by loadAppnextInterstitial in mode "appnext"; null in
     * every other mode.
     */
    Interstitial interstitial_Ad;
    /**
     * Display names that already have an entry, in the same order as arrayListVideos; loadFolders
     * checks it so each name is added once.
     */
    ArrayList<String> names = new ArrayList<>();
    /**
     * Created in onCreate before the adapter is built with it and filled by loadFolders right
     * after; clickedPosition indexes into it.
     */
    ArrayList<VideoItem> arrayListVideos;
    /**
     * Static, so it outlives this fragment. It is set to the tapped bucket's display name just before a
     * FolderVideosFragment is created for fragmentContainer.
     */
    public static String mBucketone;
    MediaController mMediaController;


    // the AdMob interstitial
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Queries every external video's bucket id, bucket display name, date taken and file path,
     * with no selection or sort order, so folders appear in the provider's row order. Example:
     * rows (Camera, /a.mp4), (Camera, /b.mp4), (Movies, /c.mp4) give two items, Camera with /a.mp4
     * and Movies with /c.mp4. The key is the display name, so two buckets with different ids but
     * the same name merge into one entry carrying the first row's id.
     */
    private void loadFolders() {
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor =  contentResolver.query(uri, new String[]{
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Files.FileColumns.DATA}
                , null, null, null);

        // An empty result skips the loop and leaves the list empty; column indexes are looked up
        // once, and getColumnIndexOrThrow throws if a projected column is missing.
        if (cursor.moveToFirst()) {
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            int bucketId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            do {
                // Get the field values
                String bucket = cursor.getString(bucketColumn);
                String data = cursor.getString(dataColumn);
                String id = cursor.getString(bucketId);

                // one entry per bucket
                if (!names.contains(bucket)) {
                    // Reached only for the first row of each name; names.contains is a linear
                    // scan, so the pass costs rows times distinct folders.
                    VideoItem videoItem = new VideoItem();
                    videoItem.setSelected(false);
                    videoItem.setPath(data);
                    videoItem.setBucketName(bucket);
                    videoItem.setBucketId(id);
                    arrayListVideos.add(videoItem);
                    names.add(bucket);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must exist before the adapter and loadFolders use it; loading here, before any
        // view exists, means rows are ready when onCreateView attaches the adapter.
        arrayListVideos = new ArrayList<>();
        mAdapter = new FolderAdapter(getContext(), arrayListVideos, getActivity());
        loadFolders();

        // With "admob", "fb" or "appnext", a tap shows that network's interstitial if one has
        // loaded and otherwise navigates at once; "off" always navigates, and a string matching
        // none of these does nothing. With no network, only a toast appears, whatever the mode.
        mAdapter.setOnItemClickListener(new FolderAdapter.FolderClickListener() {
            @Override
            public void onItemClick(int position) {

                // Saved before any ad is shown, because the ad callbacks navigate later using this
                // field rather than the tap's argument.
                clickedPosition = position;

                if (isNetworkAvailable()) {
                    if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("admob")) {
                        // With ADMOB_FETCH_IDS false, loadAdMobInterstitial requests nothing, so
                        // this branch navigates directly.
                        if (AdConfig.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                // Navigation waits for onAdClosed in the listener set by
                                // loadAdMobInterstitial.
                                mInterstitialAd.show();
                            } else {
                                // Each navigation path repeats these steps in order: record the
                                // folder name, set mCurrentlyWhere to 3, then replace
                                // fragmentContainer with a new FolderVideosFragment and commit.
                                mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                                XNX_MainActivity.mCurrentlyWhere = 3;
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                                fragmentTransaction.commit();
                            }
                        } else {
                            mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                            XNX_MainActivity.mCurrentlyWhere = 3;
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                            fragmentTransaction.commit();
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("fb")) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            // Navigation waits for onInterstitialDismissed in
                            // loadFacebookInterstitial.
                            interstitialAd.show();
                        } else {
                            mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                            XNX_MainActivity.mCurrentlyWhere = 3;
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                            fragmentTransaction.commit();
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("appnext")) {
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            // Navigation waits for the OnAdClosed callback registered in
                            // loadAppnextInterstitial.
                            interstitial_Ad.showAd();
                        } else {
                            mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                            XNX_MainActivity.mCurrentlyWhere = 3;
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                            fragmentTransaction.commit();
                        }
                    } else if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("off")) {
                        mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                        XNX_MainActivity.mCurrentlyWhere = 3;
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                        fragmentTransaction.commit();
                    }
                } else {
                    Toast.makeText(getContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    public static RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.folders_fragment, container, false);
        // The layout mode is read each time the view is built, so a changed mode takes effect the
        // next time this view is created.
        sharedPrefLayout = new LayoutPreference(getContext());

        mRecyclerView = view.findViewById(R.id.folder_recycler);
        if (sharedPrefLayout.getLayoutMode() == 0) {
            // Mode 0 gives a single column, and mode 1 a grid of two columns.
            recyclerViewlayoutManager = new LinearLayoutManager(getContext());
        } else if (sharedPrefLayout.getLayoutMode() == 1) {
            recyclerViewlayoutManager = new GridLayoutManager(getContext(), 2);
        }
        mMediaController = new MediaController(getActivity());

        mRecyclerView.setLayoutManager(recyclerViewlayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Preloads only the network the tap handler will check, using the same mode string; "off"
        // and unknown modes load nothing. If the network is down now, no ad object is made, and a
        // tap after connectivity returns finds none and navigates directly.
        if (isNetworkAvailable()) {
            if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("fb")) {
                loadFacebookInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("admob")) {
                loadAdMobInterstitial();
            } else if (XNX_SplashScreen.xnsvideo_data.get(0).folderitemclickmode.equals("appnext")) {
                loadAppnextInterstitial();
            }
        } else {
            Toast.makeText(getContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    public void loadAdMobInterstitial() {
        // A new object is made on every call, even when AdMob is inactive; unconfigured and never
        // loaded, it leaves isLoaded false, so taps navigate directly.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        if (AdConfig.isActive_adMob) {
            try {
                // The ad unit, listener and first request are set only when both isActive_adMob
                // and ADMOB_FETCH_IDS are true.
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Runs after the user closes an ad shown from a tap, while
                            // clickedPosition still holds that tap's index.
                            if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                                mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                                XNX_MainActivity.mCurrentlyWhere = 3;
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                                fragmentTransaction.commit();
                            } else {
                                mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                                XNX_MainActivity.mCurrentlyWhere = 3;
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                                fragmentTransaction.commit();
                            }
                            // Requested after navigating, so the same object is refilled for the
                            // next tap.
                            loadAdRequest();
                        }
                        @Override
                        public void onAdLoaded() {
                        }
                        @Override
                        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                        }
                    });

                    loadAdRequest();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs mInterstitialAd already created by loadAdMobInterstitial; it is called once during
     * setup and again after every close.
     */
    private void loadAdRequest() {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();

        //Set the Test Devices for AdMob.
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        //Build the AdRequest
        com.google.android.gms.ads.AdRequest adRequest = builder.build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void loadAppnextInterstitial() {
        // The placement id comes from fb_folderitemclickinter, the same setting the Facebook path
        // uses.
        interstitial_Ad = new Interstitial(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_folderitemclickinter);

        // load an interstitial Ad
        interstitial_Ad.loadAd();

        // Closing the ad navigates to the folder at clickedPosition.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                XNX_MainActivity.mCurrentlyWhere = 3;
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                fragmentTransaction.commit();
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
     * connected. No active network gives false, as does any exception, which is logged; one
     * example is a detached fragment whose getActivity() returns null.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network != null && network.isAvailable() && network.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return available;
    }

    public void loadFacebookInterstitial() {
        // The placement id is read from the first entry of XNX_SplashScreen.xnsvideo_data each
        // time this runs.
        interstitialAd = new InterstitialAd(getActivity(), XNX_SplashScreen.xnsvideo_data.get(0).fb_folderitemclickinter);
        try {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Only this callback acts; the other listener methods are empty.
                    if (XNX_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                        XNX_MainActivity.mCurrentlyWhere = 3;
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                        fragmentTransaction.commit();
                    } else {
                        mBucketone = arrayListVideos.get(clickedPosition).getBucketName();
                        XNX_MainActivity.mCurrentlyWhere = 3;
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragmentContainer, new FolderVideosFragment());
                        fragmentTransaction.commit();
                    }

                    // Loading again after navigating refills interstitialAd for the next tap in
                    // this fragment instance.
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
            };
            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();

        } catch (Exception e) {
        }
    }
}
