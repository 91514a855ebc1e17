package com.evveza.adreader.module.personal;

/**
 * Loads the personal-centre data for a {@link PersonalView}.
 */
public interface PersonalPresenter {
    void load();

    void cancel();
}
