/*
 * Binds the dialog_speech_paying layout: a ConstraintLayout root plus twenty-eight child views
 * found by id, with the root also published as the public field contentRoot. inflate and
 * inflateWithParent inflate the layout without attaching it and pass the root to bind, which
 * checks the ids in a fixed order and builds the object only when every lookup is non-null. A
 * missing child makes bind throw NullPointerException naming the first id it could not find. Once
 * built, every field is final and refers to a view inside that one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class DialogSpeechPayingBinding implements RootProvider{

    /**
     * The same object as contentRoot: bind passes one reference into both constructor parameters.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView btSuperWatchVideo;

    @NonNull
    public final LinearLayout freeAutoContainer;

    @NonNull
    public final TextView freeBookAutoCancel;

    @NonNull
    public final TextView freeBookAutoText;

    @NonNull
    public final ImageView ivSelectIcon;

    @NonNull
    public final View lineV;

    @NonNull
    public final LinearLayout llBuyingChapter;

    @NonNull
    public final RelativeLayout llSubscribe;

    @NonNull
    public final LinearLayout llSuperBuyingVip;

    @NonNull
    public final View payViewMask;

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
     * Not looked up by id: it is the root view itself, cast in bind, so it is also what getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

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
     * Called only from bind, which passes the root twice, as root and again as contentRoot.
     */
    private DialogSpeechPayingBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatTextView btSuperWatchVideo,
        @NonNull LinearLayout freeAutoContainer,
        @NonNull TextView freeBookAutoCancel,
        @NonNull TextView freeBookAutoText,
        @NonNull ImageView ivSelectIcon,
        @NonNull View lineV,
        @NonNull LinearLayout llBuyingChapter,
        @NonNull RelativeLayout llSubscribe,
        @NonNull LinearLayout llSuperBuyingVip,
        @NonNull View payViewMask,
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
        @NonNull ConstraintLayout contentRoot,
        @NonNull AppCompatTextView speechFreeBookPayTipReward,
        @NonNull AppCompatTextView speechFreeBookPayTipText,
        @NonNull RelativeLayout speechFreeBookPayingGroup,
        @NonNull AppCompatTextView speechFreeBookVip,
        @NonNull AppCompatTextView tvBuyingChapter,
        @NonNull AppCompatTextView tvSubscribe,
        @NonNull AppCompatTextView tvSuperBuyingVip,
        @NonNull AppCompatTextView tvTitle
    ) {
        // Assignments follow the parameter order, and bind passes its arguments by position; many
        // parameters share the type AppCompatTextView, so swapping two of them in bind would still
        // compile but bind the wrong views.
        this.root = root;
        this.btSuperWatchVideo = btSuperWatchVideo;
        this.freeAutoContainer = freeAutoContainer;
        this.freeBookAutoCancel = freeBookAutoCancel;
        this.freeBookAutoText = freeBookAutoText;
        this.ivSelectIcon = ivSelectIcon;
        this.lineV = lineV;
        this.llBuyingChapter = llBuyingChapter;
        this.llSubscribe = llSubscribe;
        this.llSuperBuyingVip = llSuperBuyingVip;
        this.payViewMask = payViewMask;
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
        this.contentRoot = contentRoot;
        this.speechFreeBookPayTipReward = speechFreeBookPayTipReward;
        this.speechFreeBookPayTipText = speechFreeBookPayTipText;
        this.speechFreeBookPayingGroup = speechFreeBookPayingGroup;
        this.speechFreeBookVip = speechFreeBookVip;
        this.tvBuyingChapter = tvBuyingChapter;
        this.tvSubscribe = tvSubscribe;
        this.tvSuperBuyingVip = tvSuperBuyingVip;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same ConstraintLayout as contentRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for a detached inflation with no parent, so the root element's layout attributes
     * are not turned into LayoutParams.
     */
    @NonNull
    public static DialogSpeechPayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; with a null parent, parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static DialogSpeechPayingBinding inflateWithParent(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false makes inflate return the dialog's own root rather than the parent, so bind always
        // casts the layout root; attaching is done by hand below.
        View view = inflater.inflate(R.layout.dialog_speech_paying, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown while the
        // inflated view stays attached.
        return bind(view);
    }

    /**
     * Checks twenty-eight ids in the order below and stops at the first null; on full success it
     * returns a binding whose root and contentRoot are the view passed in.
     */
    @NonNull
    public static DialogSpeechPayingBinding bind(@NonNull View view) {
        // Set before each lookup, so on a failed null check it still holds the id that came back
        // null, which the error path turns into a resource name.
        int id;
        // Labeled block: any failed check drops out of the nested ifs to the end of the block and
        // into the error path, and the only return is at the deepest level.
        missingId: {
            // Example: if bt_super_watch_video is missing, id is already
            // R.id.bt_super_watch_video, no other lookup runs and the message names that id.
            id = R.id.bt_super_watch_video;
            AppCompatTextView btSuperWatchVideo = ViewFinder.findView(view, R.id.bt_super_watch_video);
            if (btSuperWatchVideo != null) {
                id = R.id.free_auto_container;
                LinearLayout freeAutoContainer = ViewFinder.findView(view, R.id.free_auto_container);
                if (freeAutoContainer != null) {
                    id = R.id.free_book_auto_cancel;
                    TextView freeBookAutoCancel = ViewFinder.findView(view, R.id.free_book_auto_cancel);
                    if (freeBookAutoCancel != null) {
                        id = R.id.free_book_auto_text;
                        TextView freeBookAutoText = ViewFinder.findView(view, R.id.free_book_auto_text);
                        if (freeBookAutoText != null) {
                            id = R.id.iv_select_icon;
                            ImageView ivSelectIcon = ViewFinder.findView(view, R.id.iv_select_icon);
                            if (ivSelectIcon != null) {
                                // Looked up as a plain View, so any view type at line_v satisfies
                                // the null check.
                                id = R.id.line_v;
                                View lineV = ViewFinder.findView(view, R.id.line_v);
                                if (lineV != null) {
                                    id = R.id.ll_buying_chapter;
                                    LinearLayout llBuyingChapter = ViewFinder.findView(view, R.id.ll_buying_chapter);
                                    if (llBuyingChapter != null) {
                                        id = R.id.ll_subscribe;
                                        RelativeLayout llSubscribe = ViewFinder.findView(view, R.id.ll_subscribe);
                                        if (llSubscribe != null) {
                                            id = R.id.ll_super_buying_vip;
                                            LinearLayout llSuperBuyingVip = ViewFinder.findView(view, R.id.ll_super_buying_vip);
                                            if (llSuperBuyingVip != null) {
                                                id = R.id.pay_view_mask;
                                                View payViewMask = ViewFinder.findView(view, R.id.pay_view_mask);
                                                if (payViewMask != null) {
                                                    id = R.id.paying_balance;
                                                    AppCompatTextView payingBalance = ViewFinder.findView(view, R.id.paying_balance);
                                                    if (payingBalance != null) {
                                                        id = R.id.paying_button;
                                                        AppCompatTextView payingButton = ViewFinder.findView(view, R.id.paying_button);
                                                        if (payingButton != null) {
                                                            // Example: if every earlier child resolves but
                                                            // paying_ll_video is null, id was last set to
                                                            // R.id.paying_ll_video and the message names it,
                                                            // even if later children are also missing.
                                                            id = R.id.paying_ll_video;
                                                            LinearLayout payingLlVideo = ViewFinder.findView(view, R.id.paying_ll_video);
                                                            if (payingLlVideo != null) {
                                                                id = R.id.paying_ll_vip;
                                                                LinearLayout payingLlVip = ViewFinder.findView(view, R.id.paying_ll_vip);
                                                                if (payingLlVip != null) {
                                                                    id = R.id.paying_price;
                                                                    AppCompatTextView payingPrice = ViewFinder.findView(view, R.id.paying_price);
                                                                    if (payingPrice != null) {
                                                                        id = R.id.paying_price_container;
                                                                        RelativeLayout payingPriceContainer = ViewFinder.findView(view, R.id.paying_price_container);
                                                                        if (payingPriceContainer != null) {
                                                                            id = R.id.paying_prompt;
                                                                            AppCompatTextView payingPrompt = ViewFinder.findView(view, R.id.paying_prompt);
                                                                            if (payingPrompt != null) {
                                                                                id = R.id.paying_tv_video;
                                                                                AppCompatTextView payingTvVideo = ViewFinder.findView(view, R.id.paying_tv_video);
                                                                                if (payingTvVideo != null) {
                                                                                    id = R.id.rl_normal_pay_wrapper;
                                                                                    RelativeLayout rlNormalPayWrapper = ViewFinder.findView(view, R.id.rl_normal_pay_wrapper);
                                                                                    if (rlNormalPayWrapper != null) {
                                                                                        id = R.id.rl_super_unlock_wrapper;
                                                                                        RelativeLayout rlSuperUnlockWrapper = ViewFinder.findView(view, R.id.rl_super_unlock_wrapper);
                                                                                        if (rlSuperUnlockWrapper != null) {
                                                                                            // The cast sits after the twentieth lookup and
                                                                                            // before the twenty-first. A missing view among the
                                                                                            // first twenty is reported before the root type is
                                                                                            // checked, but a root that is not a ConstraintLayout
                                                                                            // throws ClassCastException here even if a later id
                                                                                            // such as tv_title is missing.
                                                                                            ConstraintLayout contentRoot = (ConstraintLayout) view;
                                                                                            // The cast leaves id unchanged; id is set again here
                                                                                            // so a failure among the remaining eight lookups
                                                                                            // names the right view.
                                                                                            id = R.id.speech_free_book_pay_tip_reward;
                                                                                            AppCompatTextView speechFreeBookPayTipReward = ViewFinder.findView(view, R.id.speech_free_book_pay_tip_reward);
                                                                                            if (speechFreeBookPayTipReward != null) {
                                                                                                id = R.id.speech_free_book_pay_tip_text;
                                                                                                AppCompatTextView speechFreeBookPayTipText = ViewFinder.findView(view, R.id.speech_free_book_pay_tip_text);
                                                                                                if (speechFreeBookPayTipText != null) {
                                                                                                    id = R.id.speech_free_book_paying_group;
                                                                                                    RelativeLayout speechFreeBookPayingGroup = ViewFinder.findView(view, R.id.speech_free_book_paying_group);
                                                                                                    if (speechFreeBookPayingGroup != null) {
                                                                                                        id = R.id.speech_free_book_vip;
                                                                                                        AppCompatTextView speechFreeBookVip = ViewFinder.findView(view, R.id.speech_free_book_vip);
                                                                                                        if (speechFreeBookVip != null) {
                                                                                                            id = R.id.tv_buying_chapter;
                                                                                                            AppCompatTextView tvBuyingChapter = ViewFinder.findView(view, R.id.tv_buying_chapter);
                                                                                                            if (tvBuyingChapter != null) {
                                                                                                                id = R.id.tv_subscribe;
                                                                                                                AppCompatTextView tvSubscribe = ViewFinder.findView(view, R.id.tv_subscribe);
                                                                                                                if (tvSubscribe != null) {
                                                                                                                    id = R.id.tv_super_buying_vip;
                                                                                                                    AppCompatTextView tvSuperBuyingVip = ViewFinder.findView(view, R.id.tv_super_buying_vip);
                                                                                                                    if (tvSuperBuyingVip != null) {
                                                                                                                        id = R.id.tv_title;
                                                                                                                        AppCompatTextView tvTitle = ViewFinder.findView(view, R.id.tv_title);
                                                                                                                        if (tvTitle != null) {
                                                                                                                            // Thirty arguments in parameter order: contentRoot
                                                                                                                            // comes first as the root and again in the
                                                                                                                            // contentRoot slot, then the twenty-eight looked-up
                                                                                                                            // children in the order they were found.
                                                                                                                            return new DialogSpeechPayingBinding(contentRoot, btSuperWatchVideo, freeAutoContainer, freeBookAutoCancel, freeBookAutoText, ivSelectIcon, lineV, llBuyingChapter, llSubscribe, llSuperBuyingVip, payViewMask, payingBalance, payingButton, payingLlVideo, payingLlVip, payingPrice, payingPriceContainer, payingPrompt, payingTvVideo, rlNormalPayWrapper, rlSuperUnlockWrapper, contentRoot, speechFreeBookPayTipReward, speechFreeBookPayTipText, speechFreeBookPayingGroup, speechFreeBookVip, tvBuyingChapter, tvSubscribe, tvSuperBuyingVip, tvTitle);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message; an id unknown to the resources makes it throw Resources.NotFoundException
        // instead.
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning null, so callers never receive a
        // binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
