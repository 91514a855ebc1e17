package com.evveza.adreader.ui.splash;

import app.model.user.UserSaveInfo;

/**
 * The contract between the splash screen and the presenter that issues its start-up requests.
 */
public interface SplashContract {

    interface SplashContractView {
        void setPresenter(SplashContractPresenter presenter);

        /**
         * The app's basic info has arrived and every setting it carries is stored.
         */
        void getAppInfoSuccess();

        /**
         * The device login has answered; the user is null when the answer carried no data.
         */
        void authLoginSuccess(UserSaveInfo userSaveInfo);

        /**
         * The pull-activity award request is over, whatever its outcome.
         */
        void onGetPullActAwardFinish();
    }

    interface SplashContractPresenter {
        void loadAppInfo();

        void loadSevenDaySignConfig();

        void loadAuthLogin();

        void cancel();

        void loadAdTabConfig();

        void loadPullActAward();
    }
}
