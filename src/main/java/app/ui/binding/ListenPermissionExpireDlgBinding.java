/*
 * Binds the nine child views of a dialog layout rooted in a RelativeLayout: three buttons, a mask
 * view, a close image, two RelativeLayout containers and two text views. The two inflate overloads
 * inflate the layout without attaching it, attach it only when asked, and then delegate to bind.
 * bind checks each id in turn, and only when all nine are found does it call the private
 * constructor, which stores each view in a final field. A missing id ends the lookups at once and
 * raises a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ListenPermissionExpireDlgBinding implements RootProvider {
  /**
   * The dialog's root view, returned by getRoot and kept apart from the public child fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton bigButton;

  @NonNull
  public final AppCompatButton btRewardVideo;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final View dialogMask;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final AppCompatTextView tvNotice;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that a binding can exist only when bind has found every view.
   */
  private ListenPermissionExpireDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton bigButton, @NonNull AppCompatButton btRewardVideo,
      @NonNull AppCompatButton button, @NonNull View dialogMask, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlLine, @NonNull RelativeLayout rlTop,
      @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bigButton = bigButton;
    this.btRewardVideo = btRewardVideo;
    this.button = button;
    this.dialogMask = dialogMask;
    this.ivClose = ivClose;
    this.rlLine = rlLine;
    this.rlTop = rlTop;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The argument is cast to RelativeLayout once all lookups pass, so the bound root must be of
   * that type.
   */
  @NonNull
  public static ListenPermissionExpireDlgBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed check breaks out of this block to the throw below; a successful run returns from
    // inside it and never reaches the throw.
    missingId: {
      id = R.id.big_button;
      AppCompatButton bigButton = ViewFinder.findView(rootView, id);
      if (bigButton == null) {
        break missingId;
      }

      id = R.id.bt_reward_video;
      AppCompatButton btRewardVideo = ViewFinder.findView(rootView, id);
      if (btRewardVideo == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's, so the matching view
      // in the layout must use that id value.
      id = com.facebook.R.id.button;
      AppCompatButton button = ViewFinder.findView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      View dialogMask = ViewFinder.findView(rootView, id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findView(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout rlLine = ViewFinder.findView(rootView, id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewFinder.findView(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      AppCompatTextView tvNotice = ViewFinder.findView(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Last lookup; if only tv_title is missing, id equals R.id.tv_title when the block is left,
      // and the error names it.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListenPermissionExpireDlgBinding((RelativeLayout) rootView, bigButton, btRewardVideo,
          button, dialogMask, ivClose, rlLine, rlTop, tvNotice, tvTitle);
    }
    // Converts the failing id to its resource name for the message; this call happens only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListenPermissionExpireDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenPermissionExpireDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the dialog root itself even when a
    // parent is given.
    View root = inflater.inflate(R.layout.listen_permission_expire_dlg, parent, false);
    // parent must not be null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
