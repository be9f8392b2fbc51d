// Stand-in for Google Play services' OnFailureListener (the first commit also names it
// com.google.android.gms.b.c): told the exception when a Task fails.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
