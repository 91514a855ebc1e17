/*
 * Binds the module_fragment_main_webview layout under a RelativeLayout root: a text view, a
 * LinearLayout with the wf_ll_error ID, a SwipeRefreshLayout and a YYWebViewGroup. Inflation
 * yields the root and hands it to bind. bind finds the four children in a fixed order and throws
 * with the first absent ID. The private constructor fills final fields, so a binding holds only
 * views that were found.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class ModuleFragmentMainWebviewBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView tvReloadFram;

  @NonNull
  public final LinearLayout wfLlError;

  @NonNull
  public final SwipeRefreshLayout wfRllSj;

  @NonNull
  public final YYWebViewGroup wfWebview;

  /**
   * Private so that bind, which null-checks each view first, is the only way to build one.
   */
  private ModuleFragmentMainWebviewBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView tvReloadFram, @NonNull LinearLayout wfLlError,
      @NonNull SwipeRefreshLayout wfRllSj, @NonNull YYWebViewGroup wfWebview) {
    this.root = root;
    this.tvReloadFram = tvReloadFram;
    this.wfLlError = wfLlError;
    this.wfRllSj = wfRllSj;
    this.wfWebview = wfWebview;
  }

  @NonNull
  public static ModuleFragmentMainWebviewBinding bind(@NonNull View view) {
    // viewId is updated before each lookup. If, say, wf_rll_sj returns null, viewId is
    // R.id.wf_rll_sj at the throw, and wf_webview is never searched.
    int viewId = R.id.tv_reload_fram;
    AppCompatTextView tvReloadFram = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_reload_fram);
    if (tvReloadFram != null) {
      viewId = R.id.wf_ll_error;
      LinearLayout wfLlError = (LinearLayout) ViewFinder.findView(view, R.id.wf_ll_error);
      if (wfLlError != null) {
        viewId = R.id.wf_rll_sj;
        // Cast to the androidx SwipeRefreshLayout. A view with this ID of another class throws
        // ClassCastException rather than the missing-view exception.
        SwipeRefreshLayout wfRllSj = (SwipeRefreshLayout) ViewFinder.findView(view, R.id.wf_rll_sj);
        if (wfRllSj != null) {
          viewId = R.id.wf_webview;
          YYWebViewGroup wfWebview = (YYWebViewGroup) ViewFinder.findView(view, R.id.wf_webview);
          if (wfWebview != null) {
            // Runs only when all four lookups succeed. The bound view must itself be a
            // RelativeLayout.
            return new ModuleFragmentMainWebviewBinding((RelativeLayout) view, tvReloadFram, wfLlError,
                wfRllSj, wfWebview);
          }
        }
      }
    }
    // Any null lookup ends here, with the failing ID converted to its package:type/entry resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static ModuleFragmentMainWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ModuleFragmentMainWebviewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than the parent. Attaching is left
    // to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_fragment_main_webview, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
