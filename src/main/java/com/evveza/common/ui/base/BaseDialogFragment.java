package com.evveza.common.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog that closes with a result of type T: dismissAllowingStateLoss(result) closes it and
 * hands the result to the listener set with setOnDismissListener. Subclasses read their arguments
 * in initIntentData, build their content in onCreateContentView/initView and may size the window
 * (width/height, default wrap content) and keep it on outside taps (canceledOnTouchOutside).
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    private OnDismissListener<T> dismissListener;
    private T result;
    private boolean hasResult;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    public void initIntentData() {
    }

    protected int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int height() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean canceledOnTouchOutside() {
        return true;
    }

    public BaseDialogFragment<T> setOnDismissListener(OnDismissListener<T> listener) {
        this.dismissListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager.isStateSaved() || isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Closes the dialog with this result.
     */
    public void dismissAllowingStateLoss(T result) {
        this.result = result;
        this.hasResult = true;
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content lives in the activity's context: its views open pages, books and reward
        // videos from there (the sign card checks for an Activity).
        return onCreateContentView(getActivity() != null ? inflater.cloneInContext(getActivity()) : inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(width(), height());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hasResult && dismissListener != null) {
            hasResult = false;
            dismissListener.onDismiss(result);
        }
    }
}
