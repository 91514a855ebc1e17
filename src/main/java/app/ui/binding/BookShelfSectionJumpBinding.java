/*
 * Wraps the module_view_holder_book_shelf_section_jump layout, whose binding holds only its
 * LinearLayout root and no child views. inflate and inflateWithAttach inflate the layout and pass
 * its root to bind, which needs no ID lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.fanti.R;

import app.binding.RootProvider;

public final class BookShelfSectionJumpBinding implements RootProvider {

    @NonNull
    private final LinearLayout root;

    private BookShelfSectionJumpBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }


    @NonNull
    public static BookShelfSectionJumpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static BookShelfSectionJumpBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, then adds the view to parent by hand; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_jump, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfSectionJumpBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this explicit test makes a null argument fail at
        // once with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new BookShelfSectionJumpBinding((LinearLayout) rootView);
    }
}
