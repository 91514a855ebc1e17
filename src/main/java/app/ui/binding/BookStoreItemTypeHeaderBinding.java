/*
 * Binds the fragment_book_store_item_type_header_1 layout, a FrameLayout with a header image and a
 * title text view. inflate creates the views and hands the root to bind, which requires both
 * children and throws, naming the first missing id, if either cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookStoreItemTypeHeaderBinding implements ViewBinding {

    @NonNull
    public final ImageView headerOnlyTImg;

    @NonNull
    public final AppCompatTextView headerOnlyTTitle;

    @NonNull
    private final FrameLayout rootView;

    private BookStoreItemTypeHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerOnlyTImg,
                                           @NonNull AppCompatTextView headerOnlyTTitle) {
        this.rootView = rootView;
        this.headerOnlyTImg = headerOnlyTImg;
        this.headerOnlyTTitle = headerOnlyTTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is kept false during inflation so the layout root is returned; the parent only
        // shapes its layout params, and the root is attached on the next line when asked.
        @NonNull final View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_1, parent, false);
        // A null parent with attachToParent true throws NullPointerException.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static BookStoreItemTypeHeaderBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.header_only_t_img;
        ImageView headerOnlyTImg = ViewBindings.findChildViewById(root, R.id.header_only_t_img);
        if (headerOnlyTImg != null) {
            i = R.id.header_only_t_title;
            AppCompatTextView headerOnlyTTitle = ViewBindings.findChildViewById(root, R.id.header_only_t_title);
            if (headerOnlyTTitle != null) {
                // Reached only with both views found; the root must be a FrameLayout, or the cast
                // throws ClassCastException.
                return new BookStoreItemTypeHeaderBinding((FrameLayout) root, headerOnlyTImg, headerOnlyTTitle);
            }
        }
        // i names the image id if the image was missing, or the title id if only the title was.
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
