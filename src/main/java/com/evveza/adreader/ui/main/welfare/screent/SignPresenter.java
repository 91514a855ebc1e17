/*
 * Drives the daily sign-in panel: sign data comes from the screen arguments or from
 * SignConfLoader, is bound to the model with the prize for the current level, and is rendered into
 * button, prize and coin views. A click on an unsigned panel submits through the model and spins
 * the button a full turn; on the last frame the panel is marked signed and refreshed, a reward
 * toast is shown, and non-double prizes notify the listener 500 ms later. Signed clicks complete
 * at once or, for double-award prizes, call the view's onLoaded. Each stage logs an event through
 * BiLogEngine.
 */
package com.evveza.adreader.ui.main.welfare.screent;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.main.welfare.SignConfLoader;
import com.evveza.adreader.ui.main.welfare.SignDataCallback;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.Util;
import com.evveza.data.conf.AppSettingConfig;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;

/**
 * Model fields such as signData, prize, signed, signMode, refreshSignMsg and the two button texts
 * are the shared state; bindSignData fills them, and updateSignView, onSignClick and the report
 * methods read them.
 */
public class SignPresenter extends YLPresenter<BookScreenSignView, BookScreenSignModel> implements SignDataCallback {
    /**
     * Pending 500 ms completion callback from onSignSuccess; it is cancelled when a new sign
     * starts or the presenter is destroyed, and cleared when it fires.
     */
    DelayedTask delayTask;

    /**
     * With updateView true the button shows the signed-state text and a double-award exposure is
     * logged; with false it shows the pre-sign text. The prize and coin labels are rebuilt in both
     * cases, then the skin is reapplied.
     */
    private void updateSignView(boolean updateView) {
        if (ui == null) {
            return;
        }
        SignData signData = model.signData;
        if (signData == null) {
            return;
        }
        // Only a seven-entry prize list with a selected prize is rendered; anything else leaves
        // the view unchanged.
        if (signData.getPrizes() == null || signData.getPrizes().size() != 7 || model.prize == null) {
            return;
        }
        if (updateView) {
            String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
            SignConf.UserSign showTips = SignHelper.getUserSign(AppPrefs.getUserId());
            // For a double-award prize whose bonus was already taken today, the button moves on to
            // the next-draw text instead of the signed text.
            if (model.prize.awardDoubleWay == 1 && today.equals(showTips.doubleAwardDate)) {
                ui.signButton.setText(model.signData.getNextDrawBntText());
            } else {
                ui.signButton.setText( model.signedButtonText);
            }

            if (model.prize.awardDoubleWay == 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "" + model.statType);
                map.put("source", "" + signData.source);
                map.put("isCloseShade", "" + model.signData.getIsCloseShade());
                // isAuto is signMode plus one, so mode 0 logs 1 and mode 1 logs 2.
                map.put("isAuto", "" + (getSignMode() + 1));
                map.put("award", "" + model.prize.type);
                map.put("amount", "" + model.prize.amount);
                map.put("coins", "" + model.prize.coins);
                map.put("id", "" + model.signData.getId());
                BiLogEngine.getInstance().trackEvent("30-11-7", "show",
                        BiLogEngine.getInstance().buildExtraParams(0, "", map));
            }
        } else {
            ui.signButton.setText( model.signButtonText);
        }
        // Example: amount 3, unit 1, type 2 builds "3天免广告"; an amount of 0 leaves the builder
        // empty, so the label is hidden below.
        StringBuilder prizeAmountUnit = new StringBuilder();
        if (model.prize.getAmount() > 0) {
            prizeAmountUnit.append(model.prize.getAmount());
            if (model.prize.getUnit() == 1) {
                prizeAmountUnit.append("天");
            } else if (model.prize.getUnit() == 2) {
                prizeAmountUnit.append("分钟");
            } else if (model.prize.getUnit() == 3) {
                prizeAmountUnit.append("小时");
            }
            if (model.prize.getType() == 2 || model.prize.getType() == 1) {
                prizeAmountUnit.append("免广告");
            }
        }
        // Cached so updateSkin and getPrizeType can pick the title image without re-reading the
        // prize.
        model.prizeType = model.prize.getType();

