/*
 * Binds the VIP reward toast layout: a ConstraintLayout root holding a coin image and two text
 * views, with the root also exposed as container. inflate and inflateWithParent produce the root,
 * and bind looks up the children in order and builds the binding only when all of them exist,
 * otherwise throwing with the missing view's name.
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

public final class ToastReadGetVipBinding implements RootProvider {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView coinIcon;

  /**
   * Holds the same object as root, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView vipNum;

  /**
   * Private; only bind calls it, with root and container set to one object.
   */
  private ToastReadGetVipBinding(@NonNull ConstraintLayout root, @NonNull ImageView coinIcon,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView tips,
      @NonNull AppCompatTextView vipNum) {
    this.root = root;
    this.coinIcon = coinIcon;
    this.container = container;
    this.tips = tips;
    this.vipNum = vipNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToastReadGetVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView to succeed.
   */
  @NonNull
  public static ToastReadGetVipBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.toast_read_get_vip, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ToastReadGetVipBinding bind(@NonNull View rootView) {
    int id;
    // A missing iv_coin_icon breaks out before the root cast below, so a wrong root type goes
    // undetected in that case and the missing-view exception is thrown instead.
    missingId: {
      id = R.id.iv_coin_icon;
      ImageView coinIcon = ViewFinder.findView(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }
      // The root layout also serves as the container
      ConstraintLayout container = (ConstraintLayout) rootView;
      // This lookup runs after the cast, so a root that is not a ConstraintLayout throws
      // ClassCastException before tv_tips is searched.
      id = R.id.tv_tips;
      AppCompatTextView tips = ViewFinder.findView(rootView, id);
      if (tips == null) {
        break missingId;
      }
      id = R.id.tv_vip_num;
      AppCompatTextView vipNum = ViewFinder.findView(rootView, id);
      if (vipNum == null) {
        break missingId;
      }
      // The root fills both the root and container arguments.
      return new ToastReadGetVipBinding(container, coinIcon, container, tips,
          vipNum);
    }
    // Resolves the ID of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
