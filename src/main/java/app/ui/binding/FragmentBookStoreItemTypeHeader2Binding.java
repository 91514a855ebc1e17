/*
 * Binds the second book store header layout: a LinearLayout root holding two text views, rankOne
 * and rankTwo. The chain runs from inflate to inflateWithParent to bind, which finds both texts by
 * ID and builds the binding only when both exist, otherwise throwing with the missing view's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class FragmentBookStoreItemTypeHeader2Binding implements RootProvider {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView rankOne;

  @NonNull
  public final AppCompatTextView rankTwo;

  /**
   * Private and reached only from bind once both texts are found.
   */
  private FragmentBookStoreItemTypeHeader2Binding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView rankOne, @NonNull AppCompatTextView rankTwo) {
    this.root = root;
    this.rankOne = rankOne;
    this.rankTwo = rankTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the view is inflated detached and then added.
   */
  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding inflateWithParent(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.fragment_book_store_item_type_header_2, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static FragmentBookStoreItemTypeHeader2Binding bind(@NonNull View rootView) {
    int id;
    // If rank_one is missing, the break happens before rank_two is searched, so only rank_one
    // appears in the exception.
    missingId: {
      id = R.id.rank_one;
      AppCompatTextView rankOne = ViewFinder.findView(rootView, id);
      if (rankOne == null) {
        break missingId;
      }
      id = R.id.rank_two;
      AppCompatTextView rankTwo = ViewFinder.findView(rootView, id);
      if (rankTwo == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and runs only after both lookups succeed.
      return new FragmentBookStoreItemTypeHeader2Binding((LinearLayout) rootView, rankOne, rankTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
