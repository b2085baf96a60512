// Stand-in for the Google Play services API that the SDK calls. It answers as a device without
// Play services does. Only the members the SDK calls.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;

/** Reads the device's advertising id: here there is none, so every call throws. */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /** Always throws GooglePlayServicesNotAvailableException with SERVICE_MISSING. */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }

    /** An advertising id and the user's limit-ad-tracking choice. */
    public static final class Info {

        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
