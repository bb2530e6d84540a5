/*
 * Holds one set of remote settings as public fields, each a String except check_localad, which is
 * a boxed Boolean. Each setter assigns its argument unchanged, with no check or conversion, so
 * every field is null until set and stores an empty or malformed value as given. Beyond the
 * default constructor there is none, and no method returns a field; readers use the public fields
 * directly. Setter names are camel-cased forms of the field names, such as
 * setFbFolderitemclickinter for fb_folderitemclickinter.
 */
package com.talvaza.saxvideoplayer;

/**
 * Fields and setters are interleaved in no fixed order; a new setting follows the same pattern of
 * a public field plus a one-line setter.
 */
public class RemoteConfig {

    /**
     * interad_duration is kept as text, so a reader needing a number must parse it and deal with
     * null or non-numeric input itself.
     */
    public void setInteradDuration(String interad_duration) {
        this.interad_duration = interad_duration;
    }

    public String interad_duration;

    public void setSplashmode(String splashmode) {
        this.splashmode = splashmode;
    }

    public String splashmode;
    /**
     * Its setter, setFbSplashInter, is declared much further down; field and method order has no
     * effect in Java.
     */
    public String fb_splash_inter;

    /**
     * startgamebtnmode and gamedatamode each hold a single string, stored as passed.
     */
    public void setStartgamebtnmode(String startgamebtnmode) {
        this.startgamebtnmode = startgamebtnmode;
    }

    public String startgamebtnmode;

    public void setGamedatamode(String gamedatamode) {
        this.gamedatamode = gamedatamode;
    }

    public String gamedatamode;
    /**
     * The three check_ game-mode strings are set by setCheckEvengamemode, setCheckOddgamemode and
     * setCheckThreegamemode.
     */
    public String check_evengamemode;
    public String check_oddgamemode;
    public String check_threegamemode;
    /**
     * Nothing here checks that gamezop_url, qureka_url or three_url are well-formed; they are
     * stored exactly as given.
     */
    public String gamezop_url;
    public String qureka_url;

    public void setGamezopUrl(String gamezop_url) {
        this.gamezop_url = gamezop_url;
    }

    public void setQurekaUrl(String qureka_url) {
        this.qureka_url = qureka_url;
    }

    public void setCheckEvengamemode(String check_evengamemode) {
        this.check_evengamemode = check_evengamemode;
    }

    /**
     * Writes three_url, whose declaration follows later.
     */
    public void setThreeUrl(String three_url) {
        this.three_url = three_url;
    }

    public void setChkintergamead(String chkintergamead) {
        this.chkintergamead = chkintergamead;
    }

    public void setCheckThreegamemode(String check_threegamemode) {
        this.check_threegamemode = check_threegamemode;
    }

    public void setCheckOddgamemode(String check_oddgamemode) {
        this.check_oddgamemode = check_oddgamemode;
    }

    public String three_url;
    public String chkintergamead;
    /**
     * btn1 through btn6 are set by setBtn1 through setBtn6, one setter each.
     */
    public String btn1;

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public void setBtn3(String btn3) {
        this.btn3 = btn3;
    }

    public void setBtn4(String btn4) {
        this.btn4 = btn4;
    }

    public void setBtn5(String btn5) {
        this.btn5 = btn5;
    }

    public void setBtn6(String btn6) {
        this.btn6 = btn6;
    }

    public String btn2;
    public String btn3;
    public String btn4;
    public String btn5;
    public String btn6;
    /**
     * The spellings tatostart and taptostart differ across these fields and their setters; each
     * must be used exactly as declared, e.g. setFbTatostartinter for fb_tatostartinter and
     * setFbTaptostarttwointer for fb_taptostarttwointer.
     */
    public String fb_tatostartinter;
    public String fb_taptostarttwointer;
    public String fb_taptostartbackinter;
    public String fb_exityesinter;
    public String fb_firstsmallnativead;
    public String fb_foldervdoitmclkinter;
    public String fb_mainbannerad;
    public String fb_ratenativead;
    public String fb_searchactbannerad;
    public String fb_searchitmclkinter;
    public String fb_searchsmallnativead;
    public String fb_startonebannerad;
    public String fb_startonenativead;
    public String fb_starttwobannerad;
    public String fb_starttwonativead;
    public String fb_vdoplaybackpressinter;
    public String fb_videoitmclkinter;

