package com.calvidor.lib.rx;

import com.calvidor.lib.exception.HandleException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs tasks off the main thread and hands their results back on it.
 */
public class RetrofitManager {

    /** The work upstream runs on the io threads; everything downstream on the main thread. */
    public static <T> Observable<T> compose(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts the task. Each value goes to result.onSuccess; an error, or an exception thrown by
     * onSuccess, goes to result.onFail as a HandleException. Disposing stops the task and its calls.
     */
    public static <T> Disposable executeSigin(Observable<T> observable, final IResult<T> result) {
        return compose(observable).subscribe(t -> {
            try {
                result.onSuccess(t);
            } catch (Throwable e) {
                result.onFail(HandleException.handleException(e));
            }
        }, e -> result.onFail(HandleException.handleException(e)));
    }
}
