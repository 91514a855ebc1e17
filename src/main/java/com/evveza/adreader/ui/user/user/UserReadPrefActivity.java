/*
 * Lets the user pick a boy or girl reading preference. The screen opens with the sex from the
 * start extra preselected, and tapping an image highlights it and enables the confirm button.
 * Confirm clears the stored sex preference and posts the choice under the tag "updateSex". On
 * success it stores the returned user info and sex name, broadcasts event 1003 and finishes;
 * errors show a toast. Each submit, and onDestroy, cancels that tag, so at most one update is in
 * flight.
 */
package com.evveza.adreader.ui.user.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

public class UserReadPrefActivity extends YYBaseActivity {
    static final String EXTRA_COIN_SEX = "key_coin_sex";

    private ImageView boyImage;
    private ImageView girlImage;
    /**
     * Starts empty and changes only through selectSex, and confirm becomes enabled once it is
     * non-empty.
     */
    String selectedSex = "";
    String coinSex;

    private View headLine;
    ProgressBar loadingBar;

    public static void start(Context context, String coinSex) {
        Intent intent = new Intent(context, UserReadPrefActivity.class);
        intent.putExtra(EXTRA_COIN_SEX, coinSex);
        context.startActivity(intent);
    }

    private void hideProgressBar() {
        loadingBar.setVisibility(View.GONE);
    }

    private void onConfirmClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The stored preference is cleared before the request is sent, so it stays cleared even
        // when the update fails.
        AppHelper.clearSexPreference();
        submitSex();
    }

    private void onBoyClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        selectSex("boy");
    }

    private void onGirlClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        selectSex("girl");
    }

    private void showToastMessage(String msg) {
        showToast(msg);
    }

    private void submitSex() {
        // Cancelling the earlier "updateSex" request first means repeated submits leave only the
        // latest one running.
        HttpEngine.getInstance().cancel("updateSex");
        HashMap<String, String> params = new HashMap<>();
        params.put("updateSex", selectedSex);
        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 33, params);
        loadingBar.setVisibility(View.VISIBLE);
        ApiEngine.postFormASyncWithTag("updateSex", url, params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // Progress and toasts go through YYHandler.runOnUi, so the listener does not need
                // to run on the UI thread.
                hideProgressOnUi();
                // Code 0 always finishes the screen, but the user info, the saved sex name and the
                // event happen only when the data converts to UserSaveInfo.
                if (response.getCode() == 0) {
                    UserSaveInfo userSaveInfo = AppHelper.convertObject(response.getData(), UserSaveInfo.class);
                    if (userSaveInfo != null) {
                        UserInfoHolder.INSTANCE.setUserInfo(userSaveInfo);
                        AppPrefs.saveSexTypeName(selectedSex);
                        EventBus.getDefault().post(new BusStringEvent(1003,selectedSex));
                    }
                    finish();
                } else {
                    showToastOnUi(response.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideProgressOnUi();
                showToastOnUi("网络异常，请检查网络。");
            }
        }, true);
    }


    private void selectSex(String sex) {
        // Null and "unknown" are ignored, so a missing extra leaves nothing selected. Any other
        // string becomes selectedSex and enables confirm; for example "x" changes neither image.
        if (sex != null && !"unknown".equals(sex)) {
            // Choosing the sex already selected skips the image swap but still enables confirm.
            if (!selectedSex.equals(sex)) {
                if ("boy".equals(sex)) {
                    boyImage.setImageResource(R.drawable.vector_sex_choose_boy_selected);
                    girlImage.setImageResource(R.drawable.vector_sex_choose_girl_normal);
                }
                if ("girl".equals(sex)) {
                    girlImage.setImageResource(R.drawable.vector_sex_choose_girl_selected);
                    boyImage.setImageResource(R.drawable.vector_sex_choose_boy_normal);
                }
                selectedSex = sex;
            }
            if (!TextUtils.isEmpty(selectedSex)) {
                findViewById(R.id.tv_ok).setEnabled(true);
            }
        }
    }

    public void showToastOnUi(String msg) {
        YYHandler.getInstance().runOnUi(() -> showToastMessage(msg));
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_user_read_pref;
    }

    @Override
    public String getTitleName() {
        return "阅读偏好";
    }


    @Override
    public void init() {
        headLine = findViewById(R.id.v_head_line);
        loadingBar = findViewById(R.id.pb_loading);
        coinSex = getIntent().getStringExtra(EXTRA_COIN_SEX);
        headLine.setVisibility(View.GONE);
        if (selectedSex == null) {
            selectedSex = "";
        }

        findViewById(R.id.tv_ok).setOnClickListener(this::onConfirmClick);
        boyImage = findViewById(R.id.chose_sex_boy_img);
        girlImage = findViewById(R.id.chose_sex_girl_img);
        boyImage.setOnClickListener(this::onBoyClick);
        girlImage.setOnClickListener(this::onGirlClick);
        // Preselects the sex passed to start; a null or "unknown" value selects nothing.
        selectSex(coinSex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending update when the screen is destroyed.
        HttpEngine.getInstance().cancel("updateSex");
    }

    void hideProgressOnUi() {
        // loadingBar is null until init has run, and then nothing is scheduled.
        if (loadingBar == null) {
            return;
        }
        YYHandler.getInstance().runOnUi(this::hideProgressBar);
    }
}
