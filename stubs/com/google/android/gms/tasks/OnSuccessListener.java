// Stand-in for Google Play services' OnSuccessListener (the first commit also names it
// com.google.android.gms.b.d): told the result when a Task succeeds.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
