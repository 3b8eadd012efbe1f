/*
 * Fans each recognizer event out to a list of listeners, so several parties such as a screen and a
 * status logger can share one recognizer. Listeners are called in the order they were added.
 */
package com.zalravo.comm.asr;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to every listener added, in the order they were added.
 */
public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        // A listener added twice is called twice per event and needs two removals.
        listeners.add(listener);
    }

    public void removeListener(IRecogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAsrReady() {
        // Iterates over a copy so that a listener that adds or removes listeners while handling
        // the event does not break the loop.
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrReady();
        }
    }

    @Override
    public void onAsrBegin() {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrBegin();
        }
    }

    @Override
    public void onAsrEnd() {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrEnd();
        }
    }

    @Override
    public void onAsrPartialResult(String[] results) {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrPartialResult(results);
        }
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrFinalResult(results);
        }
    }

    @Override
    public void onAsrVolume(float volume) {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrVolume(volume);
        }
    }

    @Override
    public void onAsrFinish(int errorType, int errorCode) {
        for (IRecogListener l : new ArrayList<>(listeners)) {
            l.onAsrFinish(errorType, errorCode);
        }
    }
}
