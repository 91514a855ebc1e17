/*
 * Binds the fragment_book_store_item_load_error layout: a RelativeLayout root with one required
 * text view, item_vh_text. bind looks that view up among the root's descendants and throws if it
 * is absent; the inflate methods build the tree and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.fragment_book_store_item_load_error
 */
public final class LoadErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView itemVhText;

  private LoadErrorBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView itemVhText) {
    this.root = root;
    this.itemVhText = itemVhText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadErrorBinding bind(@NonNull View view) {
    // With a single required view there is no missingId tracking; the message uses the id just
    // looked up. The root is cast only after the lookup succeeds, so a missing view is reported
    // before a wrong root type.
    AppCompatTextView itemVhText = ViewBindings.findChildViewById(view, R.id.item_vh_text);
    if (itemVhText == null) {
      String missingId = view.getResources().getResourceName(R.id.item_vh_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LoadErrorBinding((RelativeLayout) view, itemVhText);
  }

  @NonNull
  public static LoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LoadErrorBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the new root because attachToRoot is false; parent must be non-null when
    // attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_book_store_item_load_error, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
