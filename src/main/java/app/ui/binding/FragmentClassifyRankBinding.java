/*
 * Binds the fragment_classify_rank layout: a ConstraintLayout root holding two inner
 * ConstraintLayouts, two image views, a SmartRefreshLayout, a RecyclerView and a text view. Both
 * inflate paths hand the layout's root to bind. bind finds the seven children in a fixed order,
 * and the first missing one aborts construction with an exception naming it. References are final
 * and set only through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class FragmentClassifyRankBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clFloat;

  @NonNull
  public final ConstraintLayout clTagSingle;

  @NonNull
  public final AppCompatImageView ivMark;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlBookList;

  @NonNull
  public final AppCompatTextView tvSingleTag;

  /**
   * Private; bind is the only caller and supplies views already checked for null.
   */
  private FragmentClassifyRankBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clFloat, @NonNull ConstraintLayout clTagSingle,
      @NonNull AppCompatImageView ivMark, @NonNull ImageView ivUp,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlBookList,
      @NonNull AppCompatTextView tvSingleTag) {
    this.root = root;
    this.clFloat = clFloat;
    this.clTagSingle = clTagSingle;
    this.ivMark = ivMark;
    this.ivUp = ivUp;
    this.refreshLayout = refreshLayout;
    this.rlBookList = rlBookList;
    this.tvSingleTag = tvSingleTag;
  }

  @NonNull
  public static FragmentClassifyRankBinding bind(@NonNull View view) {
    // viewId tracks the ID about to be looked up, so the throw below reports the first one that
    // was absent. For example, if rl_book_list is missing, viewId is R.id.rl_book_list, and
    // tv_single_tag is never searched.
    int viewId = R.id.cl_float;
    ConstraintLayout clFloat = (ConstraintLayout) ViewFinder.findView(view, R.id.cl_float);
    if (clFloat != null) {
      viewId = R.id.cl_tag_single;
      ConstraintLayout clTagSingle = (ConstraintLayout) ViewFinder.findView(view, R.id.cl_tag_single);
      if (clTagSingle != null) {
        viewId = R.id.iv_mark;
        AppCompatImageView ivMark = (AppCompatImageView) ViewFinder.findView(view, R.id.iv_mark);
        if (ivMark != null) {
          viewId = R.id.iv_up;
          ImageView ivUp = (ImageView) ViewFinder.findView(view, R.id.iv_up);
          if (ivUp != null) {
            viewId = R.id.refreshLayout;
            // Cast to the SmartRefreshLayout library type. A view with this ID of another class
            // fails with ClassCastException, not the missing-view exception.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(view, R.id.refreshLayout);
            if (refreshLayout != null) {
              viewId = R.id.rl_book_list;
              RecyclerView rlBookList = (RecyclerView) ViewFinder.findView(view, R.id.rl_book_list);
              if (rlBookList != null) {
                viewId = R.id.tv_single_tag;
                AppCompatTextView tvSingleTag = (AppCompatTextView) ViewFinder.findView(view, R.id.tv_single_tag);
                if (tvSingleTag != null) {
                  // The bound view itself becomes the root, cast to ConstraintLayout only after
                  // all seven children are found.
                  return new FragmentClassifyRankBinding((ConstraintLayout) view, clFloat, clTagSingle, ivMark,
                      ivUp, refreshLayout, rlBookList, tvSingleTag);
                }
              }
            }
          }
        }
      }
    }
    // Reached only through a null lookup. The resource name turns the integer ID into a readable
    // package:type/entry string.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
  }

  @NonNull
  public static FragmentClassifyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentClassifyRankBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_classify_rank, parent, false);
    // A null parent with attachToParent true fails on this call.
    if (attachToParent) { parent.addView(root); }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
