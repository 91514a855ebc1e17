/*
 * Base screen for activities that share a title bar (back button, right text, right icon) and a
 * content frame. onCreate sets the shared layout, wires the bar, and inflates the subclass layout
 * from getContentResId into the frame. It then sets up the immersive status bar, calls init, and
 * applies getTitleName last. The right text and right icon both lead to onRightAction, which
 * subclasses override. onResume reapplies the reading night mask every time the screen comes back.
 */
package com.evveza.adreader.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.eventbus.BusBooleanEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class YYBaseActivity extends BaseActivity {
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightIconView;

    public abstract int getContentResId();

    public abstract String getTitleName();

    public abstract void init();

    /**
     * A resId of 0 or below adds nothing, so a subclass with no own layout can return 0. Inflating
     * with no parent drops the root's layout_ attributes, so the frame's default params are used
     * when it is added.
     */
    protected void addContentLayout(int resId) {
        if (resId > 0) {
            View view = LayoutInflater.from(this).inflate(resId, null);
            FrameLayout frameLayout = findViewById(R.id.fl_content);
            frameLayout.addView(view);
        }
    }

    /**
     * Returning 0 keeps the icon from the shared layout; onCreate sets any non-zero value as the
     * icon image.
     */
    protected int getRightIconResId() {
        return 0;
    }

    protected void hideHeadLine() {
        findViewById(R.id.v_head_line).setVisibility(View.GONE);
    }

    /**
     * Returns an empty string when the view was not found.
     */
    protected String getRightText() {
        if (rightTextView != null)
            return rightTextView.getText().toString();
        return "";
    }

    protected void onRightAction() {
    }

    /**
     * Night mode shows the mask and tints the status bar with the read menu colour. Missing
     * settings count as day mode.
     */
    protected void applyReadTheme() {
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppHelper.setStatusBarColor(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppHelper.setStatusBarColor(R.color.color_white, this);
        }
    }

    /**
     * True hides the icon and false shows it; call only after onCreate has looked the view up.
     */
    protected void setRightIconVisible(boolean hide) {
        if (hide) {
            rightIconView.setVisibility(View.GONE);
        } else {
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flag meaning as setRightIconVisible, but it applies to both the right text and the
     * icon.
     */
    protected void setRightVisible(boolean hide) {
        if (hide) {
            rightTextView.setVisibility(View.GONE);
            rightIconView.setVisibility(View.GONE);
        } else {
            rightTextView.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty title leaves the current text unchanged.
     */
    protected void setTitleText(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    protected void setRightText(String text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must be set before the lookups below, since every bar and content view
        // lives in it.
        setContentView(R.layout.activity_base);

        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        rightIconView = findViewById(R.id.iv_right);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClicked(v));

        rightTextView.setOnClickListener(v -> onRightTextClicked(v));
        rightIconView.setOnClickListener(v -> onRightIconClicked(v));
        if (getRightIconResId() != 0)
            rightIconView.setImageResource(getRightIconResId());

        // Content is added before init so subclasses can find their own views inside it.
        addContentLayout(getContentResId());

        ImmersionBar.with(this).statusBarView(findViewById(R.id.view_temp))
                .transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();

        // init runs before the title is set, so a non-empty getTitleName overwrites any title init
        // writes.
        init();

        setTitleText(getTitleName());
    }

    private void onBackClicked(View view) {
        // Clicks that ClickUtil reports as a fast repeat for this view id are ignored.
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Only the login screen posts event 1001 with true on the EventBus before closing.
        if (this instanceof LoginActivity) {
            EventBus.getDefault().post(new BusBooleanEvent(1001, true));
        }
        finish();
    }

    private void onRightTextClicked(View view) {
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        onRightAction();
    }

    private void onRightIconClicked(View view) {
        if (ClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        onRightAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyReadTheme();
    }
}
