/*
 * Gives typed access to the single AppCompatTextView in the
 * fragment_book_store_item_type_feed_title layout, whose root must be a LinearLayout. Inflation
 * goes through inflateAttach, which hands the new root to bind. bind looks up the one required
 * view and either wraps it with the root or throws a NullPointerException carrying the missing
 * id's resource name.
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

public final class BookStoreFeedTitleBinding implements RootProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemFeedTitle;

  private BookStoreFeedTitleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemFeedTitle) {
    this.rootView = rootView;
    this.itemFeedTitle = itemFeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookStoreFeedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no parent-derived layout parameters for the root,
    // and nothing is attached.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static BookStoreFeedTitleBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_store_item_type_feed_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookStoreFeedTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_feed_title;
      AppCompatTextView itemFeedTitle = ViewFinder.findView(rootView, id);
      if (itemFeedTitle != null) {
        return new BookStoreFeedTitleBinding((LinearLayout) rootView, itemFeedTitle);
      }
      break missingId;
    }
    // getResourceName gives the id as package:id/item_feed_title, so the message points at the
    // layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
