// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter.parameters;

/** What MAX passes to an adapter call. The privacy flags are null when not set. */
public interface MaxAdapterParameters {

    String getThirdPartyAdPlacementId();

    Boolean isDoNotSell();

    Boolean hasUserConsent();

    Boolean isAgeRestrictedUser();
}
