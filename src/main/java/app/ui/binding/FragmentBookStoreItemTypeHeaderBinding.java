/*
 * Binds a book-store header layout with a LinearLayout root and three rank text views. inflate
 * builds the tree from the layout fragment_book_store_item_type_header_3 and passes its root to
 * bind. bind looks up rank_one, rank_three and rank_two in that order and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class FragmentBookStoreItemTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView rankOne;

  @NonNull
  public final AppCompatTextView rankThree;

  @NonNull
  public final AppCompatTextView rankTwo;

  /**
   * The constructor takes rankThree before rankTwo, matching the declaration and lookup order. All
   * three share one type, so a swapped argument would compile and bind the wrong view.
   */
  private FragmentBookStoreItemTypeHeaderBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView rankOne, @NonNull AppCompatTextView rankThree,
      @NonNull AppCompatTextView rankTwo) {
    this.root = root;
    this.rankOne = rankOne;
    this.rankThree = rankThree;
    this.rankTwo = rankTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource differs from the class name by its _3 suffix. bind expects the three
    // rank ids inside whichever layout is inflated here.
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_header_3, parent, false);
    // When this is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early reports the id of the first missing child view.
    missingId: {
      AppCompatTextView rankOne;
      id = R.id.rank_one;
      rankOne = ViewBindings.findChildViewById(rootView, id);
      if (rankOne == null) {
        break missingId;
      }

      AppCompatTextView rankThree;
      id = R.id.rank_three;
      rankThree = ViewBindings.findChildViewById(rootView, id);
      if (rankThree == null) {
        break missingId;
      }

      AppCompatTextView rankTwo;
      id = R.id.rank_two;
      // rank_two is checked last, so if rank_three and rank_two are both missing the error names
      // rank_three.
      rankTwo = ViewBindings.findChildViewById(rootView, id);
      if (rankTwo == null) {
        break missingId;
      }

      return new FragmentBookStoreItemTypeHeaderBinding((LinearLayout) rootView, rankOne, rankThree,
          rankTwo);
    }
    // id holds the id whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
