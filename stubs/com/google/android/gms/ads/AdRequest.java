/*
 * Stand-in for the ads SDK's AdRequest. An ad service is not rebuilt here: requests go nowhere.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
