/*
 * Checks that Utils' tracking calls write "event" or "view" lines under the FacebookAnalytics log
 * tag, in call order. The int overloads look up the string resource first, so the logged text is
 * the resolved string, not the id.
 */
package com.garlevex.util;

import android.content.Context;

import com.garlevex.biblebookpsalms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void trackingLogsThroughFacebookAnalyticsAndIntOverloadsResolveStrings() {
		Context context = RuntimeEnvironment.getApplication();
		// R.string.app_name resolves to "Book of Psalms", so the log holds that text rather than a
		// number.
		Utils.facebookAnalyticsTracking(context, R.string.app_name);
		Utils.facebookAnalyticsTrackingEvent(context, "HomeRandomButton");
		Utils.facebookAnalyticsTrackingView(context, R.string.sdcard_folder_name);
		Utils.facebookAnalyticsTrackingView(context, "/HomeScreen");
		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookAnalytics")) {
			logged.add(item.msg);
		}
		assertEquals(Arrays.asList("event Book of Psalms", "event HomeRandomButton", "view BibleBookPsalms", "view /HomeScreen"), logged);
	}
}
