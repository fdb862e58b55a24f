// Stand-in for the ads SDK's OnInitializationCompleteListener
// (com.google.android.gms.ads.initialization), not served by any registry here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
