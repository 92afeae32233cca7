package com.bravano.vvportal.logs;

import android.util.Log;

/**
 * Logs the app's failures at error level, with their stack traces.
 */
public class ErrorLogger {

    private static final String TAG = "vvportal";

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
