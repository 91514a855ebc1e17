/*
 * Listener told which RewardWithdrawItem was selected, through a single callback.
 */
package com.evveza.sea.ad.reader.view;

public interface WithdrawCallback {
    void onItemSelected(RewardWithdrawItem selectedItem);
}
