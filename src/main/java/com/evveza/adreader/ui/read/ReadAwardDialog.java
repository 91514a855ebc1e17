/*
 * Shows a bottom-sheet reward dialog in the reader. newInstance packs the gold amount, type, style
 * flag, level id and bind flag into the fragment arguments. onCreateView picks one of three
 * layouts from the bind and style flags, and onViewCreated fills the title and gold text, switches
 * to night drawables and colors, and wires the buttons. Each button press goes to the hosting
 * activity, which onAttach requires to implement ReadAwardListener, and most presses also log an
 * event through BiLogEngine. The navigation bar color and the night mask follow
 * ReadSettingManager's current settings when the dialog is created, started and resumed.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.HashMap;

/**
 * 阅读时长奖励dialog
 */
public class ReadAwardDialog extends YYBottomSheetDialogFragment {

    /**
     * Argument keys: newInstance writes them, and both onCreateView and onViewCreated read them
     * back, so all three places must use the same keys.
     */
    private static final String KEY_GOLD_NUM = "privacy_gold_num";
    private static final String KEY_TYPE = "privacy_type";
    private static final String KEY_STYLE = "privacy_style";
    private static final String KEY_LEVEL_ID = "privacy_levelId";
    private static final String KEY_IS_USER_BIND = "privacy_isUserBind";

    public static final int VIEW_STYLE_ONE = 1;
    public static final int VIEW_STYLE_TWO = 2;

    /**
     * Host activity, cast in onAttach and set back to null in onDetach, which is why every
     * callback checks it before use.
     */
    ReadAwardListener listener;

    /**
     * Callbacks the host activity must implement; type is the reward type taken from the
     * arguments.
     */
    public interface ReadAwardListener {
        /**
         * Called by both the style-one and style-two reward handlers with the dialog's type.
         */
        void rightGet(int type);

        /**
         * Called only from the confirm button of the bound style-one layout.
         */
        void showVideo(int type);

        /**
         * Receives the same event id that onLoginClick has just logged.
         */
        void login(String bi);

        /**
         * Called from onDismiss, so it fires however the dialog closes, as long as a listener is
         * still attached.
         */
        void dismiss();
    }

