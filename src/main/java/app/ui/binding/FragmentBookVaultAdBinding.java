/*
 * Binds an ad block layout with a RelativeLayout root and three image views: one big, one on the
 * left and one on the right. inflate creates the tree from fragment_book_vault_ad and hands the
 * root to bind. bind resolves the big, left and right image ids in that order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class FragmentBookVaultAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView adPicBig;

  @NonNull
  public final ImageView adPicLeft;

  @NonNull
  public final ImageView adPicRight;

  /**
   * All three image parameters share the ImageView type, so bind's argument order (big, left,
   * right) is the only thing tying each field to its id.
   */
  private FragmentBookVaultAdBinding(@NonNull RelativeLayout root, @NonNull ImageView adPicBig,
      @NonNull ImageView adPicLeft, @NonNull ImageView adPicRight) {
    this.root = root;
    this.adPicBig = adPicBig;
    this.adPicLeft = adPicLeft;
    this.adPicRight = adPicRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookVaultAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookVaultAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only on request. That path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_book_vault_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookVaultAdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      ImageView adPicBig;
      id = R.id.iv_ad_pic_big;
      adPicBig = ViewBindings.findChildViewById(rootView, id);
      if (adPicBig == null) {
        break missingId;
      }

      ImageView adPicLeft;
      id = R.id.iv_ad_pic_left;
      adPicLeft = ViewBindings.findChildViewById(rootView, id);
      if (adPicLeft == null) {
        break missingId;
      }

      ImageView adPicRight;
      id = R.id.iv_ad_pic_right;
      adPicRight = ViewBindings.findChildViewById(rootView, id);
      if (adPicRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new FragmentBookVaultAdBinding((RelativeLayout) rootView, adPicBig, adPicLeft,
          adPicRight);
    }
    // If iv_ad_pic_big is found but iv_ad_pic_left is not, id still holds iv_ad_pic_left and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
