/*
 * Binds R.layout.rank_list_fragment_show_more, a ConstraintLayout root holding a text view and an
 * arrow ImageView, so callers can set the text and reach the arrow without lookups. bind requires
 * both views and otherwise throws naming the missing ID. The inflate overloads inflate the layout
 * and pass its root to bind.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class RankShowMoreBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView itemVhText;

    /**
     * A plain ImageView, unlike the AppCompat type used for the text view.
     */
    @NonNull
    public final ImageView rightArrow;

    private RankShowMoreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView itemVhText,
            @NonNull ImageView rightArrow
    ) {
        this.rootView = rootView;
        this.itemVhText = itemVhText;
        this.rightArrow = rightArrow;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankShowMoreBinding bind(@NonNull View view) {
        // If item_vh_text is missing, id still holds its ID, so the exception names it and
        // right_arrow is never searched for.
        int id = R.id.item_vh_text;
        AppCompatTextView itemVhText = ViewFinder.findView(view, R.id.item_vh_text);
        if (itemVhText != null) {
            id = R.id.right_arrow;
            ImageView rightArrow = ViewFinder.findView(view, R.id.right_arrow);
            if (rightArrow != null) {
                // The root is cast only after both lookups succeed, so a root of another type
                // throws ClassCastException here.
                return new RankShowMoreBinding((ConstraintLayout) view, itemVhText, rightArrow);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RankShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankShowMoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so bind receives this layout's root rather than parent. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rank_list_fragment_show_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
