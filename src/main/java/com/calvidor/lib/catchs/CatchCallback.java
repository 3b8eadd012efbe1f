/*
 * Extension point for crash handling. Subclasses receive caught exceptions and may intercept
 * main-thread messages. The final try methods wrap each hook, so a subclass that throws is logged
 * and treated as if it returned false.
 */
package com.calvidor.lib.catchs;

import android.os.Message;

public abstract class CatchCallback {

    /**
     * Default used when no callback is configured; it never claims an exception, so the caller's
     * own fallback handling always runs.
     */
    public static CatchCallback sEmptryCatchCallback = new CatchCallback() {
        @Override
        protected boolean onUncaughtException(Thread thread, Throwable e) {
            return false;
        }
    };

    final boolean tryUncaughtException(Thread thread, Throwable t){
        try {
            return onUncaughtException(thread,t);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return false;
    }
    //返回true则拦截消息，不再做其他调用
    final boolean tryMessageInterceptor(Message msg){
        try {
           return messageInterceptor(msg);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return false;
    }

    //返回true则拦截消息，不再做其他调用
    protected boolean messageInterceptor(Message msg){
        return false;
    }

    /** 获取到异常的信息，便于做其他的处理 */
    protected abstract boolean onUncaughtException(Thread thread, Throwable t);
}
