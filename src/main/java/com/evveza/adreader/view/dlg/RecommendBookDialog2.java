/*
 * Shows a single recommended book as a clickable image in a dialog, reusing a layout whose other
 * sections are hidden. show() checks the activity, builds the dialog and displays it only when
 * RaffleDialogManager allows. dismiss() always reports back to that manager, so the manager learns
 * of every close, whichever control triggered it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;

import imageloader.ImageLoadUtil;

public class RecommendBookDialog2 extends Dialog {
    /**
     * show() returns null for any of these three cases: a null, finishing or destroyed activity.
     */
    private static boolean isActivityGone(Activity activity) {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Dismisses before notifying, so the manager is told of the close before the listener acts on
     * the item.
     */
    private void handleItemClick(OnRecommendClickListener listener, BookShelfRecommend._$6Bean.ListBeanXXXX item,
                                 View v) {
        dismiss();
        if (null != listener) {
            listener.onRecommendClick(item);
        }
    }

    private void handleCloseClick(View v) {
        dismiss();
    }

    public RecommendBookDialog2(Context context, BookShelfRecommend._$6Bean.ListBeanXXXX item,
                                OnRecommendClickListener listener) {
        super(context, R.style.dialog);
        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's own fields are set.
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);

        // Any failure while applying night mode is printed and skipped, so the dialog is still
        // built with the layout defaults.
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            if (null != info && info.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_top_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_close_dialog).setAlpha(0.5f);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
                findViewById(R.id.dialog_top_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the shared layout's main list and title, leaving only the image and the close
        // button.
        findViewById(R.id.ll_main).setVisibility(View.GONE);
        findViewById(R.id.rl_title).setVisibility(View.GONE);

        ImageView ivActive = findViewById(R.id.iv_active);
        ImageLoadUtil.loadImageWithDefaultCover(context, item.getIconUrl(), ivActive);
        ivActive.setOnClickListener(v -> handleItemClick(listener, item, v));

        findViewById(R.id.iv_close_dialog).setOnClickListener(v -> handleCloseClick(v));
    }

    public static RecommendBookDialog2 show(Activity activity, BookShelfRecommend._$6Bean.ListBeanXXXX item,
                                            OnRecommendClickListener listener) {
        // Returns null when the activity is gone; otherwise it returns the dialog, whether or not
        // the manager let it show.
        if (isActivityGone(activity)) {
            return null;
        }
        RecommendBookDialog2 dlg = new RecommendBookDialog2(activity, item, listener);
        dlg.setCancelable(true);
        // the manager decides whether the dialog may be shown right now
        if (RaffleDialogManager.getInstance().tryShowDialog(dlg, activity)) dlg.show();

        return dlg;
    }

    protected int getLayoutId() {
        return R.layout.recommend_book_dlg;
    }

    /**
     * Cancel also ends in dismiss(), so onDialogDismissed runs for every close, including back and
     * outside touches.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    public interface OnRecommendClickListener {

        void onRecommendClick(BookShelfRecommend._$6Bean.ListBeanXXXX item);
    }
}
