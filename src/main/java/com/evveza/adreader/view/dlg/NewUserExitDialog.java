/*
 * Builds a book-promotion dialog for when the user leaves reading, in one of two modes. In exit
 * mode (showExitReadDialog) the book name and read-exit container are hidden and text_main_quit
 * ends reading. Otherwise (showExitDialog) the dialog offers to add the current book to the
 * bookshelf. Both factories take the image, actId and source from the first config entry and let
 * RaffleDialogManager decide whether to show. Every click logs an event carrying id, style "1",
 * source and actId before calling ExitDialogListener. The overridden dismiss() reports back to
 * RaffleDialogManager.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.RaffleDialogManager;
import imageloader.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class NewUserExitDialog extends Dialog {

    /**
     * Assigned only in onJumpClick, from BiLogEngine.buildEventKey, just before being passed to
     * clickJump.
     */
    private String jumpUrl;
    private boolean exitMode;
    /**
     * Stored so onJumpClick can pass this.bookId to clickJump; it holds the same value as the
     * constructor argument.
     */
    private int bookId;

    public NewUserExitDialog(final Activity activity, final String imageUrl, final int actId,
                             final String bookName, final boolean bookAddedInBookshelf,
                             final int bookId, final int source,
                             final int chapterId, final ExitDialogListener listener,
                             boolean exitMode) {
        // setContentView must run before the findViewById calls below, or they return null.
        super(activity, R.style.dialog);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);
        this.exitMode = exitMode;
        this.bookId = bookId;

        // The night mask follows the reading settings. If reading them throws, the exception is
        // only printed and the mask keeps whatever visibility the layout gave it.
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            if (info != null && info.isNight()) {
                findViewById(R.id.dialog_mask).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView bookPicView = findViewById(R.id.iv_book_pic);
        TextView bookNameView = findViewById(R.id.dialog_book_name);
        TextView addToBookshelfView = findViewById(R.id.dialog_add_bookshelf);

        TextView cancelView = findViewById(R.id.dialog_cancel);
        View splitLineView = findViewById(R.id.dialog_bottom_line);
        ImageView imageViewClose = findViewById(R.id.dialog_x);

        // In exit mode bookAddedInBookshelf is not consulted, so the add-to-shelf view and split
        // line keep their layout visibility.
        if (exitMode) {
            bookNameView.setVisibility(View.GONE);
            findViewById(R.id.read_exit_container).setVisibility(View.GONE);
            findViewById(R.id.text_main_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("id", "" + bookId);
                    map2.put("style", "1");
                    map2.put("source", "" + source);
                    map2.put("actId", "" + actId);
                    //退出--退出阅读页
                    BiLogEngine.getInstance().trackEvent("30-8-3", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map2));

                    // This path tolerates a null listener. The read, jump and add-to-shelf
                    // handlers call the listener without a check, so callers that reach them must
                    // pass a non-null one.
                    if (listener != null)
                        listener.clickExitRead();
                    dismiss();
                }
            });
        } else {
            if (bookAddedInBookshelf) {
                bookNameView.setVisibility(View.GONE);
                splitLineView.setVisibility(View.GONE);
                addToBookshelfView.setVisibility(View.GONE);
            } else {
                bookNameView.setVisibility(View.VISIBLE);
                splitLineView.setVisibility(View.VISIBLE);
                addToBookshelfView.setVisibility(View.VISIBLE);

                // For bookName "X" the text becomes 是否将《X》加入书架？, asking whether to add 《X》 to the
                // bookshelf.
                bookNameView.setText("是否将《" + bookName + "》加入书架？");
            }
        }

        // A failed image load is printed and ignored, so the dialog still builds without a cover.
        // The image is loaded rounded with radius 16.
        try {
            ImageLoadUtil.loadRoundedBitmap(imageUrl, bookPicView, true, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each lambda captures the constructor arguments, so the handlers log the same id, source,
        // actId and chapterId values that the show events below use.
        imageViewClose.setOnClickListener(v -> onCancelClick(bookId, source, actId, exitMode, chapterId, listener, v));
        cancelView.setOnClickListener(v -> onReadClick(bookId, source, actId, chapterId, listener, v));
        bookPicView.setOnClickListener(v -> onJumpClick(bookId, source, actId, exitMode, chapterId, listener, v));
        addToBookshelfView.setOnClickListener(v -> onAddShelfClick(addToBookshelfView, bookId, source, actId, chapterId, listener, activity, v));

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + bookId);
        map.put("style", "1");
        map.put("source", "" + source);
        map.put("actId", "" + actId);
        // Two show events are logged per display. Exit mode uses page "30" ids 30-8-1 and 30-8-5;
        // the bookshelf mode uses page "12" ids 12-34-1 and 12-34-5.
        if (exitMode) {
            BiLogEngine.getInstance().trackEvent("30-8-1", "show", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
            BiLogEngine.getInstance().trackEvent("30-8-5", "show", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
        } else {
            BiLogEngine.getInstance().trackEvent("12-34-1", "show", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
            BiLogEngine.getInstance().trackEvent("12-34-5", "show", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
        }
    }

    /**
     * An activity that is null, finishing or destroyed cannot host a dialog, so both factories
     * return null for it before building anything.
     */
    private static boolean isActivityInvalid(Activity activity) {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Close icon handler. It logs 30-8-2 or 12-34-2 according to the mode, notifies
     * clickExitCancel if a listener exists, and dismisses.
     */
    private void onCancelClick(int bookId, int source, int actId, boolean exitMode, int chapterId, ExitDialogListener listener, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + bookId);
        map.put("style", "1");
        map.put("source", "" + source);
        map.put("actId", "" + actId);
        if (exitMode) {
            BiLogEngine.getInstance().trackEvent("30-8-2", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
        } else {
            BiLogEngine.getInstance().trackEvent("12-34-2", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));
        }

        if (listener != null)
            listener.clickExitCancel();
        dismiss();
    }

    /**
     * Handler for the cancel text view. It always logs 12-34-3, whatever the mode, then asks the
     * listener to exit reading and dismisses.
     */
    private void onReadClick(int bookId, int source, int actId, int chapterId, ExitDialogListener listener, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + bookId);
        map.put("style", "1");
        map.put("source", "" + source);
        map.put("actId", "" + actId);
        BiLogEngine.getInstance().trackEvent("12-34-3", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));

        listener.clickExitRead();
        dismiss();
    }

    /**
     * Cover image handler. It builds jumpUrl as an event key from the page id ("30" or "12"), that
     * page's show id and the chapter. It then derives a report URL with the matching 30-8-5 or
     * 12-34-5 id and actId, logs it with the click, and passes jumpUrl to clickJump before
     * dismissing.
     */
    private void onJumpClick(int bookId, int source, int actId, boolean exitMode, int chapterId,
                             ExitDialogListener listener, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + bookId);
        map.put("style", "1");
        map.put("source", "" + source);
        map.put("actId", "" + actId);

        if (exitMode) {
            jumpUrl = BiLogEngine.getInstance().buildEventKey("30", "30-8-1", "" + chapterId);
            String reportUrl = BiLogEngine.getInstance().buildUrl(jumpUrl, "30-8-5", "" + actId, map);

            BiLogEngine.getInstance().trackEvent("30-8-5", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, reportUrl, map));
        } else {
            jumpUrl = BiLogEngine.getInstance().buildEventKey("12", "12-34-1", "" + chapterId);
            String reportUrl = BiLogEngine.getInstance().buildUrl(jumpUrl, "12-34-5", "" + actId, map);

            BiLogEngine.getInstance().trackEvent("12-34-5", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, reportUrl, map));
        }

        listener.clickJump(this.bookId, jumpUrl);
        dismiss();
    }

    /**
     * Static because all of its state is passed in. The text view itself records whether the book
     * is already shelved.
     */
    private static void onAddShelfClick(TextView textView, int bookId, int source, int actId, int chapterId, ExitDialogListener listener, Activity activity, View v) {
        String curText = textView.getText().toString();
        // Taps do nothing once the label reads 已加入书架 or 已在书架: no event and no callback. After a
        // first successful tap the label is set to 已在书架, so a second tap returns here.
        if ("已加入书架".equals(curText) || "已在书架".equals(curText)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + bookId);
        map.put("style", "1");
        map.put("source", "" + source);
        map.put("actId", "" + actId);
        BiLogEngine.getInstance().trackEvent("12-34-4", "click", BiLogEngine.getInstance().buildExtraParams(chapterId, "", map));

        listener.clickAddBookToBookshelf();
        textView.setText("已在书架");
        // The greyed 已在书架 text marks the completed state. Nothing resets it while this dialog
        // lives.
        textView.setTextColor(activity.getResources().getColor(R.color.color_C0C0C0));
    }

    /**
     * The lb list must be non-empty: only lb.get(0) is used, and an empty list throws
     * IndexOutOfBoundsException. The dialog is returned even when RaffleDialogManager declines to
     * show it; null is returned only for an invalid activity.
     */
    public static NewUserExitDialog showExitDialog(Activity activity, String bookName,
                                                   boolean bookAddedInBookshelf, int bookId, int chapterId,
                                                   List<NewUserExitCfg.ListBeanX.ListBean> lb,
                                                   ExitDialogListener listener) {
        if (isActivityInvalid(activity)) return null;

        NewUserExitDialog dialog = new NewUserExitDialog(activity, lb.get(0).getImageUrl(),
                lb.get(0).getActId(), bookName, bookAddedInBookshelf, bookId,
                lb.get(0).getSource(), chapterId, listener, false);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Show is gated by RaffleDialogManager.tryShowDialog. A declined dialog is built but never
        // shown.
        if (RaffleDialogManager.getInstance().tryShowDialog(dialog, activity)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Builds the exit-mode variant with an empty book name, not-shelved state and chapterId 0. The
     * show events are therefore logged with chapter 0.
     */
    public static NewUserExitDialog showExitReadDialog(Activity activity, int bookId, List<NewUserExitCfg.ListBeanX.ListBean> lb, ExitDialogListener listener) {
        if (isActivityInvalid(activity)) return null;

        NewUserExitDialog dialog = new NewUserExitDialog(activity, lb.get(0).getImageUrl(),
                lb.get(0).getActId(), "", false, bookId,
                lb.get(0).getSource(), 0, listener, true);


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        if (RaffleDialogManager.getInstance().tryShowDialog(dialog, activity)) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Every dismissal path in this class ends here, so RaffleDialogManager is told after the
     * window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        RaffleDialogManager.getInstance().onDialogDismissed(this);
    }

    /**
     * Called from the constructor. A subclass override runs before that subclass's own fields are
     * initialised.
     */
    protected int getLayoutId() {
        return R.layout.new_user_exit_book_dlg;
    }

    /**
     * Callbacks for the four actions: add to shelf (onAddShelfClick), cancel (close icon), exit
     * reading (text_main_quit and the cancel text) and jump (cover image).
     */
    public interface ExitDialogListener {
        void clickAddBookToBookshelf();

        void clickExitCancel();

        void clickExitRead();

        void clickJump(int bookId, String jumpUrl);
    }
}
