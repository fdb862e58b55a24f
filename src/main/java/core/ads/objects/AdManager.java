/*
 * Loads a list of remote ad entries into myAdRemotes, picks the enabled entries for a screen and
 * this app, and hands the first one to the Admob adapter for caching or showing. The loading entry
 * points go through loadAdToCache, which calls initAdsFromDocument. That method fills the list on
 * a background thread: it fetches it over the network on the first call in the process and reads a
 * file copy afterwards, then calls back with success or failure. Results reach callers only as
 * state events on OnAdStateEvent listeners. The selection helpers read myAdRemotes, so before a
 * load succeeds they find nothing and return an empty list, null or a default.
 */
package core.ads.objects;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.analytics.AnalyticManager;
import core.app.AdApplication;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MyFile;
import core.utils.MySecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AdManager {
    AdApplication adApplication;
    /**
     * Static, so it is shared by every AdManager in the process: only the first
     * initAdsFromDocument task to reach the fetch step downloads the list, and every later one
     * reads the file copy.
     */
    private static boolean isFirst = true;

    private AdmobAd mAdmobAd;
    /**
     * Timeout timer that processAdToCache cancels when an ad reports Loaded; it is null-checked
     * there because it may be unset.
     */
    CountDownTimer countDownTimerOutTime = null;
    /**
     * Null until initAdsFromDocument succeeds; once it is set, later loads reuse it without
     * touching the network or the file.
     */
    private ArrayList<MyAd> myAdRemotes;
    private String app;

    public AdManager(AdApplication adApplication) {
        this.adApplication = adApplication;
        this.mAdmobAd = new AdmobAd(adApplication, this);
    }

    public AdmobAd getmAdmobAd() {
        return mAdmobAd;
    }


    /**
     * Returns the largest ad_max_load among the screen's entries. Offline it returns 1. If the
     * list is empty or not loaded yet, Collections.max throws NoSuchElementException and 20 is
     * returned.
     */
    public double getTimeLoader(String screen) {
        if (!MyConnection.isOnline(adApplication)) {
            return 1;
        }
        double max;
        try {
            // With loads 5 and 12 it returns 12.
            max = Collections.max(getAdxsFromScreen(screen, adApplication), new Comparator<MyAd>() {
                public int compare(MyAd ad1, MyAd ad2) {
                    if (ad1.getAd_max_load() > ad2.getAd_max_load()) {
                        return 1;
                    }
                    if (ad1.getAd_max_load() == ad2.getAd_max_load()) {
                        return 0;
                    }
                    return -1;
                }
            }).getAd_max_load();
        } catch (Exception e) {
            return 20;
        }
        return max;
    }

    public void processAdToCache(String screenName, final OnAdStateEvent onAdStateEvent) {
        // Wraps the caller's listener so that a Loaded event first cancels the timeout timer;
        // every event is then forwarded unchanged.
        final OnAdStateEvent onEventAdState = new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd ad) {
                switch (ad.getAdState()) {
                    case Loaded:
                        if (countDownTimerOutTime != null) {
                            countDownTimerOutTime.cancel();
                        }
                        break;
                }
                onAdStateEvent.onEventAdState(ad);
            }
        };

        // Placeholder entry for the screen, used for the events sent when no real entry is
        // dispatched.
        MyAd ad = new MyAd(screenName);
        ArrayList<MyAd> myAdRemotes = getAdxsFromScreen(screenName, adApplication);
        Debug.elog("add", screenName, "size", myAdRemotes.size());
        // The metadata value under com.module.REMOVE_AD names a cached boolean. When it is true,
        // Loaded and then Show are reported on the placeholder and nothing is loaded.
        if (MyCache.getBooleanValueByName(adApplication, MyCache.getStringMetadata(adApplication, "com.module.REMOVE_AD"), false)) {
            ad.setEvent(null, AdState.Loaded, ad.isNextAd());
            onEventAdState.onEventAdState(ad);

            ad.setEvent(null, AdState.Show, ad.isNextAd());
            onEventAdState.onEventAdState(ad);
            return;
        }

        // No enabled entry for this screen and app, which also covers a list that is not loaded,
        // gives a single Error event.
        if (myAdRemotes.size() == 0) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onEventAdState.onEventAdState(ad);
            return;
        }
        // Only the first entry is tried, which is the one with the lowest ad_index after sorting.
        // It reports Init before caching starts; an entry whose net is not Admob gets Init and no
        // further event from here.
        ad = myAdRemotes.get(0);
        ad.setEvent(null, AdState.Init, ad.isNextAd());
        onEventAdState.onEventAdState(ad);
        switch (ad.getAdNet()) {
            case Admob:
                mAdmobAd.cacheAd(screenName, ad, onEventAdState);
                break;
        }
    }

    /**
     * Preloads each screen with a listener that ignores every event. getAdCaceheFromScreen later
     * returns an entry only if its ad_cache was set.
     */
    public void loadAdsToCache(String... adxScreens) {
        final OnAdStateEvent onAdStateEvent = new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd ad) {

            }
        };
        for (String adxScreen : adxScreens) {
            loadAdToCache(adxScreen, onAdStateEvent);
        }
    }

    public void showAdCachedToView(MyAd myAdToShow, ViewGroup viewContainer, OnAdStateEvent onAdStateEvent) {
        // Without a cached ad the listener gets Error and nothing is shown. Only Admob entries are
        // dispatched, so other nets get no event here.
        if (myAdToShow.getAd_cache() == null) {
            myAdToShow.setEvent(null, AdState.Error, myAdToShow.isNextAd());
            onAdStateEvent.onEventAdState(myAdToShow);
            return;
        }
        switch (myAdToShow.getAdNet()) {
            case Admob:
                getmAdmobAd().showAdCachedToView(myAdToShow, viewContainer, onAdStateEvent);
                break;
        }
    }

    /**
     * The caller sees every event first. Init, sent just before caching, shows the zone in the
     * container. Loaded shows the cached ad and passes this same listener, so the show events also
     * reach the caller.
     */
    public void loadAndShowAdToView(final String adxScreen, final ViewGroup viewContainer, final AdZone adZone, final OnAdStateEvent onAdStateEvent) {
        loadAdToCache(adxScreen, new OnAdStateEvent() {
            @Override
            public void onEventAdState(MyAd ad) {
                onAdStateEvent.onEventAdState(ad);
                switch (ad.getAdState()) {
                    case Loaded:
                        showAdCachedToView(ad, viewContainer, this);
                        break;
                    case Init:
                        adZone.showAdZone(ad, viewContainer);
                        break;
                }
            }
        });
    }

    /**
     * Makes sure the remote list is loaded, then caches for the screen. On a load failure a fresh
     * entry for the screen reports Error, which is skipped when the listener is null.
     */
    public void loadAdToCache(final String adxScreen, final OnAdStateEvent onAdStateEvent) {
        checkAdxLoader(new OnAdRemoteLoader() {
            @Override
            public void onAdxLoaded() {
                processAdToCache(adxScreen, onAdStateEvent);
            }

            @Override
            public void onAdxLoadFailed() {
                MyAd ad = new MyAd(adxScreen);
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                if (onAdStateEvent != null) {
                    onAdStateEvent.onEventAdState(ad);
                }

            }
        });
    }

    public void initAdsFromDocument(final OnAdRemoteLoader onAdRemoteLoader) {
        // An already loaded list answers at once on the caller's thread, with no network or file
        // access.
        if (myAdRemotes != null) {
            onAdRemoteLoader.onAdxLoaded();
            return;
        }
        app = adApplication.getPackageName();
        // Local copy of the list, stored at <filesDir>/tmp/<package name>.
        final File file = new File(adApplication.getFilesDir() + "/tmp/" + app);

        new AsyncTask<Void, Void, ArrayList<MyAd>>() {
            @Override
            protected ArrayList<MyAd> doInBackground(Void... voids) {
                // Offline gives null, which onPostExecute reports as a load failure even if a file
                // copy exists.
                if (!MyConnection.isOnline(adApplication)) {
                    return null;
                }
                ArrayList<MyAd> cachedAdRemotes = null;
                // A file copy that cannot be read or parsed is deleted and treated as absent.
                try {
                    if (file.exists()) {
                        cachedAdRemotes = new Gson().fromJson(MyFile.getStringFromFile(file), new TypeToken<ArrayList<MyAd>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    file.delete();
                }
                ArrayList<MyAd> myAdRemotes = null;
                try {

                    // only the first call fetches the remote list, later calls reuse the file cache
                    if (isFirst) {
                        isFirst = false;
                        // The metadata value under AnalyticManager.META_AD is decrypted into the
                        // URL that Jsoup fetches. The list is the JSON text of the element with id
                        // contents.
                        String link = MySecurity.decrypt(MyCache.getStringMetadata(adApplication, AnalyticManager.META_AD), adApplication);
                        Document document = Jsoup.connect(link).get();
                        String content = document.getElementById("contents").text();
                        ArrayList<MyAd> fetchedAdRemotes = new Gson().fromJson(content, new TypeToken<ArrayList<MyAd>>() {
                        }.getType());
                        // The list is accepted only if it is non-empty and its first entry's app
                        // id equals this package; it then replaces the file copy. Otherwise
                        // myAdRemotes stays null.
                        if (fetchedAdRemotes.size() > 0 && fetchedAdRemotes.get(0).getApp_id().equals(app)) {
                            MyFile.writeToFile(new Gson().toJson(fetchedAdRemotes), file);
                            myAdRemotes = fetchedAdRemotes;
                        }
                    } else {
                        myAdRemotes = cachedAdRemotes;
                    }
                } catch (Exception e) {
                    // A failed fetch or parse deletes the file but still returns the copy read
                    // before it, so a stored list can be used once more.
                    e.printStackTrace(System.out);
                    Debug.elog("initAdsFromDocument", e.getMessage(), e.toString(), e.getStackTrace());
                    file.delete();
                    return cachedAdRemotes;
                }
                try {
                    // Each entry's net and format getters run inside this try, so any exception
                    // from them is caught. If the fetched list was rejected, myAdRemotes is null
                    // and the loop throws; the file is then deleted and null is returned, which
                    // reports failure. The same happens on later calls when there is no file copy.
                    for (MyAd myAd : myAdRemotes) {
                        myAd.getAdNet();
                        myAd.getAdFormat();
                        Debug.elog(myAd.toString());
                    }
                    return myAdRemotes;
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                    Debug.elog("initAdsFromDocument", e.getMessage(), e.toString(), e.getStackTrace());
                    file.delete();
                    return myAdRemotes;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<MyAd> myAdRemotes) {
                // Runs on the main thread. A non-null list, even an empty one, is stored and
                // counts as success.
                if (myAdRemotes != null) {
                    AdManager.this.myAdRemotes = myAdRemotes;
                    onAdRemoteLoader.onAdxLoaded();
                } else {
                    onAdRemoteLoader.onAdxLoadFailed();
                }
            }
        }.execute();
    }

    public ArrayList<MyAd> getMyAdRemotes() {
        return myAdRemotes;
    }

    /**
     * Returns the first entry for the screen that holds a cached ad. It returns null when there is
     * none or when the list is not loaded, because the exception from the null list is swallowed.
     */
    public MyAd getAdCaceheFromScreen(String screenName) {
        try {
            if (getMyAdRemotes().size() > 0) {
                for (MyAd ad : getMyAdRemotes()) {
                    if (ad.getAd_name().equals(screenName) && ad.getAd_cache() != null) {
                        return ad;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Filters by screen name, enabled flag and this app's package, sorts by ad_index and renumbers
     * the indexes from zero. Example: indexes 3, 7, 5 sort to 3, 5, 7 and become 0, 1, 2. The
     * renumbering changes the same entries held in myAdRemotes. If the list is not loaded, the
     * exception is logged and an empty list is returned.
     */
    public ArrayList<MyAd> getAdxsFromScreen(String screenName, Context context) {
        ArrayList<MyAd> myAdRemotesTemp = new ArrayList<>();
        try {
            for (MyAd myAdRemote : getMyAdRemotes()) {
                if (myAdRemote.getAd_name().equals(screenName) && myAdRemote.isAd_enable() && myAdRemote.getApp_id().equals(context.getPackageName())) {
                    myAdRemotesTemp.add(myAdRemote);
                }
            }

            Collections.sort(myAdRemotesTemp, new Comparator<MyAd>() {
                @Override
                public int compare(MyAd ad1, MyAd ad2) {
                    if (ad1.getAd_index() > ad2.getAd_index()) {
                        return 1;
                    }
                    if (ad1.getAd_index() < ad2.getAd_index()) {
                        return -1;
                    }
                    return 0;
                }
            });

            for (MyAd ad : myAdRemotesTemp) {
                ad.setAd_index(myAdRemotesTemp.indexOf(ad));
            }
        } catch (Exception e) {
            Debug.elog("getAdxsFromScreen", e.getMessage());
        }
        return myAdRemotesTemp;
    }

    public void checkAdxLoader(OnAdRemoteLoader onAdRemoteLoader) {
        initAdsFromDocument(onAdRemoteLoader);
    }

}
