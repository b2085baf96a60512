// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

/** The base class of mediation adapters; keeps the SDK instance MAX created the adapter with. */
public abstract class MediationAdapterBase implements MaxAdapter {

    private final AppLovinSdk sdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public AppLovinSdk getWrappingSdk() {
        return sdk;
    }
}
