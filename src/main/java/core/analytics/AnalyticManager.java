/*
 * Sends analytics to a remote endpoint: a one-off device and location report, event tracking and
 * key/value logs. Each sending method starts its own thread, gathers the package name, version
 * name, the id from getUserID and millisecond timestamps, builds an Analytic, Tracking or Log
 * object and posts its JSON. The endpoint is the META_API metadata value passed through
 * MySecurity.decrypt; when that value is empty the thread returns without sending. Exceptions
 * inside the threads are swallowed, so callers get no sign of failure.
 */
package core.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;

import core.app.AdApplication;
import core.utils.Debug;
import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MySecurity;

import java.nio.charset.StandardCharsets;

/**
 * analyticManager client side data tracking
 */
public class AnalyticManager {
    /**
     * Metadata keys read through MyCache.getStringMetadata; in this class only META_API is read,
     * as the posting endpoint.
     */
    public static final String META_API = "com.module.APP_DATA_KEY";
    public static final String META_AD = "com.module.AD_KEY";
    public static final String META_MORE_APP_KEY = "com.module.MORE_APP_KEY";
    public static final String META_CROSS_KEY = "com.module.CROSS_KEY";


    public static final String META_REMOVE_AD = "com.module.REMOVE_AD";

    /**
     * Context for the instance methods; a null value makes their threads fail into the catch and
     * send nothing.
     */
    AdApplication adApplication;
    public AnalyticManager(AdApplication adApplication){
        this.adApplication = adApplication;
    }
    /**
     * khoi tao analytic va tracking datas
     */
    public static void initAnalytics(Context context) {
        // Network I/O runs on a new thread; it stops before any request when offline or when
        // META_API is empty.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Called before the early returns, so the user id is created and saved even
                    // when no report is sent.
                    String user_id = getUserID(context);
                    //khong co mang hoac khong co api thi return

                    //url http://ip-api.com/json
                    //return -> json string
                    if (!MyConnection.isOnline(context))
                        return;

                    if (MyCache.getStringMetadata(context, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }

                    // Fetches the device's public IP details as JSON from a geolocation service;
                    // if parsing gives null, setObj throws and the run ends with nothing sent.
                    String json = MyConnection.getBodyByUrl("http://ip-api.com/json");
                    //Phan tich chuoi Json de lay duoc IPInfo
                    IPInfo ipInfo = new Gson().fromJson(json, IPInfo.class);
                    // Tags the IP record with obj ips, like the obj markers crashs and logs that
                    // Crash and Log carry in their JSON.
                    ipInfo.setObj("ips");
                    //getPackage data for analytics
                    String app_id = context.getPackageName();
                    String android_api = Build.VERSION.SDK_INT + "";
                    String android_version = Build.VERSION.RELEASE;
                    String phone_name = Build.MODEL;
                    String phone_provider = Build.MANUFACTURER;
                    String country = ipInfo.getCountry();
                    String country_code = ipInfo.getCountryCode();
                    String region = ipInfo.getRegion();
                    String region_name = ipInfo.getRegionName();
                    String lat = ipInfo.getLat();
                    String lon = ipInfo.getLon();
                    String time_zone = ipInfo.getTimezone();
                    String user_ip = ipInfo.getQuery();


                    String app_version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    String app_version_code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
                    // time, date and time_code are three separate clock reads of epoch
                    // milliseconds as strings, so they can differ by a millisecond.
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    // Placeholder; the IS_NEW_USER check below sets the real value.
                    String user_from = "new";

                    Analytic analytic = new Analytic(app_id,
                            user_id,
                            user_from,
                            android_api,
                            android_version,
                            phone_name,
                            phone_provider,
                            country,
                            country_code,
                            region,
                            region_name,
                            lat,
                            lon,
                            time_zone,
                            user_ip,
                            app_version_name,
                            app_version_code,
                            time,
                            date,
                            time_code
                    );

                    // The first run finds the flag false, sets it and reports new; later runs
                    // report active. The flag is written before the posts, so a failed send still
                    // makes the next run report active.
                    if (!MyCache.getBooleanValueByName(context, IS_NEW_USER, false)) {
                        MyCache.putBooleanValueByName(context, IS_NEW_USER, true);
                        analytic.setUser_from("new");
                    } else {
                        analytic.setUser_from("active");
                    }
                    String url = MySecurity.decrypt( MyCache.getStringMetadata(context, META_API),context);
                    // Two posts to one endpoint, the Analytic record and then the IP record; if
                    // the first throws, the second is skipped.
                    MyConnection.postBodyJSON(url, analytic.toJSON());
                    MyConnection.postBodyJSON(url, ipInfo.toJSON());
                } catch (Exception e) {

                }

            }
        }.start();

    }


    /**
     * Marks that a first analytics report was attempted; read and set only in initAnalytics.
     */
    private static final String IS_NEW_USER = "IS_NEW_USER";

    //get user id 1 lan duy nhat
    private static final String USER_ID = "USER_ID";

    /**
     * get user id for tracking
     */
    public static String getUserID(Context context) {
        // Creates the id once and reuses it from the cache afterwards: model name, an underscore
        // and the current milliseconds, Base64 encoded. E.g. model X at millis 100 gives X_100,
        // encoded WF8xMDA= and stored as WF8xMDA. The value is read back from the cache after
        // saving; any exception, such as a null from the cache, yields unknow.
        try {
            String id = MyCache.getStringValueByName(context, USER_ID);
            //1 chuoi duy nhat
            if (id.isEmpty()) {
                //tao tu ID
                id = (Build.MODEL + "_" + System.currentTimeMillis());
                // Base64.DEFAULT adds line breaks and may pad with '=', both stripped so the id
                // stays on one line.
                id = Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replaceAll("=", "").replaceAll("\n", "");
                //save to shared preferent
                MyCache.putStringValueByName(context, USER_ID, id);
            }
            return MyCache.getStringValueByName(context, USER_ID);
        } catch (Exception e) {

        }
        return "unknow";
    }

    /**
     * @param context
     * @param event:  su kien user tuong tac
     */
    public static void ActivityTracking(Context context, String event) {

        // Logged on the caller's thread; the Tracking record is built and sent on a new thread.
        Debug.elog("Tracking",event);
        //prepare
        new Thread() {
            @Override
            public void run() {
                try {


                    String app_id = context.getPackageName();
                    String user_id = getUserID(context);
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    String app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;


                    Tracking tracking = new Tracking(
                            app_id,
                            app_version,
                            user_id,
                            time,
                            date,
                            time_code,
                            event);

                    // The endpoint check comes after the record is built, so an empty META_API
                    // still costs the package lookup but sends nothing.
                    if (MyCache.getStringMetadata(context, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }
                    String url = MySecurity.decrypt( MyCache.getStringMetadata(context, META_API),context);

                    MyConnection.postBodyJSON(url, tracking.toJSON());
                } catch (Exception e) {

                }
            }
        }.start();

    }


    /**
     * Activity log
     */
    public static void ActivityLog(Context context, String key, String value) {
        // Same flow as ActivityTracking, but posts a Log record holding the key and value.
        Debug.elog(key,value);
        new Thread() {
            @Override
            public void run() {
                try {


                    String app_id = context.getPackageName();
                    String user_id = getUserID(context);
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    String app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;


                    // Arguments follow Log's constructor order, where app_version comes after
                    // time_code, unlike Tracking where it is second.
                    Log log = new Log(
                            app_id,
                            user_id,
                            time,
                            date,
                            time_code,
                            app_version,
                            key,
                            value);

                    if (MyCache.getStringMetadata(context, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }
                    MyConnection.postBodyJSON( MySecurity.decrypt(MyCache.getStringMetadata(context, META_API),context) , log.toJSON());
                } catch (Exception e) {

                }
            }
        }.start();

    }

    /**
     * Tracking User Event ( gui tin hieu cho tung app)
     *
     * @param event
     */
    public void Tracking(String event) {
        // Instance form of ActivityTracking using the stored application as context.
        Debug.elog("Tracking",event);
        //prepare
        new Thread() {
            @Override
            public void run() {
                try {


                    String app_id = adApplication.getPackageName();
                    String user_id = getUserID(adApplication);
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    String app_version = adApplication.getPackageManager().getPackageInfo(adApplication.getPackageName(), 0).versionName;


                    Tracking tracking = new Tracking(
                            app_id,
                            app_version,
                            user_id,
                            time,
                            date,
                            time_code,
                            event);

                    if (MyCache.getStringMetadata(adApplication, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }

                    MyConnection.postBodyJSON(MySecurity.decrypt( MyCache.getStringMetadata(adApplication, META_API),adApplication), tracking.toJSON());
                } catch (Exception e) {

                }
            }
        }.start();

    }

    /**
     * Tracking tinh trang class
     *
     * @param context
     * @param event
     */
    public void TrackingClass(Context context, String event) {
        Debug.elog("TrackingClass",event);
        //Ex: class daily reward open
        String tracking = context.getClass().getCanonicalName() + " "+ event;
        //prepare
        new Thread() {
            @Override
            public void run() {
                try {


                    String app_id = context.getPackageName();
                    String user_id = getUserID(context);
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    String app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;


                    Tracking tracker = new Tracking(
                            app_id,
                            app_version,
                            user_id,
                            time,
                            date,
                            time_code,
                            tracking);

                    if (MyCache.getStringMetadata(context, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }
                    MyConnection.postBodyJSON(MySecurity.decrypt( MyCache.getStringMetadata(context, META_API),context) , tracker.toJSON());
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Instance form of ActivityLog using the stored application as context.
     */
    public void Log(String key, String value) {
        Debug.elog(key,value);
        new Thread() {
            @Override
            public void run() {
                try {


                    String app_id = adApplication.getPackageName();
                    String user_id = getUserID(adApplication);
                    String time = System.currentTimeMillis() + "";
                    String date = System.currentTimeMillis() + "";
                    String time_code = System.currentTimeMillis() + "";
                    String app_version = adApplication.getPackageManager().getPackageInfo(adApplication.getPackageName(), 0).versionName;


                    Log log = new Log(
                            app_id,
                            user_id,
                            time,
                            date,
                            time_code,
                            app_version,
                            key,
                            value);

                    if (MyCache.getStringMetadata(adApplication, AnalyticManager.META_API).isEmpty()) {
                        return;
                    }
                    MyConnection.postBodyJSON(MySecurity.decrypt( MyCache.getStringMetadata(adApplication, META_API),adApplication) , log.toJSON());
                } catch (Exception e) {

                }
            }
        }.start();

    }

}
