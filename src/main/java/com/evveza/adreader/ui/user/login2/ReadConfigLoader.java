/*
 * Starts the read-task config request for a login view and hands the reply to ReadConfigListener;
 * a view without a context sends nothing.
 */
package com.evveza.adreader.ui.user.login2;

import com.evveza.adreader.service.api.ReadApi;

public final class ReadConfigLoader {

    public static void loadIfNeeded(LoginView supporter) {
        if (supporter.getContext() == null) return;
        ReadApi.instance().getUserReadTaskConfig(new ReadConfigListener(supporter));
    }
}
