/*
 * Wraps the view tree inflated from pw_read_copy_mode: a RelativeLayout root, an ImageView with id
 * iv_copy_bg and two text views with ids tv_copy_copy and tv_copy_share. Callers get an instance
 * from inflate or inflateWithParent, which pass the inflated root to bind; bind checks the three
 * ids in order and either constructs the binding or throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ReadCopyModeBinding implements RootProvider {
  /**
   * Holds the root cast to RelativeLayout in bind and is returned by getRoot.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView copyBg;

  @NonNull public final AppCompatTextView copyCopy;

  @NonNull public final AppCompatTextView copyShare;

  private ReadCopyModeBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView copyBg,
      @NonNull AppCompatTextView copyCopy,
      @NonNull AppCompatTextView copyShare) {
    this.rootView = rootView;
    this.copyBg = copyBg;
    this.copyCopy = copyCopy;
    this.copyShare = copyShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadCopyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ReadCopyModeBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean toAttach) {
    // Inflating with attachToRoot false returns the layout root, not the parent, which keeps the
    // RelativeLayout cast in bind valid; toAttach adds it afterwards and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.pw_read_copy_mode, parent, false);
    if (toAttach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadCopyModeBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it holds the id that was not found; for
    // example, if only tv_copy_share is absent, the two earlier lookups pass and that id is
    // reported.
    int id;
    // Left with the id of the first required view that is not found.
    missingId: {
      id = R.id.iv_copy_bg;
      ImageView copyBg = ViewFinder.findView(rootView, R.id.iv_copy_bg);
      if (copyBg == null) {
        break missingId;
      }

      id = R.id.tv_copy_copy;
      AppCompatTextView copyCopy = ViewFinder.findView(rootView, R.id.tv_copy_copy);
      if (copyCopy == null) {
        break missingId;
      }

      id = R.id.tv_copy_share;
      AppCompatTextView copyShare = ViewFinder.findView(rootView, R.id.tv_copy_share);
      if (copyShare == null) {
        break missingId;
      }

      // Only reached with all three children non-null; a root of another type fails here with
      // ClassCastException.
      return new ReadCopyModeBinding((RelativeLayout) rootView, copyBg, copyCopy, copyShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
