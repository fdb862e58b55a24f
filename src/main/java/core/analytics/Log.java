/*
 * Carries one key/value log entry with app, user, version and time fields, serialized with Gson.
 * ActivityLog and Log in AnalyticManager build one per call and post the output of toJSON.
 */
package core.analytics;

import com.google.gson.Gson;

public class Log {
    String app_id;
    String user_id;
    String time;
    String date;
    String time_code;
    String app_version;
    String key;
    String value;
    /**
     * Fixed defaults that go into the JSON with the other fields; obj defaults to logs.
     */
    String build_type = "release";
    String obj = "logs";

    /**
     * app_version is the sixth parameter, after time_code.
     */
    public Log( String app_id, String user_id, String time, String date, String time_code, String app_version, String key, String value) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.app_version = app_version;
        this.key = key;
        this.value = value;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Leaves out build_type and obj, unlike toJSON.
     */
    @Override
    public String toString() {
        return "Log{" +
                "app_id='" + app_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", app_version='" + app_version + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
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

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String toJSON()
    {
        // Field names become the JSON keys, including build_type and obj.
        return new Gson().toJson(this);
    }
    public Log fromJSON(String json)
    {
        // Returns a new Log parsed from the JSON; this instance is left unchanged.
        return new Gson().fromJson(json,Log.class);
    }

}
