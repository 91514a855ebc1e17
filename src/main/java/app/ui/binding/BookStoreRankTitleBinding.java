/*
 * Binds the fragment_book_store_rkl_item_type_rank_title layout, a FrameLayout with a single title
 * text view; bind makes one lookup and either returns the binding or throws, naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookStoreRankTitleBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView headerOnlyTTitle;

    @NonNull
    private final FrameLayout rootView;

    private BookStoreRankTitleBinding(@NonNull FrameLayout rootView,
                                      @NonNull AppCompatTextView headerOnlyTTitle) {
        this.rootView = rootView;
        this.headerOnlyTTitle = headerOnlyTTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreRankTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreRankTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; the root is attached separately when
        // attachToParent is true, which then requires a non-null parent.
        @NonNull final View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_title, parent, false);
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static BookStoreRankTitleBinding bind(@NonNull View root) {
        // With one child there is no running id variable; the error path below names
        // R.id.header_only_t_title directly.
        AppCompatTextView headerOnlyTTitle = ViewBindings.findChildViewById(root, R.id.header_only_t_title);
        if (headerOnlyTTitle != null) {
            // Casts the root to FrameLayout; a root of a different type throws ClassCastException.
            return new BookStoreRankTitleBinding((FrameLayout) root, headerOnlyTTitle);
        }
        final String resourceName = root.getResources().getResourceName(R.id.header_only_t_title);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
