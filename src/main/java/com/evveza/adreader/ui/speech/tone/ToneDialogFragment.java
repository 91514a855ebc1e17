/*
 * Bottom-sheet dialog that lists eight TTS tone names, marks the one saved in AppPrefs and reports
 * a tapped row back to the hosting activity. onAttach requires the host to implement
 * SpeechToneListener. onViewCreated loads the saved tone name into selectedTone and fills a
 * non-scrolling RecyclerView through ToneListAdapter. Each ToneViewHolder asks this fragment, as a
 * TimingSelectionListener, which index is selected. A row tap sends the name and position to the
 * host and then closes the sheet, while night-mode and skin settings from ReadSettingManager
 * choose the mask visibility and navigation-bar colour.
 */
package com.evveza.adreader.ui.speech.tone;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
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

public class ToneDialogFragment extends YYBottomSheetDialogFragment implements TimingSelectionListener {

    /**
     * Callback the host activity implements; this fragment always passes isUpload as false.
     */
    public interface SpeechToneListener {
        void toneResult(String name, int position, boolean isUpload);
    }

    /**
     * Set in onAttach and cleared in onDetach, so a result produced after detach is dropped.
     */
    SpeechToneListener listener;

    public static final String SPEECH_TONE_TAG = "speech_tone_tag";

    /**
     * The row order here is both the position order the adapter shows and the index order
     * getSelectedIndex returns, so the two must change together.
     */
    private String[] tones = {
            "武侠男",
            "情感女",
            "标准男",
            "甜美女",
            "知性女",
            "标准女",
            "软萌女",
            "年轻女"
    };

    /**
     * Tone name read from AppPrefs in onViewCreated; getSelectedIndex switches on it, so it must
     * be set before any row binds.
     */
    private String selectedTone;

    /**
     * Runs from the dialog's show listener, once the sheet container exists. Setting the peek
     * height to the container's current height makes the collapsed state show the whole sheet, and
     * the layout request on the coordinator's parent applies the new height.
     */
    private static void setupBottomSheet(DialogInterface dialogInterface) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        final FrameLayout sheetContainer = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        final CoordinatorLayout coordinator = (CoordinatorLayout) sheetContainer.getParent();
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheetContainer);
        bottomSheetBehavior.setPeekHeight(sheetContainer.getHeight());
        coordinator.getParent().requestLayout();
    }

    public static ToneDialogFragment newInstance() {
        ToneDialogFragment fragment = new ToneDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Does nothing when listener is null, for example after onDetach.
     */
    private void notifyToneResult(String current, int position) {
        if (listener != null) {
            listener.toneResult(current, position, false);
        }
    }

    @Override
    public int getSelectedIndex() {
        // Maps the saved name back to its row in tones, so the sixth name gives 5; a name not in
        // the list falls through to 0 and the first row is marked.
        switch (selectedTone) {
            case "武侠男":
                return 0;
            case "情感女":
                return 1;
            case "标准男":
                return 2;
            case "甜美女":
                return 3;
            case "知性女":
                return 4;
            case "标准女":
                return 5;
            case "软萌女":
                return 6;
            case "年轻女":
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including the one after a row tap, through the base class's
        // dismissDialog.
        super.dismissDialog();
    }

    @Override
    public int getCount() {
        return tones.length;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive toneResult, rather than silently
        // dropping taps later.
        if (context instanceof SpeechToneListener) {
            listener = (SpeechToneListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SpeechToneListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is built, for the YYDialog2
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists at this point, so the show listener can be hooked before the
        // view is returned.
        if (getDialog() != null) {
            getDialog().setOnShowListener(dialog -> setupBottomSheet(dialog));
        }
        return View.inflate(getContext(), R.layout.fragment_bottom_sheet_speech_tone, null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        // getDialog is null when the fragment is not shown as a dialog, and then nothing is
        // styled.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // design_bottom_sheet is the Material container that holds the inflated layout.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            try {
                // Night mode shows the speech_tone_mask overlay. A failure while reading settings
                // is only logged, and the transparent background below is still applied.
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                if (info != null && info.isNight()) {
                    bottomSheet.findViewById(R.id.speech_tone_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.findViewById(R.id.speech_tone_mask).setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the container's own background so only the inflated layout's background is
            // drawn.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an activity or context there is nothing to build, so the sheet closes right
        // away.
        if (getActivity() != null && getContext() != null) {

            if (getActivity() != null) {
                try {
                    ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                    // Night mode gets a night navigation bar; otherwise skin value 0x05 gets
                    // brown, and any other skin gets white with dark status-bar icons.
                    if (info != null && info.isNight())
                        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_night).init();
                    else if (info != null && info.getSkin() == 0x05)
                        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_brown).init();
                    else
                        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_white).init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Loaded before the adapter is filled, because ToneViewHolder.onBind calls
            // getSelectedIndex for each row.
            selectedTone = AppPrefs.getTtsToneName();

            RecyclerView recyclerView = view.findViewById(R.id.speech_tone_recyc);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
            // Scrolling is turned off, so the list does not scroll inside the sheet.
            layoutManager.setScrollEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            // Passing this fragment as the adapter listener is what lets each ToneViewHolder cast
            // it to TimingSelectionListener.
            RecyclerAdapter adapter = new ToneListAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
            adapter.replace(Arrays.asList(tones));
            adapter.setListener(new RecyclerAdapter.AdapterListener<String>() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, String current, int position) {
                    // The result goes out before dismiss, while listener is still attached.
                    notifyToneResult(current, position);
                    dismiss();
                }

                @Override
                public void onItemLongClick(RecyclerAdapter.ViewHolder holder, String current) {

                }
            });

            // The show event is logged with an empty extras map.
            HashMap<String, String> extraVal = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-54-16", "show", extraVal);
        } else {
            dismiss();
        }
    }


}
