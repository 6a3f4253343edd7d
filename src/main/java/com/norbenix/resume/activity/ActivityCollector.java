/*
 * Keeps one static list of open screens so that a whole chain can be closed at once. addActivity
 * records each screen and, on its first call, registers a lifecycle callback that removes
 * destroyed screens from the list. finishAll then finishes whatever is left and clears the list.
 * The list and the flag are shared by every caller in the process.
 */
package com.norbenix.resume.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The step-by-step and section-wizard screens, which stay open under each other until the
 * chain ends with finishAll().
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    /**
     * Set after the first registration, so the callback is attached to the Application only once,
     * however many screens are added.
     */
    private static boolean callbacksRegistered;

    public static void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            });
            callbacksRegistered = true;
        }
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
        // The list is cleared at once instead of waiting for each onActivityDestroyed callback, so
        // it is empty as soon as finishAll returns.
        activities.clear();
    }
}
