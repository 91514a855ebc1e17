/*
 * Inflates the view_no_content layout and holds its root plus two required text views in one
 * immutable object. The inflate overloads create the view hierarchy and hand it to bind, or
 * callers can pass an already inflated view to bind directly. bind looks up each child by ID,
 * casts the root to RelativeLayout, and throws rather than return a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class NoContentViewBinding implements RootProvider {
    /**
     * This is the same object as container, kept private and exposed through getRoot.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView tvActionIntro;

    @NonNull
    public final AppCompatTextView viewNoContentError;

    /**
     * Not looked up by ID: bind fills it with the root view itself.
     */
    @NonNull
    public final RelativeLayout container;

    private NoContentViewBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatTextView tvActionIntro,
            @NonNull AppCompatTextView viewNoContentError,
            @NonNull RelativeLayout container
    ) {
        this.root = root;
        this.tvActionIntro = tvActionIntro;
        this.viewNoContentError = viewNoContentError;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoContentViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False is passed so the parent only supplies layout params, and attaching is done by hand
        // below. A true attachToParent therefore needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.view_no_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoContentViewBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so a failed lookup leaves it naming the missing
        // view. For example, if tv_action_intro is found but view_no_content_error is not, the
        // message reports view_no_content_error.
        int id;
        id = R.id.tv_action_intro;
        AppCompatTextView tvActionIntro = ViewFinder.findView(rootView, id);
        if (tvActionIntro != null) {
            id = R.id.view_no_content_error;
            AppCompatTextView viewNoContentError = ViewFinder.findView(rootView, id);
            if (viewNoContentError != null) {
                // A root of any type other than RelativeLayout fails here with ClassCastException.
                RelativeLayout container = (RelativeLayout) rootView;

                return new NoContentViewBinding(
                        (RelativeLayout) rootView,
                        tvActionIntro,
                        viewNoContentError,
                        container
                );
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
