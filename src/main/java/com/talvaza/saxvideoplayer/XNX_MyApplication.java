/*
 * Sets up the app process: it installs multidex before anything else runs, creates the two
 * notification channels on API 26 and above, and holds the remote configuration that the rest of
 * the app reads through the static xnsvideo_data list. A caller starts a fetch with fetchAdConfig,
 * which stores its listener and then runs requestConfig. That posts the package name, and on
 * success the callbacks parse the reply. Each entry of the reply's data array becomes a
 * RemoteConfig appended to the list, and the first entry also fills the static AdConfig ids. The
 * stored listener is told onDataLoaded or onDataFailed from the overridden callbacks.
 */
package com.talvaza.saxvideoplayer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XNX_MyApplication extends Application {
    /**
     * Channel id of the high-importance download channel created in createNotificationChannels.
     */
    public static final String CHANNEL_1_ID = "downloadServiceID";
    /**
     * Channel id of the audio channel. XNX_PlayingAudioService builds its notification on this id,
     * so the channel must exist before that service posts.
     */
    public static final String CHANNEL_ID = "audioSongService";
    /**
     * These mode fields end up holding the values of the last parsed entry, because every loop
     * pass overwrites them. With two entries they keep the second entry's values, while get(0)
     * still carries the first.
     */
    String mainbannermode;
    String searchactbannermode;
    String splashmode;
    String tatostartmode;
    String taptostarttwomode;
    String taptostartbackmode;
    String audioitmclkmode;
    String videoitmclkmode;
    String folderitemclickmode;
    String foldervdoitmclkmode;
    String searchitmclkmode;
    String vdoplaybackpressmode;
    String exityesmode;
    String firstsmallnativemode;
    String searchsmallnativemode;
    String startonebannermode;
    String starttwobannermode;
    String exitnativeadmode;
    String startonenativemode;
    String starttwonativemode;
    String ratenativeadmode;
    /**
     * Also overwritten on each pass, so it ends as the last entry's flag.
     */
    boolean check_localad;
    String startappmode, startappnativemode;
    /**
     * Success code from the latest reply; it is stored as a field but only tested inside
     * onSuccess.
     */
    private int success;
    /**
     * One client per application instance, shared by every requestConfig call.
     */
    AsyncHttpClient client_start = new AsyncHttpClient();
    /**
     * Set by fetchAdConfig and read inside every callback rather than captured. A later
     * fetchAdConfig replaces it, so replies to an earlier request are delivered to the newest
     * listener.
     */
    private StartAdListener startAdListener;
    /**
     * Static, and only appended to in this code, so it lives as long as the process. A second
     * successful fetch adds its entries after the first set, and readers using get(0) keep seeing
     * the first entry.
     */
    public static ArrayList<RemoteConfig> xnsvideo_data = new ArrayList<RemoteConfig>();
    private void createNotificationChannels() {
        // Channels exist only from API 26; below that the method does nothing. Creating a channel
        // again with an existing id on a later start does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Downloads get IMPORTANCE_HIGH, while the audio channel below uses
            // IMPORTANCE_DEFAULT.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_1_ID, "Download Cahannel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("For displaying Downloads Progress");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The audio channel is created in its own block with the same version check and no
        // description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Playing Audio",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Implemented by whoever calls fetchAdConfig. onDataLoaded means this reply added at least one
     * entry. onDataFailed covers retries, the overridden HTTP failures, a success code other than
     * 1, an empty array and malformed JSON.
     */
    public interface StartAdListener {

        void onDataLoaded();

        void onDataFailed();

    }

    // Fetches the remote ad configuration and reports the result to the listener
    public void requestConfig() {
        RequestParams params = new RequestParams();
        // The package name is the only form field sent with the POST.
        params.put("packagename", getApplicationContext().getPackageName());
        // The address is AdConfig.CONFIG_HOST plus a fixed path. The handler's callbacks run
        // asynchronously after post returns.
        client_start.post(AdConfig.CONFIG_HOST + "/api/config.php", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onRetry(int statusCode) {
                        super.onRetry(statusCode);
                        // A retry is reported as a failure at once, so a listener may see
                        // onDataFailed before a later attempt of the same request succeeds and
                        // calls onDataLoaded.
                        if (startAdListener != null) {
                            startAdListener.onDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject responseString) {
                        super.onFailure(statusCode, headers, e, responseString);
                        if (startAdListener != null) {
                            startAdListener.onDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable){
                        Log.e("Response : ", responseString);
                        if (startAdListener != null) {
                            startAdListener.onDataFailed();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header headers[], JSONObject jsonObj) {
                        Log.e("Response : ", jsonObj.toString());
                        try {
                            // Re-parses the reply from its string form, giving a separate
                            // JSONObject to read from.
                            JSONObject jobj = new JSONObject(String.valueOf(jsonObj));
                            // getInt throws JSONException when "success" is missing or not
                            // numeric. That lands in the catch, which reports onDataFailed.
                            success = jobj.getInt("success");
                            // Only success == 1 loads entries; any other value reports onDataFailed.
                            if (success == 1) {
                                JSONArray ja = jobj.getJSONArray("data");
                                // Every key below is read with a getter that throws on a missing
                                // key, so one absent field stops the loop. Entries from earlier
                                // passes stay in xnsvideo_data, the current one is dropped, and
                                // the catch reports onDataFailed. For example, with three entries
                                // and image2 missing from the second, the list gains one entry and
                                // the listener hears a failure.
                                for (int i = 0; i < ja.length(); i++) {
                                    // getJSONObject also throws if an element isn't an object,
                                    // which ends the loop the same way a missing key does.
                                    JSONObject o = ja.getJSONObject(i);
                                    Log.i("ARRAY : ", "" + o);
                                    // Written to the field and then copied into the entry below.
                                    check_localad = o.getBoolean("check_localad");
                                    String startgamebtnmode = o.getString("startgamebtnmode");
                                    String gamedatamode = o.getString("gamedatamode");
                                    String check_oddgamemode = o.getString("check_oddgamemode");
                                    String check_evengamemode = o.getString("check_evengamemode");
                                    String check_threegamemode = o.getString("check_threegamemode");
                                    // Page URLs that XNX_LoadImageActivity opens, one for each
                                    // chkintergamead value.
                                    String gamezop_url = o.getString("gamezop_url");
                                    String qureka_url = o.getString("qureka_url");
                                    String three_url = o.getString("three_url");

                                    String startappid = o.getString("startappid");
                                    startappmode = o.getString("startappmode");
                                    startappnativemode = o.getString("startappnativemode");
                                    // The ad unit ids are kept only in the entry, and for the
                                    // first entry also in AdConfig.
                                    String admob_interid = o.getString("admob_interid");
                                    String admob_bannerid = o.getString("admob_bannerid");
                                    String admob_nativeid = o.getString("admob_nativeid");
                                    // Decides which page XNX_LoadImageActivity opens when its
                                    // image is tapped.
                                    String chkintergamead = o.getString("chkintergamead");
                                    String interad_duration = o.getString("interad_duration");

                                    // The pool of three URLs that XNX_LoadImageActivity picks from
                                    // at random.
                                    String image1 = o.getString("image1");
                                    String image2= o.getString("image2");
                                    String image3 = o.getString("image3");

                                    String btn1 = o.getString("btn1");
                                    String btn2 = o.getString("btn2");
                                    String btn3 = o.getString("btn3");
                                    String btn4 = o.getString("btn4");
                                    String btn5 = o.getString("btn5");
                                    String btn6 = o.getString("btn6");

                                    // Each mode string is read just before its fb_ id. The mode
                                    // goes into a field and into the entry; the id goes only into
                                    // the entry.
                                    startonenativemode = o.getString("startonenativemode");
                                    String fb_startonenativead = o.getString("fb_startonenativead");
                                    starttwonativemode = o.getString("starttwonativemode");
                                    String fb_starttwonativead = o.getString("fb_starttwonativead");
                                    ratenativeadmode = o.getString("ratenativeadmode");
                                    String fb_ratenativead = o.getString("fb_ratenativead");
                                    exitnativeadmode = o.getString("exitnativeadmode");
                                    String fb_exitnativead = o.getString("fb_exitnativead");
                                    firstsmallnativemode= o.getString("firstsmallnativemode");
                                    String fb_firstsmallnativead= o.getString("fb_firstsmallnativead");
                                    searchsmallnativemode= o.getString("searchsmallnativemode");
                                    String fb_searchsmallnativead= o.getString("fb_searchsmallnativead");

                                    startonebannermode = o.getString("startonebannermode");
                                    String fb_startonebannerad = o.getString("fb_startonebannerad");
                                    starttwobannermode = o.getString("starttwobannermode");
                                    String fb_starttwobannerad = o.getString("fb_starttwobannerad");
                                    mainbannermode = o.getString("mainbannermode");
                                    String fb_mainbannerad = o.getString("fb_mainbannerad");
                                    searchactbannermode = o.getString("searchactbannermode");
                                    String fb_searchactbannerad = o.getString("fb_searchactbannerad");

                                    splashmode = o.getString("splashmode");
                                    String fb_splash_inter = o.getString("fb_splash_inter");
                                    tatostartmode = o.getString("tatostartmode");
                                    String fb_tatostartinter = o.getString("fb_tatostartinter");
                                    taptostarttwomode = o.getString("taptostarttwomode");
                                    String fb_taptostarttwointer = o.getString("fb_taptostarttwointer");
                                    taptostartbackmode = o.getString("taptostartbackmode");
                                    String fb_taptostartbackinter = o.getString("fb_taptostartbackinter");
                                    audioitmclkmode = o.getString("audioitmclkmode");
                                    String fb_audioitmclkinter = o.getString("fb_audioitmclkinter");
                                    videoitmclkmode = o.getString("videoitmclkmode");
                                    String fb_videoitmclkinter = o.getString("fb_videoitmclkinter");
                                    folderitemclickmode = o.getString("folderitemclickmode");
                                    String fb_folderitemclickinter = o.getString("fb_folderitemclickinter");
                                    foldervdoitmclkmode = o.getString("foldervdoitmclkmode");
                                    String fb_foldervdoitmclkinter = o.getString("fb_foldervdoitmclkinter");
                                    searchitmclkmode = o.getString("searchitmclkmode");
                                    String fb_searchitmclkinter = o.getString("fb_searchitmclkinter");
                                    vdoplaybackpressmode = o.getString("vdoplaybackpressmode");
                                    String fb_vdoplaybackpressinter = o.getString("fb_vdoplaybackpressinter");
                                    exityesmode = o.getString("exityesmode");
                                    String fb_exityesinter = o.getString("fb_exityesinter");
                                    // moreapps and privacypolicy also go into AdConfig when the
                                    // entry is the first one.
                                    String moreapps = o.getString("moreapps");
                                    String privacypolicy = o.getString("privacypolicy");

                                    // Each pass builds a fresh RemoteConfig, so entries share no
                                    // objects; every value read above is copied in through its
                                    // setter.
                                    RemoteConfig xs = new RemoteConfig();
                                    xs.setCheckLocalad(check_localad);
                                    xs.setStartgamebtnmode(startgamebtnmode);
                                    xs.setGamedatamode(gamedatamode);
                                    xs.setCheckOddgamemode(check_oddgamemode);
                                    xs.setCheckEvengamemode(check_evengamemode);
                                    xs.setCheckThreegamemode(check_threegamemode);
                                    xs.setGamezopUrl(gamezop_url);
                                    xs.setQurekaUrl(qureka_url);
                                    xs.setThreeUrl(three_url);

                                    xs.setStartappmode(startappmode);
                                    xs.setStartappnativemode(startappnativemode);
                                    xs.setChkintergamead(chkintergamead);
                                    xs.setInteradDuration(interad_duration);
                                    xs.setImage1(image1);
                                    xs.setImage2(image2);
                                    xs.setImage3(image3);

                                    xs.setBtn1(btn1);
                                    xs.setBtn2(btn2);
                                    xs.setBtn3(btn3);
                                    xs.setBtn4(btn4);
                                    xs.setBtn5(btn5);
                                    xs.setBtn6(btn6);

                                    xs.setStartonenativemode(startonenativemode);
                                    xs.setStarttwonativemode(starttwonativemode);
                                    xs.setRatenativeadmode(ratenativeadmode);
                                    xs.setFirstsmallnativemode(firstsmallnativemode);
                                    xs.setSearchsmallnativemode(searchsmallnativemode);

                                    xs.setSearchactbannermode(searchactbannermode);
                                    xs.setMainbannermode(mainbannermode);
                                    xs.setVideoitmclkmode(videoitmclkmode);
                                    xs.setFolderitemclickmode(folderitemclickmode);

                                    xs.setFoldervdoitmclkmode(foldervdoitmclkmode);
                                    xs.setVdoplaybackpressmode(vdoplaybackpressmode);
                                    xs.setStartonebannermode(startonebannermode);
                                    xs.setStarttwobannermode(starttwobannermode);
                                    xs.setExitnativeadmode(exitnativeadmode);

                                    xs.setSplashmode(splashmode);
                                    xs.setTatostartmode(tatostartmode);
                                    xs.setTaptostarttwomode(taptostarttwomode);
                                    xs.setAudioitmclkmode(audioitmclkmode);
                                    xs.setSearchitmclkmode(searchitmclkmode);
                                    xs.setTaptostartbackmode(taptostartbackmode);
                                    xs.setExityesmode(exityesmode);

                                    xs.setStartappid(startappid);
                                    xs.setAdmobInterid(admob_interid);
                                    xs.setAdmobBannerid(admob_bannerid);
                                    xs.setAdmobNativeid(admob_nativeid);

                                    xs.setFbFirstsmallnativead(fb_firstsmallnativead);
                                    xs.setFbSearchsmallnativead(fb_searchsmallnativead);
                                    xs.setFbMainbannerad(fb_mainbannerad);
                                    xs.setFbVideoitmclkinter(fb_videoitmclkinter);

                                    xs.setFbAudioitmclkinter(fb_audioitmclkinter);
                                    xs.setFbFoldervdoitmclkinter(fb_foldervdoitmclkinter);
                                    xs.setFbVdoplaybackpressinter(fb_vdoplaybackpressinter);
                                    xs.setFbStartonebannerad(fb_startonebannerad);

                                    xs.setFbStarttwobannerad(fb_starttwobannerad);
                                    xs.setFbSearchactbannerad(fb_searchactbannerad);
                                    xs.setFbStartonenativead(fb_startonenativead);
                                    xs.setFbStarttwonativead(fb_starttwonativead);

                                    xs.setFbRatenativead(fb_ratenativead);
                                    xs.setFbExitnativead(fb_exitnativead);
                                    xs.setFbSplashInter(fb_splash_inter);
                                    xs.setFbTatostartinter(fb_tatostartinter);
                                    xs.setFbTaptostartbackinter(fb_taptostartbackinter);

                                    xs.setFbFolderitemclickinter(fb_folderitemclickinter);
                                    xs.setFbSearchitmclkinter(fb_searchitmclkinter);
                                    xs.setFbTaptostarttwointer(fb_taptostarttwointer);
                                    xs.setFbExityesinter(fb_exityesinter);

                                    xs.setMoreapps(moreapps);
                                    xs.setPrivacypolicy(privacypolicy);

                                    // The first entry provides the global ad ids and links
                                    if (i == 0) {
                                        AdConfig.ADMOB_INTER_AD = admob_interid;
                                        AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                        AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                        AdConfig.MOREAPPS = moreapps;
                                        AdConfig.STARTAPPAD = startappid;
                                        AdConfig.PRIVACY_POLICY = privacypolicy;
                                        // Set last, after the five ids and links it accompanies
                                        // have been assigned.
                                        AdConfig.ADMOB_FETCH_IDS = true;
                                    }
                                    // Added after the AdConfig step, so for index 0 the static ids
                                    // are already in place when the entry appears in the list.
                                    xnsvideo_data.add(xs);
                                }
                                // Called once, after the whole array, so the listener sees the
                                // full list. An empty "data" array adds nothing and reports
                                // onDataFailed, so no listener reads a get(0) that isn't there.
                                if (startAdListener != null) {
                                    if (ja.length() > 0) {
                                        startAdListener.onDataLoaded();
                                    } else {
                                        startAdListener.onDataFailed();
                                    }
                                }

                            } else if (startAdListener != null) {
                                startAdListener.onDataFailed();
                            }
                        } catch (JSONException e) {
                            // The stack trace goes only to the log; the caller learns of the error
                            // through onDataFailed below.
                            e.printStackTrace();
                            if (startAdListener != null) {
                                startAdListener.onDataFailed();
                            }
                        }

                    }
                }
        );
    }

    public void fetchAdConfig(StartAdListener startAdListener) {
        // The listener is stored before the request starts, so any callback finds it set. Passing
        // null is allowed: every callback checks for null, and the fetch then only fills the list.
        this.startAdListener = startAdListener;
        requestConfig();
    }

    public void onCreate() {
        super.onCreate();
        // Channels are created once when the process starts, before any service can post to them.
        createNotificationChannels();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load. On platforms with native multidex support it does nothing.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
