/*
 * Mutable static ad and link settings that other classes read directly; the two flags gate AdMob
 * setup, and the id and link fields have no initializer, so they are null until assigned.
 */
package com.talvaza.saxvideoplayer;

public class AdConfig {


    // Set this to false to disable AdMob interstitial setup
    public static boolean isActive_adMob=true;

    /**
     * When false, AudioFragment neither loads nor shows AdMob interstitials and taps open the
     * player directly.
     */
    public static boolean ADMOB_FETCH_IDS = true;

    // Scheme and host of the config server; runs and tests point it at a server on this machine
    public static String CONFIG_HOST = "https://config.example";

    /////////////////////// Admob Ad Units ids
    public static String ADMOB_BANNER_AD;
    public static String ADMOB_NATIVE_AD;
    public static String ADMOB_INTER_AD;


    ///////////////////////StartApp ID
    public static String STARTAPPAD;

    ///////////////////////MOREAPPS
    public static String MOREAPPS;

    ///////////////////////PRIVACY_POLICY
    public static String PRIVACY_POLICY;



}
