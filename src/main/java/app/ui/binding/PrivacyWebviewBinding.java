/*
 * Binds the activity_privacy_webview layout: a LinearLayout root holding one required WebView. The
 * inflate methods build the tree and pass it to bind. bind finds the WebView among the root's
 * descendants, throws with its resource name if it is missing, and otherwise wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.activity_privacy_webview
 */
public final class PrivacyWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WebView webview;

  private PrivacyWebviewBinding(@NonNull LinearLayout root, @NonNull WebView webview) {
    this.root = root;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyWebviewBinding bind(@NonNull View view) {
    WebView webview = ViewBindings.findChildViewById(view, R.id.webview);
    if (webview == null) {
      String missingId = view.getResources().getResourceName(R.id.webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast happens after the lookup, so a missing webview is reported before a wrong root type
    // would be.
    return new PrivacyWebviewBinding((LinearLayout) view, webview);
  }

  @NonNull
  public static PrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static PrivacyWebviewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root itself; parent must be non-null when attachToParent is
    // true.
    View view = inflater.inflate(R.layout.activity_privacy_webview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
