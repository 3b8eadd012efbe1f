package com.calvidor.lib.mvvm.service;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.EmptyResult;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.RetrofitManager;
import com.calvidor.lib.ui.dialog.DialogBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The logic behind a screen. It runs tasks with execute(...) and answers its screens with
 * setValue(name, args...), which calls each screen's method of that name annotated
 * {@link LiveDataMatch}, on the main thread. A screen that is stopped gets the calls in order
 * once it starts again. show.../hideLoading reach the screens the same way.
 * <p>
 * A task is any ObservableSource: an Observable, or a request of the comm layer (BaseNewRequest
 * is an ObservableSource of its response).
 */
public class BaseViewModel extends ViewModel {

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final List<Receiver> mReceivers = new CopyOnWriteArrayList<>();

    public BaseViewModel() {
        if (eventOnOff()) {
            RxBusEventManager.register(this);
        }
    }

    /** true: this model's {@link com.calvidor.lib.event.RxBusEvent} methods receive events. */
    public boolean eventOnOff() {
        return false;
    }

    /** Lets view receive this model's calls while owner is started. Screens call it. */
    public void observe(LifecycleOwner owner, Object view) {
        Receiver receiver = new Receiver(view);
        mReceivers.add(receiver);
        receiver.observe(owner, receiver);
    }

    public void setValue(String action, Object... data) {
        send(action, data == null ? new Object[]{null} : data, true);
    }

    public void showLoading(boolean cancelable) {
        send("showLoading", new Object[]{cancelable}, false);
    }

    public void hideLoading() {
        send("hideLoading", new Object[0], false);
    }

    public void showToast(String msg) {
        send("showToast", new Object[]{msg}, false);
    }

    public void showDialogToast(CharSequence msg) {
        send("showDialogToast", new Object[]{msg}, false);
    }

    public void showDialog(DialogBuilder builder) {
        send("showDialog", new Object[]{builder}, false);
    }

    /** Disposed when the model is cleared. */
    public void putDisposable(Disposable disposable) {
        if (disposable != null) mDisposable.add(disposable);
    }

    public void postEvent(Object event) {
        RxBusEventManager.postEvent(event);
    }

    /** Runs the task and ignores its outcome. */
    public <T> void execute(ObservableSource<? extends T> task) {
        run(false, false, task, new EmptyResult<T>());
    }

    public <T> void execute(ObservableSource<? extends T> task, IResult<T> result) {
        run(false, false, task, result);
    }

    public <T> void execute(ObservableSource<? extends T> task, IResultSuccess<T> result) {
        run(false, false, task, result);
    }

    /** Shows the loading dialog (cancelable or not) until the task answers. */
    public <T> void execute(boolean cancelable, ObservableSource<? extends T> task, IResult<T> result) {
        run(true, cancelable, task, result);
    }

    public <T> void execute(boolean cancelable, ObservableSource<? extends T> task, IResultSuccess<T> result) {
        run(true, cancelable, task, result);
    }

    public <T> void execute(Flowable<? extends T> task, IResult<T> result) {
        run(false, false, task.toObservable(), result);
    }

    @SuppressWarnings("unchecked")
    private <T> void run(boolean loading, boolean cancelable, ObservableSource<? extends T> task, IResult<T> result) {
        if (loading) showLoading(cancelable);
        // The loading dialog goes before the listener runs, so a task the listener starts keeps its own.
        putDisposable(RetrofitManager.executeSigin(Observable.wrap((ObservableSource<T>) task), new IResult<T>() {
            private boolean hidden;

            @Override
            public void onSuccess(T t) throws Exception {
                hidden = true;
                if (loading) hideLoading();
                result.onSuccess(t);
            }

            @Override
            public void onFail(HandleException e) {
                if (loading && !hidden) hideLoading();
                result.onFail(e);
            }
        }));
    }

    @Override
    protected void onCleared() {
        mDisposable.clear();
        RxBusEventManager.unregister(this);
        mReceivers.clear();
    }

    private void send(String name, Object[] args, boolean match) {
        Runnable dispatch = () -> {
            for (Receiver receiver : mReceivers) {
                // A screen that is gone has no observer left.
                if (!receiver.hasObservers()) {
                    mReceivers.remove(receiver);
                    continue;
                }
                receiver.pending.add(new Call(name, args, match));
                receiver.setValue(Boolean.TRUE);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dispatch);
        }
    }

    private static final class Call {
        final String name;
        final Object[] args;
        final boolean match;

        Call(String name, Object[] args, boolean match) {
            this.name = name;
            this.args = args;
            this.match = match;
        }
    }

    /**
     * One screen's inbox. LiveData calls onChanged while the screen is started, and once more when
     * it starts again; each time every waiting call is made, in order.
     */
    private static final class Receiver extends MutableLiveData<Object> implements Observer<Object> {
        Object view;
        final Queue<Call> pending = new ConcurrentLinkedQueue<>();

        Receiver(Object view) {
            this.view = view;
        }

        @Override
        public void removeObserver(Observer<Object> observer) {
            super.removeObserver(observer);
            if (!hasObservers()) {
                view = null;
                pending.clear();
            }
        }

        @Override
        public void onChanged(@Nullable Object o) {
            Call call;
            while ((call = pending.poll()) != null) {
                Method method = find(view.getClass(), call.name, call.args.length, call.match);
                if (method != null) invoke(method, call.args);
            }
        }

        private void invoke(Method method, Object[] args) {
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Missing values are null (zero/false for primitives); extra ones are dropped.
                Object value = i < args.length ? args[i] : null;
                values[i] = value == null && types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : value;
            }
            try {
                method.setAccessible(true);
                method.invoke(view, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * match: the @LiveDataMatch method of that name, preferring one that takes count
         * arguments. Otherwise the public screen method of that name taking count arguments.
         */
        private static Method find(Class<?> cls, String name, int count, boolean match) {
            if (!match) {
                for (Method m : cls.getMethods()) {
                    if (m.getName().equals(name) && m.getParameterTypes().length == count) return m;
                }
                return null;
            }
            Method any = null;
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isBridge() || !m.getName().equals(name) || !m.isAnnotationPresent(LiveDataMatch.class)) continue;
                    if (m.getParameterTypes().length == count) return m;
                    if (any == null) any = m;
                }
            }
            return any;
        }
    }
}
