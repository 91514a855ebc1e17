/*
 * Shows a bottom-sheet confirmation for trading coins for one exchange gear. When coinType is 1 it
 * uses the free-ad layout, colours and tracking ids, and any other value uses the VIP ones.
 * newInstance packs the gear fields into arguments and onCreateView unpacks them before inflating.
 * onViewCreated fills the texts, wires the close and confirm buttons, schedules a task that later
 * allows tap-outside cancel, and registers with EventBus. Confirming either hands off to the
 * host's gotoLogin or starts an ExchangeController request that answers through onSuccess or
 * onError, and a matching BusBooleanEvent re-sends that request.
 */
package com.evveza.adreader.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.gallatec.coroutine.Dispatcher;
import com.gallatec.coroutine.handler.CoroutineFlows;
import com.gallatec.coroutine.handler.DelayedTask;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.database.DefaultKV;
import com.evveza.common.eventbus.BusBooleanEvent;
import com.evveza.common.util.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldExchangeDialog extends YYBottomSheetDialogFragment implements ExchangeController.ExchangeListener {
    /**
     * Set from the host context in onAttach and cleared in onDetach, so every use checks it for
     * null first.
     */
    GoldExchangeListener listener;
    private static final String GEAR_NAME_KEY = "gear_name";
    private static final String GEAR_LEVEL_KEY = "gear_level";
    private static final String GEAR_EXC_ID_KEY = "gear_exc_id";
    private static final String GEAR_EXC_COIN_NUM_KEY = "gear_exc_coin_num";
    private static final String GEAR_EXC_COIN_AMOUNT_KEY = "gear_exc_coin_amount";
    private static final String GEAR_EXC_COIN_TYPE_KEY = "gear_exc_coin_type";
    private DelayedTask dismissTask;
    /**
     * Set to true only in onEventResult and never reset, so after one retry every later error
     * toast also closes the dialog.
     */
    private boolean pendingRetry = false; // 标记是否由事件回调重新发起了兑换

    /**
     * These fields keep their defaults when arguments are missing, and then coinType 0 selects the
     * VIP branch everywhere.
     */
    int gearLevel = 0;
    int excId = 0;
    //兑换所需金币数
    int coinNum = 0;
    int coinAmount = 0;
    //兑换挡位名称
    String gearName = "";
    int  coinType = 0;

    /**
     * Reached only from onError, which posts it to the UI thread first, so the dismiss below runs
     * on the main thread.
     */
    private void showToast(@NonNull String text) {
        ToastHelper.showToast(getContext(), text, Toast.LENGTH_SHORT);
        // 重新发起兑换后，提示完关闭弹窗
        if(pendingRetry == true){
            GoldExchangeDialog.this.dismiss();
        }

    }
    /**
     * 关闭点击
     * */
    private void onCloseClick(View view){
        // Only the tracking id depends on coinType; both branches then close the dialog the same
        // way.
        if (coinType == 1) {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-61-2", "click", extraData);
        } else {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-40-1", "click", extraData);
        }
        dismiss();
    }
    /**
     * 立即兑换
     */
    private void onConfirmClick(View v, View view) {
        // A rapid second tap returns here without a request or a tracking event.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (! Util.Network.isConnected()) {
            ToastHelper.showToast(v.getContext(), v.getContext().getString(R.string.http_error), Toast.LENGTH_SHORT);
            return;
        }
        //判断游客是否可以兑换
        int needLogin=0;
        if (coinType == 1) {
            needLogin = ReadSettingManager.getInstance().getExchangeBean().getExchangeFreeAds().getNeedLogin();
        }else{
            needLogin = ReadSettingManager.getInstance().getExchangeBean().getExchangeVip().getNeedLogin();
        }
        if (!AppPrefs.isAccountStatusOne() && needLogin == 1) {
            if (listener != null) {
                listener.gotoLogin(coinType);
            }
        } else {
            // Each confirm builds a fresh controller with this dialog as its listener, so the
            // result comes back through onSuccess or onError below.
            new ExchangeController(this).requestExchange(getContext(), String.valueOf(excId), String.valueOf(gearLevel), coinNum, coinType);
        }

        // The click event is logged on both the login path and the request path, but not when the
        // double-click or network check returned early.
        if (coinType == 1) {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-61-3", "click", extraData);
        } else {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-40-3", "click", extraData);
        }
    }

    /**
     * 启用点击外部关闭功能
     */
    private void enableCancelOnTouchOutside() {
        // The delayed task can fire after the dialog is gone, so getDialog is checked first.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 创建实例
     */
    public static GoldExchangeDialog newInstance(String text, int excId, int level, int coinNum, int coinAmount, int coinType) {
        // excId comes before level in the parameters, and each value goes under its own key for
        // onCreateView to read back.
        GoldExchangeDialog exchangeDialog = new GoldExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GEAR_NAME_KEY, text);
        bundle.putInt(GEAR_LEVEL_KEY, level);
        bundle.putInt(GEAR_EXC_ID_KEY, excId);
        bundle.putInt(GEAR_EXC_COIN_NUM_KEY, coinNum);
        bundle.putInt(GEAR_EXC_COIN_AMOUNT_KEY, coinAmount);
        bundle.putInt(GEAR_EXC_COIN_TYPE_KEY, coinType);
        exchangeDialog.setArguments(bundle);
        return exchangeDialog;
    }

    /**
     * 兑换成功
     */
    @Override
    public void onSuccess(@NonNull String msg, int code) {
        // The host receives the server code together with this gear's coinType and coinAmount, and
        // then the dialog shows the message and closes.
        if (listener != null) {
            listener.goldExchange(code,coinType,coinAmount);
        }
        ToastHelper.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        dismiss();
    }

    /**
     * 兑换失败
     */
    @Override
    public void onError(@NonNull String msg) {
       // The toast is posted to the UI thread because showToast may also dismiss the dialog.
       YYHandler.getInstance().runOnUi(()->{
           showToast(msg);
       });
    }

    @Override
    public void dismiss() {
        // Every close path in this class, including the success and retry ones, goes through the
        // base dismissDialog.
        super.dismissDialog();
    }

    /**
     * dialog与activity进行绑定
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement GoldExchangeListener, otherwise attaching throws a
        // RuntimeException.
        if (context instanceof GoldExchangeListener) {
            listener = (GoldExchangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ReadGoldVipListener");
        }
    }

    /**
     * 设置样式
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.YYDialog2);
    }

    /**
     * 设置dialog的属性
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps are off at first; enableCancelOnTouchOutside turns them on after the delay
        // set in onViewCreated.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 创建view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read here because onCreateView runs before onViewCreated, which needs
        // gearName, coinNum and coinType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gearName = bundle.getString(GEAR_NAME_KEY);
            gearLevel = bundle.getInt(GEAR_LEVEL_KEY);
            excId = bundle.getInt(GEAR_EXC_ID_KEY);
            coinNum = bundle.getInt(GEAR_EXC_COIN_NUM_KEY);
            coinAmount = bundle.getInt(GEAR_EXC_COIN_AMOUNT_KEY);
            coinType = bundle.getInt(GEAR_EXC_COIN_TYPE_KEY);
        }
        View layout = null;
        if (coinType == 1) {
             layout = View.inflate(getContext(), R.layout.dialog_gold_exchange_free_ad, null);
        } else {
             layout = View.inflate(getContext(), R.layout.dialog_gold_exchange_vip, null);
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps enableCancelOnTouchOutside from running after destruction.
        // Unregistering pairs with the register call at the end of onViewCreated.
        if (dismissTask != null) {
            dismissTask.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 事件结果回调处理
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResult(BusBooleanEvent event){
        // Only successful events with code 100, 102, 104 or 105 trigger a retry. Each such event
        // sends another request with the same gear fields.
        if (event.success) {
            if (event.code == 102 || event.code == 100 || event.code == 104 || event.code == 105) {
                pendingRetry = true; // 标记已重新发起兑换
                new ExchangeController(this).requestExchange(getContext(), String.valueOf(excId), String.valueOf(gearLevel), coinNum, coinType);
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog yet, or none any more, nothing is styled.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }

        // The standard bottom-sheet container is made transparent so only the inflated layout's
        // own background shows.
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null && getActivity() != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity the dialog closes before it registers with EventBus or schedules the
        // delayed task.
        if (getActivity() == null) {
            dismiss();
            return;
        }

        // The balance is read from stored preferences under key_user_coin_num and shows 0 when
        // absent.
        int balance = DefaultKV.getInstance(getActivity()).getValue("key_user_coin_num", 0);

        ((TextView)view.findViewById(R.id.read_gold_task_balance_tv)).setText("余额: " + balance + "金币");
        ((TextView)view.findViewById(R.id.read_gold_task_vip_tv)).setText(gearName);
        ((TextView)view.findViewById(R.id.read_gold_task_gold_tv)).setText(coinNum + "金币");

        // Bar colours are picked with night first, then skin 5, then the default. Only the default
        // VIP case uses a dark status-bar font. The catch keeps a failure here from skipping the
        // button wiring below.
        try {
            ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
            if (readSettingInfo != null && readSettingInfo.isNight()) {
                if (coinType == 1) {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .navigationBarColor(R.color.color_5D747B)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .navigationBarColor(R.color.color_7B6851)
                            .init();
                }
            } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                if (coinType == 1) {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .navigationBarColor(R.color.color_5D747B)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .navigationBarColor(R.color.color_C6A782)
                            .init();
                }
            } else {
                if (coinType == 1) {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(false)
                            .navigationBarColor(R.color.color_BBE9F8)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .statusBarDarkFont(true)
                            .navigationBarColor(R.color.color_F8D1A3)
                            .init();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.read_gold_task_close_img).setOnClickListener(v -> {
            onCloseClick(v);
        });
        view.findViewById(R.id.read_award_btn_confirm).setOnClickListener(v -> {
            // The root view is passed as the first argument, and onConfirmClick uses that argument
            // only for the context of its network toast.
            onConfirmClick(view,v);
        });
        // The mask checks skin 5 before night, which is the reverse of the bar colours above. For
        // example, night mode with skin 5 gets night bar colours but the gray mask.
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        View maskView = view.findViewById(R.id.read_award_mask);
        // When there is no activity or no settings, the mask keeps its visibility from the layout.
        if(getActivity() == null || readSettingInfo == null){
        }else if(readSettingInfo.getSkin() == 5){
            maskView.setVisibility(View.VISIBLE);
            maskView.setBackgroundResource(R.drawable.shape_left_top_gray_12);
        }else if(readSettingInfo.isNight()){
            maskView.setVisibility(View.VISIBLE);
            maskView.setBackgroundResource(R.drawable.shape_left_top_night_12);
        }else{
            maskView.setVisibility(View.GONE);
        }
        // 埋点：兑换弹窗显示
        if (coinType == 1) {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-61-1", "show", extraData);
        } else {
            final HashMap<String, String> extraData = new HashMap<>();
            BiLogEngine.getInstance().trackEvent("12-40-2", "show", extraData);
        }
        // A pendingIndex of 0 gives 1000 ms, and any other value gives 1000 ms times that value,
        // so 3 gives 3000 ms.
        long delayTime = ReadSettingManager.getInstance().pendingIndex == 0 ? 1000L : 1000L * ReadSettingManager.getInstance().pendingIndex;
        // The task is kept so that onDestroy can cancel it.
        this.dismissTask = CoroutineFlows.delay(Dispatcher.MAIN, GoldExchangeDialog.this::enableCancelOnTouchOutside, delayTime);
        // 注册EventBus接收事件结果
        EventBus.getDefault().register(this);

    }

    /**
     * 兑换的dialog监听
     */
    public interface GoldExchangeListener {
        /**
         * 前往登录界面
         */
        void gotoLogin(int coinType);

        /**
         * 兑换成功
         */
        void goldExchange(int code,int coinType,int coinAmount);

    }
}
