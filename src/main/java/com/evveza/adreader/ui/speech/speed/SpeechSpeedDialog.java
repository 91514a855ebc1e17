/*
 * Shows a bottom sheet listing seven speech rates and highlights the one matching the speed code
 * stored in AppPrefs. A tap turns the chosen rate into its code, hands it to the host activity
 * through SpeedResultListener and closes the sheet. The host must implement SpeedResultListener,
 * since onAttach stores it as the listener. The dialog is also the TimingSelectionListener for its
 * SpeedAdapter, so each SpeedViewHolder asks it for the selected index and row count while
 * binding. Night mode and skin settings from ReadSettingManager decide the mask visibility and the
 * system bar colors.
 */
package com.evveza.adreader.ui.speech.speed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.read.quit.CustomLinearLayoutManager;
import com.evveza.adreader.ui.speech.timing.TimingSelectionListener;
import com.evveza.common.adapter.RecyclerAdapter;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 朗读速度设置
 */
public class SpeechSpeedDialog extends YYBottomSheetDialogFragment implements TimingSelectionListener {

    /**
     * Receives the chosen speed code; this dialog always passes false as the second argument.
     */
    public interface SpeedResultListener{
        void speedResult(String code, boolean csj);
    }

    /**
     * 参数
     */
    public static final String TAG = "speech_speed_tag";
    /**
     * Row labels in display order; the rates array holds them in this same order, which
     * getSelectedIndex relies on when it maps a code back to a row.
     */
    public static final String RATE_0_5 = "0.5";
    public static final String RATE_0_75 = "0.75";
    public static final String RATE_1 = "1";
    public static final String RATE_1_5 = "1.5";
    public static final String RATE_2 = "2";
    public static final String RATE_2_5 = "2.5";
    public static final String RATE_3 = "3";

    /**
     * Code paired with each rate, in the same order as the rates; for example rate "1.5" maps to
     * "70" in rateToCode, and "70" maps back to row 3 in getSelectedIndex.
     */
    public static final String CODE_0_5 = "25";
    public static final String CODE_0_75 = "37";
    public static final String CODE_1 = "50";
    public static final String CODE_1_5 = "70";
    public static final String CODE_2 = "90";
    public static final String CODE_2_5 = "125";
    public static final String CODE_3 = "150";

    private String[] rates = new String[]{RATE_0_5, RATE_0_75, RATE_1, RATE_1_5, RATE_2, RATE_2_5, RATE_3};

    /**
     * Loaded from AppPrefs in onViewCreated before the adapter binds rows; null until then.
     */
    private String selectedCode;
    /**
     * 弹窗结果监听
     */
    SpeedResultListener listener;

    /**
     * Runs once the dialog is shown and the sheet has a measured height, so the peek height
     * becomes the full height and the sheet opens fully; the layout request on the coordinator's
     * parent applies it.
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

    public static SpeechSpeedDialog newInstance(){
        SpeechSpeedDialog dialogFragment = new SpeechSpeedDialog();
        Bundle args = new Bundle();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a SpeedResultListener fails at once with a
        // RuntimeException instead of later on a tap.
        if (context instanceof SpeedResultListener) {
            listener = (SpeedResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SpeechSpeedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style is in place before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getDialog() != null) {
            getDialog().setOnShowListener(dialogInterface -> expandBottomSheet(dialogInterface));
        }
        return View.inflate(getContext(),R.layout.fragment_bottom_sheet_speech_speed,null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late click cannot reach a detached activity; notifySpeedResult checks for
        // null.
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
            // Night mode shows the mask view over the sheet; any other setting, or missing
            // settings, hides it.
            if (null != readSettingInfo && readSettingInfo.isNight()) {
                view.findViewById(R.id.speech_speed_mask).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.speech_speed_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the settings lookup threw, clearing the container's background so only the
        // layout's own background shows.
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host there is nothing to theme or report to, so the dialog closes.
        if (getActivity() == null || getContext() == null){
            dismiss();
            return;
        }

        try {
            ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
            // Night mode wins over skin; skin value 5 gives a brown navigation bar with light
            // status icons, and everything else a white bar with dark icons.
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

        // Must be read before rows bind, since each row's highlight calls getSelectedIndex.
        selectedCode = AppPrefs.getTtsSpeed();

        RecyclerView rvTiming = view.findViewById(R.id.speech_speed_recyc);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off so the seven rows do not scroll inside the sheet.
        layoutManager.setScrollEnabled(false);
        rvTiming.setLayoutManager(layoutManager);
        RecyclerAdapter adapter = new SpeedAdapter(getActivity(), this);
        rvTiming.setAdapter(adapter);
        adapter.replace(Arrays.asList(rates));
        adapter.setListener(new RecyclerAdapter.AdapterListener<String>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, String rate, int position) {
                // A tap reports the code, not the rate label, then closes; selectedCode and
                // AppPrefs are not changed here.
                String code = rateToCode(rate);
                notifySpeedResult(code);
                dismiss();
            }

            @Override
            public void onItemLongClick(RecyclerAdapter.ViewHolder holder, String model) {
            }
        });

        BiLogEngine.getInstance().trackEvent("12-54-13", "show", new HashMap<>());
    }

    @Override
    public int getSelectedIndex() {
        // An unknown code falls back to row 2, the "1" rate, matching rateToCode's default; for
        // example "125" gives 5, the "2.5" row.
        switch (selectedCode) {
            case CODE_0_5:
                return 0;
            case CODE_0_75:
                return 1;
            case CODE_1:
                return 2;
            case CODE_1_5:
                return 3;
            case CODE_2:
                return 4;
            case CODE_2_5:
                return 5;
            case CODE_3:
                return 6;
            default:
                return 2;
        }
    }

    @Override
    public void dismiss() {
        // Routes every close, including the one after a tap, through the base class's
        // dismissDialog.
        super.dismissDialog();
    }

    @Override
    public int getCount() {
        // Used by the view holder to hide the divider on the last row, position 6 of 7.
        return rates.length;
    }

    /**
     * speed x 倍转现在的 code
     * @param rate speed
     * @return code值
     */
    private String rateToCode(String rate) {
        // Unknown labels fall through to CODE_1, so the result is never null; for example "2.5"
        // returns "125".
        switch (rate) {
            case RATE_1_5:
                return CODE_1_5;
            case RATE_2:
                return CODE_2;
            case RATE_2_5:
                return CODE_2_5;
            case RATE_3:
                return CODE_3;
            case RATE_0_5:
                return CODE_0_5;
            case RATE_0_75:
                return CODE_0_75;
            case RATE_1:
            default:
                return CODE_1;
        }
    }

    private void notifySpeedResult(String code) {
        if (listener != null) {
            listener.speedResult(code, false);
        }
    }


}
