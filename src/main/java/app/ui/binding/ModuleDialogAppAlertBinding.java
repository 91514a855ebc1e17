/*
 * Binds the app alert dialog layout, whose root is a RelativeLayout. It gives typed final fields
 * for the cancel, notice and title texts, two nested RelativeLayouts and a mask view. The inflate
 * overloads build the layout and pass its root to bind, which checks six ids in order and throws
 * on the first absent one. Because every field is final and set once, a binding describes exactly
 * one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ModuleDialogAppAlertBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type through a covariant override of the
   * View-returning interface method.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertCancel;

  @NonNull
  public final RelativeLayout moduleDialogAppAlertLine;

  @NonNull
  public final View moduleDialogAppAlertMask;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertNotice;

  @NonNull
  public final AppCompatTextView moduleDialogAppAlertTitle;

  @NonNull
  public final RelativeLayout moduleDialogAppAlertTop;

  private ModuleDialogAppAlertBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView moduleDialogAppAlertCancel,
      @NonNull RelativeLayout moduleDialogAppAlertLine, @NonNull View moduleDialogAppAlertMask,
      @NonNull AppCompatTextView moduleDialogAppAlertNotice,
      @NonNull AppCompatTextView moduleDialogAppAlertTitle,
      @NonNull RelativeLayout moduleDialogAppAlertTop) {
    this.root = root;
    this.moduleDialogAppAlertCancel = moduleDialogAppAlertCancel;
    this.moduleDialogAppAlertLine = moduleDialogAppAlertLine;
    this.moduleDialogAppAlertMask = moduleDialogAppAlertMask;
    this.moduleDialogAppAlertNotice = moduleDialogAppAlertNotice;
    this.moduleDialogAppAlertTitle = moduleDialogAppAlertTitle;
    this.moduleDialogAppAlertTop = moduleDialogAppAlertTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleDialogAppAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogAppAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for that container. attach
    // stays false here, so the addView below is the only attach step and bind receives the layout
    // root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.module_dialog_app_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleDialogAppAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is a local visible only inside this block. A failed check breaks out past
    // the constructor call and leaves id on the view that was missing. That is also the first
    // missing view, since later lookups never run.
    missingId: {
      id = R.id.module_dialog_app_alert_cancel;
      AppCompatTextView moduleDialogAppAlertCancel = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_cancel);
      if (moduleDialogAppAlertCancel == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_line;
      RelativeLayout moduleDialogAppAlertLine = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_line);
      if (moduleDialogAppAlertLine == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_mask;
      View moduleDialogAppAlertMask = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_mask);
      if (moduleDialogAppAlertMask == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_notice;
      AppCompatTextView moduleDialogAppAlertNotice = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_notice);
      if (moduleDialogAppAlertNotice == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_title;
      AppCompatTextView moduleDialogAppAlertTitle = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_title);
      if (moduleDialogAppAlertTitle == null) {
        break missingId;
      }

      id = R.id.module_dialog_app_alert_top;
      RelativeLayout moduleDialogAppAlertTop = ViewBindings.findChildViewById(rootView, R.id.module_dialog_app_alert_top);
      if (moduleDialogAppAlertTop == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the cast needs the root to be a
      // RelativeLayout.
      return new ModuleDialogAppAlertBinding((RelativeLayout) rootView, moduleDialogAppAlertCancel,
          moduleDialogAppAlertLine, moduleDialogAppAlertMask, moduleDialogAppAlertNotice,
          moduleDialogAppAlertTitle, moduleDialogAppAlertTop);
    }
    // getResourceName gives the id's full resource name, so the exception message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
