/*
 * Binds a bookshelf item layout whose root is a YYRelativeLayout, exposing the book's description,
 * name, bottom label, check mark, cover, shadow image and update text. Views come from inflate or
 * from an existing root passed to bind. bind resolves seven ids in order and throws a
 * NullPointerException naming the first one not found. Several fields are named differently from
 * their ids: bottomLabel is bottom_label_tv, coverImage is iv_cover and shadowImage is shadow_iv.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

public final class FragmentBookShelfItemBookBinding implements ViewBinding {
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final AppCompatTextView bookDes;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView bottomLabel;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final AppCompatTextView update;

  /**
   * bind's argument order must follow this parameter list. Four views share AppCompatTextView and
   * three share ImageView, so swapping two of the same type compiles without complaint and wires a
   * field to the wrong view.
   */
  private FragmentBookShelfItemBookBinding(@NonNull YYRelativeLayout root,
      @NonNull AppCompatTextView bookDes, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatTextView bottomLabel, @NonNull ImageView check,
      @NonNull ImageView coverImage, @NonNull ImageView shadowImage,
      @NonNull AppCompatTextView update) {
    this.root = root;
    this.bookDes = bookDes;
    this.bookName = bookName;
    this.bottomLabel = bottomLabel;
    this.check = check;
    this.coverImage = coverImage;
    this.shadowImage = shadowImage;
    this.update = update;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookShelfItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShelfItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens below and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShelfItemBookBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      AppCompatTextView bookDes;
      id = R.id.book_des;
      bookDes = ViewBindings.findChildViewById(rootView, id);
      if (bookDes == null) {
        break missingId;
      }

      AppCompatTextView bookName;
      id = R.id.book_name;
      bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // Local names follow the layout ids. The constructor call maps bottomLabelTv to bottomLabel,
      // ivCover to coverImage and shadowIv to shadowImage.
      AppCompatTextView bottomLabelTv;
      id = R.id.bottom_label_tv;
      bottomLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabelTv == null) {
        break missingId;
      }

      ImageView check;
      id = R.id.check;
      check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      ImageView ivCover;
      id = R.id.iv_cover;
      ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      ImageView shadowIv;
      id = R.id.shadow_iv;
      shadowIv = ViewBindings.findChildViewById(rootView, id);
      if (shadowIv == null) {
        break missingId;
      }

      AppCompatTextView update;
      id = R.id.update;
      update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a
      // YYRelativeLayout.
      return new FragmentBookShelfItemBookBinding((YYRelativeLayout) rootView, bookDes, bookName, bottomLabelTv,
          check, ivCover, shadowIv, update);
    }
    // If book_des and book_name resolve but bottom_label_tv does not, id still holds
    // bottom_label_tv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
