// Stand-in for Google Play services' task completion source, under the obfuscated name
// com.google.android.gms.b.g that com/google/firebase/a/e.java uses: it makes a Task and sets its
// result (or exception) once. The other stand-ins complete their tasks through it too.
package com.google.android.gms.b;

import com.google.android.gms.tasks.Task;

public class g<TResult> {
    private final Source<TResult> task = new Source<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.set(result, null);
    }

    public void setException(Exception e) {
        task.set(null, e);
    }

    private static final class Source<R> extends Task<R> {
        void set(R result, Exception e) {
            complete(result, e);
        }
    }
}
