/*
 * Loads an interstitial ad and shows it as soon as it has loaded, reloading after network errors.
 * Each stage is logged to both analytics services before the event goes to an optional listener.
 * Separately, isAvailableToDisplay and isInterstitialEnable gate display by time, reading and
 * writing second-based timestamps in Preferences under keys suffixed with the display order, so
 * instances with different orders keep separate timers. A static activity counter is kept in
 * Preferences as well.
 */
package com.garlevex.util;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Interstitial {

    public static final int INTERSTITIAL_MAIN_AD = 0;
    public static final int INTERSTITIAL_NEWSLETTER_AD = 1;
    public static final int INTERSTITIAL_SECONDARY_AD = 2;

    /**
     * Values in hours, passed to isAvailableToDisplay.
     */
    public static final int INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS = 12;
    public static final int INTERSTITIAL_DISPLAY_EVERY_TWENTY_FOUR_HOURS = 24;
    /**
     * These names are stored on the device; changing one orphans the counts and times already
     * saved under it.
     */
    private static final String INTERSTITIAL_ACTIVITY_COUNT = "GARLEVEX_BIBLE_BOOK_OF_PSALMS_Interstitial_activity_count";
    private static final String INTERSTITIAL_DISPLAY_TIME = "GARLEVEX_BIBLE_BOOK_OF_PSALMS_Interstitial_display_time";
    private static final String INTERSTITIAL_INSTALLATION_TIME = "GARLEVEX_BIBLE_BOOK_OF_PSALMS_Interstitial" + "Interstitial_installation_time";

    /**
     * Two reloads after the first failure, so three load attempts in all before a network error
     * reaches the listener.
     */
    private static final int MAX_RETRIES = 2;
    private static final String UNIT_ID = "YOUR_AD_UNIT_ID";

    /**
     * Zero with the two-argument constructor; it suffixes the preference keys.
     */
    private int mDisplayOrder;
    /**
     * Counts consecutive network-error reloads; reset when an ad loads or the retries run out.
     */
    private int retries = 0;
    private InterstitialListener mListener;
    private PublisherInterstitialAd mInterstitial;
    private String mUnitId;
    private Context mContext;
    protected FirebaseAnalytics mFirebaseAnalytics;


    /**
     * If analytics setup throws, mFirebaseAnalytics stays null, and the later logEvent calls sit
     * inside try blocks, so ad handling carries on. An empty unitId falls back to UNIT_ID.
     */
    public Interstitial(Context context, String unitId) {
        mContext = context;
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (unitId.isEmpty()) {
            mUnitId = UNIT_ID;
        } else {
            mUnitId = unitId;
        }
    }

    public Interstitial(Context context, String unitId, int displayOrder) {
        mContext = context;
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (unitId.isEmpty()) {
            mUnitId = UNIT_ID;
        } else {
            mUnitId = unitId;
        }
        mDisplayOrder = displayOrder;
    }

    /**
     * A null listener is ignored, so once set a listener cannot be cleared through this method.
     */
    public void setListener(InterstitialListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * Each call builds a new ad object that replaces mInterstitial; onAdLoaded shows it as soon as
     * it arrives, so no separate show call is needed.
     */
    public void displayInterstitial() {
        mInterstitial = new PublisherInterstitialAd(mContext);
        mInterstitial.setAdUnitId(mUnitId);
        mInterstitial.setAdListener(new InterstitialAdListener());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        try {
            Utils.facebookAnalyticsTrackingView(mContext, "ad_loading");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInterstitial.loadAd(adRequest);
    }

    /*
     Interstitial available to display once every 24 hours
     */
    public boolean isAvailableToDisplay() {
        return isAvailableToDisplay(INTERSTITIAL_DISPLAY_EVERY_TWENTY_FOUR_HOURS);
    }

    /*
    Interstitial available to display once the given number of hours has passed
    */
    public boolean isAvailableToDisplay(int displayEvery) {
        // Returns true when no time is stored (0) or at least displayEvery hours have passed, and
        // then stores now, so a true answer counts as a display. With displayEvery 12, a display
        // 11 hours ago gives 39600/3600/12 = 0, so false; 13 hours ago gives 1, so true. A stored
        // time at or after now, as after the clock moved back, also gives false.
        boolean isAvailableToDisplay = true;
        Time currentTimeInSeconds = new Time();
        currentTimeInSeconds.setToNow();
        // Now.
        long nowInSeconds = currentTimeInSeconds.toMillis(false) / 1000;
        String displayTimeKey = INTERSTITIAL_DISPLAY_TIME + "_" + String.valueOf(mDisplayOrder);
        long lastDisplayTime = Preferences.getLong(mContext, displayTimeKey);
        if (lastDisplayTime != 0
                && (lastDisplayTime >= nowInSeconds
                || (nowInSeconds - lastDisplayTime) / 60 / 60 / displayEvery < 1)) {
            isAvailableToDisplay = false;
        }
        if (isAvailableToDisplay) {
            Preferences.saveLong(mContext, displayTimeKey, nowInSeconds);
        }
        return isAvailableToDisplay;
    }

    /**
     * The first call only stores the install time and returns false; that time is never rewritten.
     * Elapsed time is counted in whole twelve-hour periods and compared with displayEvery: 30
     * hours gives 108000/3600/12 = 2, so displayEvery 2 is enabled and 3 is not.
     */
    public boolean isInterstitialEnable(int displayEvery) {
        boolean isAvailableToDisplay = false;
        Time currentTimeInSeconds = new Time();
        currentTimeInSeconds.setToNow();
        // Now.
        long nowInSeconds = currentTimeInSeconds.toMillis(false) / 1000;
        String installTimeKey = INTERSTITIAL_INSTALLATION_TIME + "_" + String.valueOf(mDisplayOrder);
        long lastDisplayTime = Preferences.getLong(mContext, installTimeKey);
        if (lastDisplayTime == 0) {
            Preferences.saveLong(mContext, installTimeKey, nowInSeconds);
            isAvailableToDisplay = false;
        } else if (lastDisplayTime < nowInSeconds
                && (nowInSeconds - lastDisplayTime) / 60 / 60 / 12 >= displayEvery) {
            isAvailableToDisplay = true;
        }
        return isAvailableToDisplay;
    }

    /**
     * Reloads at most MAX_RETRIES times. After that the counter is reset and the listener receives
     * AdRequest.ERROR_CODE_NETWORK_ERROR.
     */
    private void retryAdLoading() {
        if (retries < MAX_RETRIES) {
            try {
                Utils.facebookAnalyticsTrackingView(mContext, "retry_ad_loading");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ads");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "retry_ad_loading");
                bundle.putString("text", "netework_error_retry");
                bundle.putLong(FirebaseAnalytics.Param.VALUE, 1);
                mFirebaseAnalytics.logEvent("retry_ad_loading", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Raised before the reload so the next failure sees the new count.
            retries++;
            displayInterstitial();
        } else {
            // Reset so a later displayInterstitial call gets its full set of retries.
            retries = 0;
            if (mListener != null) {
                mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        }
    }

    /**
     * Reads, increments and saves; a missing key reads as 0, so the first call returns 1.
     */
    public static int activityCount(Context context) {
        int count = Preferences.getInteger(context, INTERSTITIAL_ACTIVITY_COUNT);
        count++;
        Preferences.saveInteger(context, INTERSTITIAL_ACTIVITY_COUNT, count);
        return count;
    }

    public static void resetActivityCount(Context context) {
        // Writes 0, so the next activityCount call returns 1.
        Preferences.saveInteger(context, INTERSTITIAL_ACTIVITY_COUNT, 0);
    }

    /**
     * Bridges the ad SDK callbacks to analytics and to mListener; open, close and left-application
     * events go only to the listener.
     */
    private class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // The ad is shown before analytics and the listener run. A later load retries afresh.
            retries = 0;
            mInterstitial.show();
            try {
                Utils.facebookAnalyticsTrackingView(mContext, "ad_loaded");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ads");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ad_loaded");
                bundle.putString("text", "ad_loaded");
                bundle.putLong(FirebaseAnalytics.Param.VALUE, 1);
                mFirebaseAnalytics.logEvent("ad_loaded", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (mListener != null) {
                mListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            try {
                String errorReason = getErrorReason(errorCode);
                Utils.facebookAnalyticsTrackingView(mContext, "ad_failed_to_load");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ads");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ad_failed_to_load");
                bundle.putString("text", errorReason);
                bundle.putLong(FirebaseAnalytics.Param.VALUE, 1);
                mFirebaseAnalytics.logEvent("ad_failed_to_load", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only network errors are retried; other codes go straight to the listener.
            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                retryAdLoading();
            } else if (mListener != null) {
                mListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            if (mListener != null) {
                mListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            if (mListener != null) {
                mListener.onAdClosed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (mListener != null) {
                mListener.onAdLeftApplication();
            }
        }

        /**
         * Only feeds the analytics text; codes other than the four listed become Unknown error.
         */
        private String getErrorReason(int errorCode) {
            String errorReason = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorReason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorReason = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorReason = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    errorReason = "No fill";
                    break;
                default:
                    errorReason = "Unknown error";
                    break;
            }
            return errorReason;
        }
    }

    /**
     * onAdFailedToLoad also receives the network error code once the retries are exhausted.
     */
    public interface InterstitialListener {
        void onAdLoaded();

        void onAdOpened();

        void onAdClosed();

        void onAdLeftApplication();

        void onAdFailedToLoad(int errorCode);
    }
}
