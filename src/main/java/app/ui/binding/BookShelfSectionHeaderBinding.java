/*
 * Wraps the module_view_holder_book_shelf_section_header2 layout, a ConstraintLayout root with an
 * ImageView and an AppCompatTextView, in an object with typed fields. bind checks both IDs in turn
 * and builds the binding only if neither is missing. inflate and inflateWithAttach create the tree
 * and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookShelfSectionHeaderBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerDefaultBg;

  @NonNull
  public final AppCompatTextView headerDefaultRightMore;

  private BookShelfSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerDefaultBg,
      @NonNull AppCompatTextView headerDefaultRightMore) {
    this.rootView = rootView;
    this.headerDefaultBg = headerDefaultBg;
    this.headerDefaultRightMore = headerDefaultRightMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static BookShelfSectionHeaderBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the parent must be non-null, since
    // addView is called on it directly.
    View layoutView = inflater.inflate(R.layout.module_view_holder_book_shelf_section_header2, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static BookShelfSectionHeaderBinding bind(@NonNull View view) {
    int id;
    // header_default_bg is checked before header_default_right_more, so if both are absent the
    // message names header_default_bg.
    missingId: {
      id = R.id.header_default_bg;
      ImageView headerDefaultBg = ViewFinder.findView(view, id);
      if (headerDefaultBg == null) {
        break missingId;
      }

      id = R.id.header_default_right_more;
      AppCompatTextView headerDefaultRightMore = ViewFinder.findView(view, id);
      if (headerDefaultRightMore == null) {
        break missingId;
      }

      // The unchecked cast requires the root of the bound view to be a ConstraintLayout.
      return new BookShelfSectionHeaderBinding((ConstraintLayout) view, headerDefaultBg,
          headerDefaultRightMore);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
