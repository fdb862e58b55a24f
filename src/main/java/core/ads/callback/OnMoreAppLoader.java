package core.ads.callback;

import core.ads.objects.MoreApp;

import java.util.ArrayList;

/**
 * Hears the end of the more-apps list load.
 */
public interface OnMoreAppLoader {
    void onAdxLoaded(ArrayList<MoreApp> moreApps);

    void onAdxLoadFailed();
}
