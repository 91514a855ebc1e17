/*
 * Binds the module_activity_matrix_list screen: a title bar with back button and title, a refresh
 * layout around a list, a floating button, a night mask and two plain views. bind checks nine
 * children by id in a fixed order and throws a NullPointerException with the resource name of the
 * first one missing. Both inflate overloads end in bind, and callers then read the public final
 * fields or getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class ModuleActivityMatrixListBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; getRoot returns it, and every other field is one of its
   * descendants.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView floatingButton;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View nightMask;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View bookNameLine;

  /**
   * Also a plain View; any view class with view_temp satisfies bind.
   */
  @NonNull
  public final View tempView;

  private ModuleActivityMatrixListBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backImage, @NonNull ImageView floatingButton, @NonNull View nightMask,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleBar, @NonNull AppCompatTextView titleText,
      @NonNull View bookNameLine, @NonNull View tempView) {
    this.root = root;
    this.backImage = backImage;
    this.floatingButton = floatingButton;
    this.nightMask = nightMask;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.bookNameLine = bookNameLine;
    this.tempView = tempView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookup order is iv_back, matrix_floating_btn, matrix_night_mask, rank_list_refreshLayout,
   * rc_matrix, rl_title, tv_title, v_book_name_line, view_temp. id is updated before each step. If
   * the first five are found but rl_title is not, the exception names rl_title, and the last three
   * are never searched.
   */
  @NonNull
  public static ModuleActivityMatrixListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.matrix_floating_btn;
      ImageView floatingButton = ViewBindings.findChildViewById(rootView, R.id.matrix_floating_btn);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.matrix_night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, R.id.matrix_night_mask);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.rank_list_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.rank_list_refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rc_matrix;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rc_matrix);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.rl_title);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_book_name_line;
      View bookNameLine = ViewBindings.findChildViewById(rootView, R.id.v_book_name_line);
      if (bookNameLine == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View tempView = ViewBindings.findChildViewById(rootView, R.id.view_temp);
      if (tempView == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups. A non-ConstraintLayout root therefore
      // shows up as a ClassCastException, not a missing id.
      return new ModuleActivityMatrixListBinding((ConstraintLayout) rootView, backImage,
          floatingButton, nightMask, refreshLayout, recyclerView, titleBar, titleText, bookNameLine,
          tempView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleActivityMatrixListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleActivityMatrixListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView runs afterwards only when requested. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.module_activity_matrix_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
