/*
 * Binds the chapter_unlock_paying_normal layout: a RelativeLayout holding price, balance and
 * prompt texts, a payment button text, a CheckBox, three LinearLayouts and further texts. inflate
 * creates the view tree and passes it to bind, which resolves thirteen IDs one after another and
 * builds the binding only when every one is found. The root is stored twice, as the private
 * rootView returned by getRoot and as the public rootLayout, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ChapterUnlockPayingNormalBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.bt_paying_button and typed as AppCompatTextView, not as a Button class.
     */
    @NonNull
    public final AppCompatTextView payingButton;

    /**
     * Bound from R.id.iv_select_icon as a CheckBox, so it carries checked state even though its ID
     * uses the icon prefix.
     */
    @NonNull
    public final CheckBox selectIcon;

    @NonNull
    public final LinearLayout payingVideoLayout;

    @NonNull
    public final LinearLayout payingVipLayout;

    @NonNull
    public final LinearLayout subscribeLayout;

    @NonNull
    public final AppCompatTextView payingBalance;

    // Same view as the root, exposed as a field of its own
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Bound from R.id.paying_price_container. payingPrice comes from the separate
     * R.id.paying_price.
     */
    @NonNull
    public final RelativeLayout payingPriceContainer;

    @NonNull
    public final AppCompatTextView payingPrice;

    @NonNull
    public final AppCompatTextView payingPrompt;

    /**
     * Bound from R.id.rl_normal_pay_wrapper.
     */
    @NonNull
    public final RelativeLayout payingWrapper;

    @NonNull
    public final AppCompatTextView buyVipText;

    @NonNull
    public final AppCompatTextView payingVideoText;

    @NonNull
    public final AppCompatTextView subscribeText;

    /**
     * rootView and rootLayout arrive as separate parameters, but bind passes the same cast root to
     * both. Seven parameters share the AppCompatTextView type, so reordering them at the call site
     * would compile and silently bind the wrong texts.
     */
    private ChapterUnlockPayingNormalBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView payingButton,
            @NonNull CheckBox selectIcon, @NonNull LinearLayout payingVideoLayout,
            @NonNull LinearLayout payingVipLayout, @NonNull LinearLayout subscribeLayout,
            @NonNull AppCompatTextView payingBalance, @NonNull RelativeLayout rootLayout,
            @NonNull AppCompatTextView payingPrice, @NonNull RelativeLayout payingPriceContainer,
            @NonNull AppCompatTextView payingPrompt, @NonNull RelativeLayout payingWrapper,
            @NonNull AppCompatTextView buyVipText,
            @NonNull AppCompatTextView payingVideoText, @NonNull AppCompatTextView subscribeText) {
        this.rootView = rootView;
        this.payingButton = payingButton;
        this.selectIcon = selectIcon;
        this.payingVideoLayout = payingVideoLayout;
        this.payingVipLayout = payingVipLayout;
        this.subscribeLayout = subscribeLayout;
        this.payingBalance = payingBalance;
        this.rootLayout = rootLayout;
        this.payingPriceContainer = payingPriceContainer;
        this.payingPrice = payingPrice;
        this.payingPrompt = payingPrompt;
        this.payingWrapper = payingWrapper;
        this.buyVipText = buyVipText;
        this.payingVideoText = payingVideoText;
        this.subscribeText = subscribeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params and the inflater never attaches. Attaching
        // through addView keeps root as the layout's own RelativeLayout rather than the parent,
        // which the cast in bind relies on.
        View root = inflater.inflate(R.layout.chapter_unlock_paying_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChapterUnlockPayingNormalBinding bind(@NonNull View rootView) {
        // Each nested check sets id before its lookup. On failure, control leaves the labeled
        // block through break and the message names that ID. With all thirteen views present, the
        // return inside the innermost check is the only exit that builds a binding.
        int id;
        missingId: {
            id = R.id.bt_paying_button;
            AppCompatTextView payingButton = ViewFinder.findView(rootView, id);
            if (payingButton != null) {
                id = R.id.iv_select_icon;
                CheckBox selectIcon = ViewFinder.findView(rootView, id);
                if (selectIcon != null) {
                    id = R.id.ll_paying_video;
                    LinearLayout payingVideoLayout = ViewFinder.findView(rootView, id);
                    if (payingVideoLayout != null) {
                        id = R.id.ll_paying_vip;
                        LinearLayout payingVipLayout = ViewFinder.findView(rootView, id);
                        if (payingVipLayout != null) {
                            id = R.id.ll_subscribe;
                            LinearLayout subscribeLayout = ViewFinder.findView(rootView, id);
                            if (subscribeLayout != null) {
                                id = R.id.paying_balance;
                                AppCompatTextView payingBalance = ViewFinder.findView(rootView, id);
                                if (payingBalance != null) {
                                    // The root cast sits after the sixth lookup. A root that is
                                    // not a RelativeLayout therefore raises ClassCastException
                                    // only when the first six views exist; otherwise the
                                    // missing-ID exception comes first.
                                    RelativeLayout rootLayout = (RelativeLayout) rootView;

                                    id = R.id.paying_price;
                                    AppCompatTextView payingPrice = ViewFinder.findView(rootView, id);
                                    if (payingPrice != null) {
                                        id = R.id.paying_price_container;
                                        RelativeLayout payingPriceContainer = ViewFinder.findView(rootView, id);
                                        if (payingPriceContainer != null) {
                                            id = R.id.paying_prompt;
                                            AppCompatTextView payingPrompt = ViewFinder.findView(rootView, id);
                                            if (payingPrompt != null) {
                                                id = R.id.rl_normal_pay_wrapper;
                                                RelativeLayout payingWrapper = ViewFinder.findView(rootView, id);
                                                if (payingWrapper != null) {
                                                    id = R.id.tv_buy_vip;
                                                    AppCompatTextView buyVipText = ViewFinder.findView(rootView, id);
                                                    if (buyVipText != null) {
                                                        id = R.id.tv_paying_video;
                                                        AppCompatTextView payingVideoText = ViewFinder.findView(rootView, id);
                                                        if (payingVideoText != null) {
                                                            id = R.id.tv_subscribe;
                                                            AppCompatTextView subscribeText = ViewFinder.findView(rootView, id);
                                                            if (subscribeText != null) {
                                                                // rootLayout fills both the rootView and rootLayout
                                                                // slots, so getRoot() and the rootLayout field
                                                                // return the same instance.
                                                                return new ChapterUnlockPayingNormalBinding(
                                                                        rootLayout, payingButton, selectIcon,
                                                                        payingVideoLayout, payingVipLayout,
                                                                        subscribeLayout, payingBalance,
                                                                        rootLayout, payingPrice, payingPriceContainer,
                                                                        payingPrompt, payingWrapper, buyVipText,
                                                                        payingVideoText, subscribeText);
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
        // getResourceName turns the int ID into its package:type/entry name, so a missing
        // tv_subscribe yields a message ending in id/tv_subscribe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
