/*
 * Keeps one process-wide stack of live activities, so code anywhere can close screens it holds no
 * reference to. Matching uses getClass().getName(), so a subclass does not match its parent's
 * name.
 */
package custom.frame.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用Activity管理：the base activities push themselves when created and pop when destroyed, so
 * open screens can be finished by their full class name.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * The instance is created on the first call; synchronized makes concurrent first calls share
     * one instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Only the first occurrence is removed, so an activity added twice stays listed once.
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity whose full class name is one of classNames.
     */
    public void finishActivityByClassName(String... classNames) {
        // A copy is walked, because finishing may remove entries from the stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // With no class names given, nothing is finished; break stops checking names once one
            // matches.
            for (String className : classNames) {
                if (activity.getClass().getName().equals(className)) {
                    activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * Finishes every open activity except those whose full class name is className.
     */
    public void finishALlActivityExceptClassName(String className) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // A null className matches nothing, so every activity is finished.
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
