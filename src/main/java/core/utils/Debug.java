/*
 * Writes its arguments as one error-level log line under the tag Debug, each argument followed by
 * a space. A null argument appears as "null".
 */
package core.utils;

import android.util.Log;

/**
 * Debug log lines.
 */
public class Debug {
    public static void elog(Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object object : objects) {
            line.append(object).append(' ');
        }
        Log.e("Debug", line.toString());
    }
}
