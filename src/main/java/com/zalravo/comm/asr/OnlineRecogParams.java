package com.zalravo.comm.asr;

import android.content.SharedPreferences;
import android.speech.RecognizerIntent;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of an online recognition: Chinese (or the language stored under
 * RecognizerIntent.EXTRA_LANGUAGE), free speech, partial results on.
 */
public class OnlineRecogParams {

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> params = new HashMap<>();
        params.put(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        params.put(RecognizerIntent.EXTRA_LANGUAGE, sp.getString(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN"));
        params.put(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        return params;
    }
}
