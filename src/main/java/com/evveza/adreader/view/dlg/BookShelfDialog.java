/*
 * Shows the dialog that appears when listening permission has expired for a bookshelf item. The
 * constructor chooses between two button layouts by comparing the configured unlock count with the
 * reward videos already watched, and it wires each button to a handler. Every handler reports an
 * analytics event through BiReporter and BiLogEngine and forwards the tap to
 * ListenPermissionListener. The static show method gates display through RaffleDialogManager and
 * shows the dialog at most once per TTS start time, using a timestamp kept in DeviceInfoCache.
 * dismiss() tells the manager that the dialog is gone.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.SpeechActivity2;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.analytics.BiReporter;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.cache.DeviceInfoCache;

import java.util.HashMap;
import java.util.Map;

public class BookShelfDialog extends Dialog {
    private Button buttonMain;
    private Button rewardVideoButton;
    private Button bigButton;
    private TextView noticeText;

    public interface ListenPermissionListener {

        void clickOpenVipButton();

        void onClose();

        void clickRewardVideo( BookShelfDialog dialog);

    }

    /**
     * Earliest wall-clock time, in milliseconds, at which the next reward-video tap is accepted.
     * It starts at 0, so the first tap always passes.
     */
    private long lastRewardClickTime;
    protected int getLayoutResId() {
        return R.layout.listen_permission_expire_dlg;
    }
    View maskView;
    /**
     * Reports a "show" at position 2 as soon as the dialog is built, even if show() later decides
     * not to display it.
     */
    public BookShelfDialog(Context context, BookShelfItem bookShelfItem, int status, ListenPermissionListener listener) {
        super(context, R.style.dialog);
        setContentView(getLayoutResId());
        BiReporter.reportTtsButton(context, bookShelfItem.getBookId(), bookShelfItem.getBookType(), 2, "show", status + "", bookShelfItem.getSource());

        // Outside touches never close this dialog. show() also makes it non-cancelable, so the
        // back key does not close it either.
        setCanceledOnTouchOutside(false);

        ImageView close = findViewById(R.id.iv_close);
        buttonMain = findViewById(R.id.button);
        rewardVideoButton = findViewById(R.id.bt_reward_video);

        bigButton = findViewById(R.id.big_button);

        noticeText = findViewById(R.id.tv_notice);
        maskView = findViewById(R.id.dialog_mask);
        refreshState(context);
        refreshMask(context);

        close.setOnClickListener(v -> onCloseClick(context,bookShelfItem,status, listener, v));
        bigButton.setOnClickListener(v -> onBigButtonClick(context,bookShelfItem,status, listener, v));
        buttonMain.setOnClickListener(v -> onButtonClick(context,bookShelfItem,status, listener, v));
        rewardVideoButton.setOnClickListener(v -> onRewardVideoClick(context,bookShelfItem,status, listener, v));
    }

    private void refreshMask(Context context) {
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (settingInfo != null && settingInfo.isNight()) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with an unlock count of 3 and 2 videos watched, 2 < 3, so the main and reward
     * buttons appear with the notice about watching a video or opening membership. With 3 watched,
     * only the big button appears with the membership-only notice.
     */
    private void refreshState(Context context) {
        try {
            int otNum = AppPrefs.getTtsConfig().getUnlockCount();
            int cntNow = AppPrefs.getTtsRewardVideoCount();
            if (cntNow < otNum) {
                buttonMain.setVisibility(View.VISIBLE);
                rewardVideoButton.setVisibility(View.VISIBLE);
                bigButton.setVisibility(View.GONE);
                String content = "您的听书权益已到期，可看视频或者开通会员继续听书；";
                noticeText.setText(content);
            } else {
                buttonMain.setVisibility(View.GONE);
                rewardVideoButton.setVisibility(View.GONE);
                bigButton.setVisibility(View.VISIBLE);
                String content = "您的听书权益已到期，可开通会员继续听书；";
                noticeText.setText(content);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reports position 5, calls the listener's onClose, and then tracks the close event with the
     * listening chapter index before dismissing.
     */
    private void onCloseClick(Context context, BookShelfItem item, int status, ListenPermissionListener listener, View v) {
        BiReporter.reportTtsButton(context, item.getBookId(), item.getBookType(), 5, "click", status + "", item.getSource());
        if (listener != null) {
            listener.onClose();
        }
        Map<String, Object> expand = BiLogEngine.getInstance()
                .buildExtraParams(item.getBookId(), "", new HashMap<String, String>() {
                    {
                        put("chapterId", item.getListenChapterIndex() + "");
                    }
                });
        BiLogEngine.getInstance().trackEvent("12-15-14", "click", expand);
        dismiss();
    }
    /**
     * Unlike the close handler, this does not dismiss the dialog.
     */
    private void onButtonClick(Context context, BookShelfItem item, int status, ListenPermissionListener listener, View v) {
        BiReporter.reportTtsButton(context, item.getBookId(), item.getBookType(), 3, "click", status + "", item.getSource());
        if (listener != null) {
            listener.clickOpenVipButton();
        }
        Map<String, Object> expand = BiLogEngine.getInstance()
                .buildExtraParams(item.getBookId(), "", new HashMap<String, String>() {
                    {
                        put("chapterId", item.getListenChapterIndex() + "");
                    }

                });
        BiLogEngine.getInstance().trackEvent("12-15-13", "click", expand);
    }
    /**
     * Sends exactly the same reports as onButtonClick (position 3 and the same tracked event), so
     * analytics cannot tell the two buttons apart.
     */
    private void onBigButtonClick(Context context, BookShelfItem item, int status, ListenPermissionListener listener, View v) {
        BiReporter.reportTtsButton(context, item.getBookId(), item.getBookType(), 3, "click", status + "", item.getSource());
        if (listener != null) {
            listener.clickOpenVipButton();
        }

        Map<String, Object> expand = BiLogEngine.getInstance()
                .buildExtraParams(item.getBookId(), "", new HashMap<String, String>() {
                    {
                        put("chapterId", item.getListenChapterIndex() + "");
                    }

                });
        BiLogEngine.getInstance().trackEvent("12-15-13", "click", expand);
    }

    private void onRewardVideoClick(Context context, BookShelfItem item, int status, ListenPermissionListener listener, View v) {
        // Debounce: a tap at time t pushes the next accepted tap to t + 2000. A second tap 500 ms
        // later fails this test and is ignored completely, including its report.
        if (System.currentTimeMillis() > lastRewardClickTime) {
            BiReporter.reportTtsButton(context, item.getBookId(), item.getBookType(), 4, "click",  status + "", item.getSource());
            if(listener != null) {
                listener.clickRewardVideo(BookShelfDialog.this);
            }
            lastRewardClickTime = System.currentTimeMillis() + 2000;
        }
    }

    /**
     * Returns the dialog even when nothing was shown, so callers cannot use the return value to
     * tell whether it became visible.
     */
    public static BookShelfDialog show(Activity context, BookShelfItem item, int status,long ttsStartTime, ListenPermissionListener listener) {
        BookShelfDialog dialog = new BookShelfDialog(context, item, status,listener);
        dialog.setCancelable(false);
        // tryShowDialog is always called first. Only when it refuses does the SpeechActivity2
        // check let the dialog through anyway.
        if (RaffleDialogManager.getInstance().tryShowDialog(dialog, context) || (context instanceof SpeechActivity2)) {
            // A repeated call with the same ttsStartTime does nothing. Recording the value after
            // show() lets the dialog appear only once for each TTS start.
            if(DeviceInfoCache.getInstance().timestamp != ttsStartTime) {
                dialog.show();
                DeviceInfoCache.getInstance().timestamp = ttsStartTime;
                EvveZaApplication.playState = "iflyPause";
                Map<String, Object> expand = BiLogEngine.getInstance()
                        .buildExtraParams(item.getBookId(), "", new HashMap<String, String>() {
                            {
                                put("chapterId", item.getListenChapterIndex() + "");
                            }

                        });
                BiLogEngine.getInstance().trackEvent("12-15-12", "show", expand);
            }
        }
        return dialog;
    }
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }
}
