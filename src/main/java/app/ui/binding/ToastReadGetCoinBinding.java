/*
 * Binds the toast_read_get_coin layout, a ConstraintLayout with a coin icon, a coin count text and
 * a tips text. coinLayout and the private root are the same outer view. bind finds the icon, then
 * takes the root as coinLayout, then finds the two texts; if any lookup fails it throws, naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ToastReadGetCoinBinding implements ViewBinding {

    /**
     * Not looked up by id; bind assigns the root view here, so it equals getRoot().
     */
    @NonNull
    public final ConstraintLayout coinLayout;

    @NonNull
    public final ImageView ivCoinIcon;

    @NonNull
    public final AppCompatTextView tvCoinNum;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The parameter order puts ivCoinIcon before coinLayout, unlike the field order; bind passes
     * its arguments in this order and supplies the root as both rootView and coinLayout.
     */
    private ToastReadGetCoinBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView ivCoinIcon, @NonNull ConstraintLayout coinLayout,
                                    @NonNull AppCompatTextView tvCoinNum, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.ivCoinIcon = ivCoinIcon;
        this.coinLayout = coinLayout;
        this.tvCoinNum = tvCoinNum;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastReadGetCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastReadGetCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToParent true then needs a non-null parent
        // for addView on the next line.
        @NonNull final View root = inflater.inflate(R.layout.toast_read_get_coin, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static ToastReadGetCoinBinding bind(@NonNull View root) {
        // i holds the id of the current lookup; it starts at the icon, so a missing icon is the
        // one reported.
        int i = R.id.iv_coin_icon;
        ImageView ivCoinIcon = ViewBindings.findChildViewById(root, R.id.iv_coin_icon);
        // The root is cast to ConstraintLayout only after the icon is found; if the icon is
        // missing, the cast is never reached.
        if (ivCoinIcon != null) {
            // The root view doubles as the coin layout
            ConstraintLayout coinLayout = (ConstraintLayout) root;
            i = R.id.tv_coin_num;
            AppCompatTextView tvCoinNum = ViewBindings.findChildViewById(root, R.id.tv_coin_num);
            if (tvCoinNum != null) {
                i = R.id.tv_tips;
                AppCompatTextView tvTips = ViewBindings.findChildViewById(root, R.id.tv_tips);
                if (tvTips != null) {
                    return new ToastReadGetCoinBinding(coinLayout,
                            ivCoinIcon, coinLayout, tvCoinNum, tvTips
                    );
                }
            }
        }
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
