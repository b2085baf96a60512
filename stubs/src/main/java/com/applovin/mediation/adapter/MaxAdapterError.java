// Stand-in for the AppLovin MAX SDK API that the Solrivia adapter calls; MAX is the host that loads the
// adapter. Only the members the adapter calls, plus what an example playing MAX's part needs.
package com.applovin.mediation.adapter;

/** An error an adapter reports to MAX. The codes are this stand-in's own numbering. */
public class MaxAdapterError {

    public static final MaxAdapterError NO_FILL = new MaxAdapterError(1, "No fill");
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError(2, "Not initialized");
    public static final MaxAdapterError AD_DISPLAY_FAILED = new MaxAdapterError(3, "Ad display failed");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(4, "Ad not ready");
    public static final MaxAdapterError UNSPECIFIED = new MaxAdapterError(5, "Unspecified error");

    private final int code;
    private final String message;

    public MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxAdapterError{code=" + code + ", message=" + message + "}";
    }
}
