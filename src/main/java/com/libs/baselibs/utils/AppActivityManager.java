/*
 * Singleton that tracks the app's live activities in one static stack, in creation order. init
 * hooks the Application's lifecycle callbacks so each created activity is pushed and each
 * destroyed one is removed. The other methods query that stack or finish entries by instance, by
 * exact class, or all at once, and exitApp finishes everything before ending the process.
 */
package com.libs.baselibs.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity管理类
 */
public class AppActivityManager {
    /**
     * Created lazily by getInstance with a double-checked lock; the stack itself is static and
     * shared whatever the instance.
     */
    private static AppActivityManager instance;

    /**
     * The last element is the most recently created activity still tracked; entries stay until
     * onActivityDestroyed or a finish call removes them.
     */
    private static final Stack<Activity> activities = new Stack<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        if (null == instance) {
            synchronized (AppActivityManager.class) {
                if (null == instance) {
                    instance = new AppActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听
     */
    public void registerCallbacks(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        // The callbacks stay registered for the Application's lifetime, so calling init twice
        // would push each activity twice.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // Every created activity is pushed and removed again by finishActivity when destroyed.
        registerCallbacks(application, new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 创建
                getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //销毁
                getInstance().finishActivity(activity);
            }
        });
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            getInstance();
        }
        activities.add(activity);
        LogUtils.log("---AppActivityManager ===>", "现在添加创建:" + activity.getClass().getSimpleName());
    }

    /**
     * 获取栈集合
     *
     * @return 栈
     */
    public Stack<Activity> getActivities() {
        if (activities != null) {
            return activities;
        }
        return null;
    }


    /**
     * 返回当前的Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        // Returns the most recently created tracked activity, which need not be the one in the
        // foreground; null when the stack is empty.
        if (activities.size() > 0) {
            return activities.lastElement();
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishTopActivity() {
        if (activities.size() > 0) {
            finishActivity(activities.lastElement());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // A null argument is ignored.
        if (activity != null) {
            Log.e("---finish size=", "" + activities.size());
            // The activity leaves the stack in any case; one not yet destroyed is also finished (a
            // destroyed one, as on rotation, is gone already, and its token may be its successor's).
            LogUtils.log("---AppActivityManager ===>", "现在移除销毁:" + activity.getClass().getSimpleName());
            // Removes the first entry equal to this instance; removing one already gone, as after
            // finishAllActivities, changes nothing.
            activities.remove(activity);
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * 通过class结束掉对应Activity
     *
     * @param cls Class
     */
    public void finishActivitiesOf(Class<?> cls) {
        // A copy is iterated, since finishActivity removes each match from the stack.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class comparison: an instance of a subclass of cls is not matched.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }


    /**
     * 销毁所有Activity
     */
    public void finishAllActivities() {
        // The size is read once; finish only schedules destruction, so no entry leaves the stack
        // during this loop. The later onActivityDestroyed calls find their activity already
        // cleared and, since it is destroyed by then, do not finish it again.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                (activities.get(i)).finish();
            }
        }
        activities.clear();
    }


    /**
     * 获取activities
     */
    public Stack<Activity> getActivityList() {
        if (activities != null) {
            return activities;
        }
        return null;
    }

    /**
     * 获取指定的Activity
     *
     * @param cls 类名
     * @return 页面
     */
    public Activity getActivity(Class<?> cls) {
        // Returns the oldest tracked activity of exactly this class, or null.
        if (activities != null)
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        return null;

    }

    /**
     * 判断当前所在页面堆栈区间是否包含当前对比的activity
     *
     * @param activity 比较页面
     * @return boolea
     */
    public boolean containsActivity(Activity activity) {
        // Compares with equals, which for activities is identity.
        return activities.contains(activity);
    }

    /**
     * 获取在页面管理里面存在的页面数量
     */
    public int getActivityCount() {
        if (activities != null) {
            return activities.size();
        } else {
            return 0;
        }
    }


    /**
     * app退出
     */
    public void exitApp(Context context, boolean isNormalExit) {
        try {
            finishAllActivities();
            // Kills this process; the System.exit call below runs only if the process outlives
            // that, exiting with 0 for a normal exit and 1 otherwise.
            android.os.Process.killProcess(android.os.Process.myPid());
            //正常退出还是不正常退出
            if (isNormalExit) {
                System.exit(0);
            } else {
                System.exit(1);
            }
        } catch (Exception ignored) {
        }
    }
}
