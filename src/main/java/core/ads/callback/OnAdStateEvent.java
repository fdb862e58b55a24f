package core.ads.callback;

import core.ads.objects.MyAd;

/**
 * Hears each state change of an ad; the new state is read from the ad itself.
 */
public interface OnAdStateEvent {
    void onEventAdState(MyAd ad);
}
