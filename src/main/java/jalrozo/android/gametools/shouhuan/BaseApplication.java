/*
 * Application subclass that records main-thread objects when the process starts and keeps a static
 * registry of open activities. onCreate stores the context, thread id, thread, a handler and the
 * looper in static fields, which the static getters return, so they read as null or -1 until
 * onCreate has run. addActivity and removerActivity maintain the list, and exit finishes every
 * listed activity and then empties it.
 */
package jalrozo.android.gametools.shouhuan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * 开发环境配置
     */
    public static class Config {
        // 是否为开发模式
        public static final boolean DEVELOPER_MODE = false;
    }

    public static BaseApplication instance;

    /**
     * Returns the static field, creating one through the constructor when it is still null.
     */
    public BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }

        return instance;
    }

    private class MyExceptionHandler implements Thread.UncaughtExceptionHandler {


        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            //重新启动应用

            Intent intent = BaseApplication.this.getPackageManager().getLaunchIntentForPackage("com.loto.tourism");

            BaseApplication.this.startActivity(intent);

            android.os.Process.killProcess(android.os.Process.myPid());

            System.out.println("hahah");

        }

    }

    private static int mMainThreadId = -1;// 主线程id

    private static Thread mMainThread;// 主线程

    private static Handler mMainThreadHandler;// 主线程的消息处理器

    private static Looper mMainLooper;// 主线程消息循环

    private static Context mInstance;// 全局的上下文

    private SharedPreferences sp;

    /**
     * Static, so activities stay listed for the life of the process until removed or cleared by
     * exit.
     */
    private static List<Activity> activitylist = new ArrayList<Activity>();

    public static int getCurrentUserId() {
        return userId;
    }

    private static int userId;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        // A Handler made without a Looper binds to the calling thread's looper, so posts through
        // getMainHandler run on the main thread.
        mMainThreadHandler = new Handler();
        mMainLooper = getMainLooper();
    }

    public static Context getApplication() {
        return mInstance;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public static void initImageLoader(Context context) {
    }

    public static void addActivity(Activity activity) {
        // There is no duplicate check, so an activity added twice still leaves one copy after a
        // single removerActivity call.
        activitylist.add(activity);
    }

    public static void removerActivity(Activity activity) {
        if (activitylist.contains(activity)) {
            activitylist.remove(activity);
        }
    }

    public static void exit() {
        LogUtils.i("activitylist.s====" + activitylist.size());
        // finish() only asks each activity to close; the list is emptied after all of them have
        // been asked.
        for (int i = 0; i < activitylist.size(); i++) {
            activitylist.get(i).finish();
        }
        activitylist.clear();


    }

    public static int getSize() {
        return activitylist.size();
    }

}
