/*
 * Wraps the view tree of the book rank list layout so callers get typed references to its mask
 * view and list container instead of looking them up by id each time. Either inflate overload
 * builds the tree and passes its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind resolves both children and throws if one is absent. The fields are final, so
 * each binding stays tied to the one tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class BookRankListBinding implements RootProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View maskView;

  @NonNull
  public final FrameLayout listLayout;

  private BookRankListBinding(@NonNull RelativeLayout rootView, @NonNull View maskView,
      @NonNull FrameLayout listLayout) {
    this.rootView = rootView;
    this.maskView = maskView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookRankListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a check fails, the break skips the return
    // and reaches the throw, which reads id to name the view that was not found.
    missingId: {
      id = R.id.rank_list_mask;
      View maskView = ViewFinder.findView(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rl_rank_list;
      FrameLayout listLayout = ViewFinder.findView(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new BookRankListBinding((RelativeLayout) rootView, maskView, listLayout);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static BookRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply the root's layout
    // parameters. Attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_book_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
