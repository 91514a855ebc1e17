/*
 * Wraps the view_pic_mac_title layout, whose root is the title text view itself. root and title
 * therefore hold the same AppCompatTextView, and bind only null-checks and casts the root.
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

public final class PicMacTitleBinding implements RootProvider {
    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView title;

    private PicMacTitleBinding(
            @NonNull AppCompatTextView root,
            @NonNull AppCompatTextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static PicMacTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PicMacTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. The add below runs only when attachToParent is true,
        // and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.view_pic_mac_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicMacTitleBinding bind(@NonNull View rootView) {
        // Checked at runtime because @NonNull is not enforced; a null root fails here with the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than AppCompatTextView or a subclass makes this cast throw
        // ClassCastException.
        AppCompatTextView _title = (AppCompatTextView) rootView;
        return new PicMacTitleBinding((AppCompatTextView) rootView, _title);
    }
}
