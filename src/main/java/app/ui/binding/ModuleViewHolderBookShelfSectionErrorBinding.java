/*
 * Binds a layout with no referenced children, only a FrameLayout root. inflate creates the view
 * and bind wraps it, so the binding exposes nothing beyond getRoot.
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

public final class ModuleViewHolderBookShelfSectionErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ModuleViewHolderBookShelfSectionErrorBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleViewHolderBookShelfSectionErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleViewHolderBookShelfSectionErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. The view is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleViewHolderBookShelfSectionErrorBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only place a null root is rejected, and the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ModuleViewHolderBookShelfSectionErrorBinding((FrameLayout) rootView);
  }
}
