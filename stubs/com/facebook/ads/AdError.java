// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): no ad ever loads.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * Holds no error code, unlike the SDK's AdError.
     */
    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
