/*
 * Binds the fragment_book_store_rkl_item_type_rank_single_2 layout: a LinearLayout root holding
 * three ImageViews, a YYImageView, a RelativeLayout and five AppCompatTextViews, each exposed as a
 * public final field. inflate and inflateAttach inflate the layout and delegate to bind. bind
 * resolves the ten views in a fixed order and builds the binding only when all are found. A
 * missing view ends the search there and raises a NullPointerException naming its id, so later
 * views are never looked up.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreRankItemBinding implements RootProvider {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAuthor;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final YYImageView ivTag;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final AppCompatTextView tvBookAuthor;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvBookType;

  @NonNull
  public final AppCompatTextView tvHot;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private BookStoreRankItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAuthor,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCover, @NonNull YYImageView ivTag,
      @NonNull RelativeLayout rlBg, @NonNull AppCompatTextView tvBookAuthor,
      @NonNull AppCompatTextView tvBookInfo, @NonNull AppCompatTextView tvBookName,
      @NonNull AppCompatTextView tvBookType, @NonNull AppCompatTextView tvHot) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.rlBg = rlBg;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
    this.tvBookType = tvBookType;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static BookStoreRankItemBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, the root is added afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreRankItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a failed lookup it still names the missing
    // view. For example, if tv_book_info is absent, id equals R.id.tv_book_info when the throw
    // runs, and tv_book_name, tv_book_type and tv_hot are never searched.
    int id;
    missingId: {
      id = R.id.iv_author;
      ImageView ivAuthor = ViewFinder.findView(rootView, id);
      if (ivAuthor != null) {
        id = R.id.iv_background;
        ImageView ivBackground = ViewFinder.findView(rootView, id);
        if (ivBackground != null) {
          id = R.id.iv_cover;
          ImageView ivCover = ViewFinder.findView(rootView, id);
          if (ivCover != null) {
            id = R.id.iv_tag;
            YYImageView ivTag = ViewFinder.findView(rootView, id);
            if (ivTag != null) {
              id = R.id.rl_bg;
              RelativeLayout rlBg = ViewFinder.findView(rootView, id);
              if (rlBg != null) {
                id = R.id.tv_book_author;
                AppCompatTextView tvBookAuthor = ViewFinder.findView(rootView, id);
                if (tvBookAuthor != null) {
                  id = R.id.tv_book_info;
                  AppCompatTextView tvBookInfo = ViewFinder.findView(rootView, id);
                  if (tvBookInfo != null) {
                    id = R.id.tv_book_name;
                    AppCompatTextView tvBookName = ViewFinder.findView(rootView, id);
                    if (tvBookName != null) {
                      id = R.id.tv_book_type;
                      AppCompatTextView tvBookType = ViewFinder.findView(rootView, id);
                      if (tvBookType != null) {
                        id = R.id.tv_hot;
                        AppCompatTextView tvHot = ViewFinder.findView(rootView, id);
                        if (tvHot != null) {
                          // Reached only after all ten lookups succeed. The root cast needs the
                          // layout's top element to be a LinearLayout, or it fails with
                          // ClassCastException.
                          return new BookStoreRankItemBinding((LinearLayout) rootView, ivAuthor, ivBackground, ivCover, ivTag, rlBg, tvBookAuthor, tvBookInfo, tvBookName, tvBookType, tvHot);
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
      // Every null result falls through the nested ifs to this break, which leaves the labeled
      // block and goes to the error path.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
