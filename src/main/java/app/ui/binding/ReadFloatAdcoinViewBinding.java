/*
 * Binds the read_float_adcoin_view layout, a ConstraintLayout that holds background, close and
 * coin images. The container field and the private root are the same view, the layout's outer
 * ConstraintLayout. bind reads the three images in order and throws, naming the first id it
 * misses, unless all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ReadFloatAdcoinViewBinding implements ViewBinding {

    /**
     * The same object as getRoot(); bind sets it from the root and does not look it up by id.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView imgFloatBg;

    @NonNull
    public final AppCompatImageView imgFloatClose;

    @NonNull
    public final AppCompatImageView imgFloatCoin;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Receives the root twice, once as rootView and once as container.
     */
    private ReadFloatAdcoinViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout container,
                                       @NonNull AppCompatImageView imgFloatBg,
                                       @NonNull AppCompatImageView imgFloatClose,
                                       @NonNull AppCompatImageView imgFloatCoin) {
        this.rootView = rootView;
        this.container = container;
        this.imgFloatBg = imgFloatBg;
        this.imgFloatClose = imgFloatClose;
        this.imgFloatCoin = imgFloatCoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadFloatAdcoinViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadFloatAdcoinViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; the layout root is returned and is
        // attached on the next line when asked.
        @NonNull final View root = inflater.inflate(R.layout.read_float_adcoin_view, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static ReadFloatAdcoinViewBinding bind(@NonNull View root) {
        // The root view doubles as the container
        ConstraintLayout container = (ConstraintLayout) root;
        // Here the root is cast before any child is checked, so a root that is not a
        // ConstraintLayout throws ClassCastException at once instead of a missing-view error.
        int i = R.id.img_float_bg;
        AppCompatImageView imgFloatBg = ViewBindings.findChildViewById(root, R.id.img_float_bg);
        if (imgFloatBg != null) {
            i = R.id.img_float_close;
            AppCompatImageView imgFloatClose = ViewBindings.findChildViewById(root, R.id.img_float_close);
            if (imgFloatClose != null) {
                i = R.id.img_float_coin;
                AppCompatImageView imgFloatCoin = ViewBindings.findChildViewById(root, R.id.img_float_coin);
                if (imgFloatCoin != null) {
                    return new ReadFloatAdcoinViewBinding(container,
                            container, imgFloatBg, imgFloatClose, imgFloatCoin
                    );
                }
            }
        }
        // Example: if img_float_bg and img_float_close are found but img_float_coin is not, i
        // holds R.id.img_float_coin and that name ends the message.
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
