/*
 * Click handler for the sign button: it passes the interval to its parent class and forwards each
 * timed click to SignPresenter.onSignClick unless the model is already signed.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import android.view.View;

import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

class SignClickListener extends OnTimeClickListener {
    final  SignPresenter presenter;
    SignClickListener(final SignPresenter presenter, long timeInterval) {
        super(timeInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTimeClick(View view) {
        if (presenter.getModel().signed) {
            return;
        }
        presenter.onSignClick();
    }
}
