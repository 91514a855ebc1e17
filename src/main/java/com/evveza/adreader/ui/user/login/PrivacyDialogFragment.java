/*
 * Shows the login privacy consent dialog. newInstance stores the login type and source page in
 * arguments and shows the fragment at once; initIntentData reads them back. initView then wires
 * the agreement links, the two buttons and a theme overlay. Agree dismisses with true and cancel
 * with false, and each logs a click event carrying the same page map as the show event.
 */
package com.evveza.adreader.ui.user.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.login.phone.PhoneLoginActivity;
import com.evveza.common.ui.base.BaseDialogFragment;

import java.util.HashMap;

public class PrivacyDialogFragment extends BaseDialogFragment<Boolean> {

    private TextView tvPrivacy;
    private Button btAgree, btCancel;
    public PrivacyDialogFragment() {}

    int loginType;
    /**
     * Source page sent as the page value in every tracking event; it stays 2 unless the arguments
     * say otherwise.
     */
    int privacyFrom = 2;

    /**
     * Shows the dialog immediately, using the class name as its tag, so the caller gets back a
     * fragment that is already being shown.
     */
    public static PrivacyDialogFragment newInstance(FragmentManager fm, int loginType, int privacyFrom) {
        Bundle args = new Bundle();
        args.putInt("login_type", loginType);
        args.putInt("key_privacy_from", privacyFrom);
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.setArguments(args);
        fragment.show(fm, PrivacyDialogFragment.class.getName());
        return fragment;
    }

    @Override
    public void initIntentData() {
        Bundle extras = getArguments();
        if (extras != null) {
            // These defaults match the field initialisers, so a missing key leaves the same values
            // as having no arguments at all.
            loginType = extras.getInt("login_type", 0);
            privacyFrom = extras.getInt("key_privacy_from", 2);
        }
    }

    @Override
    public void initView(View contentView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", privacyFrom + "");
        BiLogEngine.getInstance().trackEvent("35-1-16", "show", BiLogEngine.getInstance().buildExtraParams(0, "", map));
        tvPrivacy = contentView.findViewById(R.id.tv_privacy);
        btAgree = contentView.findViewById(R.id.bt_agree);
        btCancel = contentView.findViewById(R.id.bt_cancel);
        // Both handlers receive the map built for the show event, so show and click events carry
        // identical page info.
        btAgree.setOnClickListener(v -> onAgreeClick(map, v));
        btCancel.setOnClickListener(v -> onCancelClick(map, v));
        // Login type 1 changes only the agree button text, to agree and bind.
        if (loginType == 1) {
            btAgree.setText("同意并绑定");
        }

        // Offsets are character positions in this exact text. 7 to 13 covers 《用户协议》 (positions 7
        // to 12), 14 to 20 covers 《登录政策》 (14 to 19), and 20 to the end (27) covers the space plus
        // 《隐私政策》. The dark colour starts at 7. Changing the wording means recounting every offset.
        SpannableString privacy = new SpannableString("我已阅读并同意《用户协议》和《登录政策》 《隐私政策》");
        privacy.setSpan(new ForegroundColorSpan(0xFF222222),
                7, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new PhoneLoginActivity.AgreementSpan(loginType, "35-1-6", "2-7-5",
                "https://docs.example/appProtocol.html?protocolType=2&YYFullScreen=1",
                        contentView.getContext()),
                7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new PhoneLoginActivity.AgreementSpan(loginType, "35-1-12", "2-7-6",
                "https://docs.example/appProtocol.html?protocolType=7&YYFullScreen=1",
                        contentView.getContext()),
                14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new PhoneLoginActivity.AgreementSpan(loginType, "35-1-5", "2-7-4",
                "https://docs.example/appProtocol.html?protocolType=1&YYFullScreen=1",
                        contentView.getContext()),
                20, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the press background on the links. LinkMovementMethod is
        // needed for the clickable spans to receive taps.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(privacy);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        View viewTheme = contentView.findViewById(R.id.view_theme);
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        // Night mode adds a 0.5 overlay. Otherwise skin 5 adds a 0.2 overlay, but only when the
        // host is ReadActivity. In every other case the overlay keeps its layout visibility.
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            viewTheme.setVisibility(View.VISIBLE);
            viewTheme.setAlpha(0.5f);
        } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5
                && getActivity() instanceof ReadActivity) {
            viewTheme.setVisibility(View.VISIBLE);
            viewTheme.setAlpha(0.2f);
        }
    }

    private void onAgreeClick(HashMap<String, String> map, View v) {
        // Dismisses with true for agreement, then logs event 35-1-17.
        dismissAllowingStateLoss(true);
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("page", privacyFrom + "");
        BiLogEngine.getInstance().trackEvent("35-1-17", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    private void onCancelClick(HashMap<String, String> map, View v) {
        // Dismisses with false for refusal, then logs event 35-1-18.
        dismissAllowingStateLoss(false);
        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("page", privacyFrom + "");
        BiLogEngine.getInstance().trackEvent("35-1-18", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the inflater does not apply the root layout params from
        // the layout file.
        View view = inflater.inflate(R.layout.dialog_login_privacy, null);

        return view;
    }

}
