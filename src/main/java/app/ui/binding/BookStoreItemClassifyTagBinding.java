/*
 * Wraps the book_store_item_classify_tag layout, whose root is itself the text view. root and text
 * therefore hold the same AppCompatTextView, and bind does no id lookup, only a null check and a
 * cast.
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

public final class BookStoreItemClassifyTagBinding implements RootProvider {
    @NonNull
    private final AppCompatTextView root;

    @NonNull
    public final AppCompatTextView text;

    private BookStoreItemClassifyTagBinding(
            @NonNull AppCompatTextView root,
            @NonNull AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookStoreItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The add below happens only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.book_store_item_classify_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreItemClassifyTagBinding bind(@NonNull View rootView) {
        // Runtime guard despite @NonNull, since the annotation is not enforced; the message names
        // the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an AppCompatTextView or a subclass, or this cast throws
        // ClassCastException.
        AppCompatTextView _text = (AppCompatTextView) rootView;
        return new BookStoreItemClassifyTagBinding((AppCompatTextView) rootView, _text);
    }
}
