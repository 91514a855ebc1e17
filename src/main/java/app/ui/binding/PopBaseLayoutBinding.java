/*
 * Wraps the pop_base_layout tree, a FrameLayout root with two AppCompatImageView children and an
 * inner FrameLayout, in an object with typed fields. bind resolves the three IDs in the order
 * arrow_down, arrow_up, box. It either returns a complete binding or throws naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class PopBaseLayoutBinding implements RootProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrowDown;

  @NonNull
  public final AppCompatImageView arrowUp;

  /**
   * Found by the box ID; getRoot returns the FrameLayout that bind received, not this one.
   */
  @NonNull
  public final FrameLayout box;

  private PopBaseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrowDown, @NonNull AppCompatImageView arrowUp,
      @NonNull FrameLayout box) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowUp = arrowUp;
    this.box = box;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static PopBaseLayoutBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView appends the view to parent,
    // which must then be non-null.
    View layoutView = inflater.inflate(R.layout.pop_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static PopBaseLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.arrow_down;
      AppCompatImageView arrowDown = ViewFinder.findView(view, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_up;
      AppCompatImageView arrowUp = ViewFinder.findView(view, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.box;
      FrameLayout box = ViewFinder.findView(view, id);
      if (box == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if bind gets a view of
      // another type.
      return new PopBaseLayoutBinding((FrameLayout) view, arrowDown, arrowUp, box);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
