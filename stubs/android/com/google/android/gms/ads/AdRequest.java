// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), not served by any registry
// here: an empty request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
