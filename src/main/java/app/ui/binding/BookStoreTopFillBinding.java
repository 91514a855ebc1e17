/*
 * Binds a layout whose root is a FrameLayout and has no child views, so only the root is held.
 * inflate inflates detached, attaches to parent only on request and passes the root to bind, which
 * checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

public final class BookStoreTopFillBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  private BookStoreTopFillBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreTopFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreTopFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here makes inflate return the layout root rather than the parent; a
    // non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_top_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreTopFillBinding bind(@NonNull View rootView) {
    // Stops a null root from passing the cast silently and leaving getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BookStoreTopFillBinding((FrameLayout) rootView);
  }
}
