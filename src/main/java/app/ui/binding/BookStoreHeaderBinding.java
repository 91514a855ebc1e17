/*
 * Binds the book store header layout, exposing only its root FrameLayout, since no child views are
 * looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import com.evveza.fanti.R;

public final class BookStoreHeaderBinding implements RootProvider {
  @NonNull
  private final FrameLayout rootView;

  private BookStoreHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreHeaderBinding bind(@NonNull View rootView) {
    // With no children to resolve, this is the only check bind makes. A null root throws here,
    // with the message "rootView", rather than producing a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new BookStoreHeaderBinding((FrameLayout) rootView);
  }

  @NonNull
  public static BookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root, whether or
    // not it is then added to a parent.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
