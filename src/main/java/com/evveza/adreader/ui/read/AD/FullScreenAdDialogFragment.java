/*
 * Bottom-sheet dialog fragment for a full-screen ad in the reader. newInstance packs a position
 * and a tips string into the arguments, and onCreate reads them back. The host context must
 * implement FullScreenAdListener: onAttach captures it, dismissDialog notifies it before closing,
 * and onDetach drops it. While the dialog is being built, it also recolors the host activity's
 * navigation bar to suit the reader theme.
 */
package com.evveza.adreader.ui.read.AD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.common.base.YYBottomSheetDialogFragment;

public class FullScreenAdDialogFragment extends YYBottomSheetDialogFragment {

    /**
     * These argument keys are shared by newInstance and onCreate, so both sides must use the same
     * strings or the values are lost.
     */
    static final String KEY_POSITION = "key_g_n";
    static final String KEY_TIPS = "key_tips";
    /**
     * These stay 0 and null when the fragment has no arguments.
     */
    private int position;
    private String tips;
    FullScreenAdListener listener;

    public static FullScreenAdDialogFragment newInstance(int position, String tips) {
        FullScreenAdDialogFragment fragment = new FullScreenAdDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putString(KEY_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismissDialog() {
        // The listener is null after onDetach, so a dismissal at that point notifies nobody.
        if (listener != null) {
            listener.onDismissed();
        }
        super.dismissDialog();
    }

    /**
     * 全屏广告弹窗回调接口，宿主 Activity 需实现
     */
    public interface FullScreenAdListener {
        void onShowAd(int position);
        void onHideAd(int position);
        void onDismissed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the listener fails at attach time with a RuntimeException rather than
        // later at dismissal.
        if (context instanceof FullScreenAdListener) {
            listener = (FullScreenAdListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FullScreenAdListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before onCreateDialog builds the dialog, so the dialog
        // uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        if (getArguments() != null) {
            position = getArguments().getInt(KEY_POSITION);
            tips = getArguments().getString(KEY_TIPS);
        }
    }

    @Override
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Any exception from reading settings or changing the window is caught and printed, so the
        // dialog is still returned.
        try {
            ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
            //根据不同主题显示对应的状态栏/导航栏颜色
            if (readSettings != null && readSettings.isNight()) {//夜间模式
                getActivity().getWindow().setNavigationBarColor(0xFF262423);
            } else {//非夜间模式
                // Outside night mode, one specific bar background color gets its own paired
                // navigation bar color, and every other color gets white.
                if (readSettings.getBarBgColor() == 0xFF494441) {
                    getActivity().getWindow().setNavigationBarColor(0xFF55514E);
                } else {
                    getActivity().getWindow().setNavigationBarColor(Color.WHITE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_fullscreen_ad, container,  false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops a later dismissal from calling into a host the fragment has
        // left.
        listener = null;
    }
}
