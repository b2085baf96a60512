// Stand-in for the Google Play services API that the SDK calls. It answers as a device without
// Play services does. Only the members the SDK calls.
package com.google.android.gms.common;

/** Play services status codes. */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
