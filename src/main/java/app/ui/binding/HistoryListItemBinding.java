/*
 * Binds a history list item. The history_list_item layout is inflated, and bind fetches a button
 * and two text views by id beneath the RelativeLayout root, in that order. The button is looked up
 * with R.id.button from the imported R class. The layout and both text view ids are taken from the
 * fully qualified app R class. The first id that is not found ends binding with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.R;

public final class HistoryListItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatTextView bookName;

    @NonNull
    public final AppCompatTextView time;

    private HistoryListItemBinding(@NonNull RelativeLayout rootView,
                                   @NonNull AppCompatButton button,
                                   @NonNull AppCompatTextView bookName,
                                   @NonNull AppCompatTextView time) {
        this.rootView = rootView;
        this.button = button;
        this.bookName = bookName;
        this.time = time;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and its XML layout_ attributes are
        // not applied.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static HistoryListItemBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // Written fully qualified because the short name R in this class refers to the imported
        // class, not the app's.
        View root = inflater.inflate(com.evveza.fanti.R.layout.history_list_item, parent, false);
        // parent must be non-null when attachedToParent is true, or addView throws
        // NullPointerException.
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This id resolves through the imported R; findChildViewById compares int values, so
            // the child is found only if the layout's button carries that same id value.
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_book_name;
            AppCompatTextView bookName = ViewBindings.findChildViewById(rootView, id);
            if (bookName == null) {
                break missingId;
            }

            id = com.evveza.fanti.R.id.tv_time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Any missing child breaks out before this point; the RelativeLayout cast throws
            // ClassCastException for another root type.
            return new HistoryListItemBinding((RelativeLayout) rootView, button, bookName,
                    time);
        }
        // getResourceName resolves the id with the root's Resources, e.g. giving the tv_time entry
        // name when only the time view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