    public void setFbFolderitemclickinter(String fb_folderitemclickinter) {
        this.fb_folderitemclickinter = fb_folderitemclickinter;
    }

    /**
     * FoldersFragment reads a field of this name and passes it as the placement id to both its
     * Facebook and Appnext interstitials.
     */
    public String fb_folderitemclickinter;
    /**
     * fb_folderbannerad and fb_foldernativead are the only fields with no setter, so only direct
     * assignment to the public field gives them a value.
     */
    public String fb_folderbannerad;
    public String fb_foldernativead;

    public void setFbFoldervdoitmclkinter(String fb_foldervdoitmclkinter) {
        this.fb_foldervdoitmclkinter = fb_foldervdoitmclkinter;
    }

    public void setFbMainbannerad(String fb_mainbannerad) {
        this.fb_mainbannerad = fb_mainbannerad;
    }

    public void setFbRatenativead(String fb_ratenativead) {
        this.fb_ratenativead = fb_ratenativead;
    }

    public void setFbSearchactbannerad(String fb_searchactbannerad) {
        this.fb_searchactbannerad = fb_searchactbannerad;
    }

    public void setFbSearchitmclkinter(String fb_searchitmclkinter) {
        this.fb_searchitmclkinter = fb_searchitmclkinter;
    }

    public void setFbSearchsmallnativead(String fb_searchsmallnativead) {
        this.fb_searchsmallnativead = fb_searchsmallnativead;
    }

    public void setFbStartonebannerad(String fb_startonebannerad) {
        this.fb_startonebannerad = fb_startonebannerad;
    }

    public void setFbStartonenativead(String fb_startonenativead) {
        this.fb_startonenativead = fb_startonenativead;
    }

    public void setFbStarttwobannerad(String fb_starttwobannerad) {
        this.fb_starttwobannerad = fb_starttwobannerad;
    }

    public void setFbStarttwonativead(String fb_starttwonativead) {
        this.fb_starttwonativead = fb_starttwonativead;
    }

    public void setFbVdoplaybackpressinter(String fb_vdoplaybackpressinter) {
        this.fb_vdoplaybackpressinter = fb_vdoplaybackpressinter;
    }

    public void setFbVideoitmclkinter(String fb_videoitmclkinter) {
        this.fb_videoitmclkinter = fb_videoitmclkinter;
    }

    public void setFirstsmallnativemode(String firstsmallnativemode) {
        this.firstsmallnativemode = firstsmallnativemode;
    }

    public String firstsmallnativemode;
    /**
     * FoldersFragment compares a field of this name with "admob", "fb", "appnext" and "off" using
     * equals, which is case-sensitive, so only those exact strings select a behaviour there.
     */
    public String folderitemclickmode;

    public void setFolderitemclickmode(String folderitemclickmode) {
        this.folderitemclickmode = folderitemclickmode;
    }

    public void setExityesmode(String exityesmode) {
        this.exityesmode = exityesmode;
    }

    public String exityesmode;

    public void setExitnativeadmode(String exitnativeadmode) {
        this.exitnativeadmode = exitnativeadmode;
    }

    public String exitnativeadmode;

    /**
     * foldervdoitmclkmode and vdoplaybackpressmode get their setters later in the class.
     */
    public String foldervdoitmclkmode;

    public void setSearchsmallnativemode(String searchsmallnativemode) {
        this.searchsmallnativemode = searchsmallnativemode;
    }

    public String searchsmallnativemode;

    public void setSearchitmclkmode(String searchitmclkmode) {
        this.searchitmclkmode = searchitmclkmode;
    }

    public String searchitmclkmode;
    public String vdoplaybackpressmode;

    public void setSearchactbannermode(String searchactbannermode) {
        this.searchactbannermode = searchactbannermode;
    }

    public void setHomeactnativeadmode(String homeactnativeadmode) {
        this.homeactnativeadmode = homeactnativeadmode;
    }

    public void setRatenativeadmode(String ratenativeadmode) {
        this.ratenativeadmode = ratenativeadmode;
    }

