/*
 * Drives a daily sign-in card. It takes sign data from fragment arguments or loads it, picks the
 * current prize, and works out the sign type, the auto-sign mode and two button labels (sourceTag
 * and extraTag) in the shared model. It then draws the card through a style-specific
 * WelfareAction. The action is only set in initIntentData, so that must run before any refresh
 * reaches refreshButton. Clicks go through onSignButtonClick, which either submits a sign with a
 * flip animation or follows the prize's double-award path. The class also switches a calendar
 * reminder on and off and logs BiLogEngine events along the way.
 */
package com.evveza.adreader.ui.main.welfare;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.permission.CalendarTemp;
import com.evveza.adreader.ui.permission.PermissionDialog;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.Result;
import com.evveza.common.ui.mvp.YLPresenter;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the SignDataCallback; requestSignData routes through its own onSignResult.
 */
public class WelfareSignPresenter extends YLPresenter<BookWelfareView, WelfareSignModel> implements SignDataCallback {

    /**
     * Renderer chosen from model.style in initIntentData; every refreshButton call draws through
     * it.
     */
    private WelfareAction action;

    /**
     * Delayed completion scheduled by onPrizeAwarded. It is cancelled on destroy and before a new
     * manual sign, so a stale task cannot call the listener after the view is gone.
     */
    DelayedTask pendingTask;

    @Override
    protected void initData() {
        // With no sign data from the arguments, it is fetched and shown when it arrives. Otherwise
        // it is shown at once, and the show event is logged only outside read mode.
        if (model.signData == null) {
            requestSignData();
        } else {
            showSignData(model.signData);
            if (!model.rewardClaimed) {
                reportSignShow();
            }
        }

        // Stores today's date as yyyy-MM-dd in signSource the first time it is empty. The record
        // is saved back on every call, even when nothing changed.
        SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
        if (TextUtils.isEmpty(userSign.signSource)) {
            userSign.signSource = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);
    }

