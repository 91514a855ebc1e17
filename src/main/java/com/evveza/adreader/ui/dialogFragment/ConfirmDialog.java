/*
 * Generic confirm dialog whose layout and texts come from its arguments Bundle, read once in
 * onCreate. The tag argument picks the layout in getResId; for the two change-mode tags it also
 * turns on per-field text binding and an optional close icon. The host context must implement
 * ConfirmDialogListener. Ok and cancel dismiss the dialog, then report the tag with true or false.
 * The close icon only dismisses. Every dismissSafely call also clears the mode-change helper's
 * shown flag.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.ModeChangeDialogHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

public class ConfirmDialog extends BaseDialogFragment2 {
    public static final String KEY_TAG = "tag";
    public static final String KEY_OK_BTN = "okbtn";
    public static final String KEY_CANCEL_BTN = "cancle";
    public static final String KEY_CANCEL_OUTSIDE = "isCancleOutside";
    public static final String KEY_NEED_CLOSE = "isNeedClose";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;

    /**
     * This field and the ones below it are copied from the arguments in onCreate; each stays null
     * or false when its key is absent.
     */
    boolean needClose;
    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    ConfirmDialogListener listener;
    String tag;
    String okText;
    String cancelText;
    String title;
    String content;
    boolean cancelOnOutside;


    /**
     * 设置文字。为空则消失
     */
    private void setTextOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // TextUtils.isEmpty treats null and an empty string alike, so a missing argument hides the
        // view with GONE and frees its space.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public interface ConfirmDialogListener extends DialogTags {
        void confirmDialogResult(String tag, boolean isConfirm);
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            // With no listener attached, the tap does nothing, not even dismiss; a fast repeat
            // that ClickUtil flags for this view id is dropped too.
            if (ClickUtil.isFastDoubleClick(view.getId()))
                return;
            // Dismisses first, then tells the listener, with isConfirm false.
            dismissSafely();
            listener.confirmDialogResult(tag, false);
        }
    }

    private void onOkClick(View view) {
        if (listener != null) {
            if (ClickUtil.isFastDoubleClick(view.getId()))
                return;
            dismissSafely();
            // Same order as cancel, reporting true.
            listener.confirmDialogResult(tag, true);
        }
    }

    private void onCloseClick(View view) {
        // Dismisses without telling the listener, so this path gives the host no result.
        dismissSafely();
    }


    /**
     * Takes a Bundle the caller built; this is the only factory that can carry title, content and
     * the close flag.
     */
    public static ConfirmDialog newInstanceFromBundle(Bundle args) {
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without title, content or needClose, the change-mode layout hides its title, its content and
     * the close icon.
     */
    public static ConfirmDialog newInstanceWithButtons(String tag, String okBtnText, String cancelBtnText, boolean cancelOutside) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TAG, tag);
        args.putString(KEY_OK_BTN, okBtnText);
        args.putString(KEY_CANCEL_BTN, cancelBtnText);
        args.putBoolean(KEY_CANCEL_OUTSIDE, cancelOutside);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissSafely() {
        super.dismissSafely();
        // Runs even when the base returned early because the activity was gone or finishing, so
        // the flag is always reset.
        ModeChangeDialogHelper.ModeChangeDialogHelperCompanion.setDialogShown(false);
    }

    @Override
    public int getResId() {
        // Both change-mode tags share one layout; any other or missing tag yields 0.
        if (!TextUtils.isEmpty(tag)) {
            if (DialogTags.TAG_PRIVACY.equals(tag)) {
                return R.layout.dialog_privact_tips;
            } else if (DialogTags.TAG_CLEAR_DATA.equals(tag)) {
                return R.layout.dialog_confirm_clear_data;
            } else if (DialogTags.TAG_CHANGE_MODE_NORMAL.equals(tag) || DialogTags.TAG_CHANGE_MODE_BASE.equals(tag)) {
                return R.layout.dialog_confirm_common;
            }
        }
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host context does not implement the listener, attaching throws at once.
        if (context instanceof ConfirmDialogListener) {
            listener = (ConfirmDialogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmDialogInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default, so tag is null and getResId returns 0.
        if (getArguments() != null) {
            tag = getArguments().getString(KEY_TAG);
            okText = getArguments().getString(KEY_OK_BTN);
            cancelText = getArguments().getString(KEY_CANCEL_BTN);
            cancelOnOutside = getArguments().getBoolean(KEY_CANCEL_OUTSIDE);
            title = getArguments().getString(KEY_TITLE);
            content = getArguments().getString(KEY_CONTENT);
            needClose = getArguments().getBoolean(KEY_NEED_CLOSE);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);

        // This string equals DialogTags.TAG_CLEAR_DATA; a show event is logged each time onCreate
        // runs with that tag, recreation included.
        if ("tag_clear_data".equals(tag)) {
            BiLogEngine.getInstance().trackEvent("2-9-2", "show", new HashMap<>());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, ok and cancel taps no longer dismiss or report.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                // Window width is the screen width minus DensityUtil's pixel value for 100dp;
                // other attributes keep their values.
                params.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dpToPx(100.0F);
                dialogWindow.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every layout getResId can return must hold views with ids cancel and ok for these calls
        // to succeed.
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.ok).setOnClickListener(this::onOkClick);
        if (getDialog() != null) {
            // Replaces the false set by the base onCreateView with the cancelOutside argument.
            getDialog().setCanceledOnTouchOutside(cancelOnOutside);
        }

        // Only the change-mode tags bind texts and the close icon; other tags leave their layout's
        // text untouched.
        if (DialogTags.TAG_CHANGE_MODE_NORMAL.equals(tag) ||
                DialogTags.TAG_CHANGE_MODE_BASE.equals(tag)) {
            okButton = view.findViewById(R.id.ok);
            cancelButton = view.findViewById(R.id.cancel);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            closeView = view.findViewById(R.id.iv_close);
            closeView.setVisibility(needClose ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(this::onCloseClick);

            if (DialogTags.TAG_CHANGE_MODE_NORMAL.equals(tag)) {
                // The normal-mode variant pads the ok button by 30dp left and right, and by zero
                // top and bottom.
                okButton.setPadding(DensityUtil.dpToPx(30.0F), 0, DensityUtil.dpToPx(30.0F), 0);
            }
            // Each null or empty text hides its view rather than leaving a blank one.
            setTextOrHide(okButton, okText);
            setTextOrHide(cancelButton, cancelText);
            setTextOrHide(titleView, title);
            setTextOrHide(contentView, content);
        }
    }
}
