/*
 * Exposes typed references to a LinearLayout with a title text view and a frame for choices. bind
 * looks up the frame and then the title, and builds the binding only if both are found, or else
 * throws naming the missing ID. The inflate methods create the view from its layout and pass it to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

/**
 * Instances come only from bind, so both public fields are non-null whenever the object exists.
 */
public final class SearchFiltrateChoiceViewGroupBinding implements RootProvider {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout filtrateChoiceGroup;

  @NonNull
  public final AppCompatTextView filtrateChoiceTitle;

  private SearchFiltrateChoiceViewGroupBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout filtrateChoiceGroup, @NonNull AppCompatTextView filtrateChoiceTitle) {
    this.root = root;
    this.filtrateChoiceGroup = filtrateChoiceGroup;
    this.filtrateChoiceTitle = filtrateChoiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The root is cast to LinearLayout, so a root of another type fails with a ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static SearchFiltrateChoiceViewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The group is checked before the title. If both are missing, the message names
      // filtrate_choice_group.
      id = R.id.filtrate_choice_group;
      FrameLayout filtrateChoiceGroup = ViewFinder.findView(rootView, R.id.filtrate_choice_group);
      if (filtrateChoiceGroup != null) {
        id = R.id.filtrate_choice_title;
        AppCompatTextView filtrateChoiceTitle = ViewFinder.findView(rootView, R.id.filtrate_choice_title);
        if (filtrateChoiceTitle != null) {
          return new SearchFiltrateChoiceViewGroupBinding((LinearLayout) rootView, filtrateChoiceGroup, filtrateChoiceTitle);
        }
      }
    }
    // Reached only when a lookup returned null. id then holds the ID of that lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static SearchFiltrateChoiceViewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SearchFiltrateChoiceViewGroupBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent supplies only layout params. When attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View view = inflater.inflate(R.layout.search_filtrate_choice_view_group, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
