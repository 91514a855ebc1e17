/*
 * Binds the eight child views of a dialog layout rooted in a ConstraintLayout: two images, two
 * plain views used as mask and background, and four text views. The inflate overloads inflate the
 * layout and then pass it to bind, while callers that already hold the inflated view can call bind
 * directly. bind looks up each id in order and stops at the first one that returns null. It
 * reports that id in a NullPointerException, and only when all eight are found does it build the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ModuleDialogRewardDownloadBookBinding implements RootProvider {
  /**
   * Root of the dialog layout, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View mainMask;

  @NonNull
  public final View openVipBg;

  @NonNull
  public final AppCompatTextView openVipTv;

  @NonNull
  public final AppCompatTextView tvCoinExc;

  @NonNull
  public final AppCompatTextView tvRewardTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private constructor; the only caller is bind, which passes views already checked for null.
   */
  private ModuleDialogRewardDownloadBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull View mainMask,
      @NonNull View openVipBg, @NonNull AppCompatTextView openVipTv,
      @NonNull AppCompatTextView tvCoinExc, @NonNull AppCompatTextView tvRewardTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.mainMask = mainMask;
    this.openVipBg = openVipBg;
    this.openVipTv = openVipTv;
    this.tvCoinExc = tvCoinExc;
    this.tvRewardTip = tvRewardTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The bound root is cast to ConstraintLayout, so a root of another type fails with a
   * ClassCastException after all eight lookups succeed.
   */
  @NonNull
  public static ModuleDialogRewardDownloadBookBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported below.
    int id;
    // A break from this block leads to the throw below, with id left at the failed lookup; falling
    // off the end of the block cannot happen because the block ends in a return.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findView(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewFinder.findView(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // mainMask and openVipBg are found as plain View, so any view class in the layout satisfies
      // these two lookups.
      id = R.id.main_mask;
      View mainMask = ViewFinder.findView(rootView, id);
      if (mainMask == null) {
        break missingId;
      }

      id = R.id.open_vip_bg;
      View openVipBg = ViewFinder.findView(rootView, id);
      if (openVipBg == null) {
        break missingId;
      }

      id = R.id.open_vip_tv;
      AppCompatTextView openVipTv = ViewFinder.findView(rootView, id);
      if (openVipTv == null) {
        break missingId;
      }

      id = R.id.tv_coin_exc;
      AppCompatTextView tvCoinExc = ViewFinder.findView(rootView, id);
      if (tvCoinExc == null) {
        break missingId;
      }

      id = R.id.tv_reward_tip;
      AppCompatTextView tvRewardTip = ViewFinder.findView(rootView, id);
      if (tvRewardTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight views have been found non-null.
      return new ModuleDialogRewardDownloadBookBinding((ConstraintLayout) rootView, ivClose,
          ivImage, mainMask, openVipBg, openVipTv, tvCoinExc, tvRewardTip, tvTitle);
    }
    // For example, if iv_close and iv_image are found but main_mask is not, id is R.id.main_mask
    // here and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleDialogRewardDownloadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleDialogRewardDownloadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent, when given, only shapes the root's layout params and the
    // returned view is the dialog root.
    View root = inflater.inflate(R.layout.module_dialog_reward_download_book, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind means a freshly inflated layout is checked for every required id before
    // the binding is returned.
    return bind(root);
  }
}
