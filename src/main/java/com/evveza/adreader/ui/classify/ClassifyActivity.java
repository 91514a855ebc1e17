/*
 * Shows a tabbed pager of classify pages, with one tab per SecondTabConfig carried in the
 * launching intent. init() reads the intent and finishes the screen when no tab list is found.
 * Otherwise it logs exposure events and builds a MagicIndicator navigator and a
 * FragmentPagerAdapter; both read the same secondTabConfigs list, so their positions line up. Each
 * tab's filed value decides which fragment it shows. currentPage is shared by the title click
 * handlers, the page listener and the default-tab logic, and titleViews keeps the created titles
 * so the selected one can be made bold.
 */
package com.evveza.adreader.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.base.YYBaseActivity;
import com.evveza.adreader.ui.classify.fragment.ClassifyOtherFragment;
import com.evveza.adreader.ui.classify.fragment.ClassifyRankFragment;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.ui.main.bookstoresingle.SingleBookStoreFragment;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.indicator.IndicatorBinder;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBasePageFragment;
import com.evveza.common.util.LanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassifyActivity extends YYBaseActivity implements ClassifyContract.ClassifyPageView {
    /**
     * Index of the selected tab; onPageSelected updates it, and the title click handlers read it
     * so they do not reselect the current page.
     */
    int currentPage = 0;
    private List<BookClassifyBean.SecondTabConfig> secondTabConfigs;
    /**
     * Sized to secondTabConfigs in parseIntent and filled in as the navigator creates each title,
     * so a slot stays null until its title has been built.
     */
    private SimplePagerTitleView[] titleViews;
    private Map<String, Object> traceParams;
    private MagicIndicator indicator;
    private AutoViewPager viewPager;
    private String traceKey;
    private String moduleId;
    private String firstId;
    private String secondId;
    private String firstName;
    private String secondName;
    /**
     * 0 when started by startFromClassify and 1 when started by startFromModuleTag; it decides
     * which extras parseIntent reads.
     */
    private int pageType;
    private String moduleName;
    /**
     * Stays null until setupTabs runs; highlightTab checks it before touching any title.
     */
    private CommonNavigatorAdapter navigatorAdapter = null;

    @Override
    public int getContentResId() {
        return R.layout.activity_classify;
    }

    @Override
    public String getTrace() {
        return traceKey;
    }

    @Override
    public String getSecondId() {
        return secondId;
    }

    @Override
    public String getFirstId() {
        return firstId;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    /**
     * Returns only the first tab's tag list, or null when there are no tab configs.
     */
    @Override
    public List<BookClassifyBean.SecondTabConfig.TagBean> getTagList() {
        if (secondTabConfigs != null && secondTabConfigs.size() > 0) {
            return secondTabConfigs.get(0).tagList;
        }
        return null;
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    /**
     * Starts nothing when classifyBean or its tab configs are null, so this path never hands
     * parseIntent a missing tab list; all ids are sent as strings.
     */
    public static void startFromClassify(Context context, int fid, String fName, int moduleId, String moduleName, int secondId, String secondName
            , BookClassifyBean.ClassifyBean classifyBean, String trace) {
        if (classifyBean != null && classifyBean.secondTabConfigs != null) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("key_f_id", String.valueOf(fid));
            intent.putExtra("key_f_name", fName);
            intent.putExtra("key_module_id", String.valueOf(moduleId));
            intent.putExtra("key_module_name", moduleName);
            intent.putExtra("key_s_id", String.valueOf(secondId));
            intent.putExtra("key_s_name", secondName);
            intent.putExtra("key_selected", classifyBean);
            intent.putExtra("key_page_type", 0);
            intent.putExtra("key_trace", trace);
            context.startActivity(intent);
        }
    }

    /**
     * Does the same as startFromClassify, but stores the tag id and name under the tag keys and
     * sets page type 1.
     */
    public static void startFromModuleTag(Context context, int fid, String fName, int moduleId, String moduleName, int tagId, String tagName
            , BookClassifyBean.ModuleBean.ModuleTagBean tagBean, String trace) {
        if (tagBean != null && tagBean.secondTabConfigs != null) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("key_f_id", String.valueOf(fid));
            intent.putExtra("key_f_name", fName);
            intent.putExtra("key_module_id", String.valueOf(moduleId));
            intent.putExtra("key_module_name", moduleName);
            intent.putExtra("key_tag_id", String.valueOf(tagId));
            intent.putExtra("key_tag_name", tagName);
            intent.putExtra("key_selected", tagBean);
            intent.putExtra("key_page_type", 1);
            intent.putExtra("key_trace", trace);
            context.startActivity(intent);
        }
    }

    /**
     * Sends one show event for every tab config at once, before any tab has been viewed.
     */
    private void reportSecondTabsShow() {
        if (secondTabConfigs != null && secondTabConfigs.size() > 0) {
            for (BookClassifyBean.SecondTabConfig config : secondTabConfigs) {
                reportTabTrack(config, true, "43-2-2");
            }
        }
    }

    /**
     * Derives the event key from traceKey and "43-2-1", attaches the tab's referId and filed, and
     * sends "show" or "click" depending on isShow.
     */
    private void reportTabTrack(BookClassifyBean.SecondTabConfig config, boolean isShow, String eventID) {
        String oid = BiLogEngine.getInstance().buildEventKey(traceKey, "43-2-1", "0");
        HashMap<String, String> params = new HashMap<>();
        params.put("referId", String.valueOf(config.referId));
        params.put("filed", String.valueOf(config.filed));
        Map<String, Object> map = BiLogEngine.getInstance().buildExtraParams(config.referId, oid, params);
        BiLogEngine.getInstance().trackEvent(eventID, isShow ? "show" : "click", map);
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null, including secondTabConfigs, so the screen
        // finishes below.
        if (bundle != null) {
            pageType = bundle.getInt("key_page_type", 0);
            firstId = bundle.getString("key_f_id", "");
            moduleId = bundle.getString("key_module_id", "");
            traceKey = bundle.getString("key_trace", "");
            if (pageType == 0) {
                secondId = bundle.getString("key_s_id", "");
                secondName = bundle.getString("key_s_name", "");
                // Relies on key_selected being present with the bean type that matches the page
                // type, which is what each start method writes.
                BookClassifyBean.ClassifyBean classifyBean = (BookClassifyBean.ClassifyBean) bundle.getSerializable("key_selected");
                secondTabConfigs = classifyBean.secondTabConfigs;
            } else {
                // On this path secondId holds the tag id and secondName holds the tag name.
                secondId = bundle.getString("key_tag_id", "");
                secondName = bundle.getString("key_tag_name", "");
                BookClassifyBean.ModuleBean.ModuleTagBean classifyBean = (BookClassifyBean.ModuleBean.ModuleTagBean) bundle.getSerializable("key_selected");
                secondTabConfigs = classifyBean.secondTabConfigs;
            }
        }
        // A null tab list ends the screen before any tab, event or pager is set up.
        if (secondTabConfigs == null) {
            finish();
        } else {
            traceParams = BiLogEngine.getInstance().buildParamMap(0, traceKey, "");
            BiLogEngine.getInstance().trackEvent("43-2-1", "show", traceParams);

            // Allocated before setupTabs so the navigator adapter can store each title at its
            // position.
            titleViews = new SimplePagerTitleView[secondTabConfigs.size()];
            reportSecondTabsShow();
            setupTabs();
        }
    }

    /**
     * Builds the trace key that is passed to a tab's fragment, chained from this screen's traceKey
     * under "43-2-8" and the tab's referId.
     */
    private String loadTabKey(BookClassifyBean.SecondTabConfig config) {
        String oid = BiLogEngine.getInstance().buildEventKey(traceKey, "43-2-1", "0");
        HashMap<String, String> params = new HashMap<>();
        params.put("referId", String.valueOf(config.referId));
        params.put("filed", String.valueOf(config.filed));
        return BiLogEngine.getInstance().buildUrl(oid, "43-2-8", String.valueOf(config.referId), params);
    }

    @Override
    public Object getConfig() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public String getTitleName() {
        // Falls back to a fixed placeholder label when no name was passed in the intent.
        return TextUtils.isEmpty(secondName) ? "分类名称" : secondName;
    }

    @Override
    public void init() {
        hideHeadLine();
        indicator = findViewById(R.id.mc_top);
        viewPager = findViewById(R.id.vp_page);
        parseIntent();
    }

    @Override
    public void showErrorToast(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showError(int code, String message) {
        AppHelper.openBookById(this, false, code, 0, message);
    }

    /**
     * Detaches the navigator and the pager adapter when the activity is destroyed.
     */
    private void releasePagerResources() {
        if (indicator != null) {
            indicator.setNavigator(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePagerResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyReadTheme();
    }

    public void setupTabs() {
        if (secondTabConfigs != null) {
            // A one-element array so the anonymous adapter can record the default tab it finds
            // while creating titles; it starts at currentPage (0), and if several tabs are flagged
            // isDefault == 1, the last one created wins.
            int[] defaultDefaultIndex = {currentPage};
            navigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return secondTabConfigs == null ? 0 : secondTabConfigs.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setColors(getResources().getColor(R.color.color_theme));
                    indicator.setLineWidth(AppHelper.dpToPx(18));
                    indicator.setRoundRadius(AppHelper.dpToPx(2));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    SimplePagerTitleView titleView = new SimplePagerTitleView(ClassifyActivity.this);
                    titleView.setTextSize(14);
                    titleView.setNormalColor(getResources().getColor(R.color.black999));
                    titleView.setSelectedColor(getResources().getColor(R.color.black222));
                    titleView.setText(LanguageUtil.getRealStr(secondTabConfigs.get(position).name));
                    titleView.setGravity(Gravity.CENTER);

                    // Fast double taps are ignored, and tapping the current tab does nothing; any
                    // other tap changes the pager page, and onPageSelected does the highlighting
                    // and logging.
                    titleView.setOnClickListener(v -> {
                        if (!ClickUtil.isFastDoubleClick()) {
                            if (position != currentPage)
                                viewPager.setCurrentItem(position);
                        }
                    });

                    titleViews[position] = titleView;
                    if (secondTabConfigs.get(position).isDefault == 1)
                        defaultDefaultIndex[0] = position;
                    return titleView;
                }
            };
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(navigatorAdapter);

            indicator.setNavigator(commonNavigator);

            // The pager and the navigator both take their counts from secondTabConfigs, so tab
            // positions and page positions match.
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every selection makes the new title bold and logs both a show event and a
                    // click event for that tab under "43-2-8".
                    currentPage = position;
                    highlightTab(position);
                    reportTabTrack(secondTabConfigs.get(currentPage), true, "43-2-8");
                    reportTabTrack(secondTabConfigs.get(currentPage), false, "43-2-8");
                }
            });
            IndicatorBinder.bind(indicator, viewPager);
            // With one tab or none, the indicator bar is hidden.
            if (navigatorAdapter.getCount() <= 1) {
                indicator.setVisibility(View.GONE);
            }
            if (defaultDefaultIndex[0] != currentPage) {
                currentPage = defaultDefaultIndex[0];
            }

            // Page 0 is already the current page, so setCurrentItem(0) would not fire
            // onPageSelected; this branch makes the title bold and logs it directly, while any
            // other index goes through setCurrentItem and so through onPageSelected.
            if (currentPage == 0) {
                highlightTab(currentPage);
                reportTabTrack(secondTabConfigs.get(currentPage), true, "43-2-8");
            } else {

                viewPager.setCurrentItem(currentPage);
            }
        }
    }

    /**
     * The title at position must already have been created by the navigator; titles that were made
     * bold earlier keep that style.
     */
    private void highlightTab(int position) {
        if (navigatorAdapter != null) {
            SimplePagerTitleView titleView = titleViews[position];
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return secondTabConfigs == null ? 0 : secondTabConfigs.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Chooses the fragment from filed: "channel" gives a single book-store page, "rank"
            // gives a rank list, and any other value gives ClassifyOtherFragment, with isEnd true
            // only for "isEnd"; filed must not be null.
            BookClassifyBean.SecondTabConfig secondTabConfig = secondTabConfigs.get(position);
            String traceKey = loadTabKey(secondTabConfig);
            String type = secondTabConfig.filed;
            YYBasePageFragment pageFragment;
            if (type.equals("channel")) {
                // pageType == 0 passes true when the screen was started from a classify entry and
                // false when it was started from a module tag.
                pageFragment = SingleBookStoreFragment.newInstance(traceKey, String.valueOf(secondTabConfig.referId), pageType == 0);
            } else if (type.equals("rank")) {
                pageFragment = ClassifyRankFragment.newInstance(traceKey, String.valueOf(secondTabConfig.referId), secondTabConfig.title
                        , secondTabConfig.orderBy);
            } else {
                boolean isEnd = type.equals("isEnd");
                pageFragment = ClassifyOtherFragment.newInstance(traceKey, String.valueOf(secondTabConfig.referId), secondTabConfig.title
                        , secondTabConfig.orderBy, isEnd);
            }
            return pageFragment;
        }
    }
}
