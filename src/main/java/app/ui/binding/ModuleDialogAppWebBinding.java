/*
 * Binds the module_dialog_app_web layout: a FrameLayout root holding a YYWebViewGroup and a plain
 * View with the main_mask ID. bind checks dialog_app_web then main_mask, throwing with the first
 * missing ID's resource name. Otherwise it returns a binding whose final fields hold both
 * children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class ModuleDialogAppWebBinding implements RootProvider {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final YYWebViewGroup dialogAppWeb;

  @NonNull
  public final View mainMask;

  private ModuleDialogAppWebBinding(@NonNull FrameLayout root,
      @NonNull YYWebViewGroup dialogAppWeb, @NonNull View mainMask) {
    this.root = root;
    this.dialogAppWeb = dialogAppWeb;
    this.mainMask = mainMask;
  }

  @NonNull
  public static ModuleDialogAppWebBinding bind(@NonNull View view) {
    int viewId = R.id.dialog_app_web;
    // viewId records the ID being searched, so a null result reports dialog_app_web and main_mask
    // is skipped.
    YYWebViewGroup dialogAppWeb = (YYWebViewGroup) ViewFinder.findView(view, R.id.dialog_app_web);
    if (dialogAppWeb != null) {
      viewId = R.id.main_mask;
      View mainMask = ViewFinder.findView(view, R.id.main_mask);
      if (mainMask != null) {
        // view must be a FrameLayout. Another root type throws ClassCastException here, after both
        // lookups pass.
        return new ModuleDialogAppWebBinding((FrameLayout) view, dialogAppWeb, mainMask);
      }
    }
    // getResourceName gives the package:type/entry form of the failing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static ModuleDialogAppWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogAppWebBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. The
    // parent, if given, only supplies LayoutParams, and addView attaches explicitly, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_dialog_app_web, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
