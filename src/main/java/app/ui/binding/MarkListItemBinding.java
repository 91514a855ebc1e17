/*
 * Holds typed references to the views of one mark list item: three text views and a divider.
 * inflate creates the item tree and passes its root to bind. bind resolves the children in order
 * and throws on the first that is absent, naming its resource. The returned binding keeps final
 * references to that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class MarkListItemBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView createTimeText;

  @NonNull
  public final AppCompatTextView describeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView titleText;

  private MarkListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView createTimeText, @NonNull AppCompatTextView describeText,
      @NonNull View dividerView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.createTimeText = createTimeText;
    this.describeText = describeText;
    this.dividerView = dividerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if create_time and describe are found but
      // line_v is missing, the block exits with id set to R.id.line_v, and only that resource is
      // named even if title is also absent.
      id = R.id.create_time;
      AppCompatTextView createTimeText = ViewFinder.findView(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.describe;
      AppCompatTextView describeText = ViewFinder.findView(rootView, id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.line_v;
      View dividerView = ViewFinder.findView(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The title id is taken from a different R class than the other three ids. It has to be the
      // id the mark list layout actually uses for its title view, or bind throws here.
      id = com.facebook.R.id.title;
      AppCompatTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MarkListItemBinding((ConstraintLayout) rootView, createTimeText, describeText,
          dividerView, titleText);
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static MarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root for that parent without adding it.
    // attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.mark_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
