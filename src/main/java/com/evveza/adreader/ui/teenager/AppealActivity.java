/*
 * Shows the appeal screen: onCreate fills a text view with a fixed label followed by the current
 * user's id from UserInfoHolder and logs a show event, and tapping the back image finishes the
 * activity.
 */
package com.evveza.adreader.ui.teenager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.service.db.BiLogEngine;

import java.util.HashMap;

import app.session.UserInfoHolder;

public class AppealActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appeal);
        findViewById(R.id.image_back).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.text_id)).setText("您的当前账户id：" + UserInfoHolder.INSTANCE.getUserInfo().userId);

        // Runs on each onCreate, so a recreated activity logs another show event.
        BiLogEngine.getInstance().trackEvent("61-3-8", "show", new HashMap<>());
    }

    private void onBackClick(View view) {
        finish();
    }
}