    @Override
    protected void initIntentData() {
        Bundle bundle = ui.getArguments();
        if (bundle != null) {
            model.signData = (SignData) bundle.getSerializable("sign_data");
        }
        // Without sign data, model.style keeps whatever value the model already holds.
        if (model.signData != null) {
            model.style = model.signData.getStyle();
        }
        // For example, style 3 gets SignStyle3Renderer, while style 0 or 5 falls through to
        // SignStyle1Renderer.
        if (model.style == 2) {
            action = new SignStyle2Renderer();
        } else if (model.style == 3) {
            action = new SignStyle3Renderer();
        } else {
            action = new SignStyle1Renderer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps clearPendingTask from firing after destroy and touching a released
        // ui.
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }


    /**
     * 设置阅读模式
     *
     * @param isReadMode 是阅读模式
     */
    public void setReadMode(boolean isReadMode) {
        // The same flag serves as the read-mode switch. When true, showSignData sets signType 3
        // and bindSignView installs a throttled click listener on the card.
        model.rewardClaimed = isReadMode;
    }

    public int getStyle() {
        return model.style;
    }

    void showSignData(SignData signData) {
        doUI(() -> {
            SignConf signConf = ConfigProvider.instance.get(SignConf.class);
            // In the first cycle with auto sign on, every prize is forced to signWay 2. Since 2 %
            // 2 is 0, the non-read branch below then picks autoSignMode 0, the automatic path.
            if (signConf.isInFirstCycle() && signConf.isAutoSign()) {
                if (signData != null && signData.getPrizes() != null) {
                    for (SignData.Prize prize : signData.getPrizes()) {
                        if (prize != null) {
                            prize.setSignWay(2);
                        }
                    }
                }
            }
            model.signData = signData;
            // levelId is a 1-based index into prizes. For example, levelId 3 needs at least 3
            // prizes and selects index 2. Any failing check leaves the card unrendered.
            if (signData != null && (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId())) {
                model.prize = signData.getPrizes().get(signData.getLevelId() - 1);

                // Read mode fixes signType 3, autoSignMode 1 and source 2005, and swaps the bottom
                // background when that view exists.
                if (model.rewardClaimed) {
                    model.signType = 3;
                    model.autoSignMode = 1;
                    signData.source = 2005;
                    if (ui.imageBackground != null)
                        ui.imageBackground.setBackgroundResource(R.drawable.bg_fde3bd_book_welfare_page_bottom_24dp);
                } else {
                    // Odd signWay gives autoSignMode 1 and even gives 0. Mode 0 makes bindSignView
                    // submit the sign without a click.
                    model.autoSignMode = model.prize.getSignWay() % 2;
                    if (signData.source == 1001) {
                        model.signType = 2;
                    } else {
                        model.signType = 1;
                    }
                }

                // Taken from the stored per-user record, so a sign from an earlier session counts
                // as done.
                model.autoSignDone = SignHelper.isSignedToday(AppPrefs.getUserId());
                // Way 1 shows video-watch labels and way 2 looks up read history. Way 2 calls
                // refreshView itself, hence the early return. Any other way uses the default
                // labels.
                if (model.prize.awardDoubleWay == 1) {
                    if (model.rewardClaimed) {
                        model.sourceTag = signData.getReadChapterBntText();
                    } else {
                        model.sourceTag = signData.getSignInWatchTvBtnText();
                    }
                    model.extraTag = signData.getWatchBtnText();
                } else if (model.prize.awardDoubleWay == 2) {
                    loadReadHistory();
                    return;
                } else {
                    updateButtonText();
                }
                refreshView();
            }
        });
    }

    private void loadReadHistory() {
        if (model.signData == null) return;
        // Inside the reader, the read-to-double path makes no sense, so the prize drops to way 0.
        // Elsewhere, the card is drawn first with current labels and history is queried on IO,
        // with results delivered on MAIN.
        if (getContext() instanceof ReadActivity) {
            model.prize.awardDoubleWay = 0;
            updateButtonText();
            refreshView();
        } else {
            refreshView();
            model.queryReadHistory()
                    .subscribe(Dispatcher.MAIN, this::onReadHistoryLoaded)
                    .error(Dispatcher.MAIN, this::onReadHistoryError)
                    .execute(Dispatcher.IO);
        }
    }

    /**
     * Falls back to way 0 labels and rewrites the button text directly, without another
     * refreshView.
     */
    private void onReadHistoryError(Throwable throwable) {
        model.prize.awardDoubleWay = 0;
        updateButtonText();
        setButtonText(model.autoSignMode == 0);
    }

    private void onReadHistoryLoaded(List<BookReadHistoryItem> bookReadHistoryItems) {
        // An empty list, a non-positive bookId or an empty name on the newest item all fall back
        // to way 0.
        if (bookReadHistoryItems == null || bookReadHistoryItems.isEmpty() ||
                bookReadHistoryItems.get(0).bookId <= 0 ||
                TextUtils.isEmpty(bookReadHistoryItems.get(0).getBookName())) {
            model.prize.awardDoubleWay = 0;
            updateButtonText();
        } else {
            model.lastReadItem = bookReadHistoryItems.get(0);
            model.sourceTag = model.signData.getBtnText();
            if (getContext() != null && model.lastReadItem != null) {
                String bookName = model.lastReadItem.getBookName();
                // Names longer than 5 characters are cut to 4 plus "...". A 7-character name
                // becomes its first 4 characters and "...", while a 5-character name stays whole.
                if (bookName.length() > 5) {
                    bookName = bookName.substring(0, 4) + "...";
                }
                model.extraTag = getContext().getResources().getString(R.string.sign_dlg_go_read, bookName);
            } else {
                // Fallback label when no context is available for the string resource.
                model.extraTag = "继续阅读";
            }
            HashMap<String, String> hash = new HashMap<>();
            hash.put("type", (model.signType) + "");
            hash.put("source", model.signData.source + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            // isAuto is logged one higher than autoSignMode, so mode 0 logs "1" and mode 1 logs
            // "2".
            hash.put("isAuto", (model.autoSignMode + 1) + "");
            hash.put("award", model.prize.type + "");
            hash.put("amount", model.prize.amount + "");
            hash.put("coins", model.prize.coins + "");
            hash.put("id", model.signData.getId() + "");
            BiLogEngine.getInstance().trackEvent("30-11-10", "show",
                    BiLogEngine.getInstance().buildExtraParams(0, "", hash));
        }
        // Auto mode (0) shows extraTag; otherwise sourceTag is shown.
        setButtonText(model.autoSignMode == 0);
    }

    private void updateButtonText() {
        if (model.signData == null) return;
        if (model.rewardClaimed) {
            model.sourceTag = model.signData.getReadChapterBntText();
        } else {
            model.sourceTag = model.signData.getBtnText();
        }
        // The next-draw label is used in manual mode, or when today's sign is done from any source
        // other than 1001. Otherwise the auto-sign label is shown.
        if (model.autoSignMode == 1 || (model.autoSignDone && model.signData.source != 1001)) {
            model.extraTag = model.signData.getNextDrawBntText();
        } else {
            model.extraTag = model.signData.getAutoSignBtnText();
        }
    }

    private void refreshView() {
        doUI(this::bindSignView);
    }

    private void bindSignView() {
        // Submits the sign once and flags it done, so later refreshes of the same card do not
        // submit again.
        if (model.autoSignMode == 0 && !model.autoSignDone) {
            model.submitSign();
            model.autoSignDone = true;
        }
        if (model.rewardClaimed) {
            // In read mode the whole card handles clicks, with a 2000 ms throttle.
            ui.setOnClickListener(new ThrottledClickListener(this, 2000L));
        }
        // A detached view is drawn on its next posted message, so the renderer does not run before
        // layout.
        if (ui.isAttachedToWindow()) {
            refreshButton(model.autoSignMode == 0);
        } else {
            ui.post(this::refreshButtonDeferred);
        }
    }

    private void refreshButtonDeferred() {
        refreshButton(model.autoSignMode == 0);
    }

    private void refreshButton(boolean autoSign) {
        action.apply(ui, model, autoSign);
    }

    private void setButtonText(boolean autoSign) {
        // History callbacks can return after the view is gone, so null ui is ignored.
        if (ui == null) {
            // View 已经被销毁了
            return;
        }
        if (model.signData == null) {
            return;
        }
        if (autoSign) {
            ui.tomorrowAwardText.setText(model.extraTag);
        } else {
            ui.tomorrowAwardText.setText(model.sourceTag);
        }
    }

    private void reportSignShow() {
        HashMap<String, String> hash = new HashMap<>();
        // Type follows the same rule as signType: "2" for source 1001, otherwise "1". isAuto comes
        // from getSignDay plus 1.
        if (model.signData.source == 1001) {
            hash.put("type", "2");
        } else {
            hash.put("type", "1");
        }
        if (model.prize != null) {
            hash.put("award", model.prize.type + "");
        }

        hash.put("id", model.signData.getId() + "");
        hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
        hash.put("isAuto", (getSignDay() + 1) + "");
        hash.put("source", model.signData.source + "");
        hash.put("style", model.signData.getStyle() + "");
        BiLogEngine.getInstance().trackEvent("30-11-1", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", hash));
    }

    private void requestSignData() {
        // Passes onSignDataLoaded as the Result to onSignResult, which hands it to SignConfLoader.
        // Null data is dropped in onSignDataLoaded.
        onSignResult((Result<SignData>) this::onSignDataLoaded);
    }

    private void onSignDataLoaded(SignData signData) {
        if (signData != null)
            showSignData(signData);
    }

    void reportSignClick() {
        HashMap<String, String> hash = new HashMap<>();
        hash.put("type", model.signType + "");
        if (model.signData != null) {
            hash.put("source", model.signData.source + "");
            hash.put("id", model.signData.getId() + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            if (model.prize != null) {
                hash.put("award", model.prize.type + "");
            }
            hash.put("style", model.signData.getStyle() + "");
        }
        hash.put("isAuto", (getSignDay() + 1) + "");
        BiLogEngine.getInstance().trackEvent("30-11-2", "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", hash));
    }

    void onSignButtonClick() {
        if (model.signData == null) return;
        // Today is compared as a yyyy-MM-dd string with the dates stored in the user's sign
        // record.
        String now = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        // The double award for a way-1 prize was already taken today. The toast and redraw happen
        // only if the label is not already the next-draw text. The listener is told the sign is
        // complete either way.
        if (now.equals(SignHelper.getUserSign(AppPrefs.getUserId()).doubleAwardDate) && model.prize != null && model.prize.awardDoubleWay == 1) {
            if (ui.tomorrowAwardText.getText() != null && !ui.tomorrowAwardText.getText().toString().equals(model.signData.getNextDrawBntText())) {
                ToastHelper.showToast(ui.getContext(), "今日已签到", Toast.LENGTH_SHORT);
                refreshButton(true);
            }
            if (ui.signCompleteListener != null) {
                ui.signCompleteListener.onSignComplete();
            }
            return;
        } else if (now.equals(SignHelper.getUserSign(AppPrefs.getUserId()).signDate)) {
            if (!model.autoSignDone) {
                model.autoSignDone = true;
                ToastHelper.showToast(ui.getContext(), "今日已签到", Toast.LENGTH_SHORT);
                if (model.signData != null && (model.signData.getLevelId() >= 1 && model.signData.getPrizes() != null && model.signData.getPrizes().size() >= model.signData.getLevelId())) {
                    refreshButton(true);
                }
                return;
            }
        }
        // After signing, the branch depends on the prize. Way 2 opens the last read book. Way 1,
        // any other non-zero way, or a missing prize goes to ui.onLoaded. Way 0 only reports
        // completion.
        if (model.autoSignDone) {
            if (model.prize == null || model.prize.awardDoubleWay != 0) {
                Context context = getContext();
                if (model.prize != null && model.prize.awardDoubleWay == 2) {
                    // 需要阅读
                    if (!Util.Network.isConnected()) {
                        ToastHelper.showToast(getContext(), "网络异常，请检查网络。", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The book opens only if history found one and the context is an Activity. The
                    // completion callback and both reports run regardless.
                    if (model.lastReadItem != null && (getContext() instanceof Activity)) {
                        AppHelper.openBookById((Activity) getContext(), false, model.lastReadItem.getBookId(), 0, "30-11-1");
                    }
                    if (ui.signCompleteListener != null) {
                        ui.signCompleteListener.onSignComplete();
                    }
                    reportAwardClick();
                    reportSignClick();
                } else {
                    // The ad path needs an Activity, so any other context makes the click do
                    // nothing.
                    if (!(context instanceof Activity)) {
                        return;
                    }
                    HashMap<String, String> hash = new HashMap<>();
                    hash.put("type", model.signType + "");
                    hash.put("source", model.signData.source + "");
                    hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
                    hash.put("isAuto", (getSignDay() + 1) + "");
                    if (model.prize != null) {
                        hash.put("award", model.prize.type + "");
                        hash.put("amount", model.prize.amount + "");
                        hash.put("coins", model.prize.coins + "");
                    }
                    hash.put("id", model.signData.getId() + "");
                    BiLogEngine.getInstance().trackEvent("30-11-7", "click",
                            BiLogEngine.getInstance().buildExtraParams(0, "", hash));
                    ui.onLoaded((Activity) context, model.signData.source);
                }
            } else {
                if (ui.signCompleteListener != null) {
                    ui.signCompleteListener.onSignComplete();
                }
                reportSignClick();
            }
        } else {
            // 手动签到
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(ui.tomorrowAwardText.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            // Manual sign: the label is blanked so the flipping view shows no text, and any
            // earlier pending completion is cancelled before submitting.
            ui.tomorrowAwardText.setText("");
            if (pendingTask != null) {
                pendingTask.cancel();
            }
            model.submitSign();
            // A 600 ms accelerating spin from 0 to 360 degrees. The end is detected in
            // onRotateUpdate, not through an end listener.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ui.tomorrowAwardText, "rotationY", 0, 360);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.setDuration(600);
            objectAnimator.start();
            objectAnimator.addUpdateListener(this::onRotateUpdate);
            reportSignClick();
        }
    }

    private void onRotateUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Relies on the last frame reporting exactly 360. At fraction 1 the interpolator gives 1,
        // so the value is 0 + 1 × 360.
        if (value == 360f) {
            // 翻转动画结束
            doUI(this::postPrizeAward);
        }
    }

    private void postPrizeAward() {
        // Posting to the view queue runs the award step after the current frame.
        ui.post(this::onPrizeAwarded);
    }

    /**
     * Marks the sign done, redraws in the signed state and toasts the prize. Only way 0 schedules
     * completion 500 ms later. Other ways leave the card open without calling the listener here.
     */
    private void onPrizeAwarded() {
        if (model.prize != null) {
            SignData.Prize prize = model.prize;
            model.autoSignDone = true;
            refreshButton(true);
            showPrizeText();

            if (prize.awardDoubleWay == 0) {
                pendingTask = CoroutineFlows.runDelayed(Dispatcher.MAIN, this::clearPendingTask, 500L);
            }
        }
    }

    /**
     * Drops the task reference before notifying, so onDestroy will not cancel a task that already
     * ran.
     */
    private void clearPendingTask() {
        pendingTask = null;
        doUI(this::stopLoading);
    }

    private void stopLoading() {
        if (ui.signCompleteListener != null) {
            ui.signCompleteListener.onSignComplete();
        }
    }


    /**
     * act logs "0" when the switch is on (turning off) and "1" when it is off. Missing either
     * calendar permission, read or write, opens the permission dialog instead of toggling.
     */
    void onCalendarClick(Context context) {
        HashMap<String, String> hash = new HashMap<>();
        hash.put("type", model.signType + "");
        if (model.signData != null) {
            hash.put("source", model.signData.source + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            hash.put("isAuto", (getSignDay() + 1) + "");
            if (model.prize != null) {
                hash.put("award", model.prize.type + "");
            }
            hash.put("id", model.signData.getId() + "");
        }
        hash.put("act", ui.signSwitchOn ? "0" : "1");
        BiLogEngine.getInstance().trackEvent("30-11-4", "click",
                BiLogEngine.getInstance().buildExtraParams(0, "", hash));
        if (ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(EvveZaApplication.getContext(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            // 缺少日历权限，先申请
            doUI(this::requestCalendarPermission);
        } else {
            doUI(() -> toggleSignReminder(context));
        }
    }

    private void requestCalendarPermission() {
        Context context = ui.getContext();
        // The dialog needs a FragmentActivity's fragment manager; any other context does nothing.
        if (context instanceof FragmentActivity) {
            PermissionDialog.newInstance(new CalendarTemp(), ((FragmentActivity) ui.getContext()).getSupportFragmentManager()).setOnDismissListener(this::onCalendarTempDismissed);
        }
    }

    /**
     * A granted permission always adds the reminder, using the application context rather than the
     * caller's.
     */
    private void onCalendarTempDismissed(Boolean result) {
        if (result) {
            addSignReminder(EvveZaApplication.getContext());
        }
    }

    /**
     * ui.signSwitchOn decides the direction. It changes only in the success callbacks, not here.
     */
    private void toggleSignReminder(Context context) {
        if (!ui.signSwitchOn) {
            addSignReminder(context);
        } else {
            removeSignReminder(context);
        }
    }

    /**
     * The switch is marked on only after the calendar event was reported as added.
     */
    private void showReminderOpened(Context context) {
        ToastHelper.showToast(context, "已打开签到提醒", Toast.LENGTH_SHORT);
        ui.signSwitchImage.setImageResource(R.drawable.vector_welfare_sign_open);
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("type", model.signType + "");
        if (model.signData != null) {
            extraParams.put("source", model.signData.source + "");
            extraParams.put("isCloseShade", model.signData.getIsCloseShade() + "");
            extraParams.put("isAuto", (getSignDay() + 1) + "");
            if (model.prize != null) {
                extraParams.put("award", model.prize.type + "");
            }
            extraParams.put("id", model.signData.getId() + "");
        }
        BiLogEngine.getInstance().trackEvent("30-11-5", "show", BiLogEngine.getInstance().buildExtraParams(0, "", extraParams));
        ui.signSwitchOn = true;
    }

    private void addSignReminder(Context context) {
        // 每天 09:15 提醒
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Builds today's date at 09:15:00 from separate Calendar reads. MONTH is zero-based, hence
        // the +1, so January gives "1". Month and day are not zero-padded.
        long reminderTime = Util.Time.string2Millis(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + day + " 09:15:00");
        // The same title is passed to deleteCalendarEvent in removeSignReminder.
        CalendarReminderUtil.addCalendarEvent(
                context,
                "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领",
                "每日签到提醒",
                reminderTime,
                success -> onReminderAdded(context, success));
    }

    /**
     * Only a true result changes the icon and switch state. The close event is logged with a plain
     * empty map, not through buildExtraParams.
     */
    private void removeSignReminder(Context context) {
        CalendarReminderUtil.deleteCalendarEvent(
                context,
                "【" + AppHelper.getAppLabel() + "】每日签到领金币，连续签到翻倍领",
                new Result<Boolean>() {
                    @Override
                    public void callBack(Boolean aBoolean) {
                        if (aBoolean) {
                            doUI(() -> onCancelReminder(context));
                        }
                    }

                    private void onCancelReminder(Context context) {
                        ToastHelper.showToast(context, "已关闭签到提醒,记得每日签到呦~", Toast.LENGTH_SHORT);
                        ui.signSwitchImage.setImageResource(R.drawable.vector_welfare_sign_close);
                        HashMap<String, String> extraParams = new HashMap<>();
                        BiLogEngine.getInstance().trackEvent("29-3-2", "click", extraParams);
                        ui.signSwitchOn = false;
                    }
                });
    }

    /**
     * A failed add leaves the switch and icon unchanged.
     */
    private void onReminderAdded(Context context, Boolean aBoolean) {
        if (aBoolean) {
            doUI(() -> showReminderOpened(context));
        }
    }


    /**
     * 展示奖励到账文案
     */
    void showPrizeText() {
        doUI(this::showPrizeToast);
    }

    /**
     * Builds "+", then amount, unit and kind, then coins, then "已到账". Unit 1 is days, 2 is minutes
     * and anything else is hours. Type 2 is ad-free and type 1 is vip; other types add no amount
     * part. For example, type 2, amount 3, unit 1 and 50 coins give "+3天免广告，50金币已到账".
     */
    private void showPrizeToast() {
        if (model.prize != null) {
            SignData.Prize prize = model.prize;
            StringBuilder prizeText = new StringBuilder();
            prizeText.append("+");
            String unit = "小时";
            if (prize.unit == 1) {
                unit = "天";
            } else if (prize.unit == 2) {
                unit = "分钟";
            }
            if (prize.type == 2) {
                prizeText.append(prize.amount).append(unit).append("免广告");
            } else if (prize.type == 1) {
                prizeText.append(prize.amount).append(unit).append("vip");
            }
            if (prize.coins > 0) {
                // A length above 1 means something follows the "+", so the comma separator is
                // needed.
                if (prizeText.length() > 1) {
                    prizeText.append("，");
                }
                prizeText.append(prize.coins).append("金币");
            }
            prizeText.append("已到账");
            ToastHelper.showToast(EvveZaApplication.getContext(), prizeText.toString(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Logged only with both data and prize. isAuto is read from autoSignMode directly, the same
     * value getSignDay returns.
     */
    void reportAwardClick() {
        if (model.signData != null && model.prize != null) {
            HashMap<String, String> hash = new HashMap<>();
            hash.put("type", model.signType + "");
            hash.put("source", model.signData.source + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            hash.put("isAuto", (model.autoSignMode + 1) + "");
            hash.put("award", model.prize.type + "");
            hash.put("amount", model.prize.amount + "");
            hash.put("coins", model.prize.coins + "");
            hash.put("id", model.signData.getId() + "");
            BiLogEngine.getInstance().trackEvent("30-11-10", "click",
                    BiLogEngine.getInstance().buildExtraParams(0, "", hash));
        }
    }

    /**
     * Logs event 30-11-9 with whatever sign and prize fields exist.
     */
    public void reportPrizeShow(int unit) {
        HashMap<String, String> hash = new HashMap<>();
        hash.put("type", model.signType + "");
        if (model.signData != null) {
            hash.put("source", model.signData.source + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            hash.put("isAuto", (getSignDay() + 1) + "");
            if (model.prize != null) {
                hash.put("award", model.prize.type + "");
                hash.put("amount", model.prize.amount + "");
                hash.put("coins", model.prize.coins + "");
            }
            hash.put("id", model.signData.getId() + "");
        }
        BiLogEngine.getInstance().trackEvent("30-11-9", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", hash));
    }

    /**
     * Toasts the prize, switches the label to the next-draw text, records the sign date through
     * the model and logs event 30-11-8.
     */
    public void reportViewShow() {
        showPrizeText();
        doUI(this::updateNextDrawText);
        model.submitSignDate();
        HashMap<String, String> hash = new HashMap<>();
        hash.put("type", model.signType + "");
        if (model.signData != null) {
            hash.put("source", model.signData.source + "");
            hash.put("isCloseShade", model.signData.getIsCloseShade() + "");
            hash.put("isAuto", (getSignDay() + 1) + "");
            if (model.prize != null) {
                hash.put("award", model.prize.type + "");
                hash.put("amount", model.prize.amount + "");
                hash.put("coins", model.prize.coins + "");
            }
            hash.put("id", model.signData.getId() + "");
        }
        BiLogEngine.getInstance().trackEvent("30-11-8", "show",
                BiLogEngine.getInstance().buildExtraParams(0, "", hash));

    }

    private void updateNextDrawText() {
        if (model.signData != null) {
            ui.tomorrowAwardText.setText(model.signData.getNextDrawBntText());
        }
    }

    /**
     * Returns autoSignMode, 0 for automatic and 1 otherwise. Every caller logs it plus 1.
     */
    int getSignDay() {
        return model.autoSignMode;
    }

    /**
     * Hands the callback to SignConfLoader together with this presenter.
     */
    @Override
    public void onSignResult(Result result) {
        SignConfLoader.loadSevenSignConf(this, result);
    }
}
