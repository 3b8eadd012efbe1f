/*
 * Keeps the app's main thread alive after exceptions by reflectively replacing the
 * Handler.Callback of ActivityThread's mH handler. init configures one shared instance only once,
 * then installs the callback, falling back to ReflectHideUtils if plain reflection fails. The
 * callback runs mH's handling inside a try block, lets the CatchCallback decide, optionally
 * finishes the activity of a failed lifecycle message, then enters safeMode, which keeps looping
 * the main Looper. Five seconds later, a default uncaught-exception handler is also installed.
 */
package com.calvidor.lib.catchs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.utils.ReflectHideUtils;
import com.calvidor.lib.utils.UtilLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TryCatchHander {
    private static final String TAG=TryCatchHander.class.getSimpleName();


    //保存原始的异常处理
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    private boolean mHookLifecycle;
    private CatchCallback mCatchCallback;
    private IActivityKiller mActivityKiller;
    private TryCatchHander() {
    }

    /**
     * Holder idiom: the instance is created when Hoodler is first touched, which happens inside
     * init.
     */
    private final static class Hoodler {
        private static TryCatchHander sTryCatchHander = new TryCatchHander();

    }
    /**
     * Set under the instance lock in init; once true, later init calls return at once and their
     * builder is ignored.
     */
    private volatile boolean mInit;

    public static TryCatchHander init(AppCacheManager.Builder builder) {
        TryCatchHander tryCatchHander = Hoodler.sTryCatchHander;
        synchronized (tryCatchHander) {
            if (tryCatchHander.mInit){
                return tryCatchHander;
            }
            tryCatchHander.mInit=true;
            // A null builder callback becomes the empty one, so later code calls mCatchCallback
            // without null checks.
            tryCatchHander.mCatchCallback = null == builder.catchCallback ? CatchCallback.sEmptryCatchCallback
                    : builder.catchCallback;
            tryCatchHander.mHookLifecycle = builder.hookLifecycle;
            if (tryCatchHander.mHookLifecycle){
                tryCatchHander.mActivityKiller = IActivityKiller.initActivityKiller();
            }
            // The delayed task in setHandCallback overwrites this with whatever default handler is
            // set five seconds later.
            tryCatchHander.mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // hookBase runs only when the plain reflection path threw and hookmH returned false.
            if (tryCatchHander.hookmH()) return tryCatchHander;
            tryCatchHander.hookBase();
        }
        return tryCatchHander;
    }

    /**
     * @ return: true : 通过Hook
     * @ description: Hook ActivityThread ActivityThread.mH Looper
     */
    private boolean hookmH() {
        try {
            Class<?> mActivityThreadCls = Class.forName("android.app.ActivityThread");
            Method mCurrentActivityThreadMtd = mActivityThreadCls.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object mActivityThread = mCurrentActivityThreadMtd.invoke(null);
            Field mHField = mActivityThreadCls.getDeclaredField("mH");
            mHField.setAccessible(true);
            Handler mHHandler = (Handler) mHField.get(mActivityThread);
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            setHandCallback(mHHandler, mCallbackField);
            return true;
        } catch (Exception e) {
            UtilLog.e(TAG,"TryCatchHander hookmH(): "+e.getLocalizedMessage());
        }

        return false;
    }

    private void hookBase() {
        try {
            Class mActivityThreadCls = ReflectHideUtils.getClass("android.app.ActivityThread");
            Method mCurrentActivityThreadMtd = ReflectHideUtils.getMethod(mActivityThreadCls, "currentActivityThread");
            Object mActivityThread = mCurrentActivityThreadMtd.invoke(null);
            Field mHField = ReflectHideUtils.getField(mActivityThreadCls, "mH");
            Handler mHHandler = (Handler) mHField.get(mActivityThread);
            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            setHandCallback(mHHandler, mCallbackField);
        } catch (Throwable e) {
            UtilLog.w(TAG,"TryCatchHander hookBase() reflect bootstrap failed:"+e.getLocalizedMessage());
        }
    }


    private void setHandCallback(Handler mHHandler, Field mCallbackField) throws Exception {
        // Handler.dispatchMessage consults mCallback first; a true result ends dispatch, while
        // false makes it run mH's own handleMessage.
        mCallbackField.set(mHHandler, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // When the interceptor returns true, this returns false, so dispatch falls through
                // to mH's handleMessage outside this try block.
                if (mCatchCallback.tryMessageInterceptor(msg)){
                    return false;
                }

                try {
                    // Calling mH's handler directly is what lets its exceptions be caught here;
                    // returning true afterwards stops dispatchMessage from running it a second
                    // time.
                    mHHandler.handleMessage(msg);
                } catch (Exception e) {
                    UtilLog.e(TAG,"TryCatchHander handleMessage(): "+e.getLocalizedMessage());
                    // If the callback claims the exception, false hands the message back to
                    // dispatchMessage, which calls mH's handleMessage again without protection.
                    if (mCatchCallback.tryUncaughtException(Thread.currentThread(), e)) return false;
                    if (mHookLifecycle) {

                        // mActivityKiller is only created when mHookLifecycle is true, so this
                        // guard is required.
                        boolean isLifecycle = mActivityKiller.isLifecycleMessage(msg);
                        if (isLifecycle) {
                            mActivityKiller.finishActivity(msg);
                        }
                    }
                    // Once looping starts this call does not return, so the main thread keeps
                    // processing messages from inside it.
                    safeMode();
                    return true;
                }
                return true;

            }
        });
        
        // Posted on mH with a 5000 ms delay, so the saved previous handler is whichever default is
        // set at that moment.
        mHHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                    UtilLog.e(TAG,"TryCatchHander setDefaultUncaughtExceptionHandler() e:"+e.getLocalizedMessage());
                    // Here true means the callback wants the normal crash path, so the exception
                    // goes to the saved handler.
                    if (mCatchCallback.tryUncaughtException(t, e)) {
                        mUncaughtExceptionHandler.uncaughtException(t, e);
                        return;
                    }

                    // 当前主线程被干掉了，重新启动一个主线程，UI线程不能再启动了
                    // 做App死而复生的操作
                    if (t == Looper.getMainLooper().getThread()) {
                        safeMode();
                    }
                });
            }
        },5000);


    }
    /**
     * @ description: 保证主线程一直执行
     */
    private volatile boolean mIsSafeMode;
    private void safeMode() {
        // A second call, for example one made from inside the nested loop, returns at once instead
        // of adding another loop layer.
        if (mIsSafeMode) return;
        mIsSafeMode = true;
        while (true) {
            try {
                // Each exception thrown out of Looper.loop is reported and the loop restarts; the
                // while has no exit.
                Looper.loop();
            } catch (Exception e) {
                UtilLog.e(TAG,"TryCatchHander safeMode() e:"+e.getLocalizedMessage());

                // As in the default handler, true passes the exception to the saved handler; if
                // that returns, looping resumes.
                if (mCatchCallback.tryUncaughtException(Thread.currentThread(), e)) {
                    mUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                }
            }
        }



    }





}
