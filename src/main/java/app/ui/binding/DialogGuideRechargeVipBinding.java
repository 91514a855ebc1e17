/*
 * Exposes typed references to a dialog layout with a background image, a close image and a button
 * text view. bind looks up those three children and builds the binding, or throws naming the first
 * missing ID. The container field is the root view itself, not a separate lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.nightview.NightRelativeLayout;
import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class DialogGuideRechargeVipBinding implements RootProvider {

  @NonNull
  private final NightRelativeLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * The same object as the root, because bind assigns both from the cast rootView.
   */
  @NonNull
  public final NightRelativeLayout container;

  @NonNull
  public final AppCompatTextView tvBtn;

  private DialogGuideRechargeVipBinding(@NonNull NightRelativeLayout root,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull NightRelativeLayout container,
      @NonNull AppCompatTextView tvBtn) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.container = container;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public NightRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGuideRechargeVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewFinder.findView(rootView, R.id.iv_bg);
      if (ivBg != null) {
        id = R.id.iv_close;
        ImageView ivClose = ViewFinder.findView(rootView, R.id.iv_close);
        if (ivClose != null) {
          // No ID is checked here and id is not updated, because the container is the root rather
          // than a child to look up. A root that is not a NightRelativeLayout ends in a
          // ClassCastException.
          NightRelativeLayout container = (NightRelativeLayout) rootView;
          id = R.id.tv_btn;
          AppCompatTextView tvBtn = ViewFinder.findView(rootView, R.id.tv_btn);
          if (tvBtn != null) {
            // Reached only when all three child lookups succeeded.
            return new DialogGuideRechargeVipBinding((NightRelativeLayout) rootView, ivBg, ivClose, container, tvBtn);
          }
        }
      }
    }
    // id holds the last ID assigned before the failed lookup, so the message names the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static DialogGuideRechargeVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DialogGuideRechargeVipBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but does not attach, so attaching happens only through addView when
    // requested. When attachToParent is true, parent must be non-null.
    View view = inflater.inflate(R.layout.dialog_guide_recharge_vip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
