/*
 * Bridges the raffle view's finish callback to DelayedDismissTask, posting it 500 ms later. The
 * no-argument Handler binds to the calling thread's Looper, so gameFinish must be called on a
 * thread that has one.
 */
package com.evveza.adreader.view.dlg;

import android.os.Handler;

import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;

class RaffleGameFinishListener implements NewUserRaffleView.GameFinishListener {
    final RaffleButtonClickListener buttonListener;

    RaffleGameFinishListener(final RaffleButtonClickListener buttonClickListener) {
        buttonListener = buttonClickListener;
    }

    @Override
    public void gameFinish() {
        new Handler().postDelayed(new DelayedDismissTask(this), 500);
    }
}
