/*
 * Binds a ConstraintLayout-rooted layout whose one required child is a NoScrollViewPager, found by
 * id in bind and exposed as vpPage. Both inflate paths funnel into bind, so the same missing-view
 * check applies whichever entry point is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.NoScrollViewPager;
import com.evveza.fanti.R;

/** Binding per il layout module_fragment_bookstore_assemble_tab */
public final class BookstoreAssembleTabBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final NoScrollViewPager vpPage;

    private BookstoreAssembleTabBinding(@NonNull ConstraintLayout root, @NonNull NoScrollViewPager vpPage) {
        this.root = root;
        this.vpPage = vpPage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookstoreAssembleTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookstoreAssembleTabBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // The parent only supplies layout params here. Attaching is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        view = inflater.inflate(R.layout.module_fragment_bookstore_assemble_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookstoreAssembleTabBinding bind(@NonNull View root) {
        // A view with this id that is not a NoScrollViewPager makes the cast throw
        // ClassCastException before the null check runs.
        NoScrollViewPager vpPage = (NoScrollViewPager) ViewFinder.findView(root, R.id.vp_page);
        if (vpPage == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.vp_page);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be the ConstraintLayout itself, otherwise this cast fails.
        return new BookstoreAssembleTabBinding((ConstraintLayout) root, vpPage);
    }
}
