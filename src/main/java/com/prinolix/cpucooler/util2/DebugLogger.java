/*
 * Debug-level logging helpers around Log.d, all gated by the enabled flag. logObjects joins its
 * arguments and logs them under the shared tag field.
 */
package com.prinolix.cpucooler.util2;

import android.util.Log;

public class DebugLogger {
    public static String tag = "com.example.cpucooler";
    private static boolean enabled = true;


    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }

    public static void logMessage(String className, String message) {
        logDebug(className, message);
    }

    public static void logObjects(Object... objects) {
        String msg = joinObjects(objects);
        logMessage(tag, msg);
    }

    /**
     * Null values are skipped and " | " follows every other value, leaving a trailing separator:
     * ("a", null, 3) gives "a | 3 | ".
     */
    private static String joinObjects(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object obj : objects) {
                if (obj != null) {
                    sb.append(obj.toString());
                    sb.append(" | ");
                }
            }
            return sb.toString();
        }
    }
}
