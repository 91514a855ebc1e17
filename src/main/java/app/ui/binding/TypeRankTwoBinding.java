/*
 * Binds the fragment_book_store_item_type_rank_two layout: a LinearLayout root holding two
 * mirrored sets of views, one left and one right. Each set has a mark image, a container, a cover,
 * a rank image, a rank text, a book name and two further text fields. The inflate methods build
 * the tree and hand it to bind, which looks up all sixteen children in a fixed order. bind either
 * builds the binding or throws, naming the first id not found. Fields are final and set once, so a
 * binding never changes which views it refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * View binding for R.layout.fragment_book_store_item_type_rank_two
 */
public final class TypeRankTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as YYImageView rather than ImageView, unlike the cover and rank image fields below.
   */
  @NonNull
  public final YYImageView ivRankLeftMark;

  @NonNull
  public final YYImageView ivRankRightMark;

  @NonNull
  public final AppCompatTextView rankLeftBookName;

  /**
   * Both containers are looked up from the root like every other field, so whether other fields
   * are nested inside them does not change how bind finds them.
   */
  @NonNull
  public final RelativeLayout rankLeftContainer;

  @NonNull
  public final ImageView rankLeftCover;

  @NonNull
  public final ImageView rankLeftRankImg;

  @NonNull
  public final AppCompatTextView rankLeftRankText;

  @NonNull
  public final AppCompatTextView rankRightBookName;

  @NonNull
  public final RelativeLayout rankRightContainer;

  @NonNull
  public final ImageView rankRightCover;

  @NonNull
  public final ImageView rankRightRankImg;

  @NonNull
  public final AppCompatTextView rankRightRankText;

  @NonNull
  public final AppCompatTextView typeRankRdLeft;

  @NonNull
  public final AppCompatTextView typeRankRdRight;

  @NonNull
  public final AppCompatTextView typeRankUnitLeft;

  @NonNull
  public final AppCompatTextView typeRankUnitRight;

  /**
   * Private, so bind is the only way to build one; it stores the seventeen references as given and
   * checks none of them.
   */
  private TypeRankTwoBinding(@NonNull LinearLayout root, @NonNull YYImageView ivRankLeftMark,
      @NonNull YYImageView ivRankRightMark, @NonNull AppCompatTextView rankLeftBookName,
      @NonNull RelativeLayout rankLeftContainer, @NonNull ImageView rankLeftCover,
      @NonNull ImageView rankLeftRankImg, @NonNull AppCompatTextView rankLeftRankText,
      @NonNull AppCompatTextView rankRightBookName, @NonNull RelativeLayout rankRightContainer,
      @NonNull ImageView rankRightCover, @NonNull ImageView rankRightRankImg,
      @NonNull AppCompatTextView rankRightRankText, @NonNull AppCompatTextView typeRankRdLeft,
      @NonNull AppCompatTextView typeRankRdRight, @NonNull AppCompatTextView typeRankUnitLeft,
      @NonNull AppCompatTextView typeRankUnitRight) {
    this.root = root;
    this.ivRankLeftMark = ivRankLeftMark;
    this.ivRankRightMark = ivRankRightMark;
    this.rankLeftBookName = rankLeftBookName;
    this.rankLeftContainer = rankLeftContainer;
    this.rankLeftCover = rankLeftCover;
    this.rankLeftRankImg = rankLeftRankImg;
    this.rankLeftRankText = rankLeftRankText;
    this.rankRightBookName = rankRightBookName;
    this.rankRightContainer = rankRightContainer;
    this.rankRightCover = rankRightCover;
    this.rankRightRankImg = rankRightRankImg;
    this.rankRightRankText = rankRightRankText;
    this.typeRankRdLeft = typeRankRdLeft;
    this.typeRankRdRight = typeRankRdRight;
    this.typeRankUnitLeft = typeRankUnitLeft;
    this.typeRankUnitRight = typeRankUnitRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TypeRankTwoBinding bind(@NonNull View view) {
    // missingId is reassigned before each of the sixteen lookups, so when one returns null, every
    // nested if falls through and the throw below reports that id. For example, if the two marks
    // and the five rank_left views are found but rank_right_book_name is not, missingId holds
    // R.id.rank_right_book_name. No later id is looked up or reported.
    int missingId;
    missingId = R.id.iv_rank_left_mark;
    YYImageView ivRankLeftMark = ViewBindings.findChildViewById(view, R.id.iv_rank_left_mark);
    if (ivRankLeftMark != null) {
      missingId = R.id.iv_rank_right_mark;
      YYImageView ivRankRightMark = ViewBindings.findChildViewById(view, R.id.iv_rank_right_mark);
      if (ivRankRightMark != null) {
        missingId = R.id.rank_left_book_name;
        AppCompatTextView rankLeftBookName = ViewBindings.findChildViewById(view, R.id.rank_left_book_name);
        if (rankLeftBookName != null) {
          missingId = R.id.rank_left_container;
          RelativeLayout rankLeftContainer = ViewBindings.findChildViewById(view, R.id.rank_left_container);
          if (rankLeftContainer != null) {
            missingId = R.id.rank_left_cover;
            ImageView rankLeftCover = ViewBindings.findChildViewById(view, R.id.rank_left_cover);
            if (rankLeftCover != null) {
              missingId = R.id.rank_left_rank_img;
              ImageView rankLeftRankImg = ViewBindings.findChildViewById(view, R.id.rank_left_rank_img);
              if (rankLeftRankImg != null) {
                missingId = R.id.rank_left_rank_text;
                AppCompatTextView rankLeftRankText = ViewBindings.findChildViewById(view, R.id.rank_left_rank_text);
                if (rankLeftRankText != null) {
                  missingId = R.id.rank_right_book_name;
                  AppCompatTextView rankRightBookName = ViewBindings.findChildViewById(view, R.id.rank_right_book_name);
                  if (rankRightBookName != null) {
                    missingId = R.id.rank_right_container;
                    RelativeLayout rankRightContainer = ViewBindings.findChildViewById(view, R.id.rank_right_container);
                    if (rankRightContainer != null) {
                      missingId = R.id.rank_right_cover;
                      ImageView rankRightCover = ViewBindings.findChildViewById(view, R.id.rank_right_cover);
                      if (rankRightCover != null) {
                        missingId = R.id.rank_right_rank_img;
                        ImageView rankRightRankImg = ViewBindings.findChildViewById(view, R.id.rank_right_rank_img);
                        if (rankRightRankImg != null) {
                          missingId = R.id.rank_right_rank_text;
                          AppCompatTextView rankRightRankText = ViewBindings.findChildViewById(view, R.id.rank_right_rank_text);
                          if (rankRightRankText != null) {
                            // The rd and unit text views are checked after both rank_ sets, left
                            // before right, so their absence is reported only once every rank_
                            // view has been found.
                            missingId = R.id.type_rank_rd_left;
                            AppCompatTextView typeRankRdLeft = ViewBindings.findChildViewById(view, R.id.type_rank_rd_left);
                            if (typeRankRdLeft != null) {
                              missingId = R.id.type_rank_rd_right;
                              AppCompatTextView typeRankRdRight = ViewBindings.findChildViewById(view, R.id.type_rank_rd_right);
                              if (typeRankRdRight != null) {
                                missingId = R.id.type_rank_unit_left;
                                AppCompatTextView typeRankUnitLeft = ViewBindings.findChildViewById(view, R.id.type_rank_unit_left);
                                if (typeRankUnitLeft != null) {
                                  missingId = R.id.type_rank_unit_right;
                                  AppCompatTextView typeRankUnitRight = ViewBindings.findChildViewById(view, R.id.type_rank_unit_right);
                                  if (typeRankUnitRight != null) {
                                    // The root is cast only here, after all sixteen lookups
                                    // succeed, so a missing child is reported before a root that
                                    // is not a LinearLayout throws ClassCastException.
                                    return new TypeRankTwoBinding((LinearLayout) view, ivRankLeftMark,
                                        ivRankRightMark, rankLeftBookName, rankLeftContainer, rankLeftCover,
                                        rankLeftRankImg, rankLeftRankText, rankRightBookName, rankRightContainer,
                                        rankRightCover, rankRightRankImg, rankRightRankText, typeRankRdLeft,
                                        typeRankRdRight, typeRankUnitLeft, typeRankUnitRight);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the stored int id into its package:type/entry resource name for the message, using the
    // view's own Resources.
    String missingId2 = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }

  @NonNull
  public static TypeRankTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no layout params from a
    // parent.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static TypeRankTwoBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the LinearLayout root for bind instead of
    // parent. The parent's layout params still apply when a parent is given, and parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_book_store_item_type_rank_two, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
