/*
 * Shows a bottom sheet of sleep-timer choices in minutes, where "0" means off, and highlights the
 * one matching the static SpeechService.timingType. A tap on a numeric option goes through
 * applyTimingType, which refuses the change with a toast when there is no network and offline
 * caching is off. Otherwise it sets timingType, stores a deadline through AppPrefs and calls the
 * host's TimingResultListener. The sheet closes after every tap, applied or not. The host must
 * implement TimingResultListener, and TimingViewHolder calls back into this dialog for the
 * selected index and row count.
 */
package com.evveza.adreader.ui.speech.timing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.quit.CustomLinearLayoutManager;
import com.evveza.adreader.util.cache.CacheManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.adapter.RecyclerAdapter;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.util.Util;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 定时关闭弹窗
 */
public class SpeechTimingDialog extends YYBottomSheetDialogFragment implements TimingSelectionListener {

    public interface TimingResultListener{
        /**
         * Called only after a timer choice has been applied; nothing is passed, and the new value
         * sits in SpeechService.timingType.
         */
        void timingResult();
    }

    /**
     * 参数
     */
    public static final String TAG = "speech_timing_tag";
    /**
     * Minutes per option in row order; every entry is digits only, so a tap always parses, and
     * TimingViewHolder labels "0" as off.
     */
    private String[] options = new String[]{"0", "15", "30", "60", "90"};

    /**
     * 弹窗结果监听
     */
    TimingResultListener listener;

    /**
     * Once shown, sets the peek height to the sheet's full measured height so it opens fully
     * expanded, then asks the coordinator's parent to lay out again.
     */
    private static void expandBottomSheet(DialogInterface dialogInterface){
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet =
                (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout coordinatorLayout =
                (CoordinatorLayout) bottomSheet.getParent();
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(bottomSheet.getHeight());
        coordinatorLayout.getParent().requestLayout();
    }

    public static SpeechTimingDialog newInstance(){
        SpeechTimingDialog dialogFragment = new SpeechTimingDialog();
        Bundle args = new Bundle();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a TimingResultListener fails at attach time with a RuntimeException.
        if (context instanceof TimingResultListener) {
            listener = (TimingResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SpeechTimingListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getDialog() != null) {
            getDialog().setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        }
        return View.inflate(getContext(),R.layout.fragment_bottom_sheet_speech_timing,null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the host activity is no longer referenced.
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppCompatDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null){
            return;
        }
        View view = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view == null || getActivity() == null){
            return;
        }
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            // Night mode shows the mask over the sheet; otherwise, or with no settings, it is
            // hidden.
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                view.findViewById(R.id.speech_timing_mask).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.speech_timing_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied even if reading settings threw, leaving only the layout's own background
        // visible.
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes at once when not attached to an activity.
        if (getActivity() == null || getContext() == null){
            dismiss();
            return;
        }
        try {
            ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
            // Night mode takes precedence; skin value 5 gives a brown navigation bar, anything
            // else a white one with dark status icons.
            if (null != readSetting && readSetting.isNight()) {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_night).init();
            } else if (null != readSetting && readSetting.getSkin() == 5) {
                ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_brown).init();
            } else {
                ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_white).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView rvTiming = view.findViewById(R.id.speech_timing_recyc);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is off so the five rows do not scroll inside the sheet.
        layoutManager.setScrollEnabled(false);
        rvTiming.setLayoutManager(layoutManager);
        RecyclerAdapter adapter = new TimingAdapter(getActivity(), this);
        rvTiming.setAdapter(adapter);
        adapter.replace(Arrays.asList(options));
        adapter.setListener(new RecyclerAdapter.AdapterListener<String>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, String option, int position) {
                // The digit check guards the parse; the dialog dismisses whether or not the timer
                // changed.
                if (TextUtils.isDigitsOnly(option)){
                    applyTimingType(Integer.parseInt(option));
                }
                dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, String model) {
            }
        });

        BiLogEngine.getInstance().trackEvent("12-54-10", "show", new HashMap<>());
    }

    @Override
    public int getSelectedIndex() {
        // Matches timingType as a string against the options; a value not in the list, such as 45,
        // falls back to row 0, the off row.
        int timingType = SpeechService.timingType;
        for (int i = 0; i < options.length; i++){
            if (options[i].equals(timingType + "")){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void dismiss() {
        super.dismissDialog();
    }

    @Override
    public int getCount() {
        // Lets the view holder hide the divider under the last row, position 4 of 5.
        return options.length;
    }

    private void applyTimingType(int timingType){
        // With no network and no offline cache the choice is refused and the timer stays as it was.
        if (!Util.Network.isConnected() && !CacheManager.getInstance().isOfflineEnabled()) {
            ToastHelper.showToast(getContext(), "无网络，请稍后重试！", Toast.LENGTH_SHORT);
            return;
        }
        SpeechService.timingType = timingType;
        if (timingType > 0) {
            // The deadline is now plus the minutes in milliseconds; 15 gives 15 * 60 * 1000 =
            // 900,000 ms, and the largest option, 90, gives 5,400,000, which fits in an int before
            // it is added to the long time.
            AppPrefs.setTtsRewardSetViewTime(timingType * 60 * 1000 + System.currentTimeMillis());
        } else {
            // Choosing off stores 0 instead of a time.
            AppPrefs.setTtsRewardSetViewTime(0L);
        }
        // Notified only after the timer and the deadline are both stored.
        listener.timingResult();
    }


}
