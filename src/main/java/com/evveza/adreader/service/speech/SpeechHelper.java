package com.evveza.adreader.service.speech;

/**
 * Declares an empty final class that holds no state and defines no members.
 */
public final class SpeechHelper {
}
