/*
 * Wraps the view tree inflated from module_view_holder_search_associate_two, whose root is a
 * YYRelativeLayout holding two text views with ids vh_search_associate_text1 and
 * vh_search_associate_text2. inflate and inflateWithParent inflate the layout and hand its root to
 * bind, which finds both text views in order or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class SearchAssociateTwoBinding implements RootProvider {
  /**
   * The view passed to bind, cast to YYRelativeLayout, so getRoot returns that type.
   */
  @NonNull private final YYRelativeLayout rootView;

  @NonNull public final AppCompatTextView text1;

  @NonNull public final AppCompatTextView text2;

  private SearchAssociateTwoBinding(
      @NonNull YYRelativeLayout rootView,
      @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAssociateTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SearchAssociateTwoBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean toAttach) {
    // attachToRoot is false, so the returned view is the layout's own root; a non-null parent
    // still supplies layout params, and toAttach needs that parent to be non-null.
    View root = inflater.inflate(R.layout.module_view_holder_search_associate_two, parent, false);
    if (toAttach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAssociateTwoBinding bind(@NonNull View rootView) {
    // Set before each lookup; if text1's id is missing, text2 is never looked up and text1's id is
    // reported.
    int id;
    // Left with the id of the first required view that is not found.
    missingId: {
      id = R.id.vh_search_associate_text1;
      AppCompatTextView text1 = ViewFinder.findView(rootView, R.id.vh_search_associate_text1);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.vh_search_associate_text2;
      AppCompatTextView text2 = ViewFinder.findView(rootView, R.id.vh_search_associate_text2);
      if (text2 == null) {
        break missingId;
      }

      // The cast to YYRelativeLayout throws ClassCastException if the root is a different class.
      return new SearchAssociateTwoBinding((YYRelativeLayout) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
