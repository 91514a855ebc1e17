/*
 * Binds the speech_paying layout to 27 typed public view references plus the root. inflate and
 * inflateInto create the tree, and bind resolves 26 descendants by id in a fixed order and casts
 * the root to ConstraintLayout. It then passes everything to the private constructor. The root is
 * stored twice, as the private root returned by getRoot() and as the public rootContainer, so both
 * refer to one object. Any id that is not found stops binding with a NullPointerException naming
 * it, so the layout and this class must keep matching ids and view types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class SpeechPayingBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is set from the same cast as rootContainer.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up by id body_cl among the root's descendants, so it is a different ConstraintLayout
     * from root and rootContainer.
     */
    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final AppCompatTextView btSuperWatchVideo;

    /**
     * Declared as plain View, like lineView, so any view class with this id is accepted.
     */
    @NonNull
    public final View headBgView;

    @NonNull
    public final ImageView ivSelectIcon;

    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout llBuyingChapter;

    /**
     * Declared as RelativeLayout, so the view with id ll_subscribe must be a RelativeLayout or
     * subclass in the layout. Otherwise bind fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout llSubscribe;

    @NonNull
    public final LinearLayout llSuperBuyingVip;

    @NonNull
    public final AppCompatTextView payingBalance;

    @NonNull
    public final AppCompatTextView payingButton;

    @NonNull
    public final LinearLayout payingLlVideo;

    @NonNull
    public final LinearLayout payingLlVip;

    @NonNull
    public final AppCompatTextView payingPrice;

    @NonNull
    public final RelativeLayout payingPriceContainer;

    @NonNull
    public final AppCompatTextView payingPrompt;

    @NonNull
    public final AppCompatTextView payingTvVideo;

    @NonNull
    public final RelativeLayout rlNormalPayWrapper;

    @NonNull
    public final RelativeLayout rlSuperUnlockWrapper;

    /**
     * Not looked up by id: bind fills it from rootView itself. It is the same ConstraintLayout
     * that getRoot() returns, so changes through either reference apply to one view.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final AppCompatTextView speechFreeBookPayTipReward;

    @NonNull
    public final AppCompatTextView speechFreeBookPayTipText;

    @NonNull
    public final RelativeLayout speechFreeBookPayingGroup;

    @NonNull
    public final AppCompatTextView speechFreeBookVip;

    @NonNull
    public final AppCompatTextView tvBuyingChapter;

    @NonNull
    public final AppCompatTextView tvSubscribe;

    @NonNull
    public final AppCompatTextView tvSuperBuyingVip;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private and reached only from bind. Arguments arrive in field order, and the root value is
     * passed both first and again as rootContainer.
     */
    private SpeechPayingBinding(@NonNull ConstraintLayout root,
                                @NonNull ConstraintLayout bodyLayout,
                                @NonNull AppCompatTextView btSuperWatchVideo,
                                @NonNull View headBgView,
                                @NonNull ImageView ivSelectIcon,
                                @NonNull View lineView,
                                @NonNull LinearLayout llBuyingChapter,
                                @NonNull RelativeLayout llSubscribe,
                                @NonNull LinearLayout llSuperBuyingVip,
                                @NonNull AppCompatTextView payingBalance,
                                @NonNull AppCompatTextView payingButton,
                                @NonNull LinearLayout payingLlVideo,
                                @NonNull LinearLayout payingLlVip,
                                @NonNull AppCompatTextView payingPrice,
                                @NonNull RelativeLayout payingPriceContainer,
                                @NonNull AppCompatTextView payingPrompt,
                                @NonNull AppCompatTextView payingTvVideo,
                                @NonNull RelativeLayout rlNormalPayWrapper,
                                @NonNull RelativeLayout rlSuperUnlockWrapper,
                                @NonNull ConstraintLayout rootContainer,
                                @NonNull AppCompatTextView speechFreeBookPayTipReward,
                                @NonNull AppCompatTextView speechFreeBookPayTipText,
                                @NonNull RelativeLayout speechFreeBookPayingGroup,
                                @NonNull AppCompatTextView speechFreeBookVip,
                                @NonNull AppCompatTextView tvBuyingChapter,
                                @NonNull AppCompatTextView tvSubscribe,
                                @NonNull AppCompatTextView tvSuperBuyingVip,
                                @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.bodyLayout = bodyLayout;
        this.btSuperWatchVideo = btSuperWatchVideo;
        this.headBgView = headBgView;
        this.ivSelectIcon = ivSelectIcon;
        this.lineView = lineView;
        this.llBuyingChapter = llBuyingChapter;
        this.llSubscribe = llSubscribe;
        this.llSuperBuyingVip = llSuperBuyingVip;
        this.payingBalance = payingBalance;
        this.payingButton = payingButton;
        this.payingLlVideo = payingLlVideo;
        this.payingLlVip = payingLlVip;
        this.payingPrice = payingPrice;
        this.payingPriceContainer = payingPriceContainer;
        this.payingPrompt = payingPrompt;
        this.payingTvVideo = payingTvVideo;
        this.rlNormalPayWrapper = rlNormalPayWrapper;
        this.rlSuperUnlockWrapper = rlSuperUnlockWrapper;
        this.rootContainer = rootContainer;
        this.speechFreeBookPayTipReward = speechFreeBookPayTipReward;
        this.speechFreeBookPayTipText = speechFreeBookPayTipText;
        this.speechFreeBookPayingGroup = speechFreeBookPayingGroup;
        this.speechFreeBookVip = speechFreeBookVip;
        this.tvBuyingChapter = tvBuyingChapter;
        this.tvSubscribe = tvSubscribe;
        this.tvSuperBuyingVip = tvSuperBuyingVip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container until the
     * caller adds it somewhere.
     */
    @NonNull
    public static SpeechPayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * parent is given to the inflater only to build layout params for the root. Attaching is left
     * to the explicit addView. It runs only when attachToParent is true, and then parent must be
     * non-null.
     */
    @NonNull
    public static SpeechPayingBinding inflateInto(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speech_paying, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the labeled block missingId as a single exit for failed lookups. Each step assigns id
     * before calling findChildViewById, and a null result breaks out with id still holding the
     * failed id. findChildViewById returns an unchecked generic type, so a view whose class
     * differs from the local variable causes ClassCastException instead.
     */
    @NonNull
    public static SpeechPayingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in declared field order, and the first absent id is the one reported.
            // Example: if body_cl and bt_super_watch_video exist but head_bg_v does not, three
            // lookups run and the error names head_bg_v.
            id = R.id.body_cl;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.bt_super_watch_video;
            AppCompatTextView btSuperWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (btSuperWatchVideo == null) {
                break missingId;
            }

            id = R.id.head_bg_v;
            View headBgView = ViewBindings.findChildViewById(rootView, id);
            if (headBgView == null) {
                break missingId;
            }

            id = R.id.iv_select_icon;
            ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectIcon == null) {
                break missingId;
            }

            id = R.id.line_v;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.ll_buying_chapter;
            LinearLayout llBuyingChapter = ViewBindings.findChildViewById(rootView, id);
            if (llBuyingChapter == null) {
                break missingId;
            }

            id = R.id.ll_subscribe;
            RelativeLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (llSubscribe == null) {
                break missingId;
            }

            id = R.id.ll_super_buying_vip;
            LinearLayout llSuperBuyingVip = ViewBindings.findChildViewById(rootView, id);
            if (llSuperBuyingVip == null) {
                break missingId;
            }

            id = R.id.paying_balance;
            AppCompatTextView payingBalance = ViewBindings.findChildViewById(rootView, id);
            if (payingBalance == null) {
                break missingId;
            }

            id = R.id.paying_button;
            AppCompatTextView payingButton = ViewBindings.findChildViewById(rootView, id);
            if (payingButton == null) {
                break missingId;
            }

            id = R.id.paying_ll_video;
            LinearLayout payingLlVideo = ViewBindings.findChildViewById(rootView, id);
            if (payingLlVideo == null) {
                break missingId;
            }

            id = R.id.paying_ll_vip;
            LinearLayout payingLlVip = ViewBindings.findChildViewById(rootView, id);
            if (payingLlVip == null) {
                break missingId;
            }

            id = R.id.paying_price;
            AppCompatTextView payingPrice = ViewBindings.findChildViewById(rootView, id);
            if (payingPrice == null) {
                break missingId;
            }

            id = R.id.paying_price_container;
            RelativeLayout payingPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (payingPriceContainer == null) {
                break missingId;
            }

            id = R.id.paying_prompt;
            AppCompatTextView payingPrompt = ViewBindings.findChildViewById(rootView, id);
            if (payingPrompt == null) {
                break missingId;
            }

            id = R.id.paying_tv_video;
            AppCompatTextView payingTvVideo = ViewBindings.findChildViewById(rootView, id);
            if (payingTvVideo == null) {
                break missingId;
            }

            id = R.id.rl_normal_pay_wrapper;
            RelativeLayout rlNormalPayWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlNormalPayWrapper == null) {
                break missingId;
            }

            id = R.id.rl_super_unlock_wrapper;
            RelativeLayout rlSuperUnlockWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rlSuperUnlockWrapper == null) {
                break missingId;
            }

            // The root cast comes after the eighteenth lookup. A missing id among the first
            // eighteen is reported before a wrong root type is noticed. A root that is not a
            // ConstraintLayout throws ClassCastException before any of the last eight lookups run.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            // Eight more lookups follow. rootContainer is already set, but nothing is built until
            // all eight pass.
            id = R.id.speech_free_book_pay_tip_reward;
            AppCompatTextView speechFreeBookPayTipReward = ViewBindings.findChildViewById(rootView, id);
            if (speechFreeBookPayTipReward == null) {
                break missingId;
            }

            id = R.id.speech_free_book_pay_tip_text;
            AppCompatTextView speechFreeBookPayTipText = ViewBindings.findChildViewById(rootView, id);
            if (speechFreeBookPayTipText == null) {
                break missingId;
            }

            id = R.id.speech_free_book_paying_group;
            RelativeLayout speechFreeBookPayingGroup = ViewBindings.findChildViewById(rootView, id);
            if (speechFreeBookPayingGroup == null) {
                break missingId;
            }

            id = R.id.speech_free_book_vip;
            AppCompatTextView speechFreeBookVip = ViewBindings.findChildViewById(rootView, id);
            if (speechFreeBookVip == null) {
                break missingId;
            }

            id = R.id.tv_buying_chapter;
            AppCompatTextView tvBuyingChapter = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyingChapter == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            AppCompatTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_super_buying_vip;
            AppCompatTextView tvSuperBuyingVip = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperBuyingVip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all 26 lookups succeed. rootContainer is passed twice, as root and
            // as the rootContainer field.
            return new SpeechPayingBinding(rootContainer, bodyLayout, btSuperWatchVideo, headBgView,
                    ivSelectIcon, lineView, llBuyingChapter, llSubscribe, llSuperBuyingVip,
                    payingBalance, payingButton, payingLlVideo, payingLlVip, payingPrice,
                    payingPriceContainer, payingPrompt, payingTvVideo, rlNormalPayWrapper,
                    rlSuperUnlockWrapper, rootContainer, speechFreeBookPayTipReward,
                    speechFreeBookPayTipText, speechFreeBookPayingGroup, speechFreeBookVip,
                    tvBuyingChapter, tvSubscribe, tvSuperBuyingVip, tvTitle);
        }
        // The message is "Missing required view with ID: " plus the package:id/entry name from
        // getResourceName. It names the last id assigned, which is the one that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
