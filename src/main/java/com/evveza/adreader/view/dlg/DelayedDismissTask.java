/*
 * Runs once the raffle animation has finished. It dismisses the raffle dialog, reached through the
 * finish listener and the button listener it holds, and only then hands that dialog's raffle view
 * to RaffleListener.onRaffleViewReady.
 */
package com.evveza.adreader.view.dlg;

class DelayedDismissTask implements Runnable {
    final RaffleGameFinishListener gameFinishListener;

    DelayedDismissTask(final RaffleGameFinishListener listener) {
        gameFinishListener = listener;
    }

    @Override
    public void run() {
        gameFinishListener.buttonListener.dialog.dismiss();
        gameFinishListener.buttonListener.listener.onRaffleViewReady(gameFinishListener.buttonListener.dialog.raffleView);
    }
}
