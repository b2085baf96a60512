// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter.parameters;

/** The parameters MAX passes to an adapter's load and show calls. */
public interface MaxAdapterResponseParameters extends MaxAdapterParameters {
}
