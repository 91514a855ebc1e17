package com.evveza.sea.api.control;

/**
 * Adds volume and readiness control on top of the basic loaders.
 */
public interface ExtendedAdLoader extends AdLoader {
    void setVolume(float volume);

    boolean isReady();
}
