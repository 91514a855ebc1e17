/*
 * Pairs the personal page's presenter and view: the presenter loads personal info and TTS config
 * and can cancel them, and the view receives the results or an error.
 */
package com.evveza.adreader.ui.main.personal;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import config.AppConfigHolder;

public interface PersonalContract {
    interface Presenter {
        void loadPersonalInfo();

        void loadTtsConfig();

        void cancel();
    }

    interface View2 extends BaseContractView<Presenter> {
        void setTtsButtonVisible(boolean isVisible);
        void showPersonalInfo(AppConfigHolder config);
        Context getContext();
        void loadError(int code, String msg);
    }
}
