/*
 * Inflates a list item layout with a ConstraintLayout root and binds three required children into
 * final fields: two text views and a plain View. Creation runs from inflate to inflateAttached to
 * bind. bind throws with the name of the first id it cannot find, so no returned binding has a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class ListenBookItemBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView describeText;

    @NonNull
    public final View lineView;

    @NonNull
    public final AppCompatTextView titleText;

    private ListenBookItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView describeText, @NonNull View lineView,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.describeText = describeText;
        this.lineView = lineView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListenBookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ListenBookItemBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root; the addView below does. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_listen_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListenBookItemBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's id, so whichever lookup returns null is the
        // one named in the exception.
        missingId: {
            id = R.id.describe;
            AppCompatTextView describeText = ViewFinder.findView(rootView, R.id.describe);
            if (describeText == null) {
                break missingId;
            }

            id = R.id.line_v;
            View lineView = ViewFinder.findView(rootView, R.id.line_v);
            if (lineView == null) {
                break missingId;
            }

            // The title id comes from the fully qualified R of another package, not from the
            // imported R used for the other two ids and the layout.
            id = com.facebook.R.id.title;
            AppCompatTextView titleText = ViewFinder.findView(rootView, com.facebook.R.id.title);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three children are found.
            return new ListenBookItemBinding((ConstraintLayout) rootView, describeText, lineView,
                    titleText);
        }
        // Only a break reaches this point. The message shows the resource name of the missing view
        // rather than its integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
