/*
 * Binds the ks_dp_view layout: a ConstraintLayout root that is also exposed as contentLayout, plus
 * one required image found by iv_back. The inflate paths end in bind, which casts the root, looks
 * up the image and throws naming iv_back if it is absent.
 */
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

public final class KsDpViewBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the root view itself, not a separate child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView backImage;

    private KsDpViewBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView backImage) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.backImage = backImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static KsDpViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static KsDpViewBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ks_dp_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KsDpViewBinding bind(@NonNull View rootView) {
        // Cast before the lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if iv_back exists. contentLayout and getRoot() return the same
        // instance.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        AppCompatImageView backImage = ViewFinder.findView(rootView, R.id.iv_back);
        // With only one required child, the check is a single if with a fixed ID in the message,
        // instead of the nested chain with a tracked id.
        if (backImage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_back);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new KsDpViewBinding((ConstraintLayout) rootView, contentLayout, backImage);
    }
}
