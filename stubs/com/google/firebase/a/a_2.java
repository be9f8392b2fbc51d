// Stand-in for Firebase Remote Config (obfuscated com.google.firebase.a.a_2, the name HomeActivity
// and com/google/firebase/a/e.java use). Defaults come from an XML resource
// (<entry><key>..</key><value>..</value></entry>); there is no server, so a fetch returns the
// defaults. The fetch result is delivered through e, which hands it back to a(g, qb).
package com.google.firebase.a;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.b.g;
import com.google.android.gms.internal.qb;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static final String TAG = "RemoteConfig";
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static a_2 instance;

    private Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private a_2() {
    }

    /** The one instance (getInstance); the context is where the defaults XML is read from. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** setDefaults(xmlResId): replaces the defaults with the entries of the XML resource. */
    public synchronized void a(int xmlResId) {
        defaults.clear();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "cannot read defaults: " + e);
        } finally {
            parser.close();
        }
    }

    /** fetch(cacheExpirationSeconds): no server, so the fetched values are the defaults. */
    public Task<Void> a(long cacheExpirationSeconds) {
        g<Void> key = new g<>();
        Map<String, String> values;
        synchronized (this) {
            values = new HashMap<>(defaults);
        }
        new e(this, key).a(new qb(values));
        return key.getTask();
    }

    /** Called back by e with the fetch result: keeps the values and completes the fetch task. */
    void a(g<?> key, qb result) {
        synchronized (this) {
            fetched = result.getValues();
        }
        key.setResult(null);
    }

    /** activate(): the last fetched values become the active ones; false when none were fetched. */
    public synchronized boolean b() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    /** getLong(key): 0 when the key has no value or the value is not a number. */
    public long a(String key) {
        String v = value(key);
        if (v == null) {
            return 0L;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** getString(key): "" when the key has no value. */
    public String b(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    /** getBoolean(key): false when the key has no value. */
    public boolean c(String key) {
        String v = value(key);
        return v != null && TRUE_VALUES.contains(v.trim().toLowerCase());
    }

    private synchronized String value(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.get(key);
    }
}
