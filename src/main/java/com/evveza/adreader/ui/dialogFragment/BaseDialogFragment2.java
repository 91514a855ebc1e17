/*
 * Base class for the app's dialog fragments: a subclass supplies a layout id, and onCreateView
 * inflates it, makes the dialog non-cancelable and wraps it in a frame that gets a dim overlay in
 * night reading mode. show and dismissSafely skip calls that would repeat a visible dialog or
 * touch a gone or finishing activity.
 */
package com.evveza.adreader.ui.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public abstract class BaseDialogFragment2 extends DialogFragment {

    public abstract int getResId();

    public void dismissSafely() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        super.dismissAllowingStateLoss();
    }

    public void showIfAllowed(FragmentManager manager, String tag, boolean isShow) {
        if (isShow) {
            show(manager, tag);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(getResId(), container, false);

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(view);

        // 夜间模式下盖一层半透明遮罩
        ReadSettingInfo readInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readInfo != null && readInfo.isNight()) {
            View maskView = new LinearLayout(getContext());
            // Alpha byte 0x50 is 80 of 255, about 31% black; the mask is added after the content,
            // so it draws on top and covers it.
            maskView.setBackgroundColor(0x50000000);
            frameLayout.addView(maskView);
        }

        return frameLayout;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (manager == null)
            return;
        // A second show on this instance is ignored while its dialog is already visible.
        if (getDialog() != null && getDialog().isShowing())
            return;
        // Any exception from the framework show is caught and dropped, so the dialog just stays
        // unshown.
        try {
            super.show(manager, tag);
        } catch (Exception exception) {
        }
    }
}
