/*
 * Read-time task reward dialog. It takes a level id, a gold amount, a trace string and a book id
 * from its arguments and shows the gold. It logs show and click events tagged with the book id and
 * trace. The listener does not come from the context: callers set it with setListener, and
 * onDetach clears it. Confirm and cancel report levelId to the listener and log an event but do
 * not dismiss; the close icon dismisses.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

/**
 * 阅读时长任务弹窗
 */
public class ReadTimeTaskDialog extends BaseDialogFragment2 {
    public static final String KEY_LEVEL_ID = "key_read_time_task_level_id";
    public static final String KEY_GOLD = "key_read_time_task_gold";
    public static final String KEY_TRACE = "key_read_time_task_trace";
    public static final String KEY_BOOK_ID = "key_read_time_task_book_id";

    /**
     * Read from the arguments in onCreate; a missing int key reads as 0 and a missing trace as
     * null.
     */
    private int levelId;
    private int gold;
    String trace;
    int bookId;
    ReadTimeTaskListener listener;
    /**
     * The layout's read_award_mask view, found in onViewCreated; updateNightMask needs it assigned
     * first.
     */
    private View maskView;

    public interface ReadTimeTaskListener {
        void onConfirm(int level);
        void onCancel(int level);
    }
    private void updateNightMask() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        boolean isNight = (readSettingInfo != null && readSettingInfo.isNight());
        // Both states are set, so a call after a mode change can turn the mask off as well as on.
        if (isNight) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }


    private void onConfirmClick(View view) {
        if (listener != null) {
            // With no listener, or a fast repeat that ClickUtil flags for this view id, the tap
            // does nothing.
            if(ClickUtil.isFastDoubleClick(view.getId()))
                return;
            // The listener is told before the event is logged, and the dialog stays open.
            listener.onConfirm(levelId);

            HashMap<String, String> map = new HashMap<>();
            // levelId is sent as a string, e.g. 3 becomes "3".
            map.put("levelId", levelId + "");
            BiLogEngine.getInstance().trackEvent("12-49-6", "click",
                    BiLogEngine.getInstance().buildExtraParams(bookId, trace, map));
        }
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            if(ClickUtil.isFastDoubleClick(view.getId()))
                return;
            // Same order as confirm, reporting onCancel and logging its own event code.
            listener.onCancel(levelId);

            HashMap<String, String> map = new HashMap<>();
            map.put("levelId", levelId + "");
            BiLogEngine.getInstance().trackEvent("12-49-5", "click",
                    BiLogEngine.getInstance().buildExtraParams(bookId, trace, map));
        }
    }

    private void onCloseClick(View view) {
        // Dismisses without calling the listener.
        dismissSafely();
    }


    /**
     * Stores all four values under the KEY_ constants; a Bundle given to newInstanceFromArgs must
     * use the same keys.
     */
    public static ReadTimeTaskDialog newInstance(int levelId, int gold, String trace, int bookId) {
        ReadTimeTaskDialog fragment = new ReadTimeTaskDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_LEVEL_ID, levelId);
        args.putInt(KEY_GOLD, gold);
        args.putInt(KEY_BOOK_ID, bookId);
        args.putString(KEY_TRACE, trace);
        fragment.setArguments(args);
        return fragment;
    }

    public static ReadTimeTaskDialog newInstanceFromArgs(Bundle args) {
        ReadTimeTaskDialog fragment = new ReadTimeTaskDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no listener set, confirm and cancel do nothing; onDetach clears it, so a reattached
     * instance needs it set again.
     */
    public void setListener(ReadTimeTaskListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        // Only calls super; the context need not implement any listener.
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            levelId = getArguments().getInt(KEY_LEVEL_ID);
            gold = getArguments().getInt(KEY_GOLD);
            trace = getArguments().getString(KEY_TRACE);
            bookId = getArguments().getInt(KEY_BOOK_ID);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The base onCreateView runs after this and calls setCancelable(false); onViewCreated then
        // turns on cancel for outside touches.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                // Window width is the screen width minus DensityUtil's pixel value for 100dp.
                params.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dpToPx(100.0F);
                dialogWindow.setAttributes(params);
            }
        }
    }

    @Override
    public int getResId() {
        // The base onCreateView inflates this layout, so it gets the base frame and night overlay
        // as well as the layout's own mask.
        return R.layout.dialog_read_time_task;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        maskView = view.findViewById(R.id.read_award_mask);
        ((TextView) view.findViewById(R.id.read_award_gold_tv)).setText("+" + gold + "金币");
        view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(v -> onConfirmClick(v));
        view.findViewById(R.id.read_award_btn_cancle).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.read_award_close_img).setOnClickListener(v -> onCloseClick(v));
        if (getDialog() != null) {
            // Replaces the false set by the base onCreateView.
            getDialog().setCanceledOnTouchOutside(true);
        }

        // Runs after maskView is assigned above.
        updateNightMask();

        // A show event is logged each time the view is created, recreation included.
        BiLogEngine.getInstance().trackEvent("12-49-4", "show",
                BiLogEngine.getInstance().buildExtraParams(bookId, trace, new HashMap<>()));
    }
}
