/*
 * Binds the module_dialog_lottery_result layout to eleven typed child fields plus its
 * RelativeLayout root. Both inflate overloads build the tree and funnel into bind, which resolves
 * every child by id in field order. The first missing id ends the search with an exception naming
 * it. Otherwise all children go to the private constructor and stay fixed for the binding's life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class LotteryResultDialogBinding implements ViewBinding {
    
    private @NonNull final RelativeLayout rootView;  
    
    /**
     * Field names differ from their ids: dialogAdButton comes from app_lottery_dialog_ad_btn0 and
     * dialogAdText from app_lottery_dialog_ad_text0, so search the layout by id, not by field
     * name.
     */
    public final @NonNull AppCompatTextView dialogAdButton;
    public final @NonNull FrameLayout dialogAdGroup;
    /**
     * This is a separate view from dialogAdGroup (app_lottery_dialog_ad_group0 rather than
     * app_lottery_dialog_ad_group), and both must be present for bind to succeed.
     */
    public final @NonNull FrameLayout dialogAdGroup0;
    public final @NonNull AppCompatTextView dialogAdText;
    public final @NonNull LinearLayout dialogContent;
    public final @NonNull AppCompatTextView dialogGold;
    /**
     * Typed as plain View, so an element of any class with the app_lottery_dialog_mask id
     * satisfies the lookup.
     */
    public final @NonNull View dialogMask;
    public final @NonNull ImageView signSuccessImage;
    public final @NonNull AppCompatTextView signTipText;
    public final @NonNull ImageView tipImage1;
    public final @NonNull ImageView tipImage2;
    
    /**
     * Private, so every instance comes from bind with all eleven children already found.
     */
    private LotteryResultDialogBinding(
             @NonNull RelativeLayout rootView,
             @NonNull AppCompatTextView dialogAdButton,
             @NonNull FrameLayout dialogAdGroup,
             @NonNull FrameLayout dialogAdGroup0,
             @NonNull AppCompatTextView dialogAdText,
             @NonNull LinearLayout dialogContent,
             @NonNull AppCompatTextView dialogGold,
             @NonNull View dialogMask,
             @NonNull ImageView signSuccessImage,
             @NonNull AppCompatTextView signTipText,
             @NonNull ImageView tipImage1,
             @NonNull ImageView tipImage2
    ) {
        this.rootView = rootView;
        this.dialogAdButton = dialogAdButton;
        this.dialogAdGroup = dialogAdGroup;
        this.dialogAdGroup0 = dialogAdGroup0;
        this.dialogAdText = dialogAdText;
        this.dialogContent = dialogContent;
        this.dialogGold = dialogGold;
        this.dialogMask = dialogMask;
        this.signSuccessImage = signSuccessImage;
        this.signTipText = signTipText;
        this.tipImage1 = tipImage1;
        this.tipImage2 = tipImage2;
    }

    @Override
    @NonNull public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull public static LotteryResultDialogBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        // With no parent, the layout_ attributes on the dialog root are not turned into
        // LayoutParams until the root is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull public static LotteryResultDialogBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        // attachToRoot is false so that parent only provides LayoutParams; the optional attach
        // happens in the next step.
        @NonNull View view = inflater.inflate(
            R.layout.module_dialog_lottery_result
               ,parent, false);
               
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static LotteryResultDialogBinding bind(
            @NonNull View rootView
    ) {
        // Each lookup records its id so a missing view can be reported by name.
        @IdRes int viewId;

// Each lookup sits in its own labeled block. A null result breaks out, the enclosing blocks end
// with nothing after them, and control falls to the throw. For example, if
// app_lottery_dialog_tip_2 is absent, ten lookups succeed, viewId holds that id, and the exception
// names it.
viewId = R.id.app_lottery_dialog_ad_btn0;
__continue1: {
@Nullable AppCompatTextView dialogAdButton = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogAdButton == null) break __continue1;
viewId = R.id.app_lottery_dialog_ad_group;
__continue2: {
@Nullable FrameLayout dialogAdGroup = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogAdGroup == null) break __continue2;
viewId = R.id.app_lottery_dialog_ad_group0;
__continue3: {
@Nullable FrameLayout dialogAdGroup0 = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogAdGroup0 == null) break __continue3;
viewId = R.id.app_lottery_dialog_ad_text0;
__continue4: {
@Nullable AppCompatTextView dialogAdText = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogAdText == null) break __continue4;
viewId = R.id.app_lottery_dialog_content;
__continue5: {
@Nullable LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogContent == null) break __continue5;
viewId = R.id.app_lottery_dialog_gold;
__continue6: {
@Nullable AppCompatTextView dialogGold = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogGold == null) break __continue6;
viewId = R.id.app_lottery_dialog_mask;
__continue7: {
@Nullable View dialogMask = ViewBindings.findChildViewById(rootView, viewId);
    if (dialogMask == null) break __continue7;
viewId = R.id.app_lottery_dialog_sign_success;
__continue8: {
@Nullable ImageView signSuccessImage = ViewBindings.findChildViewById(rootView, viewId);
    if (signSuccessImage == null) break __continue8;
viewId = R.id.app_lottery_dialog_sign_tip;
__continue9: {
@Nullable AppCompatTextView signTipText = ViewBindings.findChildViewById(rootView, viewId);
    if (signTipText == null) break __continue9;
viewId = R.id.app_lottery_dialog_tip_1;
__continue10: {
@Nullable ImageView tipImage1 = ViewBindings.findChildViewById(rootView, viewId);
    if (tipImage1 == null) break __continue10;
viewId = R.id.app_lottery_dialog_tip_2;
__continue11: {
@Nullable ImageView tipImage2 = ViewBindings.findChildViewById(rootView, viewId);
    if (tipImage2 == null) break __continue11;
// success
return new LotteryResultDialogBinding((RelativeLayout) rootView
               ,dialogAdButton,dialogAdGroup,dialogAdGroup0,dialogAdText,dialogContent,dialogGold,dialogMask,signSuccessImage,signTipText,tipImage1,tipImage2
        );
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

        // Reached only through a break; getResourceName turns the recorded id into its
        // package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // Throwing here means no binding is ever built with a null child, which the public
        // non-null fields rely on.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
