// Stand-in for the Google Play services API that the SDK calls. It answers as a device without
// Play services does. Only the members the SDK calls.
package com.google.android.gms.common;

import android.content.Context;

/** Reports whether Play services are available: here never. */
public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Always ConnectionResult.SERVICE_MISSING. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
