/*
 * Holds typed, final references to the views of the load-more footer layout, covering its loading,
 * complete, end and fail states and a prompt text. Both inflate methods inflate that layout and
 * hand its root to bind. bind looks up every required child by id and builds the instance only
 * when all are found, so a binding always refers to the views present at bind time.
 */
package ad.loadmore.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chad.library.R;

public final class LoadMoreFooterBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadCompleteView;

  @NonNull
  public final FrameLayout loadEndView;

  @NonNull
  public final FrameLayout loadFailView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView promptText;

  private LoadMoreFooterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadCompleteView, @NonNull FrameLayout loadEndView,
      @NonNull FrameLayout loadFailView, @NonNull LinearLayout loadingView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText,
      @NonNull TextView promptText) {
    this.rootView = rootView;
    this.loadCompleteView = loadCompleteView;
    this.loadEndView = loadEndView;
    this.loadFailView = loadFailView;
    this.loadingView = loadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LoadMoreFooterBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching is
    // then done by the explicit addView below. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.brvah_quick_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreFooterBinding bind(@NonNull View rootView) {
    // viewId always holds the id currently being looked up, so after a break it names the first
    // missing view for the exception message.
    int viewId;
    missingId: {
      viewId = R.id.load_more_load_complete_view;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      FrameLayout loadCompleteView = ViewBindings.findChildViewById(rootView, viewId);
      if (loadCompleteView == null) {
        break missingId;
      }

      viewId = R.id.load_more_load_end_view;
      FrameLayout loadEndView = ViewBindings.findChildViewById(rootView, viewId);
      if (loadEndView == null) {
        break missingId;
      }

      viewId = R.id.load_more_load_fail_view;
      FrameLayout loadFailView = ViewBindings.findChildViewById(rootView, viewId);
      if (loadFailView == null) {
        break missingId;
      }

      viewId = R.id.load_more_loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingView == null) {
        break missingId;
      }

      viewId = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingProgress == null) {
        break missingId;
      }

      viewId = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingText == null) {
        break missingId;
      }

      viewId = R.id.tv_prompt;
      TextView promptText = ViewBindings.findChildViewById(rootView, viewId);
      if (promptText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another view type throws
      // ClassCastException here.
      return new LoadMoreFooterBinding((FrameLayout) rootView, loadCompleteView, loadEndView,
          loadFailView, loadingView, loadingProgress, loadingText, promptText);
    }
    // Reached only through a break. getResourceName turns viewId into its full package:type/entry
    // name, so the message identifies exactly which child was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
