/*
 * Reports uncaught exceptions by posting a Crash record as JSON, then hands the exception on to
 * the previous default handler. initCrashReport must run first: it resolves the endpoint into the
 * static url, builds the shared static Crash with app and user fields, and installs a fresh
 * CrashRepoter as default handler unless one already is. On a crash, uncaughtException fills the
 * shared Crash with time and throwable details on a new thread and posts it when url is set.
 */
package core.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import core.utils.MyCache;
import core.utils.MyConnection;
import core.utils.MySecurity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * CrashRepoter system auto push crashs
 *
 */
public class CrashRepoter implements Thread.UncaughtExceptionHandler {

    /**
     * Default handler when this instance was built; for the instance initCrashReport installs,
     * that is the handler it replaces.
     */
    private final Thread.UncaughtExceptionHandler exceptionHandler;

    public CrashRepoter() {
        this.exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    /**
     * Full stack trace as text, printed into a StringWriter; any exception returns the string
     * null.
     */
    private String getCrashDetail(Throwable throwable) {
        try {
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            String stacktrace = writer.toString();
            printWriter.close();

            return stacktrace;
        } catch (Exception e) {
            return "null";
        }

    }

    /**
     * Can be null for throwables created without a message.
     */
    private String getCrashName(Throwable throwable) {
        try {
            return throwable.getLocalizedMessage();
        } catch (Exception e) {
            return "null";
        }

    }


    /**
     * Local time as day/month/year, an underscore, then 24-hour time with seconds, in the device's
     * default locale.
     */
    public String getTimeStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy_HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Fills the shared static Crash in place and serializes it; if initCrashReport has not yet
     * created crash this throws, and uncaughtException's catch absorbs it.
     */
    public String getCrashReportJson( String crashName, String crashDetail) {
        crash.setTime(getTimeStr());
        crash.setDate(System.currentTimeMillis() + "");
        crash.setTime_code(System.currentTimeMillis() + "");
        crash.setCrash_name(crashName);
        crash.setCrash_detail(crashDetail);
        return crash.toJSON();
    }


    /**
     * Shared by all instances: the template from initCrashReport and the endpoint, where empty
     * means nothing is sent.
     */
    static Crash crash;
    public static String url = "";

    public void initCrashReport(Context context) {

        if (MyCache.getStringMetadata(context, AnalyticManager.META_API).isEmpty()) {
            url = "";
        } else {
            url = MySecurity.decrypt( MyCache.getStringMetadata(context, AnalyticManager.META_API),context);
        }

        String app_id = context.getPackageName();
        String user_id = AnalyticManager.getUserID(context);
        String time = System.currentTimeMillis() + "";
        String date = System.currentTimeMillis() + "";
        String time_code = System.currentTimeMillis() + "";


        // Placeholders, replaced at crash time by getCrashReportJson.
        String crash_name = "crashName";
        String crash_detail = "crashDetail";

        String app_version = "-";
        try {
            app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        crash = new Crash(app_id, user_id, time, date, time_code, crash_name, crash_detail, app_version
        );

        // Skipped when a CrashRepoter is already the default, so repeated calls do not chain
        // reporters around each other.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(oldHandler instanceof CrashRepoter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRepoter());
        }
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {

        //Send report
        new Thread() {
            // The previous handler runs on this new thread, with the original thread and
            // throwable, only after the post attempt.
            @Override
            public void run() {
                try {

                    if (!url.isEmpty()) {
                        MyConnection.postBodyJSON(url, getCrashReportJson( getCrashName(e), getCrashDetail(e)));
                    }


                } catch (Exception ex) {

                }
                // Handed on even when the report could not be sent; with no previous handler it
                // is printed, as the JVM does for a thread without one.
                if (exceptionHandler != null) {
                    exceptionHandler.uncaughtException(t, e);
                } else {
                    e.printStackTrace();
                }

            }
        }.start();


    }
}
