/*
 * Shows an upgrade prompt as a frameless dialog that cannot be cancelled by tapping outside or
 * pressing back, so it closes only through its two buttons. newInstance packs the title,
 * description, force flag and night-mode flag into the arguments. onViewCreated reads them back to
 * fill the texts and to pick one of four header images and the title's top margin. The force flag
 * is stored as the selected state of both buttons, so the click handler passes it on without
 * keeping a field. A click dismisses the dialog and re-enables the raffle dialog, and every
 * dismissal clears the application's pending-upgrade flag.
 */
package com.evveza.adreader.fragment.upgrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.common.util.Util;

public class UpgradeFragment extends DialogFragment {

    public static String TAG_UPGRADE = "TAG_UPGRADE";

    public static String KEY_UPGRADE_TITLE = "KEY_UPGRADE_TITLE";
    public static String KEY_UPGRADE_DESC = "KEY_UPGRADE_DESC";
    public static String KEY_UPGRADE_IS_FORCE = "KEY_UPGRADE_IS_FORCE";
    public static String KEY_UPGRADE_IS_NIGHT_MODE = "KEY_UPGRADE_IS_NIGHT_MODE";

    /**
     * Receives button clicks and must be set through addOnDialogClickListener before the user can
     * tap, because with no listener a click returns early and the dialog stays open.
     */
    private OnDialogClickListener mOnDialogClickListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnDialogClickListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_close:
                    // v.isSelected() is the force flag stored in onViewCreated, not a user toggle.
                    mOnDialogClickListener.onClose(v.isSelected());
                    break;
                case R.id.btn_upgrade:
                    mOnDialogClickListener.onUpgrade(v.isSelected());
                    break;
            }
            // The null check skips both the dismiss and the raffle re-enable when no dialog
            // exists, so the raffle flag is cleared only when a dismiss really happens.
            if (getDialog() != null) {
                getDialog().dismiss();
                RaffleDialogManager.getInstance().setRaffleDisabled(false);
            }
        }
    };

    /**
     * 传入需要的参数
     *
     * @param title 标题内容
     * @param desc  升级内容
     * @return 实例
     */
    public static UpgradeFragment newInstance(@NonNull String title, @NonNull String desc, boolean isForce, boolean isNightMode) {
        // The values go into the arguments Bundle so they survive the system recreating the
        // fragment through its no-argument constructor.
        Bundle bundle = new Bundle();
        bundle.putString(UpgradeFragment.KEY_UPGRADE_TITLE, title);
        bundle.putString(UpgradeFragment.KEY_UPGRADE_DESC, desc);
        bundle.putBoolean(UpgradeFragment.KEY_UPGRADE_IS_FORCE, isForce);
        bundle.putBoolean(UpgradeFragment.KEY_UPGRADE_IS_NIGHT_MODE, isNightMode);
        UpgradeFragment upgradeFragment = new UpgradeFragment();
        upgradeFragment.setArguments(bundle);
        return upgradeFragment;
    }

    /**
     * 监听事件
     *
     * @param onDialogClickListener 点击监听器
     */
    public void addOnDialogClickListener(@NonNull OnDialogClickListener onDialogClickListener) {
        // Replaces any earlier listener, because only one is held.
        this.mOnDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Cancelling is turned off both in general and for outside touches. The key listener
        // returns true for every back event, down and up, which consumes it and keeps the dialog
        // open.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared before the superclass call, on every dismissal, whichever button closed the
        // dialog.
        EvveZaApplication.isNeedUpgrade = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).reset().transparentBar().fullScreen(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Bundle bundle = getArguments();
        if (null != bundle) {
            ImageView titleImg = view.findViewById(R.id.update_title_img);
            TextView tvUpdateTitle = view.findViewById(R.id.tv_upgrade_title);
            TextView upgradeContent = view.findViewById(R.id.tv_update_desc);
            ImageView close = view.findViewById(R.id.btn_close);
            View upgrade = view.findViewById(R.id.btn_upgrade);
            boolean isForce = bundle.getBoolean(KEY_UPGRADE_IS_FORCE);
            String title = bundle.getString(KEY_UPGRADE_TITLE);
            String desc = bundle.getString(KEY_UPGRADE_DESC);
            // Night mode defaults to false when it is absent. The force flag, read without a
            // default, is also false when absent.
            boolean isNightMode = bundle.getBoolean(KEY_UPGRADE_IS_NIGHT_MODE, false);
            tvUpdateTitle.setText(title);
            upgradeContent.setText(desc);

            // The selected state carries the force flag to the click listener, which reads it back
            // with isSelected.
            close.setSelected(isForce);
            close.setOnClickListener(onClickListener);
            upgrade.setSelected(isForce);
            upgrade.setOnClickListener(onClickListener);

            // The night mask is shown only in night mode and set to GONE otherwise, so it takes no
            // layout space.
            view.findViewById(R.id.night_mask).setVisibility(isNightMode ? View.VISIBLE : View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvUpdateTitle.getLayoutParams();
            // The image depends on both flags, but the margin depends only on force: 66 dp when
            // forced and 53 dp otherwise, converted to pixels.
            if (isNightMode) {
                if (isForce) {
                    titleImg.setImageResource(R.mipmap.update_force_bg_night);
                    layoutParams.topMargin = Util.Size.dp2px(66f);
                } else {
                    titleImg.setImageResource(R.mipmap.update_bg_night);
                    layoutParams.topMargin = Util.Size.dp2px(53f);
                }
            } else {
                if (isForce) {
                    titleImg.setImageResource(R.mipmap.update_force_bg);
                    layoutParams.topMargin = Util.Size.dp2px(66f);
                } else {
                    titleImg.setImageResource(R.mipmap.update_bg);
                    layoutParams.topMargin = Util.Size.dp2px(53f);
                }
            }
            // Setting the params back applies the changed margin on the next layout pass.
            tvUpdateTitle.setLayoutParams(layoutParams);
        }
    }


    /**
     * Both callbacks run before the dialog is dismissed, and each receives the force flag given to
     * newInstance.
     */
    public interface OnDialogClickListener {
        void onClose(boolean isForce);

        void onUpgrade(boolean isForce);
    }
}