        if (TextUtils.isEmpty(prizeAmountUnit)) {
            ui.prizeText.setVisibility(View.GONE);
        } else {
            ui.prizeText.setVisibility(View.VISIBLE);
            ui.prizeText.setText(prizeAmountUnit);
        }

        if (model.prize.getCoins() <= 0) {
            ui.coinsText.setVisibility(View.GONE);
        } else {
            ui.coinsText.setText(" + " + model.prize.getCoins() + "金币");
        }
        refreshSkin();
    }

    private void notifySignComplete() {
        if (ui.signListener != null) {
            ui.signListener.onComplete();
        }
    }

    /**
     * Runs on the main dispatcher after the 500 ms delay; the reference is dropped first so
     * onDestroy does not cancel a task that has already run.
     */
    private void onDelayFinished() {
        delayTask = null;
        doUI(this::notifySignComplete);
    }

    /**
     * Final step of the sign animation: the model is marked signed before updateSignView(true), so
     * the signed text and the reward toast appear together. Double-award prizes skip the delayed
     * completion, leaving the flow open for the extra reward.
     */
    private void onSignSuccess() {
        if (model.prize != null) {
            final SignData.Prize prize = model.prize;
            model.signed = true;
            updateSignView(true);
            postRewardToast();
            if (prize.awardDoubleWay != 1) {
                delayTask = CoroutineFlows.postDelayed(Dispatcher.MAIN, this::onDelayFinished, 500);
            }
        }
    }
    private void postSignSuccess() {
        ui.post(this::onSignSuccess);
    }

    // Called on every animation frame; acts once the rotation reaches a full turn.
    private void onRotateUpdate(ValueAnimator valueAnimator) {
        float top = (float) valueAnimator.getAnimatedValue();
        // The last animation frame yields exactly the end value 360f, so this exact comparison
        // fires once per spin.
        if (top == 360) {
            doUI(this::postSignSuccess);
        }
    }

    private void showNextDrawText() {
        if (model.signData != null) {
            ui.signButton.setText(model.signData.getNextDrawBntText());
        }
    }

    /**
     * Callback target for SignConfLoader; a null result keeps the previous data and skips binding.
     */
    private void onSignDataLoaded(SignData data) {
        if (data != null) {
            model.signData = data;
            postBindSignData(data);
        }
    }
    private void updateSignViewByMode(){
            updateSignView(model.signMode == 0);
    }

    /**
     * Expects non-null data, as both callers supply. The prize is chosen by the 1-based level:
     * levelId 3 picks prizes index 2. A level below 1 or past the end of the list stops after
     * storing the data, leaving the prize and button texts untouched.
     */
    private void bindSignData(SignData data) {
        AppSettingConfig appSettingConfig = ConfigProvider.INSTANCE.get(AppSettingConfig.class);
        // When the sign way is both open and allowed, every non-null prize is switched to sign way
        // 2 before the data is stored.
        if (appSettingConfig.isSignWayOpen() && appSettingConfig.isSignWayAllowed()) {
            if (data != null && data.getPrizes() != null) {
                for (SignData.Prize prize : data.getPrizes()) {
                    if (prize != null) {
                        prize.setSignWay(2);
                    }
                }
            }
        }
        model.signData = data;
        if (data.getLevelId() < 1 || data.getPrizes() == null || data.getPrizes().size() < data.getLevelId()) {
            return;
        }
        model.prize = data.getPrizes().get(data.getLevelId() - 1);
        // The refresh-message variant forces statType 3, signMode 1 and source 2005, which then
        // steer the button text choice and every logged event.
        if (model.refreshSignMsg) {
            model.statType = 3;
            model.signMode = 1;
            data.source = 2005;
        }
        model.signed = SignHelper.isSignedToday(AppPrefs.getUserId());
        if (model.prize.awardDoubleWay == 1) {
            if (model.refreshSignMsg) {
                model.signButtonText = data.getReadChapterBntText();
            } else {
                model.signButtonText = data.getSignInWatchTvBtnText();
            }
            model.signedButtonText = data.getWatchBtnText();
        } else {
            if (model.refreshSignMsg) {
                model.signButtonText = data.getReadChapterBntText();
            } else {
                model.signButtonText = data.getBtnText();
            }

            // Non-double prizes show the next-draw text after signing when in mode 1, or when
            // already signed from a source other than 1001; otherwise they show the auto-sign
            // text.
            if (model.signMode == 1 || (model.signed && model.signData.source != 1001)) {
                model.signedButtonText = data.getNextDrawBntText();
            } else {
                model.signedButtonText = data.getAutoSignBtnText();
            }
        }
        // Only the refresh-message variant installs the click listener here, with a 2000 interval.
        if (model.refreshSignMsg) {
            ui.setOnClickListener(new SignClickListener(this, 2000));
        }
        // Signed-state text is shown only in mode 0; mode 1 renders the pre-sign text. The update
        // waits for a post when the view is not yet attached.
        if (ui.isAttachedToWindow()) {
            updateSignView(model.signMode == 0);
        } else {
            ui.post(() -> updateSignViewByMode());
        }
    }

    private void updateSkin(){
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        int skinColor = 0;
        if (readSettingInfo != null) {
            skinColor = readSettingInfo.getSkin();
        }
        // Button text equal to the next-draw text marks the auto-sign state; this requires
        // signData to be bound already.
        boolean isAutoSign = ui.signButton.getText() != null && ui.signButton.getText().toString().equals(model.signData.getNextDrawBntText());
        // The title image depends on prizeType (1, 2 or other) crossed with skin 5, 6 or any other
        // value, giving nine drawables in all.
        if (model.prizeType == 1) {
            if (skinColor == 5) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_vip_brown);
            } else if (skinColor == 6) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_vip_night);
            } else {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_vip);
            }
        } else if (model.prizeType == 2) {
            if (skinColor == 5) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_free_brown);
            } else if (skinColor == 6) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_free_night);
            } else {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_free);
            }
        } else {
            if (skinColor == 5) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_gold_brown);
            } else if (skinColor == 6) {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_gold_night);
            } else {
                ui.titleImage.setImageResource(R.drawable.sign_read_title_img_gold);
            }
        }
        // Once the button shows the next-draw text it loses its background and is tinted by skin.
        if (isAutoSign && ui.signButton != null) {
            ui.signButton.setBackground(null);
            if (skinColor == 5) {
                ui.signButton.setTextColor(ui.signButton.getResources().getColor(R.color.color_8F6851));
           }else if (skinColor == 6) {
                ui.signButton.setTextColor(ui.signButton.getResources().getColor(R.color.color_5B4B42));
           }else {
                ui.signButton.setTextColor(ui.signButton.getResources().getColor(R.color.color_DE8D5F));
           }
        }
    }
    /**
     * Example: type 1, amount 7, unit 1 and coins 50 give "+7天vip，50金币已到账". Any unit other than 1
     * or 2 reads as hours, and the comma is added only when amount text precedes the coins.
     */
    private void showRewardToast() {
        if (model.prize != null) {
            final SignData.Prize prize = model.prize;
            StringBuilder desc = new StringBuilder();
            desc.append("+");
            String unit = (prize.unit == 1) ? "天" : ((prize.unit == 2) ? "分钟" : "小时");
            if (prize.type == 2) {
                desc.append(prize.amount);
                desc.append(unit);
                desc.append("免广告");
            } else if (prize.type == 1) {
                desc.append(prize.amount);
                desc.append(unit);
                desc.append("vip");
            }
            if (prize.coins > 0) {
                if (desc.length() > "+".length()) {
                    desc.append("，");
                }
                desc.append(prize.coins);
                desc.append("金币");
            }
            desc.append("已到账");
            ToastHelper.showVipReceivedToast(EvveZaApplication.getContext(), 1, desc.toString());
        }
    }


    @Override
    public void onSignResult(Result result) {
        // Delegates loading of the seven-day sign configuration, passing this presenter and the
        // result callback to SignConfLoader.
        SignConfLoader.loadSevenSignConf(this, result);
    }


    private void reportSignShow() {
        HashMap<String, String> map = new HashMap<>();
        // Source 1001 is logged as type 2, and every other source as type 1.
        if (model.signData.source == 1001) {
            map.put("type", "2");
        } else {
            map.put("type", "1");
        }
        if (model.prize != null) {
            map.put("award", "" + model.prize.type);
        }
        map.put("id", "" + model.signData.getId());
        map.put("isCloseShade", "" + model.signData.getIsCloseShade());
        map.put("isAuto", "" + (getSignMode() + 1));
        map.put("source", "" + model.signData.source);
        BiLogEngine.getInstance().trackEvent("30-11-1", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    public void reportStatusShow(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + model.statType);
        if (model.signData != null) {
            map.put("source", "" + model.signData.source);
            map.put("isCloseShade", "" + model.signData.getIsCloseShade());
            map.put("isAuto", "" + (getSignMode() + 1));
            if (model.prize != null) {
                map.put("award", "" + model.prize.type);
                map.put("amount", "" + model.prize.amount);
                map.put("coins", "" + model.prize.coins);
            }
            map.put("id", "" + model.signData.getId());
        }
        BiLogEngine.getInstance().trackEvent("30-11-9", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    public void setRefreshSignMsg(boolean isRefreshSignMsg) {
        model.refreshSignMsg = isRefreshSignMsg;
    }

    void postBindSignData(SignData data) {
        doUI(() -> bindSignData(data));
    }

    public void refreshSkin() {
        doUI( () ->updateSkin());
    }

    void postRewardToast() {
        doUI(() -> showRewardToast());
    }

    private void loadSignData() {
        onSignResult((Result<SignData>) data -> onSignDataLoaded(data));
    }

    @Override
    protected void initData() {
        if (model.signData == null) {
            loadSignData();
        } else {
            postBindSignData(model.signData);
            if(!model.refreshSignMsg) {
                reportSignShow();
            }
        }
        SignConf.UserSign showTips =SignHelper.getUserSign(AppPrefs.getUserId());
        if (TextUtils.isEmpty(showTips.firstShowDate)) {
            showTips.firstShowDate = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        SignHelper.saveUserSign(AppPrefs.getUserId(), showTips);
    }

    @Override
    protected void initIntentData() {
        // Reads optional serialized SignData from the arguments; absent arguments leave
        // model.signData as it was.
        Bundle bundle = ui.getArguments();
        if (bundle != null) {
            model.signData = (SignData) bundle.getSerializable("sign_data");
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending delay keeps the completion callback from reaching a destroyed
        // view.
        super.onDestroy();
        if (delayTask != null) {
            delayTask.cancel();
            delayTask = null;
        }
    }
    void reportSignClick() {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + model.statType);
        if (model.signData != null) {
            map.put("source", "" + model.signData.source);
            map.put("id", "" + model.signData.getId());
            map.put("isCloseShade", "" + model.signData.getIsCloseShade());
            if (model.prize != null) {
                map.put("award", "" + model.prize.type);
            }
        }
        map.put("isAuto", "" + (getSignMode() + 1));

        BiLogEngine.getInstance().trackEvent("30-11-2", "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    /**
     * Four cases are checked in order: the double bonus was already taken today; the stored record
     * shows a sign today but the model is not yet marked; the model is signed; or it is not
     * signed, which performs the sign. Returns at once when no data is bound.
     */
    void onSignClick() {
        if (model.signData == null) {
            return;
        }
        String today = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        if (today.equals(SignHelper.getUserSign(AppPrefs.getUserId()).doubleAwardDate) && model.prize.awardDoubleWay == 1) {
            // The already-signed toast is shown only while the button has not yet switched to the
            // next-draw text; the listener is notified either way.
            if (ui.signButton.getText() != null && !ui.signButton.getText().toString().equals(model.signData.getNextDrawBntText())) {
                ToastHelper.showToast(ui.getContext(), "今日已签到", Toast.LENGTH_SHORT);
                updateSignView(true);
            }
            if (ui.signListener != null) {
                ui.signListener.onComplete();
            }
        }else if (today.equals(SignHelper.getUserSign(AppPrefs.getUserId()).signDate) && !model.signed) {
            model.signed = true;
            ToastHelper.showToast(ui.getContext(), "今日已签到", Toast.LENGTH_SHORT);
            // Same index bounds as bindSignData, so updateSignView is reached only when levelId
            // selects an existing prize.
            if (model.signData != null && model.signData.getLevelId() >= 1 && model.signData.getPrizes() != null && model.signData.getPrizes().size() >= model.signData.getLevelId()) {
                updateSignView(true);
            }
        }
        else if (model.signed) {
            // Non-double prizes just complete and log a click; double-award prizes go on to the
            // reward flow below, which needs an Activity context.
            if (model.prize != null && model.prize.awardDoubleWay != 1) {
                if (ui.signListener != null) {
                    ui.signListener.onComplete();
                }
                reportSignClick();
                return;
            }
            Context context = getContext();
            if (context instanceof Activity) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "" + model.statType);
                map.put("source", "" + model.signData.source);
                map.put("isCloseShade", "" + model.signData.getIsCloseShade());
                map.put("isAuto", "" + (getSignMode() + 1));
                if (model.prize != null) {
                    map.put("award", "" + model.prize.type);
                    map.put("amount", "" + model.prize.amount);
                    map.put("coins", "" + model.prize.coins);
                }
                map.put("id", "" + model.signData.getId());
                BiLogEngine.getInstance().trackEvent("30-11-7", "click",
                        BiLogEngine.getInstance().buildExtraParams(0, "", map));
                ui.onLoaded((Activity) context, model.signData.source);
            }
        } else {
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(ui.signButton.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            // The button text is cleared during the spin, and any pending completion from an
            // earlier sign is cancelled before the new submit.
            ui.signButton.setText( "");
            if (delayTask != null) {
                delayTask.cancel();
            }
            model.submitSign();
            // Spins the button one full turn about its Y axis in 600 ms on an accelerating curve;
            // onRotateUpdate completes the sign on the last frame.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    ui.signButton, "rotationY", 0f, 360f);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.setDuration(600);
            objectAnimator.start();
            objectAnimator.addUpdateListener(valueAnimator -> onRotateUpdate(valueAnimator));
            reportSignClick();
        }

    }

    /**
     * Called once the double award is granted: it shows the toast, moves the button to the
     * next-draw text, stores the sign date through the model and logs event 30-11-8.
     */
    public void onDoubleAwardDone() {
        postRewardToast();
        doUI(this::showNextDrawText);
        model.submitSignDate();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "" + model.statType);
        if (model.signData != null) {
            map.put("source", "" + model.signData.source);
            map.put("isCloseShade", "" + model.signData.getIsCloseShade());
            map.put("isAuto", "" + (getSignMode() + 1));
            if (model.prize != null) {
                map.put("award", "" + model.prize.type);
                map.put("amount", "" + model.prize.amount);
                map.put("coins", "" + model.prize.coins);
            }
            map.put("id", "" + model.signData.getId());
        }
        BiLogEngine.getInstance().trackEvent("30-11-8", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    public int  getPrizeType() {
        return model.prizeType;
    }

    /**
     * Mode 1 is set by the refresh-message variant in bindSignData; mode 0 makes bindSignData
     * render the signed-state text.
     */
    int getSignMode() {
        return model.signMode;
    }

}
