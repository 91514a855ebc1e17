/*
 * Binds the holder_message_notification layout, a ConstraintLayout holding an open button, a
 * background frame, a cancel image and a text view. inflate builds the tree and calls bind. bind
 * resolves the children by id and returns a binding, or throws naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class HolderNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btNotifyOpen;

  /**
   * Refers to the same object as root, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout notifyContainer;

  @NonNull
  public final FrameLayout frNotifyBackground;

  @NonNull
  public final ImageView imageNotifyCancel;

  @NonNull
  public final AppCompatTextView tvNotify;

  private HolderNotificationBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btNotifyOpen, @NonNull ConstraintLayout notifyContainer,
      @NonNull FrameLayout frNotifyBackground, @NonNull ImageView imageNotifyCancel,
      @NonNull AppCompatTextView tvNotify) {
    this.root = root;
    this.btNotifyOpen = btNotifyOpen;
    this.notifyContainer = notifyContainer;
    this.frNotifyBackground = frNotifyBackground;
    this.imageNotifyCancel = imageNotifyCancel;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HolderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.holder_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Lookup order is button, background frame, cancel image, then text. If the frame and the text
    // are both absent, only the frame's id is reported.
    missingId: {
      id = R.id.bt_notify_open;
      AppCompatButton btNotifyOpen = ViewBindings.findChildViewById(rootView, id);
      if (btNotifyOpen == null) {
        break missingId;
      }

      // The container is the root itself, not a child, so it is cast instead of looked up and id
      // is left unchanged. A wrong root type fails with a ClassCastException, never with the
      // missing-id error.
      ConstraintLayout notifyContainer = (ConstraintLayout) rootView;

      id = R.id.fr_notify_background;
      FrameLayout frNotifyBackground = ViewBindings.findChildViewById(rootView, id);
      if (frNotifyBackground == null) {
        break missingId;
      }

      id = R.id.image_notify_cancel;
      ImageView imageNotifyCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageNotifyCancel == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      AppCompatTextView tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      // notifyContainer is passed twice, filling both the private root and the public
      // notifyContainer field.
      return new HolderNotificationBinding(notifyContainer, btNotifyOpen, notifyContainer,
          frNotifyBackground, imageNotifyCancel, tvNotify);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
