// Stand-in for the Google Play services API that the SDK calls. It answers as a device without
// Play services does. Only the members the SDK calls.
package com.google.android.gms.common;

/** Thrown when a call needs Play services and they are not available. */
public class GooglePlayServicesNotAvailableException extends Exception {

    /** A ConnectionResult code saying why. */
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available (error code " + errorCode + ")");
        this.errorCode = errorCode;
    }
}
