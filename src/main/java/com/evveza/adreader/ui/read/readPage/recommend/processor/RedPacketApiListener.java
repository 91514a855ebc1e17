/*
 * Handles the result of the red-packet completion request started by RedPacketProcessor's click
 * handler. Both outcomes are posted to the view's thread. A failure shows the returned message as
 * a long toast. A success marks the current chapter as claimed, raises the daily count, switches
 * the view to its got state, posts bus event 1104 and opens the reward dialog.
 */
package com.evveza.adreader.ui.read.readPage.recommend.processor;

import android.widget.Toast;

import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.adreader.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

class RedPacketApiListener implements NewApiListener<Object> {
    final RedPacketProcessor processor;

    RedPacketApiListener(RedPacketProcessor processor) {
        this.processor = processor;
    }

    private void showFailToast(String msg) {
        ToastHelper.showToast(processor.view.getContext(), msg, Toast.LENGTH_LONG);
    }

    private void onRewardGranted() {
        // config is read when the posted task runs, so the chapter recorded is the one current at
        // that moment.
        processor.clickedChapters.put(processor.config.chapterId, processor.config.chapterId);
        processor.dailyShowCount++;
        processor.redPacketView.setGotState(true);
        EventBus.getDefault().post(new BusBooleanEvent(1104, true));
        processor.showRewardDialog();
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        if (processor.view != null) {
            processor.view.post(() -> showFailToast(msg));
        }
    }

    @Override
    public void onSuccess(Object value) {
        if (processor.redPacketView == null || processor.config == null) return;
        processor.redPacketView.post(this::onRewardGranted);
    }
}
