// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api.ApiException): the
// exception a failed Task holds, carrying a Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }

    /** The status code (getStatusCode). */
    public int a() {
        return status.getStatusCode();
    }
}
