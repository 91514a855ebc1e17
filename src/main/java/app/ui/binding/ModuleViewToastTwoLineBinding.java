/*
 * Binds the module_view_toast_two_line layout: two text views and a view_bottom_holder View under
 * a LinearLayout root. bind checks the children in order and throws with the first missing ID. The
 * root is cast once and stored both as the private root and as the public container field.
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

public final class ModuleViewToastTwoLineBinding implements RootProvider {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView moduleViewToastMessage1;

  @NonNull
  public final AppCompatTextView moduleViewToastMessage2;

  /**
   * The same object as root, because bind passes rootLayout for both. It is not a child found by
   * ID.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View viewBottomHolder;

  private ModuleViewToastTwoLineBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView moduleViewToastMessage1,
      @NonNull AppCompatTextView moduleViewToastMessage2, @NonNull LinearLayout container,
      @NonNull View viewBottomHolder) {
    this.root = root;
    this.moduleViewToastMessage1 = moduleViewToastMessage1;
    this.moduleViewToastMessage2 = moduleViewToastMessage2;
    this.container = container;
    this.viewBottomHolder = viewBottomHolder;
  }

  @NonNull
  public static ModuleViewToastTwoLineBinding bind(@NonNull View view) {
    // viewId follows each lookup, so the exception names whichever of the three IDs was absent
    // first.
    int viewId = R.id.module_view_toast_message1;
    AppCompatTextView moduleViewToastMessage1 = (AppCompatTextView) ViewFinder.findView(view, R.id.module_view_toast_message1);
    if (moduleViewToastMessage1 != null) {
      viewId = R.id.module_view_toast_message2;
      AppCompatTextView moduleViewToastMessage2 = (AppCompatTextView) ViewFinder.findView(view, R.id.module_view_toast_message2);
      if (moduleViewToastMessage2 != null) {
        // The cast runs between lookups. A root that is not a LinearLayout throws
        // ClassCastException here, before view_bottom_holder is searched, even if that view is
        // missing.
        LinearLayout rootLayout = (LinearLayout) view;
        viewId = R.id.view_bottom_holder;
        View viewBottomHolder = ViewFinder.findView(view, R.id.view_bottom_holder);
        if (viewBottomHolder != null) {
          // rootLayout fills two parameters, root and container.
          return new ModuleViewToastTwoLineBinding(rootLayout, moduleViewToastMessage1,
              moduleViewToastMessage2, rootLayout, viewBottomHolder);
        }
      }
    }
    // Reached on any null lookup. The message carries the package:type/entry name of the ID in
    // viewId.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static ModuleViewToastTwoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ModuleViewToastTwoLineBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind sees the layout root. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.module_view_toast_two_line, parent, false);
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
