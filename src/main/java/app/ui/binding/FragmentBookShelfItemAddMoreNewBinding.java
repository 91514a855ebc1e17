/*
 * Binds the bookshelf add-more item layout, whose root is a YYConstraintLayout holding a
 * background view, an add-book image and a text label. inflate delegates to inflateWithParent,
 * which inflates detached, optionally attaches, and calls bind. bind looks up the three children
 * by ID, then wraps them together with the cast root. If any child is missing, bind throws instead
 * of returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYConstraintLayout;
import com.evveza.fanti.R;

public final class FragmentBookShelfItemAddMoreNewBinding implements RootProvider {

  /**
   * getRoot returns this field with its YYConstraintLayout type, so callers get the exact root
   * type without casting.
   */
  @NonNull
  private final YYConstraintLayout root;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView addBookIcon;

  @NonNull
  public final AppCompatTextView addMoreText;

  /**
   * Private; only bind creates instances, and only with all three children found.
   */
  private FragmentBookShelfItemAddMoreNewBinding(@NonNull YYConstraintLayout root,
      @NonNull View background, @NonNull ImageView addBookIcon,
      @NonNull AppCompatTextView addMoreText) {
    this.root = root;
    this.background = background;
    this.addBookIcon = addBookIcon;
    this.addMoreText = addMoreText;
  }

  @Override
  @NonNull
  public YYConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding inflateWithParent(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_book_shelf_item_add_more_new, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static FragmentBookShelfItemAddMoreNewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id naming the view just searched. For example, a missing
    // iv_add_book leaves id as R.id.iv_add_book, and tv_add_more is never looked up.
    missingId: {
      id = R.id.bg_v;
      View background = ViewFinder.findView(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.iv_add_book;
      ImageView addBookIcon = ViewFinder.findView(rootView, id);
      if (addBookIcon == null) {
        break missingId;
      }
      id = R.id.tv_add_more;
      AppCompatTextView addMoreText = ViewFinder.findView(rootView, id);
      if (addMoreText == null) {
        break missingId;
      }
      // rootView must be a YYConstraintLayout; otherwise this cast throws ClassCastException after
      // all lookups succeed.
      return new FragmentBookShelfItemAddMoreNewBinding((YYConstraintLayout) rootView, background,
          addBookIcon, addMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
