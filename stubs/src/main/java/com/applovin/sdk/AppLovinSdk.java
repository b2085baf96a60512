// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.sdk;

import android.content.Context;

/** The MAX SDK instance handed to each adapter's constructor. */
public class AppLovinSdk {

    private final Context context;

    public AppLovinSdk(Context context) {
        this.context = context;
    }
}
