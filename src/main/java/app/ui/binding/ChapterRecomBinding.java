/*
 * Binds the chapter recommendation layout, whose RelativeLayout root holds a background view and a
 * LinearLayout container. inflate delegates to inflateWithParent, which inflates the layout,
 * optionally attaches it, and hands the root to bind. bind looks up the two children by ID and
 * throws if either one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ChapterRecomBinding implements RootProvider {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View recommendBackground;

  @NonNull
  public final LinearLayout recommendContainer;

  /**
   * Private and called only from bind, after both children have been found, so neither field is
   * ever null.
   */
  private ChapterRecomBinding(@NonNull RelativeLayout root, @NonNull View recommendBackground,
      @NonNull LinearLayout recommendContainer) {
    this.root = root;
    this.recommendBackground = recommendBackground;
    this.recommendContainer = recommendContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChapterRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the layout is inflated detached and
   * added to the parent afterwards.
   */
  @NonNull
  public static ChapterRecomBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.chapter_recom, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ChapterRecomBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first null lookup leaves id holding that view's ID. For example, if only the
    // container is absent, id is R.id.ll_recommend_container.
    missingId: {
      id = R.id.iv_recommend_bg;
      View recommendBackground = ViewFinder.findView(rootView, id);
      if (recommendBackground == null) {
        break missingId;
      }
      id = R.id.ll_recommend_container;
      LinearLayout recommendContainer = ViewFinder.findView(rootView, id);
      if (recommendContainer == null) {
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ChapterRecomBinding((RelativeLayout) rootView, recommendBackground,
          recommendContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
