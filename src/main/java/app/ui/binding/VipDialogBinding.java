/*
 * Binds the activity_vip_dialog layout, whose RelativeLayout root holds a RelativeLayout, two
 * ImageViews, an AppCompatTextView, a YYWebViewGroup and two plain Views. inflate and
 * inflateAttach create the tree and pass its root to bind, which looks up the seven child views in
 * a fixed order. The binding is built only when every view is found; otherwise a
 * NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class VipDialogBinding implements RootProvider {
  /**
   * The root is private and exposed through getRoot, while all child views are public final fields
   * set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View privacyLine;

  @NonNull
  public final RelativeLayout rlTopMain;

  @NonNull
  public final ImageView topBarCloseButton;

  @NonNull
  public final ImageView topBarLButton;

  @NonNull
  public final AppCompatTextView topBarTitle;

  @NonNull
  public final YYWebViewGroup webview;

  @NonNull
  public final View webviewMask;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private VipDialogBinding(@NonNull RelativeLayout rootView, @NonNull View privacyLine,
      @NonNull RelativeLayout rlTopMain, @NonNull ImageView topBarCloseButton,
      @NonNull ImageView topBarLButton, @NonNull AppCompatTextView topBarTitle,
      @NonNull YYWebViewGroup webview, @NonNull View webviewMask) {
    this.rootView = rootView;
    this.privacyLine = privacyLine;
    this.rlTopMain = rlTopMain;
    this.topBarCloseButton = topBarCloseButton;
    this.topBarLButton = topBarLButton;
    this.topBarTitle = topBarTitle;
    this.webview = webview;
    this.webviewMask = webviewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls inflateAttach with a null parent and false, so the returned root is detached and has
    // no parent-derived layout parameters.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static VipDialogBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout parameters. The optional addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    // The label lets any failed lookup skip the remaining ones, and id keeps the id last tried. If
    // webview is missing, webview_mask is never searched and the message names webview.
    int id;
    missingId: {
      id = R.id.privacy_line;
      View privacyLine = ViewFinder.findView(rootView, id);
      if (privacyLine != null) {
        id = R.id.rl_top_main;
        RelativeLayout rlTopMain = ViewFinder.findView(rootView, id);
        if (rlTopMain != null) {
          id = R.id.top_bar_close_button;
          ImageView topBarCloseButton = ViewFinder.findView(rootView, id);
          if (topBarCloseButton != null) {
            id = R.id.top_bar_l_button;
            ImageView topBarLButton = ViewFinder.findView(rootView, id);
            if (topBarLButton != null) {
              id = R.id.top_bar_title;
              AppCompatTextView topBarTitle = ViewFinder.findView(rootView, id);
              if (topBarTitle != null) {
                id = R.id.webview;
                YYWebViewGroup webview = ViewFinder.findView(rootView, id);
                if (webview != null) {
                  id = R.id.webview_mask;
                  View webviewMask = ViewFinder.findView(rootView, id);
                  if (webviewMask != null) {
                    // All seven views were found, and the cast needs the root to be a
                    // RelativeLayout.
                    return new VipDialogBinding((RelativeLayout) rootView, privacyLine, rlTopMain, topBarCloseButton, topBarLButton, topBarTitle, webview, webviewMask);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // The resource name has the form package:id/entry and is appended to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
