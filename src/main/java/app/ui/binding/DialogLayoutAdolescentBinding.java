/*
 * Gives typed access to the views of the dialog_layout_adolescent layout. The inflate overloads
 * inflate that layout and pass the resulting tree to bind. bind looks up six required children by
 * id, casts the top view to NightRelativeLayout, and builds the instance only if every lookup
 * succeeds. If one is missing, it throws a NullPointerException naming the resource of the first
 * id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.nightview.NightRelativeLayout;
import com.evveza.fanti.R;

public final class DialogLayoutAdolescentBinding implements RootProvider {
  /**
   * Set from the same cast view as rootLayout; getRoot is its only accessor.
   */
  @NonNull
  private final NightRelativeLayout root;

  @NonNull
  public final AppCompatButton adolescentButton;

  @NonNull
  public final ImageView adolescentImage;

  @NonNull
  public final ImageView cancelImage;

  /**
   * Same object as root, since bind passes the cast top view for both.
   */
  @NonNull
  public final NightRelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView skipText;

  @NonNull
  public final View themeView;

  private DialogLayoutAdolescentBinding(@NonNull NightRelativeLayout root,
      @NonNull AppCompatButton adolescentButton, @NonNull ImageView adolescentImage,
      @NonNull ImageView cancelImage, @NonNull NightRelativeLayout rootLayout,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView skipText, @NonNull View themeView) {
    this.root = root;
    this.adolescentButton = adolescentButton;
    this.adolescentImage = adolescentImage;
    this.cancelImage = cancelImage;
    this.rootLayout = rootLayout;
    this.contentText = contentText;
    this.titleText = titleText;
    this.skipText = skipText;
    this.themeView = themeView;
  }

  @Override
  @NonNull
  public NightRelativeLayout getRoot() {
    return root;
  }

  /**
   * Checks the ids bt_adolescent, image_adolescent, image_cancel, text_content, text_title,
   * tv_skip and view_theme in that order. A null result from any lookup leaves id pointing at that
   * view and jumps to the throw.
   */
  @NonNull
  public static DialogLayoutAdolescentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.bt_adolescent;
      AppCompatButton adolescentButton = ViewFinder.findView(view, R.id.bt_adolescent);
      if (adolescentButton == null) {
        break missingId;
      }

      id = R.id.image_adolescent;
      ImageView adolescentImage = ViewFinder.findView(view, R.id.image_adolescent);
      if (adolescentImage == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView cancelImage = ViewFinder.findView(view, R.id.image_cancel);
      if (cancelImage == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so a top view of the wrong type raises
      // ClassCastException before the text views and the theme view are checked.
      NightRelativeLayout rootLayout = (NightRelativeLayout) view;

      id = R.id.text_content;
      AppCompatTextView contentText = ViewFinder.findView(view, R.id.text_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView titleText = ViewFinder.findView(view, R.id.text_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      AppCompatTextView skipText = ViewFinder.findView(view, R.id.tv_skip);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.view_theme;
      View themeView = ViewFinder.findView(view, R.id.view_theme);
      if (themeView == null) {
        break missingId;
      }

      // rootLayout fills both the root and the rootLayout parameters.
      return new DialogLayoutAdolescentBinding(rootLayout, adolescentButton, adolescentImage,
          cancelImage, rootLayout, contentText, titleText, skipText, themeView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLayoutAdolescentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching, then adds the view itself when requested, which requires a
   * non-null parent in that case.
   */
  @NonNull
  public static DialogLayoutAdolescentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.dialog_layout_adolescent, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
