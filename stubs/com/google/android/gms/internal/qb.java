// Stand-in for the remote-config fetch result (obfuscated com.google.android.gms.internal.qb, the
// type com/google/firebase/a/e.java casts its result to): the key/value pairs a fetch returned.
package com.google.android.gms.internal;

import com.google.android.gms.common.api.l;

import java.util.Map;

public class qb implements l {
    private final Map<String, String> values;

    public qb(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
