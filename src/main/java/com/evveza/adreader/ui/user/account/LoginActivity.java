/*
 * Screen for logging in with a phone number and an SMS code, or for binding a phone number, chosen
 * by an intent extra. The static starters build that intent, and init reads it once to wire the
 * views. A shared text watcher re-checks both fields on each edit and enables the get-code and
 * submit buttons. Getting a code sends the request through loginHelper and starts a 60-second
 * countdown that blocks repeat requests. Submitting requires the agreement checkbox and calls
 * loginWithPhone or bindPhone. ensureLoginHelper is always called before loginHelper is used.
 */
package com.evveza.adreader.ui.user.account;

import static com.evveza.adreader.ui.user.account.AccountConstants.KEY_LOGIN_TRACE;
import static com.evveza.adreader.ui.user.account.AccountConstants.KEY_LOGIN_TYPE;
import static com.evveza.adreader.ui.user.account.AccountConstants.KEY_SHOW_CHANGE_BTN;
import static com.evveza.adreader.ui.user.account.AccountConstants.LOGIN_TYPE_BIND;
import static com.evveza.adreader.ui.user.account.AccountConstants.LOGIN_TYPE_LOGIN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.util.LanguageUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends YYBaseActivity {
    private TextView tvGetCode, tvTip;
    private EditText etPhone, etCode;
    private View tvOk;
    private View phoneClean;
    private ProgressBar pbLoading;
    private boolean showChangeBtn;
    /**
     * Either LOGIN_TYPE_LOGIN or LOGIN_TYPE_BIND; it picks the button text, the title, the event
     * ids and the call made on submit.
     */
    int loginType;
    /**
     * Set on each countdown tick and cleared on finish; requestCodeAndCountDown returns early
     * while it is true.
     */
    boolean codeCounting;
    /**
     * Mirrors the agreement checkbox; the QQ, WeChat and submit paths each stop with a toast while
     * it is false.
     */
    protected boolean protocolAgreed;
    /** Where the login was started from (the trace extra), "" when not given. */
    String loginSource;

    /**
     * Registered on both the phone field and the code field, so an edit to either one re-runs
     * updateInputState.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateInputState();
        }
    };

    /**
     * Login mode without the change button. SINGLE_TOP reuses an instance already on top, and that
     * instance keeps its original extras because onNewIntent does not re-read them.
     */
    public static void startLogin(Context context, String trace) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_LOGIN);
        intent.putExtra(KEY_SHOW_CHANGE_BTN, false);
        intent.putExtra(KEY_LOGIN_TRACE, trace);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as startLogin, but it shows tv_change, which closes the screen.
     */
    public static void startLoginWithSwitch(Context context, String trace) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_LOGIN);
        intent.putExtra(KEY_SHOW_CHANGE_BTN, true);
        intent.putExtra(KEY_LOGIN_TRACE, trace);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Bind mode; no trace extra is put, so init sets loginSource to "".
     */
    public static void startBindPhone(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_BIND);
        intent.putExtra(KEY_SHOW_CHANGE_BTN, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void requestCodeAndCountDown() {
        // Stops a second request while a countdown is running.
        if (codeCounting) return;

        requestPhoneCode();
        countDownTimer.start();
    }

    public boolean isValidPhone(String phone) {
        // Checks only the first character and the length, e.g. "13800000000" passes and a
        // 10-character "1380000000" fails; the phone must not be null.
        return phone.startsWith("1") && phone.length() == 11;
    }

    /**
     * Counts down 60 seconds in 1-second steps; the label shows whole seconds, so 42300 ms left
     * shows "42s" by integer division.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeCounting = true;
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            codeCounting = false;
            tvGetCode.setText(LanguageUtil.getRealStr("获取验证码"));
        }
    };




    @Override
    public String getTitleName() {
        // Also sets the submit label and logs the show event, so tvOk must already be assigned by
        // init.
        if (loginType == LOGIN_TYPE_LOGIN) {
            ((TextView) tvOk).setText("登录");
            BiLogEngine.getInstance().trackEvent("35-1-1", "show", new HashMap<>());
        }else {
            ((TextView) tvOk).setText("绑定");
            BiLogEngine.getInstance().trackEvent("2-7-1", "show", new HashMap<>());
        }
        return loginType == LOGIN_TYPE_LOGIN ? "登录" : "绑定手机号";
    }

    @Override
    public void init() {
        loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, LOGIN_TYPE_LOGIN);//loginActivity界面是 登录 或者 绑定手机号的逻辑
        loginSource = getIntent().getStringExtra(KEY_LOGIN_TRACE);
        // A missing or empty trace becomes "", so later use never sees null.
        if (TextUtils.isEmpty(loginSource)) {
            loginSource = "";
        }
        if (loginType == LOGIN_TYPE_LOGIN) {
            showChangeBtn = getIntent().getBooleanExtra(KEY_SHOW_CHANGE_BTN, false);
            View tvChange = findViewById(R.id.tv_change);
            if (showChangeBtn) {
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setOnClickListener(this::onCloseClick);
            }
        }
        tvGetCode = findViewById(R.id.tv_get_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvOk = findViewById(R.id.tv_ok);
        pbLoading = findViewById(R.id.pb_loading);
        tvTip = findViewById(R.id.tv_tip1);
        // The span offsets below are tied to this exact literal, which is 27 chars long. Index 7
        // is the first 《; 7–13 covers 《用户协议》 and the space after it, 14–20 covers 《登录政策》 and the
        // space after it, and 20–27 covers the space and 《隐私政策》. Any change to the text must move
        // these offsets too.
        SpannableString spannableString = new SpannableString("我已阅读并同意《" + "用户协议" + "》 《" + "登录政策" + "》 《" + "隐私政策" + "》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_theme));
        spannableString.setSpan(colorSpan, 7, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ProtocolSpan userAgreementSpan = new ProtocolSpan(loginType, "35-1-6", "2-7-5",
                "https://h5.reader.example/appProtocol.html?protocolType=2&YYFullScreen=1", this);
        spannableString.setSpan(userAgreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ProtocolSpan loginPolicySpan = new ProtocolSpan(loginType, "35-1-12", "2-7-6",
                "https://h5.reader.example/appProtocol.html?protocolType=7&YYFullScreen=1", this);
        spannableString.setSpan(loginPolicySpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ProtocolSpan privacyPolicySpan = new ProtocolSpan(loginType, "35-1-5", "2-7-4",
                "https://h5.reader.example/appProtocol.html?protocolType=1&YYFullScreen=1", this);
        spannableString.setSpan(privacyPolicySpan, 20, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped link from flashing a background;
        // LinkMovementMethod is what lets the ClickableSpans receive taps at all.
        tvTip.setHighlightColor(Color.TRANSPARENT);
        tvTip.setText(spannableString);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView iv_app_icon = findViewById(R.id.iv_app_icon);
        iv_app_icon.setImageResource(R.drawable.icon_login_app_day);

        CheckBox check = findViewById(R.id.cb_check);
        check.setOnCheckedChangeListener(this::onProtocolChecked);
        // Read once here, because the listener fires only on later changes and would miss a box
        // that starts checked.
        protocolAgreed = check.isChecked();

        etCode.addTextChangedListener(phoneWatcher);
        etPhone.addTextChangedListener(phoneWatcher);
        tvGetCode.setOnClickListener(this::onGetCodeClick);
        tvOk.setOnClickListener(this::onLoginClick);
        // Third-party login is offered only in login mode; the QQ and WeChat click listeners are
        // wired only in that branch.
        if (loginType != LOGIN_TYPE_LOGIN) {
            findViewById(R.id.g_qq_wx_login).setVisibility(View.GONE);
        }else {
            findViewById(R.id.g_qq_wx_login).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_qq_login).setOnClickListener(this::onQqLoginClick);
            findViewById(R.id.tv_wx_login).setOnClickListener(this::onWxLoginClick);
        }
        phoneClean = findViewById(R.id.phone_clean);
        phoneClean.setOnClickListener(this::onClearPhoneClick);
    }

    private void requestPhoneCode() {
        // An empty trimmed phone sends nothing, but requestCodeAndCountDown still starts the
        // countdown after this returns.
        String phone = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            ReaderUtils.hideKeyboard(this);
            ensureLoginHelper();
            loginHelper.sendPhoneCode(phone);
        }
    }

    /**
     * Clickable protocol link that logs the login or bind event id for the current mode, then
     * opens the URL in WebViewActivity. A weak reference is used so a span held by the TextView
     * does not keep the activity alive.
     */
    private static class ProtocolSpan extends ClickableSpan {
        private int loginType;
        private String loginEventId, bindEventId;
        private String url;
        private WeakReference<Activity> activityRef;

        public ProtocolSpan(int loginType, String loginEventId, String bindEventId, String url, Activity activity) {
            this.loginType = loginType;
            this.loginEventId = loginEventId;
            this.bindEventId = bindEventId;
            this.url = url;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(@NonNull View view) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            String eventId = loginType == LOGIN_TYPE_LOGIN ? loginEventId : bindEventId;
            BiLogEngine.getInstance().trackEvent(eventId, "click", new HashMap<>());
            // If the activity has already been collected, the click is logged but no page opens.
            if (activityRef.get() != null){
                WebViewActivity.showWithTrace(activityRef.get(), url, "unknown", "", eventId);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Drops the default link underline and keeps the other paint settings.
            ds.setUnderlineText(false);
        }
    }

    private void onCloseClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        finish();
    }

    private void onProtocolChecked(CompoundButton buttonView, boolean isChecked) {
        protocolAgreed = isChecked;
        // Only checking the box is logged; unchecking updates the flag silently.
        if(isChecked){
            if(loginType == LOGIN_TYPE_LOGIN){
                BiLogEngine.getInstance().trackEvent("35-1-4", "click", new HashMap<>());
            }else {
                BiLogEngine.getInstance().trackEvent("2-7-3", "click", new HashMap<>());
            }
        }
    }

    private void onGetCodeClick(View view) {
        requestCodeAndCountDown();
    }

    private void onLoginClick(View view) {
        doLogin();
    }

    private void onQqLoginClick(View view) {
        if (!protocolAgreed) {
            showToast("请先阅读并同意用户协议");
            return;
        }
        ensureLoginHelper();
        loginHelper.loginWithQq(this, false);
    }

    private void onWxLoginClick(View view) {
        if (!protocolAgreed) {
            showToast("请先阅读并同意用户协议");
            return;
        }
        ensureLoginHelper();
        loginHelper.loginWithWechat(false);
    }

    private void onClearPhoneClick(View view) {
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        etPhone.setText("");
    }

    private void updateInputState() {
        // Only a valid phone enables get-code, colours it with the theme and shows the clear icon.
        // Otherwise it is greyed, disabled and hidden as INVISIBLE, so the layout keeps its space.
        // The submit state is then recomputed.
        if (!TextUtils.isEmpty(etPhone.getText().toString())
                && isValidPhone(etPhone.getText().toString())) {
            tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.color_theme));
            tvGetCode.setEnabled(true);
            phoneClean.setVisibility(View.VISIBLE);
        } else {
            tvGetCode.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            tvGetCode.setEnabled(false);
            phoneClean.setVisibility(View.INVISIBLE);
        }
        updateLoginButton();
    }

    private boolean canSubmit() {
        // Needs a non-empty code and a valid phone; the code's content is not checked here.
        return !TextUtils.isEmpty(etPhone.getText().toString())
                && !TextUtils.isEmpty(etCode.getText().toString())
                && isValidPhone(etPhone.getText().toString());
    }

    private void updateLoginButton() {
        tvOk.setEnabled(canSubmit());
    }

    private void setLoadingVisible(boolean visible) {
        pbLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loading(boolean loading) {
        // Skips calls that arrive before init has found the progress bar, and posts to the UI
        // thread so callers on any thread can use it.
        if (pbLoading == null) return;
        YYHandler.getInstance().runOnUi(() -> setLoadingVisible(loading));
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_login;
    }

    private void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void phoneCode(boolean success, int errorCode, final String errorMsg) {
        // Shows the message whether or not the request succeeded; success and errorCode are not
        // used.
        YYHandler.getInstance().runOnUi(() -> showMessage(errorMsg));
    }

    //--------------------------------------------------------------------------------
    // 登录按钮
    //--------------------------------------------------------------------------------
    private void doLogin() {
        // Drops rapid repeat taps so the same login is not sent twice.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        // Hides the keyboard before the agreement check, so the toast is not covered.
        ReaderUtils.hideKeyboard(this);
        if (!protocolAgreed) {
            showToast("请先阅读并同意用户协议");
            return;
        }
        if(loginType == LOGIN_TYPE_LOGIN){
            BiLogEngine.getInstance().trackEvent("35-1-2", "click", new HashMap<>());
        }else {
            BiLogEngine.getInstance().trackEvent("2-7-2", "click", new HashMap<>());
        }
        String code = etCode.getText().toString();
        String phone = etPhone.getText().toString().trim();

        // Only the phone is trimmed. This branch checks for empty fields but not isValidPhone, so
        // it relies on canSubmit having kept tvOk disabled for invalid input.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
            ensureLoginHelper();
            if(loginType == LOGIN_TYPE_LOGIN){
                loginHelper.loginWithPhone(code, phone);
            }else {
                loginHelper.bindPhone(code, phone);
            }
        }
    }
    //--------------------------------------------------------------------------------
    // 事件
    //--------------------------------------------------------------------------------
    @Subscribe(priority = 99, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
        // Priority 99 with POSTING mode runs this handler on the posting thread ahead of
        // lower-priority subscribers. EventBus allows cancelEventDelivery only in POSTING mode,
        // and the cancel stops the code-200 event from reaching them.
        if(event.code == 200) {
            EventBus.getDefault().cancelEventDelivery(event);
            loginByWeChat(event.code, event.event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks do not update tvGetCode after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent still returns the first intent, so loginType and loginSource keep their first
        // values on reuse.
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Tells code-1001 subscribers with true before closing the screen.
        EventBus.getDefault().post(new BusBooleanEvent(1001, true));
        finish();
    }
}
