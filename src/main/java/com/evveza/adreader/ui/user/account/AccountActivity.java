/*
 * Account screen that shows the user's balances and VIP status and sends taps to recharge, record,
 * benefit and VIP pages. A caller launches it through start, which packs the balances, a trimmed
 * VIP end date and several web page URLs into the Intent. onCreate styles the bars for night or
 * day mode, then init reads those extras back into fields and views. A non-empty VIP end extra
 * counts as being VIP: it picks the VIP button label in init and the tracking event and page title
 * in onClick. String events from EventBus can replace the shown balance while the screen is open.
 */
package com.evveza.adreader.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.block.BlockConfig;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.ui.record.RecordListActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.util.cache.AppConfigManager;
import com.evveza.common.ClickUtil;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start, init, onClick and onBusStringEvent, so every writer and
     * reader must use the same constant.
     */
    static final String KEY_YB = "key_yb";
    static final String KEY_COIN = "key_coin";
    static final String KEY_VIP_END_TIME = "key_vip_end_time";
    static final String RECHARGE_URL = "recharge_url";
    static final String COIN_LIST_URL = "coin_list_url";
    static final String COS_LIST_URL = "cos_list_url";
    static final String OPEN_VIP_URL = "open_vip_url";
    /**
     * Views assigned in init and used by setVipViewVisible, so they stay null until init has
     * looked them up.
     */
    private TextView vipRecordView;
    private View vipLineView;

    private Group coinGroup;
    private ConstraintLayout vipLayout;
    /**
     * Page URLs read from the Intent. Any of them may be null, and then the matching tap in
     * onClick does nothing, not even logging.
     */
    String rechargeUrl, coinListUrl, cosListUrl, openVipUrl;

    /**
     * 设置VIP相关View显隐
     */
    private void setVipViewVisible() {

        boolean isNormalRecharge =
                (AppConfigManager.getInstance().getBlockConfig()!=null)
                && AppConfigManager.getInstance().getBlockConfig().isNormalRecharge();

        BlockConfig blockConfig = AppConfigManager.getInstance().getBlockConfig();
        // With no block config every VIP view is shown. Otherwise all three follow
        // isNormalMyAccountVip for the same VIP flag, so they are shown or hidden together.
        if (blockConfig == null) {
            vipLayout.setVisibility(View.VISIBLE);
            vipRecordView.setVisibility(View.VISIBLE);
            vipLineView.setVisibility(View.VISIBLE);
        } else {
            // The VIP flag here comes from AppPrefs, not from the end-time extra that init and
            // onClick use.
            boolean isVip = AppPrefs.isVipActive();
            vipLayout.setVisibility(AppConfigManager.getInstance().getBlockConfig().isNormalMyAccountVip(isVip) ?
                    View.VISIBLE : View.GONE);
            vipRecordView.setVisibility(AppConfigManager.getInstance().getBlockConfig().isNormalMyAccountVip(isVip) ?
                    View.VISIBLE : View.GONE);
            vipLineView.setVisibility(AppConfigManager.getInstance().getBlockConfig().isNormalMyAccountVip(isVip) ?
                    View.VISIBLE : View.GONE);
        }

        isNormalRecharge = (AppConfigManager.getInstance().getBlockConfig()!=null)
                && AppConfigManager.getInstance().getBlockConfig().isCoinGroupShow();

        // The coin group is hidden whatever the config says.
        coinGroup.setVisibility(View.GONE);
    }

    /**
     * 状态栏深色图标
     */
    private void setStatusBar() {
        // In night mode the mask overlay is shown and the navigation bar keeps the read-menu
        // colour. Day mode, or a null setting, hides the mask and uses white.
        ReadSettingInfo readSetting = ReadSettingManager.getInstance().getReadSettings();
        int color = R.color.readMenu;
        if (readSetting != null && readSetting.isNight()) {
            findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            AppHelper.setNavigationBarColor7(R.color.readMenu, this);
        } else {
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            AppHelper.setNavigationBarColor7(R.color.color_white, this);
        }

        // A null read setting is treated as day mode here, as above.
        boolean isNight = readSetting != null && readSetting.isNight();
        // Dark status-bar text and dark navigation icons are used only in day mode, when the bars
        // are white.
        ImmersionBar.with(this).statusBarDarkFont(!isNight)
                .navigationBarDarkIcon(!isNight)
                .navigationBarColor(!isNight ? R.color.color_white : color)
                .autoDarkModeEnable(true).init();
    }

    /**
     * When vipEnd is 1 the end time is dropped, so the screen treats the user as not VIP.
     * Otherwise a non-empty sTime keeps only its text before the first space, plus a suffix: "A B"
     * becomes "A" followed by the suffix. A null or empty sTime is stored unchanged.
     */
    public static void start(Context context, String yb, String coin,
                             String sTime, String rechargeUrl, String coinListUrl,
                             String cosListUrl, String openVipUrl, int vipEnd) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(KEY_YB, yb);
        intent.putExtra(KEY_COIN, coin);
        if(vipEnd == 1){
            sTime = null;
        }
        if(!TextUtils.isEmpty(sTime)){
            String[] sps = sTime.split(" ");
            // A string made only of spaces splits into an empty array. This check catches that
            // case and leaves sTime as it was.
            if(sps!= null && sps.length > 0){
                sTime = sps[0]+"到期";
            }
        }
        intent.putExtra(KEY_VIP_END_TIME, sTime);
        intent.putExtra(RECHARGE_URL, rechargeUrl);
        intent.putExtra(COIN_LIST_URL, coinListUrl);
        intent.putExtra(COS_LIST_URL, cosListUrl);
        intent.putExtra(OPEN_VIP_URL, openVipUrl);
        context.startActivity(intent);
    }

    /**
     * 初始化
     */
    private void init() {
        Intent intent = getIntent();
        rechargeUrl = intent.getStringExtra(RECHARGE_URL);
        coinListUrl = intent.getStringExtra(COIN_LIST_URL);
        cosListUrl = intent.getStringExtra(COS_LIST_URL);
        openVipUrl = intent.getStringExtra(OPEN_VIP_URL);
        String YB = intent.getStringExtra(KEY_YB);
        String COIN = intent.getStringExtra(KEY_COIN);
        String VIP_END_TIME = intent.getStringExtra(KEY_VIP_END_TIME);
        // The same test runs again in onClick, so both places agree on whether the user counts as
        // VIP.
        boolean isVip = !TextUtils.isEmpty(VIP_END_TIME);
        TextView idTv = findViewById(R.id.tv_account_id);
        idTv.setText(AppPrefs.getUserId());
        TextView ybTv = findViewById(R.id.tv_yb);
        TextView coinTv = findViewById(R.id.tv_coin);
        TextView vipTimeTv = findViewById(R.id.tv_vip_end);
        TextView vipOpenTv = findViewById(R.id.tv_open_vip);

        vipLayout = findViewById(R.id.cl_vip);
        vipRecordView = findViewById(R.id.tv_vip_record);
        vipLineView = findViewById(R.id.vip_line_v);
        coinGroup = findViewById(R.id.coin_group);

        ybTv.setText(YB);
        coinTv.setText(COIN);
        // When there is no end time, placeholder text is shown instead of a date.
        vipTimeTv.setText(TextUtils.isEmpty(VIP_END_TIME) ? "未开通" : VIP_END_TIME);
        if (isVip) {
            vipOpenTv.setText(R.string.vip_renew);
        } else {
            vipOpenTv.setText(R.string.vip_open);
        }

        String appLabel = AppHelper.getAppLabel();
        // For this one app label the cash-list entry and its divider are hidden. Every other label
        // shows them.
        if ("示例书城".equals(appLabel)) {
            findViewById(R.id.tv_cash_list).setVisibility(View.GONE);
            findViewById(R.id.v_g2_line2).setVisibility(View.GONE);
        }else {
            findViewById(R.id.tv_cash_list).setVisibility(View.VISIBLE);
            findViewById(R.id.v_g2_line2).setVisibility(View.VISIBLE);
        }

        // Runs last because it needs the VIP views and the coin group looked up above.
        setVipViewVisible();
    }

    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onBusStringEvent(BusStringEvent busStringEvent) {
        switch (busStringEvent.code) {
            case 2100:
                EventBus.getDefault().cancelEventDelivery(busStringEvent);
                if(!TextUtils.isEmpty(busStringEvent.event)){
                    // Writing the new balance back into the Intent keeps the extra the same as the
                    // shown text. An empty event string changes neither.
                    getIntent().putExtra(KEY_YB, busStringEvent.event);
                    TextView ybTv = findViewById(R.id.tv_yb);
                    ybTv.setText(busStringEvent.event);
                }
                break;
        }
    }

    public void onClick(View view) {
        // Taps that ClickUtil judges too close to the previous tap are ignored.
        if (ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_yb_group) {//阅币充值
            if (!TextUtils.isEmpty(rechargeUrl)) {
                // Each web-page branch logs its tracking event and opens the page only when its
                // URL is non-empty, and passes the same event code on to the page.
                BiLogEngine.getInstance().trackEvent("2-3-1",  "click", new HashMap<>());
                AppHelper.openFullScreenWebPage(this, rechargeUrl, "充值", "",
                        "2-3-1");
            }
        } else if (id == R.id.tv_recharge_list) {//充值记录
            BiLogEngine.getInstance().trackEvent("2-3-2",  "click", new HashMap<>());
            // The int passed to RecordListActivity picks the record list: 1 for recharge, 2 for
            // consumption, 0 for VIP and 4 for withdrawals, going by the branch comments.
            RecordListActivity.start(this, 1);
        } else if (id == R.id.tv_cons_list) {//消费记录
            BiLogEngine.getInstance().trackEvent("2-3-3",  "click", new HashMap<>());
            RecordListActivity.start(this, 2);
        } else if (id == R.id.tv_coin_group) {//金币收益
            BiLogEngine.getInstance().trackEvent("2-3-4",  "click", new HashMap<>());
            //代码拼接金币中心页面地址
            String url = BiLogEngine.getInstance().buildUrl(null, "2-3-4", "0",new HashMap<>());
            BenefitActivity.startBenefitActivity(this, url);
        } else if (id == R.id.tv_coin_list) {//金币明细
            if (!TextUtils.isEmpty(coinListUrl)) {
                BiLogEngine.getInstance().trackEvent("2-3-5",  "click", new HashMap<>());
                AppHelper.openFullScreenWebPage(this, coinListUrl, "金币明细记录", "",
                        "2-3-5");
            }
        } else if (id == R.id.tv_cash_list) {//金币提现
            if (!TextUtils.isEmpty(cosListUrl)) {
                BiLogEngine.getInstance().trackEvent("2-3-6",  "click", new HashMap<>());
                AppHelper.openFullScreenWebPage(this, cosListUrl, "金币提现记录", "",
                        "2-3-6");
            }
        } else if (id == R.id.cl_vip) {//vip  2-3-7开通  2-3-8续费
            if (!TextUtils.isEmpty(openVipUrl)) {
                // VIP status is read again from the Intent extra. It picks the event code ("2-3-8"
                // when VIP, "2-3-7" when not) and the page title.
                String sTime =
                        getIntent().getStringExtra(KEY_VIP_END_TIME);
                boolean isVip = !TextUtils.isEmpty(sTime);
                String event =  isVip ? "2-3-8" : "2-3-7";
                BiLogEngine.getInstance().trackEvent(event,  "click", new HashMap<>());
                AppHelper.openFullScreenWebPage(this, openVipUrl, isVip ? "VIP续费" : "开通VIP", "",
                        event);
            }
        } else if (id == R.id.tv_vip_record) {//vip记录
            BiLogEngine.getInstance().trackEvent("2-3-9",  "click", new HashMap<>());
            RecordListActivity.start(this, 0);
        } else if (id == R.id.tv_withdraw_record) {//提现记录
            // This is the only branch that logs no tracking event.
            RecordListActivity.start(this, 4);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // setStatusBar must follow setContentView because it looks up the mask view.
        setStatusBar();
        init();
    }

    @Override
    protected void rechargeSuccess() {
        // The screen closes when the BaseActivity hook for a successful recharge fires.
        finish();
    }
}
