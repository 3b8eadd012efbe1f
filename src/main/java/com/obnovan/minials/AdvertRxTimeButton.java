/*
 * A text view that counts down whole seconds and then notifies one IntervalListener. startInterval
 * runs an Rx interval, maps each tick to the seconds remaining and delivers it on the main thread
 * to accept, which rewrites the label. When the countdown completes, run is called; when the view
 * is tapped, onClick is called; both hand off to the listener. The single disposable field holds
 * the running countdown, so a new start or a tap cancels the previous one before anything else
 * happens.
 */
package com.obnovan.minials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AdvertRxTimeButton extends TextView implements Consumer<Integer>, Action, View.OnClickListener {

    public AdvertRxTimeButton(Context context) {
        super(context);
        setOnClickListener(AdvertRxTimeButton.this);
    }

    public AdvertRxTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(AdvertRxTimeButton.this);
    }

    public AdvertRxTimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(AdvertRxTimeButton.this);
    }

    /**
     * @param second 间隔时间
     */
    public void startInterval(final int second) {
        if (second <= 0) {
            throw new IllegalArgumentException("[startInterval] second <= 0");
        }
        setText(String.format("跳过%ss", second));
        // Disposing any earlier countdown first means only one subscription writes the label at a
        // time.
        stopInterval();
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        // Ticks start at 0 with no delay, so for second = 5 the values are 5, 4,
                        // 3, 2, 1, 0. take(second + 1) keeps those six values and then completes,
                        // which calls run about five seconds after the start.
                        return second - increaseTime.intValue();
                    }
                })
                .take(second + 1)
                .subscribe(this, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stopInterval();
                    }
                }, this);
    }

    @Override
    public void run() throws Exception {
        // Completion reaches the listener only while the view is shown and a listener has been
        // set.
        if (isShown() && intervalListener != null) {
            intervalListener.onCompleted();
        }
    }

    private void stopInterval() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private Disposable disposable;

    @Override
    public void accept(Integer o) throws Exception {
        if (isShown()) {
            setText(String.format(" 跳过 %ss", o));
        }
    }

    public interface IntervalListener {

        void onCompleted();

    }

    @Override
    public void onClick(View v) {
        if (intervalListener != null) {
            // The view is disabled and the countdown disposed before notifying, so run does not
            // fire later for the same countdown.
            v.setEnabled(false);
            stopInterval();
            intervalListener.onCompleted();
        }
    }

    private IntervalListener intervalListener;

    public void setIntervalListener(IntervalListener intervalListener) {
        this.intervalListener = intervalListener;
    }
}
