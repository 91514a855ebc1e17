/*
 * Shows the sign-in dialog for one SignData and records the visit in the user's sign state.
 * newInstance puts the data into the arguments under "data" and then shows the dialog.
 * initIntentData reads the data back and picks the current prize. initView relies on those fields:
 * it hands the data to BookWelfareView, stores today's date in the user sign record and may raise
 * the sign count. The dialog closes in one of two ways. Cancel logs a click event and dismisses
 * with whether the user signed today. Sign completion reported by the view dismisses with true.
 */
package com.evveza.adreader.ui.main.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.gallatec.multi.ConfigProvider;
import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.common.ui.base.BaseDialogFragment;
import com.evveza.common.util.Util;
import com.evveza.data.conf.SignConf;
import com.evveza.data.conf.SignHelper;
import com.evveza.sea.ad.bean.sign.SignData;

import java.util.HashMap;

public class SignDialogFragment extends BaseDialogFragment<Boolean> {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    BookWelfareView signView;
    View rootView;
    SignData signData;
    SignData.Prize currentPrize;

    @Override
    protected boolean canceledOnTouchOutside() {
        // Tapping outside closes the dialog only when the data asks for it with isCloseShade() ==
        // 1; null data means the dialog stays open.
        return signData != null && signData.isCloseShade() == 1;
    }

    /**
     * The arguments are set before show() so that initIntentData can read them back under the same
     * "data" key.
     */
    public static SignDialogFragment newInstance(FragmentManager fragmentManager, SignData signData) {
        SignDialogFragment signDialogFragment = new SignDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", signData);
        signDialogFragment.setArguments(bundle);
        signDialogFragment.show(fragmentManager);
        return signDialogFragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_book_welfare, null);
    }

    @Override
    public void initIntentData() {
        if (getArguments() != null) {
            signData = (SignData) getArguments().getSerializable("data");
        }
        // An empty SignData replaces a missing one, so the code below never meets a null signData.
        if (signData == null) signData = new SignData();

        // levelId is 1-based, so levelId 3 with 7 prizes selects index 2. A levelId of 0, or one
        // above the prize count, leaves currentPrize null.
        if (signData.getLevelId() >= 1 && signData.getPrizes() != null && signData.getPrizes().size() >= signData.getLevelId()) {
            currentPrize = signData.getPrizes().get(signData.getLevelId() - 1);
        }
    }

    @Override
    public void initView(View view) {
        rootView = view;
        signView = view.findViewById(R.id.view_sign);
        // With no prizes, the dialog closes at once, before any listener is set or the sign record
        // is touched.
        if (signData.getPrizes() == null || signData.getPrizes().isEmpty()) {
            this.dismissAllowingStateLoss();
            return;
        }

        Bundle args = new Bundle();
        args.putSerializable("sign_data", signData);
        signView.setArguments(args);
        // A completed sign from the view closes the dialog with a true result.
        signView.setOnSignCompleteListener(this::dismissDialog);

        view.findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelClick);

        // 把今天的日期写入用户签到记录
        SignConf.UserSign userSign = SignHelper.getUserSign(AppPrefs.getUserId());
        // The record's signId becomes today's date as "yyyy-MM-dd", read from the shared user sign
        // state and then saved back.
        userSign.signId = Util.Time.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        SignHelper.saveUserSign(AppPrefs.getUserId(), userSign);

        SignConf config = ConfigProvider.instance.get(SignConf.class);
        // The count is skipped when the config is both in its first cycle and auto-signing.
        // Otherwise it rises only if a current prize exists and its signWay is not 2.
        if (!config.isInFirstCycle() || !config.isAutoSign()) {
            if (currentPrize != null && currentPrize.getSignWay() != 2) {
                SignHelper.incrementSignCount();
            }
        }
    }

    private void onCancelClick(View view) {
        HashMap<String, String> map = new HashMap<>();
        // Source 1001 is reported as type "2" and every other source as "1".
        if (signData.source == 1001) {
            map.put("type", "2");
        } else {
            map.put("type", "1");
        }
        if (currentPrize != null) {
            map.put("award", String.valueOf(currentPrize.type));
        }
        map.put("id", String.valueOf(signData.getId()));
        map.put("isCloseShade", String.valueOf(signData.getIsCloseShade()));
        // The view's style is reported shifted by one, so style 0 is sent as "1".
        map.put("isAuto", String.valueOf(signView.getStyle() + 1));
        map.put("source", String.valueOf(signData.source));

        BiLogEngine.getInstance().trackEvent("30-11-3", "click", BiLogEngine.getInstance().buildExtraParams(0, "", map));

        // The dialog result is whether SignHelper already counts today as signed for this user,
        // not simply false.
        dismissAllowingStateLoss(SignHelper.isSignedToday(AppPrefs.getUserId()));
    }

    private void dismissDialog() {
        dismissAllowingStateLoss(true);
    }
}
