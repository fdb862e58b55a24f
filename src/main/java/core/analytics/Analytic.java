/*
 * Device and install record built from twenty string values and serialised whole by Gson for
 * sending. Each field name is its JSON key, so renaming a field changes what the server receives.
 */
package core.analytics;

import com.google.gson.Gson;

/**
 * Device record payload serialized whole by Gson; the field names are the JSON keys.
 */
public class Analytic {
    String app_id;
    String user_id;
    String user_from;
    String android_api;
    String android_version;
    String phone_name;
    String phone_provider;
    String country;
    String country_code;
    String region;
    String region_name;
    String lat;
    String lon;
    String time_zone;
    String user_ip;
    String app_version_name;
    String app_version_code;
    String time;
    String date;
    String time_code;
    /**
     * The constructor does not set these defaults, but Gson writes them out with the other fields.
     */
    String build_type = "release";
    /**
     * Collection tag for the server, sent only through toJSON.
     */
    String obj = "analytics";

    /**
     * Every value is taken as a string, including numbers such as the API level and the
     * coordinates. Gson's default settings leave null values out of the JSON.
     */
    public Analytic(String app_id, String user_id, String user_from, String android_api, String android_version, String phone_name, String phone_provider, String country, String country_code, String region, String region_name, String lat, String lon, String time_zone, String user_ip, String app_version_name, String app_version_code, String time, String date, String time_code) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.user_from = user_from;
        this.android_api = android_api;
        this.android_version = android_version;
        this.phone_name = phone_name;
        this.phone_provider = phone_provider;
        this.country = country;
        this.country_code = country_code;
        this.region = region;
        this.region_name = region_name;
        this.lat = lat;
        this.lon = lon;
        this.time_zone = time_zone;
        this.user_ip = user_ip;
        this.app_version_name = app_version_name;
        this.app_version_code = app_version_code;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
    }

    /**
     * This is the only setter, so user_from is the one value that can change after construction.
     */
    public void setUser_from(String user_from) {
        this.user_from = user_from;
    }

    public String toJSON() {
        // A new Gson is made on each call, and it serialises every non-transient field, including
        // build_type and obj.
        return new Gson().toJson(this);
    }
}
