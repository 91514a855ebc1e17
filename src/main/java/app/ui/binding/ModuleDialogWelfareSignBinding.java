/*
 * Gives typed access to the module_dialog_welfare_sign layout: a RelativeLayout root and twelve
 * children. They are five text views, two image views, two LinearLayouts, one ConstraintLayout,
 * one FrameLayout and one plain View. bind resolves the twelve ids in a fixed order, builds the
 * binding only when every one is present, and throws at the first that is not. The inflate
 * overloads create the view from the layout resource and pass it through the same bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

//module_dialog_welfare_sign布局
public final class ModuleDialogWelfareSignBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound by its container type. The view under cl_double_reward must be a ConstraintLayout,
     * otherwise the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clDoubleReward;

    @NonNull
    public final AppCompatTextView tvDoubleRewardTip;

    @NonNull
    public final AppCompatTextView tvTipLeft;

    /**
     * A FrameLayout is a ViewGroup, so views can be added to it at run time with addView. The
     * binding holds only the container.
     */
    @NonNull
    public final FrameLayout welfardDialogAdGroup;

    @NonNull
    public final ImageView welfardDialogAdTip0;

    @NonNull
    public final LinearLayout welfardDialogClose;

    @NonNull
    public final AppCompatTextView welfardDialogReward;

    @NonNull
    public final LinearLayout welfareDialogContent;

    @NonNull
    public final AppCompatTextView welfareDialogGold;

    /**
     * Declared as plain View, so any view class under welfare_dialog_mask passes the lookup, and
     * only View methods are available without a cast.
     */
    @NonNull
    public final View welfareDialogMask;

    @NonNull
    public final ImageView welfareDialogSignSuccess;

    @NonNull
    public final AppCompatTextView welfareDialogSignTip;

    private ModuleDialogWelfareSignBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clDoubleReward, @NonNull AppCompatTextView tvDoubleRewardTip,
            @NonNull AppCompatTextView tvTipLeft, @NonNull FrameLayout welfardDialogAdGroup,
            @NonNull ImageView welfardDialogAdTip0, @NonNull LinearLayout welfardDialogClose,
            @NonNull AppCompatTextView welfardDialogReward, @NonNull LinearLayout welfareDialogContent,
            @NonNull AppCompatTextView welfareDialogGold, @NonNull View welfareDialogMask,
            @NonNull ImageView welfareDialogSignSuccess, @NonNull AppCompatTextView welfareDialogSignTip) {
        this.rootView = rootView;
        this.clDoubleReward = clDoubleReward;
        this.tvDoubleRewardTip = tvDoubleRewardTip;
        this.tvTipLeft = tvTipLeft;
        this.welfardDialogAdGroup = welfardDialogAdGroup;
        this.welfardDialogAdTip0 = welfardDialogAdTip0;
        this.welfardDialogClose = welfardDialogClose;
        this.welfardDialogReward = welfardDialogReward;
        this.welfareDialogContent = welfareDialogContent;
        this.welfareDialogGold = welfareDialogGold;
        this.welfareDialogMask = welfareDialogMask;
        this.welfareDialogSignSuccess = welfareDialogSignSuccess;
        this.welfareDialogSignTip = welfareDialogSignTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleDialogWelfareSignBinding bind(@NonNull View rootView) {
        // i tracks the id under lookup so the final exception can name it. If cl_double_reward
        // through welfard_dialog_close are found but welfard_dialog_reward is not, i equals
        // R.id.welfard_dialog_reward when the throw runs.
        int i = R.id.cl_double_reward;
        ConstraintLayout clDoubleReward = ViewBindings.findChildViewById(rootView, R.id.cl_double_reward);
        if (clDoubleReward != null) {
          i = R.id.tv_double_reward_tip;
          AppCompatTextView tvDoubleRewardTip = ViewBindings.findChildViewById(rootView, R.id.tv_double_reward_tip);
          if (tvDoubleRewardTip != null) {
            i = R.id.tv_tip_left;
            AppCompatTextView tvTipLeft = ViewBindings.findChildViewById(rootView, R.id.tv_tip_left);
            if (tvTipLeft != null) {
              i = R.id.welfard_dialog_ad_group;
              FrameLayout welfardDialogAdGroup = ViewBindings.findChildViewById(rootView, R.id.welfard_dialog_ad_group);
              if (welfardDialogAdGroup != null) {
                i = R.id.welfard_dialog_ad_tip_0;
                ImageView welfardDialogAdTip0 = ViewBindings.findChildViewById(rootView, R.id.welfard_dialog_ad_tip_0);
                if (welfardDialogAdTip0 != null) {
                  i = R.id.welfard_dialog_close;
                  LinearLayout welfardDialogClose = ViewBindings.findChildViewById(rootView, R.id.welfard_dialog_close);
                  if (welfardDialogClose != null) {
                    i = R.id.welfard_dialog_reward;
                    AppCompatTextView welfardDialogReward = ViewBindings.findChildViewById(rootView, R.id.welfard_dialog_reward);
                    if (welfardDialogReward != null) {
                      i = R.id.welfare_dialog_content;
                      // Each lookup is nested in the previous non-null check. A missing id earlier
                      // in the chain, such as tv_tip_left, stops the search before
                      // welfare_dialog_content is tried, and only that first miss is reported.
                      LinearLayout welfareDialogContent = ViewBindings.findChildViewById(rootView, R.id.welfare_dialog_content);
                      if (welfareDialogContent != null) {
                        i = R.id.welfare_dialog_gold;
                        AppCompatTextView welfareDialogGold = ViewBindings.findChildViewById(rootView, R.id.welfare_dialog_gold);
                        if (welfareDialogGold != null) {
                          i = R.id.welfare_dialog_mask;
                          View welfareDialogMask = ViewBindings.findChildViewById(rootView, R.id.welfare_dialog_mask);
                          if (welfareDialogMask != null) {
                            i = R.id.welfare_dialog_sign_success;
                            ImageView welfareDialogSignSuccess = ViewBindings.findChildViewById(rootView, R.id.welfare_dialog_sign_success);
                            if (welfareDialogSignSuccess != null) {
                              i = R.id.welfare_dialog_sign_tip;
                              AppCompatTextView welfareDialogSignTip = ViewBindings.findChildViewById(rootView, R.id.welfare_dialog_sign_tip);
                              if (welfareDialogSignTip != null) {
                                // The root must itself be a RelativeLayout. A layout with another
                                // root class fails this cast even when all twelve children were
                                // found.
                                return new ModuleDialogWelfareSignBinding((RelativeLayout) rootView, clDoubleReward, tvDoubleRewardTip, tvTipLeft, welfardDialogAdGroup, welfardDialogAdTip0, welfardDialogClose, welfardDialogReward, welfareDialogContent, welfareDialogGold, welfareDialogMask, welfareDialogSignSuccess, welfareDialogSignTip);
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
        // Runs only after a lookup returned null; getResourceName turns the stored id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ModuleDialogWelfareSignBinding inflate(@NonNull LayoutInflater inflate) {
        // No parent is given, so layout_ attributes on the root element are dropped and the view
        // is not attached anywhere.
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ModuleDialogWelfareSignBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // Any parent given only supplies LayoutParams here, since attach is false. Attaching
        // happens through addView below, which requires a non-null parent when attachToParent is
        // true.
        View inflateView = inflate.inflate(R.layout.module_dialog_welfare_sign, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
