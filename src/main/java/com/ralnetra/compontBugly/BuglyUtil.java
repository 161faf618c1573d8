/*
 * Bugly crash-report helpers: initBugly starts reporting with an app id and debug flag; testBug
 * initializes without them and forces a test crash.
 */
package com.ralnetra.compontBugly;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {

    public static void initBugly(Application application, String id, boolean isDebug) {

        CrashReport.initCrashReport(application,id,isDebug);
    }

    public static void testBug(Application application){
        CrashReport.initCrashReport(application);
        CrashReport.testJavaCrash();
    }
}
