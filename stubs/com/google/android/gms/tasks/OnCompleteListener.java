// Stand-in for Google Play services' OnCompleteListener (the first commit also names it
// com.google.android.gms.b.b): told when a Task completes, successfully or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