    /**
     * The mode fields in this block are set by setters spread across the class, such as
     * setHomeactnativeadmode, setMainbannermode and setVideoitmclkmode.
     */
    public String homeactnativeadmode;
    public String ratenativeadmode;
    public String searchactbannermode;
    public String taptostartbackmode;
    public String taptostarttwomode;
    public String tatostartmode;
    public String mainbannermode;
    public String startonebannermode;
    public String startonenativemode;
    public String starttwobannermode;
    public String starttwonativemode;
    public String videoitmclkmode;
    /**
     * Set by setAdmobNativeid, setAdmobInterid and setAdmobBannerid.
     */
    public String admob_nativeid;
    public String admob_interid;
    public String admob_bannerid;

    public void setFbAudioitmclkinter(String fb_audioitmclkinter) {
        this.fb_audioitmclkinter = fb_audioitmclkinter;
    }

    public String fb_audioitmclkinter;

    public void setFbFirstsmallnativead(String fb_firstsmallnativead) {
        this.fb_firstsmallnativead = fb_firstsmallnativead;
    }

    public void setTaptostarttwomode(String taptostarttwomode) {
        this.taptostarttwomode = taptostarttwomode;
    }

    public void setFoldervdoitmclkmode(String foldervdoitmclkmode) {
        this.foldervdoitmclkmode = foldervdoitmclkmode;
    }

    public void setVdoplaybackpressmode(String vdoplaybackpressmode) {
        this.vdoplaybackpressmode = vdoplaybackpressmode;
    }


    public void setStartonebannermode(String startonebannermode) {
        this.startonebannermode = startonebannermode;
    }

    public void setStartappnativemode(String startappnativemode) {
        this.startappnativemode = startappnativemode;
    }

    /**
     * startappnativemode, startappmode and startappid each have their own setter, and all three
     * are stored as text.
     */
    public String startappnativemode;

    public void setStartappmode(String startappmode) {
        this.startappmode = startappmode;
    }

    public void setStartappid(String startappid) {
        this.startappid = startappid;
    }

    public String startappmode;
    public String startappid;

    public void setFbExitnativead(String fb_exitnativead) {
        this.fb_exitnativead = fb_exitnativead;
    }

    public String fb_exitnativead;

    public void setFbExityesinter(String fb_exityesinter) {
        this.fb_exityesinter = fb_exityesinter;
    }


    public void setMainbannermode(String mainbannermode) {
        this.mainbannermode = mainbannermode;
    }


    public void setAdmobNativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public void setAdmobInterid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmobBannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    /**
     * Takes a boxed Boolean and stores it as is, so null can be stored; Java unboxing of a null
     * Boolean throws NullPointerException, so any reader testing it in an if needs it set first.
     */
    public void setCheckLocalad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public Boolean check_localad;

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public void setAudioitmclkmode(String audioitmclkmode) {
        this.audioitmclkmode = audioitmclkmode;
    }

    /**
     * image1 to image3 are plain strings; nothing in this class loads or checks them.
     */
    public String image1;
    public String image2;
    public String image3;
    public String audioitmclkmode;

    public void setFbSplashInter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    /**
     * moreapps is declared ahead of its setter, setMoreapps, which appears further down.
     */
    public String moreapps;

    public void setPrivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }

    /**
     * Set by setPrivacypolicy and stored exactly as given.
     */
    public String privacypolicy;

    public void setFbTaptostartbackinter(String fb_taptostartbackinter) {
        this.fb_taptostartbackinter = fb_taptostartbackinter;
    }

    public void setTaptostartbackmode(String taptostartbackmode) {
        this.taptostartbackmode = taptostartbackmode;
    }

    public void setTatostartmode(String tatostartmode) {
        this.tatostartmode = tatostartmode;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public void setStarttwonativemode(String starttwonativemode) {
        this.starttwonativemode = starttwonativemode;
    }

    public void setVideoitmclkmode(String videoitmclkmode) {
        this.videoitmclkmode = videoitmclkmode;
    }

    public void setFbTatostartinter(String fb_tatostartinter) {
        this.fb_tatostartinter = fb_tatostartinter;
    }


    /**
     * Like all setters here, it overwrites any earlier value without keeping the old one.
     */
    public void setFbTaptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }


    public void setStarttwobannermode(String starttwobannermode) {
        this.starttwobannermode = starttwobannermode;
    }

    public void setStartonenativemode(String startonenativemode) {
        this.startonenativemode = startonenativemode;
    }

}
