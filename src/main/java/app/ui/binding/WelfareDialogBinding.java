/*
 * Binds the module_dialog_app_selfare layout, the welfare dialog whose root must be a
 * RelativeLayout, covering its ad containers and ad texts, close and content layouts, gold text,
 * mask, sign-in success image and tips, two lottery tip images and the N-times reward group.
 * inflate and inflateAttach both end in bind, which resolves nineteen child ids in the order the
 * constructor takes them and throws a NullPointerException naming the first that is missing. The
 * constructor is private and every field final, so a binding either holds all nineteen views or is
 * never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * ModuleDialog App福利弹窗
 */
public final class WelfareDialogBinding implements RootProvider {
    /**
     * 主布局
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Declared before lotteryTipImage1, but the constructor and bind take the lottery images in
     * the order 1 then 2; field declaration order here does not match parameter order.
     */
    @NonNull
    public final ImageView lotteryTipImage2;
    /**
     * 广告布局
     */
    @NonNull
    public final FrameLayout adGroup;
    /**
     * 广告布局
     */
    @NonNull
    public final FrameLayout adGroup0;
    /**
     * 关闭布局
     */
    @NonNull
    public final LinearLayout closeLayout;
    /**
     * 内容布局
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * 签到成功图标
     */
    @NonNull
    public final ImageView signSuccessImage;
    /**
     * 签到提示布局
     */
    @NonNull
    public final LinearLayout signTipGroup;
    /**
     * Found under app_lottery_dialog_tip_1 and checked first in bind, so it is the id reported
     * when the whole dialog content is absent.
     */
    @NonNull
    public final ImageView lotteryTipImage1;
    /**
     * 文案按钮
     */
    @NonNull
    public final AppCompatTextView adButton;
    /**
     * 文案
     */
    @NonNull
    public final AppCompatTextView adText0;
    /**
     * 金币
     */
    @NonNull
    public final AppCompatTextView goldText;
    /**
     * mask
     */
    @NonNull
    public final View maskView;
    /**
     * 签到提示
     */
    @NonNull
    public final AppCompatTextView signTipText;
    /**
     * signTipGroupText, signTipGroupText0 and signTipGroupText1 map to the ids ending _text,
     * _text0 and _text1; the unsuffixed field is its own view, not another name for index 0.
     */
    @NonNull
    public final AppCompatTextView signTipGroupText;
    @NonNull
    public final AppCompatTextView signTipGroupText0;
    @NonNull
    public final AppCompatTextView signTipGroupText1;
    /**
     * N倍视图
     */
    @NonNull
    public final ConstraintLayout doubleRewardResult;
    /**
     * Found under tv_double_reward_tip_n and looked up right after doubleRewardResult; bind does
     * not check that it lies inside that group.
     */
    @NonNull
    public final AppCompatTextView doubleRewardTip;
    /**
     * 文案
     */
    @NonNull
    public final AppCompatTextView tipLeft;

