/*
 * Binds a book list item under a RelativeLayout root: three image views (author, cover, mark) and
 * four text views (author, info, name, hot1). bind looks each child up in a fixed order and throws
 * a NullPointerException naming the first one that is missing. rootLayout is not looked up; it is
 * the root view itself, so root and rootLayout always refer to the same object. inflate creates
 * the tree from the layout and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ModuleFiltItemTypeNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivAuthor;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMark;

  /**
   * Same object as the private root field, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvBookAuthor;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvBookName;

  @NonNull
  public final AppCompatTextView tvHot1;

  /**
   * Parameters follow the field order; root and rootLayout receive the same view from bind.
   */
  private ModuleFiltItemTypeNormalBinding(@NonNull RelativeLayout root, @NonNull ImageView ivAuthor,
      @NonNull ImageView ivCover, @NonNull ImageView ivMark, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView tvBookAuthor, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvHot1) {
    this.root = root;
    this.ivAuthor = ivAuthor;
    this.ivCover = ivCover;
    this.ivMark = ivMark;
    this.rootLayout = rootLayout;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookInfo = tvBookInfo;
    this.tvBookName = tvBookName;
    this.tvHot1 = tvHot1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleFiltItemTypeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFiltItemTypeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params for it, while attachment is
    // left to the next step.
    View root = inflater.inflate(R.layout.module_filt_item_type_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFiltItemTypeNormalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_author;
      ImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because the child lookup only looks
      // below rootView and would not find the root itself.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Lookups resume after the root step. A missing tv_book_author, for example, is reported
      // even though the three image views were already found.
      id = R.id.tv_book_author;
      AppCompatTextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      AppCompatTextView tvBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_hot1;
      AppCompatTextView tvHot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHot1 == null) {
        break missingId;
      }

      return new ModuleFiltItemTypeNormalBinding((RelativeLayout) rootView, ivAuthor, ivCover, ivMark,
          rootLayout, tvBookAuthor, tvBookInfo, tvBookName, tvHot1);
    }
    // id is set before every lookup, so it names exactly the child whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
