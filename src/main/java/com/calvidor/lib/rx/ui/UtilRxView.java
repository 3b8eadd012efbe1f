package com.calvidor.lib.rx.ui;

import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResultSuccess;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class UtilRxView {

    /** Clicks on view; after one passes, the others within windowDuration ms are dropped. */
    public static Observable<Object> clicks(View view, long windowDuration) {
        return RxView.clicks(view).throttleFirst(windowDuration, TimeUnit.MILLISECONDS);
    }

    public static Disposable clicks(View view, long windowDuration, IResultSuccess<Object> listener) {
        return clicks(view, windowDuration).subscribe(call(listener));
    }

    /**
     * The text of view once it has stayed unchanged for timeout ms (the current text is the first
     * value), delivered on the main thread.
     */
    public static Disposable afterTextChangeEvents(TextView view, long timeout, IResultSuccess<CharSequence> listener) {
        return RxTextView.afterTextChangeEvents(view)
                .debounce(timeout, TimeUnit.MILLISECONDS)
                .map(event -> (CharSequence) event.view().getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call(listener));
    }

    /** A failing listener gets its own onFail and the stream goes on. */
    private static <T> Consumer<T> call(IResultSuccess<T> listener) {
        return t -> {
            try {
                listener.onSuccess(t);
            } catch (Exception e) {
                listener.onFail(HandleException.handleException(e));
            }
        };
    }
}
