/*
 * Shows a full-screen splash, makes sure storage permission is held, then posts the package name
 * to a remote config endpoint and starts a 7000 ms timer. The response's entries become
 * RemoteConfig objects in the static xnsvideo_data list, and the first entry's ids are copied into
 * static AdConfig fields. The first entry's splashmode picks one of three interstitial flows, or
 * none, before XNX_Start_Activity opens. The network, ad and timer paths race: a config path that
 * takes over cancels splashTimer and checks isTimerStarted, so only one path opens the start
 * screen. A failed or empty response stores one fallback entry so later get(0) reads find an
 * entry. Each ad close, error or load-failure callback ends by opening the start screen and
 * finishing this activity.
 */
package com.talvaza.saxvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XNX_SplashScreen extends AppCompatActivity {
    /**
     * Request code passed in requestStoragePermission and matched in onRequestPermissionsResult;
     * any other code reaching that method is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * mContext and activity both point to this instance and are set in onCreate before the
     * permission check and request use them.
     */
    private Context mContext;
    private Activity activity;
    /**
     * Facebook interstitial for the splash, created in showFacebookInterstitial and set back to
     * null once it is dismissed.
     */
    private InterstitialAd interstitialAd;
    private Interstitial appnextinterstitial;
    /**
     * One-shot timer made by startSplashTimer; it stays null until that runs, which is why every
     * cancel site checks for null first.
     */
    private Timer splashTimer;
    /**
     * Loading dialog shown during the 2000 ms wait between the Facebook ad loading and showing.
     */
    private Dialog progressDialog;
    /**
     * Client used only for the config POST in loadAppConfig; its callbacks are the
     * JsonHttpResponseHandler methods defined there.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Shared with the rest of the app through static access. This class only appends to it, so
     * get(0) keeps returning the first entry stored in the process, even after a later request
     * adds more.
     */
    public static ArrayList<RemoteConfig> xnsvideo_data = new ArrayList<>();
    /**
     * Holds the "success" integer from the last parsed response; only the value 1 leads to entries
     * being read.
     */
    int success = 0;
    /**
     * These fields are overwritten on every pass of the parse loop, so after a multi-entry
     * response they hold the last entry's values. The splash decision instead reads
     * xnsvideo_data.get(0).
     */
    String startappmode, startappnativemode,startonenativemode, starttwonativemode, ratenativeadmode, exitnativeadmode, firstsmallnativemode, searchsmallnativemode,
            mainbannermode, searchactbannermode, startonebannermode, starttwobannermode, splashmode,
            tatostartmode, taptostarttwomode,
            audioitmclkmode, videoitmclkmode, folderitemclickmode, foldervdoitmclkmode,
            searchitmclkmode, vdoplaybackpressmode, taptostartbackmode, exityesmode;
    /**
     * Overlay made visible for a short delay before the AdMob or Appnext interstitial is shown,
     * then hidden again just before the show call.
     */
    RelativeLayout admob_showing;
    /**
     * isTimerStarted becomes true once the timeout task has opened the start screen. After that,
     * the config response must not start an ad flow or open the start screen as well. The task
     * sets it on the timer's thread, so it is volatile.
     */
    boolean check_localad;
    /**
     * Cleared in onCreate and again in every onResume, so the flag only reflects a timer firing
     * since the activity last came to the foreground.
     */
    volatile boolean isTimerStarted;




    /**
     * Builds the AdMob interstitial from the first entry's admob_interid. Ad unit and listener are
     * set only when AdConfig.isActive_adMob is true. The caller has already stored at least one
     * entry, so get(0) has something to read.
     */
    @SuppressLint("MissingPermission")
    private void showAdmobInterstitial() {
        // Any exception from building, loading or wiring the ad is caught and dropped without
        // logging.
        try {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            if (AdConfig.isActive_adMob) {
                mInterstitialAd.setAdUnitId(xnsvideo_data.get(0).admob_interid);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void S() {
                    }

                    @Override
                    public void Z() {

                    }

                    @Override
                    public void onAdClosed() {
                        // Both branches do the same thing whatever check_localad is: open
                        // XNX_Start_Activity with no transition animation and finish the splash.
                        if (xnsvideo_data.get(0).check_localad) {

                            Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A load failure takes the same exit as a closed ad, so the user leaves
                        // the splash even when no ad was shown.
                        if (xnsvideo_data.get(0).check_localad) {

                            Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    }

                    // Shows the admob_showing overlay for 2000 ms before calling show on the
                    // interstitial. The Handler is bound to the looper of the thread that runs
                    // onAdLoaded.
                    @Override
                    public void onAdLoaded() {
                        admob_showing.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new HideBannerAndShowAdRunnable(), 2000);
                    }

                    // Posted by onAdLoaded. After the 2000 ms delay it hides the overlay and then
                    // calls show, so the overlay is gone before the interstitial appears.
                    class HideBannerAndShowAdRunnable implements Runnable {

                        @Override
                        public void run() {
                            admob_showing.setVisibility(View.GONE);
                            mInterstitialAd.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Either storage permission is enough here, as in the permission result below.
     */
    private boolean hasStoragePermission() {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for each of the two
        // storage permissions.
        int WRITE_EXTERNAL_STORAGE_PermissionresultCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_EXTERNAL_STORAGE_PermissionresultCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        // For example, write DENIED and read GRANTED gives true, and onCreate goes straight to
        // loading the config.
        return WRITE_EXTERNAL_STORAGE_PermissionresultCheck == PackageManager.PERMISSION_GRANTED || READ_EXTERNAL_STORAGE_PermissionresultCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetches the config for this package name. Success with "success" == 1 fills xnsvideo_data
     * and picks the splash ad. Failure, or a response that leaves the list empty, stores a
     * fallback entry and opens the start screen at once.
     */
    private void loadAppConfig() {
        // Sent as form parameters; the only field is packagename, so the server chooses the
        // entries by this app's package name.
        RequestParams params = new RequestParams();
        params.put("packagename", mContext.getPackageName());
        // Results arrive in the handler below. If success is not 1, a JSONException occurs, or
        // splashmode has an unexpected value, nothing navigates from here and the start screen
        // opens only through the timer, unless the list is still empty: then the fallback opens it.
        client_snaptube.post(AdConfig.CONFIG_HOST + "/new2021/config.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Fallback entry: check_localad is true and every field set below is an empty
                // string. Fields whose setters are not called here, such as the qureka_url or
                // check_evengamemode values, keep whatever defaults RemoteConfig gives them.
                RemoteConfig remoteConfig = new RemoteConfig();
                remoteConfig.setCheckLocalad(true);
                remoteConfig.setStartgamebtnmode("");
                remoteConfig.setGamedatamode("");
                remoteConfig.setCheckOddgamemode("");
                remoteConfig.setCheckThreegamemode("");
                remoteConfig.setGamezopUrl("");
                remoteConfig.setStartappmode("");
                remoteConfig.setChkintergamead("");
                remoteConfig.setInteradDuration("");
                remoteConfig.setImage1("");
                remoteConfig.setImage2("");
                remoteConfig.setImage3("");
                remoteConfig.setBtn1("");
                remoteConfig.setBtn2("");
                remoteConfig.setBtn3("");
                remoteConfig.setBtn4("");
                remoteConfig.setBtn5("");
                remoteConfig.setBtn6("");
                remoteConfig.setStartonenativemode("");
                remoteConfig.setStarttwonativemode("");
                remoteConfig.setHomeactnativeadmode("");
                remoteConfig.setRatenativeadmode("");
                remoteConfig.setVideoitmclkmode("");
                remoteConfig.setFoldervdoitmclkmode("");
                remoteConfig.setVdoplaybackpressmode("");
                remoteConfig.setStarttwobannermode("");
                remoteConfig.setStartonebannermode("");
                remoteConfig.setExitnativeadmode("");
                // An empty splashmode matches none of the splash branches in onSuccess, should
                // this entry later be read there as get(0).
                remoteConfig.setSplashmode("");
                remoteConfig.setTatostartmode("");
                remoteConfig.setTaptostarttwomode("");
                remoteConfig.setTaptostartbackmode("");
                remoteConfig.setExityesmode("");
                remoteConfig.setStartappid("");
                remoteConfig.setAdmobInterid("");
                remoteConfig.setAdmobBannerid("");
                remoteConfig.setAdmobNativeid("");
                remoteConfig.setFbVideoitmclkinter("");
                remoteConfig.setFbFoldervdoitmclkinter("");
                remoteConfig.setFbVdoplaybackpressinter("");
                remoteConfig.setFbSearchitmclkinter("");
                remoteConfig.setFbStartonebannerad("");
                remoteConfig.setFbStartonenativead("");
                remoteConfig.setFbStarttwonativead("");
                remoteConfig.setFbRatenativead("");
                remoteConfig.setFbExitnativead("");
                remoteConfig.setFbSplashInter("");
                remoteConfig.setFbStarttwobannerad("");
                remoteConfig.setFbTatostartinter("");
                remoteConfig.setFbTaptostartbackinter("");
                remoteConfig.setFbTaptostarttwointer("");
                remoteConfig.setFbExityesinter("");
                remoteConfig.setMoreapps("");
                remoteConfig.setPrivacypolicy("");
                remoteConfig.setFirstsmallnativemode("");
                remoteConfig.setMainbannermode("");
                remoteConfig.setSearchsmallnativemode("");
                remoteConfig.setSearchactbannermode("");
                remoteConfig.setSearchitmclkmode("");
                remoteConfig.setFolderitemclickmode("");
                remoteConfig.setAudioitmclkmode("");
                // Appended, not inserted, so if an earlier request already stored entries in this
                // process, get(0) still returns the older entry.
                xnsvideo_data.add(remoteConfig);
                // The start screen opens here, so the timer must not open it again. If the timer
                // has already opened it (a failure that took longer), only the entry is stored.
                if (splashTimer != null) {
                    // purge after cancel removes the cancelled task from the timer's queue.
                    splashTimer.cancel();
                    splashTimer.purge();
                }
                if (!isTimerStarted) {
                    Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
                // Log.e writes the body. From the JSON overload the text is "null" when there was
                // no JSON error body, and from onSuccess it is the whole response.
                Log.e("Response : ", responseString);
            }

            // A failure with no response body (server unreachable) arrives here; same path.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // String.valueOf on a null JSONObject gives the text "null", so the String
                // overload always receives a non-null body string.
                onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Logs the full response before any parsing, so even a response that later fails
                // to parse shows up in the log.
                Log.e("Responsestart : ", response.toString());
                try {
                    // Re-parses the response from its string form, so the code below works on a
                    // separate copy of the JSON.
                    JSONObject jsonResponse = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException when "success" is missing or not numeric; the
                    // catch then leads to the empty-list check below.
                    success = jsonResponse.getInt("success");
                    // Only a response with entries loads them and picks the splash ad.
                    if (success == 1 && jsonResponse.getJSONArray("data").length() > 0) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("data");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // Each getString or getBoolean below throws on a missing key, which
                            // ends the whole loop. Entries added on earlier passes stay in the
                            // list, and the entry being read and any after it are dropped.
                            JSONObject obj = jsonArray.getJSONObject(j);
                            Log.i("ARRAY : ", "" + obj);
                            // org.json getBoolean accepts a JSON boolean or the strings "true" and
                            // "false", ignoring case; any other value throws JSONException.
                            check_localad = obj.getBoolean("check_localad");
                            String startgamebtnmode = obj.getString("startgamebtnmode");
                            String gamedatamode = obj.getString("gamedatamode");
                            String check_oddgamemode = obj.getString("check_oddgamemode");
                            String check_evengamemode = obj.getString("check_evengamemode");
                            String check_threegamemode = obj.getString("check_threegamemode");
                            String gamezop_url = obj.getString("gamezop_url");
                            String qureka_url = obj.getString("qureka_url");
                            String three_url = obj.getString("three_url");
                            String startappid = obj.getString("startappid");
                            startappmode = obj.getString("startappmode");
                            startappnativemode = obj.getString("startappnativemode");
                            String admob_interid = obj.getString("admob_interid");
                            String admob_bannerid = obj.getString("admob_bannerid");
                            String admob_nativeid = obj.getString("admob_nativeid");
                            String chkintergamead = obj.getString("chkintergamead");
                            String interad_duration = obj.getString("interad_duration");
                            String image1 = obj.getString("image1");
                            String image2 = obj.getString("image2");
                            String image3 = obj.getString("image3");
                            String btn1 = obj.getString("btn1");
                            String btn2 = obj.getString("btn2");
                            String btn3 = obj.getString("btn3");
                            String btn4 = obj.getString("btn4");
                            String btn5 = obj.getString("btn5");
                            String btn6 = obj.getString("btn6");
                            startonenativemode = obj.getString("startonenativemode");
                            String fb_startonenativead = obj.getString("fb_startonenativead");
                            starttwonativemode = obj.getString("starttwonativemode");
                            String fb_starttwonativead = obj.getString("fb_starttwonativead");
                            ratenativeadmode = obj.getString("ratenativeadmode");
                            String fb_ratenativead = obj.getString("fb_ratenativead");
                            exitnativeadmode = obj.getString("exitnativeadmode");
                            String fb_exitnativead = obj.getString("fb_exitnativead");
                            //Small Native Ad
                            firstsmallnativemode = obj.getString("firstsmallnativemode");
                            String fb_firstsmallnativead = obj.getString("fb_firstsmallnativead");
                            searchsmallnativemode = obj.getString("searchsmallnativemode");
                            String fb_searchsmallnativead = obj.getString("fb_searchsmallnativead");
                            //Banner Ad
                            startonebannermode = obj.getString("startonebannermode");
                            String fb_startonebannerad = obj.getString("fb_startonebannerad");
                            starttwobannermode = obj.getString("starttwobannermode");
                            String fb_starttwobannerad = obj.getString("fb_starttwobannerad");
                            mainbannermode = obj.getString("mainbannermode");
                            String fb_mainbannerad = obj.getString("fb_mainbannerad");
                            searchactbannermode = obj.getString("searchactbannermode");
                            String fb_searchactbannerad = obj.getString("fb_searchactbannerad");
                            // Interstitial Ad
                            splashmode = obj.getString("splashmode");
                            String fb_splash_inter = obj.getString("fb_splash_inter");
                            tatostartmode = obj.getString("tatostartmode");
                            String fb_tatostartinter = obj.getString("fb_tatostartinter");
                            taptostarttwomode = obj.getString("taptostarttwomode");
                            String fb_taptostarttwointer = obj.getString("fb_taptostarttwointer");
                            taptostartbackmode = obj.getString("taptostartbackmode");
                            String fb_taptostartbackinter = obj.getString("fb_taptostartbackinter");
                            audioitmclkmode = obj.getString("audioitmclkmode");
                            String fb_audioitmclkinter = obj.getString("fb_audioitmclkinter");
                            videoitmclkmode = obj.getString("videoitmclkmode");
                            String fb_videoitmclkinter = obj.getString("fb_videoitmclkinter");
                            folderitemclickmode = obj.getString("folderitemclickmode");
                            String fb_folderitemclickinter = obj.getString("fb_folderitemclickinter");
                            foldervdoitmclkmode = obj.getString("foldervdoitmclkmode");
                            String fb_foldervdoitmclkinter = obj.getString("fb_foldervdoitmclkinter");
                            searchitmclkmode = obj.getString("searchitmclkmode");
                            String fb_searchitmclkinter = obj.getString("fb_searchitmclkinter");
                            vdoplaybackpressmode = obj.getString("vdoplaybackpressmode");
                            String fb_vdoplaybackpressinter = obj.getString("fb_vdoplaybackpressinter");
                            exityesmode = obj.getString("exityesmode");
                            String fb_exityesinter = obj.getString("fb_exityesinter");
                            String moreapps = obj.getString("moreapps");
                            String privacypolicy = obj.getString("privacypolicy");
                            // The RemoteConfig copies every value read above. The plain mode
                            // fields of the activity only keep the last pass's values.
                            RemoteConfig remoteConfig = new RemoteConfig();
                            remoteConfig.setCheckLocalad(check_localad);
                            remoteConfig.setStartgamebtnmode(startgamebtnmode);
                            remoteConfig.setGamedatamode(gamedatamode);
                            remoteConfig.setCheckOddgamemode(check_oddgamemode);
                            remoteConfig.setCheckEvengamemode(check_evengamemode);
                            remoteConfig.setCheckThreegamemode(check_threegamemode);
                            remoteConfig.setGamezopUrl(gamezop_url);
                            remoteConfig.setQurekaUrl(qureka_url);
                            remoteConfig.setThreeUrl(three_url);
                            remoteConfig.setStartappmode(startappmode);
                            remoteConfig.setStartappnativemode(startappnativemode);
                            remoteConfig.setChkintergamead(chkintergamead);
                            remoteConfig.setInteradDuration(interad_duration);
                            remoteConfig.setImage1(image1);
                            remoteConfig.setImage2(image2);
                            remoteConfig.setImage3(image3);
                            remoteConfig.setBtn1(btn1);
                            remoteConfig.setBtn2(btn2);
                            remoteConfig.setBtn3(btn3);
                            remoteConfig.setBtn4(btn4);
                            remoteConfig.setBtn5(btn5);
                            remoteConfig.setBtn6(btn6);
                            remoteConfig.setStartonenativemode(startonenativemode);
                            remoteConfig.setStarttwonativemode(starttwonativemode);
                            remoteConfig.setRatenativeadmode(ratenativeadmode);
                            remoteConfig.setFirstsmallnativemode(firstsmallnativemode);
                            remoteConfig.setSearchsmallnativemode(searchsmallnativemode);
                            remoteConfig.setSearchactbannermode(searchactbannermode);
                            remoteConfig.setMainbannermode(mainbannermode);
                            remoteConfig.setVideoitmclkmode(videoitmclkmode);
                            remoteConfig.setFolderitemclickmode(folderitemclickmode);
                            remoteConfig.setFoldervdoitmclkmode(foldervdoitmclkmode);
                            remoteConfig.setVdoplaybackpressmode(vdoplaybackpressmode);
                            remoteConfig.setStartonebannermode(startonebannermode);
                            remoteConfig.setStarttwobannermode(starttwobannermode);
                            remoteConfig.setExitnativeadmode(exitnativeadmode);
                            remoteConfig.setSplashmode(splashmode);
                            remoteConfig.setTatostartmode(tatostartmode);
                            remoteConfig.setTaptostarttwomode(taptostarttwomode);
                            remoteConfig.setAudioitmclkmode(audioitmclkmode);
                            remoteConfig.setSearchitmclkmode(searchitmclkmode);
                            remoteConfig.setTaptostartbackmode(taptostartbackmode);
                            remoteConfig.setExityesmode(exityesmode);
                            remoteConfig.setStartappid(startappid);
                            remoteConfig.setAdmobInterid(admob_interid);
                            remoteConfig.setAdmobBannerid(admob_bannerid);
                            remoteConfig.setAdmobNativeid(admob_nativeid);
                            remoteConfig.setFbFirstsmallnativead(fb_firstsmallnativead);
                            remoteConfig.setFbSearchsmallnativead(fb_searchsmallnativead);
                            remoteConfig.setFbMainbannerad(fb_mainbannerad);
                            remoteConfig.setFbVideoitmclkinter(fb_videoitmclkinter);
                            remoteConfig.setFbAudioitmclkinter(fb_audioitmclkinter);
                            remoteConfig.setFbFoldervdoitmclkinter(fb_foldervdoitmclkinter);
                            remoteConfig.setFbVdoplaybackpressinter(fb_vdoplaybackpressinter);
                            remoteConfig.setFbStartonebannerad(fb_startonebannerad);
                            remoteConfig.setFbStarttwobannerad(fb_starttwobannerad);
                            remoteConfig.setFbSearchactbannerad(fb_searchactbannerad);
                            remoteConfig.setFbStartonenativead(fb_startonenativead);
                            remoteConfig.setFbStarttwonativead(fb_starttwonativead);
                            remoteConfig.setFbRatenativead(fb_ratenativead);
                            remoteConfig.setFbExitnativead(fb_exitnativead);
                            remoteConfig.setFbSplashInter(fb_splash_inter);
                            remoteConfig.setFbTatostartinter(fb_tatostartinter);
                            remoteConfig.setFbTaptostartbackinter(fb_taptostartbackinter);
                            remoteConfig.setFbFolderitemclickinter(fb_folderitemclickinter);
                            remoteConfig.setFbSearchitmclkinter(fb_searchitmclkinter);
                            remoteConfig.setFbTaptostarttwointer(fb_taptostarttwointer);
                            remoteConfig.setFbExityesinter(fb_exityesinter);
                            remoteConfig.setMoreapps(moreapps);
                            remoteConfig.setPrivacypolicy(privacypolicy);
                            // Only the first entry of this response writes the global ids, and
                            // ADMOB_FETCH_IDS is raised at the same time, so code reading that
                            // flag finds the ids already set.
                            if (j == 0) {
                                AdConfig.ADMOB_INTER_AD = admob_interid;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                AdConfig.MOREAPPS = moreapps;
                                AdConfig.STARTAPPAD = startappid;
                                AdConfig.PRIVACY_POLICY = privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }
                            // Entries are appended in the order the server sent them.
                            xnsvideo_data.add(remoteConfig);
                        }
                        // The comparison is exact and case-sensitive. For example, data of
                        // [{splashmode "admob"}, {splashmode "fb"}] on an empty list gives get(0)
                        // "admob", so the AdMob flow runs. A value such as "FB" matches no branch,
                        // and the timer opens the start screen after 7000 ms.
                        if (xnsvideo_data.get(0).splashmode.equals("fb")) {
                            // Cancelling first keeps the timer from firing while the ad flow runs.
                            // The isTimerStarted check then covers a timer that had already fired
                            // before the response arrived.
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                // From here the Facebook listener decides when the start screen
                                // opens.
                                showFacebookInterstitial();
                            }
                        } else if (xnsvideo_data.get(0).splashmode.equals("admob")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                showAdmobInterstitial();
                            }
                        } else if (xnsvideo_data.get(0).splashmode.equals("appnext")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                showAppnextInterstitial();
                            }
                        } else if (xnsvideo_data.get(0).splashmode.equals("off")) {
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!isTimerStarted) {
                                Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // After the stack trace, control falls through to the empty-list check below
                    // instead of returning.
                    e.printStackTrace();
                }
                // Nothing stored yet (success not 1, an empty list, or a first entry lacking a
                // key): the failure path stores the fallback entry that later get(0) reads need.
                if (xnsvideo_data.isEmpty()) {
                    // Passes a null throwable; the failure path does not read it, so this only
                    // reuses its fallback and navigation logic.
                    onFailure(statusCode, headers, response.toString(), null);
                }
            }

            @Override
            public void onFinish() {
                // Adds nothing to the library's own completion handling.
                super.onFinish();
            }
        });

    }

    /**
     * Asks for write and read together, in that order. The result arrives in
     * onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Builds the Facebook interstitial with the first entry's fb_splash_inter placement id and
     * starts loading it. Only the listener callbacks below move the user on.
     */
    public void showFacebookInterstitial() {
        interstitialAd = new InterstitialAd(this, xnsvideo_data.get(0).fb_splash_inter);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // As in the AdMob flow, both check_localad branches open the start screen and
                    // finish.
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The dialog gets a transparent window background and cannot be cancelled, so
                    // back presses do not close it during the wait.
                    progressDialog = new Dialog(XNX_SplashScreen.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.xnx_fb_loadingdialog);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // A separate thread sleeps 2000 ms, then shows the ad. The dismiss call sits
                    // after the catch, so the dialog is dismissed even when sleep or show throws.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad placementId) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissed ad opens the start screen in both branches; the reference is
                    // dropped afterwards.
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                    interstitialAd = null;
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while attaching the listener reaches this log line.
            Log.d("Chack290", "Error Aave Che");
        }
    }

    /**
     * Creates an Appnext interstitial from the first entry and registers its click, close, error
     * and load callbacks before loadAd.
     */
    public void showAppnextInterstitial() {
        appnextinterstitial = new Interstitial(this, xnsvideo_data.get(0).fb_splash_inter);
        try {
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // A closed Appnext ad leads to the start screen in both branches.
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    // A load or show error takes the same exit as closing the ad, so an error does
                    // not leave the user on the splash.
                    if (xnsvideo_data.get(0).check_localad) {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                    // Same overlay-then-show pattern as the AdMob flow, but with a 3000 ms delay
                    // instead of 2000 ms.
                    admob_showing.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            admob_showing.setVisibility(View.GONE);
                            appnextinterstitial.showAd();
                        }
                    }, 3000);
                }
            });
            // loadAd runs only after every callback is set, so load results and errors reach the
            // handlers above.
            appnextinterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh Timer on each call; onCreate and the permission result each call it once,
     * after loadAppConfig.
     */
    public void startSplashTimer() {
        TimerTask splashTimerTask;

        // Opens the start screen if no ad flow has taken over within the timeout
        splashTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The flag is raised before navigation, so a config response handled after this
                // point sees it and skips both its ad flow and its own navigation.
                isTimerStarted = true;
                Intent intent = new Intent(XNX_SplashScreen.this, XNX_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        };
        splashTimer = new Timer();
        // One run, 7000 ms after scheduling. For example, a response with splashmode "fb" handled
        // after 3000 ms cancels it, and the Facebook flow takes over. The same response after 8000
        // ms finds isTimerStarted true and does nothing.
        splashTimer.schedule(splashTimerTask, 7000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this line has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splesh);
        // Looked up before any ad flow starts, because the AdMob and Appnext load callbacks change
        // its visibility.
        admob_showing = findViewById(R.id.admob_showing);
        mContext = this;
        activity = this;
        // Cleared before loadAppConfig or startSplashTimer can run.
        isTimerStarted = false;
        // Any exception during permission checks or startup is swallowed. In that case the config
        // is not loaded and no timer starts.
        try {
            // On API 21 and below, storage permission comes with the install, so nothing is asked.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (hasStoragePermission()) {
                    loadAppConfig();
                    // The config request goes out before the timer exists. The null checks on
                    // splashTimer in the response handler cover a response handled before this
                    // line runs.
                    startSplashTimer();
                } else {
                    requestStoragePermission();
                }
            } else {
                loadAppConfig();
                startSplashTimer();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled; a result for any other code does nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 0 is write and index 1 is read, matching the order in
                // requestStoragePermission. Either one is enough to continue.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    loadAppConfig();
                    startSplashTimer();
                } else {
                    // Denying both closes the splash without loading the config or opening the
                    // start screen.
                    finish();
                }
                // Keeps the switch from falling past this case.
                break;
        }
    }

    // Ends the timer's thread, and its task if still pending, once the splash is gone.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashTimer != null) {
            // Cancel without purge is enough here, since the whole Timer is discarded along with
            // the activity.
            splashTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, including the first after onCreate, clears the flag set
        // by the timer task.
        isTimerStarted = false;
    }
}
