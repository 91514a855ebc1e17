/*
 * Binds the read_bottom_banner_pop layout, whose root is itself an AdRemoveCoverView. No child
 * lookup is done, and root and coverView refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.fanti.R;
import com.evveza.sea.ad.reader.view.cover.AdRemoveCoverView;

public final class ReadBottomBannerBinding implements ViewBinding {

  @NonNull
  private final AdRemoveCoverView root;

  @NonNull
  public final AdRemoveCoverView coverView;

  private ReadBottomBannerBinding(@NonNull AdRemoveCoverView root,
      @NonNull AdRemoveCoverView coverView) {
    this.root = root;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public AdRemoveCoverView getRoot() {
    return root;
  }

  @NonNull
  public static ReadBottomBannerBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with the message "rootView" before the
    // cast below runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AdRemoveCoverView. The same cast is
    // repeated for the root field on the next statement.
    AdRemoveCoverView coverView = (AdRemoveCoverView) rootView;

    return new ReadBottomBannerBinding((AdRemoveCoverView) rootView, coverView);
  }

  @NonNull
  public static ReadBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.read_bottom_banner_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
