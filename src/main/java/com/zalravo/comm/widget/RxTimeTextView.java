package com.zalravo.comm.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The time left on an order, counted down every second as "d天HH:mm:ss".
 * <p>
 * The deadline is the expected period, or the validity period where the expected one is "0" or
 * missing; a loading start earlier than that deadline ends the count instead. Each time is a
 * millisecond value or a "yyyy-MM-dd HH:mm:ss" date; the count starts from the server time given.
 */
public class RxTimeTextView extends AppCompatTextView {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private Disposable disposable;

    public RxTimeTextView(Context context) {
        super(context);
    }

    public RxTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startInterval(long systemTime, String expectPeriod, String validityPeriod, String despatchStartPeriod) {
        stopInterval();
        long end = parseTime(expectPeriod);
        if (end <= 0) {
            end = parseTime(validityPeriod);
        }
        long despatchStart = parseTime(despatchStartPeriod);
        if (despatchStart > 0 && (end <= 0 || despatchStart < end)) {
            end = despatchStart;
        }
        if (end <= 0) {
            setText("");
            return;
        }
        final long left = end - systemTime;
        showLeft(left);
        if (left <= 0) {
            return;
        }
        final long startClock = System.currentTimeMillis();
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long now = left - (System.currentTimeMillis() - startClock);
                    showLeft(now);
                    if (now <= 0) {
                        stopInterval();
                    }
                }, throwable -> stopInterval());
    }

    private void showLeft(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        setText(days > 0 ? days + "天" + time : time);
    }

    /**
     * @return the time in milliseconds, or 0 when the text is none of the known forms
     */
    static long parseTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException ignore) {
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
            } catch (ParseException ignore) {
            }
        }
        return 0;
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
