// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation;

/** The reward an adapter reports for a rewarded ad. */
public interface MaxReward {

    int getAmount();

    String getLabel();
}
