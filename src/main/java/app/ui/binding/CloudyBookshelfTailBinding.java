/*
 * Wraps the cloudy bookshelf tail layout, whose RelativeLayout root has no child views bound, so
 * the binding only carries the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.fanti.R;

import app.binding.RootProvider;

public final class CloudyBookshelfTailBinding implements RootProvider {

  @NonNull
  private final RelativeLayout root;

  private CloudyBookshelfTailBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CloudyBookshelfTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudyBookshelfTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloudy_bookshelf_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudyBookshelfTailBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this check is the only thing that rejects a null root; the
    // cast below would pass null straight into the field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout for this cast.
    return new CloudyBookshelfTailBinding((RelativeLayout) rootView);
  }
}
