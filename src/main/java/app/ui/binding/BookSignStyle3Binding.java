/*
 * Wraps the sign-in style 3 layout: a FrameLayout root holding a button, six image views, a
 * container, two text views and six SignStyle3ItemView children, each looked up by id in bind. The
 * inflate overloads inflate view_book_sign_style3 and hand the root to bind. bind checks the ids
 * one at a time in a fixed order and stops at the first that gives null. The result is either a
 * binding whose sixteen view fields are all non-null or a NullPointerException naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.SignStyle3ItemView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookSignStyle3Binding implements RootProvider {

  /**
   * The inflated layout's top element; bind casts it to FrameLayout, so changing the layout's root
   * type means changing this field and that cast together.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView signSwitchImage;

  @NonNull
  public final ImageView alreadyReceivedBigImage;

  @NonNull
  public final ImageView awardBigImage;

  @NonNull
  public final ImageView curDayBigImage;

  @NonNull
  public final ImageView nextTipsImage;

  @NonNull
  public final ImageView topTextImage;

  @NonNull
  public final RelativeLayout awardBigContainer;

  @NonNull

  /**
   * 天数大奖说明
   */
  public final AppCompatTextView awardBigText;

  @NonNull
  public final AppCompatTextView signTipText;

  /**
   * The six item views map in order to view_style3_item1 through view_style3_item6; renaming or
   * reordering those ids changes which field each item lands in.
   */
  @NonNull
  public final SignStyle3ItemView styleItem1;

  @NonNull
  public final SignStyle3ItemView styleItem2;

  @NonNull
  public final SignStyle3ItemView styleItem3;

  @NonNull
  public final SignStyle3ItemView styleItem4;

  @NonNull
  public final SignStyle3ItemView styleItem5;

  @NonNull
  public final SignStyle3ItemView styleItem6;

  /**
   * Only bind calls this; arguments are assigned by position, so swapping two same-typed views,
   * such as two ImageViews, would compile but bind the wrong view.
   */
  private BookSignStyle3Binding(@NonNull FrameLayout root,
      @NonNull AppCompatButton button,
      @NonNull ImageView signSwitchImage, @NonNull ImageView alreadyReceivedBigImage,
      @NonNull ImageView awardBigImage, @NonNull ImageView curDayBigImage,
      @NonNull ImageView nextTipsImage, @NonNull ImageView topTextImage,
      @NonNull RelativeLayout awardBigContainer, @NonNull AppCompatTextView awardBigText,
      @NonNull AppCompatTextView signTipText, @NonNull SignStyle3ItemView styleItem1,
      @NonNull SignStyle3ItemView styleItem2, @NonNull SignStyle3ItemView styleItem3,
      @NonNull SignStyle3ItemView styleItem4, @NonNull SignStyle3ItemView styleItem5,
      @NonNull SignStyle3ItemView styleItem6) {
    this.root = root;
    this.button = button;
    this.signSwitchImage = signSwitchImage;
    this.alreadyReceivedBigImage = alreadyReceivedBigImage;
    this.awardBigImage = awardBigImage;
    this.curDayBigImage = curDayBigImage;
    this.nextTipsImage = nextTipsImage;
    this.topTextImage = topTextImage;
    this.awardBigContainer = awardBigContainer;
    this.awardBigText = awardBigText;
    this.signTipText = signTipText;
    this.styleItem1 = styleItem1;
    this.styleItem2 = styleItem2;
    this.styleItem3 = styleItem3;
    this.styleItem4 = styleItem4;
    this.styleItem5 = styleItem5;
    this.styleItem6 = styleItem6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and nothing is
   * attached.
   */
  @NonNull
  public static BookSignStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookSignStyle3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand below when
    // attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.view_book_sign_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookSignStyle3Binding bind(@NonNull View rootView) {
    // Holds the id being checked so the throw after the labeled block can name the one that
    // failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so with both button_get and
      // tv_sign_tip missing the message names button_get only.
      id = R.id.button_get;
      AppCompatButton button = ViewFinder.findView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_sign_switch;
      ImageView signSwitchImage = ViewFinder.findView(rootView, id);
      if (signSwitchImage == null) {
        break missingId;
      }

      id = R.id.iv_already_received_big;
      ImageView alreadyReceivedBigImage = ViewFinder.findView(rootView, id);
      if (alreadyReceivedBigImage == null) {
        break missingId;
      }

      id = R.id.iv_award_big;
      ImageView awardBigImage = ViewFinder.findView(rootView, id);
      if (awardBigImage == null) {
        break missingId;
      }

      id = R.id.iv_cur_day_big;
      ImageView curDayBigImage = ViewFinder.findView(rootView, id);
      if (curDayBigImage == null) {
        break missingId;
      }

      // The field name differs from the id iv_next_tips7; only the id ties this field to the
      // layout.
      id = R.id.iv_next_tips7;
      ImageView nextTipsImage = ViewFinder.findView(rootView, id);
      if (nextTipsImage == null) {
        break missingId;
      }

      id = R.id.iv_top_text;
      ImageView topTextImage = ViewFinder.findView(rootView, id);
      if (topTextImage == null) {
        break missingId;
      }

      id = R.id.rl_award_big_container;
      RelativeLayout awardBigContainer = ViewFinder.findView(rootView, id);
      if (awardBigContainer == null) {
        break missingId;
      }

      id = R.id.tv_award_big;
      AppCompatTextView awardBigText = ViewFinder.findView(rootView, id);
      if (awardBigText == null) {
        break missingId;
      }

      id = R.id.tv_sign_tip;
      AppCompatTextView signTipText = ViewFinder.findView(rootView, id);
      if (signTipText == null) {
        break missingId;
      }

      id = R.id.view_style3_item1;
      SignStyle3ItemView styleItem1 = ViewFinder.findView(rootView, id);
      if (styleItem1 == null) {
        break missingId;
      }

      id = R.id.view_style3_item2;
      SignStyle3ItemView styleItem2 = ViewFinder.findView(rootView, id);
      if (styleItem2 == null) {
        break missingId;
      }

      id = R.id.view_style3_item3;
      SignStyle3ItemView styleItem3 = ViewFinder.findView(rootView, id);
      if (styleItem3 == null) {
        break missingId;
      }

      id = R.id.view_style3_item4;
      SignStyle3ItemView styleItem4 = ViewFinder.findView(rootView, id);
      if (styleItem4 == null) {
        break missingId;
      }

      id = R.id.view_style3_item5;
      SignStyle3ItemView styleItem5 = ViewFinder.findView(rootView, id);
      if (styleItem5 == null) {
        break missingId;
      }

      id = R.id.view_style3_item6;
      SignStyle3ItemView styleItem6 = ViewFinder.findView(rootView, id);
      if (styleItem6 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root cast fails with a
      // ClassCastException if the layout's top element is not a FrameLayout.
      return new BookSignStyle3Binding(((FrameLayout) rootView), button, signSwitchImage,
          alreadyReceivedBigImage, awardBigImage, curDayBigImage, nextTipsImage, topTextImage,
          awardBigContainer, awardBigText, signTipText, styleItem1, styleItem2, styleItem3, styleItem4,
          styleItem5, styleItem6);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
