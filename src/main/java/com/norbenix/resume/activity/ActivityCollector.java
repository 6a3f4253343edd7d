package com.norbenix.resume.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The step-by-step and section-wizard screens, which stay open under each other until the
 * chain ends with finishAll().
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every registered screen not already finishing and empties the list.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
