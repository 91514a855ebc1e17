/*
 * Static helper that looks up a view by id inside a root's direct children, returning null when
 * the root is not a group or nothing matches.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewFinder {

    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findView(View root, @IdRes int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup viewGroup = ((ViewGroup) root);
        int count = viewGroup.getChildCount();
        // Each child searches its own subtree; the root itself is never matched, and the first hit
        // in child order wins.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            View viewById = view.findViewById(id);
            if (viewById != null) {
                return (T) viewById;
            }
        }
        return null;
    }

    /**
     * Same search as {@link #findView}, under the name the view bindings call.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return findView(rootView, id);
    }

}
