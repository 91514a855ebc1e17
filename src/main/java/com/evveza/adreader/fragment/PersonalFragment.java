/*
 * Builds the personal page: a pull-to-refresh list of cells for reading history, reading
 * preferences, night mode, recommendations, push status, feedback and about. A PersonalPresenter
 * loads a PersonalBean on creation, on pull, when the fragment becomes visible and after account
 * or recharge callbacks. loadSuccess stores the bean and fills the user ID, the wallet event and
 * the shared cancelWithDrawUrl. Cells that open web pages need URLs from that bean and do nothing
 * until a load has succeeded, while the night and recommendation switches read and write AppPrefs
 * directly and the push cell mirrors the system notification state on each resume.
 */
package com.evveza.adreader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.evveza.adreader.R;
import com.evveza.adreader.service.event.JSMessageEvent;
import com.evveza.adreader.service.event.WebEvent;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.common.data.StatisticsManager;
import com.evveza.adreader.activity.ReadHistoryActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.common.bus.UserInfoEvent;
import com.evveza.adreader.module.personal.PersonalPresenter;
import com.evveza.adreader.module.personal.PersonalView;
import com.evveza.adreader.module.personal.PersonalPresenterImpl;
import com.evveza.adreader.module.personal.bean.PersonalBean;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.ui.user.user.UserReadPrefActivity;
import com.evveza.adreader.util.ClickGuard2;
import com.evveza.adreader.util.CommonUtils;
import com.evveza.adreader.view.AppRefreshHeaderView;
import com.evveza.adreader.view.PersonListCellView;
import com.evveza.adreader.view.ToastUtils;
import com.evveza.adreader.view.event.EventBusHelper;
import com.evveza.adreader.view.dlg.alert.PushPermissionDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * ClassName:PersonalFragment
 */
public class PersonalFragment extends BaseFragment implements PersonalView {

    private PersonalPresenter mPresenter;
    private SmartRefreshLayout mRefreshLayout = null;
    private PersonalBean personalBean;
    private TextView userName;
    private ImageView rightModelView;
    private boolean clickTxBtn = false;
    /**
     * Static and shared across instances; each successful load with urls overwrites it with the
     * loaded cancel-withdraw URL, which may be null, while a bean without urls leaves the old
     * value in place.
     */
    public static String cancelWithDrawUrl = "";
    private TextView pushDesView;
    private TextView pushTipView;

