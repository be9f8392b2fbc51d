// Stand-in for Google Play services' ResultCallback (obfuscated com.google.android.gms.common.api.m,
// the name com/google/firebase/a/e.java implements): receives a result (l).
package com.google.android.gms.common.api;

public interface m {
    void a(l result);
}
