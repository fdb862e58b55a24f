/*
 * Holds the settings and runtime status of one ad slot. Plain string and number fields come
 * through setters, while three enum fields track format, network and load state. getAdFormat and
 * getAdNet recompute their enums from the ad_format and ad_network strings on each call, so those
 * strings win over the matching enum setters. setEvent is the one place that moves the state and
 * the cached ad object together, and toEvent joins name, network and state into one event string.
 */
package core.ads.objects;

import core.ads.enums.AdFormat;
import core.ads.enums.AdState;

import java.io.Serializable;

/**
 * MyAd - ad model containing all parameter of a ad content.
 */
public class MyAd implements Serializable {
    /**
     * Raw network string, also reachable through getAd_network; getAdNet matches it against the
     * strings of the AdNet constants.
     */
    public String ad_network;
    String ad_name;


    /**
     * Only the name is taken here; ad_network stays null until set, which getAdNet and toEvent
     * react to.
     */
    public MyAd(String ad_name) {
        this.ad_name = ad_name;

    }

    String ad_id;

    String app_id;
    String app_version_code;
    String app_version_name;

    String ad_format;

    String ad_note;
    int ad_ctr;
    int ad_max_load = 20;//tong so ad duoc load mac dinh la 20
    int ad_index;
    boolean ad_enable;

    String ad_tag;


    /**
     * Loaded ad object; setEvent fills it on Loaded and clears it on Done, Dismiss or Show.
     */
    Object ad_cache;

    boolean isNextAd;
    AdFormat adFormat = AdFormat.Null;
    /**
     * Starts as Error, so an ad that never received an event reports Error from getAdState and
     * toEvent.
     */
    AdState adState = AdState.Error;
    core.ads.enums.AdNet adNet = core.ads.enums.AdNet.Null;

    @Override
    public String toString() {
        // Reads the fields directly, so adFormat and adNet print as last stored rather than
        // recomputed from the strings.
        return "MyAd{" +
                "ad_network='" + ad_network + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_version_code='" + app_version_code + '\'' +
                ", app_version_name='" + app_version_name + '\'' +
                ", ad_name='" + ad_name + '\'' +
                ", ad_format='" + ad_format + '\'' +
                ", ad_note='" + ad_note + '\'' +
                ", ad_ctr=" + ad_ctr +
                ", ad_max_load=" + ad_max_load +
                ", ad_index=" + ad_index +
                ", ad_enable=" + ad_enable +
                ", ad_tag='" + ad_tag + '\'' +
                ", ad_cache=" + ad_cache +
                ", isNextAd=" + isNextAd +
                ", adFormat=" + adFormat +
                ", adState=" + adState +
                ", adNet=" + adNet +
                '}';
    }

    //getter/setter -----------------------------------------------------------------------------

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_format() {
        return ad_format;
    }

    public void setAd_format(String ad_format) {
        this.ad_format = ad_format;
    }

    public String getAd_note() {
        return ad_note;
    }

    public void setAd_note(String ad_note) {
        this.ad_note = ad_note;
    }

    public int getAd_ctr() {
        return ad_ctr;
    }

    public void setAd_ctr(int ad_ctr) {
        this.ad_ctr = ad_ctr;
    }

    public int getAd_max_load() {
        return ad_max_load;
    }

    public void setAd_max_load(int ad_max_load) {
        this.ad_max_load = ad_max_load;
    }

    public int getAd_index() {
        return ad_index;
    }

    public void setAd_index(int ad_index) {
        this.ad_index = ad_index;
    }

    public boolean isAd_enable() {
        return ad_enable;
    }

    public void setAd_enable(boolean ad_enable) {
        this.ad_enable = ad_enable;
    }

    public String getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(String ad_tag) {
        this.ad_tag = ad_tag;
    }

    public Object getAd_cache() {
        return ad_cache;
    }

    public void setAd_cache(Object ad_cache) {
        this.ad_cache = ad_cache;
    }

    public String getAd_network() {
        return ad_network;
    }

    public void setAd_network(String ad_network) {
        this.ad_network = ad_network;
    }

    //ad manager setter
    public boolean isNextAd() {
        return isNextAd;
    }

    public void setNextAd(boolean nextAd) {
        isNextAd = nextAd;
    }

    public boolean isLast() {
        return !isNextAd;
    }

    /**
     * Joins name, network and state with underscores: name home, a network string equal to
     * AdNet.Admob's string and state Loaded give home, then Admob's string, then Loaded's string.
     * A null ad_network makes getAdNet throw, and the catch then returns ad_null.
     */
    public String toEvent() {
        try {
            return ad_name + "_" + getAdNet() + "_" + getAdState();
        }catch (Exception e){

        }
        return  "ad_null";
   }

    /**
     * State and next-ad flag are stored first, then the state decides the cache; any other state
     * leaves the cache as it is.
     */
    public void setEvent(Object adCache, AdState adState, boolean isNextAd) {
        setAdState(adState);
        setNextAd(isNextAd);
        switch (adState) {
            case Loaded:
                // An existing cache is never overwritten and a null one is not stored, so a second
                // Loaded event keeps the first ad object.
                if (ad_cache == null) {
                    if (adCache != null) {
                        ad_cache = adCache;
                    }
                }
                break;
            case Done:
            case Dismiss:
            // Dropping the object after show, dismiss or done lets the next Loaded event store a
            // fresh one.
            case Show:
                //xoa cache
                ad_cache = null;
                break;
            default:
                break;
        }

    }

    //adFormat ---------------------------------------------------------------
    public AdFormat getAdFormat() {
        // Maps ad_format to the AdFormat constant whose string equals it; no match, or a null
        // ad_format throwing inside the try, gives Null. The result overwrites whatever
        // setAdFormat stored.
        try {
            if (ad_format.equals(AdFormat.Banner.toString())) {
                this.adFormat = AdFormat.Banner;
            }else if (ad_format.equals(AdFormat.Native.toString())) {
                this.adFormat = AdFormat.Native;
            }else if (ad_format.equals(AdFormat.Interstitial.toString())) {
                this.adFormat = AdFormat.Interstitial;
            }else if (ad_format.equals(AdFormat.Reward.toString())) {
                this.adFormat = AdFormat.Reward;
            }else{
                this.adFormat = AdFormat.Null;
            }
        }catch (Exception e){
            this.adFormat = AdFormat.Null;
        }
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    //adState ----------------------------------------------------------------------
    public AdState getAdState() {
        return adState;
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    public core.ads.enums.AdNet getAdNet() {
        // Same mapping, with only Admob and Cross recognized, but without a try: a null ad_network
        // throws out of this method.
        if (ad_network.equals(core.ads.enums.AdNet.Admob.toString())) {
            this.adNet = core.ads.enums.AdNet.Admob;
        } else if (ad_network.equals(core.ads.enums.AdNet.Cross.toString())) {
            this.adNet = core.ads.enums.AdNet.Cross;
        } else {
            this.adNet = core.ads.enums.AdNet.Null;
        }
        return adNet;
    }

    public void setAdNet(core.ads.enums.AdNet adNet) {
        this.adNet = adNet;
    }
}