    /**
     * When read back, isStyleOne true becomes STYLE_ONE and false becomes STYLE_TWO. If isUserBind
     * is false, the login layout is used whatever the style.
     */
    public static ReadAwardDialog newInstance(int goldNum, int type, boolean isStyleOne, int levelId, boolean isUserBind) {
        ReadAwardDialog fragment = new ReadAwardDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_GOLD_NUM, goldNum);
        args.putInt(KEY_TYPE, type);
        args.putBoolean(KEY_STYLE, isStyleOne);
        args.putInt(KEY_LEVEL_ID, levelId);
        args.putBoolean(KEY_IS_USER_BIND, isUserBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, not at the first click, when the host cannot receive the
        // callbacks.
        if (context instanceof ReadAwardListener) {
            listener = (ReadAwardListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ReadAwardShowVideoListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including those from the close button and from onViewCreated, to
        // the base class's dismissDialog.
        super.dismissDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog. If the color step
        // throws, the error is printed and the dialog is still returned.
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        try {
            if (getActivity() != null && getContext() != null) {
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                // The night check is made first, so night mode wins even when the bar color also
                // matches 0xFF494441. Any other setting gives a white navigation bar.
                if (info != null && info.isNight()) {
                    getActivity().getWindow().setNavigationBarColor(0xFF262423);
                } else if (info != null && info.getBarBgColor() == 0xFF494441) {
                    getActivity().getWindow().setNavigationBarColor(0xFF55514E);
                } else {
                    getActivity().getWindow().setNavigationBarColor(0xFFFFFFFF);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bottomSheetDialog;
    }

    /**
     * 返回底部sheet的view
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return 返回底部sheet的view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Chooses the layout: unbound gives the no_login layout, bound with STYLE_TWO gives
        // no_config, and bound with STYLE_ONE gives the full award layout. With no arguments,
        // isBind stays false, so the login layout is shown.
        View view = null;
        int viewStyle = ReadConstants.STYLE_ONE;
        boolean isBind = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing style flag reads as false and so maps to STYLE_TWO.
            viewStyle = getArguments().getBoolean(KEY_STYLE) ? ReadConstants.STYLE_ONE : ReadConstants.STYLE_TWO;
            isBind = bundle.getBoolean(KEY_IS_USER_BIND);
        }
        if (isBind) {
            if (viewStyle == ReadConstants.STYLE_TWO) {
                view = View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_read_award_no_config, null);
            } else {
                view = View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_read_award, null);
            }
        } else {
            view = View.inflate(getContext(), R.layout.module_fragment_bottom_sheet_read_no_login, null);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops later callbacks, such as onDismiss, from reaching an
        // activity that is no longer attached.
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.dismiss();
        }
    }

    /**
     * Reapplies the same three-way color choice as onCreateDialog on each resume, this time
     * through setWhiteNavigationBar on the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) return;
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            if (info != null && info.isNight()) {
                setWhiteNavigationBar(dialog, 0xFF262423);
            } else if (info != null && info.getBarBgColor() == 0xFF494441) {
                setWhiteNavigationBar(dialog, 0xFF55514E);
            } else {
                setWhiteNavigationBar(dialog, 0xffffffff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // design_bottom_sheet is the Material container that wraps the inflated layout. It is made
        // transparent so the layout's own background shows. If a layout has no read_award_mask,
        // the resulting exception is caught and printed, and the container is still made
        // transparent.
        View bottomSheetInternal = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null && getActivity() != null) {
            try {
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                if (info != null && info.isNight()) {
                    bottomSheetInternal.findViewById(R.id.read_award_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheetInternal.findViewById(R.id.read_award_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity's resources supply the strings and colors below, so without an activity the
        // dialog closes at once.
        if (view == null || getActivity() == null) {
            dismiss();
            return;
        }

        // Defaults used when there are no arguments: 0 gold, TYPE_NONE, level 1 and unbound.
        int goldNum = 0;
        int viewStyle = ReadConstants.STYLE_ONE;
        int type = ReadConstants.TYPE_NONE;
        int levelId = 1;
        boolean isBind = false;

        // After reading, the title image and text use the read_award resources only for TYPE_ONE;
        // any other type, TYPE_NONE included, gets the new-book ones. The gold text is built as
        // "+" plus the amount, so 50 gives "+50金币".
        Bundle bundle = getArguments();
        if (bundle != null) {
            goldNum = bundle.getInt(KEY_GOLD_NUM);
            type = bundle.getInt(KEY_TYPE);
            viewStyle = getArguments().getBoolean(KEY_STYLE) ? ReadConstants.STYLE_ONE : ReadConstants.STYLE_TWO;
            levelId = bundle.getInt(KEY_LEVEL_ID);
            isBind = bundle.getBoolean(KEY_IS_USER_BIND);
        }

        ((ImageView) view.findViewById(R.id.read_award_title_img)).setImageResource(type == ReadConstants.TYPE_ONE ? R.drawable.read_award_title_img : R.drawable.read_new_book_award_title_img);
        ((TextView) view.findViewById(R.id.read_award_title_tv)).setText(type == ReadConstants.TYPE_ONE ? getActivity().getResources().getString(R.string.read_award_title) : getActivity().getResources().getString(R.string.read_new_book_award_title));
        ((TextView) view.findViewById(R.id.read_award_gold_tv)).setText("+" + goldNum + "金币");
        // Effectively final copies, so the anonymous click listeners below can capture these
        // values.
        int finalLevelId = levelId;
        int finalType = type;
        int finalViewStyle = viewStyle;
        boolean finalIsBind = isBind;
        // The close button dismisses first, then logs. Bound users log style 1 or 2, plus levelId
        // for TYPE_ONE; for example, style one, TYPE_ONE and level 3 log "12-30-8" with style=1
        // and levelId=3. Unbound users log "12-35-4" with no parameters.
        view.findViewById(R.id.read_award_closd_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (finalIsBind) {
                    HashMap<String, String> parameters = new HashMap<>();
                    if (finalViewStyle == ReadConstants.STYLE_ONE) {
                        parameters.put("style", "1");
                    } else {
                        parameters.put("style", "2");
                    }
                    if (finalType == ReadConstants.TYPE_ONE) {
                        parameters.put("levelId", "" + finalLevelId);
                        BiLogEngine.getInstance().trackEvent("12-30-8", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));

                    } else {
                        BiLogEngine.getInstance().trackEvent("12-33-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));
                    }
                } else {
                    BiLogEngine.getInstance().trackEvent("12-35-4", "click", new HashMap<>());
                }
            }
        });

        // Button wiring by layout: in style one, confirm opens the video and cancel takes the
        // reward; in style two, confirm takes the reward; in the login layout, confirm starts
        // login.
        if (isBind) {
            if (viewStyle == ReadConstants.STYLE_ONE) {
                view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoClick(finalType, v);
                    }
                });
                view.findViewById(R.id.read_award_btn_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirmStyleOne(finalType, finalLevelId, v);
                    }
                });
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                // Night mode, or the 0xFF494441 bar color, swaps in night drawables and text
                // colors. This replaces the title image set above.
                if (info != null && (info.isNight() || info.getBarBgColor() == 0xFF494441)) {
                    ((ImageView) view.findViewById(R.id.read_award_title_img)).setImageResource(type == ReadConstants.TYPE_ONE ? R.drawable.read_award_title_img_night : R.drawable.read_new_book_award_title_img_night);
                    ((ImageView) view.findViewById(R.id.read_award_bg)).setImageResource(R.drawable.read_award_bg_night);
                    ((TextView) view.findViewById(R.id.read_award_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.read_award_title_color_night));
                    ((TextView) view.findViewById(R.id.read_award_gold_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_FFA782));
                    ((TextView) view.findViewById(R.id.read_award_hint_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_D4D4D4));
                    ((TextView) view.findViewById(R.id.read_award_btn_cancle)).setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    view.findViewById(R.id.read_award_btn_cancle).setBackgroundResource(R.drawable.read_award_btn_cancel_bg_night);
                    view.findViewById(R.id.read_award_btn_confirm).setBackgroundResource(R.drawable.read_award_btn_confirm_bg_gray);
                }
            } else {
                view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onConfirmStyleTwo(finalType, finalLevelId, v);
                    }
                });
                ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
                // The no_config layout gets a smaller night restyle: no hint text or cancel button
                // is recolored here.
                if (info != null && (info.isNight() || info.getBarBgColor() == 0xFF494441)) {
                    ((ImageView) view.findViewById(R.id.read_award_title_img)).setImageResource(type == ReadConstants.TYPE_ONE ? R.drawable.read_award_title_img_night : R.drawable.read_new_book_award_title_img_night);
                    ((ImageView) view.findViewById(R.id.read_award_bg)).setImageResource(R.drawable.read_award_no_config_bg_night);
                    ((TextView) view.findViewById(R.id.read_award_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.read_award_title_color_night));
                    ((TextView) view.findViewById(R.id.read_award_gold_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_FFA782));
                    view.findViewById(R.id.read_award_btn_confirm).setBackgroundResource(R.drawable.read_award_btn_confirm_bg_gray);
                }
            }
        } else {
            view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoginClick(v);
                }
            });
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            // In the login layout's night style, the title text takes the same color_FFA782 as the
            // gold text.
            if (info != null && (info.isNight() || info.getBarBgColor() == 0xFF494441)) {
                ((ImageView) view.findViewById(R.id.read_award_title_img)).setImageResource(type == ReadConstants.TYPE_ONE ? R.drawable.read_award_title_img_night : R.drawable.read_new_book_award_title_img_night);
                ((ImageView) view.findViewById(R.id.read_award_bg)).setImageResource(R.drawable.read_award_bg_night);
                ((TextView) view.findViewById(R.id.read_award_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_FFA782));
                ((TextView) view.findViewById(R.id.read_award_gold_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_FFA782));
                ((TextView) view.findViewById(R.id.read_award_hint_tv)).setTextColor(getActivity().getResources().getColor(R.color.color_D4D4D4));
                view.findViewById(R.id.read_award_btn_confirm).setBackgroundResource(R.drawable.read_award_btn_confirm_bg_gray);
            }

            // A show event is logged only for the login layout, once each time its view is
            // created.
            BiLogEngine.getInstance().trackEvent("12-35-1", "show", new HashMap<>());
        }
    }

    /**
     * Only forwards to showVideo; unlike the reward handlers, it logs nothing.
     */
    private void onVideoClick(int type, View view) {
        if (listener != null) {
            listener.showVideo(type);
        }
    }

    /**
     * Nothing happens, not even logging, when no listener is attached. Otherwise it calls
     * rightGet, then logs "12-30-7" with style=1 and levelId for TYPE_ONE, or "12-33-2" with
     * style=1 alone for any other type.
     */
    private void onConfirmStyleOne(int type, int levelId, View view) {
        if (listener != null) {
            listener.rightGet(type);
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("style", "1");
            if (type == ReadConstants.TYPE_ONE) {
                parameters.put("levelId", "" + levelId);
                BiLogEngine.getInstance().trackEvent("12-30-7", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));
            } else {
                BiLogEngine.getInstance().trackEvent("12-33-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));
            }
        }
    }

    /**
     * Mirrors onConfirmStyleOne, except that style is logged as 2.
     */
    private void onConfirmStyleTwo(int type, int levelId, View view) {
        if (listener != null) {
            listener.rightGet(type);
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("style", "2");
            if (type == ReadConstants.TYPE_ONE) {
                parameters.put("levelId", "" + levelId);
                BiLogEngine.getInstance().trackEvent("12-30-7", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));
            } else {
                BiLogEngine.getInstance().trackEvent("12-33-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", parameters));
            }
        }
    }

    /**
     * Logs the click, then passes the same event id on to the host's login.
     */
    private void onLoginClick(View view) {
        if (this.listener != null) {
            BiLogEngine.getInstance().trackEvent("12-35-2", "click", new HashMap<>());
            this.listener.login("12-35-2");
        }
    }
}
