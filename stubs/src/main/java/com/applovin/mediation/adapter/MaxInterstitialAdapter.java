// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/** An adapter for interstitial ads. */
public interface MaxInterstitialAdapter extends MaxAdapter {

    void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);

    void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);
}