    /**
     * Twenty positional parameters, nine of them AppCompatTextView; swapped text views still
     * compile and would land in the wrong fields, so this order must stay aligned with the call at
     * the end of bind.
     */
    private WelfareDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView lotteryTipImage1, @NonNull ImageView lotteryTipImage2,
            @NonNull AppCompatTextView adButton,
            @NonNull FrameLayout adGroup, @NonNull FrameLayout adGroup0,
            @NonNull AppCompatTextView adText0,
            @NonNull LinearLayout closeLayout, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView goldText,
            @NonNull View maskView,
            @NonNull ImageView signSuccessImage,
            @NonNull AppCompatTextView signTipText,
            @NonNull LinearLayout signTipGroup,
            @NonNull AppCompatTextView signTipGroupText, @NonNull AppCompatTextView signTipGroupText0,
            @NonNull AppCompatTextView signTipGroupText1,
            @NonNull ConstraintLayout doubleRewardResult,
            @NonNull AppCompatTextView doubleRewardTip,
            @NonNull AppCompatTextView tipLeft) {
        this.rootView = rootView;
        this.lotteryTipImage1 = lotteryTipImage1;
        this.lotteryTipImage2 = lotteryTipImage2;
        this.adButton = adButton;
        this.adGroup = adGroup;
        this.adGroup0 = adGroup0;
        this.adText0 = adText0;
        this.closeLayout = closeLayout;
        this.contentLayout = contentLayout;
        this.goldText = goldText;
        // maskView is a plain View, so no cast protects its type.
        this.maskView = maskView;
        this.signSuccessImage = signSuccessImage;
        this.signTipText = signTipText;
        this.signTipGroup = signTipGroup;
        this.signTipGroupText = signTipGroupText;
        this.signTipGroupText0 = signTipGroupText0;
        this.signTipGroupText1 = signTipGroupText1;
        this.doubleRewardResult = doubleRewardResult;
        this.doubleRewardTip = doubleRewardTip;
        this.tipLeft = tipLeft;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelfareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the root's layout_ attributes then have no
        // container to resolve against.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static WelfareDialogBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind always receives the RelativeLayout root rather than the
        // parent; attaching below needs a non-null parent.
        final View root = inflater.inflate(R.layout.module_dialog_app_selfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelfareDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks here, so only the first missing view among
        // the nineteen is ever reported.
        missingId:
        {
            final ImageView lotteryTipImage1 = (ImageView) ViewFinder.findView(rootView, R.id.app_lottery_dialog_tip_1);
            if (lotteryTipImage1 == null) {
                id = R.id.app_lottery_dialog_tip_1;
                break missingId;
            }
            final ImageView lotteryTipImage2 = (ImageView) ViewFinder.findView(rootView, R.id.app_lottery_dialog_tip_2);
            if (lotteryTipImage2 == null) {
                id = R.id.app_lottery_dialog_tip_2;
                break missingId;
            }
            // The ad button's id ends in btn0 while the field is named adButton; edits to the
            // layout must keep this id or bind fails.
            final AppCompatTextView adButton = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_ad_btn0);
            if (adButton == null) {
                id = R.id.app_welfare_dialog_ad_btn0;
                break missingId;
            }
            final FrameLayout adGroup = (FrameLayout) ViewFinder.findView(rootView, R.id.app_welfare_dialog_ad_group);
            if (adGroup == null) {
                id = R.id.app_welfare_dialog_ad_group;
                break missingId;
            }
            final FrameLayout adGroup0 = (FrameLayout) ViewFinder.findView(rootView, R.id.app_welfare_dialog_ad_group0);
            if (adGroup0 == null) {
                id = R.id.app_welfare_dialog_ad_group0;
                break missingId;
            }
            final AppCompatTextView adText0 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_ad_text0);
            if (adText0 == null) {
                id = R.id.app_welfare_dialog_ad_text0;
                break missingId;
            }
            final LinearLayout closeLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.app_welfare_dialog_close);
            if (closeLayout == null) {
                id = R.id.app_welfare_dialog_close;
                break missingId;
            }
            final LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.app_welfare_dialog_content);
            if (contentLayout == null) {
                id = R.id.app_welfare_dialog_content;
                break missingId;
            }
            final AppCompatTextView goldText = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_gold);
            if (goldText == null) {
                id = R.id.app_welfare_dialog_gold;
                break missingId;
            }
            // No cast: any view class under app_welfare_dialog_mask is accepted.
            final View maskView = ViewFinder.findView(rootView, R.id.app_welfare_dialog_mask);
            if (maskView == null) {
                id = R.id.app_welfare_dialog_mask;
                break missingId;
            }
            final ImageView signSuccessImage = (ImageView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_success);
            if (signSuccessImage == null) {
                id = R.id.app_welfare_dialog_sign_success;
                break missingId;
            }
            final AppCompatTextView signTipText = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_tip);
            if (signTipText == null) {
                id = R.id.app_welfare_dialog_sign_tip;
                break missingId;
            }
            final LinearLayout signTipGroup = (LinearLayout) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_tip_group);
            if (signTipGroup == null) {
                id = R.id.app_welfare_dialog_sign_tip_group;
                break missingId;
            }
            final AppCompatTextView signTipGroupText = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_tip_group_text);
            if (signTipGroupText == null) {
                id = R.id.app_welfare_dialog_sign_tip_group_text;
                break missingId;
            }
            final AppCompatTextView signTipGroupText0 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_tip_group_text0);
            if (signTipGroupText0 == null) {
                id = R.id.app_welfare_dialog_sign_tip_group_text0;
                break missingId;
            }
            final AppCompatTextView signTipGroupText1 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.app_welfare_dialog_sign_tip_group_text1);
            if (signTipGroupText1 == null) {
                id = R.id.app_welfare_dialog_sign_tip_group_text1;
                break missingId;
            }
            // Cast to ConstraintLayout; the only child here of that type, so a different container
            // class under cl_double_reward_result throws ClassCastException.
            final ConstraintLayout doubleRewardResult = (ConstraintLayout) ViewFinder.findView(rootView, R.id.cl_double_reward_result);
            if (doubleRewardResult == null) {
                id = R.id.cl_double_reward_result;
                break missingId;
            }
            final AppCompatTextView doubleRewardTip = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_double_reward_tip_n);
            if (doubleRewardTip == null) {
                id = R.id.tv_double_reward_tip_n;
                break missingId;
            }
            final AppCompatTextView tipLeft = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_tip_left_n);
            if (tipLeft == null) {
                id = R.id.tv_tip_left_n;
                break missingId;
            }
            // All nineteen lookups succeeded; the root cast throws ClassCastException if rootView
            // is not a RelativeLayout.
            return new WelfareDialogBinding((RelativeLayout) rootView,
                    lotteryTipImage1, lotteryTipImage2,
                    adButton,
                    adGroup, adGroup0,
                    adText0,
                    closeLayout, contentLayout,
                    goldText,
                    maskView,
                    signSuccessImage,
                    signTipText,
                    signTipGroup,
                    signTipGroupText, signTipGroupText0,
                    signTipGroupText1,
                    doubleRewardResult,
                    doubleRewardTip,
                    tipLeft);
        }
        // Example: with app_welfare_dialog_gold missing, the first eight lookups succeed, the
        // ninth sets id and breaks, the later ten are never attempted, and the message ends with
        // id/app_welfare_dialog_gold.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
