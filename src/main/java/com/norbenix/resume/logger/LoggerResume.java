package com.norbenix.resume.logger;

import android.util.Log;

/**
 * Debug logging for the whole app. Stateless, so any thread may call it, and it never throws
 * (android.util.Log is a throwing stub on a plain JVM).
 */
public class LoggerResume {

    public static void d(String tag, String msg) {
        try {
            Log.d(tag, msg);
        } catch (RuntimeException ignored) {
        }
    }
}
