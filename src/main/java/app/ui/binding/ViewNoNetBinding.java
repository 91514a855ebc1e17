/*
 * Exposes typed references to a small no-network layout made of a RelativeLayout root and one text
 * view. bind looks up the text view and throws if it is absent. Otherwise it builds the binding,
 * using the root for both the root and noNetLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ViewNoNetBinding implements RootProvider {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView tvNoNet;

  /**
   * The same object as the root, since bind assigns both from the cast rootView.
   */
  @NonNull
  public final RelativeLayout noNetLayout;

  private ViewNoNetBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView tvNoNet, @NonNull RelativeLayout noNetLayout) {
    this.root = root;
    this.tvNoNet = tvNoNet;
    this.noNetLayout = noNetLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the nested checks in the other bindings, this lookup breaks out of the labeled
      // block on failure, so id is assigned only on the error path.
      AppCompatTextView tvNoNet = ViewFinder.findView(rootView, R.id.view_no_net_error);
      if (tvNoNet == null) {
        // Assigned just before the break, so id always holds this ID when the throw runs.
        id = R.id.view_no_net_error;
        break missingId;
      }

      // No lookup is needed because the layout is the root itself. A root of another type fails
      // here with a ClassCastException.
      RelativeLayout noNetLayout = (RelativeLayout) rootView;
      return new ViewNoNetBinding((RelativeLayout) rootView, tvNoNet, noNetLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ViewNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View view = inflater.inflate(R.layout.view_no_net, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
