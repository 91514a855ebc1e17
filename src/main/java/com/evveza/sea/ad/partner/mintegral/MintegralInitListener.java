/*
 * Receives the Mintegral SDK init result, logs it under the provider's tag and writes it into the
 * provider's sdkInitialized flag, which the provider checks before loading ads.
 */
package com.evveza.sea.ad.partner.mintegral;

import com.mbridge.msdk.out.SDKInitStatusListener;
import com.evveza.common.YYLog;

/**
 * Records the Mintegral init outcome on the provider's sdkInitialized flag.
 */
class MintegralInitListener implements SDKInitStatusListener {
    final MintegralProvider provider;

    MintegralInitListener(final MintegralProvider mintegralProvider) {
        this.provider = mintegralProvider;
    }

    /**
     * success init
     */
    @Override
    public void onInitSuccess() {
        YYLog.logE(MintegralProvider.TAG,"Mintegral init Succeed ---- ");
        provider.sdkInitialized = true;
    }

    @Override
    public void onInitFail(final String errorMsg) {
        YYLog.logE(MintegralProvider.TAG, "Mintegral init fail : " + errorMsg);
        // A failure clears the flag even if an earlier success had set it.
        provider.sdkInitialized = false;
    }
}
