/*
 * Builds the view the ad library shows for sign content: a BookScreenSignView flagged as opened
 * from a page. When the model is SignData, the view also gets that data under the "sign_data"
 * argument key.
 */
package com.evveza.adreader.business;

import android.content.Context;
import android.os.Bundle;

import com.evveza.adreader.ui.main.welfare.screent.BookScreenSignView;
import com.evveza.sea.ad.bean.sign.SignData;
import com.evveza.sea.api.response.EmptyModel;
import com.evveza.sea.local.view.AdViewCallback;
import com.evveza.sea.local.view.AdViewFactory;

public class SignViewFactory implements AdViewFactory {
    @Override // com.evveza.sea.local.view.AdViewFactory
    public AdViewCallback createView(Context context, EmptyModel data) {
        BookScreenSignView signView = new BookScreenSignView(context);
        signView.setFromPage(true);
        if (data instanceof SignData) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("sign_data", (SignData) data);
            signView.setArguments(bundle);
        }
        return signView;
    }
}
