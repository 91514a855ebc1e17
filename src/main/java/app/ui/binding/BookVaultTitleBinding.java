/*
 * Binds the book vault title layout, a RelativeLayout root with one title text view. bind looks up
 * tv_title and either returns the binding or throws a NullPointerException naming that id; both
 * inflate overloads end in bind.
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

public final class BookVaultTitleBinding implements RootProvider {

  @NonNull
  private final RelativeLayout root;

  @NonNull

  /**
   * 标题文字
   */
  public final AppCompatTextView titleText;

  private BookVaultTitleBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookVaultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookVaultTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so attachment follows attachToParent alone; true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.fragment_book_vault_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookVaultTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; if it is missing nothing else is checked before the throw.
      id = R.id.tv_title;
      AppCompatTextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new BookVaultTitleBinding(((RelativeLayout) rootView), titleText);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
