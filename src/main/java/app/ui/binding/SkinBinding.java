/*
 * Binds the skin layout, a ConstraintLayout root holding one AppCompatImageView, bgImage. inflate
 * loads R.layout.skin and delegates to bind, which throws if the bg child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class SkinBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView bgImage;

  private SkinBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView bgImage) {
    this.root = root;
    this.bgImage = bgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SkinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has a single failure exit. A missing bg view breaks out with id still set
    // to R.id.bg, so the message names bg. Otherwise the return inside the block is taken.
    missingId: {
      id = R.id.bg;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      return new SkinBinding((ConstraintLayout) rootView, bgImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout root itself. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
