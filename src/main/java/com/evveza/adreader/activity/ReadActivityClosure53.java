/*
 * A PriorityRunnable that downloads the TTS voice package for a ReadActivity and, from the
 * download callback, opens SpeechActivity2 for one book chapter. run picks the download URL and
 * hands downloadBdTtsGzip a callback that calls startSpeech. The host's loadingDialog and the
 * shared cancelled array link the task to the activity: speech opens only while the dialog is
 * still showing and cancelled[0] is false. When the download call returns code 0, the task logs
 * result "2" and shows a reload dialog on the UI thread.
 */
package com.evveza.adreader.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.app.TtsConfigBean;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.view.dlg.TtsDownloadErrorDialog;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.HashMap;

class ReadActivityClosure53 extends PriorityRunnable {
    final int bookId;
    final int chapterIndex;
    final String bookName;
    final String chapterTitle;
    final TtsConfigBean ttsConfig;
    final Context context;
    /**
     * One-element array from the caller; startSpeech reads cancelled[0] only when the download
     * callback runs, so changes made after construction are seen.
     */
    final boolean[] cancelled;
    final com.evveza.adreader.activity.ReadActivity host;

    ReadActivityClosure53(final com.evveza.adreader.activity.ReadActivity activity,
                    Priority priority,
                    final boolean[] cancelled,
                    final Context context,
                    final int bookId,
                    final int chapterIndex,
                    final String bookName,
                    final String chapterTitle,
                    final TtsConfigBean ttsConfig) {
        super(priority);
        host = activity;
        this.cancelled = cancelled;
        this.context = context;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.bookName = bookName;
        this.chapterTitle = chapterTitle;
        this.ttsConfig = ttsConfig;
    }


    /**
     * Does nothing once the host is no longer running. Otherwise it dismisses the loading dialog
     * and shows the error dialog. Reload restarts through host.startSpeechActivity with the same
     * arguments, and close does nothing. Any exception is only printed.
     */
    private void showReloadDialog(Context context, int bookId, int chapterIndex,
                                  String bookName, String chapterTitle, TtsConfigBean config) {
        try {
            if (!host.isRunning) {
                return;
            }
            host.loadingDialog.dismiss();
            TtsDownloadErrorDialog.showErrorToast(host, new TtsDownloadErrorDialog.TtsErrorListener() {
                @Override
                public void clickReload() {
                    host.startSpeechActivity(context, bookId, chapterIndex, bookName, chapterTitle, config);
                }

                @Override
                public void clickClose() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startSpeech(final boolean[] cancelled,
                               Context context,
                               int bookId,
                               int chapterIndex,
                               String bookName, String chapterTitle, TtsConfigBean config,
                               final String path, final String fName) {
        // The cache is initialised before the readiness check below relies on it.
        CacheManager.getInstance().init();
        HashMap<String, String> hashMap = new HashMap<String, String>(){{
            put("result", "1");
        }};
        // A fast repeat, as judged by ClickUtil, returns with nothing logged.
        if (ClickUtil.isFastDoubleClick(2)) {
            return;
        }
        // Speech starts only when the resources are ready, cancelled[0] is clear, and the loading
        // dialog is still up. A dismissed dialog means the user gave up waiting.
        if (CacheManager.getInstance().isTtsReady(host) && !cancelled[0] && host.loadingDialog.isShowing()) {
            SpeechActivity2.start(context, bookId, chapterIndex, bookName, "ReadActivity", host.isInBookShelf(), config);
            host.overridePendingTransition(R.anim.anim_activity_in_from_up, 0);
            // startSpeech is reached from the download callback, so the dismissal is posted to the
            // UI thread rather than called directly.
            YYHandler.getInstance().runOnUi(host.loadingDialog::dismiss);
            return;
        }
        // Reached when speech was not started, because resources weren't ready, the task was
        // cancelled or the dialog had closed; logged with result "1".
        BiLogEngine.getInstance()
                .trackEvent("12-32-1",
                        "show",
                        BiLogEngine.getInstance().buildExtraParams(0,"", hashMap));
    }

    @Override
    public void run() {
        AppBasicInfo appBasicInfo = AppConfigManager.getInstance().getAppBasicInfo();
        // A non-empty URL from the app config wins; a null config or an empty URL falls back to
        // the cached model download URL.
        String voicePkgUrl = (appBasicInfo != null && !TextUtils.isEmpty(appBasicInfo.voicePkgDlUrl) ?
                AppConfigManager.getInstance().getAppBasicInfo().voicePkgDlUrl
                : CacheManager.getInstance().getModelDownloadUrl());

        // The callback only forwards to startSpeech. The code checked here belongs to the value
        // downloadBdTtsGzip returns.
        if (ChapterApi.instance().downloadBdTtsGzip(host, voicePkgUrl,
                (path, fName) -> {
                    startSpeech(cancelled, context, bookId, chapterIndex, bookName, chapterTitle, ttsConfig, path, fName);
                }).code == 0) {
            HashMap<String, String> hashMap = new HashMap<String, String>(){{
                put("result", "2");
            }};
            BiLogEngine.getInstance()
                    .trackEvent("12-32-1",
                            "show",
                            BiLogEngine.getInstance().buildExtraParams(0,"", hashMap));
            YYHandler.getInstance().runOnUi(() -> showReloadDialog(context, bookId, chapterIndex, bookName, chapterTitle, ttsConfig));
        }
    }
}
