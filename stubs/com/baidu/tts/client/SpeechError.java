// Stand-in for the Baidu TTS SDK (vendor jar com.baidu.tts_*.jar), which no registry here serves.
package com.baidu.tts.client;

/** The error passed to SpeechSynthesizerListener.onError. */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
