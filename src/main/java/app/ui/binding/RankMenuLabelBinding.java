/*
 * Holds a one-view label layout: a FrameLayout root wrapping a single text view. The inflate
 * overloads inflate the layout and pass the root to bind, which finds the text view or throws a
 * NullPointerException naming tv_tag.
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

/**
 * Binding of {@code R.layout.item_rank_menu_label}. The single public field is named after its
 * {@code R.id} name.
 */
public final class RankMenuLabelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final AppCompatTextView tvTag;

    private RankMenuLabelBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView tvTag) {
        this.root = root;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RankMenuLabelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached and with no parent-based LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RankMenuLabelBinding inflate(@NonNull LayoutInflater layoutInflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater's attach flag is always false, so the label root is returned. The parent is
        // added to only when attachToParent is true, and then it must be non-null.
        View root = layoutInflater.inflate(R.layout.item_rank_menu_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankMenuLabelBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_tag;
        // The text view is searched for among the root's descendants. A match of another class
        // fails at this assignment.
        AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
        if (tvTag != null) {
            // The root is cast to FrameLayout, so a root of another type throws ClassCastException
            // here.
            return new RankMenuLabelBinding((FrameLayout) rootView, tvTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
