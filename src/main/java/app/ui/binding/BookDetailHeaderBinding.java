/*
 * Gives typed access to the views of the book detail header layout, so callers read fields instead
 * of searching the tree. Both inflate overloads inflate the layout detached, add it to the parent
 * themselves only when asked, and hand the root to bind. bind is the only caller of the private
 * constructor: it looks up each child by ID in a fixed order and either builds the binding with
 * all of them or throws naming the first ID it could not find, so every field of a built binding
 * is non-null.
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

public final class BookDetailHeaderBinding implements ViewBinding {

  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout only after all child
   * lookups succeed, so a root of another type fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout clRankGroup;

  @NonNull public final ConstraintLayout clTop;

  @NonNull public final ConstraintLayout clVipGroup;

  /**
   * Looked up by the line ID from the com.hjq.shape R class, not the app's R, so the layout must
   * use that library ID for this view.
   */
  @NonNull public final View divider;

  @NonNull public final ImageView ivBookPic;

  @NonNull public final ImageView ivBottomShadow;

  /**
   * The lookup result is cast to YYImageView at the assignment in bind, so a view of another class
   * under iv_mark fails there with ClassCastException.
   */
  @NonNull public final YYImageView ivMark;

  @NonNull public final AppCompatTextView tvBookAuthor;

  @NonNull public final AppCompatTextView tvBookClassify;

  @NonNull public final AppCompatTextView tvBookName;

  @NonNull public final AppCompatTextView tvBookState;

  @NonNull public final AppCompatTextView tvRankInfo;

  @NonNull public final AppCompatTextView tvRankNum;

  @NonNull public final AppCompatTextView tvVipTips;

  @NonNull public final View vipEndMark;

  /**
   * Parameter order differs from field order (divider comes after ivMark, vipEndMark last), so the
   * call in bind must follow this list, not the field declarations.
   */
  private BookDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRankGroup, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout clVipGroup, @NonNull ImageView ivBookPic,
      @NonNull ImageView ivBottomShadow, @NonNull YYImageView ivMark, @NonNull View divider,
      @NonNull AppCompatTextView tvBookAuthor,
      @NonNull AppCompatTextView tvBookClassify, @NonNull AppCompatTextView tvBookName,
      @NonNull AppCompatTextView tvBookState, @NonNull AppCompatTextView tvRankInfo,
      @NonNull AppCompatTextView tvRankNum, @NonNull AppCompatTextView tvVipTips,
      @NonNull View vipEndMark) {
    this.rootView = rootView;
    this.clRankGroup = clRankGroup;
    this.clTop = clTop;
    this.clVipGroup = clVipGroup;
    this.divider = divider;
    this.ivBookPic = ivBookPic;
    this.ivBottomShadow = ivBottomShadow;
    this.ivMark = ivMark;
    this.vipEndMark = vipEndMark;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookClassify = tvBookClassify;
    this.tvBookName = tvBookName;
    this.tvBookState = tvBookState;
    this.tvRankInfo = tvRankInfo;
    this.tvRankNum = tvRankNum;
    this.tvVipTips = tvVipTips;
  }

  /**
   * Returns the exact view passed to bind, which for inflate is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root element's layout attributes get no parent LayoutParams to resolve
   * against.
   */
  @NonNull
  public static BookDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the returned view is the layout root, which
    // bind needs; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_book_detail_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Control never falls off the end of this block: it either returns the binding or breaks to
    // the error path below with id still set.
    missingId: {
      id = R.id.cl_rank_group;
      ConstraintLayout clRankGroup = ViewBindings.findChildViewById(rootView, id);
      if (clRankGroup == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_vip_group;
      ConstraintLayout clVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (clVipGroup == null) {
        break missingId;
      }

      id = R.id.iv_book_pic;
      ImageView ivBookPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBookPic == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      YYImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children's subtrees of rootView, so each
      // of these IDs must sit on a descendant, never on the root itself.
      id = com.hjq.shape.R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      AppCompatTextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_classify;
      AppCompatTextView tvBookClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvBookClassify == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_book_state;
      AppCompatTextView tvBookState = ViewBindings.findChildViewById(rootView, id);
      if (tvBookState == null) {
        break missingId;
      }

      id = R.id.tv_rank_info;
      AppCompatTextView tvRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRankInfo == null) {
        break missingId;
      }

      id = R.id.tv_rank_num;
      AppCompatTextView tvRankNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNum == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      AppCompatTextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.vip_end_mark;
      View vipEndMark = ViewBindings.findChildViewById(rootView, id);
      if (vipEndMark == null) {
        break missingId;
      }

      return new BookDetailHeaderBinding((ConstraintLayout) rootView, clRankGroup, clTop,
          clVipGroup, ivBookPic, ivBottomShadow, ivMark, divider, tvBookAuthor,
          tvBookClassify, tvBookName, tvBookState, tvRankInfo, tvRankNum, tvVipTips, vipEndMark);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so a miss on
    // tv_book_name gives a message ending in id/tv_book_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported even if several are missing; the type is
    // NullPointerException, so handlers for that type also catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
