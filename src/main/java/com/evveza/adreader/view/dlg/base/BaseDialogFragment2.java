/*
 * Base dialog fragment whose subclasses DialogManager2 can queue. configure stores the fragment
 * manager, priority and tag, and the manager later uses them to pick and show one dialog. The
 * class also applies a shared window style and reads night mode from the reading settings. It
 * guards show and dismiss so repeated calls, or a finishing activity, stop before the framework
 * call.
 */
package com.evveza.adreader.view.dlg.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class BaseDialogFragment2 extends DialogFragment {
    public FragmentManager fragmentManager;
    public int priority = 0;
    public String tag = "";

    // 设置弹窗队列显示时所需的管理器、优先级和标签
    public void configure(FragmentManager fragmentManager, int priority, String tag) {
        this.fragmentManager = fragmentManager;
        this.priority = priority;
        this.tag = tag;
    }

    /**
     * Returns false when the reading settings are absent, so callers fall back to day styling.
     */
    protected boolean isNightMode() {
        ReadSettingInfo readConfig = ReadSettingManager.getInstance().getReadSettings();
        return readConfig != null && readConfig.isNight();
    }

    @Override
    public void dismiss() {
        // Runs before the activity check, so the manager's slot is freed even when the framework
        // dismiss is skipped; this applies to every subclass, queued or not.
        DialogManager2.getInstance().clearCurrent();
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        Dialog dialog = getDialog();
        // Skips showing while this instance's dialog is already on screen, so a second show call
        // does nothing.
        if (dialog == null || !dialog.isShowing()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
