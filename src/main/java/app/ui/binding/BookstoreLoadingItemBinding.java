/*
 * Binds the view_bookstore_item_loading layout, exposing a loading image, a loading text and the
 * root layout as typed fields. inflate creates the layout and passes its root to bind, which
 * requires both children and otherwise fails with a NullPointerException naming the first one
 * absent.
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

public final class BookstoreLoadingItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView, so changes made through either field affect
     * one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final AppCompatTextView loadingText;

    /**
     * Parameters come in a different order from the field declarations; bind passes the root first
     * and the container last, matching this signature.
     */
    private BookstoreLoadingItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView loadingImage, @NonNull AppCompatTextView loadingText,
            @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.container = container;
        this.loadingImage = loadingImage;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookstoreLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only provides layout params during inflation; the root is added to
     * it only when attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static BookstoreLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_bookstore_item_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookstoreLoadingItemBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error message reports loading_img when the image is
        // absent, or loading_tv when only the text is missing.
        int id;
        id = R.id.loading_img;
        ImageView loadingImage = ViewBindings.findChildViewById(rootView, R.id.loading_img);
        if (loadingImage != null) {
            id = R.id.loading_tv;
            AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loading_tv);
            if (loadingText != null) {
                ConstraintLayout container = (ConstraintLayout) rootView;
                return new BookstoreLoadingItemBinding((ConstraintLayout) rootView, loadingImage,
                        loadingText, container);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
