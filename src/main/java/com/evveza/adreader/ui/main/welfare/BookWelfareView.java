/*
 * Renders a seven-day sign-in panel in one of three layouts and links it to a presenter and a
 * reward-ad flow. initView reads presenter.getStyle(), inflates the matching ViewStub inside
 * view_book_sign, and looks up that layout's widgets into shared fields, so only the fields of the
 * chosen style are non-null afterwards. Button and calendar-switch taps go straight to the
 * presenter. As the AdViewCallback, the view starts ad loading and display through AdFlowHelper
 * and posts the result callbacks onto the UI thread, where they report to the presenter, show
 * toasts or notify the OnSignCompleteListener.
 */
package com.evveza.adreader.ui.main.welfare;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.ReadSettingManager;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.SignStyle3ItemView;
import com.evveza.adreader.view.ToastHelper;
import com.evveza.common.ui.mvp.YLBaseView;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;
import com.evveza.common.util.CalendarReminderUtil;
import com.evveza.sea.local.view.AdFlowHelper;
import com.evveza.sea.local.view.AdViewCallback;

import java.util.ArrayList;
import java.util.List;

import signview.SignStateView;

public class BookWelfareView extends YLBaseView<WelfareSignPresenter> implements AdViewCallback {
    /**
     * Root of whichever style layout was inflated; updateSignState casts it to SignStateView, so
     * every style layout's root must be that type.
     */
    View styleView;
    SignLineView signLine;
    View imageBackground;
    TextView titleText;
    ImageView todayAwardTypeImage;
    ImageView tomorrowAwardTypeImage;
    TextView todayAwardText;
    TextView tomorrowAwardText;
    TextView todayCoinText;
    TextView tomorrowCoinText;
    TextView todayTitleText;
    TextView signTipText;
    RecyclerView signRecyclerView;
    ImageView topTextImage;
    ImageView nextTips7Image;
    RelativeLayout awardBigContainer;
    TextView prizeBigText;
    ImageView alreadyReceivedBigImage;
    ImageView curDayBigImage;
    /**
     * Optional; onSignSucceed checks it for null before calling it.
     */
    OnSignCompleteListener signCompleteListener;

    ImageView headImage;
    ImageView signSwitchImage;
    Button getButton;
    TextView nextTipText;
    /**
     * Seven slots, one per day by zero-based index, filled only by initStyle1; styles 2 and 3
     * leave every slot null.
     */
    View[] signDayViews = new View[7];
    View[] signStatusViews = new View[7];
    /**
     * Set true when the calendar reminder is found at init; nothing in this class sets it back to
     * false.
     */
    boolean signSwitchOn = false;

    /**
     * Holds the six style-3 item cells in item1 to item6 order; the big-award views are kept in
     * their own fields.
     */
    List<SignStyle3ItemView> style3ItemViews = new ArrayList<>();

    public BookWelfareView(@NonNull Context context) {
        super(context);
    }

    public BookWelfareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookWelfareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Delegates to presenter.getSignDay(); the layout choice in initView comes from
     * presenter.getStyle() instead.
     */
    public int getStyle() {
        return presenter.getSignDay();
    }

    /**
     * Maps an ad-retry status to a display mode: 5 selects the alternate mode, 6 the night mode,
     * and any other value, including 0 or a negative, falls back to day mode.
     */
    private void updateSignState(int status) {
        if (status == 5) {
            ((SignStateView) styleView).applyAlternateMode();
        } else if (status == 6) {
            ((SignStateView) styleView).applyNightMode();
        } else {
            ((SignStateView) styleView).applyDayMode();
        }
    }

    /**
     * A ViewStub can be inflated only once, so this must run a single time per view; night mode is
     * applied right after inflation only when saved reading settings exist and report night.
     */
    private void initStyle1(View view) {
        ViewStub viewStub = view.findViewById(R.id.view_style1);
        styleView = viewStub.inflate();

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            ((SignStateView) styleView).applyNightMode();
        }

        todayAwardTypeImage = styleView.findViewById(R.id.image_today_award_type);
        tomorrowAwardTypeImage = styleView.findViewById(R.id.image_tomorrow_award_type);
        todayAwardText = styleView.findViewById(R.id.text_today_award);
        tomorrowAwardText = styleView.findViewById(R.id.text_tomorrow_award);
        todayCoinText = styleView.findViewById(R.id.text_today_coin);
        tomorrowCoinText = styleView.findViewById(R.id.text_tomorrow_coin);
        todayTitleText = styleView.findViewById(R.id.text_today_title);
        signTipText = styleView.findViewById(R.id.tv_sign_tip);

