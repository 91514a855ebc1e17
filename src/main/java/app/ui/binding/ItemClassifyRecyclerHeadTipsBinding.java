/*
 * Binds a layout whose root is itself the only bound view, an AppCompatTextView, so root and
 * textView are the same object. The inflate paths end in bind, which rejects a null root and casts
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import com.evveza.fanti.R;

public final class ItemClassifyRecyclerHeadTipsBinding implements RootProvider {
    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView textView;

    private ItemClassifyRecyclerHeadTipsBinding(@NonNull AppCompatTextView root,
            @NonNull AppCompatTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemClassifyRecyclerHeadTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ItemClassifyRecyclerHeadTipsBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_classify_recycler_head_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClassifyRecyclerHeadTipsBinding bind(@NonNull View rootView) {
        // The explicit null check is needed because there is no child lookup that would fail
        // first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // There is no child lookup: the root itself is the text view, so textView and root refer
        // to one instance. A root of another type fails here with ClassCastException.
        AppCompatTextView textView = (AppCompatTextView) rootView;

        return new ItemClassifyRecyclerHeadTipsBinding((AppCompatTextView) rootView, textView);
    }
}
