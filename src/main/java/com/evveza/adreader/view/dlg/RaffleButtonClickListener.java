/*
 * Handles taps on the raffle action button. Every tap logs 25-1-2. When
 * AppPrefs.isAccountStatusOne() holds and no draw is running, it sets the button state, notifies
 * the listener and starts the draw with a RaffleGameFinishListener wrapping this object. Otherwise
 * it posts a BusStringEvent on the default EventBus.
 */
package com.evveza.adreader.view.dlg;

import android.view.View;

import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class RaffleButtonClickListener implements View.OnClickListener {
    final NewUserRaffleDialog dialog;
    final RaffleButtonView buttonView;
    final NewUserRaffleDialog.RaffleListener listener;

    RaffleButtonClickListener(final NewUserRaffleDialog dialog,
                              final RaffleButtonView buttonView,
                              final NewUserRaffleDialog.RaffleListener listener) {
        this.dialog = dialog;
        this.buttonView = buttonView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        BiLogEngine.getInstance().trackEvent("25-1-2", "click", new HashMap<>());
        if (AppPrefs.isAccountStatusOne()) {
            // Taps during a running draw are ignored, so only one draw runs at a time. The button
            // state and listener are updated before startRaffle is called.
            if (!dialog.raffleView.isRaffling()) {
                buttonView.setState(5, 0);
                listener.onRaffleAction(dialog.raffleView, dialog);
                dialog.raffleView.startRaffle(new RaffleGameFinishListener(this));
            }
        } else {
            // The event carries the same id as the click log, 25-1-2.
            EventBus.getDefault().post(new BusStringEvent(10, "25-1-2"));
        }
    }
}
