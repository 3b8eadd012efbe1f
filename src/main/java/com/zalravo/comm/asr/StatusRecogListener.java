/*
 * Tracks how far the recognition has got in status. It moves from NONE through READY, SPEAKING and
 * RECOGNITION to FINISHED as the matching events arrive. It logs every event except volume;
 * results log only their first candidate.
 */
package com.zalravo.comm.asr;

import android.util.Log;

/**
 * Keeps the state of the recognition and writes each event to the log.
 */
public class StatusRecogListener implements IRecogListener {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_SPEAKING = 2;
    public static final int STATUS_RECOGNITION = 3;
    public static final int STATUS_FINISHED = 4;

    private static final String TAG = "StatusRecogListener";

    /**
     * Protected so subclasses can read or change it; this class never resets it to NONE.
     */
    protected int status = STATUS_NONE;

    @Override
    public void onAsrReady() {
        status = STATUS_READY;
        Log.d(TAG, "ready");
    }

    @Override
    public void onAsrBegin() {
        status = STATUS_SPEAKING;
        Log.d(TAG, "speech begins");
    }

    @Override
    public void onAsrEnd() {
        status = STATUS_RECOGNITION;
        Log.d(TAG, "speech ends");
    }

    @Override
    public void onAsrPartialResult(String[] results) {
        // An empty or null array logs an empty result instead of failing.
        Log.d(TAG, "partial result " + (results == null || results.length == 0 ? "" : results[0]));
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        Log.d(TAG, "final result " + (results == null || results.length == 0 ? "" : results[0]));
    }

    @Override
    public void onAsrVolume(float volume) {
    }

    @Override
    public void onAsrFinish(int errorType, int errorCode) {
        // Set to FINISHED on success and on error alike; errorType tells them apart.
        status = STATUS_FINISHED;
        Log.d(TAG, "finish errorType=" + errorType + " errorCode=" + errorCode);
    }

    public int getStatus() {
        return status;
    }
}
