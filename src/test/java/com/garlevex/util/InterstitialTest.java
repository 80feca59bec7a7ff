package com.garlevex.util;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests Interstitial's retry on failed ad loads, its time gates and its activity counter. Failures
 * come from PublisherInterstitialAd, whose loadAd posts onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR,
 * which is 2) to the main looper. Robolectric's paused clock advances only when the looper is
 * idled, so hoursPass moves time forward exactly.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void hoursPass(int hours) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(hours));
	}

	@Test
	public void aNetworkErrorIsRetriedTwiceThenTheListenerGetsCodeTwo() {
		final List<Integer> failures = new ArrayList<Integer>();
		// Empty ad unit id; the loading path runs all the same.
		Interstitial interstitial = new Interstitial(context, "");
		interstitial.setListener(new Interstitial.InterstitialListener() {
			public void onAdLoaded() {
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
			}

			public void onAdLeftApplication() {
			}

			public void onAdFailedToLoad(int errorCode) {
				failures.add(errorCode);
			}
		});
		interstitial.displayInterstitial();
		// Runs the posted failure callbacks, including the retries those callbacks queue, until
		// the looper is empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(2), failures);
		int loads = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookAnalytics")) {
			loads += item.msg.equals("view ad_loading") ? 1 : 0;
		}
		// Three ad_loading views mean one first load plus two retries, and the listener hears only
		// the last failure.
		assertEquals(3, loads);
	}

	@Test
	public void gatesCountHoursPerDisplayOrderFromTheFirstCall() {
		hoursPass(24); // Robolectric's clock starts at the epoch, which the gates read as never recorded
		Interstitial main = new Interstitial(context, "unit", Interstitial.INTERSTITIAL_MAIN_AD);
		Interstitial secondary = new Interstitial(context, "unit", Interstitial.INTERSTITIAL_SECONDARY_AD);
		// The first check passes and records the time, so an immediate second check fails.
		assertTrue(main.isAvailableToDisplay(Interstitial.INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS));
		assertFalse(main.isAvailableToDisplay(Interstitial.INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS));
		// The secondary ad keeps its own record, so main's check doesn't block it.
		assertTrue(secondary.isAvailableToDisplay());
		// The gate with argument 2 is false at the first call and still false 12 hours later. It
		// turns true 24 hours after the first call.
		assertFalse(main.isInterstitialEnable(2));
		hoursPass(11);
		// At 11 hours after the recorded call the 12-hour gate is still shut, and at 12 it opens.
		assertFalse(main.isAvailableToDisplay(Interstitial.INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS));
		hoursPass(1);
		assertTrue(main.isAvailableToDisplay(Interstitial.INTERSTITIAL_DISPLAY_EVERY_TWELVE_HOURS));
		assertFalse(main.isInterstitialEnable(2));
		hoursPass(12);
		assertTrue(main.isInterstitialEnable(2));
	}

	@Test
	public void activityCountGrowsUntilReset() {
		// Each call raises the stored count and returns it, starting from 1. resetActivityCount
		// sets it back so the next call returns 1 again.
		assertEquals(1, Interstitial.activityCount(context));
		assertEquals(2, Interstitial.activityCount(context));
		Interstitial.resetActivityCount(context);
		assertEquals(1, Interstitial.activityCount(context));
	}
}
