/*
 * Gives typed access to the root and the single container view of the bookshelf ad item layout.
 * inflate builds the tree and hands its root to bind. bind looks up the container and returns a
 * binding holding both views, or throws with the missing view's resource name. The fields are
 * final, so a binding always refers to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookShelfItemAdBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  private BookShelfItemAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemAdBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the throw, which uses the
    // id stored just before the failed lookup.
    missingId: {
      id = R.id.ad_book_list_container_ll;
      RelativeLayout containerLayout = ViewFinder.findView(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new BookShelfItemAdBinding((ConstraintLayout) rootView, containerLayout);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static BookShelfItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for that parent type. Adding to
    // the parent is done below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_ad_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
