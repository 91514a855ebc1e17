/*
 * Binds the permission popup layout, whose root is a CardView, to its two required text views.
 * bind looks up the phone text, then the sd text, and throws NullPointerException naming the first
 * absent ID. The inflate methods build the tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class PermissionDialogBinding2 implements RootProvider {
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final AppCompatTextView sdText;

  private PermissionDialogBinding2(@NonNull CardView root, @NonNull AppCompatTextView phoneText,
      @NonNull AppCompatTextView sdText) {
    this.root = root;
    this.phoneText = phoneText;
    this.sdText = sdText;
  }

  @NonNull
  public static PermissionDialogBinding2 bind(@NonNull View view) {
    int id;
    // If tv_permission_phone is missing, the sd lookup never runs, so the message names
    // tv_permission_phone even when both are absent.
    missingId: {
      id = R.id.tv_permission_phone;
      AppCompatTextView phoneText = ViewFinder.findView(view, R.id.tv_permission_phone);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_permission_sd;
      AppCompatTextView sdText = ViewFinder.findView(view, R.id.tv_permission_sd);
      if (sdText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view is a CardView.
      return new PermissionDialogBinding2((CardView) view, phoneText, sdText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PermissionDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding2 inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens below so bind receives the CardView
    // rather than the parent.
    View root = inflater.inflate(R.layout.pop_layput_permission_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
