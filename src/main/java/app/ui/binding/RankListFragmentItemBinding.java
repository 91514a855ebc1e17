/*
 * Exposes typed references to a layout with a container, two line views, a radio group and a
 * scroll view. The inflate methods create the view and pass it to bind. bind checks five child IDs
 * in order and builds the binding only when all are found, so each field is non-null once an
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class RankListFragmentItemBinding implements RootProvider {

  /**
   * Set from the cast rootView in bind, so it is never one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View markTopLine;

  @NonNull
  public final View redLine;

  @NonNull
  public final RadioGroup rgLeft;

  @NonNull
  public final NestedScrollView scrollLeft;

  private RankListFragmentItemBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout flContainer, @NonNull View markTopLine, @NonNull View redLine,
      @NonNull RadioGroup rgLeft, @NonNull NestedScrollView scrollLeft) {
    this.root = root;
    this.flContainer = flContainer;
    this.markTopLine = markTopLine;
    this.redLine = redLine;
    this.rgLeft = rgLeft;
    this.scrollLeft = scrollLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Checks fl_container, mark_top_line, red_line, rg_left and scroll_left in that order. The first
   * null leaves the labeled block and reaches the throw.
   */
  @NonNull
  public static RankListFragmentItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If fl_container and mark_top_line are found but red_line is
    // missing, id is red_line when the throw runs.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewFinder.findView(rootView, R.id.fl_container);
      if (flContainer != null) {
        id = R.id.mark_top_line;
        View markTopLine = ViewFinder.findView(rootView, R.id.mark_top_line);
        if (markTopLine != null) {
          id = R.id.red_line;
          View redLine = ViewFinder.findView(rootView, R.id.red_line);
          if (redLine != null) {
            id = R.id.rg_left;
            RadioGroup rgLeft = ViewFinder.findView(rootView, R.id.rg_left);
            if (rgLeft != null) {
              id = R.id.scroll_left;
              NestedScrollView scrollLeft = ViewFinder.findView(rootView, R.id.scroll_left);
              if (scrollLeft != null) {
                // If rootView is not a RelativeLayout, this cast throws a ClassCastException even
                // when all five lookups succeeded.
                return new RankListFragmentItemBinding((RelativeLayout) rootView, flContainer, markTopLine, redLine, rgLeft, scrollLeft);
              }
            }
          }
        }
      }
    }
    // Only the first missing view is named, even if later IDs are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static RankListFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RankListFragmentItemBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params. The view is attached by addView just below, and only
    // when attachToParent is true.
    View view = inflater.inflate(R.layout.rank_list_fragment_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
