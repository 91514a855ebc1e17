/*
 * Screen contract for the login flow: a view that is told when login has completed.
 */
package com.evveza.adreader.ui.user.login2;

import com.evveza.common.ui.mvp.YLSupporter;

public interface LoginView extends YLSupporter {

    void onLoginCompleted();
}
