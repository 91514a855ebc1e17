/*
 * Binds the three views of the fragment_book_detail_bottom layout to typed fields. The flow is
 * inflate, then bind, then the private constructor. bind checks btn_center, btn_left and btn_right
 * in that order and throws a NullPointerException naming the first id it cannot find. The top view
 * is cast to ConstraintLayout only once all three are present.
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

public final class FragmentBookDetailBottomBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btnCenter;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  private FragmentBookDetailBottomBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView btnCenter, @NonNull AppCompatTextView btnLeft,
      @NonNull AppCompatTextView btnRight) {
    this.root = root;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Fails on the first missing view; for example, if btn_left and btn_right were both absent, only
   * btn_left would be named.
   */
  @NonNull
  public static FragmentBookDetailBottomBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btn_center;
      AppCompatTextView btnCenter = ViewFinder.findView(view, R.id.btn_center);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_left;
      AppCompatTextView btnLeft = ViewFinder.findView(view, R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      AppCompatTextView btnRight = ViewFinder.findView(view, R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a missing button is reported before a
      // wrong root type would be.
      return new FragmentBookDetailBottomBinding((ConstraintLayout) view, btnCenter, btnLeft,
          btnRight);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBookDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added to parent only when attachToParent is true;
   * passing true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentBookDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_book_detail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
