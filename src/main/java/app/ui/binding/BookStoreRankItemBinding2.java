/*
 * Gives typed references to the views of one rank item in the book store layout, so they are found
 * once rather than on every update. inflate creates the item tree and passes its root to bind.
 * bind looks up the children in a fixed order and stops at the first one that is absent, throwing
 * with that view's resource name. Otherwise it builds a binding whose final fields keep pointing
 * at that one tree.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreRankItemBinding2 implements RootProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookCoverContainer;

  @NonNull
  public final FrameLayout specialContainer;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView markImage;

  /**
   * A custom image view class; the view the layout gives the iv_tag id is what gets assigned here,
   * so the layout and this field type have to agree.
   */
  @NonNull
  public final YYImageView tagImage;

  /**
   * The constructor's parameters are in a different order from the field declarations, with
   * bookName last. bind passes its arguments in this constructor order, so reordering one side
   * requires matching the other.
   */
  private BookStoreRankItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bookCoverContainer, @NonNull FrameLayout specialContainer,
      @NonNull ImageView coverImage, @NonNull ImageView markImage,
      @NonNull YYImageView tagImage, @NonNull AppCompatTextView bookName) {
    this.rootView = rootView;
    this.bookCoverContainer = bookCoverContainer;
    this.specialContainer = specialContainer;
    this.coverImage = coverImage;
    this.markImage = markImage;
    this.tagImage = tagImage;
    this.bookName = bookName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreRankItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup is current. For example, if the first three views are found but
    // iv_mark is not, the block exits with id equal to R.id.iv_mark, and the exception message
    // names that resource rather than any earlier or later one.
    missingId: {
      id = R.id.book_cover_container;
      LinearLayout bookCoverContainer = ViewFinder.findView(rootView, id);
      if (bookCoverContainer == null) {
        break missingId;
      }

      id = R.id.item_special_contain;
      FrameLayout specialContainer = ViewFinder.findView(rootView, id);
      if (specialContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = ViewFinder.findView(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView markImage = ViewFinder.findView(rootView, id);
      if (markImage == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      YYImageView tagImage = ViewFinder.findView(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView bookName = ViewFinder.findView(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new BookStoreRankItemBinding2((RelativeLayout) rootView, bookCoverContainer,
          specialContainer, coverImage, markImage, tagImage, bookName);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static BookStoreRankItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookStoreRankItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the item's own root rather than the
    // parent; adding to the parent, when requested, is a separate step.
    View root = inflater.inflate(R.layout.fragment_book_store_rkl_item_type_rank_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
