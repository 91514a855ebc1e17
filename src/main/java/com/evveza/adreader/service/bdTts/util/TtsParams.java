package com.evveza.adreader.service.bdTts.util;

import com.baidu.tts.client.SpeechSynthesizer;

/**
 * Parameter keys of the speech engine that the app sets by name.
 */
public class TtsParams {
    public static final String PARAM_SPEAKER = SpeechSynthesizer.PARAM_SPEAKER;
}
