/*
 * Binds the activity_clear_cache layout: a NestedScrollView root with two text views and a
 * LinearLayout found by ID. inflate and inflateWithAttach inflate the layout and pass the root to
 * bind. bind looks up the three views in order and throws a NullPointerException naming the first
 * missing ID, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ClearCacheBinding implements RootProvider {

    @NonNull
    private final NestedScrollView root;

    @NonNull
    public final AppCompatTextView clearCacheText;

    @NonNull
    public final AppCompatTextView clearSetText;

    /**
     * Found by looking up the ID root_cl, not by casting the root, so it is a separate view from
     * root.
     */
    @NonNull
    public final LinearLayout rootContainer;

    private ClearCacheBinding(
            @NonNull NestedScrollView root,
            @NonNull AppCompatTextView clearCacheText,
            @NonNull AppCompatTextView clearSetText,
            @NonNull LinearLayout rootContainer) {
        this.root = root;
        this.clearCacheText = clearCacheText;
        this.clearSetText = clearSetText;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }


    @NonNull
    public static ClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ClearCacheBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and attaches below; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClearCacheBinding bind(@NonNull View root) {
        // Records the ID being resolved so a failure can name it.
        int id;
        // Nested checks stop at the first null; for example, if clear_set_tv is absent, id holds
        // R.id.clear_set_tv and root_cl is never looked up.
        id = R.id.clear_cache_tv;
        AppCompatTextView clearCacheText = (AppCompatTextView) ViewFinder.findView(root, R.id.clear_cache_tv);
        if (clearCacheText != null) {
            id = R.id.clear_set_tv;
            AppCompatTextView clearSetText = (AppCompatTextView) ViewFinder.findView(root, R.id.clear_set_tv);
            if (clearSetText != null) {
                id = R.id.root_cl;
                LinearLayout rootContainer = (LinearLayout) ViewFinder.findView(root, R.id.root_cl);
                if (rootContainer != null) {
                    // Throws ClassCastException if the root is not a NestedScrollView.
                    return new ClearCacheBinding((NestedScrollView) root, clearCacheText, clearSetText, rootContainer);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
