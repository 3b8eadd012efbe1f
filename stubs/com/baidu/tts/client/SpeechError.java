/*
 * Stand-in for the Baidu speech synthesis SDK's SpeechError (com.baidu.tts.client): why synthesis
 * failed.
 */
package com.baidu.tts.client;

public class SpeechError {

    public String description;

    public SpeechError(String description) {
        this.description = description;
    }
}
