/*
 * Wraps the search_filtrate_choice_textview layout, whose root is a YYCheckedTextView with no
 * bound children, so the binding exposes only that root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.view.YYCheckedTextView;
import com.evveza.fanti.R;

/**
 * View binding for R.layout.search_filtrate_choice_textview
 */
public final class SearchFiltrateChoiceBinding implements ViewBinding {
  @NonNull
  private final YYCheckedTextView root;

  private SearchFiltrateChoiceBinding(@NonNull YYCheckedTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public YYCheckedTextView getRoot() {
    return root;
  }

  @NonNull
  public static SearchFiltrateChoiceBinding bind(@NonNull View view) {
    // A null view throws NullPointerException with the message rootView; a view of another type
    // fails at the cast below with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchFiltrateChoiceBinding((YYCheckedTextView) view);
  }

  @NonNull
  public static SearchFiltrateChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SearchFiltrateChoiceBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the root view itself; parent must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.search_filtrate_choice_textview, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
