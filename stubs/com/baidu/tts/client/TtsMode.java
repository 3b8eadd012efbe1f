/*
 * Stand-in for the Baidu speech synthesis SDK's TtsMode (com.baidu.tts.client): how synthesis runs.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
