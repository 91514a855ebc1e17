/*
 * Wraps the single special-item layout of the book store, giving typed access to a FrameLayout
 * container and one ImageView. inflate builds
 * R.layout.fragment_book_store_item_type_special_single and passes the root to bind. bind requires
 * both IDs to be present and the root view to be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class SpecialSingleItemBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final FrameLayout specialContain;

    @NonNull
    public final ImageView singlePic;

    private SpecialSingleItemBinding(@NonNull RelativeLayout root, @NonNull FrameLayout specialContain,
            @NonNull ImageView singlePic) {
        this.root = root;
        this.specialContain = specialContain;
        this.singlePic = singlePic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpecialSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpecialSingleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so the inflater returns this layout's root; attaching, when
        // requested, is done by hand and then needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_book_store_item_type_special_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialSingleItemBinding bind(@NonNull View view) {
        // If item_special_contain is found but special_single_pic is not, viewId still holds
        // special_single_pic when the exception message is built.
        int viewId;
        viewId = R.id.item_special_contain;
        final FrameLayout specialContainView = ViewFinder.findView(view, viewId);
        if (specialContainView != null) {
            viewId = R.id.special_single_pic;
            final ImageView singlePicView = ViewFinder.findView(view, viewId);
            if (singlePicView != null) {
                // The RelativeLayout cast comes after both lookups, so a wrong root type shows up
                // as ClassCastException only when both children exist.
                return new SpecialSingleItemBinding((RelativeLayout) view, specialContainView, singlePicView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
