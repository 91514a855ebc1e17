/*
 * Binds the fragment_book_rank_list_new layout: a ConstraintLayout root and twelve children,
 * including a NoScrollViewPager, a MagicIndicator, image views, frame layouts and a title text
 * view. The two inflate overloads create the tree and route it through bind, the one place where a
 * binding is constructed. bind looks up each child only after the previous one was found. A failed
 * lookup therefore ends the chain, and the thrown NullPointerException names exactly that id. Once
 * built, the binding keeps final references and performs no further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.NoScrollViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class FragmentBookRankListNewBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YYImageView bookRankFloatingClose;

  @NonNull
  public final YYImageView bookRankFloatingIcon;

  @NonNull
  public final FrameLayout bookRankFloatingIconGroup;

  @NonNull
  public final ImageView bookRankListNewBack;

  @NonNull
  public final YYImageView bookRankListNewSearch;

  @NonNull
  public final FrameLayout bookRankListNewTopLayout;

  @NonNull
  public final NoScrollViewPager bookRankListNewViewPager;

  @NonNull
  public final TextView fragRankListTitleTv;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Declared as a plain View, so bind looks it up without any cast.
   */
  @NonNull
  public final View statusbarRoot;

  /**
   * A separate ConstraintLayout from rootView; getRoot returns only rootView, never this one.
   */
  @NonNull
  public final ConstraintLayout titleRoot;

  /**
   * Argument order must match the call in bind. Several parameters share a type (three
   * YYImageViews, two FrameLayouts, two ImageViews), so a swapped pair would still compile and
   * bind the wrong views.
   */
  private FragmentBookRankListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull YYImageView bookRankFloatingClose, @NonNull YYImageView bookRankFloatingIcon,
      @NonNull FrameLayout bookRankFloatingIconGroup, @NonNull ImageView bookRankListNewBack,
      @NonNull YYImageView bookRankListNewSearch, @NonNull FrameLayout bookRankListNewTopLayout,
      @NonNull NoScrollViewPager bookRankListNewViewPager, @NonNull TextView fragRankListTitleTv,
      @NonNull ImageView loadingImg, @NonNull MagicIndicator magicIndicator,
      @NonNull View statusbarRoot, @NonNull ConstraintLayout titleRoot) {
    this.rootView = rootView;
    this.bookRankFloatingClose = bookRankFloatingClose;
    this.bookRankFloatingIcon = bookRankFloatingIcon;
    this.bookRankFloatingIconGroup = bookRankFloatingIconGroup;
    this.bookRankListNewBack = bookRankListNewBack;
    this.bookRankListNewSearch = bookRankListNewSearch;
    this.bookRankListNewTopLayout = bookRankListNewTopLayout;
    this.bookRankListNewViewPager = bookRankListNewViewPager;
    this.fragRankListTitleTv = fragRankListTitleTv;
    this.loadingImg = loadingImg;
    this.magicIndicator = magicIndicator;
    this.statusbarRoot = statusbarRoot;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookRankListNewBinding bind(@NonNull View view) {
    // viewId holds the last looked-up id so the error names the missing view
    int viewId;
    // Order runs from book_rank_floating_close to title_root. When several children are missing,
    // only the first in this sequence is reported.
    viewId = R.id.book_rank_floating_close;
    YYImageView bookRankFloatingClose = (YYImageView) ViewFinder.findView(view, viewId);
    if (bookRankFloatingClose != null) {
      viewId = R.id.book_rank_floating_icon;
      YYImageView bookRankFloatingIcon = (YYImageView) ViewFinder.findView(view, viewId);
      if (bookRankFloatingIcon != null) {
        viewId = R.id.book_rank_floating_icon_group;
        FrameLayout bookRankFloatingIconGroup = (FrameLayout) ViewFinder.findView(view, viewId);
        if (bookRankFloatingIconGroup != null) {
          viewId = R.id.book_rank_list_new_back;
          ImageView bookRankListNewBack = (ImageView) ViewFinder.findView(view, viewId);
          if (bookRankListNewBack != null) {
            viewId = R.id.book_rank_list_new_search;
            YYImageView bookRankListNewSearch = (YYImageView) ViewFinder.findView(view, viewId);
            if (bookRankListNewSearch != null) {
              viewId = R.id.book_rank_list_new_top_layout;
              FrameLayout bookRankListNewTopLayout = (FrameLayout) ViewFinder.findView(view, viewId);
              if (bookRankListNewTopLayout != null) {
                viewId = R.id.book_rank_list_new_view_pager;
                // The cast requires the layout to declare a NoScrollViewPager, or a subclass,
                // under this id. Otherwise a ClassCastException is thrown here.
                NoScrollViewPager bookRankListNewViewPager = (NoScrollViewPager) ViewFinder.findView(view, viewId);
                if (bookRankListNewViewPager != null) {
                  viewId = R.id.frag_rank_list_title_tv;
                  TextView fragRankListTitleTv = (TextView) ViewFinder.findView(view, viewId);
                  if (fragRankListTitleTv != null) {
                    viewId = R.id.loading_img;
                    ImageView loadingImg = (ImageView) ViewFinder.findView(view, viewId);
                    if (loadingImg != null) {
                      viewId = R.id.magic_indicator;
                      MagicIndicator magicIndicator = (MagicIndicator) ViewFinder.findView(view, viewId);
                      if (magicIndicator != null) {
                        viewId = R.id.statusbar_root;
                        View statusbarRoot = ViewFinder.findView(view, viewId);
                        if (statusbarRoot != null) {
                          viewId = R.id.title_root;
                          ConstraintLayout titleRoot = (ConstraintLayout) ViewFinder.findView(view, viewId);
                          if (titleRoot != null) {
                            // All twelve children are non-null at this point. The cast requires
                            // the caller to pass the layout's root, which must be a
                            // ConstraintLayout.
                            return new FragmentBookRankListNewBinding((ConstraintLayout) view,
                                bookRankFloatingClose, bookRankFloatingIcon, bookRankFloatingIconGroup,
                                bookRankListNewBack, bookRankListNewSearch, bookRankListNewTopLayout,
                                bookRankListNewViewPager, fragRankListTitleTv, loadingImg,
                                magicIndicator, statusbarRoot, titleRoot);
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
    // Example: if only magic_indicator is missing, the loop of checks stops there with viewId
    // equal to R.id.magic_indicator, so the message ends with id/magic_indicator.
    missingId = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBookRankListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root receives no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookRankListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view;
    // attachToRoot is false so this returns the inflated root itself, which bind casts. Passing
    // true would return parent instead.
    view = inflater.inflate(R.layout.fragment_book_rank_list_new, parent, false);
    if (attachToParent) {
      // Manual attach; with attachToParent true, a null parent throws here before bind runs.
      parent.addView(view);
    }
    return bind(view);
  }
}
