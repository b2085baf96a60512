// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter.listeners;

import android.os.Bundle;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

/** MAX's callbacks for a native ad load. */
public interface MaxNativeAdAdapterListener {

    void onNativeAdLoaded(MaxNativeAd nativeAd, Bundle extraInfo);

    void onNativeAdLoadFailed(MaxAdapterError error);

    void onNativeAdDisplayed(Bundle extraInfo);

    void onNativeAdClicked();
}
