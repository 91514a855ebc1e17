/*
 * Holds a ConstraintLayout root containing one custom TSSingleBooksView. The inflate overloads
 * inflate the layout and pass the root to bind. bind finds that view or throws a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.ui.main.widget.BookStoreTSViews.TSSingleBooksView;
import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.layout_ts_bs_single_layout}.
 */
public final class TsBsSingleLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    /**
     * Filled from R.id.bs_ts_single_view_id. The view with that id must be a TSSingleBooksView.
     */
    @NonNull
    public final TSSingleBooksView tsSingleBooksView;

    private TsBsSingleLayoutBinding(@NonNull ConstraintLayout root, @NonNull TSSingleBooksView tsSingleBooksView) {
        this.root = root;
        this.tsSingleBooksView = tsSingleBooksView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TsBsSingleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, leaving placement to the caller.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TsBsSingleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is always told not to attach, so this returns the layout root. Attaching is
        // separate and needs a non-null parent when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.layout_ts_bs_single_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TsBsSingleLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.bs_ts_single_view_id;
        // This is the only required child. If it is absent, id still holds
        // R.id.bs_ts_single_view_id for the message below.
        TSSingleBooksView tsSingleBooksView = ViewBindings.findChildViewById(rootView, id);
        if (tsSingleBooksView != null) {
            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException here.
            return new TsBsSingleLayoutBinding((ConstraintLayout) rootView, tsSingleBooksView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
