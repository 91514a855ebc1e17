/*
 * Binds the fragment_book_store_item_type_classify_tag layout: a ConstraintLayout root and sixteen
 * children. These include two RecyclerViews, a MagicIndicator, a nested ConstraintLayout, three
 * image views, seven AppCompatTextViews and two plain Views. inflate creates the view tree and
 * always hands it to bind. bind resolves every child by id in one nested chain and constructs the
 * binding only at the innermost level. Any missing child aborts the chain and is reported by
 * resource name through a NullPointerException. Because the constructor is private and the fields
 * are final, each binding refers to one fixed set of views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class FragmentBookStoreItemTypeClassifyTagBinding implements RootProvider {
  /**
   * Private; getRoot exposes it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id, distinct from rootView, which is the view passed into bind.
   */
  @NonNull
  public final ConstraintLayout gTopBook;

  @NonNull
  public final AppCompatTextView headerWithSubMore;

  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final YYImageView ivTag;

  @NonNull
  public final ImageView ivTopBookCover;

  @NonNull
  public final MagicIndicator mcHeadGroup;

  @NonNull
  public final RecyclerView rcTags;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final AppCompatTextView tvBookInfo;

  @NonNull
  public final AppCompatTextView tvClassifyTag;

  @NonNull
  public final AppCompatTextView tvEndBottom;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvSingleName;

  @NonNull
  public final AppCompatTextView tvState;

  /**
   * vDis and vDis2 are typed as plain View, so bind looks them up without casts.
   */
  @NonNull
  public final View vDis;

  @NonNull
  public final View vDis2;

  /**
   * Types repeat heavily here (two RecyclerViews, seven AppCompatTextViews, two Views), so the
   * compiler cannot catch a reordered argument. The order must match the call in bind.
   */
  private FragmentBookStoreItemTypeClassifyTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gTopBook, @NonNull AppCompatTextView headerWithSubMore,
      @NonNull ImageView ivBookCover, @NonNull YYImageView ivTag, @NonNull ImageView ivTopBookCover,
      @NonNull MagicIndicator mcHeadGroup, @NonNull RecyclerView rcTags,
      @NonNull RecyclerView rvBooks, @NonNull AppCompatTextView tvBookInfo,
      @NonNull AppCompatTextView tvClassifyTag, @NonNull AppCompatTextView tvEndBottom,
      @NonNull AppCompatTextView tvScore, @NonNull AppCompatTextView tvSingleName,
      @NonNull AppCompatTextView tvState, @NonNull View vDis, @NonNull View vDis2) {
    this.rootView = rootView;
    this.gTopBook = gTopBook;
    this.headerWithSubMore = headerWithSubMore;
    this.ivBookCover = ivBookCover;
    this.ivTag = ivTag;
    this.ivTopBookCover = ivTopBookCover;
    this.mcHeadGroup = mcHeadGroup;
    this.rcTags = rcTags;
    this.rvBooks = rvBooks;
    this.tvBookInfo = tvBookInfo;
    this.tvClassifyTag = tvClassifyTag;
    this.tvEndBottom = tvEndBottom;
    this.tvScore = tvScore;
    this.tvSingleName = tvSingleName;
    this.tvState = tvState;
    this.vDis = vDis;
    this.vDis2 = vDis2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding bind(@NonNull View view) {
    // viewId holds the last looked-up id so the error names the missing view
    int viewId;
    // Lookups start at g_top_book and end at v_dis2. Only the first missing id in that order
    // reaches the error message.
    viewId = R.id.g_top_book;
    ConstraintLayout gTopBook = (ConstraintLayout) ViewFinder.findView(view, viewId);
    if (gTopBook != null) {
      viewId = R.id.header_with_sub_more;
      AppCompatTextView headerWithSubMore = (AppCompatTextView) ViewFinder.findView(view, viewId);
      if (headerWithSubMore != null) {
        viewId = R.id.iv_book_cover;
        ImageView ivBookCover = (ImageView) ViewFinder.findView(view, viewId);
        if (ivBookCover != null) {
          viewId = R.id.iv_tag;
          // The YYImageView cast needs that class, or a subclass, declared under iv_tag. An
          // ImageView of another class there would throw a ClassCastException.
          YYImageView ivTag = (YYImageView) ViewFinder.findView(view, viewId);
          if (ivTag != null) {
            viewId = R.id.iv_top_book_cover;
            ImageView ivTopBookCover = (ImageView) ViewFinder.findView(view, viewId);
            if (ivTopBookCover != null) {
              viewId = R.id.mc_headGroup;
              MagicIndicator mcHeadGroup = (MagicIndicator) ViewFinder.findView(view, viewId);
              if (mcHeadGroup != null) {
                viewId = R.id.rc_tags;
                // rc_tags and rv_books are both RecyclerViews, so mixing up their ids would still
                // pass every check and bind the lists swapped.
                RecyclerView rcTags = (RecyclerView) ViewFinder.findView(view, viewId);
                if (rcTags != null) {
                  viewId = R.id.rv_books;
                  RecyclerView rvBooks = (RecyclerView) ViewFinder.findView(view, viewId);
                  if (rvBooks != null) {
                    viewId = R.id.tv_book_info;
                    AppCompatTextView tvBookInfo = (AppCompatTextView) ViewFinder.findView(view, viewId);
                    if (tvBookInfo != null) {
                      viewId = R.id.tv_classify_tag;
                      AppCompatTextView tvClassifyTag = (AppCompatTextView) ViewFinder.findView(view, viewId);
                      if (tvClassifyTag != null) {
                        viewId = R.id.tv_end_bottom;
                        AppCompatTextView tvEndBottom = (AppCompatTextView) ViewFinder.findView(view, viewId);
                        if (tvEndBottom != null) {
                          viewId = R.id.tv_score;
                          AppCompatTextView tvScore = (AppCompatTextView) ViewFinder.findView(view, viewId);
                          if (tvScore != null) {
                            viewId = R.id.tv_single_name;
                            AppCompatTextView tvSingleName = (AppCompatTextView) ViewFinder.findView(view, viewId);
                            if (tvSingleName != null) {
                              viewId = R.id.tv_state;
                              AppCompatTextView tvState = (AppCompatTextView) ViewFinder.findView(view, viewId);
                              if (tvState != null) {
                                viewId = R.id.v_dis;
                                View vDis = ViewFinder.findView(view, viewId);
                                if (vDis != null) {
                                  viewId = R.id.v_dis2;
                                  View vDis2 = ViewFinder.findView(view, viewId);
                                  if (vDis2 != null) {
                                    // Reached only when all sixteen lookups succeeded. The passed
                                    // view must be a ConstraintLayout root or this cast fails.
                                    return new FragmentBookStoreItemTypeClassifyTagBinding((ConstraintLayout) view,
                                        gTopBook, headerWithSubMore, ivBookCover, ivTag, ivTopBookCover,
                                        mcHeadGroup, rcTags, rvBooks, tvBookInfo, tvClassifyTag,
                                        tvEndBottom, tvScore, tvSingleName, tvState, vDis, vDis2);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId;
    // Example: if rc_tags is absent, rv_books and every later id are never looked up, viewId stays
    // R.id.rc_tags, and the message ends with id/rc_tags.
    missingId = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is built without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookStoreItemTypeClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view;
    // attachToRoot is false so the inflated root is returned for bind. parent, when given, only
    // supplies layout params.
    view = inflater.inflate(R.layout.fragment_book_store_item_type_classify_tag, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
