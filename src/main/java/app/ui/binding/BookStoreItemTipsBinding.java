/*
 * Wraps the fragment_book_store_item_tips layout, whose RelativeLayout root must contain an
 * AppCompatTextView with id item_vh_text. inflate and inflateAttach build the tree and pass its
 * root to bind, which either returns the holder or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookStoreItemTipsBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView text;

    private BookStoreItemTipsBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatTextView text
    ) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static BookStoreItemTipsBinding bind(@NonNull View view) {
        // Only one view is required, so the error path below can only ever report item_vh_text.
        int i = R.id.item_vh_text;
        AppCompatTextView text = ViewFinder.findView(view, i);

        if (text != null) {
            // The passed view must be a RelativeLayout, or this cast throws ClassCastException.
            return new BookStoreItemTipsBinding(
                    (RelativeLayout) view,
                    text
            );
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BookStoreItemTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemTipsBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is never attached during inflation. It is added to parent afterwards only when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book_store_item_tips, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
