/*
 * Process-wide singleton that, once registered with the application, keeps every activity in a
 * list from its creation until its destruction. That lets all of them be finished at once,
 * optionally keeping some classes. Only the created and destroyed callbacks change the list.
 */
package com.hjq.usedcar.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 栈管理
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /** 存活的 Activity */
    private final List<Activity> mActivitySet = new ArrayList<>();

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        // An empty array keeps nothing, so every tracked activity is finished.
        finishAllActivities(new Class[0]);
    }

    /**
     * 销毁所有的 Activity，除了这些 Class 的 Activity
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // The match is on the exact class, so a subclass of a kept class is still finished.
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // Iterates over a copy because finishing can lead to onActivityDestroyed removing entries
        // while the loop runs.
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The list holds each activity reference until that activity is destroyed.
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivitySet.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