        imageBackground = styleView.findViewById(R.id.image_background);
        titleText = styleView.findViewById(R.id.text_title);

        headImage = styleView.findViewById(R.id.image_head);

        getButton = styleView.findViewById(R.id.button_get);

        nextTipText = styleView.findViewById(R.id.text_next_tip);

        // Each sign attempt goes to presenter.onSignButtonClick; all three styles build this
        // listener with the same 2000, so keep them in step when changing it.
        getButton.setOnClickListener(new OnTimeClickListener(2000) {
            @Override
            public void onTimeClick(View view) {
                presenter.onSignButtonClick();
            }
        });


        signSwitchImage = styleView.findViewById(R.id.image_sign_switch);
        // The open icon is set only when the reminder exists; otherwise the image keeps the
        // drawable declared in the layout.
        if (getSignSwitch()) {
            signSwitchOn = true;
            signSwitchImage.setImageResource(R.drawable.vector_welfare_sign_open);
        }

        signLine = styleView.findViewById(R.id.image_sign_line);

        // Tapping the switch never changes the icon here; the presenter handles the calendar
        // action, and the icon shows the state only as read at init.
        signSwitchImage.setOnClickListener(this::onSignSwitchClickStyle1);

        signDayViews[0] = styleView.findViewById(R.id.ll_sign1);
        signDayViews[1] = styleView.findViewById(R.id.ll_sign2);
        signDayViews[2] = styleView.findViewById(R.id.ll_sign3);
        signDayViews[3] = styleView.findViewById(R.id.ll_sign4);
        signDayViews[4] = styleView.findViewById(R.id.ll_sign5);
        signDayViews[5] = styleView.findViewById(R.id.ll_sign6);
        signDayViews[6] = styleView.findViewById(R.id.ll_sign7);

