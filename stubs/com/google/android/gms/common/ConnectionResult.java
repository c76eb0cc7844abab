// Stand-in for Google Play services common (com.google.android.gms.common.ConnectionResult): the outcome of a
// connection to Play services; here always a success.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
