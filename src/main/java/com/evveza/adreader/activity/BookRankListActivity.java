/*
 * Shows a rank list screen. The static starter packs category, rank, nav and source values into
 * the intent, and onCreate reads them back: ints default to 0 and source may be null. It adds one
 * RankListFragment built from those values. onResume re-applies the day or night look each time
 * the screen returns to the front.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.main.rankList.newversion.RankListFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;

public class BookRankListActivity extends BaseActivity {
    private static final String TAG = "BookRankListActivity";


    /**
     * These keys match the literal extra names used by the starter and by onCreate. navType and
     * navId have no constants, so a renamed key must be changed in both places by hand.
     */
    public static final String CLASSIFY_ID = "classifyID";
    public static final String RANK_ID = "rankId";
    public static final String SOURCE = "source";
    private View maskView;

    /**
     * 设置 导航条颜色
     *
     * @param colorId
     */
    private void setNavBarColor(int colorId) {
        getWindow().setNavigationBarColor(getResources().getColor(colorId));
    }


    public static void startBookRankListActivity(Activity activity, int classifyID, int rankId
            , int navType, int navId, String source) {
        Intent intent = new Intent(activity, BookRankListActivity.class);
        intent.putExtra("classifyID", classifyID);
        intent.putExtra("rankId", rankId);
        intent.putExtra("navType", navType);
        intent.putExtra("navId", navId);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_rank_list);
        // A missing extra reads as 0, and the fragment receives that value unchanged.
        int classifyID = getIntent().getIntExtra("classifyID", 0);
        int rankId = getIntent().getIntExtra("rankId", 0);
        int navType = getIntent().getIntExtra("navType", 0);
        int navId = getIntent().getIntExtra("navId", 0);
        String source = getIntent().getStringExtra(SOURCE);
        maskView = findViewById(R.id.rank_list_mask);

        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // on a fresh start keeps a single RankListFragment in rl_rank_list.
        // commitAllowingStateLoss lets the commit go through even after state was saved.
        if (savedInstanceState == null) {
            RankListFragment rankListFragment = RankListFragment.newInstance(true, classifyID, rankId, navType, navId, source);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.rl_rank_list, rankListFragment, RankListFragment.class.getName());
            ft.commitAllowingStateLoss();
        }

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }


    /**
     * 适配 日间/夜间 色调
     */
    @Override
    protected void onResume() {
        super.onResume();
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        // A null settings object counts as day mode: the mask is hidden and the navigation bar
        // turns white.
        if (info != null && info.isNight()) {
            maskView.setVisibility(View.VISIBLE);
            setNavBarColor(R.color.maskNightColor);
        } else {
            maskView.setVisibility(View.GONE);
            setNavBarColor(R.color.color_white);
        }
    }
}
