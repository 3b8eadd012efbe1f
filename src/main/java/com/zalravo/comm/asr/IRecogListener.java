package com.zalravo.comm.asr;

/**
 * The events of one speech recognition, in order: ready, speech begins, partial results, speech
 * ends, final result, finish (error type and code 0 when it succeeded). The volume comes while
 * listening.
 */
public interface IRecogListener {

    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    void onAsrPartialResult(String[] results);

    void onAsrFinalResult(String[] results);

    /**
     * @param volume the loudness heard, 0 to 100
     */
    void onAsrVolume(float volume);

    void onAsrFinish(int errorType, int errorCode);
}
