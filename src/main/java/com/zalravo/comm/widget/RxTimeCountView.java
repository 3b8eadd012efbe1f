package com.zalravo.comm.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The "send code" button: {@link #startInterval(long)} disables it and counts the seconds down in
 * the counting text; at 0 it is enabled again with its normal text.
 */
public class RxTimeCountView extends AppCompatTextView {

    private String normalText;
    private String countFormat = "%ss";
    private Disposable disposable;

    public RxTimeCountView(Context context) {
        super(context);
        init();
    }

    public RxTimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RxTimeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getText().length() == 0) {
            setText(R.string.base_get_code);
        }
        normalText = getText().toString();
    }

    /**
     * @param normal      the text while no count runs
     * @param countFormat the text while counting, with %s for the seconds left, e.g. "重新发送(%ss)"
     */
    public void setTextContent(String normal, String countFormat) {
        this.normalText = normal;
        this.countFormat = countFormat;
        if (disposable == null) {
            setText(normal);
        }
    }

    public void startInterval(final long second) {
        stopInterval();
        setEnabled(false);
        setText(String.format(countFormat, second));
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(second)
                .map(tick -> second - tick - 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> {
                    if (left > 0) {
                        setText(String.format(countFormat, left));
                    } else {
                        onFinish();
                    }
                }, throwable -> onFinish());
    }

    private void onFinish() {
        stopInterval();
        setEnabled(true);
        setText(normalText);
    }

    public void stopInterval() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopInterval();
        super.onDetachedFromWindow();
    }
}
