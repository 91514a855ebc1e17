/*
 * Binds the voice_control_pagging_permission_dlg layout, giving typed access to its two buttons, a
 * mask view, close and logo images, and two text views. Both inflate methods go through
 * inflateAttached into bind. bind checks each required child in a fixed order and throws on the
 * first one not found, naming its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class VoiceControlPaggingPermissionDlgBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton buttonCoin;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View dialogMask;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvNotice;

  @NonNull
  public final AppCompatTextView tvTitle;

  private VoiceControlPaggingPermissionDlgBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton button, @NonNull AppCompatButton buttonCoin,
      @NonNull View dialogMask, @NonNull ImageView ivClose, @NonNull ImageView ivLogo,
      @NonNull AppCompatTextView tvNotice, @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.button = button;
    this.buttonCoin = buttonCoin;
    this.dialogMask = dialogMask;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceControlPaggingPermissionDlgBinding bind(@NonNull View view) {
    // Updated before each lookup so the thrown message reports the id that was absent. For
    // example, a layout lacking both iv_close and tv_title reports iv_close, because it is checked
    // first.
    int id;
    // The "button" id comes from the Facebook SDK's resources, the rest from the app's own.
    id = R.id.button;
    AppCompatButton button = ViewFinder.findView(view, R.id.button);
    if (button != null) {
      id = com.evveza.fanti.R.id.button_coin;
      AppCompatButton buttonCoin = ViewFinder.findView(view, com.evveza.fanti.R.id.button_coin);
      if (buttonCoin != null) {
        id = com.evveza.fanti.R.id.dialog_mask;
        View dialogMask = ViewFinder.findView(view, com.evveza.fanti.R.id.dialog_mask);
        if (dialogMask != null) {
          id = com.evveza.fanti.R.id.iv_close;
          ImageView ivClose = ViewFinder.findView(view, com.evveza.fanti.R.id.iv_close);
          if (ivClose != null) {
            id = com.evveza.fanti.R.id.iv_logo;
            ImageView ivLogo = ViewFinder.findView(view, com.evveza.fanti.R.id.iv_logo);
            if (ivLogo != null) {
              id = com.evveza.fanti.R.id.tv_notice;
              AppCompatTextView tvNotice = ViewFinder.findView(view, com.evveza.fanti.R.id.tv_notice);
              if (tvNotice != null) {
                id = com.evveza.fanti.R.id.tv_title;
                AppCompatTextView tvTitle = ViewFinder.findView(view, com.evveza.fanti.R.id.tv_title);
                if (tvTitle != null) {
                  // The root is cast only after every child is found, so a missing child is
                  // reported as missing even when the root type is also wrong.
                  return new VoiceControlPaggingPermissionDlgBinding((ConstraintLayout) view, button, buttonCoin, dialogMask, ivClose, ivLogo, tvNotice, tvTitle);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/entry name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VoiceControlPaggingPermissionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the dialog view detached, with no layout params from a parent.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static VoiceControlPaggingPermissionDlgBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attached) {
    // The layout id comes from the app's R class, like every id except the first button. Attaching
    // is left to the code below, and attached true with a null parent fails at addView.
    View root = inflater.inflate(com.evveza.fanti.R.layout.voice_control_pagging_permission_dlg, parent, false);
    if (attached) {
      parent.addView(root);
    }
    return bind(root);
  }
}
