/*
 * Inflates the module_view_holder_search_history layout and holds its YYRelativeLayout root, an
 * icon and a text view. The inflate overloads build the view and hand it to bind, which can also
 * wrap an existing view. bind looks up search_icon and then vh_search_history_text, and throws
 * naming the first one missing.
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
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class SearchHistoryItemBinding2 implements RootProvider {
    /**
     * Returned by getRoot; it is the only view not located by ID.
     */
    @NonNull
    private final YYRelativeLayout root;

    @NonNull
    public final ImageView searchIcon;

    /**
     * Bound to R.id.vh_search_history_text, whose name differs from this field's name.
     */
    @NonNull
    public final AppCompatTextView historyText;

    private SearchHistoryItemBinding2(
            @NonNull YYRelativeLayout root,
            @NonNull ImageView searchIcon,
            @NonNull AppCompatTextView historyText
    ) {
        this.root = root;
        this.searchIcon = searchIcon;
        this.historyText = historyText;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchHistoryItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHistoryItemBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching happens by hand below. A true attachToParent with a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.module_view_holder_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHistoryItemBinding2 bind(@NonNull View rootView) {
        // Keeps the last ID looked up, so the exception below names the view that was missing.
        int id;
        id = R.id.search_icon;
        ImageView searchIcon = ViewFinder.findView(rootView, id);
        if (searchIcon != null) {
            id = R.id.vh_search_history_text;
            AppCompatTextView historyText = ViewFinder.findView(rootView, id);
            if (historyText != null) {
                // The root must be a YYRelativeLayout, or this cast throws ClassCastException.
                return new SearchHistoryItemBinding2(
                        (YYRelativeLayout) rootView,
                        searchIcon,
                        historyText
                );
            }
        }
        // For example, if search_icon is found but vh_search_history_text is not, id equals
        // R.id.vh_search_history_text, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
