/*
 * Binds a common dialog layout with an image, a message, a title and a sure button, giving typed
 * references to each. inflate creates the tree and passes its root to bind. bind resolves the
 * views in order and throws on the first missing one, naming its resource. The ids come from two R
 * classes, which must both match the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.facebook.R;

public final class GameCenterCommonDialogBinding implements RootProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatButton sureButton;

  @NonNull
  public final AppCompatTextView title;

  private GameCenterCommonDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatTextView message, @NonNull AppCompatButton sureButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.sureButton = sureButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCenterCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unqualified R here is the imported class, so image, message and title resolve from it.
      // sureBtn and the layout name are written with the app's fully qualified R. Changing the
      // import changes which ids the bare references mean.
      id = R.id.image;
      ImageView image = ViewFinder.findView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewFinder.findView(rootView, id);
      if (message == null) {
        break missingId;
      }

      // If image and message are found but this lookup fails, id still holds the sureBtn id from
      // the app's R, so the exception names that resource.
      id = com.evveza.fanti.R.id.sureBtn;
      AppCompatButton sureButton = ViewFinder.findView(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewFinder.findView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new GameCenterCommonDialogBinding((LinearLayout) rootView, image, message, sureButton,
          title);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static GameCenterCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCenterCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind always receives this layout's root; the optional
    // addView below is the only step that attaches it.
    View root = inflater.inflate(com.evveza.fanti.R.layout.game_center_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
