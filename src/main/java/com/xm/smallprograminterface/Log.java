/*
 * Deprecated static logger with debug, error, info and verbose entry points; openLog ignores its
 * context and only flips the shared isLog flag to false, once.
 */
package com.xm.smallprograminterface;

import android.content.Context;

@Deprecated
public class Log
{
    private static boolean isLog = true;

    public static void openLog(Context context) {
        if (isLog) {

            isLog = false;
        }
    }

    public static void d(String tag, String text) {

    }

    public static void e(String tag, String text) {

    }

    public static void i(String tag, String text) {

    }

    public static void v(String tag, String text) {

    }
}
