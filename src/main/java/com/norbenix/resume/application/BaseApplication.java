package com.norbenix.resume.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Every BaseActivity adds itself in onCreate and removes itself in onDestroy.
     */
    public static List<Activity> unDestroyActivityList = new ArrayList<>();

    /**
     * Finishes every open activity. A copy is walked, because each onDestroy removes itself.
     */
    public static void quit() {
        for (Activity activity : new ArrayList<>(unDestroyActivityList)) {
            activity.finish();
        }
        unDestroyActivityList.clear();
    }
}
