/*
 * Binds the pull dialog layout: a RelativeLayout root holding a background image, a text button, a
 * close image and a content text. inflate and inflateWithParent produce the root view, and bind
 * looks up the four children in order, building the binding only when all of them exist. Fields
 * are final and set once, so the binding is a fixed set of view references for the lifetime of the
 * layout.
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
import com.evveza.fanti.R;

public final class DialogPullActBinding implements RootProvider {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView content;

  /**
   * Only bind calls this, and only after all four lookups have succeeded.
   */
  private DialogPullActBinding(@NonNull RelativeLayout root, @NonNull ImageView background,
      @NonNull AppCompatTextView button, @NonNull ImageView closeButton,
      @NonNull AppCompatTextView content) {
    this.root = root;
    this.background = background;
    this.button = button;
    this.closeButton = closeButton;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPullActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null and
   * throws.
   */
  @NonNull
  public static DialogPullActBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.dialog_pull_act, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static DialogPullActBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is background, button, close, then content. The first null result breaks to
    // the throw below with id still set to that view, so a layout lacking both tv_close and
    // tv_content reports tv_close.
    missingId: {
      id = R.id.iv_bg;
      ImageView background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.tv_btn;
      AppCompatTextView button = ViewFinder.findView(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.tv_close;
      ImageView closeButton = ViewFinder.findView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.tv_content;
      AppCompatTextView content = ViewFinder.findView(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Casting requires a RelativeLayout root; the cast happens only after all four children were
      // found.
      return new DialogPullActBinding((RelativeLayout) rootView, background, button, closeButton,
          content);
    }
    // Resolves the ID to its resource name so the exception names the missing view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
