/*
 * Shows a non-cancelable loading dialog with a transparent window, a text label and a spinning
 * image. newInstance puts the label into the fragment arguments. onCreateView reads the label back
 * into loadingText, and onViewCreated then binds it to the text view and starts the rotation.
 * setLoadingDesc can replace the label only after onViewCreated has set textView. showNow avoids a
 * second show while the dialog is visible. dismissDialog closes it only while the host activity is
 * still running.
 */
package com.evveza.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.common.R;

public class PayLoadingDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreateView and read once in onViewCreated; it stays null if
     * the fragment has no arguments.
     */
    String loadingText;
    /**
     * Null until onViewCreated runs, so earlier calls to setLoadingDesc are dropped.
     */
    AppCompatTextView textView;

    /**
     * The label goes into the arguments Bundle rather than a field, so the fragment framework
     * restores it when it recreates the dialog.
     */
    public static PayLoadingDialog newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("loadingText", text);
        PayLoadingDialog payLoadingDialog = new PayLoadingDialog();
        payLoadingDialog.setArguments(args);
        return payLoadingDialog;
    }

    /**
     * Skips the call when the fragment is detached or the activity is finishing; dismissing with
     * state loss allowed avoids the exception a plain dismiss throws after the state has been
     * saved.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key and outside touches cannot close it, so code must call dismissDialog or
        // dismiss to end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default also returns the default when the stored value is
            // null, so newInstance(null) still shows the built-in label.
            loadingText = bundle.getString("loadingText", "加载中");
        }
        // Sets the window background again from the view path. Unlike onCreateDialog, this path
        // does not check getWindow for null.
        if(getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.yy_common_pay_loding, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatImageView loadingView = view.findViewById(R.id.yy_common_text_loading_img);
        textView = view.findViewById(R.id.yy_common_text_loading_desc);
        // The label is set before the image check, so the text still appears in a layout that has
        // no image view.
        textView.setText(loadingText);
        if (loadingView == null) {
            return;
        }
        AnimatorSet loadingAnimator = new AnimatorSet();
        // Turns the image through one full 360-degree turn in 2000 ms at a constant speed; no
        // repeat count is set.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0.0f, 360.0f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2000L);
        loadingAnimator.playTogether(objectAnimator);
        loadingAnimator.start();
    }

    public void setLoadingDesc(String desc) {
        if(textView != null) {
            textView.setText(desc);
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        // Calls the base showNow only when no dialog exists yet or the existing one is hidden. Any
        // exception from that call, such as one raised after the manager's state is saved, is
        // printed and swallowed instead of crashing the caller.
        if (getDialog() == null || !getDialog().isShowing()) {
            try {
                super.showNow(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
