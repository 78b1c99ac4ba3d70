/*
 * Writes info-level logs tagged with the full class name while the public enabled flag is true.
 */
package com.prinolix.cpucooler.util2;

import android.util.Log;

public class InfoLogger {
    public static boolean enabled = true;

    public static void logInfo(Class<?> cls, String msg) {
        if (enabled) {
            Log.i(cls.getName(), msg);
        }
    }
}
