/*
 * Binds the voice_control_pagging_permission_dlg2 layout: a RelativeLayout root with a button, a
 * mask view, close and logo images, a top RelativeLayout and four text views. bind resolves the
 * nine children one by one through nested null checks and throws, naming the first one missing, so
 * a returned binding has every field set. Both inflate overloads inflate that layout and pass the
 * root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class VoiceControlPermissionBinding implements ViewBinding {

    /**
     * The view given to bind, cast to RelativeLayout and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final View dialogMask;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final AppCompatTextView coinExchangeText;

    @NonNull
    public final AppCompatTextView noticeText;

    @NonNull
    public final AppCompatTextView rewardVideoText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private; only bind calls it, after each argument has been found non-null.
     */
    private VoiceControlPermissionBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton button, @NonNull View dialogMask,
            @NonNull AppCompatImageView closeImage, @NonNull ImageView logoImage,
            @NonNull RelativeLayout topLayout, @NonNull AppCompatTextView coinExchangeText,
            @NonNull AppCompatTextView noticeText, @NonNull AppCompatTextView rewardVideoText,
            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.button = button;
        this.dialogMask = dialogMask;
        this.closeImage = closeImage;
        this.logoImage = logoImage;
        this.topLayout = topLayout;
        this.coinExchangeText = coinExchangeText;
        this.noticeText = noticeText;
        this.rewardVideoText = rewardVideoText;
        this.titleText = titleText;
    }

    @NonNull
    public static VoiceControlPermissionBinding bind(@NonNull View view) {
        // The first ID comes from com.facebook.R while all later ones come from
        // com.evveza.fanti.R; changing either import changes which integer ID is searched.
        int ids = R.id.button;
        // ids is assigned before each lookup, so when one fails and the nested ifs fall through,
        // the throw names that view. Example: if button through rl_top are found but tv_coin_exc
        // is not, ids holds tv_coin_exc's ID.
        AppCompatButton button = ViewBindings.findChildViewById(view, R.id.button);
        if (button != null) {
            ids = com.evveza.fanti.R.id.dialog_mask;
            View dialogMask = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.dialog_mask);
            if (dialogMask != null) {
                ids = com.evveza.fanti.R.id.iv_close;
                AppCompatImageView closeImage = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.iv_close);
                if (closeImage != null) {
                    ids = com.evveza.fanti.R.id.iv_logo;
                    ImageView logoImage = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.iv_logo);
                    if (logoImage != null) {
                        ids = com.evveza.fanti.R.id.rl_top;
                        RelativeLayout topLayout = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.rl_top);
                        if (topLayout != null) {
                            ids = com.evveza.fanti.R.id.tv_coin_exc;
                            AppCompatTextView coinExchangeText = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.tv_coin_exc);
                            if (coinExchangeText != null) {
                                ids = com.evveza.fanti.R.id.tv_notice;
                                AppCompatTextView noticeText = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.tv_notice);
                                if (noticeText != null) {
                                    ids = com.evveza.fanti.R.id.tv_reward_video;
                                    AppCompatTextView rewardVideoText = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.tv_reward_video);
                                    if (rewardVideoText != null) {
                                        ids = com.evveza.fanti.R.id.tv_title;
                                        AppCompatTextView titleText = ViewBindings.findChildViewById(view, com.evveza.fanti.R.id.tv_title);
                                        if (titleText != null) {
                                            // Reached only when all nine lookups succeeded. A root
                                            // that is not a RelativeLayout throws
                                            // ClassCastException here.
                                            return new VoiceControlPermissionBinding((RelativeLayout) view, button,
                                                    dialogMask, closeImage, logoImage, topLayout, coinExchangeText, noticeText, rewardVideoText, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the stored integer into its full resource name for the message.
        // An ID the resources do not know makes it throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids)));
    }

    @NonNull
    public static VoiceControlPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout params are generated and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceControlPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the dialog root bind
        // expects. The parent, when given, only supplies layout params at this point.
        View root = inflater.inflate(com.evveza.fanti.R.layout.voice_control_pagging_permission_dlg2, parent, false);
        // The view is added to parent before bind runs. A layout missing a child is therefore
        // already attached when bind throws. A true attachToParent with a null parent throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
