/*
 * Callbacks for a reward dialog's host: one for a paid reward, one for any dismissal.
 */
package com.evveza.adreader.ui.read.daily;

public interface DailyRewardListener {
    void onRewardGranted();

    void onDialogDismissed();
}
