/*
 * Shows a full-screen mixed ad card for a NativeAd2 render. onBind looks up the child views and
 * wires the close, reward-video and app-info links. onInit then sizes the material area from the
 * screen, loads the image or video, fills in the text, icon, logo and button, and collects click
 * targets in clickViews. bindAdResponse hands rootView, the lazily inflated video container, the
 * button area and the view lists to the render. applyTheme recolours text and masks by theme
 * index, and onShown may pop up a free-ad tip; onInit and applyTheme dereference fields that only
 * onBind assigns, so onBind has to run first.
 */
package com.evveza.sea.ad.partner.base.views.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.response.base.AdResponseData;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.render.NativeAd2;
import com.evveza.sea.ad.base.view.single.AdSingleView;
import com.evveza.sea.ad.base.view.single.SingleCallback;
import com.evveza.sea.ad.partner.base.theme.BannerThemes;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;
import com.evveza.sea.ad.touch.FullScreenClickManager;
import com.evveza.sea.ad.utils.AdUtils;

import com.evveza.sea.ad.utils.AdActionHelper;

import app.geom.BannerColorScheme;

import ad.reader.prefs.AdPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.config.model.DailyAdRecord;

public abstract class MixScreenHighLightView<T extends NativeAd2> extends AdSingleView<T> {
    //模板容器
    public ViewGroup contentLayout;
    //背景图
    public ImageView imageView;
    public ViewStub videoStub;
    /**
     * Caches the view inflated from videoStub by getVideoView, so the stub is inflated at most
     * once and later calls return the same view; it stays null until getVideoView runs.
     */
    public View videoContainer;

    //广告标识
    public ImageView logoView;
    //挂件
    public ImageView pendantView;
    //电商标识
    public TextView ecomView;
    //标题
    public TextView titleView;
    //应用图标
    public ImageView iconView;
    //描述
    public TextView descView;

    //按钮区域
    public ViewGroup buttonLayout;
    /**
     * Registered as a click target in onInit alongside rootView.
     */
    public CardView innerCard;

    //顶部素材区域
    FrameLayout topLayout;
    //关闭文本
    TextView closeView;
    //福利视频
    TextView rewardVideoView;
    //素材蒙层
    ImageView maskView;
    //应用图标蒙层
    ImageView iconMaskView;
    //按钮蒙层
    ImageView buttonMaskView;

    //按钮文案
    public TextView buttonTextView;
    //应用开发者
    public TextView appCompanyView;
    //应用信息显示区域
    public ViewGroup appInfoLayout;
    //版本号
    public TextView appVersionView;
    /**
     * Separator hidden together with appVersionView when the version name is empty.
     */
    public FrameLayout appLine1;
    //权限
    public TextView appPermissionView;
    /**
     * Separator hidden whenever either the permission entry or the privacy entry is hidden.
     */
    public FrameLayout appLine2;
    //隐私政策
    public TextView appPrivacyView;

    // 免广告提示
    public TextView freeTipView;

    // 遮盖层
    public AdRemoveCoverView coverView;

    // 竖图样式应用信息
    public ViewGroup verticalAppInfoLayout;
    public TextView verticalVersionView;
    public TextView verticalAuthorView;
    //权限
    public TextView verticalPermissionView;
    //隐私政策
    public TextView verticalPrivacyView;

    // 摇一摇区域
    public FrameLayout shakeGroup;

    // 素材高度加上文案、按钮等区域的高度
    public int contentHeight = 0;

    /**
     * Holds adView when render.createAdView returns one; adView is stretched to fill it.
     */
    protected ViewGroup iconCard;

    /**
     * Stays null when render.createAdView returns null, and then nothing is added to iconCard.
     */
    public View adView;

    // 关闭按钮区域
    protected ViewGroup closeLayout;

    public MixScreenHighLightView(Context context, T render, SingleCallback callback) {
        super(context, render, callback);
    }

    private void onCloseClicked(View view) {
        render.onAdClose();
    }

    /**
     * Logs its click event with an empty map under the same event id that onBind uses for the show
     * event, so shows and clicks can be matched.
     */
    private void onRewardClicked(View view) {
        render.show5();
        HashMap<String, String> map = new HashMap<>();
        AdManager.trackEvent("12-66-1", "click", map);
    }

