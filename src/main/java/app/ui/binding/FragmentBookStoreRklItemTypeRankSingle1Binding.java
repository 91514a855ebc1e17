/*
 * Binds the fragment_book_store_rkl_item_type_rank_single_1 layout: a LinearLayout root and ten
 * children, made up of a RelativeLayout, four image views and five AppCompatTextViews. inflate
 * builds the tree unattached, optionally adds it to a parent, and always hands it to bind. bind
 * resolves the children in a fixed nested order and returns a binding only when all ten are
 * present. Otherwise it throws a NullPointerException naming the first missing id. The binding
 * holds final references, so callers read the same views through its fields on every access.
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

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class FragmentBookStoreRklItemTypeRankSingle1Binding implements RootProvider {
  /**
   * Private; getRoot returns it typed as LinearLayout, unlike the ConstraintLayout roots of other
   * bindings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buttonReadBook;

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

  /**
   * Five AppCompatTextViews and three ImageViews share types, so a swapped argument would compile
   * silently. The order must match the call in bind.
   */
  private FragmentBookStoreRklItemTypeRankSingle1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonReadBook, @NonNull ImageView ivAuthor,
      @NonNull ImageView ivBackground, @NonNull ImageView ivCover, @NonNull YYImageView ivTag,
      @NonNull RelativeLayout rlBg, @NonNull AppCompatTextView tvBookAuthor,
      @NonNull AppCompatTextView tvBookInfo, @NonNull AppCompatTextView tvBookName,
      @NonNull AppCompatTextView tvBookType) {
    this.rootView = rootView;
    this.buttonReadBook = buttonReadBook;
    this.ivAuthor = ivAuthor;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivTag = ivTag;
    this.rlBg = rlBg;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
    this.tvBookType = tvBookType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreRklItemTypeRankSingle1Binding bind(@NonNull View view) {
    // viewId holds the last looked-up id so the error names the missing view
    int viewId;
    // Order runs from button_read_book to tv_book_type. When several children are missing, only
    // the first one is reported.
    viewId = R.id.button_read_book;
    AppCompatTextView buttonReadBook = (AppCompatTextView) ViewFinder.findView(view, viewId);
    if (buttonReadBook != null) {
      viewId = R.id.iv_author;
      ImageView ivAuthor = (ImageView) ViewFinder.findView(view, viewId);
      if (ivAuthor != null) {
        viewId = R.id.iv_background;
        ImageView ivBackground = (ImageView) ViewFinder.findView(view, viewId);
        if (ivBackground != null) {
          viewId = R.id.iv_cover;
          ImageView ivCover = (ImageView) ViewFinder.findView(view, viewId);
          if (ivCover != null) {
            viewId = R.id.iv_tag;
            // The YYImageView cast requires that class, or a subclass, under iv_tag. Any other
            // class fails here with a ClassCastException.
            YYImageView ivTag = (YYImageView) ViewFinder.findView(view, viewId);
            if (ivTag != null) {
              viewId = R.id.rl_bg;
              // rl_bg must be a RelativeLayout for this cast, even though the root is a
              // LinearLayout.
              RelativeLayout rlBg = (RelativeLayout) ViewFinder.findView(view, viewId);
              if (rlBg != null) {
                viewId = R.id.tv_book_author;
                AppCompatTextView tvBookAuthor = (AppCompatTextView) ViewFinder.findView(view, viewId);
                if (tvBookAuthor != null) {
                  viewId = R.id.tv_book_info;
                  AppCompatTextView tvBookInfo = (AppCompatTextView) ViewFinder.findView(view, viewId);
                  if (tvBookInfo != null) {
                    viewId = R.id.tv_book_name;
                    AppCompatTextView tvBookName = (AppCompatTextView) ViewFinder.findView(view, viewId);
                    if (tvBookName != null) {
                      viewId = R.id.tv_book_type;
                      AppCompatTextView tvBookType = (AppCompatTextView) ViewFinder.findView(view, viewId);
                      if (tvBookType != null) {
                        // All ten children are non-null here. The view passed to bind must be the
                        // LinearLayout root for this cast to succeed.
                        return new FragmentBookStoreRklItemTypeRankSingle1Binding((LinearLayout) view,
                            buttonReadBook, ivAuthor, ivBackground, ivCover, ivTag, rlBg,
                            tvBookAuthor, tvBookInfo, tvBookName, tvBookType);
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
    String missingId;
    // Example: if tv_book_name is missing, tv_book_type is never looked up, viewId stays
    // R.id.tv_book_name, and the message ends with id/tv_book_name.
    missingId = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBookStoreRklItemTypeRankSingle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreRklItemTypeRankSingle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view;
    // attachToRoot is false so the inflated root, not parent, is returned and bound.
    view = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_single_1, parent, false);
    if (attachToParent) {
      // Attaching happens by hand, so parent must be non-null whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
