/*
 * Holds typed references to the upgrade dialog's close image, upgrade text view, night mask, title
 * image, description and title texts and content container, under a ConstraintLayout root. inflate
 * inflates detached, attaches only on request and passes the root to bind. bind resolves seven IDs
 * in order and either builds the binding or throws a NullPointerException with the resource name
 * of the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class UpgradeBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatTextView even though its ID is btn_upgrade; the layout must use that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull public final AppCompatTextView btnUpgrade;

  /**
   * Typed as plain View, so any view class under night_mask is accepted.
   */
  @NonNull public final View nightMask;

  @NonNull public final YYImageView updateTitleImg;

  /**
   * Bound from R.id.btn_close, so field name and ID differ.
   */
  @NonNull public final ImageView ivClose;

  @NonNull public final ConstraintLayout updateContentRoot;

  @NonNull public final AppCompatTextView tvUpdateDesc;

  @NonNull public final AppCompatTextView tvUpgradeTitle;

  /**
   * ivClose is the second parameter though it is declared fourth among the fields; the call in
   * bind follows this parameter order.
   */
  private UpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull AppCompatTextView btnUpgrade, @NonNull View nightMask,
      @NonNull AppCompatTextView tvUpdateDesc, @NonNull AppCompatTextView tvUpgradeTitle,
      @NonNull ConstraintLayout updateContentRoot, @NonNull YYImageView updateTitleImg) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.nightMask = nightMask;
    this.updateTitleImg = updateTitleImg;
    this.ivClose = ivClose;
    this.updateContentRoot = updateContentRoot;
    this.tvUpdateDesc = tvUpdateDesc;
    this.tvUpgradeTitle = tvUpgradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root that bind expects; attaching, when
    // asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked first, so if every view is absent the error names btn_close.
      id = R.id.btn_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      AppCompatTextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      AppCompatTextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_title;
      AppCompatTextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.update_content_root;
      ConstraintLayout updateContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (updateContentRoot == null) {
        break missingId;
      }

      // The result is cast to YYImageView at this assignment, so a view of another class under
      // update_title_img throws ClassCastException instead of the missing-view message.
      id = R.id.update_title_img;
      YYImageView updateTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (updateTitleImg == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // at this cast.
      return new UpgradeBinding((ConstraintLayout) rootView, ivClose, btnUpgrade, nightMask,
          tvUpdateDesc, tvUpgradeTitle, updateContentRoot, updateTitleImg);
    }
    // id still holds the ID whose lookup returned null, turned here into a package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
