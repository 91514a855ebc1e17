/*
 * Binds a ranking item laid out on a RelativeLayout root. It holds a background image, title,
 * subtitle, a more text with an arrow, an info LinearLayout, three YYImageView tags, three
 * FrameLayout containers, and three book slots (left, center, right), each with a container, cover
 * and author text. inflate creates the tree and passes it to bind, which resolves all twenty-one
 * children in a fixed order and throws a NullPointerException naming the first missing one. Only a
 * fully resolved tree yields a binding, and its final fields are never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class RankWithBackgroundItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout itemSpecialContain;

  @NonNull
  public final FrameLayout itemSpecialContain1;

  @NonNull
  public final FrameLayout itemSpecialContain2;

  @NonNull
  public final ImageView ivArrow;

  /**
   * The three tags are YYImageView, and bind's generic lookup casts to that type, so the layout
   * must declare these ids with that class or binding fails with ClassCastException.
   */
  @NonNull
  public final YYImageView ivTag1;

  @NonNull
  public final YYImageView ivTag2;

  @NonNull
  public final YYImageView ivTag3;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ImageView rankWithBgBackground;

  @NonNull
  public final AppCompatTextView rankWithBgCenterAuthor;

  /**
   * Each of the three book slots pairs a RelativeLayout container with a cover ImageView and an
   * author text; all nine views are required.
   */
  @NonNull
  public final RelativeLayout rankWithBgCenterContainer;

  @NonNull
  public final ImageView rankWithBgCenterCover;

  @NonNull
  public final AppCompatTextView rankWithBgLeftAuthor;

  @NonNull
  public final RelativeLayout rankWithBgLeftContainer;

  @NonNull
  public final ImageView rankWithBgLeftCover;

  @NonNull
  public final AppCompatTextView rankWithBgMore;

  @NonNull
  public final AppCompatTextView rankWithBgRightAuthor;

  @NonNull
  public final RelativeLayout rankWithBgRightContainer;

  @NonNull
  public final ImageView rankWithBgRightCover;

  @NonNull
  public final AppCompatTextView rankWithBgSubtitle;

  @NonNull
  public final AppCompatTextView rankWithBgTitle;

  /**
   * Private and fed only by bind. Many neighbouring parameters share a type, so swapping two of
   * them in the call at the end of bind would still compile but bind the wrong views.
   */
  private RankWithBackgroundItemBinding2(@NonNull RelativeLayout root,
      @NonNull FrameLayout itemSpecialContain, @NonNull FrameLayout itemSpecialContain1,
      @NonNull FrameLayout itemSpecialContain2, @NonNull ImageView ivArrow,
      @NonNull YYImageView ivTag1, @NonNull YYImageView ivTag2, @NonNull YYImageView ivTag3,
      @NonNull LinearLayout llInfo, @NonNull ImageView rankWithBgBackground,
      @NonNull AppCompatTextView rankWithBgCenterAuthor,
      @NonNull RelativeLayout rankWithBgCenterContainer, @NonNull ImageView rankWithBgCenterCover,
      @NonNull AppCompatTextView rankWithBgLeftAuthor,
      @NonNull RelativeLayout rankWithBgLeftContainer, @NonNull ImageView rankWithBgLeftCover,
      @NonNull AppCompatTextView rankWithBgMore, @NonNull AppCompatTextView rankWithBgRightAuthor,
      @NonNull RelativeLayout rankWithBgRightContainer, @NonNull ImageView rankWithBgRightCover,
      @NonNull AppCompatTextView rankWithBgSubtitle, @NonNull AppCompatTextView rankWithBgTitle) {
    this.root = root;
    this.itemSpecialContain = itemSpecialContain;
    this.itemSpecialContain1 = itemSpecialContain1;
    this.itemSpecialContain2 = itemSpecialContain2;
    this.ivArrow = ivArrow;
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.llInfo = llInfo;
    this.rankWithBgBackground = rankWithBgBackground;
    this.rankWithBgCenterAuthor = rankWithBgCenterAuthor;
    this.rankWithBgCenterContainer = rankWithBgCenterContainer;
    this.rankWithBgCenterCover = rankWithBgCenterCover;
    this.rankWithBgLeftAuthor = rankWithBgLeftAuthor;
    this.rankWithBgLeftContainer = rankWithBgLeftContainer;
    this.rankWithBgLeftCover = rankWithBgLeftCover;
    this.rankWithBgMore = rankWithBgMore;
    this.rankWithBgRightAuthor = rankWithBgRightAuthor;
    this.rankWithBgRightContainer = rankWithBgRightContainer;
    this.rankWithBgRightCover = rankWithBgRightCover;
    this.rankWithBgSubtitle = rankWithBgSubtitle;
    this.rankWithBgTitle = rankWithBgTitle;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed more narrowly than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RankWithBackgroundItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankWithBackgroundItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, which bind casts to
    // RelativeLayout; attaching here would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_with_background, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankWithBackgroundItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The failing view is identified by order. If every view up to ll_info exists but
    // rank_with_bg_background does not, eight searches succeed and the ninth breaks with id set to
    // the background id.
    missingId: {
      id = R.id.item_special_contain;
      // findChildViewById searches the children of rootView and their descendants, returning null
      // if none matches or if rootView is not a ViewGroup.
      FrameLayout itemSpecialContain = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialContain == null) {
        break missingId;
      }

      id = R.id.item_special_contain1;
      FrameLayout itemSpecialContain1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialContain1 == null) {
        break missingId;
      }

      id = R.id.item_special_contain2;
      FrameLayout itemSpecialContain2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSpecialContain2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The tag ids carry an underscore before the digit, as in iv_tag_1, while the field names
      // drop it as ivTag1.
      id = R.id.iv_tag_1;
      YYImageView ivTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.iv_tag_2;
      YYImageView ivTag2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag2 == null) {
        break missingId;
      }

      id = R.id.iv_tag_3;
      YYImageView ivTag3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag3 == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_background;
      ImageView rankWithBgBackground = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgBackground == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, so the center slot is checked before
      // left and right. When several views are missing, only the first in this order is reported.
      id = R.id.rank_with_bg_center_author;
      AppCompatTextView rankWithBgCenterAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgCenterAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_center_container;
      RelativeLayout rankWithBgCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgCenterContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_center_cover;
      ImageView rankWithBgCenterCover = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgCenterCover == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_author;
      AppCompatTextView rankWithBgLeftAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgLeftAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_container;
      RelativeLayout rankWithBgLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgLeftContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_left_cover;
      ImageView rankWithBgLeftCover = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgLeftCover == null) {
        break missingId;
      }

      // rank_with_bg_more sits between the left and right slots in this order, so a missing
      // right-slot view is reported only once more has been found.
      id = R.id.rank_with_bg_more;
      AppCompatTextView rankWithBgMore = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgMore == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_author;
      AppCompatTextView rankWithBgRightAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgRightAuthor == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_container;
      RelativeLayout rankWithBgRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgRightContainer == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_right_cover;
      ImageView rankWithBgRightCover = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgRightCover == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_subtitle;
      AppCompatTextView rankWithBgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgSubtitle == null) {
        break missingId;
      }

      id = R.id.rank_with_bg_title;
      AppCompatTextView rankWithBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankWithBgTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. rootView is cast here, so a root that is not a
      // RelativeLayout fails with ClassCastException only after all twenty-one lookups succeed.
      return new RankWithBackgroundItemBinding2((RelativeLayout) rootView, itemSpecialContain,
          itemSpecialContain1, itemSpecialContain2, ivArrow, ivTag1, ivTag2, ivTag3, llInfo,
          rankWithBgBackground, rankWithBgCenterAuthor, rankWithBgCenterContainer, rankWithBgCenterCover,
          rankWithBgLeftAuthor, rankWithBgLeftContainer, rankWithBgLeftCover, rankWithBgMore,
          rankWithBgRightAuthor, rankWithBgRightContainer, rankWithBgRightCover, rankWithBgSubtitle,
          rankWithBgTitle);
    }
    // Reached only through a break, with id naming the child that failed. getResourceName renders
    // it as package:type/entry, and an id unknown to these resources would make it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
