/*
 * Wraps an inflated item layout so callers reach its views through typed final fields instead of
 * repeated lookups. The inflate overloads build the view tree and then hand it to bind. bind looks
 * up 25 child views by id in a fixed order, casts the top view to ConstraintLayout, and constructs
 * the instance only when every lookup succeeds. The first missing view aborts binding with a
 * NullPointerException that names that view's resource. Because the constructor is private, any
 * instance has all 27 fields filled, and root and rootLayout refer to the same view.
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

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

public final class BookStoreItemClassifyTagBookBinding implements RootProvider {
  /**
   * Private copy of the top view, exposed only through getRoot; bind fills it with the same cast
   * view it stores in rootLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clItem0;

  @NonNull
  public final ConstraintLayout clItem1;

  @NonNull
  public final ConstraintLayout clItem2;

  @NonNull
  public final ConstraintLayout clItem3;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView bookCover0;

  @NonNull
  public final ImageView bookCover1;

  @NonNull
  public final ImageView bookCover2;

  @NonNull
  public final ImageView bookCover3;

  @NonNull
  public final View bottomShadow0;

  @NonNull
  public final View bottomShadow1;

  @NonNull
  public final View bottomShadow2;

  @NonNull
  public final View bottomShadow3;

  @NonNull
  public final YYImageView tag0;

  @NonNull
  public final YYImageView tag1;

  @NonNull
  public final YYImageView tag2;

  @NonNull
  public final YYImageView tag3;

  /**
   * Always the same object as root, because bind passes one cast view for both arguments; it only
   * differs in being a public field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView desc0;

  @NonNull
  public final AppCompatTextView desc1;

  @NonNull
  public final AppCompatTextView desc2;

  @NonNull
  public final AppCompatTextView desc3;

  @NonNull
  public final AppCompatTextView name0;

  @NonNull
  public final AppCompatTextView name1;

  @NonNull
  public final AppCompatTextView name2;

  @NonNull
  public final AppCompatTextView name3;

  /**
   * Private so that bind is the only way to build an instance, which means no field can be null
   * when a caller receives one.
   */
  private BookStoreItemClassifyTagBookBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clItem0, @NonNull ConstraintLayout clItem1,
      @NonNull ConstraintLayout clItem2, @NonNull ConstraintLayout clItem3,
      @NonNull ConstraintLayout clTop, @NonNull ImageView bookCover0, @NonNull ImageView bookCover1,
      @NonNull ImageView bookCover2, @NonNull ImageView bookCover3, @NonNull View bottomShadow0,
      @NonNull View bottomShadow1, @NonNull View bottomShadow2, @NonNull View bottomShadow3,
      @NonNull YYImageView tag0, @NonNull YYImageView tag1, @NonNull YYImageView tag2,
      @NonNull YYImageView tag3, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView desc0, @NonNull AppCompatTextView desc1,
      @NonNull AppCompatTextView desc2, @NonNull AppCompatTextView desc3,
      @NonNull AppCompatTextView name0, @NonNull AppCompatTextView name1,
      @NonNull AppCompatTextView name2, @NonNull AppCompatTextView name3) {
    this.root = root;
    this.clItem0 = clItem0;
    this.clItem1 = clItem1;
    this.clItem2 = clItem2;
    this.clItem3 = clItem3;
    this.clTop = clTop;
    this.bookCover0 = bookCover0;
    this.bookCover1 = bookCover1;
    this.bookCover2 = bookCover2;
    this.bookCover3 = bookCover3;
    this.bottomShadow0 = bottomShadow0;
    this.bottomShadow1 = bottomShadow1;
    this.bottomShadow2 = bottomShadow2;
    this.bottomShadow3 = bottomShadow3;
    this.tag0 = tag0;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.rootLayout = rootLayout;
    this.desc0 = desc0;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.name0 = name0;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
  }

  /**
   * Returns the top-level ConstraintLayout, so a caller can hand it to setContentView or attach it
   * to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child of the given view and stops at the first one that is missing. The
   * order matters only for reporting: if both iv_tag1 and tv_name0 were absent, the exception
   * would name iv_tag1, because the checks before tv_name0 end early.
   */
  @NonNull
  public static BookStoreItemClassifyTagBookBinding bind(@NonNull View view) {
    // Set just before each lookup, so once control leaves the labeled block it holds the id of the
    // view that came back null.
    int id;
    // Any break from this block skips the constructor and falls through to the throw; only a run
    // in which all 25 lookups succeed reaches the return.
    missingId: {
      id = R.id.cl_item0;
      ConstraintLayout clItem0 = ViewFinder.findView(view, R.id.cl_item0);
      if (clItem0 == null) {
        break missingId;
      }

      id = R.id.cl_item1;
      ConstraintLayout clItem1 = ViewFinder.findView(view, R.id.cl_item1);
      if (clItem1 == null) {
        break missingId;
      }

      id = R.id.cl_item2;
      ConstraintLayout clItem2 = ViewFinder.findView(view, R.id.cl_item2);
      if (clItem2 == null) {
        break missingId;
      }

      id = R.id.cl_item3;
      ConstraintLayout clItem3 = ViewFinder.findView(view, R.id.cl_item3);
      if (clItem3 == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewFinder.findView(view, R.id.cl_top);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_book_cover0;
      ImageView bookCover0 = ViewFinder.findView(view, R.id.iv_book_cover0);
      if (bookCover0 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover1;
      ImageView bookCover1 = ViewFinder.findView(view, R.id.iv_book_cover1);
      if (bookCover1 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover2;
      ImageView bookCover2 = ViewFinder.findView(view, R.id.iv_book_cover2);
      if (bookCover2 == null) {
        break missingId;
      }

      id = R.id.iv_book_cover3;
      ImageView bookCover3 = ViewFinder.findView(view, R.id.iv_book_cover3);
      if (bookCover3 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow0;
      View bottomShadow0 = ViewFinder.findView(view, R.id.iv_bottom_shadow0);
      if (bottomShadow0 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow1;
      View bottomShadow1 = ViewFinder.findView(view, R.id.iv_bottom_shadow1);
      if (bottomShadow1 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow2;
      View bottomShadow2 = ViewFinder.findView(view, R.id.iv_bottom_shadow2);
      if (bottomShadow2 == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow3;
      View bottomShadow3 = ViewFinder.findView(view, R.id.iv_bottom_shadow3);
      if (bottomShadow3 == null) {
        break missingId;
      }

      id = R.id.iv_tag0;
      YYImageView tag0 = ViewFinder.findView(view, R.id.iv_tag0);
      if (tag0 == null) {
        break missingId;
      }

      id = R.id.iv_tag1;
      YYImageView tag1 = ViewFinder.findView(view, R.id.iv_tag1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.iv_tag2;
      YYImageView tag2 = ViewFinder.findView(view, R.id.iv_tag2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.iv_tag3;
      YYImageView tag3 = ViewFinder.findView(view, R.id.iv_tag3);
      if (tag3 == null) {
        break missingId;
      }

      // The cast runs partway through the lookups, so a top view that is not a ConstraintLayout
      // fails here with ClassCastException, even if one of the desc or name views checked later is
      // also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      id = R.id.tv_des0;
      AppCompatTextView desc0 = ViewFinder.findView(view, R.id.tv_des0);
      if (desc0 == null) {
        break missingId;
      }

      id = R.id.tv_des1;
      AppCompatTextView desc1 = ViewFinder.findView(view, R.id.tv_des1);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.tv_des2;
      AppCompatTextView desc2 = ViewFinder.findView(view, R.id.tv_des2);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.tv_des3;
      AppCompatTextView desc3 = ViewFinder.findView(view, R.id.tv_des3);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.tv_name0;
      AppCompatTextView name0 = ViewFinder.findView(view, R.id.tv_name0);
      if (name0 == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      AppCompatTextView name1 = ViewFinder.findView(view, R.id.tv_name1);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      AppCompatTextView name2 = ViewFinder.findView(view, R.id.tv_name2);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      AppCompatTextView name3 = ViewFinder.findView(view, R.id.tv_name3);
      if (name3 == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the private root and once as the public rootLayout
      // field.
      return new BookStoreItemClassifyTagBookBinding(rootLayout, clItem0, clItem1, clItem2, clItem3,
          clTop, bookCover0, bookCover1, bookCover2, bookCover3, bottomShadow0, bottomShadow1,
          bottomShadow2, bottomShadow3, tag0, tag1, tag2, tag3, rootLayout, desc0, desc1, desc2,
          desc3, name0, name1, name2, name3);
    }
    // Turns the numeric id of the failed lookup into its resource name; for example, if tv_des2
    // were the first view missing, the message would end with the name of R.id.tv_des2.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and no attachment, so no parent is available to supply layout parameters
   * for the top view.
   */
  @NonNull
  public static BookStoreItemClassifyTagBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only passed to the inflater, which uses it to build layout parameters;
   * attachment is done separately below. A null parent together with attachToParent set to true
   * throws NullPointerException at addView.
   */
  @NonNull
  public static BookStoreItemClassifyTagBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so it returns the layout's own top view rather
    // than the parent, and that view is what bind has to cast.
    View view = inflater.inflate(R.layout.book_store_item_classify_tag_book, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // The view is bound after it is added to the parent, so a missing id still throws even though
    // the view has already joined the parent.
    return bind(view);
  }
}
