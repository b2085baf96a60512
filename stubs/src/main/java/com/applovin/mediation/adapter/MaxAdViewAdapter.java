// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/** An adapter for banner-style (ad view) formats. */
public interface MaxAdViewAdapter extends MaxAdapter {

    void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener listener);
}
