/*
 * Binds the floating coin view with a close button, whose ConstraintLayout root is stored twice:
 * as root and as container. bind casts the root first, then looks up the background, close and
 * coin images in order, and passes the root in both constructor slots. If any image is missing,
 * bind throws with that image's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ReadFloatAdcoinViewCloseBinding implements RootProvider {

  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the same object as root, since bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView coinIcon;

  /**
   * Private; called only from bind with root and container being one object.
   */
  private ReadFloatAdcoinViewCloseBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView background,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView coinIcon) {
    this.root = root;
    this.container = container;
    this.background = background;
    this.closeButton = closeButton;
    this.coinIcon = coinIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadFloatAdcoinViewCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, or addView throws.
   */
  @NonNull
  public static ReadFloatAdcoinViewCloseBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.read_float_adcoin_view_close, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ReadFloatAdcoinViewCloseBinding bind(@NonNull View rootView) {
    // The root layout also serves as the container
    ConstraintLayout container = (ConstraintLayout) rootView;
    // The cast just above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when all children are present.
    int id;
    // The first null lookup breaks here with id set to that image; for example, a missing
    // img_float_close is reported and img_float_coin is never searched.
    missingId: {
      id = R.id.img_float_bg;
      AppCompatImageView background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.img_float_close;
      AppCompatImageView closeButton = ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.img_float_coin;
      AppCompatImageView coinIcon = ViewFinder.findView(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }
      // The same view fills both the root and container arguments.
      return new ReadFloatAdcoinViewCloseBinding(container, container, background,
          closeButton, coinIcon);
    }
    // Turns the ID into a resource name so the exception identifies the missing image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