    private void clickPUV() {
        if (personalBean == null
                || personalBean.info == null
                || personalBean.info.account == null) return;
        if (getActivity() == null) return;
        if (personalBean.info.account.status == 1) {
        }
    }

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.module_fragment_main_personal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new PersonalPresenterImpl(this);
        mRefreshLayout = mRootView.findViewById(R.id.personal_scrollview_refreshLayout);
        mRefreshLayout.setRefreshHeader(new AppRefreshHeaderView(getActivity()));
        mRefreshLayout.setEnableLoadMore(false);
        // Load-more is disabled, so only onRefresh matters; it asks the presenter to reload, and
        // loadSuccess or loadError ends the refresh animation.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.load();
            }
        });
        userName = mRootView.findViewById(R.id.person_login_u_name);

        // 阅读记录
        View readHistoryBtn = mRootView.findViewById(R.id.person_user_history);
        readHistoryBtn.setOnClickListener(v -> {
            // Fast repeated taps are dropped by ClickGuard2 before anything else runs.
            if (ClickGuard2.isFastClick()) return;
            clickTxBtn = false;
            if (getActivity() == null) return;
            StatisticsManager.getInstance().onEvent("2-1-14", "click", new HashMap<>());
            getActivity().startActivity(new Intent(getActivity(), ReadHistoryActivity.class));
        });

        // 偏好设置
        View prefBtn = mRootView.findViewById(R.id.person_user_pref);
        prefBtn.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) return;
            clickTxBtn = false;
            if (getActivity() == null) return;
            // Requires a loaded bean with a readPrefUrl even though that URL is not used here; the
            // activity is started with the stored preference sex instead.
            if (personalBean == null
                    || personalBean.urls == null
                    || TextUtils.isEmpty(personalBean.urls.readPrefUrl)) return;
            StatisticsManager.getInstance().onEvent("2-1-15", "click", new HashMap<>());
            String sex = AppPrefs.getReadPrefSex(EvveZaApplication.getContext());
            UserReadPrefActivity.start(getActivity(), sex);
        });

        // 夜间开关
        rightModelView = mRootView.findViewById(R.id.person_cell_open_close);
        // Only the "on" icon is set here; the off state relies on the layout's default background.
        if (isNightModel()) {
            rightModelView.setBackgroundResource(R.drawable.person_yejiankai);
        }
        rightModelView.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) return;
            clickTxBtn = false;
            // The event is chosen from the state before the toggle: in day mode a tap logs
            // "2-1-20", flips to night and ends on the person_yejiankai icon.
            if (isNightModel()) {
                StatisticsManager.getInstance().onEvent("2-1-7", "click", new HashMap<>());
            } else {
                StatisticsManager.getInstance().onEvent("2-1-20", "click", new HashMap<>());
            }
            // The icon is reset to off and then switched on only if the setting read back now says
            // night, so it follows what setNightModel stored.
            setNightModel();
            rightModelView.setBackgroundResource(R.drawable.person_yejianguan);
            if (isNightModel()) {
                rightModelView.setBackgroundResource(R.drawable.person_yejiankai);
            }
        });

        // 个人推荐
        ImageView recommendBtn = mRootView.findViewById(R.id.person_cell_user_recom);
        if (!AppPrefs.isRecommendOn()) {
            recommendBtn.setBackgroundResource(R.drawable.person_yejianguan);
        }
        recommendBtn.setOnClickListener(v -> {
            // Same off-then-on pattern as the night switch, driven by AppPrefs.isRecommendOn after
            // the toggle.
            AppPrefs.toggleRecommend();
            recommendBtn.setBackgroundResource(R.drawable.person_yejianguan);
            if (AppPrefs.isRecommendOn()) {
                recommendBtn.setBackgroundResource(R.drawable.person_yejiankai);
            }
        });

        ViewGroup pushView = mRootView.findViewById(R.id.person_cell_user_push);
        pushDesView = mRootView.findViewById(R.id.person_cell_user_push_des);
        pushTipView = mRootView.findViewById(R.id.person_cell_user_push_tip);
        setPushInfo();
        pushView.setOnClickListener(v -> {
            // With push enabled the tap shows an explanatory dialog; with push disabled it opens
            // the system push settings, and onResume refreshes the label when the user returns.
            if (CommonUtils.isPushEnabled(getActivity())) {
                StatisticsManager.getInstance().onEvent("2-1-21", "click", new HashMap<>());
                PushPermissionDialog.getInstance().show(getChildFragmentManager(), getResources().getString(R.string.app_push_alert_title),
                        getResources().getString(R.string.app_push_alert_content));
            } else {
                StatisticsManager.getInstance().onEvent("2-1-22", "click", new HashMap<>());
                CommonUtils.openPushSettings(getActivity());
            }
        });

        // 意见反馈
        PersonListCellView feedBackCell = mRootView.findViewById(R.id.person_cell_feed_back);
        feedBackCell.setTitle("意见反馈", "");
        feedBackCell.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) return;
            clickTxBtn = false;
            if (getActivity() == null) return;
            if (personalBean == null
                    || personalBean.urls == null
                    || TextUtils.isEmpty(personalBean.urls.feedbackUrl))
                return;
            StatisticsManager.getInstance().onEvent("2-1-8", "click", new HashMap<>());
            CommonUtils.openWebPage(getActivity(), personalBean.urls.feedbackUrl, "意见反馈", "noRefresh", "");
        });

        // 关于我们
        PersonListCellView aboutCell = mRootView.findViewById(R.id.person_cell_about);
        aboutCell.setTitle("关于我们", "");
        aboutCell.setSpotVisibility(View.GONE);
        // The spot marks a privacy key not yet seen: with an app key "v2" and a stored key "v1"
        // the spot stays visible until the cell is tapped.
        if (!EvveZaApplication.getInstance().privacyDotKey.equals(AppPrefs.getPrivacyKey())) {
            aboutCell.setSpotVisibility(View.VISIBLE);
        }
        aboutCell.setOnClickListener(v -> {
            if (ClickGuard2.isFastClick()) return;
            clickTxBtn = false;
            if (getActivity() == null) return;
            if (personalBean == null
                    || personalBean.urls == null
                    || TextUtils.isEmpty(personalBean.urls.aboutUrl))
                return;
            aboutCell.setSpotVisibility(View.GONE);
            // The app key is stored only when it is non-empty and differs, so after a tap with
            // "v2" the next view creation finds matching keys and keeps the spot hidden.
            if (!TextUtils.isEmpty(EvveZaApplication.getInstance().privacyDotKey) && !EvveZaApplication.getInstance().privacyDotKey.equals(AppPrefs.getPrivacyKey())) {
                AppPrefs.setPrivacyKey(EvveZaApplication.getInstance().privacyDotKey);
            }
            StatisticsManager.getInstance().onEvent("2-1-10", "click", new HashMap<>());
            CommonUtils.openWebPageWithTitle(getActivity(), personalBean.urls.aboutUrl, "关于我们", "");
        });

        EventBusHelper.getInstance().register(this);

        // The first load runs only after every listener and the event bus registration are in
        // place.
        mPresenter.load();
    }

    /**
     * Logs a "show" event and sets the label and tip from the current system push state; it runs
     * on view creation and again on every resume.
     */
    private void setPushInfo() {
        if (getActivity() == null) return;
        if (CommonUtils.isPushEnabled(getActivity())) {
            StatisticsManager.getInstance().onEvent("2-1-21", "show", new HashMap<>());
            pushDesView.setText(getResources().getString(R.string.app_push_open));
            pushTipView.setVisibility(View.GONE);
        } else {
            StatisticsManager.getInstance().onEvent("2-1-22", "show", new HashMap<>());
            pushDesView.setText(getResources().getString(R.string.app_push_close));
            pushTipView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateLoginInfo() {
        // Bean, info and account must all be present; if any level is missing the name text is
        // left unchanged.
        if (personalBean != null && personalBean.info != null) {
            PersonalBean.PersonalInfo info = personalBean.info;
            if (info.account == null) return;
        } else {
            return;
        }
        if (getActivity() == null) return;

        String uName = "ID：" + personalBean.info.account.userId;
        userName.setText(uName);
    }


    @SuppressLint("SetTextI18n")
    private void updateAccountInfo() {
        if (personalBean != null && personalBean.info != null) {
            PersonalBean.PersonalInfo info = personalBean.info;
            if (info.account == null || info.account.wallet == null) return;
        } else {
            return;
        }
        // Posts the wallet amount, converted to a string, as a UserInfoEvent with code 2100;
        // nothing is posted when the account or wallet is missing.
        EventBus.getDefault().post(new UserInfoEvent(2100,
                personalBean.info.account.wallet.amount + ""));
    }

    private void updatePersonUrls() {
        if (personalBean != null && personalBean.urls != null) {
            PersonalBean.PersonalUrls urls = personalBean.urls;
            cancelWithDrawUrl = urls.cancelWithdrawUrl;
        }
    }


    @Override
    public void loadSuccess(final PersonalBean personalBean) {
        // The bean is stored before the activity check, so it is kept even when the UI update is
        // skipped after detaching.
        this.personalBean = personalBean;
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            mRefreshLayout.finishRefresh();
            updateLoginInfo();
            updateAccountInfo();
            updatePersonUrls();
        });
    }


    @Override
    public void loadError(int errCode, String msg) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // finishRefresh(false) ends the pull as failed. The toast appears only while no bean
            // has ever loaded, so a failed refresh over existing data stays silent; an empty msg
            // falls back to a fixed message.
            mRefreshLayout.finishRefresh(false);
            if (personalBean == null) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.show(getActivity(), "获取配置失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @Override
    public void setPresenter(PersonalPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Reloads this page and posts a WebEvent asking subscribers to reload their web views.
     */
    public void rechargeSuccess() {
        mPresenter.load();
        EventBus.getDefault().post(new WebEvent("event_reload_webview"));
    }

    public boolean isNightModel() {
        Context context = getContext();
        // Without a context, or with no saved settings, night mode reads as off.
        if (context == null) return false;
        ReadSettingInfo readSettings = AppPrefs.getReadSetting(getContext());
        return readSettings != null && readSettings.isNight() ? true : false;
    }

    public void setNightModel() {
        Context context = getContext();
        if (context == null) return;
        ReadSettingInfo info = AppPrefs.getReadSetting(getContext());
        // With no saved settings a default set is built first (font 24, line space 40, night off),
        // so the first toggle turns night mode on. If the system brightness setting is missing,
        // the brightness and system-brightness flag stay unset and the defaults are still saved.
        if (info == null) {
            info = new ReadSettingInfo();
            info.setVersion(CommonUtils.getVersionCode(getContext()));
            info.setFontSize(24);
            info.setLineSpace(40);
            info.setNight(false);
            info.setFlipPageMode(1);
            info.setCloseScreenTime(1);
            try {
                info.setBrightness(Settings.System.getInt(getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS));
                info.setSystemBrightness(true);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Flips, saves and only then posts UPDATE_NIGHT_MODE, so subscribers that read the setting
        // find the new value.
        info.setNight(!info.isNight());
        info.save(getContext());
        EventBus.getDefault().post(new JSMessageEvent(JSMessageEvent.JSEvent.UPDATE_NIGHT_MODE));
    }

    /**
     * The presenter reloads for any action; the web-view reload event is posted only for
     * "personal", and a null url throws NullPointerException.
     */
    public void refreshByAction(String url) {
        mPresenter.load();
        if (url.equals("personal")) {
            EventBus.getDefault().post(new WebEvent("event_reload_webview"));
        }
    }

    public void reloadDataByJs() {
    }

    public void withdrawSuccess() {
    }

    public void bindSuccess() {
        mPresenter.load();
    }

    public void loginSuccess() {
        mPresenter.load();
    }

    public void logoutSuccess() {
        mPresenter.load();
    }

    public void enteringView(String url) {
    }

    @Override
    public void onDetach() {
        // Cancels outstanding loads and drops the presenter before unregistering from the event
        // bus.
        if (mPresenter != null) {
            mPresenter.cancel();
            mPresenter = null;
        }
        EventBusHelper.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the night icon is re-read from the stored setting and the data
        // reloaded; hiding does nothing.
        if (!hidden) {
            rightModelView.setBackgroundResource(R.drawable.person_yejianguan);
            if (isNightModel()) {
                rightModelView.setBackgroundResource(R.drawable.person_yejiankai);
            }
            mPresenter.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-checked on every resume so a change made in the system settings shows as soon as the
        // user comes back.
        setPushInfo();
    }
}
