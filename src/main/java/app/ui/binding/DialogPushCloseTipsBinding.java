/*
 * Binds a dialog layout with a ConstraintLayout root and two text views, an OK text and a tip
 * message. The inflate overloads create the views and route them into bind. bind finds tv_ok, then
 * tv_push_close_tips, and returns the binding only if both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class DialogPushCloseTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView okText;

  @NonNull
  public final AppCompatTextView pushCloseTips;

  private DialogPushCloseTipsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView okText, @NonNull AppCompatTextView pushCloseTips) {
    this.root = root;
    this.okText = okText;
    this.pushCloseTips = pushCloseTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPushCloseTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushCloseTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added with addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_push_close_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushCloseTipsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      AppCompatTextView okText;
      // If both ids are missing, the error names tv_ok because it is checked first.
      id = R.id.tv_ok;
      okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      AppCompatTextView pushCloseTips;
      id = R.id.tv_push_close_tips;
      pushCloseTips = ViewBindings.findChildViewById(rootView, id);
      if (pushCloseTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DialogPushCloseTipsBinding((ConstraintLayout) rootView, okText, pushCloseTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
