/*
 * Wraps the treasure_box layout, a ConstraintLayout root with two ImageViews and two
 * AppCompatTextViews, in an object with typed fields. inflate and inflateWithAttach create the
 * tree and hand it to bind. bind checks iv_big_box, iv_close, tv_button and tv_desc in that order
 * and throws on the first one missing.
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

public final class TreasureBoxBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBigBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private TreasureBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBigBox,
      @NonNull ImageView ivClose, @NonNull AppCompatTextView tvButton,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.ivBigBox = ivBigBox;
    this.ivClose = ivClose;
    this.tvButton = tvButton;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static TreasureBoxBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View layoutView = inflater.inflate(R.layout.treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static TreasureBoxBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.iv_big_box;
      ImageView ivBigBox = ViewFinder.findView(view, id);
      if (ivBigBox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewFinder.findView(view, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_button;
      AppCompatTextView tvButton = ViewFinder.findView(view, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewFinder.findView(view, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root cast is unchecked and throws ClassCastException for a root that is not a
      // ConstraintLayout.
      return new TreasureBoxBinding((ConstraintLayout) view, ivBigBox, ivClose, tvButton, tvDesc);
    }
    // getResourceName gives the full name of the ID held in id, which is the first view whose
    // lookup returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
