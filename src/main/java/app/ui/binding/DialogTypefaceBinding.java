/*
 * Wraps an inflated dialog_typeface layout, exposing a back image, a RecyclerView and a title text
 * view, plus the root ConstraintLayout under two names. bind finds the three children by id in
 * order, and throws a NullPointerException naming the first one not found. The container field is
 * not looked up; it is the root view itself, so root and container always refer to the same
 * object.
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
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class DialogTypefaceBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RecyclerView recycle;

    /**
     * The same object as root, taken from the view passed to bind rather than found by id, and
     * public where root is reachable only through getRoot.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView title;

    private DialogTypefaceBinding(@NonNull ConstraintLayout root, @NonNull ImageView back,
            @NonNull RecyclerView recycle, @NonNull ConstraintLayout container,
            @NonNull AppCompatTextView title) {
        this.root = root;
        this.back = back;
        this.recycle = recycle;
        this.container = container;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached view with no parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DialogTypefaceBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false; attaching is done by addView, which needs a non-null parent
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_typeface, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogTypefaceBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so the exception names the first child not
        // found.
        int id;
        ImageView back;
        id = R.id.typeface_back;
        back = ViewFinder.findView(view, R.id.typeface_back);
        if (back != null) {
            RecyclerView recycle;
            id = R.id.typeface_recycle;
            recycle = ViewFinder.findView(view, R.id.typeface_recycle);
            if (recycle != null) {
                ConstraintLayout container;
                // No lookup here, so id keeps R.id.typeface_recycle until the next line; this cast
                // runs before the title check, so a root that is not a ConstraintLayout fails here
                // even if the title is absent too.
                container = (ConstraintLayout) view;
                AppCompatTextView title;
                id = R.id.typeface_title;
                title = ViewFinder.findView(view, R.id.typeface_title);
                if (title != null) {
                    return new DialogTypefaceBinding((ConstraintLayout) view, back, recycle,
                            container, title);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
