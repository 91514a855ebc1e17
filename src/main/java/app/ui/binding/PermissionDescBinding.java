/*
 * Gives typed access to the permission description dialog layout: two LinearLayout containers,
 * four text views and a line view under a RelativeLayout root. inflate always inflates detached,
 * adds the root to parent only when attachToParent is set, then delegates to bind. bind looks up
 * the seven children in a fixed order and either constructs the binding with all of them or throws
 * naming the first ID it could not find, so no field of a built binding is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class PermissionDescBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final LinearLayout llConfirm;

  @NonNull public final LinearLayout llDes;

  @NonNull public final AppCompatTextView permissionContent;

  @NonNull public final AppCompatTextView textCancel;

  @NonNull public final AppCompatTextView textContent;

  @NonNull public final AppCompatTextView textSet;

  /**
   * Typed as plain View, so any view class placed under view_line passes the lookup.
   */
  @NonNull public final View viewLine;

  /**
   * Private; bind is the only caller, so every instance has passed all seven lookups.
   */
  private PermissionDescBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llConfirm,
      @NonNull LinearLayout llDes, @NonNull AppCompatTextView permissionContent,
      @NonNull AppCompatTextView textCancel, @NonNull AppCompatTextView textContent,
      @NonNull AppCompatTextView textSet, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llConfirm = llConfirm;
    this.llDes = llDes;
    this.permissionContent = permissionContent;
    this.textCancel = textCancel;
    this.textContent = textContent;
    this.textSet = textSet;
    this.viewLine = viewLine;
  }

  /**
   * Returns the view given to bind, cast to RelativeLayout there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns this layout's root for bind; attaching,
    // when requested, is done just below.
    View root = inflater.inflate(R.layout.dialog_layout_permission_des, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDescBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Every lookup assigns id first, so a break leaves the failing ID for the resource-name lookup
    // below.
    missingId: {
      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      // permission_content and text_content are separate IDs bound to different fields;
      // permission_content is checked first, so if both are missing the error names
      // permission_content.
      id = R.id.permission_content;
      AppCompatTextView permissionContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionContent == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      AppCompatTextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_content;
      AppCompatTextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_set;
      AppCompatTextView textSet = ViewBindings.findChildViewById(rootView, id);
      if (textSet == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PermissionDescBinding((RelativeLayout) rootView, llConfirm, llDes,
          permissionContent, textCancel, textContent, textSet, viewLine);
    }
    // Converts the numeric ID into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
