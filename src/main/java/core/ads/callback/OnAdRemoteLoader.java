package core.ads.callback;

/**
 * Hears the end of the remote ad list load.
 */
public interface OnAdRemoteLoader {
    void onAdxLoaded();

    void onAdxLoadFailed();
}
