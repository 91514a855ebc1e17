/*
 * Binds search_single_order_view, exposing a cover image and a title text under a YYFrameLayout
 * root. inflate builds the layout and delegates to bind, which requires both children and a root
 * of type YYFrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYFrameLayout;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.search_single_order_view.
 */
public final class SearchSingleOrderViewBinding implements RootProvider {
    @NonNull
    private final YYFrameLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final AppCompatTextView titleText;

    private SearchSingleOrderViewBinding(@NonNull YYFrameLayout rootView,
                                         @NonNull ImageView coverImage,
                                         @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    @NonNull
    public static SearchSingleOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSingleOrderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // parent only shapes the root's layout parameters. Attaching is explicit and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.search_single_order_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSingleOrderViewBinding bind(@NonNull View view) {
        // If single_order_view_img is missing, the exception names it and the title lookup never
        // runs.
        int id = R.id.single_order_view_img;
        ImageView coverImage = (ImageView) ViewFinder.findView(view, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.single_order_view_title;
        // A title view of any class other than AppCompatTextView fails this cast before the null
        // check can report anything.
        AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // A root that is not a YYFrameLayout or one of its subclasses throws ClassCastException
        // here, after both children were found.
        return new SearchSingleOrderViewBinding((YYFrameLayout) view,
                coverImage,
                titleText);
    }

    @Override
    @NonNull
    public YYFrameLayout getRoot() {
        // Returns the same object bind received, typed as YYFrameLayout.
        return rootView;
    }
}
