/*
 * Binds the five child views of a list item laid out in a ConstraintLayout: a background
 * ConstraintLayout, two images and two text views. Callers either inflate the item through the
 * inflate overloads or pass an existing item view to bind. bind resolves every id in a fixed order
 * and constructs the binding only when all five are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ItemReadTimeTaskBinding implements RootProvider {
  /**
   * The item's root view, returned by getRoot; it is separate from itemReadTimeTaskBg, which is a
   * child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemReadTimeTaskBg;

  @NonNull
  public final ImageView itemReadTimeTaskGoldImg;

  @NonNull
  public final AppCompatTextView itemReadTimeTaskGoldTv;

  @NonNull
  public final ImageView itemReadTimeTaskLedImg;

  @NonNull
  public final AppCompatTextView itemReadTimeTaskStateTv;

  /**
   * Private constructor; bind is the only caller and passes only views already checked for null.
   */
  private ItemReadTimeTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemReadTimeTaskBg, @NonNull ImageView itemReadTimeTaskGoldImg,
      @NonNull AppCompatTextView itemReadTimeTaskGoldTv,
      @NonNull ImageView itemReadTimeTaskLedImg, @NonNull AppCompatTextView itemReadTimeTaskStateTv) {
    this.rootView = rootView;
    this.itemReadTimeTaskBg = itemReadTimeTaskBg;
    this.itemReadTimeTaskGoldImg = itemReadTimeTaskGoldImg;
    this.itemReadTimeTaskGoldTv = itemReadTimeTaskGoldTv;
    this.itemReadTimeTaskLedImg = itemReadTimeTaskLedImg;
    this.itemReadTimeTaskStateTv = itemReadTimeTaskStateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in becomes the root and is cast to ConstraintLayout, so an item view of any
   * other type fails with a ClassCastException after the lookups.
   */
  @NonNull
  public static ItemReadTimeTaskBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported below.
    int id;
    // The labeled block lets any failed lookup break straight to the shared error path below,
    // instead of each check throwing separately.
    missingId: {
      // If item_read_time_task_bg is absent, this first check breaks out at once and none of the
      // other four ids are looked up.
      id = R.id.item_read_time_task_bg;
      ConstraintLayout itemReadTimeTaskBg = ViewFinder.findView(rootView, id);
      if (itemReadTimeTaskBg == null) {
        break missingId;
      }

      id = R.id.item_read_time_task_gold_img;
      ImageView itemReadTimeTaskGoldImg = ViewFinder.findView(rootView, id);
      if (itemReadTimeTaskGoldImg == null) {
        break missingId;
      }

      id = R.id.item_read_time_task_gold_tv;
      AppCompatTextView itemReadTimeTaskGoldTv = ViewFinder.findView(rootView, id);
      if (itemReadTimeTaskGoldTv == null) {
        break missingId;
      }

      id = R.id.item_read_time_task_led_img;
      ImageView itemReadTimeTaskLedImg = ViewFinder.findView(rootView, id);
      if (itemReadTimeTaskLedImg == null) {
        break missingId;
      }

      id = R.id.item_read_time_task_state_tv;
      AppCompatTextView itemReadTimeTaskStateTv = ViewFinder.findView(rootView, id);
      if (itemReadTimeTaskStateTv == null) {
        break missingId;
      }

      return new ItemReadTimeTaskBinding((ConstraintLayout) rootView, itemReadTimeTaskBg,
          itemReadTimeTaskGoldImg, itemReadTimeTaskGoldTv, itemReadTimeTaskLedImg,
          itemReadTimeTaskStateTv);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemReadTimeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTimeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item as the returned root; for list items this
    // is the form that uses a parent only for layout params.
    View root = inflater.inflate(R.layout.item_read_time_task, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
