/*
 * Binds the single-image banner item layout module_fragment_personal_banner_item, which has a
 * ConstraintLayout root and one ImageView child. inflate creates the layout and calls bind, which
 * fails fast if the image is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.module_fragment_personal_banner_item.
 */
public final class PersonalBannerItemBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bannerImage;

    private PersonalBannerItemBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView bannerImage) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonalBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalBannerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attaching is done manually after inflation; a null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.module_fragment_personal_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalBannerItemBinding bind(@NonNull View view) {
        // The id constant is used directly in both the lookup and the error message, so both
        // always refer to the same view.
        ImageView bannerImage = (ImageView) ViewFinder.findView(view, R.id.personal_banner_item_img);
        if (bannerImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.personal_banner_item_img));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new PersonalBannerItemBinding((ConstraintLayout) view, bannerImage);
    }
}
