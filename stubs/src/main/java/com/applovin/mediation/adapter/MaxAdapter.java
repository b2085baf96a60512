// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

/** What every mediation adapter offers MAX. */
public interface MaxAdapter {

    String getAdapterVersion();

    String getSdkVersion();

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener);

    void onDestroy();

    enum InitializationStatus {
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE,
        INITIALIZING,
        NOT_INITIALIZED,
        DOES_NOT_APPLY
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }
}
