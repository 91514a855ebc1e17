/*
 * Wraps the clear-search-history view holder layout, whose root is a YYRelativeLayout and which
 * binds no child views. inflate and inflateAndAttach inflate the layout and pass the root to bind,
 * which only checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class ClearSearchHistoryBinding implements RootProvider {
    @NonNull
    private final YYRelativeLayout root;

    private ClearSearchHistoryBinding(@NonNull YYRelativeLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ClearSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ClearSearchHistoryBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the result is the layout root; the optional addView below
        // does the attach.
        View root = inflater.inflate(R.layout.module_view_holder_clear_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClearSearchHistoryBinding bind(@NonNull View rootView) {
        // Explicit check because there is no child lookup to reject a null root, and the cast
        // below would let null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ClearSearchHistoryBinding((YYRelativeLayout) rootView);
    }
}
