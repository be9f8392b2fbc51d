// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task; the first commit also
// names it com.google.android.gms.b.f): the outcome of an asynchronous call, completed once with a
// result or an exception. Listeners run on the main thread, as with the real library.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    protected Task() {
    }

    public boolean isSuccessful() {
        synchronized (waiting) {
            return complete && exception == null;
        }
    }

    /** isSuccessful() under the name some callers use. */
    public boolean b() {
        return isSuccessful();
    }

    /** The result (getResult). */
    public TResult c() {
        synchronized (waiting) {
            return result;
        }
    }

    /** The exception the task failed with, or null (getException). */
    public Exception d() {
        synchronized (waiting) {
            return exception;
        }
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(c());
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            public void run() {
                if (!isSuccessful()) {
                    listener.onFailure(d());
                }
            }
        });
        return this;
    }

    /** Completes the task once; later calls are ignored. Used by the completion source. */
    protected final void complete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (waiting) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            post(r);
        }
    }

    private void whenComplete(Runnable r) {
        synchronized (waiting) {
            if (!complete) {
                waiting.add(r);
                return;
            }
        }
        post(r);
    }

    private static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
