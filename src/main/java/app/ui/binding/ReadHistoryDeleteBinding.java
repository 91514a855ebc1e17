/*
 * Binds the read history delete dialog layout to six required children and its RelativeLayout
 * root. bind resolves them in a fixed order and stops at the first missing one with a
 * NullPointerException that names its resource. Otherwise it casts the root and returns an
 * instance holding all references.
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

public final class ReadHistoryDeleteBinding implements RootProvider {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView downloadButton;

  @NonNull
  public final View dialogMask;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout lineLayout;

  @NonNull
  public final AppCompatTextView noticeText;

  /**
   * Private, so bind is the only way in, which guarantees the NonNull annotations hold.
   */
  private ReadHistoryDeleteBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView downloadButton,
      @NonNull View dialogMask, @NonNull ImageView closeIcon, @NonNull RelativeLayout lineLayout,
      @NonNull AppCompatTextView noticeText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.dialogMask = dialogMask;
    this.closeIcon = closeIcon;
    this.lineLayout = lineLayout;
    this.noticeText = noticeText;
  }

  @NonNull
  public static ReadHistoryDeleteBinding bind(@NonNull View view) {
    int id;
    // id tracks the lookup in progress. For example, with dialog_mask missing, the cancel and
    // download lookups succeed, the mask lookup returns null, and the error names dialog_mask.
    missingId: {
      id = R.id.button_cancel;
      AppCompatTextView cancelButton = ViewFinder.findView(view, R.id.button_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_download;
      AppCompatTextView downloadButton = ViewFinder.findView(view, R.id.button_download);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      View dialogMask = ViewFinder.findView(view, R.id.dialog_mask);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewFinder.findView(view, R.id.iv_close);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout lineLayout = ViewFinder.findView(view, R.id.rl_line);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      AppCompatTextView noticeText = ViewFinder.findView(view, R.id.tv_notice);
      if (noticeText == null) {
        break missingId;
      }

      // Constructed only after every lookup is non-null. The root must be a RelativeLayout for the
      // cast to succeed.
      return new ReadHistoryDeleteBinding((RelativeLayout) view, cancelButton, downloadButton,
          dialogMask, closeIcon, lineLayout, noticeText);
    }
    // Resources.getResourceName gives the package-qualified name, so the message identifies the
    // exact ID that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReadHistoryDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ReadHistoryDeleteBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent, if any, supplies layout params only.
    View root = inflater.inflate(R.layout.read_history_delete_dlg, parent, false);
    // addView requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
