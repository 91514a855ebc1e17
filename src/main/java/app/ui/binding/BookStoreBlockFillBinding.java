/*
 * Binds a layout whose root is a FrameLayout and exposes no child views, so the binding carries
 * only the root. inflate inflates the layout detached, adds it to parent only when asked, then
 * passes it to bind, which casts the root.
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

public final class BookStoreBlockFillBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  private BookStoreBlockFillBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreBlockFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreBlockFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_block_fill_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreBlockFillBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and getRoot would return null
    // despite its NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    return new BookStoreBlockFillBinding((FrameLayout) rootView);
  }
}
