/*
 * Stand-in for the Baidu speech synthesis SDK's SpeechSynthesizer (com.baidu.tts.client). The online
 * speech service is not rebuilt: settings are kept, initTts reports failure, and every text handed
 * to speak is answered with onError on the listener and an error code, so nothing is read aloud.
 */
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    /** Returned where the real service would have answered: there is no speech service here. */
    public static final int ERROR_NO_SERVICE = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;
    private SpeechSynthesizerListener listener;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int initTts(TtsMode mode) {
        return ERROR_NO_SERVICE;
    }

    public synchronized int speak(String text) {
        String utteranceId = String.valueOf(utterances++);
        if (listener != null) {
            listener.onError(utteranceId, new SpeechError("no speech service: \"" + text + "\" not spoken"));
        }
        return ERROR_NO_SERVICE;
    }

    public int stop() {
        return 0;
    }
}
