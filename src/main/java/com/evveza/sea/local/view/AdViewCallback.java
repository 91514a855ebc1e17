/*
 * Host-side ad view callbacks; AdFlowHelper calls onLaunch, onSkip, onReward and onError, and
 * getView exposes the view.
 */
package com.evveza.sea.local.view;

import android.app.Activity;
import android.view.View;

public interface AdViewCallback {

    void onLoaded(Activity activity,int position);

    void onRetry(int position);

    void onError();

    void onSkip(int position);

    void onLaunch(Activity activity, String payload, int position);

    void onClose();

    void onReward(int position);

    View getView();

}
