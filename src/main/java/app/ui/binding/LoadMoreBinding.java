/*
 * Binds the `view_load_more` layout, whose root must be a FrameLayout, and holds final references
 * to its seven required child views so callers reach them without repeated lookups. Both `inflate`
 * overloads end in `bind`, which is also the entry point for an existing view tree. `bind`
 * resolves each child by ID and either builds the binding or throws, so a returned instance never
 * holds a null view. Nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.data.R;

/**
 * Generated binding for {@code view_load_more.xml}.
 */
public final class LoadMoreBinding implements ViewBinding {
    /**
     * Kept private and returned by `getRoot`, which narrows the ViewBinding return type to
     * FrameLayout so callers need no cast.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final FrameLayout loadMoreCompleteView;

    @NonNull
    public final FrameLayout loadMoreLoadEndView;

    @NonNull
    public final FrameLayout loadMoreLoadFailView;

    @NonNull
    public final LinearLayout loadMoreLoadingView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final AppCompatTextView loadingText;

    @NonNull
    public final AppCompatTextView tvPrompt;

    /**
     * Private, so instances come only from `bind` after every lookup succeeded. The arguments are
     * positional, and three FrameLayout parameters sit side by side, so swapping two of them in
     * `bind` would still compile but wire views to the wrong fields.
     */
    private LoadMoreBinding(@NonNull FrameLayout root, @NonNull FrameLayout loadMoreCompleteView,
            @NonNull FrameLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView,
            @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress,
            @NonNull AppCompatTextView loadingText, @NonNull AppCompatTextView tvPrompt) {
        this.root = root;
        this.loadMoreCompleteView = loadMoreCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvPrompt = tvPrompt;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // `attachToRoot` stays false even when a parent is given. The parent then only supplies
        // layout params, and `inflate` returns the loaded root rather than the parent, which is
        // the view `bind` needs.
        View root = inflater.inflate(com.evveza.fanti.R.layout.view_load_more, parent, false);
        // A true `attachToParent` requires a non-null parent, because `addView` is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing ID is reported.
        int id = R.id.load_more_load_complete_view;
        // `findChildViewById` searches the root's descendants, not the root itself, and returns
        // null when no view carries the ID.
        FrameLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, R.id.load_more_load_complete_view);
        if (loadMoreLoadCompleteView != null) {
                        // `id` is reassigned before each lookup, so when the chain stops it names
                        // the view that was missing. Example: complete and end views found but
                        // fail view absent leaves `id` at `load_more_load_fail_view`, and the
                        // message names it.
                        id = R.id.load_more_load_end_view;
            FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, R.id.load_more_load_end_view);
            if (loadMoreLoadEndView != null) {
                            id = R.id.load_more_load_fail_view;
            FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, R.id.load_more_load_fail_view);
            if (loadMoreLoadFailView != null) {
                            id = R.id.load_more_loading_view;
            LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, R.id.load_more_loading_view);
            if (loadMoreLoadingView != null) {
                            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loading_progress);
            if (loadingProgress != null) {
                            id = R.id.loading_text;
            AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loading_text);
            if (loadingText != null) {
                            id = R.id.tv_prompt;
            AppCompatTextView tvPrompt = ViewBindings.findChildViewById(rootView, R.id.tv_prompt);
            if (tvPrompt != null) {
                // The cast requires the root to be a FrameLayout. A different root type throws
                // ClassCastException here even when every child was found.
                return new LoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView, loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadingProgress, loadingText, tvPrompt);
            }
            }
            }
            }
            }
            }
        }

        // Reached only when a lookup returned null; the nested ifs skip every later lookup once
        // one fails.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
