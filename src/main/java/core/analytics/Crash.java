/*
 * Carries one crash report for Gson serialization: app, user, version and time fields plus the
 * crash name and stack trace. CrashRepoter fills one shared instance and posts the output of
 * toJSON.
 */
package core.analytics;

import com.google.gson.Gson;

public class Crash {
    String app_id;
    String user_id;
    String time;
    String date;
    String time_code;
    String crash_name;
    String crash_detail;
    String app_version;
    /**
     * build_type and obj have fixed defaults and, like every other non-transient field, go into
     * the JSON; obj defaults to crashs.
     */
    String build_type = "release";
    String obj = "crashs";

    /**
     * Leaves build_type and obj at their defaults.
     */
    public Crash(String app_id, String user_id, String time, String date, String time_code, String crash_name, String crash_detail, String app_version) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.crash_name = crash_name;
        this.crash_detail = crash_detail;
        this.app_version = app_version;

    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Omits build_type and obj, so this text differs from what toJSON sends.
     */
    @Override
    public String toString() {
        return "Crash{" +
                "app_id='" + app_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", crash_name='" + crash_name + '\'' +
                ", crash_detail='" + crash_detail + '\'' +
                ", app_version='" + app_version + '\'' +
                '}';
    }

    public String toJSON() {
        // Gson writes fields under their Java names, so renaming a field changes the JSON key.
        return new Gson().toJson(this);
    }

    /**
     * Ignores this instance's state and returns a new Crash built from the JSON.
     */
    public Crash fromJSON(String json) {
        return new Gson().fromJson(json, Crash.class);
    }


    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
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

    public String getCrash_name() {
        return crash_name;
    }

    public void setCrash_name(String crash_name) {
        this.crash_name = crash_name;
    }

    public String getCrash_detail() {
        return crash_detail;
    }

    public void setCrash_detail(String crash_detail) {
        this.crash_detail = crash_detail;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
