/*
 * Holds one tracking record as plain string fields and converts it to and from JSON with Gson.
 * Gson writes every declared instance field under its own name, so the JSON also carries
 * build_type and obj, which start as "release" and "trackings" and are not set by the constructor.
 * toString leaves both of those out.
 */
package core.analytics;

import com.google.gson.Gson;

public class Tracking { //convert json
    /**
     * Starts as "release"; only setBuild_type changes it, and its value goes into the toJSON
     * output.
     */
    String build_type="release";
    /**
     * Has no getter or setter, so it keeps "trackings" and appears in every toJSON result.
     */
    String obj = "trackings";
    String app_id;
    String app_version;
    String user_id;
    String time;
    String date;
    String time_code;
    String tracking;

    public Tracking(String app_id, String app_version, String user_id, String time, String date, String time_code, String tracking) {
        this.app_id = app_id;
        this.app_version = app_version;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.tracking = tracking;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    @Override
    public String toString() {
        return "Tracking{" +
                "app_id='" + app_id + '\'' +
                ", app_version='" + app_version + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", tracking='" + tracking + '\'' +
                '}';
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime_code() {
        return time_code;
    }

    public void setTime_code(String time_code) {
        this.time_code = time_code;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    /**
     * A new Gson instance with default settings reflects over the fields, so null fields are left
     * out of the output.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Builds a new instance from the JSON text; the receiver's own fields are neither read nor
     * changed. The class has no no-argument constructor, so Gson creates the object without
     * running field initializers, and a build_type or obj missing from the JSON comes back null
     * rather than its default.
     */
    public Tracking fromJSON(String s) {
        return new Gson().fromJson(s, Tracking.class);
    }
}
