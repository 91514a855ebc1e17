/*
 * Hosts the WeChat login screen. start() launches it with a login type and trace in the intent,
 * and onCreateContentView inflates its layout. It opts into event bus delivery so it can close
 * itself when a matching login event arrives. Most hooks here have empty bodies, so the screen's
 * behavior rests on the layout and on onPhoneLogin.
 */
package com.evveza.adreader.ui.user.login.wechat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.ui.mvp.YLBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatLoginActivity extends YLBaseActivity implements View.OnClickListener {

    TextView agreementText;
    CheckBox agreementCheck;
    ProgressBar loadingBar;
    ImageView closeImage;
    ImageView iconImage;
    ImageView loginImage;
    TextView titleText;
    TextView subtitleText;
    TextView loginText;
    TextView tipText;

    /**
     * Stores loginType under "login_type" and trace under "login_trace"; code reading the intent
     * must use the same keys.
     */
    public static void start(Context context, String trace, int loginType) {
        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("login_trace", trace);
        context.startActivity(intent);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_wechat_login, null);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(BusBooleanEvent event) {
    }

    @Subscribe(priority = 89, threadMode = ThreadMode.POSTING)
    public void onBusStringEvent(BusStringEvent event) {
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneLogin(final BusBooleanEvent event) {
        // Closes the screen only for a successful event with code 102; a failed event or any other
        // code leaves it open.
        if (event.success && event.code == 102) {
            finish();
        }
    }
}
