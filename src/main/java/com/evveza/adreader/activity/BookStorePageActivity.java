/*
 * Hosts a book store channel page whose content depends on the app's running mode (1 normal, 2
 * basic, 3 teenager). onCreate reads the intent, may force teenager mode, caches the mode in
 * appMode, binds views and calls resetContentVisibility. In normal mode the presenter loads the
 * channel and answers through loadSuccess or one of the two error callbacks; in the other modes a
 * plain store fragment is added directly. The title bar, back handling and teenager password
 * listener also follow the running mode, and the presenter reference arrives only through
 * setPresenter.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.event.IndexEvent;
import com.evveza.adreader.service.event.SignalEvent;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.bookStorePageActivity.BookStoreContract;
import com.evveza.adreader.ui.bookStorePageActivity.BookStorePresenter;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.ProDialogListener;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreAdController;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstore.page.ImageLoadCallback;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookStoreAssembleFragment;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.teenager.TeenagerActivity;
import com.evveza.adreader.ui.teenager.TeenagerPasswordActivity;
import com.evveza.adreader.util.AppConstants;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.TimeTaskLoop;
import com.evveza.common.YYHandler;
import com.evveza.common.util.Util;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import app.session.UserInfoHolder;
import app.session.AppState;
import app.model.user.UserSaveInfo;
import app.bean.FeedBlock;
import bookstore.BookStoreData;
import imageloader.ImageLoadUtil;

public class BookStorePageActivity extends BaseActivity implements BookStoreContract.View2 {
    public static final String PAGE_CHANNEL_ID = "page_channel_id";
    public static final String KEY_FROM_SPLASH = "key_from_splash";
    public static final String PAGE_TRACE = "page_trace";


    private BookStoreContract.Presenter presenter;
    private TextView titleView;
    private ViewGroup noNetLayout;
    private ViewGroup noContentLayout;
    private ImageView loadingImage;
    private ImageView appModeLogo;
    private TextView appModeQuitView;
    private RelativeLayout normalTitleRoot;
    private RelativeLayout appModeTitleRoot;
    private View vaultActListMask;
    /**
     * Holds the time of the last back press that only showed the exit toast. Starting at 0 means
     * the first press in modes 2 and 3 always shows the toast instead of exiting.
     */
    private long lastBackPressTime = 0L;
    private int pageChannelId;
    private String pageTrace;
    private int appMode = 1;//模式，1：正常模式 ，2:基本功能模式， 3：青少年模式
    private int shortcutBundleType;
    private boolean fromSplash;
    /**
     * Set to this object's hashCode in onCreate and passed to TeenagerActivity. onAdolescent
     * reacts only to an IndexEvent carrying the same value, so other instances of this page ignore
     * it.
     */
    private int instanceId;

    private void loadStoreFragment(int blockPrefer) {
        // blockPrefer 2 selects the assemble layout, which also gets proDialogListener so its
        // loading state drives the GIF. Any other value, including the 0 used by the basic and
        // teenager modes, selects BookStoreFragment and passes the value through.
        if (blockPrefer == 2) {
            BookStoreAssembleFragment fragment = BookStoreAssembleFragment.Companion.newInstance(pageChannelId, pageTrace, 2);
            fragment.setProgressListener(proDialogListener);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.book_store_page_layout, fragment, BookStoreAssembleFragment.class.getName());
            ft.commitAllowingStateLoss();
        } else {
            BookStoreFragment fragment = BookStoreFragment.newInstanceWithBlockPrefer(pageTrace, pageChannelId, blockPrefer, "0");
            // This host answers every ad hook with nothing: pageData returns null, pageLevel
            // returns 0, isShow returns true, and each load, close, pause and resume call does no
            // work.
            fragment.setPageHost(new BookStoreAdController() {
                @Override
                public List<FeedBlock> pageData(int placement) {
                    return null;
                }

                @Override
                public void loadBigImg(ViewGroup container, ImageLoadCallback callback) {

                }

                @Override
                public void loadThreeImg(ViewGroup container, ImageLoadCallback callback) {

                }

                @Override
                public void closeThreeImg() {

                }

                @Override
                public void closeBigImg() {

                }

                @Override
                public int pageLevel() {
                    return 0;
                }

                @Override
                public boolean isShow() {
                    return true;
                }

                @Override
                public void loadRightImg(ViewGroup container, ImageLoadCallback callback) {

                }

                @Override
                public void closeRightImg() {

                }

                @Override
                public void resumeAd() {

                }

                @Override
                public void pauseAd() {

                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.book_store_page_layout, fragment, BookStoreFragment.class.getName());
            ft.commitAllowingStateLoss();
        }
    }

    private void checkTeenagerMode() {
        UserSaveInfo info = UserInfoHolder.INSTANCE.getUserInfo();
        // A saved teen user forces running mode 3 before onCreate copies the mode into appMode, so
        // this call must stay ahead of that copy. The password screen opens only when
        // isNightConfirmNeeded says so.
        if (info != null && info.isTeen) {
            AppState.instance.setRunningMode(3);
            if (ReaderUtils.NightModeUtils.isNightConfirmNeeded()) {
                TeenagerPasswordActivity.startSetPassword(this, 5);
            }
        }
    }

    private TimeTaskLoop.TaskListener adolescentListener;

    private void initAdolescentListener() {
        // Registered with TimeTaskLoop only while the page is resumed in teenager mode. Each
        // callback repeats the isNightConfirmNeeded check in showTeenagerPassword.
        adolescentListener =
                this::showTeenagerPassword;
    }

    private void hideLoadingImage() {
        loadingImage.setVisibility(View.GONE);
    }

    private void showTeenagerPassword() {
        if (ReaderUtils.NightModeUtils.isNightConfirmNeeded()) {
            TeenagerPasswordActivity.startSetPassword(this, 5);
        }
    }

    private void showNoContentView() {
        noContentLayout.setVisibility(View.VISIBLE);
    }

    private void showNoNetView() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through loadSuccess; it sets the title first, then adds the fragment picked by the
     * channel's blockPrefer.
     */
    private void bindPageData(BookStoreData store) {
        titleView.setText(store.title);
        loadStoreFragment(store.blockPrefer);
    }

    private void onBackClicked(View view) {
        finish();
    }

    // 点击重试 重新加载
    private void onNoNetClick(View view) {
        resetContentVisibility();
    }

    // 点击重试 重新加载
    private void onNoContentClick(View view) {
        resetContentVisibility();
    }

    private void onAppModeQuitClick(View view) {
        // Reads the live running mode, not the cached appMode. In mode 3 the tap opens
        // TeenagerActivity with instanceId. In mode 2 it opens the about page only when the
        // configured URL is non-empty, and in mode 1 it does nothing.
        if (AppState.instance.getRunningMode() == 3) {
            // 青少年模式
            TeenagerActivity.start(this, instanceId);
            BiLogEngine.getInstance().trackEvent("61-2-2", "click", new HashMap<>());
        } else if (AppState.instance.getRunningMode() == 2) {
            // 跳转到‘关于’ 页面
            if (AppConfigManager.getInstance().getUrLs() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getUrLs().aboutUrl)) {
                AppHelper.openFullScreenWebPage(this, AppConfigManager.getInstance().getUrLs().aboutUrl,
                        "关于我们", "", "");
            }
        }
    }

    public static void startBookStorePageActivity(Activity activity, int channelId, String trace) {
        Intent intent = new Intent(activity, BookStorePageActivity.class);
        intent.putExtra(PAGE_CHANNEL_ID, channelId);
        intent.putExtra(PAGE_TRACE, trace);
        activity.startActivity(intent);
    }

    private void updateNotchHeight() {
        if (ImmersionBar.getNotchHeight(this) > 0) {
            AppConstants.notchHeight = ImmersionBar.getNotchHeight(this);
        }
    }

    /**
     * Both error layouts are hidden first, so a retry tap clears the error before loading. Any
     * mode other than 1 skips the presenter and adds the store fragment with blockPrefer 0. Mode 1
     * asks the presenter for the channel and waits for a load callback.
     */
    private void resetContentVisibility() {
        noContentLayout.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);

        if (appMode != 1) {
            loadStoreFragment(0);
        } else {
            presenter.loadChannel(pageChannelId);
        }
    }

    /**
     * 若 intent 携带书籍 id，则打开阅读页
     */
    private void openReadPageIfNeeded() {
        // When the intent carries a non-empty keyBookId, ReadActivity is started on top with the
        // same id. A missing or empty id leaves the store page as it is.
        if (getIntent() == null) {
            return;
        }
        String keyBookId = getIntent().getStringExtra("keyBookId");
        if (!TextUtils.isEmpty(keyBookId)) {
            Intent startReader = new Intent(this, ReadActivity.class);
            startReader.putExtra("keyBookId", getIntent().getStringExtra("keyBookId"));
            startActivity(startReader);
        }
    }

    private void updateTitleBar() {
        // Returns early if any of the three views is missing. Modes 2 and 3 hide the normal title
        // and show the mode bar, each with its own label and show event, while mode 1 restores the
        // normal title.
        if (normalTitleRoot == null || appModeTitleRoot == null || appModeQuitView == null) {
            return;
        }
        if (appMode != 1) {
            normalTitleRoot.setVisibility(View.GONE);
            appModeTitleRoot.setVisibility(View.VISIBLE);
            if (appMode == 2) {
                appModeQuitView.setText("关于");
                BiLogEngine.getInstance().trackEvent("59-1-1", "show", new HashMap<>());
            } else if (appMode == 3) {
                appModeQuitView.setText(getResources().getString(R.string.app_mode_teenager));
                BiLogEngine.getInstance().trackEvent("61-2-1", "show", new HashMap<>());
            }

        } else {
            normalTitleRoot.setVisibility(View.VISIBLE);
            appModeTitleRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 导航条颜色
     *
     * @param colorId
     */
    private void setNavBarColor(int colorId) {
        getWindow().setNavigationBarColor(getResources().getColor(colorId));
    }

    /**
     * Progress hooks for the assemble fragment. Both route to LoadingShowOrHide, which keeps the
     * GIF on screen for at least 500 ms.
     */
    ProDialogListener proDialogListener = new ProDialogListener() {
        @Override
        public void hideProDialog() {
            LoadingShowOrHide(false);
        }

        @Override
        public void showProDialog() {
            LoadingShowOrHide(true);
        }
    };

    private void showMoreMenu(View parent) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_base_mode_more, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Because the popup is focusable and outside-touchable, a tap outside dismisses it. It
        // appears below the anchor, aligned to its end edge.
        popupWindow.showAsDropDown(parent, 0, 0, Gravity.END);

        contentView.findViewById(R.id.tv_exit_base_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving basic mode sets running mode 1 and restarts from SplashActivity with
                // CLEAR_TASK and NEW_TASK, which removes this page and the rest of the task.
                AppState.instance.setRunningMode(1);
                BiLogEngine.getInstance().trackEvent("59-1-2", "click", new HashMap<>());
                Intent intent = new Intent(BookStorePageActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        contentView.findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfigManager.getInstance().getUrLs() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getUrLs().aboutUrl)) {
                    AppHelper.openFullScreenWebPage(BookStorePageActivity.this, AppConfigManager.getInstance().getUrLs().aboutUrl,
                            "关于我们", "", "");
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }


    private long loadingStartTime;
    long loadingElapsed;

    /**
     * Showing records the start time, and hiding waits until 500 ms have passed since then.
     * Example: shown at 1000 ms and hidden at 1200 ms gives loadingElapsed 200, so
     * hideLoadingImage is posted 300 ms later. At 700 ms elapsed it hides at once, and at exactly
     * 500 ms it is posted with zero delay. Nothing happens before loadingImage is bound.
     */
    public void LoadingShowOrHide(boolean isShow) {
        if (loadingImage != null) {
            if (isShow) {
                loadingStartTime = SystemClock.elapsedRealtime();
                loadingImage.setVisibility(View.VISIBLE);
            } else {
                loadingElapsed = SystemClock.elapsedRealtime() - loadingStartTime;
                if(loadingElapsed > 500){
                    loadingImage.setVisibility(View.GONE);
                }else {
                    loadingImage.postDelayed(this::hideLoadingImage, (500 - loadingElapsed));
                }
            }
        }
    }

    @Override
    public void loadErrorNoData(int code, String msg) {
        // Only the matching error layout is shown, via YYHandler.runOnUi. Tapping that layout
        // calls resetContentVisibility to load again.
        YYHandler.getInstance().runOnUi(this::showNoContentView);
    }

    @Override
    public void loadErrorNoNet(int code, String msg) {
        YYHandler.getInstance().runOnUi(this::showNoNetView);
    }

    @Override
    public void loadSuccess(BookStoreData store) {
        // The bind is handed to YYHandler.runOnUi, so the title and fragment are set inside that
        // callback rather than by the caller.
        YYHandler.getInstance().runOnUi(() -> bindPageData(store));
    }

    @Override
    public void setPresenter(BookStoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdolescent(IndexEvent event) {
        // Only the instance whose instanceId matches event.index opens MainActivity and closes
        // itself.
        if (event.index == instanceId) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In modes 2 and 3, two presses within 2000 ms post a SignalEvent, finish the page and end
        // the process with System.exit. A slower press only shows the toast and restarts the
        // window. Mode 1 keeps the normal back behaviour.
        if (AppState.instance.getRunningMode() == 2
                || AppState.instance.getRunningMode() == 3) {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                EventBus.getDefault().post(new SignalEvent());
                finish();
                System.exit(0);
            } else {
                ToastHelper.showToast(EvveZaApplication.getContext(), "再按一次退出程序", Toast.LENGTH_LONG);
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this view before anything else. The field is filled only
        // through setPresenter, which resetContentVisibility needs in mode 1.
        new BookStorePresenter(this);
        setContentView(R.layout.activity_book_store_page);
        instanceId = hashCode();
        pageChannelId = getIntent().getIntExtra(PAGE_CHANNEL_ID, 0);
        pageTrace = getIntent().getStringExtra(PAGE_TRACE);
        shortcutBundleType = getIntent().getIntExtra("shortcut_bundle_type", -1);
        fromSplash = getIntent().getBooleanExtra(KEY_FROM_SPLASH, false);
        checkTeenagerMode();
        appMode = AppState.instance.getRunningMode();

        // In modes 2 and 3, an empty shelf is reloaded here.
        if (appMode != 1 && BookShelfManager2.getInstance().getShelfSize() <= 0) {
            BookShelfManager2.getInstance().reloadBookShelf();
        }

        ImageView backView = findViewById(R.id.top_tool_bar_back_img);
        backView.setImageResource(R.drawable.vector_back_white);
        findViewById(R.id.top_tool_bar_back).setOnClickListener(this::onBackClicked);

        normalTitleRoot = findViewById(R.id.normal_title_root);
        appModeTitleRoot = findViewById(R.id.app_mode_title_root);

        titleView = findViewById(R.id.top_tool_bar_text);
        appModeQuitView = findViewById(R.id.app_mode_quit_tv);
        appModeLogo = findViewById(R.id.app_mode_logo);

        noNetLayout = findViewById(R.id.view_no_net_layout);
        noContentLayout = findViewById(R.id.view_no_content_layout);
        noNetLayout.setOnClickListener(this::onNoNetClick);
        noContentLayout.setOnClickListener(this::onNoContentClick);

        loadingImage = findViewById(R.id.loading_img);
        ImageLoadUtil.loadGifResource(this, R.drawable.page_loading, loadingImage);

        vaultActListMask = findViewById(R.id.vault_act_list_mask);


        appModeQuitView.setOnClickListener(this::onAppModeQuitClick);
        // The teenager logo comes with a 100 dp wide label, and every other mode uses the store
        // tips icon.
        if (appMode == 3) {//appMode == 3代表青少年模式
            appModeLogo.setImageResource(R.drawable.icon_adolescent_lab);
            appModeQuitView.getLayoutParams().width = Util.Size.dp2px(100.0F);
        } else {
            appModeLogo.setImageResource(R.drawable.vector_book_store_top_tips);
        }

        // An intent with a t extra or a shortcut type shows a toast in modes 2 and 3 saying the
        // feature is unavailable. Mode 1 shows nothing.
        if (getIntent().hasExtra("t") || shortcutBundleType != -1) {
            if (appMode == 3) {
                ToastHelper.showAppToast("当前处于青少年模式，无法使用该功能", Toast.LENGTH_SHORT);
            } else if (appMode == 2) {
                ToastHelper.showAppToast("当前处于基本功能模式，无法使用该功能", Toast.LENGTH_SHORT);
            }
        }

        // Loading starts before the title bar is switched, and both depend on the appMode read
        // above.
        resetContentVisibility();
        updateTitleBar();
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();

        initAdolescentListener();

        openReadPageIfNeeded();

        // The notch height is read 50 ms later through the title view's queue. It is stored in
        // AppConstants only when positive, so a zero reading keeps any earlier value.
        titleView.postDelayed(BookStorePageActivity.this::updateNotchHeight, 50);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the shortcut type is refreshed here. The mode check uses the appMode cached in
        // onCreate, and the page content stays as it is.
        shortcutBundleType = intent.getIntExtra("shortcut_bundle_type", -1);

        if (intent.hasExtra("t") || shortcutBundleType != -1) {
            if (appMode == 3) {
                ToastHelper.showToast(this, "当前处于青少年模式，无法使用该功能", Toast.LENGTH_SHORT);
            } else if (appMode == 2) {
                ToastHelper.showToast(this, "当前处于基本功能模式，无法使用该功能", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The teenager listener is cleared while paused and set again in onResume, so the password
        // prompt can fire only while this page is in front. Both steps depend on the mode being 3
        // at that moment.
        if (AppState.instance.getRunningMode() == 3) {
            TimeTaskLoop.getInstance().setAdolescentListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReadSettingInfo info = ReadSettingManager.getInstance().getReadSettings();
        // Null settings count as day mode. Night mode shows the mask over the page and darkens the
        // navigation bar.
        if (info != null && info.isNight()) {
            vaultActListMask.setVisibility(View.VISIBLE);
            setNavBarColor(R.color.maskNightColor);
        } else {
            vaultActListMask.setVisibility(View.GONE);
            setNavBarColor(R.color.color_white);
        }

        if (AppState.instance.getRunningMode() == 3) {
            TimeTaskLoop.getInstance().setAdolescentListener(adolescentListener);
        }
    }

}
