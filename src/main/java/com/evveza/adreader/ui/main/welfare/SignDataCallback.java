/*
 * Declares the single callback that receives a sign-in outcome as a Result wrapping SignData, on
 * top of YLSupporter.
 */
package com.evveza.adreader.ui.main.welfare;

import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLSupporter;
import com.evveza.sea.ad.bean.sign.SignData;

public interface SignDataCallback extends YLSupporter {
    void onSignResult(Result<SignData> result);
}
