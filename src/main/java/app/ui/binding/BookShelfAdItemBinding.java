/*
 * Wraps the fragment_book_shelf_item_ad layout so callers reach its CardView through a typed
 * field. inflate and inflateAttach build the tree with LayoutInflater and pass its root to bind.
 * bind finds the card and either returns a binding or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class BookShelfAdItemBinding implements RootProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView adBookCoverContainer;

  private BookShelfAdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView adBookCoverContainer) {
    this.rootView = rootView;
    this.adBookCoverContainer = adBookCoverContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static BookShelfAdItemBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false uses the parent only for layout parameters, so the addView below
    // is the sole place the root joins it. A non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_book_shelf_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_book_cover_container;
      CardView adBookCoverContainer = ViewFinder.findView(rootView, id);
      if (adBookCoverContainer != null) {
        return new BookShelfAdItemBinding((RelativeLayout) rootView, adBookCoverContainer);
      }
      break missingId;
    }
    // Reached only when the lookup returned null, and id still holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
