/*
 * Binds a layout whose LinearLayout root holds a horizontal scroll view and a radio group. inflate
 * builds the tree and passes its root to bind. bind looks up both children by id and returns a
 * binding with final references to them, or throws naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class FilterScrollViewBinding implements RootProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final RadioGroup radioGroup;

  private FilterScrollViewBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterScrollViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filt_horizontal_scrollview;
      // Both children are looked up from the root by id. The scroll view is checked first, so if
      // both are missing only the scroll view's id appears in the exception.
      HorizontalScrollView scrollView = ViewFinder.findView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.filt_horizontal_scrollview_group;
      RadioGroup radioGroup = ViewFinder.findView(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FilterScrollViewBinding((LinearLayout) rootView, scrollView, radioGroup);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static FilterScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. The parent, if given, only supplies layout
    // parameters, and a true attachToParent needs it non-null for addView below.
    View root = inflater.inflate(R.layout.module_filt_horizontal_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
