/*
 * Turns the activity_webview layout into a typed holder of its root RelativeLayout and seven child
 * views. Both inflate overloads end in bind, which looks up each child by id. It builds the holder
 * only when all seven are found; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

public final class ActivityWebviewBinding implements RootProvider {
  /**
   * Kept private and reached only through getRoot; it is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public view field is final and non-null once built, because bind calls the constructor
   * only after all seven lookups returned a view.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final SwipeRefreshLayout rllSj;

  @NonNull
  public final View vHeadLine;

  @NonNull
  public final YYWebViewGroup webview;

  @NonNull
  public final View webviewMask;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llMain,
      @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot,
      @NonNull SwipeRefreshLayout rllSj, @NonNull View vHeadLine, @NonNull YYWebViewGroup webview,
      @NonNull View webviewMask) {
    this.root = rootView;
    this.llMain = llMain;
    this.loadingImg = loadingImg;
    this.loadingRoot = loadingRoot;
    this.rllSj = rllSj;
    this.vHeadLine = vHeadLine;
    this.webview = webview;
    this.webviewMask = webviewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout_ attributes get no parent
   * to build LayoutParams from.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it never attaches the view itself; passing parent still
    // lets it build LayoutParams for the root. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The block is left either by the return at its end or by a break, so the code after it runs
    // only when a lookup returned null.
    missingId: {
      id = R.id.ll_main;
      LinearLayout llMain = ViewFinder.findView(rootView, R.id.ll_main);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewFinder.findView(rootView, R.id.loading_img);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_root;
      FrameLayout loadingRoot = ViewFinder.findView(rootView, R.id.loading_root);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.rll_sj;
      SwipeRefreshLayout rllSj = ViewFinder.findView(rootView, R.id.rll_sj);
      if (rllSj == null) {
        break missingId;
      }

      id = R.id.v_head_line;
      View vHeadLine = ViewFinder.findView(rootView, R.id.v_head_line);
      if (vHeadLine == null) {
        break missingId;
      }

      id = R.id.webview;
      YYWebViewGroup webview = ViewFinder.findView(rootView, R.id.webview);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_mask;
      View webviewMask = ViewFinder.findView(rootView, R.id.webview_mask);
      if (webviewMask == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; it is evaluated only after every
      // child was found.
      return new ActivityWebviewBinding((RelativeLayout) rootView, llMain, loadingImg, loadingRoot,
          rllSj, vHeadLine, webview, webviewMask);
    }
    // id still holds the value set before the failing lookup. For example, if loading_root and
    // webview are both absent, loading_root is checked first and is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
