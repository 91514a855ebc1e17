/*
 * Entry screen for turning teen mode on or off. onCreate reads the app running mode once, relabels
 * the single button for closing when that mode equals 3, and logs a show event whose id depends on
 * that state. Tapping the button while the network is up opens TeenagerPasswordActivity in close
 * or set-password mode and passes this instance's hash code. That screen later posts an IndexEvent
 * carrying the hash, and onAdolescent uses it to finish this screen and relay the event to whoever
 * started it.
 */
package com.evveza.adreader.ui.teenager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.IndexEvent;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.session.AppState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeenagerActivity extends BaseActivity implements View.OnClickListener {
    Button adolescentButton;
    private boolean teenMode = true;
    private int instanceHash;
    private int preHash;

    /**
     * Stores the caller's hash under "prehash" so onAdolescent can pass the finish signal back up
     * the chain. A null context does nothing, and a non-activity context gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity.
     */
    public static void start(Context context, int pre) {
        if (context == null) {
            return;
        }

        final Intent starter = new Intent(context, TeenagerActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("prehash", pre);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent);

        // Read once here, so if the mode changes while this screen is open, the label and event
        // ids keep the old value until the activity is created again.
        teenMode = AppState.instance.getRunningMode() == 3;

        setupViews();
        // Identifies this instance in IndexEvent messages and is handed to the password screen as
        // its preHash.
        instanceHash = hashCode();
        // 0 means there is no earlier screen to notify, so onAdolescent then only finishes.
        preHash = getIntent().getIntExtra("prehash", 0);

        HashMap<String, Object> data = new HashMap<>();
        BiLogEngine.getInstance().trackEvent(teenMode ? "61-3-5" : "61-3-2", "show", data);
    }

    public void setupViews() {
        adolescentButton = findViewById(R.id.bt_adolescent);
        if (teenMode) {
            adolescentButton.setText("关闭青少年模式");
        }
        adolescentButton.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    /**
     * Runs on the main thread and reacts only to events carrying this instance's hash, which the
     * password screen posts after a successful open or close. It forwards a new event with
     * preHash, so a chain of screens that started each other finishes one by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdolescent(IndexEvent event) {
        if (event.index == instanceHash) {
            if (preHash != 0) {
                EventBus.getDefault().post(new IndexEvent(preHash));
            }
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.bt_adolescent) {
            // Checked before anything else, so without a connection no password screen starts and
            // no click event is logged.
            if (!Util.Network.isConnected()) {
                ToastHelper.showToast(v.getContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT);
                return;
            }
            // In teen mode the password screen asks for the password that closes the mode;
            // otherwise it starts the two-step set-and-confirm flow. instanceHash lets that screen
            // finish this one when it is done.
            TeenagerPasswordActivity.start(v.getContext(), teenMode ? TeenagerPasswordActivity.MODE_CLOSE_TEEN : TeenagerPasswordActivity.MODE_SET_PASSWORD, instanceHash);
            HashMap<String, Object> data = new HashMap<>();
            BiLogEngine.getInstance().trackEvent(teenMode ? "61-3-6" : "61-3-3", "click", data);
        } else if (id == R.id.image_back) {
            finish();
        }
    }
}
