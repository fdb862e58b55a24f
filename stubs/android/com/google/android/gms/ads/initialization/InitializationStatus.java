// Stand-in for the ads SDK's InitializationStatus (com.google.android.gms.ads.initialization), not
// served by any registry here: an empty marker handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
