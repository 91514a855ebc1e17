package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Binding for the item_book_classify_banner layout, with a ConstraintLayout root and one required
 * image view.
 */
public final class ItemBookClassifyBannerBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bannerIv;

    private ItemBookClassifyBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView bannerIv) {
        this.rootView = rootView;
        this.bannerIv = bannerIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a single child there is no nested chain: a missing banner_iv throws at once with its
     * resource name.
     */
    @NonNull
    public static ItemBookClassifyBannerBinding bind(@NonNull View view) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(view, R.id.banner_iv);
        if (appCompatImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.banner_iv)));
        }
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new ItemBookClassifyBannerBinding((ConstraintLayout) view, appCompatImageView);
    }


    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ItemBookClassifyBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ItemBookClassifyBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Passes false and attaches by hand so the returned binding wraps the inflated view. With
        // attachToRoot true a null container throws.
        View inflate = layoutInflater.inflate(R.layout.item_book_classify_banner, container, false);
        if (attachToRoot) {
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
