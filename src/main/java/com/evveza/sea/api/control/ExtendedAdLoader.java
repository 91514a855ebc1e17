package com.evveza.sea.api.control;

/**
 * Adds percent and readiness control on top of the basic loaders.
 */
public interface ExtendedAdLoader extends AdLoader {
    void setPercent(float percent);

    boolean isReady();
}
