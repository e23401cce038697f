// Stand-in for Google Mobile Ads' AdRequest: carries nothing, as the game asks for no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
