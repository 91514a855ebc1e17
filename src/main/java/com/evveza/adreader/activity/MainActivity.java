/*
 * Runs the app's home screen, where a bottom tab bar switches one fragment container between the
 * shelf, store, welfare, selected and personal pages, each created on first use and afterwards
 * only hidden or shown. The welfare and selected tabs may instead show a single-channel store, a
 * classify page or a web page, as chosen by the server tab config. Taps, push extras, deep links
 * and EventBus events all reach onTabSelected, which calls switchTab to hide every fragment and
 * show one in a single transaction. A shelf recommendation popup is limited to a set number of
 * shows per day, counted in JSON kept in AppPrefs. The activity also owns the floating welfare ad,
 * the splash ad scheduler, the exit confirm and the desktop widget offer.
 */
package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.CloudShelfEvent;
import com.evveza.adreader.service.event.NamedEvent;
import com.evveza.adreader.core.event.BookStoreEvent;
import com.evveza.adreader.core.ad.display.HomeAlertAd;
import com.evveza.adreader.core.ad.display.FloatingIconAd;
import com.evveza.adreader.core.ad.manager.AdConfigManager;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.service.analytics.BiReporter;


import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.core.data.DataSyncManager;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.DialogInfo;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.ui.main.bookselected.BookSelectedFragment;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.BookStoreFragment;
import com.evveza.adreader.ui.main.bookstoresingle.SingleBookStoreFragment;
import com.evveza.adreader.ui.main.welfare.BookWelfareFragment;
import com.evveza.adreader.fragment.DrainageListener;
import com.evveza.adreader.ui.main.personal.PersonalFragment;
import com.evveza.adreader.ui.main.webview.WebViewFragment;
import com.evveza.adreader.fragment.upgrade.UpgradeFragment;
import com.evveza.adreader.fragment.upgrade.UpgradeProgressFragment;
import com.evveza.adreader.service.api.ShelfApi;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.speech.SpeechService;
import com.evveza.adreader.util.NetChangeReceiver;
import com.evveza.adreader.util.NetListener;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.BadgeUtils;
import com.evveza.adreader.util.StatusBarUtil;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.ChannelType;
import com.evveza.adreader.util.cache.DeviceInfoCache;
import com.evveza.adreader.view.ToolBar;
import com.evveza.adreader.view.dlg.AlertWindow;
import com.evveza.adreader.view.dlg.ShelfRecommendDialog;
import com.evveza.adreader.view.dlg.ConfirmDialogHelper;
import com.evveza.adreader.view.dlg.base.DialogManager2;
import com.evveza.adreader.view.dlg.RecommendBookDialog2;
import com.evveza.adreader.view.event.EventBusHelper;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialog;
import com.evveza.adreader.ui.dialogFragment.NewUserSignDialog;
import com.evveza.adreader.ui.dialogFragment.DialogTags;
import com.evveza.adreader.util.CacheCleaner;
import com.evveza.adreader.util.ShortcutHelper;
import com.evveza.adreader.ui.clearcache.ClearCacheActivity;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.sea.ad.reader.view.page.PageAdScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides handling tab bar clicks, the activity is the callback target of the treasure box card,
 * the confirm dialog fragment and the new-user sign dialog. Those dialogs reach it through these
 * listener interfaces rather than through EventBus.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, com.evveza.adreader.view.TreasureBoxView.TreasureBoxListener,
        ConfirmDialog.ConfirmDialogListener, NewUserSignDialog.NewUserSignListener {

    /**
     * setCurrentTab casts every child of this bar to ToolBar and checks child i for tab index i,
     * so the layout must keep the order shelf, store, welfare, selected, personal. It is public so
     * fragments can change it, as the shelf's interaction listener does with its visibility.
     */
    public ViewGroup mTabBar;

    private ToolBar personalTab;

    /**
     * Each fragment field starts null and is created on the first visit to its tab, then only
     * hidden and shown. The arguments given at creation (URL, channel, titles) therefore stay
     * fixed for that instance. Only selectFragment is ever removed and rebuilt, in switchTab.
     */
    private BookShelfFragment bookShelfFragment;
    private BookStoreFragment bookStoreFragment;
    private BookWelfareFragment welfareFragment;
    private BookSelectedFragment selectFragment;
    private PersonalFragment personalFragment;
    private SingleBookStoreFragment storeSinglePageFragment;
    private SingleBookStoreFragment storeSinglePageChannelFragment;
    private WebViewFragment welfareWebFragment;
    private WebViewFragment selectWebFragment;
    /**
     * Holds the position 0 to 4 in the tab bar and is written only by setCurrentTab. Index 2 is
     * the welfare tab, which controls the floating ad container, the welfare startup script and
     * the status bar text colour.
     */
    private int currentTabIndex = 0;//当前的是哪个tab

    /**
     * Read from AppPrefs in onCreate and used by showHomeUi to report activation. It is cleared
     * once the first tab is on screen, so every later check in this class sees false.
     */
    private boolean isFirstLaunch;

    /**
     * Built-in book extras from the launching intent. They are passed to the shelf fragment when
     * it is created and checked by openBook in the drainage listeners. A "read" push overwrites
     * bookId and chapterId.
     */
    private String bookName = "", bookId = "", chapterId = "", siteId = "";

    /**
     * Once this is true, showShelfRecommend returns at once. So at most one shelf recommendation
     * or new-user dialog appears per instance of this activity.
     */
    private boolean shelfDialogShown = false;

    /**
     * Kept so the dialog can be dismissed on a new intent, on destroy, when a sign-in dialog takes
     * its place, or when a fragment asks for its guide view to close.
     */
    private ShelfRecommendDialog guideDialog;

    private RecommendBookDialog2 newUserDialog;

    /**
     * The view id of the selected tab. onClick reads it before onTabSelected replaces it, to tell
     * a tap on the current tab apart from a switch.
     */
    private int currentTabId = 0;

    /**
     * Ensures onWindowFocusChanged shows the home alert ad only the first time the window gains
     * focus.
     */
    private boolean windowFocusHandled;

    private ToolBar welfareTab;

    private ToolBar selectTab;

    /**
     * 悬浮广告容器
     */
    private ViewGroup floatingAdContainer;
    private FloatingIconAd floatingAd;
    /**
     * Destroys the current floating icon ad, if there is one. It is called from onPause, and from
     * showFloatingIconAd before a new ad is made, so two ads never share the container.
     */
    private void releaseFloatingAd() {
        if (floatingAd != null) {
            floatingAd.destroy();
        }
    }

    // 是否要打开深度链的书
    private String deepLinkBookId;
    /**
     * Both deep-link ids are overwritten by handleDeepLink for every intent that has extras, with
     * "" when the key is absent. openBook treats a deep-link book as pending only when both are
     * non-empty.
     */
    private String deepLinkChapterId;

    /**
     * On the first call this creates the shelf fragment with the built-in book extras and wires
     * its two listeners; later calls only show it. The caller must already have hidden the other
     * fragments in the same transaction.
     */
    private void showShelfFragment(FragmentTransaction fragmentTran,int containerId) {
        if (bookShelfFragment == null){
            bookShelfFragment = BookShelfFragment.newInstance(bookName, bookId, chapterId);
            fragmentTran.add(containerId, bookShelfFragment,BookShelfFragment.class.getName());
            bookShelfFragment.setDrainageListener(new DrainageListener() {
                @Override
                public void checkShowTipLoginDialog() {
                    // On the shelf tab, the sign-in dialog is tried with type 1, and only when the
                    // shelf tip pref is on. On the store tab it is tried with type 2. When a
                    // sign-in dialog does appear, the recommendation guide is dismissed so the two
                    // never stack.
                    if (currentTabId == R.id.tool_bar_bookshelf && AppPrefs.isShelfTipEnabled(MainActivity.this)) {
                        if (CashSignDialogHelper.showSignInDialog(MainActivity.this, 1) && guideDialog != null) {
                            guideDialog.dismiss();
                        }
                    } else if (currentTabId == R.id.tool_bar_book_store && CashSignDialogHelper.showSignInDialog(MainActivity.this, 2) && guideDialog != null) {
                        guideDialog.dismiss();
                    }
                }

                @Override
                public void closeGuideView() {
                    // Dismissing is wrapped in a try because the dialog's window may already be
                    // gone; any failure is only logged.
                    try {
                        if (guideDialog != null) {
                            guideDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean openBook() {
                    // True when a built-in book (name, id and chapter all set) or a deep-link book
                    // (id and chapter set) is pending. For example, empty extras with deep-link
                    // ids "12" and "3" give true, while name "A" and id "12" with an empty chapter
                    // and no deep link give false.
                    if ((!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookId) &&
                            !TextUtils.isEmpty(chapterId)) || (!TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId))) {
                        return true;
                    }

                    return false;
                }
            });

            bookShelfFragment.setInteractionListener(new BookShelfFragment.InteractionListener() {
                @Override
                public void setTabBarVisibility(int visibility) {
                    mTabBar.setVisibility(visibility);
                }

                @Override
                public void showDialog(BookShelfRecommend recommend, String from) {
                    showShelfRecommend(recommend, from);
                }

                @Override
                public void showNewUserDialog(BookShelfRecommend._$6Bean.ListBeanXXXX info) {
                    // The flag is set before the dialog is built, so the shelf recommendation
                    // popup can't open over the new-user dialog. Clicking a book opens its jump
                    // URL and reports the click under code "105".
                    shelfDialogShown = true;
                    newUserDialog = RecommendBookDialog2.show(MainActivity.this,info, bean -> {
                        CommonUtils.openUrl(MainActivity.this, bean.getJumpUrl(), "", "");
                        BiReporter.reportBook(MainActivity.this, "105", "click", bean.getBookId(), "0");
                    });
                }
            });

        }else{
            fragmentTran.show(bookShelfFragment);
        }
    }

    /**
     * Follows the same lazy pattern as the shelf. The store's listener shares the guide dismissal
     * and the pending-book check but has no sign-in tip. Unlike the shelf, its listener is set
     * before the fragment is added.
     */
    private void showStoreFragment(FragmentTransaction fragmentTran,int containerId) {
        if (bookStoreFragment == null){
            bookStoreFragment = BookStoreFragment.newInstance();
            bookStoreFragment.setDrainageListener(new DrainageListener() {
                @Override
                public void checkShowTipLoginDialog() {

                }

                @Override
                public void closeGuideView() {
                    try {
                        if (guideDialog != null){
                            guideDialog.dismiss();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean openBook() {
                    if ((!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookId) &&
                            !TextUtils.isEmpty(chapterId)) || (!TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId))) {
                        return true;
                    }

                    return false;
                }
            });
            fragmentTran.add(containerId, bookStoreFragment,BookStoreFragment.class.getName());
        }else{
            fragmentTran.show(bookStoreFragment);
        }
    }

    /**
     * The welfare tab has its own single-channel store instance, separate from the selected tab's.
     * The channel id is used only when the fragment is created; later calls show the existing page
     * whatever id they pass.
     */
    private void showStoreSinglePage(FragmentTransaction fragmentTran,int containerId,String channelId) {
        if (storeSinglePageFragment == null){
            storeSinglePageFragment = SingleBookStoreFragment.newChannelInstance(channelId);
            fragmentTran.add(containerId, storeSinglePageFragment,SingleBookStoreFragment.class.getName());
        }else{
            fragmentTran.show(storeSinglePageFragment);
        }
    }

    /**
     * This is the selected tab's single-channel store page, kept apart from the welfare tab's so
     * each tab holds its own instance. It is created with the first channel id it is given.
     */
    private void showStoreSinglePageChannel(FragmentTransaction fragmentTran,int containerId,String channelId) {
        if (storeSinglePageChannelFragment == null){
            storeSinglePageChannelFragment = SingleBookStoreFragment.newChannelInstance(channelId);
            fragmentTran.add(containerId, storeSinglePageChannelFragment,SingleBookStoreFragment.class.getName());
        }else{
            fragmentTran.show(storeSinglePageChannelFragment);
        }
    }

    private void showWelfareFragment(FragmentTransaction fragmentTran,int containerId) {
        if (welfareFragment == null){
            welfareFragment = BookWelfareFragment.newInstance();
            fragmentTran.add(containerId, welfareFragment, BookWelfareFragment.class.getName());
        }else{
            fragmentTran.show(welfareFragment);
        }
    }

    /**
     * The URL is used only when the fragment is first made. Later calls show the existing page
     * even if the config now gives a different URL.
     */
    private void showWelfareWebFragment(FragmentTransaction fragmentTran,int containerId,String url) {
        if (welfareWebFragment == null){
            welfareWebFragment = WebViewFragment.newInstance(url);
            fragmentTran.add(containerId, welfareWebFragment, WebViewFragment.class.getName());
        }else{
            fragmentTran.show(welfareWebFragment);
        }
    }

    /**
     * Both titles are empty for the plain classify page. For a classify link they are its two path
     * segments.
     */
    private void showSelectFragment(FragmentTransaction fragmentTran,int containerId, String oneTitle, String twoTitle) {
        if (selectFragment == null){
            selectFragment = BookSelectedFragment.newInstance(false, oneTitle, twoTitle, "");
            fragmentTran.add(containerId, selectFragment, BookSelectedFragment.class.getName());
        }else{
            fragmentTran.show(selectFragment);
        }
    }

    /**
     * This is the selected tab's web page, separate from the welfare tab's. Like the others, it
     * keeps the URL it was created with.
     */
    private void showSelectWebFragment(FragmentTransaction fragmentTran,int containerId,String url) {
        if (selectWebFragment == null){
            selectWebFragment = WebViewFragment.newInstance(url);
            fragmentTran.add(containerId, selectWebFragment, WebViewFragment.class.getName());
        }else{
            fragmentTran.show(selectWebFragment);
        }
    }

    private void showPersonalFragment(FragmentTransaction fragmentTran,int containerId) {
        if (personalFragment == null){
            personalFragment = PersonalFragment.newInstance();
            fragmentTran.add(containerId, personalFragment, PersonalFragment.class.getName());
        }else{
            fragmentTran.show(personalFragment);
        }
    }

    /**
     * Shows at most one shelf recommendation dialog for the tab named by from ("1" shelf, "2"
     * store, "3" selected, "4" personal, as passed by onTabSelected). It gives up in any of these
     * cases: an upgrade dialog fragment is present, a dialog was already shown here, there is no
     * popup data, the app is on its first open (recommend pref "1"), or a cash sign dialog has
     * just appeared.
     */
    private void showShelfRecommend(BookShelfRecommend bookShelfRecommend, String from) {
        Fragment upgradeFragment = getSupportFragmentManager().findFragmentByTag(UpgradeFragment.TAG_UPGRADE);
        Fragment upgradeDownloadFragment = getSupportFragmentManager().findFragmentByTag(UpgradeProgressFragment.TAG_UPGRADE_PROGRESS);
        if (upgradeFragment != null || upgradeDownloadFragment != null) {
            return;
        }

        if (shelfDialogShown) return;

        if (bookShelfRecommend == null || bookShelfRecommend.get_$5() == null || bookShelfRecommend.get_$5().size() <= 0) return;
        if ("1".equals(AppPrefs.getRecommendFirst(this))) {
            return;
        }
        // The sign dialog's flag is used up here. It suppresses this one call and is then reset,
        // so the next tab switch may show the recommendation.
        if (CashSignDialogHelper.dialogShown) {
            CashSignDialogHelper.dialogShown = false;
            return;
        }
        //记录不同弹窗的展示次数
        DialogInfo dialogInfo = loadDialogInfo();

        List<BookShelfRecommend._$5Bean> ele = bookShelfRecommend.get_$5();
        //判断有没有bookshelf实例
        if (bookShelfFragment == null) {
            // The read button needs the shelf fragment to refresh and open the book, so without it
            // nothing is shown.
            return;
        }
        // Popups are tried in server order. A popup is skipped once today's count for its id
        // reaches its popCount; for example, popCount 2 with two shows today skips it. Otherwise
        // it qualifies when its popPosition string contains from.
        for (int i = 0; i < ele.size(); i++) {
            BookShelfRecommend._$5Bean popEle = ele.get(i);

            int currentPopCount = getDialogCount(dialogInfo, popEle.getId());
            if (currentPopCount >= popEle.getPopCount()) continue;
            if (popEle.getPopPosition().contains(from)) {
                // Within a qualifying popup, the first book that is not null and not already on
                // the shelf is shown. A book id of 0 is never looked up on the shelf. The count is
                // raised before the dialog opens.
                for (int j = 0; j < popEle.getList().size(); j++) {
                    BookShelfRecommend._$5Bean.ListBeanXXX data = popEle.getList().get(j);
                    if (data == null || (data.getBookId() != 0 && BookShelfManager2.getInstance().containsBook(data.getBookId()))) {
                        continue;
                    } else {
                        setDialogCount(dialogInfo, popEle.getId());
                    }

                    BiReporter.reportBook(MainActivity.this, "104", "show", data.getBookId(), j + "");
                    BiLogEngine.getInstance().trackEvent("17-1-1", "show", BiLogEngine.getInstance().buildParamMap(0, "17", ""));

                    // The jump button opens the book's URL with a statistics key. The read button
                    // adds the book with its first chapter to the shelf, refreshes the shelf and
                    // reads shelf item 0. A first chapter id that isn't a number makes parseInt
                    // throw, so nothing is added and the error is logged.
                    guideDialog = ShelfRecommendDialog.show(MainActivity.this, data, j, new ShelfRecommendDialog.ClickListener() {
                        @Override
                        public void clickJump(BookShelfRecommend._$5Bean.ListBeanXXX data, int position) {
                            BiLogEngine.getInstance().trackEvent("17-1-3", "click", BiLogEngine.getInstance().buildParamMap(data.getBookId(), "17-1-3", ""));
                            String statisticsData = BiLogEngine.getInstance().buildEventKey("17", "17-1-3", "" + data.getBookId());
                            CommonUtils.openUrl(MainActivity.this, data.getJumpUrl(), "", statisticsData);
                            BiReporter.reportBook(MainActivity.this, "104", "click", data.getBookId(), position + "");
                        }

                        @Override
                        public void clickReadButton(BookShelfRecommend._$5Bean.ListBeanXXX data, int position) {
                            //点击阅读
                            BiReporter.reportBook(MainActivity.this, "104", "reader", data.getBookId(), position + "");
                            BookInfo bookInfo = new BookInfo();
                            bookInfo.setName(data.getBookName());
                            bookInfo.setSiteBookID(data.getBookId());
                            bookInfo.setImageUrl(data.getBookCover());
                            bookInfo.setCopyrightName(data.getCopyrightName());
                            bookInfo.setAuthor(data.getAuthor());
                            bookInfo.setSource(data.getSource());
                            bookInfo.setTips(data.getTips());

                            try {
                                int chapterId = Integer.parseInt(data.getFirstChapterId());
                                BookShelfManager2.getInstance().addBookAndSync(bookInfo, chapterId, true, true, true);
                                bookShelfFragment.refreshShelfUi();
                                BiLogEngine.getInstance().trackEvent("17-1-2", "click", BiLogEngine.getInstance().buildParamMap(data.getBookId(), "17-1-2", ""));
                                String statisticsData = BiLogEngine.getInstance().buildEventKey("17", "17-1-2", "" + data.getBookId());
                                runOnUiThread(() -> bookShelfFragment.readBook(0, "read_book_from_dialog", statisticsData));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The flag is set only when a dialog object came back, but the method returns
                    // either way, so no second book or popup is tried in this call.
                    if (guideDialog != null) {
                        shelfDialogShown = true;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns today's show count for a popup id. It returns 0 when there is no stored info, the
     * list is empty or the id is unknown. The entries were already limited to today by
     * loadDialogInfo.
     */
    private int getDialogCount(DialogInfo dialogInfo, int id) {
        if (dialogInfo == null || dialogInfo.getDialogList() == null || dialogInfo.getDialogList().size() <= 0) {
            return 0;
        }

        for (int k = 0; k < dialogInfo.getDialogList().size(); k++) {
            if (dialogInfo.getDialogList().get(k).getId() == id) {
                return dialogInfo.getDialogList().get(k).getCount();
            }
        }
        return 0;
    }

    /**
     * Parses the stored JSON, drops entries whose date isn't today, and writes the trimmed list
     * back, so counts restart each day. For example, an entry from yesterday with count 3 is
     * removed, and that popup is counted from 0 again. Returns null when nothing is stored.
     */
    private DialogInfo loadDialogInfo() {
        String dialogData = AppPrefs.getDialogInfo(this);
        DialogInfo dialogInfo = null;
        if (dialogData != null && dialogData.length() > 0) {
            dialogInfo = new Gson().fromJson(dialogData, DialogInfo.class);
            String todayDate = ReaderUtils.DateUtils.getCurrentDate();
            if (dialogInfo != null && dialogInfo.getDialogList() != null) {
                for (Iterator<DialogInfo.DialogListBean> iterator = dialogInfo.getDialogList().iterator(); iterator.hasNext(); ) {
                    DialogInfo.DialogListBean dialogListBean = iterator.next();
                    if (!todayDate.equals(dialogListBean.getDate())) {
                        iterator.remove();
                    }
                }

                AppPrefs.saveDialogInfo(this, new Gson().toJson(dialogInfo));
            }
        }
        return dialogInfo;
    }

    /**
     * Adds one show for the id and saves the whole info as JSON. A null info or a null list is
     * created here, and a new id gets count 1 with today's date. An existing entry only has its
     * count raised; its date stays as loaded, which is today's after loadDialogInfo.
     */
    public void setDialogCount(DialogInfo dialogInfo, int id) {
        if (dialogInfo == null) dialogInfo = new DialogInfo();
        if (dialogInfo.getDialogList() == null) {
            dialogInfo.setDialogList(new ArrayList<>());
        }

        boolean isUpdated = false;
        for (int k = 0; k < dialogInfo.getDialogList().size(); k++) {
            if (dialogInfo.getDialogList().get(k).getId() == id) {
                dialogInfo.getDialogList().get(k).setCount(dialogInfo.getDialogList().get(k).getCount() + 1);
                isUpdated = true;
                break;
            }
        }

        if (!isUpdated) {
            DialogInfo.DialogListBean dialogListBean = new DialogInfo.DialogListBean();
            dialogListBean.setId(id);
            dialogListBean.setCount(1);
            dialogListBean.setDate(ReaderUtils.DateUtils.getCurrentDate());
            dialogInfo.getDialogList().add(dialogListBean);
        }

        AppPrefs.saveDialogInfo(this, new Gson().toJson(dialogInfo));
    }

    /**
     * Handle the results from activities.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes the shelf's edit menu when it is open. On any other tab it returns to the
     * shelf through initFragment. Only on the shelf does it ask for exit confirmation.
     */
    @Override
    public void onBackPressed() {
        //判断是不是在编辑书架的状态，点了遮罩层，点返回
        if (EvveZaApplication.isEditMenuShow){
            if (bookShelfFragment != null){
                bookShelfFragment.hideEditMenu();
            }
        } else {
            if (currentTabId != R.id.tool_bar_bookshelf){
                initFragment();
            } else {
                String packageName = CommonUtils.getAppPackage(MainActivity.this);
                // The exit title names the app by package: the Lite and Plus packages get their
                // own names, and any other package gets the base name.
                String appName = "示例阅读";
                if (packageName.equals("com.evveza.jisu")){
                    appName = "示例阅读Lite";
                } else if(packageName.equals("com.evveza.adreaderwp")){
                    appName = "示例阅读Plus";
                }
                String title = "确定退出" + appName + "？";
                DialogManager2.getInstance().showExitRead(getSupportFragmentManager(),title,"",getResources().getString(R.string.tip_confirm_exit),0, new ConfirmDialogHelper.ConfirmDialogListener() {
                 @Override
                 public void onCancel() {
                     BiLogEngine.getInstance().trackEvent("30-3-3", "click", new HashMap<>());
                 }

                 @Override
                 public void onConfirm() {
                     BiLogEngine.getInstance().trackEvent("30-3-2", "click", new HashMap<>());

                     // On confirm, speech playback is marked off and its service stopped before
                     // the app exits. A failure there is logged and does not stop the exit.
                     try {
                         AppPrefs.setSpeechRunning(MainActivity.this, false);
                         Intent intent = new Intent(MainActivity.this, SpeechService.class);
                         MainActivity.this.stopService(intent);
                     } catch(Exception e) {
                         e.printStackTrace();
                     }
                     EvveZaApplication.getInstance().exitApp();
                     finish();
                 }

                 @Override
                 public void onViewCreate() {
                    BiLogEngine.getInstance().trackEvent("30-3-1", "show", new HashMap<>());
                 }
             });
            }
        }
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the intent extras must be read before initFragment creates the
		// shelf fragment, and showHomeUi must run before isFirstLaunch is cleared.
		super.onCreate(savedInstanceState);
        // Loads the splash pool while this screen is resumed, so a return from the background has
        // a hot-start splash ad to show.
        splashAdScheduler = new PageAdScheduler();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bookName = extras.getString("intent_builtin_book_name", "");
            bookId = extras.getString("intent_builtin_book_id", "");
            chapterId = extras.getString("intent_builtin_chapter_id", "");
            siteId = extras.getString("intent_builtin_site_id", "");
        }

        setContentView(R.layout.activity_main);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Removes the fullscreen flag from the window so the status bar is shown on the home
        // screen.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setAttributes(lp);

        AdConfigManager.getInstance().attach(this);

        // Opening the home screen sets the launcher badge and the application's stored badge
        // number to 0.
        BadgeUtils.setBadgeCount(0, MainActivity.this);
        EvveZaApplication.setBadgeNum(0);

        // Sets a transparent status bar with dark text that follows dark mode, with the bars left
        // shown.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).hideBar(BarHide.FLAG_SHOW_BAR).init();

        EvveZaDbHelper.getInstance(this);

        WechatApi.getInstance().registerApp(this);

        mTabBar = findViewById(R.id.tool_bar);

        floatingAdContainer = findViewById(R.id.ad_container_floating_icon);

        selectTab = findViewById(R.id.tool_bar_book_select);
        selectTab.setOnClickListener(this);
        findViewById(R.id.tool_bar_book_store).setOnClickListener(this);
        welfareTab = (ToolBar) (findViewById(R.id.tool_bar_book_welfare));
        welfareTab.setOnClickListener(this);
        // With a welfare tab config of status 1, a show event is reported with its jumpUrlId and
        // the remote icons and text are loaded. Without a config, the local selected icon is used.
        welfareTab.setVisibility(View.GONE);
        if(EvveZaApplication.getInstance().welfareTabConfig != null){
            if(EvveZaApplication.getInstance().welfareTabConfig.status == 1){
                BiLogEngine.getInstance().trackEvent("30-1-6", "show", BiLogEngine.getInstance().buildParamMap(EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId, "", ""));
                welfareTab.setVisibility(View.GONE);
                welfareTab.setIconUrls(EvveZaApplication.getInstance().welfareTabConfig.imageUrl,EvveZaApplication.getInstance().welfareTabConfig.focusImageUrl,EvveZaApplication.getInstance().welfareTabConfig.description);
            }else{
                welfareTab.setVisibility(View.GONE);
            }
        }else{
            welfareTab.setImg(R.drawable.tool_bar_book_welfare_sel);
        }
        // The selected tab is shown with remote icons only when its config status is 1 and hidden
        // for any other status. With no config, it keeps the local selected icon.
        if(EvveZaApplication.getInstance().bookSelectedTabConfig != null){
            if(EvveZaApplication.getInstance().bookSelectedTabConfig.status == 1){
                BiLogEngine.getInstance().trackEvent("30-1-7", "show", BiLogEngine.getInstance().buildParamMap( EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId, "", ""));
                selectTab.setVisibility(View.VISIBLE);
                selectTab.setIconUrls(EvveZaApplication.getInstance().bookSelectedTabConfig.imageUrl,EvveZaApplication.getInstance().bookSelectedTabConfig.focusImageUrl, EvveZaApplication.getInstance().bookSelectedTabConfig.description);
            }else{
                selectTab.setVisibility(View.GONE);
            }
        }else{
            selectTab.setImg(R.drawable.tool_bar_book_select_sel);
        }
        findViewById(R.id.tool_bar_bookshelf).setOnClickListener(this);
        personalTab = findViewById(R.id.tool_bar_persional);
        personalTab.setOnClickListener(this);
        updatePersonalRedDot();
        //设置渠道号
        if (AppPrefs.hasLogin(this) == false){ //标识,首次登陆
            if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)){
                //有渠道号的时候设置
                AppPrefs.setChannel(this, ChannelType.UNKNOWN.getName());
            }
        } else {
            AppPrefs.markLogin(this);
        }
        isFirstLaunch = AppPrefs.isFirstLaunch(this);
        AppPrefs.markLogin(this); //设置完成之后，代表已经不是首次登录

        //首次登录
        if (isFirstLaunch) {
            // On first launch the stored read time is set to 0 and the activation time is saved.
            AppPrefs.setReadTime(this, 0);

            AppPrefs.saveActivateTime(this);
        }

        //创建fragment
        initFragment();

        //显示首页
        showHomeUi();

        // Runs after the home UI is shown: a config whose status isn't 1 hides its tab again.
        if(EvveZaApplication.getInstance().welfareTabConfig != null){
            if(EvveZaApplication.getInstance().welfareTabConfig.status != 1){
                welfareTab.setVisibility(View.GONE);
            }
        }
        if(EvveZaApplication.getInstance().bookSelectedTabConfig != null){
            if(EvveZaApplication.getInstance().bookSelectedTabConfig.status != 1){
                selectTab.setVisibility(View.GONE);
            }
        }
        // A throwaway view carries the tab id into onTabSelected, a pattern used throughout this
        // class. checkTabIndex 2 opens the store, 3 the welfare tab (and records its BI log), 4
        // the selected tab and 5 personal. 1 or any other value keeps the shelf that initFragment
        // selected.
        View tabView = new View(this);
        switch (EvveZaApplication.checkTabIndex) {
            case 1:
            default:
                break;
            case 2:
                currentTabId = R.id.tool_bar_book_store;
                tabView.setId(R.id.tool_bar_book_store);
                this.onTabSelected(tabView);
                break;
            case 3:
                currentTabId = R.id.tool_bar_book_welfare;
                tabView.setId(R.id.tool_bar_book_welfare);
                this.onTabSelected(tabView);
                if(welfareFragment!=null){
                    welfareFragment.recordBiLog();
                }
                break;
            case 4:
                currentTabId = R.id.tool_bar_book_select;
                tabView.setId(R.id.tool_bar_book_select);
                this.onTabSelected(tabView);
                break;
            case 5:
                currentTabId = R.id.tool_bar_persional;
                tabView.setId(R.id.tool_bar_persional);
                this.onTabSelected(tabView);
                break;
        }

        //可见之后，不是首次登陆
        isFirstLaunch = false;

        // 在打开首页的时候拉取推荐书单
        String recomendFirst = AppPrefs.getRecommendFirst(this);
        // The recommend pref moves from null to "1" to "n". On the first open nothing is
        // requested, and showShelfRecommend stays silent while the pref is "1". On the second open
        // it becomes "n", and from then on every create asks for shelf recommendations.
        if (recomendFirst == null) {
            // 初次打开app
            AppPrefs.setRecommendFirst(this, "1");
            recomendFirst = "1";
        } else if (recomendFirst.equals("1")) {
            AppPrefs.setRecommendFirst(this, "n");
            recomendFirst = "n";
        }

        if (recomendFirst.equals("n")) {
            // 请求书架推荐
            recommendHandler.sendEmptyMessage(3);
        }

        DownloadService.startIfPending(this);

        /* 观察者注册 */
        if (!EventBus.getDefault().isRegistered(this)) {
            // The check stops a second register call, which EventBus rejects with an exception.
            EventBus.getDefault().register(this);
        }

        /* 网络监听广播接收器 */
        registerNetListener();

        /* 设置全局刘海高度 */
        runOnUiThread(() -> {
            // The notch height is measured once and kept in a static field: a non-zero value is
            // not measured again.
            if (StatusBarUtil.notchHeight == 0) {
                StatusBarUtil.notchHeight= ImmersionBar.getNotchHeight(MainActivity.this);
            }
        });

        // The deep-link extras are handled first and the intent's data URI second, so both may act
        // on the same intent.
        handleDeepLink(extras);
        handleLink(getIntent().getData());

        DeviceInfoCache.getInstance(this).getDisplayMetrics();

        DataSyncManager.getInstance().start();


        // isFirstLaunch was already cleared above, so the push extras "t" and "s" are handled on
        // every create. A failure while handling them is only logged.
        if (!isFirstLaunch){

            //有推送时处理
            try {
                if (getIntent().hasExtra("t")) {
                    String type = getIntent().getStringExtra("t");
                    String param = getIntent().getStringExtra("s");

                    dealWithPushData(type, param);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
/**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // Releases what onCreate and the dialogs set up: the splash scheduler, the home alert
        // window, the ad config attachment, the shelf service binding and any open dialogs. Read
        // seconds are saved through the application before super.onDestroy.
        splashAdScheduler.release();
        if(null != AlertWindow.instance){
            AlertWindow.instance.closeView();
        }
        AdConfigManager.getInstance().detach();

        EventBusHelper.getInstance().clear();
        BookShelfManager.getInstance().unbindService();

        if (guideDialog != null){
            guideDialog.dismiss();
        }

        if (newUserDialog != null){
            newUserDialog.dismiss();
        }

        ((EvveZaApplication) this.getApplicationContext()).saveReadSeconds();

        super.onDestroy();
        // The EventBus and network registrations made in onCreate are undone here, after super.
        EventBus.getDefault().unregister(this);

        NetChangeReceiver.unregister(this);
        NetChangeReceiver.removeListener(netListener);
    }

    /**
     * 接收登陆后返回结果
     * @param busEntity
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent busEntity) {
        // Only successful events refresh anything. Codes 100, 102, 104 and 105 refresh the welfare
        // and personal pages and then try the red packet dialog with tab id 2 on the store, 1 on
        // the shelf and 0 elsewhere. Codes 101 and 103 reload the welfare web view instead, and
        // 106 refreshes without the dialog.
        if(busEntity.success)
        {
            int opType = busEntity.code;
            switch (opType){
                case 100:
                case 102:
                case 104:
                case 105:
                    if (welfareFragment!=null&&welfareFragment.isAdded()){
                        welfareFragment.runRefreshNow();
                    }
                    if (personalFragment!=null&&personalFragment.isAdded()){
                        personalFragment.reloadData();
                    }

                    //登录后弹窗处理
                    int tid = 0;
                    if (currentTabId == R.id.tool_bar_book_store) {
                        tid = 2;
                    } else if (currentTabId == R.id.tool_bar_bookshelf) {
                        tid = 1;
                    }
                    CashSignDialogHelper.showRedPacketDialog(this, tid);
                    break;
                case 101:
                case 103:
                    if (welfareFragment!=null&&welfareFragment.isAdded()){
                        welfareFragment.reloadWebView();
                    }
                    if (personalFragment!=null&&personalFragment.isAdded()){
                        personalFragment.reloadData();
                    }
                    break;
                case 106:
                    if (welfareFragment!=null&&welfareFragment.isAdded()){
                        welfareFragment.runRefreshNow();
                    }
                    if (personalFragment!=null&&personalFragment.isAdded()){
                        personalFragment.reloadData();
                    }
                    break;

                default:
                    break;
            }
        }
        // Every event, successful or not, is then passed to baseBusBooleanEvent.
        baseBusBooleanEvent(busEntity);
    }

    /**
     * 福利页可见时弹出登录弹窗
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBenefitLoginDialogEvent(NamedEvent event) {
        // The dialog appears only while the welfare fragment exists and is not hidden. The pref
        // mark is written before the dialog opens.
        if (event != null) {
            if (welfareFragment != null && !welfareFragment.isHidden()) {
                AppPrefs.markBenefitLoginDialog();
                DialogManager2.getInstance().showWelfareLoginTip(getSupportFragmentManager(), page -> {});
            }
        }
    }
/**
     * 阅读器切换了夜间和白天 重新修改底部导航条
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onJSMessageEvent(JSMessageEvent event){
        // The event arrives on a background thread, so the navigation bar and floating view
        // changes are posted to the UI thread.
        try {
            if (event.getEvent() == JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE) {
                runOnUiThread(() -> {
                    UpdateNavigationBarColor();

                    setFloatingViewNightMode();
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 云书架同步结果
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncCloudyBookMessageEvent(CloudShelfEvent event) {
        // Only checked results reach the shelf. They arrive as a new event with its first flag
        // true and the enabled flag and query copied over.
        if (event.isChecked()) {
            if (bookShelfFragment != null) {
                bookShelfFragment.onCloudyShelfEvent(new com.evveza.adreader.service.event.CloudShelfEvent(true, event.isEnabled(), event.getQuery()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This must be read before onTabSelected, which resets currentTabId through switchTab.
        // Tapping the selected or store tab while it is current then also refreshes its page.
        boolean wasCurrentTab = currentTabId == v.getId();
        onTabSelected(v);
        if (v.getId()== R.id.tool_bar_book_select){
            BiLogEngine.getInstance().trackEvent("30-1-4","click" ,new HashMap<>());
            BiReporter.reportClick(this,"6400");

            if (wasCurrentTab) {
                if (selectFragment != null && selectFragment.isAdded()) {
                    selectFragment.refreshCurrentPage();
                }
            }
        }else if (v.getId()== R.id.tool_bar_book_store){
            BiLogEngine.getInstance().trackEvent("30-1-2","click" ,new HashMap<>());
            BiReporter.reportClick(this,"6300");

            if (wasCurrentTab) {
                if (bookStoreFragment != null) {
                    bookStoreFragment.refreshCurrentPage();
                }
            }
        }else if (v.getId()== R.id.tool_bar_book_welfare){
            // Welfare clicks report with the config's jumpUrlId when a welfare config exists, and
            // with a plain event otherwise. The application's benefit-clicked flag is then set.
            if(EvveZaApplication.getInstance().welfareTabConfig != null){
                BiLogEngine.getInstance().trackEvent("30-1-6","click" ,
                        BiLogEngine.getInstance().buildParamMap(EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId, "", ""));
            }else{
                BiLogEngine.getInstance().trackEvent("30-1-3","click" ,new HashMap<>());//福利
            }

            BiReporter.reportClick(this,"6900");

            //福利按钮点击标识
            EvveZaApplication.isBenefitButtonClicked = true;
        }else if (v.getId()== R.id.tool_bar_bookshelf){
            if(EvveZaApplication.getInstance().bookSelectedTabConfig != null){
                BiLogEngine.getInstance().trackEvent("30-1-7","click" ,BiLogEngine.getInstance().buildParamMap(EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId, "", ""));
            }else{
                BiLogEngine.getInstance().trackEvent("30-1-1","click" ,new HashMap<>());//书架
            }
            BiReporter.reportClick(this,"6500");
        }else if (v.getId()== R.id.tool_bar_persional){
            BiLogEngine.getInstance().trackEvent("30-1-5","click" ,new HashMap<>());//我的
            BiReporter.reportClick(this,"6600");
        }
        // switchTab already set this; it is set again so the stored id always matches the view
        // that was clicked.
        currentTabId = v.getId();
    }

    /**
     * Message 3 is sent again every 100 ms until AppPrefs holds a non-empty user id. It then asks
     * the shelf fragment once for recommendations. If the shelf fragment is null at that moment,
     * the polling simply stops. Other messages are ignored. Created in onCreate without a looper,
     * the handler runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler recommendHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                if (!(AppPrefs.getUserId(MainActivity.this).length() > 0)) {
                    recommendHandler.sendEmptyMessageDelayed(3, 100);
                } else {
                    if (bookShelfFragment != null) {
                        bookShelfFragment.requestRecommend(false, "", null);
                        return;
                    }
                }
            } else {
                return;
            }

        }
    };



    /**
     * 首页展示
     */
    void showHomeUi() {
        // Each BI report below is sent only while its EvveZaApplication flag is unset, and the
        // flag is set right away, so repeated calls don't send it again. Activation is also
        // limited to a first launch. The home show event and the show time are recorded on every
        // call.
        mTabBar.setVisibility(View.VISIBLE);

        setFloatingViewVisibility(View.VISIBLE);

        //是否需要上报bi数据
        if (isFirstLaunch && !EvveZaApplication.isReportActivateBiEvent) {
            BiReporter.reportActivate(MainActivity.this, siteId, bookId, bookName);
            EvveZaApplication.isReportActivateBiEvent = true;
        }
        if (!EvveZaApplication.isReportLogin2BiEvent) { //第二次登录

            EvveZaApplication.isReportLogin2BiEvent = true;

            BiReporter.reportSecondLogin(MainActivity.this, siteId, bookId, bookName);
        }

        if (!EvveZaApplication.isReportLoginBiEvent) {//提交本次登录bi事件

            EvveZaApplication.isReportLoginBiEvent = true;

            BiReporter.reportLogin(MainActivity.this, siteId, bookId, bookName);
        }

        // The home alert window, if one is open, is told that the home screen is showing.
        if (AlertWindow.instance != null) {
            AlertWindow.instance.onHomeShow();
        }

        BiReporter.reportEvent(this, "home", "show", 0, "");
        AppPrefs.saveHomeShowTime(this);

    }


    /**
     * The listener is kept so onDestroy can remove the same one it registered.
     */
    private NetListener netListener;

    /**
     * 注册网络变化监听
     */
    void registerNetListener() {
        //监听网络变化
        NetChangeReceiver.addListener(netListener = new NetListener() {
            @Override
            public void onNetConnected(NetworkUtils.NetworkType type) {
                // On each reconnect the user IP is requested again and pending BI logs are
                // uploaded.
                UserApi.instance().getUserIp(MainActivity.this);

                BiLogEngine.getInstance().uploadPendingLogs();
            }

            @Override
            public void onNetDisconnected() {
            }
        });
        // The receiver is registered after its listener is added, so the first network change
        // already reaches it.
        NetChangeReceiver.register(MainActivity.this);
    }

    /**
     * 更新导航栏
     */
    public void UpdateNavigationBarColor(){
        // Night reading mode shows the main mask and sets the readMenu colour on the navigation
        // bar. Any other setting, including none stored, hides the mask and uses white. Errors are
        // only logged.
        try {
            ReadSettingInfo readSettingInfo = AppPrefs.getReadSettingInfo(this);
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
                CommonUtils.setNavigationBarColor(R.color.readMenu, this);
            } else {
                findViewById(R.id.main_mask).setVisibility(View.GONE);
                CommonUtils.setNavigationBarColor(R.color.color_white, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理推送跳转数据
     */
    public void dealWithPushData(String type, String param) {
        try {
            // Needs a type and a non-empty param. "web" opens the param as a page, "read" expects
            // "bookId:chapterId", and "tab" expects a number. Unknown types do nothing.
            if (type != null && param != null && param.length() > 0) {
                switch (type) {
                    case "web":
                        BiLogEngine.getInstance().trackEvent("18-1-2", "click", BiLogEngine.getInstance().buildParamMap(0, "18-1-2", ""));
                        WebViewActivity.show(this, param, "unknown", "");
                        break;
                    case "read":
                        BiLogEngine.getInstance().trackEvent("18-1-1", "click", BiLogEngine.getInstance().buildParamMap(0, "18-1-1", ""));
                        // For example, "123:45" sets bookId "123" and chapterId "45". A param
                        // without a colon makes ids[1] throw, and the outer catch logs it.
                        String[] ids = param.split(":");
                        bookId = ids[0];
                        chapterId = ids[1];
                        if (bookId != null && chapterId != null) {
                            // Once the book is added to the shelf, shelf item 0 is read on the UI
                            // thread, whatever code came back.
                            ShelfApi.instance().getBookDetailAddToBookShelf(this, bookId, chapterId,
                                    (code, result) -> runOnUiThread(() -> {
                                        if (bookShelfFragment != null) {
                                            String trace = BiLogEngine.getInstance().buildEventKey("18", "18-1-1", "" + bookId);
                                            bookShelfFragment.readBook(0, "read_book_from_push", trace);
                                        }
                                    }));
                        }
                        break;
                    case "tab":
                        BiLogEngine.getInstance().trackEvent("18-1-3", "click", BiLogEngine.getInstance().buildParamMap(0, "18-1-3", ""));
                        // Maps 1 to store, 2 to welfare, 3 to selected and 4 to personal; 0 or any
                        // other number gives the shelf. Going through onClick also reports the
                        // click and refreshes a tab that is already current. A non-numeric param
                        // throws and is logged.
                        int tab = Integer.parseInt(param);
                        View tabView = new View(this);
                        tabView.setId(R.id.tool_bar_bookshelf);
                        if (tab == 1) {
                            tabView.setId(R.id.tool_bar_book_store);
                        } else if (tab == 2) {
                            tabView.setId(R.id.tool_bar_book_welfare);
                        } else if (tab == 3) {
                            tabView.setId(R.id.tool_bar_book_select);
                        } else if (tab == 4) {
                            tabView.setId(R.id.tool_bar_persional);
                        }
                        onClick(tabView);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // Open dialogs are closed before the new intent is handled, so none stays over a tab that
        // is about to change.
        if (guideDialog != null){
            guideDialog.dismiss();
        }

        if (newUserDialog != null){
            newUserDialog.dismiss();
        }

        // The intent is replaced so later getIntent calls, such as the push extras below and
        // classify_link in switchTab, read the new one.
        this.setIntent(intent);

        BadgeUtils.setBadgeCount(0, MainActivity.this);

        // The floating view is hidden, and the badge count is set to 0 again as on create.
        setFloatingViewVisibility(View.GONE);

        EvveZaApplication.setBadgeNum(0);

        handleDeepLink(intent.getExtras());
        handleLink(intent.getData());

        //有推送时处理
        try {
            if (getIntent().hasExtra("t")) {
                String type = getIntent().getStringExtra("t");
                String param = getIntent().getStringExtra("s");

                dealWithPushData(type, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A link from outside the app (the app's scheme), handed on by the splash. */
    private void handleLink(Uri link) {
        if (link != null) {
            // The whole URI is handed to AppHelper as a string, with empty statistics fields and
            // 0.
            AppHelper.handleDeepLinkInternal(this, link.toString(), "", "", 0);
        }
    }

    private void handleDeepLink(Bundle extras) {
        if (extras == null) return;

        // The desktop shortcut "手机存储不足/卡顿？" opens the clear-cache screen.
        if (extras.getInt(ShortcutHelper.BUNDLE_TYPE_KEY, -1) == ShortcutHelper.ENTRY_TYPE_CLEAR) {
            startActivity(new Intent(this, ClearCacheActivity.class));
        }

        // Missing keys default to "", so a bundle without a path falls to the default case. Absent
        // deep-link ids also become "", which clears any pending deep-link book for openBook.
        String path = extras.getString("intent_deep_link_path", "");
        String uri = extras.getString("intent_deep_link_uri", "");
        deepLinkBookId = extras.getString("intent_deep_link_book_id", "");
        deepLinkChapterId = extras.getString("intent_deep_link_chapter_id", "");

        View tabView = new View(this);
        switch (path) {
            case "path_read":
                if (!TextUtils.isEmpty(deepLinkBookId) && !TextUtils.isEmpty(deepLinkChapterId)) {
                    if (!EvveZaApplication.mIsAutoOpenBook) {
                        EvveZaApplication.mIsAutoOpenBook = true;
                    }
                    ShelfApi.instance().getBookDetailAddToBookShelf(MainActivity.this,
                            deepLinkBookId,deepLinkChapterId, (code, result) -> {
                            // Shelf item 0 is read only when a result came back from adding the
                            // book, and always on the UI thread.
                            if (result != null) {
                                runOnUiThread(() -> {
                                    if (bookShelfFragment != null) {
                                        String trace = BiLogEngine.getInstance().buildEventKey("19", "19-1-1", "" + deepLinkBookId);
                                        bookShelfFragment.readBook(0, "read_book_from_deep_link", trace);
                                    }
                                });
                            }
                        });
                }
                break;
            case "path_bookshelf":
                // The shelf and store paths set currentTabId themselves, since onTabSelected does
                // not go through onClick's bookkeeping.
                currentTabId = R.id.tool_bar_bookshelf;
                tabView.setId(R.id.tool_bar_bookshelf);
                this.onTabSelected(tabView);
                break;
            case "path_web":
                // An empty URI opens nothing.
                if (!TextUtils.isEmpty(uri)) {
                    WebViewActivity.show(this, uri, "unknown", "");
                }
                break;
            case "path_bookStore":
                currentTabId = R.id.tool_bar_book_store;
                tabView.setId(R.id.tool_bar_book_store);
                this.onTabSelected(tabView);
                break;
            default:
                break;
        }
    }

    /**
     * Every fragment field must be listed here, because switchTab relies on this method to leave
     * only the newly shown fragment visible.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (bookShelfFragment != null) {
            fragmentTransaction.hide(bookShelfFragment);
        }
        if (bookStoreFragment != null) {
            fragmentTransaction.hide(bookStoreFragment);
        }
        if (welfareFragment != null) {
            fragmentTransaction.hide(welfareFragment);
        }
        if (selectFragment != null) {
            fragmentTransaction.hide(selectFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
        if (storeSinglePageFragment != null) {
            fragmentTransaction.hide(storeSinglePageFragment);
        }
        if (storeSinglePageChannelFragment != null) {
            fragmentTransaction.hide(storeSinglePageChannelFragment);
        }
        if(welfareWebFragment!=null){
            fragmentTransaction.hide(welfareWebFragment);
        }
        if(selectWebFragment!=null){
            fragmentTransaction.hide(selectWebFragment);
        }
    }

    /**
     * Runs the welfare startup script again, but only while the welfare tab is current and its
     * fragment is attached.
     */
    public void notifyAdLoading() {
        if(currentTabIndex == 2) {
            if(welfareFragment != null && welfareFragment.isAdded()) {
                welfareFragment.runStartupScript();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void switchTab(int tabId) {
        // All changes go into one transaction. It is committed with commitAllowingStateLoss
        // because tab switches also come from events and intents that may arrive after state was
        // saved, when a plain commit would throw.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        hideAllFragments(fragmentTransaction);

        currentTabId = tabId;

        switch (tabId) {
            case R.id.tool_bar_bookshelf:
                showShelfFragment(fragmentTransaction,R.id.fragment_container);
                BiLogEngine.getInstance().trackEvent("30-2-1","show" ,new HashMap<>());
                break;
            case R.id.tool_bar_book_store:
                showStoreFragment(fragmentTransaction,R.id.fragment_container);
                BiLogEngine.getInstance().trackEvent("30-2-2","show" ,new HashMap<>());
                break;
            case R.id.tool_bar_book_welfare:
                String jumpUrl="evveza://tabV2/bookWelfare";

                int jumpUrlId = 0;
                if(EvveZaApplication.getInstance().welfareTabConfig != null){
                    jumpUrl = EvveZaApplication.getInstance().welfareTabConfig.jumpUrl;
                    jumpUrlId = EvveZaApplication.getInstance().welfareTabConfig.jumpUrlId;
                }
                if(jumpUrl.startsWith("evveza://")){
                    if(jumpUrl.equals("evveza://tabV2/bookWelfare")) {
                        showWelfareFragment(fragmentTransaction, R.id.fragment_container);
                        BiLogEngine.getInstance().trackEvent("30-2-3", "show", new HashMap<>());
                    }else if(jumpUrl.equals("evveza://tabV2/bookClassify")){
                        showSelectFragment(fragmentTransaction,R.id.fragment_container, "", "");
                        BiLogEngine.getInstance().trackEvent("30-2-4","show" ,new HashMap<>());
                    }else if(jumpUrl.contains("evveza://tabV2/bookStore/single/chan")){

                        String channelId=jumpUrl.substring(36);
                        if (CommonUtils.isNumeric(channelId)){
                            showStoreSinglePage(fragmentTransaction,R.id.fragment_container,channelId);
                            BiLogEngine.getInstance().trackEvent("30-2-6","show" , BiLogEngine.getInstance().buildParamMap(jumpUrlId, "", ""));
                        }
                    }else if(jumpUrl.contains("evveza://tabV2/classify")){
                        try {
                            String classifyPath=jumpUrl.substring(24);
                            String[] classifyParts=classifyPath.split("/");
                            showSelectFragment(fragmentTransaction,R.id.fragment_container, classifyParts[0], classifyParts[1]);
                            BiLogEngine.getInstance().trackEvent("30-2-4","show" , BiLogEngine.getInstance().buildParamMap(jumpUrlId,"",""));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // http and https URLs load as they are. A bare path is placed under the reader
                    // host with YYFullScreen=1 added, so "/task" becomes ".../task?YYFullScreen=1"
                    // and "/task?a=1" becomes ".../task?a=1&YYFullScreen=1".
                    if(jumpUrl.startsWith("http://")||jumpUrl.startsWith("https://")){
                        showWelfareWebFragment(fragmentTransaction,R.id.fragment_container,jumpUrl);
                    }else{
                        String url="https://reader.example"+jumpUrl;
                        if(!url.contains("YYFullScreen=1")){
                            if(url.contains("?")&&!url.endsWith("?")){
                                url=url+"&YYFullScreen=1";
                            }else{
                                url=url+"?YYFullScreen=1";
                            }
                        }
                        showWelfareWebFragment(fragmentTransaction,R.id.fragment_container,url);
                    }
                    BiLogEngine.getInstance().trackEvent("30-2-7","show" , BiLogEngine.getInstance().buildParamMap(jumpUrlId,"",""));
                }
                break;
            case R.id.tool_bar_book_select:
                // The selected tab uses the same rules as the welfare tab, but with its own
                // single-channel and web fragments. With no config, it defaults to the classify
                // page.
                String selectJumpUrl="evveza://tabV2/bookClassify";

                int selectJumpUrlId = 0;
                if(EvveZaApplication.getInstance().bookSelectedTabConfig != null){
                    selectJumpUrl = EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrl;
                    selectJumpUrlId = EvveZaApplication.getInstance().bookSelectedTabConfig.jumpUrlId;
                }
                // A category's link (AppHelper) opens the tab anew on that category, once.
                String classifyLink = getIntent().getStringExtra("classify_link");
                // A "classify_link" extra is used only once. It is removed from the intent and
                // used as the URL, and the old select fragment is removed in this transaction and
                // nulled, so showSelectFragment builds a new one with the link's titles.
                if (classifyLink != null) {
                    getIntent().removeExtra("classify_link");
                    selectJumpUrl = classifyLink;
                    if (selectFragment != null) fragmentTransaction.remove(selectFragment);
                    selectFragment = null;
                }
                if(selectJumpUrl.startsWith("evveza://")){
                    if(selectJumpUrl.equals("evveza://tabV2/bookWelfare")) {
                        showWelfareFragment(fragmentTransaction,R.id.fragment_container);
                        BiLogEngine.getInstance().trackEvent("30-2-3","show" ,new HashMap<>());
                    }else if(selectJumpUrl.equals("evveza://tabV2/bookClassify")){
                        showSelectFragment(fragmentTransaction,R.id.fragment_container, "", "");
                        BiLogEngine.getInstance().trackEvent("30-2-4","show" ,new HashMap<>());
                    }else if(selectJumpUrl.contains("evveza://tabV2/bookStore/single/chan")){

                        String channelId=selectJumpUrl.substring(36);
                        if (CommonUtils.isNumeric(channelId)){
                            showStoreSinglePageChannel(fragmentTransaction,R.id.fragment_container,channelId);
                            BiLogEngine.getInstance().trackEvent("30-2-6","show" ,BiLogEngine.getInstance().buildParamMap(selectJumpUrlId,"",""));
                        }
                    }else if(selectJumpUrl.contains("evveza://tabV2/classify")){
                        try {
                            String classifyPath=selectJumpUrl.substring(24);
                            String[] classifyParts=classifyPath.split("/");
                            showSelectFragment(fragmentTransaction,R.id.fragment_container, classifyParts[0], classifyParts[1]);
                            BiLogEngine.getInstance().trackEvent("30-2-4","show" , BiLogEngine.getInstance().buildParamMap(selectJumpUrlId,"",""));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    if(selectJumpUrl.startsWith("http://")||selectJumpUrl.startsWith("https://")){
                        showSelectWebFragment(fragmentTransaction,R.id.fragment_container,selectJumpUrl);
                    }else{
                        String url="https://reader.example"+selectJumpUrl;
                        if(!url.contains("YYFullScreen=1")){
                            if(url.contains("?")&&!url.endsWith("?")){
                                url=url+"&YYFullScreen=1";
                            }else{
                                url=url+"?YYFullScreen=1";
                            }
                        }
                        showSelectWebFragment(fragmentTransaction,R.id.fragment_container,url);
                    }
                    BiLogEngine.getInstance().trackEvent("30-2-7","show" , BiLogEngine.getInstance().buildParamMap(selectJumpUrlId,"",""));
                }
                break;
            case R.id.tool_bar_persional:
                showPersonalFragment(fragmentTransaction,R.id.fragment_container);
                BiLogEngine.getInstance().trackEvent("30-2-5","show" ,new HashMap<>());
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * start toolbar selection
     */
    private synchronized void onTabSelected(View view) {
        // Switches the container first, then sets dark status bar text. Each tab then marks its
        // bar index, hides the store's history-read view when the store isn't the target, and
        // offers the shelf recommendation with that tab's position string.
        switchTab(view.getId());

        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(MainActivity.this, true);

        if (view.getId() == R.id.tool_bar_bookshelf) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }

            setCurrentTab(0);
            if (bookShelfFragment != null) {
                showShelfRecommend(bookShelfFragment.recommendData, "1");
            }
        } else if (view.getId() == R.id.tool_bar_book_store) {
            setCurrentTab(1);

            if (bookShelfFragment != null) {
                showShelfRecommend(bookShelfFragment.recommendData, "2");
            }
        } else if (view.getId() == R.id.tool_bar_book_welfare) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }

            setCurrentTab(2);
            //福利点击
            EvveZaApplication.isBenefitButtonClicked = true;
            // The welfare tab offers no recommendation. Instead it posts "benefit", switches to
            // light status text, hides the notice, marks welfare as clicked and clears the
            // show-welfare-info flag.
            EventBusHelper.getInstance().post("benefit");
            // 福利页状态栏白色字体
            com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, false);
            welfareTab.setNoticeVisiblity(View.GONE);

            AppPrefs.setWelfareClicked(this);

            EvveZaApplication.mIsShowWelfareInfo = false;

        } else if (view.getId() == R.id.tool_bar_book_select) {
            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }
            setCurrentTab(3);

            if (bookShelfFragment != null) {
                showShelfRecommend(bookShelfFragment.recommendData, "3");
            }
        } else if (view.getId() == R.id.tool_bar_persional) {

            if (bookStoreFragment != null) {
                bookStoreFragment.hideHistoryRead();
            }

            setCurrentTab(4);
            if (bookShelfFragment != null) {
                showShelfRecommend(bookShelfFragment.recommendData, "4");
            }
            // Visiting the personal tab stores the application's current tab dot and marks a new
            // red dot as read, so updatePersonalRedDot then hides it.
            AppPrefs.setPersonTabDot(this, EvveZaApplication.personTabDot);
            if (StatusBarUtil.personDotNew.equals(AppPrefs.getPersonRedDot(this))) {
                AppPrefs.setPersonRedDot(this, StatusBarUtil.personDotRead);
            }
            updatePersonalRedDot();
        }
    }

    /**
     * The dot starts hidden. It is shown when the stored red dot equals personDotNew, or when the
     * stored tab dot differs from EvveZaApplication.personTabDot.
     */
    private void updatePersonalRedDot() {
        personalTab.setRedDotVisibility(View.GONE);
        if (StatusBarUtil.personDotNew.equals(AppPrefs.getPersonRedDot(this))) {
            personalTab.setRedDotVisibility(View.VISIBLE);
        }
        if (!EvveZaApplication.personTabDot.equals(AppPrefs.getPersonTabDot(this))){
            personalTab.setRedDotVisibility(View.VISIBLE);
        }
    }
    /**
     * Index 2 shows the floating ad container and runs the welfare startup script again. Any other
     * index empties and hides the container, so the floating ad view is removed when leaving
     * welfare.
     */
    private void setCurrentTab(int index) {
        currentTabIndex = index;
        if(index == 2) {
            floatingAdContainer.setVisibility(View.VISIBLE);
            if(welfareFragment != null && welfareFragment.isAdded()) {
                welfareFragment.runStartupScript();
            }
        } else {
            floatingAdContainer.removeAllViews();
            floatingAdContainer.setVisibility(View.GONE);
        }

        // Child i is checked only when i equals the index; every other child is unchecked.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            View v = mTabBar.getChildAt(i);
            if (index == i) {
                ((ToolBar) v).setChecked(true);
            } else {
                ((ToolBar) v).setChecked(false);
            }
        }
    }

    /**
     * 再次展示时刷新福利提示、导航栏和书架
     */
    @Override
    protected void onResume() {
        // The splash scheduler resumes and may show a hot-start ad at once. The welfare notice,
        // navigation bar and shelf are then refreshed. On the welfare tab the floating container
        // and startup script come back, and the raffle config is requested with a delay of 50.
        super.onResume();
        splashAdScheduler.onResume();
        splashAdScheduler.showIfReady(this);

        //福利红点
        welfareTab.setNoticeVisiblity(View.GONE);
        welfareTab.setNoticeText(EvveZaApplication.welfareStateText);
        if (EvveZaApplication.welfareState == 2) {
            if (EvveZaApplication.mIsShowWelfareInfo) {
                welfareTab.setNoticeVisiblity(View.GONE);
            }
        } else if (EvveZaApplication.welfareState == 1 && AppPrefs.isWelfareClicked(this)) {
            welfareTab.setNoticeVisiblity(View.GONE);
        }

        UpdateNavigationBarColor();

        if (bookShelfFragment != null){
            bookShelfFragment.refreshShelfUi();
        }

        if(pausedFloatingHide) {
            setFloatingViewVisibility(View.GONE);
            pausedFloatingHide = false;
        }

        // 是否在福利页
        if(currentTabIndex == 2) {
            if(floatingAdContainer != null) {
                floatingAdContainer.setVisibility(View.VISIBLE);
                if(welfareFragment !=null) {
                    welfareFragment.runStartupScript();
                }
            }
        }
        // 处理延时加载任务
        RaffleDialogManager.getInstance().requestRaffleConfigDelayed(MainActivity.this, 50);
    }

    /**
     * Acts only on the welfare tab: mode 1 gives light status text and mode 2 dark text. Any other
     * mode or tab changes nothing.
     */
    public void setStatusBarTextColor(int mode) {
        if (currentTabIndex == 2) {
            if (mode == 1) {
                com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, false);
            } else if (mode == 2) {
                com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
            }
        }
    }

    /**
     * Any previous ad is destroyed and its views cleared first, so the container holds one new ad,
     * which is then attached and loaded.
     */
    public void showFloatingIconAd() {
        // 先销毁广告
        releaseFloatingAd();

        floatingAdContainer.setVisibility(View.VISIBLE);
        floatingAdContainer.removeAllViews();

        floatingAd = new FloatingIconAd(31);
        floatingAd.attachTo(floatingAdContainer);
        floatingAd.load();
    }

    /**
     * True only while the welfare fragment exists and is not hidden.
     */
    public boolean isCanShowSignDialog(){
        if(welfareFragment!=null&&!welfareFragment.isHidden()){
            return true;
        }else{
            return false;
        }
    }

    private boolean pausedFloatingHide = false;
    private PageAdScheduler splashAdScheduler;
    @Override
    public void onPause() {
        // The floating ad is released on pause and comes back only through another call to
        // showFloatingIconAd.
        super.onPause();
        splashAdScheduler.onPause();

        releaseFloatingAd();
    }

    /**
     * 初始化fragment
     */
    public void initFragment(){
        // Selects the shelf the same way a tap would, without reporting a click, so onCreate and
        // the back button share it.
        View tabView = new View(this);
        tabView.setId(R.id.tool_bar_bookshelf);
        this.onTabSelected(tabView);
        currentTabId = tabView.getId();
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(BusStringEvent event) {
        // Code 1003 refreshes the selected page, 200 hands the event's text to loginByWeChat, 10
        // opens login and 1105 resets the shown cache size.
        if (event.code == 1003) {
            if(selectFragment!=null&&selectFragment.isAdded()){
                selectFragment.refreshCurrentPage();
            }
        } else if (event.code == 200) {
            loginByWeChat(event.code,event.event);
        } else if (event.code == 10) {
            // A login request (raffle, treasure box, a page's login link): the login screen opens.
            NewLoginActivity.start(this);
        } else if (event.code == 1105) {
            // The cache was cleared (the personal tab's confirm or the clear-cache screen).
            if (personalFragment != null && personalFragment.isAdded()) {
                personalFragment.resetCacheSize();
            }
        }
    }

    /**
     * The personal tab's clear-cache confirm: downloads and cached chapters are cleared in the
     * background, and 1105 tells the tab.
     */
    @Override
    public void confirmDialogResult(String tag, boolean isConfirm) {
        if (isConfirm && DialogTags.TAG_CLEAR_DATA.equals(tag)) {
            // Clearing runs on the background executor at high priority. The 1105 event is posted
            // once the task is queued, not when it finishes.
            DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
                @Override
                public void run() {
                    CacheCleaner.clearCache(MainActivity.this);
                }
            });
            EventBus.getDefault().post(new BusStringEvent(1105, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBookStoreMessageEvent(BookStoreEvent event) {
        // The event arrives on a background thread, so every tab switch is posted to the UI
        // thread. The store and channel events pass their trace to the store fragment.
        if(event.getType() == BookStoreEvent.Type.EVENT_TAB_BOOK_SHELF){
            // 书架
            runOnUiThread(() -> {
                View tabView = new View(this);
                tabView.setId(R.id.tool_bar_bookshelf);
                this.onTabSelected(tabView);
                currentTabId = tabView.getId();
            });

        }else if(event.getType() == BookStoreEvent.Type.EVENT_TAB_BOOK_STORE){
            // 书城
            runOnUiThread(() -> {
                View tabView = new View(this);
                tabView.setId(R.id.tool_bar_book_store);
                this.onTabSelected(tabView);
                currentTabId = tabView.getId();
                if(bookStoreFragment != null){
                    bookStoreFragment.updateTrace(event.getTrace());
                }
            });

        }else if(event.getType() == BookStoreEvent.Type.EVENT_TAB_BOOK_WELFARE){
            runOnUiThread(() -> {
                View tabView = new View(this);
                // 福利
                tabView.setId(R.id.tool_bar_book_welfare);
                this.onTabSelected(tabView);
                currentTabId = tabView.getId();

                if(selectFragment != null){
                    selectFragment.setSourceId(event.getTrace());
                }
            });

        }else if(event.getType() == BookStoreEvent.Type.EVENT_TAB_BOOK_CLASSIFY){
            // 分类
            runOnUiThread(() -> {
                View tabView = new View(this);
                tabView.setId(R.id.tool_bar_book_select);
                this.onTabSelected(tabView);
                currentTabId = tabView.getId();
            });
        }else if(event.getType() == BookStoreEvent.Type.EVENT_TAB_BOOK_USER_CENTER){
            // 用户中心
            runOnUiThread(() -> {
                View tabView = new View(this);
                tabView.setId(R.id.tool_bar_persional);
                this.onTabSelected(tabView);
                currentTabId = tabView.getId();
            });
        }else if(event.getType() == BookStoreEvent.Type.EVENT_BOOK_STORE_CHANNEL){
            // 书城频道
            runOnUiThread(() -> {
                // The channel event switches tabs only when the store isn't already current, then
                // selects the channel in the existing store fragment.
                if (currentTabId != R.id.tool_bar_book_store) {
                    View tabView = new View(this);
                    tabView.setId(R.id.tool_bar_book_store);
                    this.onTabSelected(tabView);
                    currentTabId = tabView.getId();
                }

                if(bookStoreFragment != null){
                    bookStoreFragment.updateTrace(event.getTrace());
                    bookStoreFragment.selectChannel(event.getChannel());
                }
            });

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only on the first focus gain in the life of this activity.
        if(windowFocusHandled == true || hasFocus == false)
            return;
        if(!isFirstLaunch) {
            // The home alert ad's listener always allows it to show and ignores show and hide.
            new HomeAlertAd(this, new AlertWindow.Listener() {
                @Override
                public boolean canShow() {
                    return true;
                }

                @Override
                public void show() {
                }

                @Override
                public void hide() {
                }
            }).show();
        }
        windowFocusHandled = true;

    }

    // 有意不调用 super，不保存页面状态
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState){
    }

    /**
     * A rewarded ad over the welfare page has closed: the page resumes, as the other web page
     * hosts do.
     */
    public void resumeWelfareFragment() {
        // Acts only while the fragment is attached, and calls its onResume directly.
        if (welfareFragment != null && welfareFragment.isAdded()) {
            welfareFragment.onResume();
        }
    }

    /**
     * Offers to pin the reading-history desktop widget (type 1 of the server's desktop widgets)
     * after the shelf's cloud check, within the configured daily and total limits. Nothing is
     * offered when the shortcut flow was just paused or the widget is already on the home screen.
     */
    public void showDesktopWidgetPromo(boolean paused) {
        // Pinning a widget needs Android 8.0 (API 26), hence the SDK check.
        if (paused || !isRunning || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return;
        List<com.evveza.adreader.bean.app.AppBasicInfo.DesktopWidget> widgets = com.evveza.adreader.util.cache.AppConfigManager.getInstance().getDesktopWidgets();
        if (widgets == null) return;
        com.evveza.adreader.bean.app.AppBasicInfo.DesktopWidget target = null;
        for (com.evveza.adreader.bean.app.AppBasicInfo.DesktopWidget widget : widgets) {
            // Only the first widget of type 1 is used.
            if (widget != null && widget.type == 1) {
                target = widget;
                break;
            }
        }
        // Nothing is offered when the widget's status is 2 or it has no conf options.
        if (target == null || target.status == 2 || target.confOption == null) return;
        android.appwidget.AppWidgetManager manager = getSystemService(android.appwidget.AppWidgetManager.class);
        android.content.ComponentName provider = new android.content.ComponentName(this, "com.evveza.adreader.widget.desktop.AppWidget");
        if (manager == null || !manager.isRequestPinAppWidgetSupported()) return;
        int[] installed = manager.getAppWidgetIds(provider);
        // A widget from this provider already on the home screen ends the flow.
        if (installed != null && installed.length > 0) return;
        com.evveza.data.conf.AppWidgetConf conf = com.gallatec.multi.ConfigProvider.INSTANCE.get(com.evveza.data.conf.AppWidgetConf.class);
        String today = ReaderUtils.DateUtils.getCurrentDate();
        // The day count starts at 0 when the stored date isn't today. With limits of 1 per day and
        // 3 in total, for example, a stored count of 1 today, or a total of 3, returns here.
        int dayCount = TextUtils.equals(today, conf.getHistoryShowDate()) ? conf.getHistoryShowDayCount() : 0;
        if (dayCount >= target.confOption.singleDayPopupCounts || conf.getHistoryShowTotalCount() >= target.confOption.totalPopupCounts) return;
        try {
            if (manager.requestPinAppWidget(provider, null, null)) {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("type", "1");
                BiLogEngine.getInstance().trackEvent("56-1-1", "show", BiLogEngine.getInstance().buildExtraParams(0, "", extra));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counts rise after every attempt, whether pinning was accepted, refused or threw. For
        // example, a stored date of yesterday with a day count of 2 becomes today with a count of
        // 1, and the total rises by one.
        conf.setHistoryShowDate(today);
        conf.setHistoryShowDayCount(dayCount + 1);
        conf.setHistoryShowTotalCount(conf.getHistoryShowTotalCount() + 1);
    }

    private com.evveza.adreader.view.TreasureBoxView treasureBoxView;

    /**
     * Opens the treasure box card over the main screen (the welfare and personal tabs call this
     * when their box is ready). The card hides itself when no chest coins are configured.
     */
    public void showTreasureBox() {
        // Any earlier card is removed first, so only one box covers the content at a time.
        ViewGroup content = findViewById(android.R.id.content);
        if (treasureBoxView != null) {
            content.removeView(treasureBoxView);
        }
        treasureBoxView = new com.evveza.adreader.view.TreasureBoxView(this);
        content.addView(treasureBoxView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The code has no server action that pays out the box, so its button only closes the card.
     */
    @Override
    public void onBoxAction() {
        // The card is hidden, not removed; the next showTreasureBox removes it.
        if (treasureBoxView != null) {
            treasureBoxView.setVisibility(View.GONE);
        }
    }

    /** The sign-in red packet's button and amount open its jump link in place of the packet. */
    @Override
    public void openUrl(String url) {
        // The sign-in dialog is found by its tag and dismissed only when it is a
        // NewUserSignDialog, then the URL opens.
        Fragment sign = getSupportFragmentManager().findFragmentByTag(CashSignDialogHelper.CASH7_SIGN_IN_KEY);
        if (sign instanceof NewUserSignDialog) ((NewUserSignDialog) sign).dismiss();
        CommonUtils.openUrl(this, url, "", "");
    }

    @Override
    public void dismiss() {
    }

    /**
     * While a page shows a panel over its list (the rank list screening panel), the bottom tabs
     * take no taps. Returns the tab bar height the panel keeps free, or 0 when hidden.
     */
    public int setTabMaskVisible(boolean visible) {
        // The children are disabled, not hidden. For example, a 150-pixel bottom root returns 150
        // when visible and 0 when not. A layout without the root returns 0 and changes nothing.
        View bottomRoot = findViewById(R.id.main_bottom_root);
        if (bottomRoot == null) {
            return 0;
        }
        if (bottomRoot instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) bottomRoot;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(!visible);
            }
        }
        return visible ? bottomRoot.getHeight() : 0;
    }
}