    /**
     * The clicked view's context must be an Activity, or the cast throws ClassCastException.
     */
    private void onPermissionClicked(View view) {
        AdActionHelper.showPermissions((Activity) view.getContext(), render.getAppInfo());
    }

    private void onPrivacyClicked(View view) {
        AdActionHelper.showPrivacy((Activity) view.getContext(), render.getAppInfo());
    }

    /**
     * Same behaviour as onPermissionClicked, bound to the vertical layout's permission view.
     */
    private void onVerticalPermissionClicked(View view) {
        AdActionHelper.showPermissions((Activity) view.getContext(), render.getAppInfo());
    }

    private void onVerticalPrivacyClicked(View view) {
        AdActionHelper.showPrivacy((Activity) view.getContext(), render.getAppInfo());
    }

    /**
     * 渲染横图H5相关信息部分
     */
    private void bindHighLightAppInfo() {
        // Only the horizontal layout fills this block; bindVerticalAppInfo returns early in that
        // case, so exactly one of the two populates per render.
        if (render.isVerticalLayout()) return;
        appCompanyView.setVisibility(View.VISIBLE);
        appInfoLayout.setVisibility(View.VISIBLE);
        appCompanyView.setText(render.getAppInfo().appName);
        clickViews.add(appCompanyView);
        if (TextUtils.isEmpty(render.getAppInfo().versionName)) { //无版本号 隐藏版本号及分隔线
            appVersionView.setVisibility(View.GONE);
            appLine1.setVisibility(View.GONE);
        } else {
            appVersionView.setText(render.getAppInfo().versionName);
            clickViews.add(appVersionView);
        }
        //无权限列表
        if (TextUtils.isEmpty(render.getAppInfo().permissionsUrl)) {
            // The permission entry is hidden only when both the URL and the permission map are
            // empty; either one is enough to keep it.
            if (null == render.getAppInfo().permissionsMap || render.getAppInfo().permissionsMap.isEmpty()) {
                appPermissionView.setVisibility(View.GONE);
                appLine2.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(render.getAppInfo().privacyAgreement)) { // 无隐私政策部分不展示
            appPrivacyView.setVisibility(View.GONE);
            // This can hide the separator even when the permission entry stays visible.
            appLine2.setVisibility(View.GONE);
        }
        // Listeners are attached even to views hidden above; hidden views never receive the
        // clicks.
        appPermissionView.setOnClickListener(v -> onPermissionClicked(v));
        appPrivacyView.setOnClickListener(v -> onPrivacyClicked(v));
    }

    /**
     * 渲染竖图H5相关信息部分
     */
    private void bindVerticalAppInfo() {
        if (!render.isVerticalLayout()) return;
        verticalAppInfoLayout.setVisibility(View.VISIBLE);
        verticalAuthorView.setText(render.getAppInfo().appName);
        // Unlike the horizontal path, an empty version name is written as-is and the view is not
        // hidden.
        verticalVersionView.setText(render.getAppInfo().versionName);
        clickViews.add(verticalAuthorView);
        clickViews.add(verticalVersionView);
        verticalPermissionView.setOnClickListener(v -> onVerticalPermissionClicked(v));
        verticalPrivacyView.setOnClickListener(v -> onVerticalPrivacyClicked(v));
    }

    @Override
    public void onBind() {
        closeView = findView(R.id.yyad_about_cover_ad_close);
        closeView.setOnClickListener(v -> onCloseClicked(v));
        // 满足配置且无记录时展示激励视频按钮

        boolean neeShow = (AdDisplayController
                .getInstance().hasAd(14) &&
                AdDisplayController.getInstance()
                        .canShowAd(14));
        // The reward button shows only when ad 14 is both available and allowed and no valid
        // fault-tolerant daily record exists; any record forces neeShow to false.
        final DailyAdRecord record = AdPrefs.getValidFaultTolerantRecord();
        if (neeShow && record == null) {
            // 展示激励视频
        } else neeShow = false;
        rewardVideoView = (TextView) findView(R.id.yyad_about_cover_reward_video);
        rewardVideoView.setVisibility(neeShow ? View.VISIBLE : View.GONE);
        if (neeShow) {
            HashMap<String, String> map = new HashMap<>();
            // The show event is logged once per onBind, and only when the button is visible.
            AdManager.trackEvent("12-66-1", "show", map);
        }
        // The listener is attached even when the button is GONE.
        rewardVideoView.setOnClickListener(v -> onRewardClicked(v));

        topLayout = findView(R.id.ad_mix_screen_high_light_top);
        coverView = findView(R.id.ad_mix_screen_high_light_cover_view);
        contentLayout = findView(R.id.ad_mix_screen_high_light_linear);
        imageView = findView(R.id.ad_mix_screen_high_light_image);
        videoStub = findView(R.id.ad_mix_screen_high_light_video_stub);
        // The stub's layout resource comes from getVideoStubLayoutId() and must be set before the stub is
        // inflated in getVideoView.
        videoStub.setLayoutResource(getVideoStubLayoutId());
        logoView = findView(R.id.ad_mix_screen_high_light_logo);
        pendantView = findView(R.id.ad_mix_screen_high_light_pendant);
        ecomView = findView(R.id.ad_mix_screen_high_light_ecom);
        titleView = findView(R.id.ad_mix_screen_high_light_title);
        iconCard = findView(R.id.ad_mix_screen_high_light_icon_card);
        iconView = findView(R.id.ad_mix_screen_high_light_icon);
        descView = findView(R.id.ad_mix_screen_high_light_desc);
        buttonLayout = findView(R.id.ad_mix_screen_high_light_button);
        buttonTextView = findView(R.id.ad_mix_screen_high_light_button_str);
        maskView = findView(R.id.ad_mix_screen_high_light_mask);
        iconMaskView = findView(R.id.ad_mix_screen_high_light_icon_mask);
        buttonMaskView = findView(R.id.ad_mix_screen_high_light_button_mask);
        appCompanyView = findView(R.id.ad_mix_screen_high_light_app_company);
        appInfoLayout = findView(R.id.ad_mix_screen_high_light_app_info);
        appVersionView = findView(R.id.ad_mix_screen_high_light_app_version);
        appLine1 = findView(R.id.ad_mix_screen_high_light_app_line1);
        appPermissionView = findView(R.id.ad_mix_screen_high_light_app_permission);
        appLine2 = findView(R.id.ad_mix_screen_high_light_app_line2);
        appPrivacyView = findView(R.id.ad_mix_screen_high_light_app_privacy);
        freeTipView = findView(R.id.ad_mix_screen_high_light_free_tip);
        innerCard = findView(R.id.ad_mix_screen_high_light_inner);
        verticalAppInfoLayout = findView(R.id.yyad_screen_vertical_app_info_root);
        verticalVersionView = findView(R.id.yyad_screen_vertical_app_info_version);
        verticalAuthorView = findView(R.id.yyad_screen_vertical_app_info_author);
        verticalPermissionView = findView(R.id.yyad_screen_vertical_app_info_permission);
        verticalPrivacyView = findView(R.id.yyad_screen_vertical_app_info_privacy);
        shakeGroup = findView(R.id.ad_mix_screen_high_light_shake_group);
        // The close area is raised to the front again in onInit and onStop.
        closeLayout = findView(R.id.ad_mix_screen_high_light_close_layout);
    }

    @Override
    public void onInit() {
        // The screen size drives every size set below; worked figures assume a 1080px-wide screen
        // at density 3.
        final int screenWidth = YYScreenUtil.getWidth(getViewContext());
        final int screenHeight = YYScreenUtil.getHeight((getViewContext()));
        // layoutWidth is reused here as the material width in pixels: screen width minus 30dp of
        // side margin. On a 1080px-wide screen at density 3, that is 1080 - 90 = 990.
        layoutWidth = (screenWidth - YYUtils.dip2px(getViewContext(), 30));
        // 竖图根据屏幕比例计算素材高度
        if (render.isVerticalLayout()) {//竖图
            // A width-to-height ratio at or below 0.5625 (9/16) picks the taller factor; for
            // example 1080x2400 gives 0.45, so layoutHeight = 990 * 0.94 = 930.6, truncated to
            // 930.
            if ((float) screenWidth / screenHeight <= 0.5625f) {
                this.layoutHeight = (int) ((float) layoutWidth * 0.94F);
            } else {
                // Wider screens such as 1080x1800 (ratio 0.6) give 990 * 0.7272 = 719.9, truncated
                // to 719.
                this.layoutHeight = (int) ((float) layoutWidth * 0.7272f);
            }
        } else {
            // Horizontal material: 990 * 0.5636 = 557.9, truncated to 557.
            this.layoutHeight = (int) ((float) layoutWidth * 0.5636F);
        }
        //此处高度 为(图片高度)+(文案高度)+(按钮高度)+(底部安全距离) +(H5信息高度)
        if (render.getAppInfo() != null && !render.isVerticalLayout()) {//横图 展示应用信息
            // 240dp is 720px at density 3, so contentHeight = 557 + 720 = 1277.
            contentHeight = layoutHeight + YYUtils.dip2px(getViewContext(), 240);
        } else {//竖图 无需展示 底部预留底部安全距离即可
            // Vertical material, or a horizontal ad without app info, gets 190dp; for the vertical
            // example that is 930 + 570 = 1500.
            contentHeight = layoutHeight + YYUtils.dip2px(getViewContext(), 190);
        }
        // The cover, top area and mask are all sized to exactly layoutWidth x layoutHeight, so the
        // overlays line up with the material. Change all three together.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        coverView.setLayoutParams(params);
        ViewGroup.LayoutParams topParams = topLayout.getLayoutParams();
        topParams.width = layoutWidth;
        topParams.height = layoutHeight;
        topLayout.setLayoutParams(topParams);

        // The logo background is a resource chosen through getTemplateLayoutId.
        logoView.setBackgroundResource(getTemplateLayoutId());

        // Every view added to clickViews is later handed to render.bindViews in bindAdResponse.
        clickViews.add(rootView);
        clickViews.add(innerCard);
        clickViews.add(logoView);
        clickViews.add(contentLayout);
        iconView.setTag(R.id.liftoff_icon_tag, new Object());
        clickViews.add(iconView);
        clickViews.add(buttonMaskView);

        // A vertical image uses WRAP_CONTENT width inside a topLayout that is layoutWidth wide, so
        // the side gaps show this black background.
        if (render.isVerticalLayout()) { //竖图 设置黑色背景
            topLayout.setBackgroundColor(Color.BLACK);
        } else {
            topLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        FrameLayout.LayoutParams kParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        maskView.setLayoutParams(kParams);

        // Shared by the video and image paths: fixed height of layoutHeight, centred horizontally,
        // with width set per path.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, layoutHeight);
        //居中
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Creative type 2 takes the video path. moveToTopLayer runs first, and the later call to
        // videoContainer.setLayoutParams relies on videoContainer already being set by then.
        // Nothing else in onInit assigns it; getVideoView is the method that inflates the stub.
        if (render.getAdInfo().getMaterialType() == 2) {
            moveToTopLayer();
            videoContainer.setLayoutParams(layoutParams);
            //播放视频
            final View videoView = render.createView(getViewContext());
            clickViews.add(videoView);
        } else {
            // A vertical image keeps its natural width and is centred; a horizontal image spans
            // the full layoutWidth, and FIT_XY stretches it to exactly 990x557 whatever its aspect
            // ratio.
            layoutParams.width = render.isVerticalLayout() ? ViewGroup.LayoutParams.WRAP_CONTENT : layoutWidth;
            imageView.setLayoutParams(layoutParams);
            // 横图进行拉伸处理
            if (!render.isVerticalLayout()) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            List<String> urls = render.getImageUrls();
            // Only the first URL is used; with a null or empty list, no image load is started.
            if (urls != null && urls.size() > 0) {
                YYImageUtil.loadImage(getSafeContext(), urls.get(0), imageView, R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);

        }
        // bringToFront only reorders children within their own parent, so closeLayout, raised
        // last, ends above logoView when both share a parent.
        logoView.bringToFront();
        closeLayout.bringToFront();

        // buildAdTexts returns index 0 as the description and index 1 as the title; 10 is passed
        // through unchanged.
        String[] btnTextList = AdUtils.buildAdTexts(getViewContext(), render.getTitle(), render.getDescription2(), 10);

        String title = btnTextList[1];

        // An empty title hides the view, but setText still runs on it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else
            titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        descView.setText(btnTextList[0]);

        clickViews.add(titleView);
        clickViews.add(descView);

        String iconUrl = render.getImageUrl2();
        if (!TextUtils.isEmpty(iconUrl)) {
            YYImageUtil.loadImage(getSafeContext(), iconUrl, iconView);
        } else {
            // With no icon URL, the resource from getLayoutId is shown as the icon image.
            iconView.setImageResource(getLayoutId());
        }

        adView = render.createAdView(getViewContext());
        if (null != adView) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(lp);
            iconCard.addView(adView);
            adView.bringToFront();
            // adView is raised inside iconCard first, then iconCard is raised inside its own
            // parent.
            iconCard.bringToFront();
            clickViews.add(adView);
        }

        // A remote icon URL takes priority; the render's bitmap is used only when there is no URL,
        // and if both are missing the logo image is left unset.
        if (!TextUtils.isEmpty(render.getIconUrl2())) {
            YYImageUtil.loadImage(getViewContext(), render.getIconUrl2(), logoView);
            clickViews.add(logoView);
        } else {
            final Bitmap bitmap = render.getLogoBitmap(getViewContext());
            if (null != bitmap) {
                logoView.setImageBitmap(bitmap);
                clickViews.add(logoView);
            }
        }

        //通用渲染H5信息
        if (render.getAppInfo() != null  //若有H5信息
                && !render.hasNoAppInfo()) {
            bindHighLightAppInfo();
            bindVerticalAppInfo();
        }
        String btnText = render.getButtonText2();
        // An empty custom button text falls back to the text AdUtils derives from the render.
        if (TextUtils.isEmpty(btnText)) {
            btnText = AdUtils.getActionButtonText(render);
        }
        buttonTextView.setText(btnText);
        clickViews.add(buttonLayout);
        // The button area becomes both a click target and the target view.
        setTargetView(buttonLayout);
    }


    @Override
    public View getVideoView() {
        // Inflating replaces the stub in its parent, so the inflated view must be kept;
        // ViewStub.inflate throws if called a second time.
        if (videoContainer == null) {
            videoContainer = videoStub.inflate();
        }
        return videoContainer;
    }

    @Override
    public void bindAdResponse(AdResponseListener listener) {
        // videoContainer is still null here for image creatives, since only getVideoView assigns
        // it.
        render.bindViews(rootView, videoContainer, buttonLayout, clickViews, exposeViews, downloadViews, listener);
    }

    @Override
    public void applyTheme(int theme) {
        // An index with no scheme returns early and leaves every colour from the previous call
        // unchanged.
        BannerColorScheme scheme = BannerThemes.bannerColors.get(theme);
        if (scheme == null) {
            return;
        }
        // The scheme holds, in field order, the background, title, description, button and app-info colours.
        contentLayout.setBackgroundColor(scheme.left);
        titleView.setTextColor(scheme.top);
        descView.setTextColor(scheme.right);

        buttonTextView.setTextColor(scheme.bottom);
        appCompanyView.setTextColor(scheme.gravity);
        appVersionView.setTextColor(scheme.gravity);
        appLine1.setBackgroundColor(scheme.gravity);
        appPermissionView.setTextColor(scheme.gravity);
        appLine2.setBackgroundColor(scheme.gravity);
        appPrivacyView.setTextColor(scheme.gravity);

        // 深色模式蒙层
        if (theme == 5) { // 棕色
            // Alpha 0x33 is 51/255, about a 20% black overlay on the material, icon and button.
            int brown = Color.parseColor("#33000000");
            maskView.setBackgroundColor(brown);
            iconMaskView.setBackgroundColor(brown);
            buttonMaskView.setBackgroundColor(brown);

            Drawable brownArrow = ResourcesCompat.getDrawable(buttonTextView.getContext().getResources(), R.drawable.yyad_vector_right_read_arrow_big_brown, null);
            if (brownArrow != null) {
                // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its
                // intrinsic minimum before it is attached.
                brownArrow.setBounds(0, 0, brownArrow.getMinimumWidth(), brownArrow.getMinimumHeight());
                buttonTextView.setCompoundDrawables(null, null, brownArrow, null);
            }

        } else if (theme == 6) { // 夜间模式
            // Alpha 0x7d is 125/255, about a 49% black overlay, darker than theme 5.
            int gray = Color.parseColor("#7d000000");
            maskView.setBackgroundColor(gray);
            iconMaskView.setBackgroundColor(gray);
            buttonMaskView.setBackgroundColor(gray);

            Drawable nightArrow = ResourcesCompat.getDrawable(buttonTextView.getContext().getResources(), R.drawable.yyad_vector_right_read_arrow_big_night, null);
            if (nightArrow != null) {
                nightArrow.setBounds(0, 0, nightArrow.getMinimumWidth(), nightArrow.getMinimumHeight());
                buttonTextView.setCompoundDrawables(null, null, nightArrow, null);
            }

        } else {
            // Resetting to transparent clears any overlay left by an earlier brown or night theme,
            // because applyTheme can run again.
            maskView.setBackgroundColor(Color.TRANSPARENT);
            iconMaskView.setBackgroundColor(Color.TRANSPARENT);
            buttonMaskView.setBackgroundColor(Color.TRANSPARENT);

            Drawable arrow = ResourcesCompat.getDrawable(buttonTextView.getContext().getResources(), R.drawable.yyad_vector_right_read_arrow_big, null);
            if (arrow != null) {
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                buttonTextView.setCompoundDrawables(null, null, arrow, null);
            }
        }

        // The tip colours are chosen separately from the masks; theme 3 gets transparent masks
        // above but its own tip colour and background.
        if (null != freeTipView) {
            if (theme == 6) { // 夜间模式
                int gray = Color.parseColor("#735D5E");
                freeTipView.setTextColor(gray);
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night2);
            } else if (theme == 3) {
                int pink = Color.parseColor("#E7BCBD");
                freeTipView.setTextColor(pink);
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light_night);
            } else {
                int white = Color.parseColor("#ffffff");
                freeTipView.setTextColor(white);
                freeTipView.setBackgroundResource(R.mipmap.yyad_icon_read_free_light);
            }
        }
    }


    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // Null until onBind has run.
        return coverView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭按钮
        if (null != closeLayout) {
            closeLayout.bringToFront();
        }
    }

    @Override
    public void onFocusChanged(boolean hasWindowFocus, int sourceMode) {
        super.onFocusChanged(hasWindowFocus, sourceMode);
    }

    @Override
    public boolean hasFullScreenTouch() {
        // Full-screen touch is enabled only for ad type 64.
        return render.getAdInfo().getAdType() == 64;
    }

    @Override
    public void onShown() {
        super.onShown();

        AdResponseData adData = render.getAdInfo().getResponse();
        // When adMode is 3 and the full-screen click config count is non-zero, the tip is skipped
        // entirely.
        if (adData.adMode == 3 && FullScreenClickManager.getInstance().getConfigTimes() != 0)
            return;

        int showType = adData.showType;
        if (showType != 1) return;

        // The GONE check makes the tip pop up only once, since it stays VISIBLE after the first
        // time.
        if (freeTipView.getVisibility() == View.GONE) {
            freeTipView.setVisibility(View.VISIBLE);

            // nextInt(10) returns 0 to 9, so values 5 to 9 (half the cases) show the minutes text,
            // e.g. freeMinutes 30 gives 点击免30分钟广告, and 0 to 4 show 点击领特权.
            int rand = (new Random()).nextInt(10);
            String tipStr = rand > 4 ? "点击免" + adData.freeMinutes + "分钟广告" : "点击领特权";
            freeTipView.setText(tipStr);

            Animation growFromBottom = AnimationUtils.loadAnimation(getViewContext(), R.anim.yyad_pop_grow_from_bottom);
            // Clearing first restarts the grow animation from its beginning rather than leaving an
            // earlier one attached.
            freeTipView.clearAnimation();
            freeTipView.startAnimation(growFromBottom);
        }
    }

}
