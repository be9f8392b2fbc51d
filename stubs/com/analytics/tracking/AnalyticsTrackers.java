// Stand-in for the analytics library (com.analytics.tracking.AnalyticsTrackers; the first commit also
// calls it com.a.a.a_2, com.app.analytics.AnalyticsTracker, com.analytics.events.EventTracker,
// com.analytics.tracker.EventLogger and com.analytics.logging.EventLog). No server: every event is
// recorded with android.util.Log under the tag "Analytics". setLogEnabled switches the library's own
// diagnostic messages (session start and end), not the events.
package com.analytics.tracking;

import android.content.Context;
import android.util.Log;

public final class AnalyticsTrackers {
    private static final String TAG = "Analytics";
    private static boolean logEnabled = true;

    private AnalyticsTrackers() {
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.d(TAG, "session started for " + context.getPackageName());
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void onEndSession(Context context) {
        if (logEnabled) {
            Log.d(TAG, "session ended for " + context.getPackageName());
        }
    }
}
