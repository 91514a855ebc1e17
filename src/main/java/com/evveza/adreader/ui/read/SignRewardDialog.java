/*
 * Shows a sign-in reward as a bottom sheet. The prize, button labels and sign id arrive as
 * fragment arguments. onViewCreated themes the sheet from the reader settings and renders the
 * prize text and header image, and a button press runs flipCard. flipCard submits the sign-in
 * through reportSign and spins the button once; when the spin ends, the reward toast appears and
 * the sheet closes half a second later. Two DelayedTask fields hold the pending outside-touch
 * enabling and the delayed close, and onDestroy cancels both. Tracking events are logged on show,
 * button press and close.
 */
package com.evveza.adreader.ui.read;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.RefreshPersonalEvent;
import com.evveza.common.eventbus.SignSuccessEvent;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.read.ReadAdSwitches;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ad.reader.prefs.AdPrefs;

public class SignRewardDialog extends YYBottomSheetDialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back into the fields below.
     */
    private static final String KEY_SIGN_DATA = "read_sign_data";
    private static final String KEY_BTN_TEXT = "read_sign_btn_text";
    private static final String KEY_SIGN_ID = "read_sign_id";
    private static final String KEY_NEXT_BTN_TEXT = "read_sign_next_bnt_text";

    /**
     * Sent as the source form field by reportSign; it is public, so a caller can change it before
     * the button is pressed.
     */
    public int source = 2006;

    SignData.Prize prize;
    ImageView headImage;
    TextView contentText1;
    TextView contentText2;
    private TextView button;
    String btnText;
    String nextBtnText;
    String signId;
    int prizeType;
    /**
     * autoCloseTimer holds the pending task that turns on outside-touch cancel, and flipTimer
     * holds the delayed close started after a spin; onDestroy cancels both.
     */
    DelayedTask autoCloseTimer;
    DelayedTask flipTimer;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Runs as the delayed task scheduled by dismissAfterDelay.
     */
    private void hideDialog() {
        flipTimer = null;
        dismiss();
    }

    /**
     * Acts only when a prize was passed in: the toast shows at once and the sheet closes 500 ms
     * later on the main dispatcher, so the toast appears before the sheet goes away.
     */
    private void dismissAfterDelay() {
        if (prize != null) {
            showRewardToast();
            flipTimer = CoroutineFlows.delay(Dispatcher.MAIN, this::hideDialog, 500);
        }
    }

    private void onFlipFinished(ValueAnimator valueAnimator) {
        float cardAngle = (float) valueAnimator.getAnimatedValue();
        // The update listener fires on every frame, and only the last frame reports the end value
        // 360.0f, so this comparison picks the end of the spin. Posting to the button runs the
        // close after the current frame rather than inside the animator callback.
        if (cardAngle == 360.0f) {
            button.post(this::dismissAfterDelay);
        }
    }

    private void onCloseClicked(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", signId);
        map.put("type", prize.getType() + "");
        // Logs the close press with the sign id and prize type before dismissing.
        BiLogEngine.getInstance().trackEvent("12-72-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
        dismiss();
    }

    /**
     * Called by autoCloseTimer after the delay; until then, the setting from onCreateDialog keeps
     * outside touches from cancelling the sheet.
     */
    private void enableCancelOnTouchOutside() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The prize is stored as a Serializable and read back in onCreateView; nextBtnText replaces
     * the button label once the button is pressed.
     */
    public static SignRewardDialog newInstance(SignData.Prize prize, String btnText, String signId, String nextBtnText) {

        SignRewardDialog fragment = new SignRewardDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_SIGN_DATA, prize);
        args.putString(KEY_BTN_TEXT, btnText);
        args.putString(KEY_SIGN_ID, signId);
        args.putString(KEY_NEXT_BTN_TEXT, nextBtnText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches cannot close the sheet at first; enableCancelOnTouchOutside turns this
        // on after the delay set in onViewCreated.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The fields stay null when no arguments were set. onViewCreated reads prize directly,
            // so the dialog must be built through newInstance with a prize.
            prize = (SignData.Prize) getArguments().getSerializable(KEY_SIGN_DATA);
            btnText = getArguments().getString(KEY_BTN_TEXT);
            signId = getArguments().getString(KEY_SIGN_ID);
            nextBtnText = getArguments().getString(KEY_NEXT_BTN_TEXT);
        }
        return View.inflate(getContext(), R.layout.dialog_read_sign, null);
    }

    void flipCard() {

        // When offline, shows a network-error toast and leaves the label, request and animation
        // untouched.
        if (!Util.Network.isConnected()) {
            ToastHelper.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
            return;
        }

        button.setText(nextBtnText);
        // Cancels a delayed close still pending from an earlier spin, so a second press within
        // that window does not let the earlier timer close the sheet during the new spin.
        if (flipTimer != null) {
            flipTimer.cancel();
        }
        // The request is sent before the spin starts, and its response is handled on its own; the
        // sheet closes when the spin ends whether or not the server has answered.
        reportSign();
        // One full turn of the button around its vertical axis over 600 ms, speeding up toward the
        // end; onFlipFinished watches for the final angle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(button, "rotationY", 0.0f, 360.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(600);
        animator.start();
        animator.addUpdateListener(this::onFlipFinished);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both pending tasks so neither runs after destruction, then unregisters from
        // EventBus to match the register call at the end of onViewCreated.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (flipTimer != null) {
            flipTimer.cancel();
            flipTimer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Routes every dismissal, including the close button and the delayed close, through the
        // base class dismissDialog.
        super.dismissDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet container is found by the Material bottom-sheet id and made transparent, so
        // the inflated layout's own background is what shows.
        BottomSheetDialog mDialog = (BottomSheetDialog) getDialog();
        if (mDialog == null) {
            return;
        }
        View bottomSheet = mDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            if (getActivity() == null) {
                return;
            }
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Without an activity, the sheet is closed before any view lookup or EventBus registration
        // happens.
        if (getActivity() == null) {
            dismiss();
            return;
        }
        headImage = root.findViewById(R.id.image_head_img);
        contentText1 = root.findViewById(R.id.tv_content1);
        contentText2 = root.findViewById(R.id.tv_content2);
        button = root.findViewById(R.id.tv_btn);
        View mask = root.findViewById(R.id.read_award_mask);

        try {
            // Picks one of three looks from the reader settings. Night mode shows the mask with
            // the night drawable and light status-bar text, skin 5 shows the gray drawable, and
            // anything else hides the mask and uses dark status-bar text. A failure here is
            // printed, and the rest of the setup still runs.
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                mask.setVisibility(View.VISIBLE);
                mask.setBackgroundResource(R.drawable.shape_left_top_night_11);
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_6F6A5F)
                        .init();
            } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                mask.setVisibility(View.VISIBLE);
                mask.setBackgroundResource(R.drawable.shape_left_top_gray_12);
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.color_CAC1AD)
                        .init();
            } else {
                mask.setVisibility(View.GONE);
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.color_FCF1D8)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        root.findViewById(R.id.read_gold_task_close_img).setOnClickListener(this::onCloseClicked);
        button.setOnClickListener(new OnTimeClickListener(2000) {
            @Override
            public void onTimeClick(View v) {
                // When offline, a press shows the http_error string and neither logs nor flips.
                if (!Util.Network.isConnected()) {
                    ToastHelper.showToast(root.getContext(), root.getContext().getString(R.string.http_error), Toast.LENGTH_SHORT);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("id", signId);
                map.put("type", prize.getType() + "");
                // Logs the button press with the sign id and prize type, then starts the spin and
                // the sign-in request.
                BiLogEngine.getInstance().trackEvent("12-72-2", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
                flipCard();
            }
        });

        // pendingIndex is treated as seconds, and zero falls back to one second; for example,
        // pendingIndex 3 gives 3000 ms before outside touches can close the sheet.
        long delay = ReadSettingManager.getInstance().pendingIndex != 0 ? 1000L * ReadSettingManager.getInstance().pendingIndex : 1000;
        autoCloseTimer = CoroutineFlows.delay(Dispatcher.MAIN, this::enableCancelOnTouchOutside, delay);

        StringBuilder durationText = new StringBuilder();
        // The first line is the amount plus a unit word for units 1 to 3 (day, minute, hour), then
        // the ad-free suffix for types 1 and 2; any other unit adds no word. An amount of 0 or
        // less leaves the text empty and the line hidden. Example: amount 3, unit 1, type 2 gives
        // 3天免广告.
        if (prize.getAmount() > 0) {
            durationText.append(prize.getAmount());
            if (prize.getUnit() == 1) {
                durationText.append("天");
            } else if (prize.getUnit() == 2) {
                durationText.append("分钟");
            } else if (prize.getUnit() == 3) {
                durationText.append("小时");
            }
            if (prize.getType() == 2 || prize.getType() == 1) {
                durationText.append("免广告");
            }
        }
        prizeType = prize.getType();
        if (TextUtils.isEmpty(durationText)) contentText1.setVisibility(View.GONE);
        else {
            contentText1.setVisibility(View.VISIBLE);
            contentText1.setText(durationText);
        }
        // Coins form the second line, which is hidden at 0 or less. It gets a leading plus only
        // when the first line is visible, so 50 coins read " + 50金币" beside a duration but "50金币"
        // alone.
        if (prize.getCoins() <= 0) contentText2.setVisibility(View.GONE);
        else if (contentText1.getVisibility() == View.VISIBLE) {
            contentText2.setText(" + " + prize.getCoins() + "金币");
        } else {
            contentText2.setText(prize.getCoins() + "金币");
        }
        // Header image by prize type: types 1 and 2 have their own art, and every other type uses
        // the coin image.
        if (prizeType == 1) {
            headImage.setImageResource(R.drawable.sign_read_title_img_vip);
        } else if (prizeType == 2) {
            headImage.setImageResource(R.drawable.sign_read_title_img_free);
        } else {
            headImage.setImageResource(R.drawable.sign_read_title_img_gold);
        }
        button.setText(btnText);

        HashMap<String, String> map = new HashMap<>();
        map.put("id", signId);
        map.put("type", prize.getType() + "");
        // Logs the show event, then registers for EventBus; onDestroy unregisters.
        BiLogEngine.getInstance().trackEvent("12-72-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", map));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event) {
    }

    /**
     * Builds the credited-reward toast from the prize fields, naming any unit other than 1 or 2 as
     * hours. Type 2 adds the amount, unit and ad-free word, and type 1 adds the amount, unit and
     * vip. Coins follow, with a comma only if something already follows the leading plus. Example:
     * type 0 with 20 coins gives +20金币已到账.
     */
    void showRewardToast() {
        if (prize != null) {
            StringBuilder toastText = new StringBuilder();
            toastText.append("+");

            String timeUnit;
            if (prize.unit == 1) {
                timeUnit = "天";
            } else if (prize.unit == 2){
                timeUnit = "分钟";
            } else {
                timeUnit = "小时";
            }

            if (prize.type == 2) {
                toastText.append(prize.amount).append(timeUnit).append("免广告");
            } else if (prize.type == 1) {
                toastText.append(prize.amount).append(timeUnit).append("vip");
            }
            if (prize.coins > 0) {
                if (toastText.length() > 1) {
                    toastText.append("，");
                }
                toastText.append(prize.coins).append("金币");
            }
            toastText.append("已到账");
            ToastHelper.showVipReceivedToast(EvveZaApplication.getContext(), 1, toastText.toString());
        }
    }

    /**
     * Posts the sign-in to the URL ActionUrl builds for id 115, sending source and
     * isFirstCycleAutoSign; that flag is 1 only when the sign config is both in its first cycle
     * and auto-sign, and 2 otherwise.
     */
    void reportSign() {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source + "");
        SignConf signConf = ConfigProvider.instance.get(SignConf.class);
        map.put("isFirstCycleAutoSign", signConf.isInFirstCycle() && signConf.isAutoSign() ? "1" : "2");
        ApiEngine.postFormASyncWithTag("", ActionUrl.getUrl(EvveZaApplication.getContext(), 115, map), map, new ApiListener() {
            @Override
            public void onResponse(ApiResponse data) {
                // Code 0 is success: today is marked signed for the current user, and the stored
                // sign count is set to the prize id. Any other code shows the server message, and
                // a transport failure does nothing.
                if (data.getCode() == 0) {
                    // 保存已签到数据
                    SignHelper.markSignedToday(AppPrefs.getUserId());

                    SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
                    userSign.signCount = prize.id;
                    SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);

                    boolean refresh = false;
                    // VIP prizes refresh VIP info from the server. Other prizes become a
                    // reward-video time: unit 1 days become minutes by multiplying by 24 and 60,
                    // unit 2 is already minutes, and any other unit counts as hours times 60.
                    // Minutes times 60000 then give milliseconds. Example: 2 hours gives 120
                    // minutes and 7,200,000 ms, saved as now plus that.
                    if (prize.type == 1) {
                        UserApi.instance().getUserVipInfo(EvveZaApplication.getContext(), 0, null);
                        refresh = true;
                    } else {
                        // amount converted to minutes, then to milliseconds
                        int amount = prize.amount;
                        if (prize.unit == 1) {
                            amount *= 24;
                            amount *= 60;
                        } else if (prize.unit != 2) {
                            amount *= 60;
                        }
                        int durationMillis = amount * 60 * 1000;
                        // A zero duration, as for a prize with amount 0, still saves the current
                        // time but posts no ad-switch event.
                        refresh = durationMillis > 0;
                        AdPrefs.saveRewardVideoViewTime(durationMillis + System.currentTimeMillis());
                    }
                    if (refresh) {
                        EventBus.getDefault().post(new ReadAdSwitches(false, false, true));
                    }
                    // Account info is refreshed and the sign-success and personal-page events are
                    // posted for every successful response, whatever the prize type.
                    UserApi.instance().getUserAccountInfo(EvveZaApplication.getContext(), null, 0);
                    EventBus.getDefault().post( new SignSuccessEvent());
                    EventBus.getDefault().post(new RefreshPersonalEvent());
                } else {
                    ToastHelper.showToast(EvveZaApplication.getContext(), data.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, true);
    }

}
