package cn.com.pc.framwork.module.http;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SessionManager
 * @Des: 应用会话：数应用里已启动（可见）的Activity，应用转入后台或回到前台时通知监听者
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {
    private static SessionManager instance;
    private static final List<OnAppRunInBackgroundListener> listeners = new ArrayList<>();
    private int startedActivities = 0;

    public interface OnAppRunInBackgroundListener {
        void onAppRunInBackground(boolean isAppRunInBackground);
    }

    private SessionManager() {
    }

    /** 第一次调用时在当前应用上登记Activity生命周期回调 */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
            Application application = getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public static void addOnAppRunInBackgroundListenerList(OnAppRunInBackgroundListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void removeOnAppRunInBackgroundListener(OnAppRunInBackgroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** 当前进程的Application（框架取不到Context时用），取不到时为null */
    static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void notifyListeners(boolean isAppRunInBackground) {
        List<OnAppRunInBackgroundListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (OnAppRunInBackgroundListener listener : copy) {
            listener.onAppRunInBackground(isAppRunInBackground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            notifyListeners(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof OnAppRunInBackgroundListener) {
            removeOnAppRunInBackgroundListener((OnAppRunInBackgroundListener) activity);
        }
    }
}
