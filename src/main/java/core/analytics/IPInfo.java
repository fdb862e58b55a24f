/*
 * Exposes the lookup answer's fields through read-only getters, plus one writable field, obj,
 * which goes out with the rest when toJSON turns the object back into JSON.
 */
package core.analytics;

import com.google.gson.Gson;

/**
 * Gson model of the IP lookup answer; the field names are the JSON keys.
 */
public class IPInfo {
    String country;
    String countryCode;
    String region;
    String regionName;
    String lat;
    String lon;
    String timezone;
    String query;
    String obj;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getQuery() {
        return query;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    /**
     * Gson skips null fields by default, so a key missing from the answer, or obj never set, is
     * left out of the output.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
