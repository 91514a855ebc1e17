/*
 * Routes sign-button taps to the presenter through OnTimeClickListener, built with the given
 * millis interval, and ignores a tap once the model reports autoSignDone.
 */
package com.evveza.adreader.ui.main.welfare;

import android.view.View;

import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

class ThrottledClickListener extends OnTimeClickListener {

    final WelfareSignPresenter presenter;

    ThrottledClickListener(WelfareSignPresenter presenter, long millis) {
        super(millis);
        this.presenter = presenter;
    }

    @Override
    public void onTimeClick(View v) {
        if (presenter.getModel().autoSignDone) {
            return;
        }
        presenter.onSignButtonClick();
    }

}
