/*
 * Keeps a static list of tip screens. Each add first removes entries that are already finishing
 * and then appends the new screen, so finished screens do not pile up.
 */
package com.norbenix.resume.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The "no connection" tip screens, kept apart from ActivityCollector's wizard screens.
 */
public class ActivityCollectorTips {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }
}
