// Stand-in for Google Play services' Result (obfuscated com.google.android.gms.common.api.l, the
// name com/google/firebase/a/e.java uses): the outcome handed to a result callback (m).
package com.google.android.gms.common.api;

public interface l {
}
