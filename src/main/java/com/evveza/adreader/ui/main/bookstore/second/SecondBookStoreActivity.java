/*
 * Shows one BookStoreFragment full screen and hands it the launch values that start() packs into a
 * nested Bundle. start() builds the Intent. onCreate inflates the layout, makes the status bar
 * transparent, then calls initFragment. initFragment adds the fragment under a fixed tag, or
 * reuses one the FragmentManager already holds under that tag. onResume reapplies night mode on
 * every return, switching a mask view and the navigation bar color from the reader's settings.
 */
package com.evveza.adreader.ui.main.bookstore.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;

public class SecondBookStoreActivity extends BaseActivity {

    /**
     * Key for the whole argument Bundle inside the Intent; start() writes under it and
     * initFragment reads it back, so both must use the same key.
     */
    private static final String BUNDLE_KEY = "KEY_BUNDLE";

    /**
     * Also used as the fragment tag, so a recreated activity finds the fragment the manager
     * restored instead of creating a second one.
     */
    final String TAG = SecondBookStoreActivity.class.getSimpleName();

    private void initFragment() {
        // Null when the activity was launched without start(); the value is passed on to the
        // fragment factory unchanged.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = BookStoreFragment.newInstanceWithArgs(bundle);
        }

        // A restored fragment is already added, so only a new instance is committed;
        // commitAllowingStateLoss does not throw after state is saved, but the add can then be
        // lost.
        if (!fragment.isAdded()) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.second_book_store_root, fragment, TAG)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The five values go into one Bundle rather than separate extras, so initFragment can forward
     * them in a single piece.
     */
    public static void start(Activity activity, String channelIds,
                             String choiceId, String blockPrefer, String trace, int level) {
        Intent intent = new Intent(activity, SecondBookStoreActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_CHANNEL_IDS", channelIds);
        bundle.putString("KEY_CHOICE_ID", choiceId);
        bundle.putString("KEY_BLOCK_PREFER", blockPrefer);
        bundle.putString("KEY_TRACE", trace);
        bundle.putInt("KEY_LEVEL", level);

        intent.putExtra(BUNDLE_KEY, bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_second_book_store);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a night setting changed while another screen was in front shows
        // up when this one returns.
        applyNightMode();
    }

    public void applyNightMode() {
        // Any exception from reading settings or updating the views is printed and swallowed,
        // leaving the mask and bar as they were.
        try {
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            // Null settings count as day mode.
            if (info != null && info.isNight()) {
                findViewById(R.id.second_book_store_mask).setVisibility(View.VISIBLE);
                AppHelper.setNavigationBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.second_book_store_mask).setVisibility(View.GONE);
                AppHelper.setNavigationBarColor(R.color.color_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
