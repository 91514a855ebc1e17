/*
 * Hosts one full-screen BookClassifyFragment, giving it the classify id and trace key that came
 * with the launching intent. On each resume it shows or hides a night-mode mask and sets the
 * navigation bar color to match. The two extra keys that start() writes must match the ones
 * onCreate reads back.
 */
package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class BookClassifyActivity extends BaseActivity {
    private static final String CLASSIFY_ID_EXTRA = "CLASSIFY_ID";
    private static final String TRACE_KEY_EXTRA = "CLASSIFY_TRACE_KEY";

    /**
     * Puts classifyId and traceKey into the intent as string extras, under the same keys that
     * onCreate reads back.
     */
    public static void start(Activity activity, String classifyId, String traceKey) {
        Intent intent = new Intent(activity, BookClassifyActivity.class);
        intent.putExtra(CLASSIFY_ID_EXTRA, classifyId);
        intent.putExtra(TRACE_KEY_EXTRA, traceKey);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_book_classify);
        ImmersionBar.with(this).reset().transparentBar().fullScreen(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // The empty strings are used only when the intent has no extras at all; if the bundle
        // exists but a key is missing, getString returns null and the fragment receives that null.
        String classifyId = "";
        String traceKey = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classifyId = bundle.getString(CLASSIFY_ID_EXTRA);
            traceKey = bundle.getString(TRACE_KEY_EXTRA);
        }
        // A new fragment is built on every create, but it is only added when the manager holds no
        // fragment under the class-name tag, so after recreation the restored one is kept and this
        // one is dropped.
        BookClassifyFragment mBookClassifyFragment = BookClassifyFragment.newInstance(classifyId, traceKey, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Added only when the fragment manager has not already restored one under this tag.
        if (fm.findFragmentByTag(BookClassifyFragment.class.getName()) == null) {
            transaction.add(R.id.book_classify_root, mBookClassifyFragment, BookClassifyFragment.class.getName());
            transaction.commit();
        }
        findViewById(R.id.book_classify_back).setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Read again on every resume so that a night-mode change made on another screen shows
            // when the user comes back; if anything throws, the trace is printed and the mask
            // keeps its previous state.
            ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
            if (info != null && info.isNight()) {
                findViewById(R.id.book_classify_mask).setVisibility(View.VISIBLE);
                setNavigationBarColor(R.color.readMenu);
            } else {
                findViewById(R.id.book_classify_mask).setVisibility(View.GONE);
                setNavigationBarColor(R.color.color_white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through
     * Resources.getColor before applying it to the window.
     */
    private void setNavigationBarColor(int color) {
        getWindow().setNavigationBarColor(getResources().getColor(color));
    }
}
