// Stand-in for the Baidu TTS SDK (vendor jar com.baidu.tts_*.jar), which no registry here serves.
package com.baidu.tts.client;

/** One utterance for SpeechSynthesizer.batchSpeak: its text and its id. */
public class SpeechSynthesizeBag {
    private String text;
    private String utteranceId;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }

    public String getUtteranceId() {
        return utteranceId;
    }
}
