/*
 * Wraps the views of the fragment_book_vault_item layout: a RelativeLayout root with a
 * NestedScrollView, a RadioGroup, a FrameLayout container and two plain View lines. inflate
 * creates the tree and bind resolves five views by ID in sequence, stopping at the first missing
 * one and throwing a NullPointerException with its resource name. All fields are final and set
 * once in the private constructor, so a returned binding holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookVaultItemBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.red_line as a plain View, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View redLine;

    @NonNull
    public final FrameLayout containerLayout;

    /**
     * Bound from R.id.scroll_left.
     */
    @NonNull
    public final NestedScrollView leftScrollView;

    @NonNull
    public final View markTopLine;

    /**
     * Bound from R.id.rg_left.
     */
    @NonNull
    public final RadioGroup tabGroup;

    /**
     * Parameters follow the ID lookup order in bind (fl_container, mark_top_line, red_line,
     * rg_left, scroll_left), not the field order. markTopLine and redLine share the View type, so
     * swapping them at the call site would still compile.
     */
    private BookVaultItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout containerLayout,
            @NonNull View markTopLine, @NonNull View redLine,
            @NonNull RadioGroup tabGroup, @NonNull NestedScrollView leftScrollView) {
        this.rootView = rootView;
        this.redLine = redLine;
        this.containerLayout = containerLayout;
        this.leftScrollView = leftScrollView;
        this.markTopLine = markTopLine;
        this.tabGroup = tabGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookVaultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookVaultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_book_vault_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookVaultItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is overwritten before each lookup, so the thrown message names the first missing
            // view. For example, rg_left is named when both lines exist but the group does not.
            id = R.id.fl_container;
            FrameLayout containerLayout = ViewFinder.findView(rootView, id);
            if (containerLayout != null) {
                id = R.id.mark_top_line;
                View markTopLine = ViewFinder.findView(rootView, id);
                if (markTopLine != null) {
                    id = R.id.red_line;
                    View redLine = ViewFinder.findView(rootView, id);
                    if (redLine != null) {
                        id = R.id.rg_left;
                        RadioGroup tabGroup = ViewFinder.findView(rootView, id);
                        if (tabGroup != null) {
                            id = R.id.scroll_left;
                            NestedScrollView leftScrollView = ViewFinder.findView(rootView, id);
                            if (leftScrollView != null) {
                                return new BookVaultItemBinding((RelativeLayout) rootView, containerLayout,
                                        markTopLine, redLine, tabGroup, leftScrollView);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
