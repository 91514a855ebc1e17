/*
 * Callbacks for one ad response: the load result or error, then show, click, dismiss, reward,
 * download start and completion.
 */
package com.evveza.sea.ad.base.response.base;

import app.ad.core.AdView;

public interface AdResponseListener {
    void onLoaded(AdView view);

    void onError(int errorCode, String reason);

    void onShowed(AdView view);

    void onClicked(AdView view);

    void onDismissed();

    void onReward2(AdView view);

    void onStartDownload();

    void onComplete();
}
