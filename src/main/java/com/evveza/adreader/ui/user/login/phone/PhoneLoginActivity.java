/*
 * Phone-number login and bind screen: text watchers keep the get-code and login buttons enabled
 * only for valid input, and clicks are forwarded to PhoneLoginPresenter, which reads the extras
 * set by launch. Requesting a code starts a one-second countdown whose live task also keeps the
 * get-code button disabled. A global layout listener on the decor view measures the soft keyboard
 * and slides the form up by 100dp while fading the text image. The agreement check box gates
 * login; if it is unticked a privacy dialog is shown, and agreeing there submits.
 */
package com.evveza.adreader.ui.user.login.phone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.flow.CoroutineFlow;
import com.gallatec.coroutine.flow.CoroutineSupplier;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.login.PrivacyDialogFragment;
import com.evveza.adreader.view.nightview.NightConstraintLayout;
import com.evveza.common.ClickUtil;
import com.evveza.common.inter.SimpleTextWatcher;
import com.evveza.common.ui.mvp.YLBaseActivity;
import com.evveza.common.util.KeyboardUtil;
import com.evveza.common.util.Util;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends YLBaseActivity<PhoneLoginPresenter> implements ViewTreeObserver.OnGlobalLayoutListener {
    ImageView textImage;
    ImageView backgroundImage;
    EditText phoneInput; // 手机号输入
    EditText codeInput; // 验证码输入
    ImageView clearImage;
    TextView getCodeButton; // 获取验证码
    TextView loginButton; // 登录按钮
    TextView titleText;
    TextView tipText;
    CheckBox agreeCheckBox;
    View line1;
    View line2;
    View loadingView; // loading

    /**
     * Last measured keyboard height in pixels; onGlobalLayout compares each new measurement
     * against it and ignores layouts that leave it unchanged.
     */
    private int keyboardHeight;
    /**
     * Whether the form is currently slid up, so the hide animation only runs after a show.
     */
    boolean keyboardShown;
    /**
     * Running countdown, or null when none is active; updateButtonStates treats non-null as "keep
     * get-code disabled".
     */
    CoroutineFlow<String> countdownTask;
    /**
     * Seconds left; the countdown task decrements it before producing each tick's label.
     */
    int countdownSeconds = 60;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_phone_login, null);
    }

    @Override
    public void initView(View rootView) {
        ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.color_white)
                .statusBarColor(R.color.color_theme)
                .init();

        // Registers this activity for every layout pass of the window, which is how onGlobalLayout
        // detects the keyboard appearing or disappearing.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        View backBtn = rootView.findViewById(R.id.image_back);
        backBtn.setOnClickListener(this::onBackClicked);
        getCodeButton = rootView.findViewById(R.id.tv_code);
        titleText = rootView.findViewById(R.id.text_title);
        clearImage = rootView.findViewById(R.id.image_clear);
        agreeCheckBox = findViewById(R.id.cb_check);

        phoneInput = rootView.findViewById(R.id.ed_phone);
        // Both inputs rerun updateButtonStates on every edit, so the buttons always reflect the
        // current text.
        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonStates();
            }
        });
        codeInput = rootView.findViewById(R.id.ed_code);
        codeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonStates();
            }
        });

        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this::onLoginClicked);

        tipText = findViewById(R.id.tv_tip1);
        // The span offsets below index into this literal: 7 to 13 covers 《用户协议》, 14 to 20 covers
        // 《登录政策》, and 20 to length-1 covers the space plus 《隐私政策》, leaving the final space
        // unlinked. Changing the text means recomputing these indices.
        SpannableString spannable = new SpannableString("我已阅读并同意《用户协议》和《登录政策》 《隐私政策》 ");
        spannable.setSpan(new ForegroundColorSpan(0xFF999999), 7, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AgreementSpan agreementSpan1 = new AgreementSpan(presenter.getLoginType(), "35-1-6", "2-7-5"
                , "https://agreement.example/appProtocol.html?protocolType=2&YYFullScreen=1", this);
        spannable.setSpan(agreementSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreementSpan agreementSpan2 = new AgreementSpan(presenter.getLoginType(), "35-1-12", "2-7-6"
                , "https://agreement.example/appProtocol.html?protocolType=7&YYFullScreen=1", this);
        spannable.setSpan(agreementSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AgreementSpan agreementSpan3 = new AgreementSpan(presenter.getLoginType(), "35-1-5", "2-7-4"
                , "https://agreement.example/appProtocol.html?protocolType=1&YYFullScreen=1", this);
        spannable.setSpan(agreementSpan3, 20, spannable.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash; LinkMovementMethod is what lets the
        // ClickableSpans receive clicks.
        tipText.setHighlightColor(Color.TRANSPARENT);
        tipText.setText(spannable);
        tipText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
        // For type 1 only the title changes here; the presenter's initData relabels the login
        // button.
        if (presenter.getLoginType() == 1) { // 绑定手机号
            titleText.setText("绑定手机号");
        }
        getCodeButton.setOnClickListener(this::onGetCodeClicked);
        clearImage.setOnClickListener(this::onClearPhoneClicked);

        textImage = rootView.findViewById(R.id.image_text);
        backgroundImage = rootView.findViewById(R.id.image_background);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        loadingView = rootView.findViewById(R.id.pb_loading);
        BiLogEngine.getInstance().trackEvent("35-1-1", "show", new HashMap<>());

        ReadSettingInfo readSettings = ReadSettingManager.getInstance().getReadSettings();
        // In night mode the bar colours are set again after the layout switch, replacing the day
        // colours applied at the start of initView.
        if (readSettings != null && readSettings.isNight()) {
            NightConstraintLayout nightView = rootView.findViewById(R.id.view_root);
            nightView.applyNightMode();
            ImmersionBar.with(this)
                    .reset()
                    .navigationBarColor(R.color.color_808080)
                    .statusBarColor(R.color.color_theme_night)
                    .init();
        }

        phoneInput.postDelayed(this::showKeyboard, 500);
    }

    /**
     * 协议确认结果
     */
    private void onAgreementConfirmed(Boolean agreed) {
        // A dismissal without agreement does nothing. Agreeing ticks the box, which also fires
        // onAgreeChanged's tracking, and then submits the current inputs directly.
        if (!agreed) return;
        agreeCheckBox.setChecked(true);
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        presenter.submitLogin(phone, code);
    }

    /**
     * 登录
     */
    private void onLoginClicked(View view) {
        // Submission happens here only when the box is ticked; otherwise the privacy dialog is
        // shown and onAgreementConfirmed completes the submission.
        if (agreeCheckBox.isChecked()) {
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            presenter.submitLogin(phone, code);
        } else {
            PrivacyDialogFragment.newInstance(getSupportFragmentManager(), presenter.getLoginType(),
                    2).setOnDismissListener(this::onAgreementConfirmed);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (presenter.getLoginType() == 0) {
                BiLogEngine.getInstance().trackEvent("35-1-4", "click", new HashMap<>());
            } else {
                BiLogEngine.getInstance().trackEvent("2-7-3", "click", new HashMap<>());
            }
        }
    }

    /**
     * There is no check here; updateButtonStates enables this button only for a valid number, and
     * the presenter starts the countdown before sending the request.
     */
    private void onGetCodeClicked(View view) {
        String phone = phoneInput.getText().toString().trim();
        presenter.requestVerifyCode(phone);
    }

    private void onClearPhoneClicked(View view) {
        phoneInput.setText("");
    }

    private void showKeyboard() {
        KeyboardUtil.Companion.showKeyBoard(phoneInput);
    }

    /**
     * Clickable text for one agreement: it records a tracking event chosen by login mode and opens
     * the URL in WebViewActivity. The context is held weakly, so the span stored in the TextView's
     * text does not keep the activity alive.
     */
    public static class AgreementSpan extends ClickableSpan {
        private int mode;
        private String firstEventId;
        private String secondEventId;
        private String url;
        private WeakReference<Context> contextRef;

        public AgreementSpan(int mode, String firstEventId, String secondEventId, String url, Context context) {
            this.mode = mode;
            this.firstEventId = firstEventId;
            this.secondEventId = secondEventId;
            this.url = url;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Rapid repeated taps are ignored, so only one page opens.
            if (ClickUtil.isFastDoubleClick()) return;
            // Mode 0 (phone login) uses the first event id; any other mode uses the second.
            String eventId = mode == 0 ? firstEventId : secondEventId;
            BiLogEngine.getInstance().trackEvent(eventId, "click", new HashMap<>());
            // If the context has already been collected, the click is still tracked but no page
            // opens.
            if (contextRef.get() != null) {
                WebViewActivity.showWithTrace(contextRef.get(), url, "unknown", "", eventId);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is set; the grey colour comes from the ForegroundColorSpan
            // covering the same range.
            ds.setUnderlineText(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further interval ticks that would otherwise update views of the
        // destroyed activity.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    public void updateButtonStates() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        // The clear icon is shown only while the phone field has text.
        clearImage.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

        // Get-code is enabled only for a valid number with no countdown running; for example,
        // "12345678901" enables it unless countdownTask is non-null.
        if (TextUtils.isEmpty(phone) || !isValidPhone(phone) || countdownTask != null) {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black666));
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
        }

        // Login needs a valid phone and a non-empty code; the code's format is not checked.
        if (TextUtils.isEmpty(phone) || !isValidPhone(phone) || TextUtils.isEmpty(code)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    public boolean isValidPhone(String phone) {
        // Accepts any 11-character string that starts with "1": "12345678901" passes, while the
        // 10-character "1234567890" does not.
        return phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Shows "60s" at once. The task then runs submit every 1000 ms, decrementing countdownSeconds
     * and delivering the new label to updateCountdown on the main thread: 59s, 58s and so on until
     * the value reaches 0.
     */
    public void startCountdown() {
        getCodeButton.setEnabled(false);
        countdownSeconds = 60;
        getCodeButton.setText(countdownSeconds + "s");
        getCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black666));
        countdownTask = CoroutineFlows
                .create(new CoroutineSupplier<String>() {
                    @Override
                    public String submit() {
                        countdownSeconds--;
                        return countdownSeconds + "s";
                    }
                })
                .subscribe(this::updateCountdown)
                .thread(Dispatcher.MAIN)
                .interval(1000L)
                .execute();
    }

    /**
     * At 0 the task is cancelled and cleared before updateButtonStates runs, because that method
     * keeps get-code disabled while countdownTask is non-null.
     */
    private void updateCountdown(String second) {
        if (countdownSeconds == 0) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            getCodeButton.setText("获取验证码");
            updateButtonStates();
        } else {
            getCodeButton.setText(second);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();

        // The keyboard height is the gap between the root view's height and the bottom of the
        // visible frame; for example, a root of 2000 px with a frame bottom of 1200 gives 800.
        phoneInput.getWindowVisibleDisplayFrame(rect);

        int screenHeight = phoneInput.getRootView().getHeight();
        int newKeyboardHeight = screenHeight - rect.bottom;

        if (keyboardHeight == newKeyboardHeight) {
            // keyboard state not change
            return;
        }

        keyboardHeight = newKeyboardHeight;
        // The keyboard counts as hidden when the gap is at most 200 px, or when the space below
        // the login button already exceeds it; the hide animation runs only if the form was slid
        // up.
        if (screenHeight - loginButton.getBottom() > keyboardHeight || keyboardHeight <= 200) {
            if (!keyboardShown) return;
            keyboardShown = false;
            ValueAnimator animator = ValueAnimator.ofInt(100, 0);
            animator.setDuration(100);
            animator.addUpdateListener(this::onKeyboardHideUpdate);
            animator.start();
        } else {
            // Shown: the fraction animates from 0 to 100 over 100 ms, sliding the form up.
            keyboardShown = true;
            if (keyboardHeight > 200) {
                keyboardHeight = newKeyboardHeight;
            }
            ValueAnimator animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(100);
            animator.addUpdateListener(this::onKeyboardShowUpdate);
            animator.start();
        }
    }

    private void onKeyboardShowUpdate(ValueAnimator animation) {
        // The animated int 0..100 becomes a fraction 0..1 for moveViewsByFraction.
        float p = ((int) animation.getAnimatedValue()) / 100F;
        moveViewsByFraction(p);
    }

    /**
     * Same mapping, but the animator runs from 100 down to 0, so the form slides back to its
     * resting place.
     */
    private void onKeyboardHideUpdate(ValueAnimator animation) {
        float p = ((int) animation.getAnimatedValue()) / 100F;
        moveViewsByFraction(p);
    }

    private void moveViewsByFraction(float p) {
        // Every form view moves up by fraction × 100dp while the text image fades. For example, p
        // = 0.5 moves them 50dp up with alpha 0.5, and at p = 1 the image is fully transparent.
        float distance = Util.Size.dp2px(100.0F) * p;
        float targetY = -distance;

        textImage.setAlpha(1 - p);
        backgroundImage.setTranslationY(targetY);
        textImage.setTranslationY(targetY);
        phoneInput.setTranslationY(targetY);
        codeInput.setTranslationY(targetY);
        clearImage.setTranslationY(targetY);
        getCodeButton.setTranslationY(targetY);
        loginButton.setTranslationY(targetY);
        agreeCheckBox.setTranslationY(targetY);
        tipText.setTranslationY(targetY);
        line2.setTranslationY(targetY);
        line1.setTranslationY(targetY);
    }

    /**
     * The extras set here are read back in PhoneLoginPresenter.initIntentData; a loginType of 0
     * logs in, and any other value binds.
     */
    public static void launch(Context context, String trace, int loginType) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("login_trace", trace);
        context.startActivity(intent);
    }
}
