/*
 * Base activity whose recognizer, listener chain and start settings come from the static input,
 * set with setInput before the screen is created. onCreate adds an adapter to the input's chain
 * that turns each recognizer event into a call on one of the abstract methods. onDestroy removes
 * it so the chain stops calling a finished screen. startRecognition, speakFinish and
 * cancleRecognition drive the input's recognizer and do nothing without an input, except that
 * startRecognition then reports a finish.
 */
package com.zalravo.comm.asr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen of a speech recognition: it runs the recognizer of the {@link DigitalDialogInput}
 * set before it starts and hands the recognizer's events to the screen's methods.
 */
public abstract class BaiduASRDialog extends AppCompatActivity {

    /**
     * Static, so every screen of this kind shares the one input last set.
     */
    protected static DigitalDialogInput input;

    private IRecogListener recogListener;

    /**
     * What the next recognition screen runs.
     */
    public static void setInput(DigitalDialogInput digitalDialogInput) {
        input = digitalDialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an input no adapter is registered, so none of the abstract event methods is
        // called by the recognizer.
        if (input != null) {
            recogListener = new IRecogListener() {
                @Override
                public void onAsrReady() {
                    onPrepared();
                }

                @Override
                public void onAsrBegin() {
                    onBeginningOfSpeech();
                }

                @Override
                public void onAsrEnd() {
                    onEndOfSpeech();
                }

                @Override
                public void onAsrPartialResult(String[] results) {
                    onPartialResults(results);
                }

                @Override
                public void onAsrFinalResult(String[] results) {
                    onPartialResults(results);
                }

                @Override
                public void onAsrVolume(float volume) {
                    onVolumeChanged(volume);
                }

                @Override
                public void onAsrFinish(int errorType, int errorCode) {
                    onFinish(errorType, errorCode);
                }
            };
            input.getListener().addListener(recogListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (input != null) {
            // Must happen before the screen goes, or the shared chain keeps calling this destroyed
            // screen.
            input.getListener().removeListener(recogListener);
        }
        super.onDestroy();
    }

    /**
     * Starts listening; without an input the screen finishes as failed.
     */
    protected void startRecognition() {
        if (input == null) {
            // Code 0 here goes with the no-recognizer error type; it is not the recognizer's own
            // error code.
            onFinish(MyRecognizer.ERROR_TYPE_NO_RECOGNIZER, 0);
            return;
        }
        // The subclass is told first, so it can prepare its views before any recognizer event
        // arrives.
        onRecognitionStart();
        input.getMyRecognizer().start(input.getStartParams());
    }

    /**
     * The speaker is done: stop listening and let the result come.
     */
    protected void speakFinish() {
        if (input != null) {
            input.getMyRecognizer().stop();
        }
    }

    protected void cancleRecognition() {
        if (input != null) {
            input.getMyRecognizer().cancel();
        }
    }

    protected abstract void onVolumeChanged(float volume);

    protected abstract void onFinish(int errorType, int errorCode);

    protected abstract void onBeginningOfSpeech();

    protected abstract void onPartialResults(String[] results);

    protected abstract void onRecognitionStart();

    protected abstract void onPrepared();

    protected abstract void onEndOfSpeech();
}
