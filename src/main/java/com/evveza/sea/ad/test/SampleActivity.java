package com.evveza.sea.ad.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evveza.sea.ad.base.view.single.AdSingle;

/**
 * Ad test screen opened from the personal centre and the web bridge: the test ads are put into
 * its container and each ad event is shown as a toast.
 */
public class SampleActivity extends Activity {

    ViewGroup adViewGroup;
    AdSingle currentPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adViewGroup = new FrameLayout(this);
        setContentView(adViewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The ad shown was clicked away: it is taken out of the container and released.
     */
    void triggerCloseClick() {
        adViewGroup.removeAllViews();
        if (currentPresenter != null) {
            currentPresenter.onDestroy();
            currentPresenter = null;
        }
    }

    @Override
    protected void onDestroy() {
        triggerCloseClick();
        super.onDestroy();
    }
}
