/*
 * Holds typed references to the button and three tip images of the bookshelf guide layout, whose
 * root is a RelativeLayout. Both inflate overloads inflate the layout without attaching, add it to
 * parent only when asked and pass the root to bind. bind resolves each child ID in turn and
 * returns a binding only when all were found; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookshelfGuideBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  /**
   * Bound from R.id.bt_known, so the field name and the layout ID differ.
   */
  @NonNull public final AppCompatButton btnKnown;

  @NonNull public final ImageView ivTipChangeList;

  @NonNull public final ImageView ivTipCloudyBookshelfLeft;

  @NonNull public final ImageView ivTipRight;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private BookshelfGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnKnown, @NonNull ImageView ivTipChangeList,
      @NonNull ImageView ivTipCloudyBookshelfLeft, @NonNull ImageView ivTipRight) {
    this.rootView = rootView;
    this.btnKnown = btnKnown;
    this.ivTipChangeList = ivTipChangeList;
    this.ivTipCloudyBookshelfLeft = ivTipCloudyBookshelfLeft;
    this.ivTipRight = ivTipRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, which bind expects; parent, if
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.bookshelf_guide, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup sets id before searching, so any break leaves id naming the view that failed;
    // reaching the return means all four were found.
    missingId: {
      id = R.id.bt_known;
      AppCompatButton btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.iv_tip_change_list;
      ImageView ivTipChangeList = ViewBindings.findChildViewById(rootView, id);
      if (ivTipChangeList == null) {
        break missingId;
      }

      id = R.id.iv_tip_cloudy_bookshelf_left;
      ImageView ivTipCloudyBookshelfLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTipCloudyBookshelfLeft == null) {
        break missingId;
      }

      id = R.id.iv_tip_right;
      ImageView ivTipRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTipRight == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all child lookups, so a root of another type
      // surfaces as ClassCastException, not the missing-view message.
      return new BookshelfGuideBinding((RelativeLayout) rootView, btnKnown, ivTipChangeList,
          ivTipCloudyBookshelfLeft, ivTipRight);
    }
    // For example a miss on iv_tip_right yields a message ending in id/iv_tip_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
