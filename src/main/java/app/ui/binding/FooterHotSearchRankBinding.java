/*
 * Wraps the footer_hot_search_rank layout, whose root is a ConstraintLayout, in a binding that
 * holds only that root; no child views are bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.footer_hot_search_rank
 */
public final class FooterHotSearchRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private FooterHotSearchRankBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterHotSearchRankBinding bind(@NonNull View view) {
    // This is the only check bind makes: a null view throws NullPointerException with the message
    // rootView, while a view that is not a ConstraintLayout fails at the cast below instead.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new FooterHotSearchRankBinding((ConstraintLayout) view);
  }

  @NonNull
  public static FooterHotSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FooterHotSearchRankBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so bind receives the layout root;
    // parent must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.footer_hot_search_rank, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
