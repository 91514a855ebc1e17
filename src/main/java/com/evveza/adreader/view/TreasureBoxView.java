/*
 * Shows a chest reward card whose text comes from the coin count of AppConfigManager's chest task,
 * and hides itself when there is no task or the count is not positive. The close icon logs an
 * event and hides the card. The action button logs another event and hands control to the hosting
 * context through TreasureBoxListener.
 */
package com.evveza.adreader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.ClickUtil;

import java.util.HashMap;

public class TreasureBoxView extends LinearLayout {
    private static final String TAG = "TreasureBoxView";

    private TreasureBoxListener listener;

    public interface TreasureBoxListener {
        void onBoxAction();
    }

    public TreasureBoxView(Context context) {
        super(context);
        // The context must implement TreasureBoxListener, or this cast throws ClassCastException
        // while the view is being built.
        this.listener = (TreasureBoxListener) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.treasure_box, this);
        AppBasicInfo.ChestTaskBean chestTaskBean = AppConfigManager.getInstance().getChestTask();
        if (chestTaskBean != null && chestTaskBean.coins > 0) {
            ((TextView) findViewById(R.id.tv_desc)).setText("恭喜获得" + chestTaskBean.coins + "金币");
        } else {
            setVisibility(GONE);
        }

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.tv_button).setOnClickListener(this::onButtonClick);
        // An empty handler still makes the root clickable, so taps on the card's background are
        // consumed by it.
        setOnClickListener(TreasureBoxView::onRootClick);

    }

    @SuppressLint("SetTextI18n")
    public TreasureBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onCloseClick(View view) {
        BiLogEngine.getInstance().trackEvent("33-12-6", "click", new HashMap<>());
        setVisibility(GONE);
    }

    private void onButtonClick(View view) {
        // When ClickUtil.isSlowDoubleClick returns true the tap is dropped: no event is logged and
        // the listener is not called.
        if (ClickUtil.isSlowDoubleClick()) {
            return;
        }
        BiLogEngine.getInstance().trackEvent("33-12-5", "click", new HashMap<>());
        listener.onBoxAction();
    }

    private static void onRootClick(View view) {

    }
    
}
