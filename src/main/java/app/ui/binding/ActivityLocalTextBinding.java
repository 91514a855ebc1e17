/*
 * Wraps the views of the activity_local_text layout so callers reach them as typed fields rather
 * than by id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up four required children and throws a NullPointerException that names the first one
 * absent. Instances come only from bind, and every field is final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLocalTextBinding implements ViewBinding {
  /**
   * The layout's top-level view; getRoot returns it, and the other fields are children found under
   * it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AutoViewPager viewPager;

  private ActivityLocalTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView backImage,
      @NonNull MagicIndicator indicator, @NonNull AppCompatTextView titleText,
      @NonNull AutoViewPager viewPager) {
    this.root = root;
    this.backImage = backImage;
    this.indicator = indicator;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up the back image, indicator, title and pager in that order. Each id is stored just
   * before its lookup, so a break carries the failing id out of the block. For example, if
   * image_back and magic_indicator are found but tv_title is not, id holds R.id.tv_title and the
   * message names it.
   */
  @NonNull
  public static ActivityLocalTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, R.id.image_back);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.magic_indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AutoViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast comes only after all four lookups succeed, so a root of another type fails with a
      // ClassCastException, not a missing-view message.
      return new ActivityLocalTextBinding((ConstraintLayout) rootView, backImage, indicator,
          titleText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLocalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand, so parent only shapes the
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
