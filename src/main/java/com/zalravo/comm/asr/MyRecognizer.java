package com.zalravo.comm.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Map;

/**
 * Recognizes speech with the device's speech recognizer and reports to an {@link IRecogListener}.
 * Where the device has no recognizer, a start finishes at once with error type
 * {@link #ERROR_TYPE_NO_RECOGNIZER}. Use it on the main thread.
 */
public class MyRecognizer {

    /** The error type when the device has no speech recognizer. */
    public static final int ERROR_TYPE_NO_RECOGNIZER = 1;
    /** The error type of an error the recognizer reports; the code is its SpeechRecognizer error. */
    public static final int ERROR_TYPE_RECOGNIZER = 2;

    private final Context context;
    private IRecogListener listener;
    private SpeechRecognizer recognizer;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Replaces the listener told of the events.
     */
    public void setEventListener(IRecogListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening with these settings (extras of the recognizer's intent).
     */
    public void start(Map<String, Object> params) {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            listener.onAsrFinish(ERROR_TYPE_NO_RECOGNIZER, 0);
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object value = e.getValue();
                if (value instanceof Boolean) {
                    intent.putExtra(e.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(e.getKey(), (Integer) value);
                } else if (value != null) {
                    intent.putExtra(e.getKey(), value.toString());
                }
            }
        }
        recognizer.startListening(intent);
    }

    /**
     * Stops listening; the result of what was said comes after.
     */
    public void stop() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    /**
     * Stops without a result.
     */
    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static String[] texts(Bundle results) {
        ArrayList<String> list = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    private class Listener implements RecognitionListener {

        @Override
        public void onReadyForSpeech(Bundle params) {
            listener.onAsrReady();
        }

        @Override
        public void onBeginningOfSpeech() {
            listener.onAsrBegin();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // The recognizer gives about -2 to 10 dB.
            listener.onAsrVolume(Math.max(0, Math.min(100, (rmsdB + 2) * 100 / 12)));
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            listener.onAsrEnd();
        }

        @Override
        public void onError(int error) {
            listener.onAsrFinish(ERROR_TYPE_RECOGNIZER, error);
        }

        @Override
        public void onResults(Bundle results) {
            listener.onAsrFinalResult(texts(results));
            listener.onAsrFinish(0, 0);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            listener.onAsrPartialResult(texts(partialResults));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