        signStatusViews[0] = styleView.findViewById(R.id.image_sign_status1);
        signStatusViews[1] = styleView.findViewById(R.id.image_sign_status2);
        signStatusViews[2] = styleView.findViewById(R.id.image_sign_status3);
        signStatusViews[3] = styleView.findViewById(R.id.image_sign_status4);
        signStatusViews[4] = styleView.findViewById(R.id.image_sign_status5);
        signStatusViews[5] = styleView.findViewById(R.id.image_sign_status6);
        signStatusViews[6] = styleView.findViewById(R.id.image_sign_status7);

    }

    private void initStyle2(View view) {
        ViewStub viewStub = view.findViewById(R.id.view_style2);
        styleView = viewStub.inflate();
        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            ((SignStateView) styleView).applyNightMode();
        }

        signTipText = styleView.findViewById(R.id.tv_sign_tip);
        topTextImage = styleView.findViewById(R.id.iv_top_text);

        getButton = styleView.findViewById(R.id.button_get);

        getButton.setOnClickListener(new OnTimeClickListener(2000) {
            @Override
            public void onTimeClick(View view) {
                presenter.onSignButtonClick();
            }
        });

        signSwitchImage = styleView.findViewById(R.id.image_sign_switch);
        if (getSignSwitch()) {
            signSwitchOn = true;
            signSwitchImage.setImageResource(R.drawable.vector_welfare_sign_open);
        }
        signSwitchImage.setOnClickListener(this::onSignSwitchClickStyle2);

        signRecyclerView = styleView.findViewById(R.id.sign_recyclerview_style2);
        signRecyclerView.setHasFixedSize(true);

        // Four columns where index 6 spans two: indices 0 to 3 fill the first row, and 4, 5 and
        // the double-width 6 fill the second (1 + 1 + 2 = 4 spans).
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //下标为6 也就是第7个item占两个格子
                if (position == 6){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        signRecyclerView.setLayoutManager(layoutManager);
    }

    private void initStyle3(View view) {
        ViewStub viewStub = view.findViewById(R.id.view_style3);
        styleView = viewStub.inflate();

        ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettings();
        if (readSettingInfo != null && readSettingInfo.isNight()) {
            ((SignStateView) styleView).applyNightMode();
        }

        signTipText = styleView.findViewById(R.id.tv_sign_tip);
        topTextImage = styleView.findViewById(R.id.iv_top_text);

        getButton = styleView.findViewById(R.id.button_get);

        getButton.setOnClickListener(new OnTimeClickListener(2000) {
            @Override
            public void onTimeClick(View view) {
                presenter.onSignButtonClick();
            }
        });

        signSwitchImage = styleView.findViewById(R.id.image_sign_switch);
        if (getSignSwitch()) {
            signSwitchOn = true;
            signSwitchImage.setImageResource(R.drawable.vector_welfare_sign_open);
        }
        signSwitchImage.setOnClickListener(this::onSignSwitchClickStyle3);

        // Each cast requires the id to be a SignStyle3ItemView in the style-3 layout, or
        // inflation-time lookup throws ClassCastException.
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item1));
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item2));
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item3));
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item4));
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item5));
        style3ItemViews.add((SignStyle3ItemView) styleView.findViewById(R.id.view_style3_item6));

        nextTips7Image = styleView.findViewById(R.id.iv_next_tips7);
        awardBigContainer = styleView.findViewById(R.id.rl_award_big_container);
        prizeBigText = styleView.findViewById(R.id.tv_award_big);
        alreadyReceivedBigImage = styleView.findViewById(R.id.iv_already_received_big);
        curDayBigImage = styleView.findViewById(R.id.iv_cur_day_big);
    }

    /**
     * The three switch handlers are identical: they take the context from the switch image and
     * pass it to the presenter.
     */
    private void onSignSwitchClickStyle1(View view) {
        Context context = signSwitchImage.getContext();
        presenter.onCalendarClick(context);
    }

    private void onSignSwitchClickStyle2(View view) {
        Context context = signSwitchImage.getContext();
        presenter.onCalendarClick(context);
    }

    private void onSignSwitchClickStyle3(View view) {
        Context context = signSwitchImage.getContext();
        presenter.onCalendarClick(context);
    }

    /**
     * Reports whether the sign reminder is on by looking for a calendar event with an exact title
     * built from the app label. Without a context or without READ_CALENDAR it returns false
     * instead of asking for permission, so a denied permission always shows the switch as off.
     */
    public boolean getSignSwitch() {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // The lookup matches this exact text, so changing the wording or the app label changes
            // which events are found.
            String title = "【" + AppHelper.getAppLabel() +
                    "】每日签到领金币，连续签到翻倍领";
            return CalendarReminderUtil.hasCalendarEvent(context, title);
        }

        return false;
    }

    public interface OnSignCompleteListener {
        void onSignComplete();
    }

    public void setOnSignCompleteListener(OnSignCompleteListener signCompleteListener) {
        this.signCompleteListener = signCompleteListener;
    }

    @Override
    public void initView(View view) {

        // The presenter must already be set when initView runs; 2 and 3 are matched explicitly and
        // any other value, including 1, uses style 1.
        if (presenter.getStyle() == 2) {
            initStyle2(view);
        } else if (presenter.getStyle() == 3) {
            initStyle3(view);
        } else {
            initStyle1(view);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // With this view as root, inflate attaches the layout to this view and returns this view
        // rather than the layout's own root.
        return inflater.inflate(R.layout.view_book_sign, this);
    }


    public void setFromPage(boolean fromPage) {
        presenter.setReadMode(fromPage);
    }


    private void onDoubleRewardNotReached(int forecastReward) {
        // Reports the forecast value to the presenter before telling the user the longer-viewing
        // reward was not earned.
        presenter.reportPrizeShow(forecastReward);
        ToastHelper.showToast(getContext(), "未达到时长无法获取翻倍奖励，请继续观看", Toast.LENGTH_SHORT);
    }

    private void onSignSucceed() {
        // Reports the view show first, then notifies the listener only if one is registered.
        presenter.reportViewShow();
        if (signCompleteListener != null) {
            signCompleteListener.onSignComplete();
        }
    }

    private void onSignTooFrequent() {
        // Reports a prize show with 0 as the value, then asks the user to rest and try again.
        presenter.reportPrizeShow(0);
        ToastHelper.showToast(getContext(), "休息一下再试", Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoaded(@NonNull Activity activity, int trackId) {
        // The helper receives this view as its callback, so later ad results come back through the
        // methods below.
        AdFlowHelper.fetchAndShow(this, activity, trackId);
    }

    @Override
    public void onLaunch(@NonNull Activity activity, String title, int trackId) {
        AdFlowHelper.showRewardAd(this, activity, title, trackId);
    }

    @Override
    public void onReward(int trackId) {
        // View.post queues the handler on the UI thread, so the listener and any toast run there
        // whatever thread delivers the reward.
        post(this::onSignSucceed);
    }

    @Override
    public void onRetry(int status) {
        // The status is captured by the lambda and applied on the UI thread; see updateSignState
        // for its values.
        post(() -> updateSignState(status));
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError() {
        post(this::onSignTooFrequent);
    }

    @Override
    public void onSkip(int trackId) {
        // The trackId is passed on as the value that onDoubleRewardNotReached reports.
        post(() -> onDoubleRewardNotReached(trackId));
    }
}
