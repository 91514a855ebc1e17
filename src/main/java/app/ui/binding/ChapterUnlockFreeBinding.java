/*
 * Binds the chapter-unlock layout, whose LinearLayout root holds an auto-play card, text and image
 * views for a pay tip, a paying group and a VIP label. inflate creates the view tree and hands it
 * to bind. bind looks up ten child ids one after another and stops at the first missing one,
 * throwing a NullPointerException with that id's resource name. The root view is stored twice, as
 * the private root returned by getRoot and as the public rootLayout field, so both refer to one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ChapterUnlockFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CardView autoPlayContainer;

  @NonNull
  public final TextView freeBookAutoCancel;

  @NonNull
  public final TextView freeBookAutoText;

  @NonNull
  public final ImageView freeBookPayTipImg;

  @NonNull
  public final TextView freeBookPayTipReward;

  @NonNull
  public final TextView freeBookPayTipText;

  @NonNull
  public final ImageView freeBookPayTipTextLeft;

  @NonNull
  public final ImageView freeBookPayTipTextRight;

  @NonNull
  public final RelativeLayout freeBookPayingGroup;

  @NonNull
  public final TextView freeBookVip;

  /**
   * Same object as root, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * bind's argument order must match this parameter list exactly. Several neighbouring parameters
   * share a type (TextView or ImageView), so a swap would still compile and bind the wrong view.
   */
  private ChapterUnlockFreeBinding(@NonNull LinearLayout root,
      @NonNull CardView autoPlayContainer, @NonNull TextView freeBookAutoCancel,
      @NonNull TextView freeBookAutoText, @NonNull ImageView freeBookPayTipImg,
      @NonNull TextView freeBookPayTipReward, @NonNull TextView freeBookPayTipText,
      @NonNull ImageView freeBookPayTipTextLeft, @NonNull ImageView freeBookPayTipTextRight,
      @NonNull RelativeLayout freeBookPayingGroup, @NonNull TextView freeBookVip,
      @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.autoPlayContainer = autoPlayContainer;
    this.freeBookAutoCancel = freeBookAutoCancel;
    this.freeBookAutoText = freeBookAutoText;
    this.freeBookPayTipImg = freeBookPayTipImg;
    this.freeBookPayTipReward = freeBookPayTipReward;
    this.freeBookPayTipText = freeBookPayTipText;
    this.freeBookPayTipTextLeft = freeBookPayTipTextLeft;
    this.freeBookPayTipTextRight = freeBookPayTipTextRight;
    this.freeBookPayingGroup = freeBookPayingGroup;
    this.freeBookVip = freeBookVip;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChapterUnlockFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterUnlockFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_unlock_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterUnlockFreeBinding bind(@NonNull View rootView) {
    // id records the id currently being looked up, so after a failed lookup it identifies the
    // missing view.
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      CardView autoPlayContainer;
      // Lookups run in this fixed order. If several views are absent, only the first in this order
      // is reported.
      id = R.id.auto_play_container;
      autoPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayContainer == null) {
        break missingId;
      }

      TextView freeBookAutoCancel;
      id = R.id.free_book_auto_cancel;
      freeBookAutoCancel = ViewBindings.findChildViewById(rootView, id);
      if (freeBookAutoCancel == null) {
        break missingId;
      }

      TextView freeBookAutoText;
      id = R.id.free_book_auto_text;
      freeBookAutoText = ViewBindings.findChildViewById(rootView, id);
      if (freeBookAutoText == null) {
        break missingId;
      }

      ImageView freeBookPayTipImg;
      id = R.id.free_book_pay_tip_img;
      freeBookPayTipImg = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayTipImg == null) {
        break missingId;
      }

      TextView freeBookPayTipReward;
      id = R.id.free_book_pay_tip_reward;
      freeBookPayTipReward = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayTipReward == null) {
        break missingId;
      }

      TextView freeBookPayTipText;
      id = R.id.free_book_pay_tip_text;
      freeBookPayTipText = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayTipText == null) {
        break missingId;
      }

      ImageView freeBookPayTipTextLeft;
      id = R.id.free_book_pay_tip_text_left;
      freeBookPayTipTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayTipTextLeft == null) {
        break missingId;
      }

      ImageView freeBookPayTipTextRight;
      id = R.id.free_book_pay_tip_text_right;
      freeBookPayTipTextRight = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayTipTextRight == null) {
        break missingId;
      }

      RelativeLayout freeBookPayingGroup;
      id = R.id.free_book_paying_group;
      freeBookPayingGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeBookPayingGroup == null) {
        break missingId;
      }

      TextView freeBookVip;
      id = R.id.free_book_vip;
      freeBookVip = ViewBindings.findChildViewById(rootView, id);
      if (freeBookVip == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root view itself. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ChapterUnlockFreeBinding((LinearLayout) rootView, autoPlayContainer,
          freeBookAutoCancel, freeBookAutoText, freeBookPayTipImg, freeBookPayTipReward,
          freeBookPayTipText, freeBookPayTipTextLeft, freeBookPayTipTextRight,
          freeBookPayingGroup, freeBookVip, rootLayout);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. For
    // example, a missing free_book_vip yields a name ending in id/free_book_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
