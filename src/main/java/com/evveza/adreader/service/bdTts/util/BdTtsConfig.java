package com.evveza.adreader.service.bdTts.util;

import com.baidu.tts.client.TtsMode;

/**
 * Settings of the speech engine used by the listening service: the engine mode (offline models,
 * so the service points the engine at the local model files) and the parameter key under which the
 * serial number from Auth is passed.
 */
public class BdTtsConfig {
    public static final TtsMode ttsMode = TtsMode.OFFLINE;
    public static final String snParamKey = "sn";
}
