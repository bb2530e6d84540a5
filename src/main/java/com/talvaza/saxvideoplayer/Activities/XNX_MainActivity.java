/*
 * Runs the main screen. A bottom navigation bar swaps the videos, folders and audio fragments into
 * fragmentContainer, and a floating button opens search. onCreate applies the saved theme before
 * inflating the layout. When a network is connected it fills two ad slots, each using the ad
 * network named for that slot in the first entry of XNX_SplashScreen.xnsvideo_data. initViews then
 * wires the views and shows the videos fragment. The static mCurrentlyWhere records the visible
 * section (1 videos, 2 folders, 3 the folders view reached from audio, 4 audio). Navigation, back,
 * refresh and onResume all read or write it, together with the static flags that describe a return
 * from the audio screen.
 */
package com.talvaza.saxvideoplayer.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.talvaza.saxvideoplayer.AdConfig;
import com.talvaza.saxvideoplayer.AudioFragment;
import com.talvaza.saxvideoplayer.FolderVideosFragment;
import com.talvaza.saxvideoplayer.FoldersFragment;
import com.talvaza.saxvideoplayer.LayoutPreference;
import com.talvaza.saxvideoplayer.PrefManager;
import com.talvaza.saxvideoplayer.R;
import com.talvaza.saxvideoplayer.TemplateStyle;
import com.talvaza.saxvideoplayer.VideoSearchState;
import com.talvaza.saxvideoplayer.XNX_SplashScreen;
import com.talvaza.saxvideoplayer.XNX_Start_ActivityTWO;
import com.talvaza.saxvideoplayer.XNX_TemplateView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class XNX_MainActivity extends AppCompatActivity {
    Toolbar mToolbar;
    PrefManager sharedPref;

    Fragment active = new VideoSearchState();
    static public boolean isActivityAvailable = false;
    BottomNavigationView mBottomView;
    FloatingActionButton fab;
    /**
     * Static, so every instance of this activity shares it and it persists after one is destroyed.
     */
    static public int mCurrentlyWhere = 1;
    /**
     * Read by onResume only while cameFromAudioActivity is true.
     */
    static public int selectionOfAudioActivity = 1;//1 returns to videos, otherwise to folders
    String[] themeOptions;
    Fragment fragment1 = new VideoSearchState(), fragment2 = new FoldersFragment();
    /**
     * Mirrors the saved theme for values 0 to 3; any other value leaves the previous one in place.
     */
    static public int selectedThemeValue;
    RelativeLayout relativeLayout;
    LayoutPreference sharedPrefLayout;
    /**
     * One-shot flag: onResume acts on it and resets it to false, so the section switch happens
     * once per return.
     */
    public static boolean cameFromAudioActivity = false;

    XNX_TemplateView template1;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView1;


    private NativeBannerAd nativeBannerAd;
    /**
     * Needs setContentView and sharedPref first. Each call puts a new VideoSearchState into the
     * container, so the screen always starts on videos.
     */
    private void initViews() {
        relativeLayout = findViewById(R.id.mainBack);
        sharedPrefLayout = new LayoutPreference(this);
        mBottomView = findViewById(R.id.bottomNav);
        mBottomView.setOnNavigationItemSelectedListener(navListener);
        mToolbar = findViewById(R.id.toolbar);
        if (sharedPref.getTheme()==2&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            mToolbar.setBackgroundColor(getColor(R.color.greenColor));
        mBottomView = findViewById(R.id.bottomNav);
        fab = findViewById(R.id.fab);
        setSupportActionBar(mToolbar);
        FragmentTransaction _first_tran = getSupportFragmentManager().beginTransaction();
        _first_tran.replace(R.id.fragmentContainer,new VideoSearchState());
        _first_tran.commit();
        PrefManager prf = new PrefManager(getApplicationContext());
        // Theme 0 removes the main layout's background drawable.
        if(prf.getTheme()==0){
            relativeLayout.setBackgroundResource(0);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XNX_MainActivity.this, XNX_SearchActivity.class));
            }
        });
    }

    /**
     * Reached only from onAdLoaded for the current request. unregisterView drops any earlier
     * binding before the view is registered again.
     */
    private void showFacebookNativeBanner(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
// Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(XNX_MainActivity.this);
// Inflate the Ad view.
        adView1 = (LinearLayout) inflater.inflate(R.layout.xnx_fb_nativebanner, nativeAdLayout, false);
        // The view was inflated with attachToRoot false, so inflate returned the LinearLayout
        // itself, and it is added here explicitly.
        nativeAdLayout.addView(adView1);

// Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container1);
        AdOptionsView adOptionsView = new AdOptionsView(XNX_MainActivity.this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one options view in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView1.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

// Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView1,
                nativeAdIconView,
                clickableViews);


    }

    /**
     * Adds a banner only when AdConfig.ADMOB_FETCH_IDS is true. Any exception, such as a missing
     * l_adview container, is caught and ignored, so ad setup cannot stop the screen from opening.
     */
    public void loadAdMobBanner() {
        try {
            if (AdConfig.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView mAdView;
                mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.loadAd(adRequest);
                LinearLayout linearLayout = findViewById(R.id.l_adview);
                linearLayout.addView(mAdView);
            }
        } catch (Exception e) {

        }
    }
    BannerView bannerView, bannerView1;
    /**
     * Fills the main banner slot through Appnext, with the placement id taken from the
     * fb_mainbannerad field of the first config entry. Exceptions are swallowed.
     */
    public void loadAppnextBanner1() {
        try {
                bannerView1 = findViewById(R.id.banner1);
                bannerView1.setPlacementId(XNX_SplashScreen.xnsvideo_data.get(0).fb_mainbannerad);
                bannerView1.loadAd(new BannerAdRequest());
                bannerView1.setVisibility(View.VISIBLE);
                bannerView1.setBannerListener(new BannerListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public final void onError(AppnextError appnextError) {
                        super.onError(appnextError);
                    }
                });
        } catch (Exception e) {

        }
    }
    /**
     * Fills the small slot through Appnext, using the fb_firstsmallnativead field as the placement
     * id.
     */
    public void loadAppnextBanner() {
        try {
            bannerView = findViewById(R.id.banner);
            bannerView.setPlacementId(XNX_SplashScreen.xnsvideo_data.get(0).fb_firstsmallnativead);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                @SuppressLint("WrongConstant")
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * The request is stored in nativeBannerAd before loading so onAdLoaded can compare it by
     * identity. A later call replaces the field, and a late response to the older request is then
     * dropped.
     */
    public void loadFacebookNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(XNX_MainActivity.this, XNX_SplashScreen.xnsvideo_data.get(0).fb_firstsmallnativead);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Failures are ignored; the slot stays as laid out.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that belongs to the current request
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                showFacebookNativeBanner(nativeBannerAd);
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

        // load ads into Native Banners
        nativeBannerAd.loadAd( nativeBannerAd .buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());
    }

    //NAVIGATION LISTENER TO SWITCH FRAGMENTS
    BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                // Each tab puts a new fragment instance into the container, discarding the
                // previous one; returning true marks the item as selected. An unmatched id leaves
                // mCurrentlyWhere unchanged.
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    FragmentTransaction _transaction;
                    switch (item.getItemId()) {
                        case R.id.bottom_videos:
                            _transaction = getSupportFragmentManager().beginTransaction();
                            _transaction.replace(R.id.fragmentContainer,new VideoSearchState());
                            _transaction.commit();
                            mCurrentlyWhere = 1;
                            break;

                        case R.id.bottom_folder:
                            _transaction = getSupportFragmentManager().beginTransaction();
                            _transaction.replace(R.id.fragmentContainer,new FoldersFragment());
                            _transaction.commit();
                            // Only the folders tab updates active.
                            active = fragment2;
                            mCurrentlyWhere = 2;
                            break;

                        case R.id.bottom_audio:
                            _transaction = getSupportFragmentManager().beginTransaction();
                            _transaction.replace(R.id.fragmentContainer,new AudioFragment());
                            _transaction.commit();
                            mCurrentlyWhere = 4;
                            break;
                    }
                    return true;
                }
            };


    /**
     * super is never called, so Back never finishes this activity by default. Section 1 and any
     * value other than 2 or 3 open the start screen. setSelectedItemId behaves like a tap, so
     * navListener also runs for the item it selects.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentlyWhere == 2) {
            //back from Folder Fragment to Videos Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer,new VideoSearchState());
            transaction.commit();
            mBottomView.setSelectedItemId(R.id.bottom_videos);
            mCurrentlyWhere = 1;
        }
        else if(mCurrentlyWhere == 1){
            //back from Videos Fragment to Start Screen
            startActivity(new Intent(XNX_MainActivity.this,XNX_Start_ActivityTWO.class));
        }
        else if(mCurrentlyWhere ==3){
            //Back from Folder sub fragment to Folder Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer,new FoldersFragment());
            transaction.commit();
            mBottomView.setSelectedItemId(R.id.bottom_folder);
            mCurrentlyWhere = 2;
        }
        else startActivity(new Intent(XNX_MainActivity.this,XNX_Start_ActivityTWO.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        sharedPref = new PrefManager(this);
        // Set before setContentView so the inflated views use the theme; values outside 0 to 2
        // keep the current theme.
        if (sharedPref.getTheme() == 1) {
            setTheme(R.style.AppTheme);
        } else if (sharedPref.getTheme() == 0) {
            setTheme(R.style.SecondTheme);
        } else if (sharedPref.getTheme() == 2) {
            setTheme(R.style.GreenTheme);
        }
        setContentView(R.layout.activity_main);


        template1 = findViewById(R.id.my_template);
        // Each slot compares its mode string against fb, admob and appnext. An unmatched string
        // loads nothing and leaves the slot visible, while off hides the slot's container.
        // Offline, only the toast is shown and no ads load.
        if (isNetworkAvailable()) {
            //first small banner
            if (XNX_SplashScreen.xnsvideo_data.get(0).firstsmallnativemode.equals("fb"))
                loadFacebookNativeBanner();
            else if (XNX_SplashScreen.xnsvideo_data.get(0).firstsmallnativemode.equals("admob"))
                loadAdMobNative();
            else if(XNX_SplashScreen.xnsvideo_data.get(0).firstsmallnativemode.equals("appnext"))
                loadAppnextBanner();
            else if (XNX_SplashScreen.xnsvideo_data.get(0).firstsmallnativemode.equals("off"))
                findViewById(R.id.howusebanner).setVisibility(View.GONE);
            //main banner
            if (XNX_SplashScreen.xnsvideo_data.get(0).mainbannermode.equals("fb"))
                loadFacebookBanner();
            else if (XNX_SplashScreen.xnsvideo_data.get(0).mainbannermode.equals("admob"))
                loadAdMobBanner();
            else if (XNX_SplashScreen.xnsvideo_data.get(0).mainbannermode.equals("appnext"))
                loadAppnextBanner1();
            else if (XNX_SplashScreen.xnsvideo_data.get(0).mainbannermode.equals("off"))
                findViewById(R.id.ad_layout).setVisibility(View.GONE);
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // For saved values 0 to 3 this assigns the same number.
        if (sharedPref.getTheme() == 0) {
            selectedThemeValue = 0;
        } else if (sharedPref.getTheme() == 1) {
            selectedThemeValue = 1;
        } else if (sharedPref.getTheme() == 2) {
            selectedThemeValue = 2;
        } else if (sharedPref.getTheme() == 3) {
            selectedThemeValue = 3;
        }
        // Runs last because it reads sharedPref and finds views in the inflated layout.
        initViews();
    }


    /**
     * Returns true only when an active network exists and is both available and connected; no
     * active network gives null and therefore false. An exception, such as a SecurityException
     * when ACCESS_NETWORK_STATE is not granted, is logged and gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable() && netInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }


    /**
     * A fixed 320x50 banner whose placement id comes from fb_mainbannerad; exceptions are
     * swallowed.
     */
    public void loadFacebookBanner() {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(XNX_MainActivity.this, XNX_SplashScreen.xnsvideo_data.get(0).fb_mainbannerad, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Uses the unit id in AdConfig.ADMOB_NATIVE_AD. Only success is handled: the template becomes
     * visible and is styled when an ad arrives, and stays as laid out otherwise.
     */
    public void loadAdMobNative() {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Show the ad.
                template1.setVisibility(View.VISIBLE);
                TemplateStyle styles = new TemplateStyle.Builder().build();
                template1.setStyles(styles);
                template1.setNativeAd(unifiedNativeAd);
            }

        });
        builder.build().loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_menu, menu);
        return true;
    }

    int admob = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id_pos = item.getItemId();
        // invalidate only redraws the visible section's list, reached through static fields, and
        // applies only in sections 1 and 3. The toast appears after 400 ms for any section. new
        // Handler() binds to the calling thread's looper, here the main thread.
        if (id_pos == R.id.choose_refresh) {
            if (mCurrentlyWhere == 1) {
                VideoSearchState.mRecyclerView.invalidate();
            } else if (mCurrentlyWhere == 3)
                FolderVideosFragment.mRecyclerView.invalidate();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    Toast.makeText(XNX_MainActivity.this, "Refreshing Successful!", Toast.LENGTH_SHORT).show();
                }
            }, 400);
        }
        // super returns false for items this activity does not handle.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTransaction transaction;
        // Example: with selectionOfAudioActivity 2, the folders fragment is shown and
        // mCurrentlyWhere becomes 3, so a later Back goes to the folders tab and sets 2.
        // setChecked only moves the highlight and does not call navListener.
        if(cameFromAudioActivity){
            if(selectionOfAudioActivity == 1){
                mBottomView.getMenu().findItem(R.id.bottom_videos).setChecked(true);
                mCurrentlyWhere = 1;
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer,new VideoSearchState());
                transaction.commit();
            }
            else{
                mBottomView.getMenu().findItem(R.id.bottom_folder).setChecked(true);
                mCurrentlyWhere = 3;
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer,new FoldersFragment());
                transaction.commit();
            }
            cameFromAudioActivity = false;
        }
        // For sections 1 and 2, setSelectedItemId also runs navListener, which puts a new fragment
        // for that tab into the container; section 3 keeps the fragment set above.
        if (mCurrentlyWhere == 1) {
            mBottomView.setSelectedItemId(R.id.bottom_videos);
        }
        else if(mCurrentlyWhere == 2){
            mBottomView.setSelectedItemId(R.id.bottom_folder);
        }
    }
}
