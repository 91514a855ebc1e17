/*
 * Passes each sign result from SignDataCallback to SignConfLoader.loadSevenSignConf, together with
 * this callback. getContext supplies the context, which MainActivity.getContextFor derives from
 * the activity held here.
 */
package com.evveza.adreader.ui.main;

import android.content.Context;

import com.evveza.adreader.ui.main.welfare.SignConfLoader;
import com.evveza.adreader.ui.main.welfare.SignDataCallback;
import com.evveza.common.Result;

public final class MainWelfareCallback implements SignDataCallback {
    public final MainActivity activity;

    public MainWelfareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignResult(Result result) {
        SignConfLoader.loadSevenSignConf(this, result);
    }

    @Override
    public final Context getContext() {
        return MainActivity.getContextFor(activity);
    }
}
