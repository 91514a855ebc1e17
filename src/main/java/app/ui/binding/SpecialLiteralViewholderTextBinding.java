/*
 * Binds the special_literal_viewholder_text layout, whose root is itself the only text view. The
 * binding therefore exposes one view under two fields, and bind does no child lookups at all.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;

public final class SpecialLiteralViewholderTextBinding implements RootProvider {
  @NonNull
  private final AppCompatTextView root;

  /**
   * Refers to the same view as root.
   */
  @NonNull
  public final AppCompatTextView text;

  private SpecialLiteralViewholderTextBinding(@NonNull AppCompatTextView root,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static SpecialLiteralViewholderTextBinding bind(@NonNull View view) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // argument fail with the message "rootView".
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    AppCompatTextView textView = (AppCompatTextView) view;
    return new SpecialLiteralViewholderTextBinding((AppCompatTextView) view, textView);
  }

  @NonNull
  public static SpecialLiteralViewholderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static SpecialLiteralViewholderTextBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // The parent only supplies layout params here. Passing attached as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.special_literal_viewholder_text, parent, false);
    if (attached) {
      parent.addView(root);
    }
    return bind(root);
  }
}
