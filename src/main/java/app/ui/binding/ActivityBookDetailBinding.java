/*
 * Holds typed references to twenty child views of the book detail layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate the layout and then call bind, and bind can also
 * be called on a tree that was inflated elsewhere. bind builds an instance only after every child
 * id has been found. All fields are final and set once in the private constructor, so a binding
 * always describes exactly one view tree. A layout that lacks any required id fails fast with a
 * NullPointerException rather than producing a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.google.android.material.appbar.AppBarLayout;
import com.evveza.fanti.R;

/**
 * getRoot meets the RootProvider contract with the narrower RelativeLayout return type, so code
 * that holds this class needs no cast to reach the root.
 */
public final class ActivityBookDetailBinding implements RootProvider {
  /**
   * The root of the bound tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View backgroundColor;

  @NonNull
  public final FrameLayout bookDetailHeader;

  @NonNull
  public final FrameLayout colorLayout;

  @NonNull
  public final CoordinatorLayout detailAppBarRoot;

  @NonNull
  public final AppCompatImageView detailBack;

  @NonNull
  public final RelativeLayout detailErrorRoot;

  @NonNull
  public final AppCompatTextView detailTitle;

  @NonNull
  public final RelativeLayout detailTitleRoot;

  @NonNull
  public final RelativeLayout fragmentBookDetailBottomLayout;

  @NonNull
  public final RelativeLayout fragmentBookDetailChaptersBgRoot;

  @NonNull
  public final RelativeLayout fragmentBookDetailChaptersRoot;

  @NonNull
  public final FrameLayout fragmentBookDetailContentRoot;

  @NonNull
  public final ImageView loadingImg;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final View nightMask;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTemp;

  /**
   * Private so that instances come only from bind, which hands over each view only after checking
   * that it is non-null.
   */
  private ActivityBookDetailBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View backgroundColor, @NonNull FrameLayout bookDetailHeader,
      @NonNull FrameLayout colorLayout, @NonNull CoordinatorLayout detailAppBarRoot,
      @NonNull AppCompatImageView detailBack, @NonNull RelativeLayout detailErrorRoot,
      @NonNull AppCompatTextView detailTitle, @NonNull RelativeLayout detailTitleRoot,
      @NonNull RelativeLayout fragmentBookDetailBottomLayout,
      @NonNull RelativeLayout fragmentBookDetailChaptersBgRoot,
      @NonNull RelativeLayout fragmentBookDetailChaptersRoot,
      @NonNull FrameLayout fragmentBookDetailContentRoot, @NonNull ImageView loadingImg,
      @NonNull FrameLayout loadingRoot, @NonNull View nightMask, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvShare, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewTemp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundColor = backgroundColor;
    this.bookDetailHeader = bookDetailHeader;
    this.colorLayout = colorLayout;
    this.detailAppBarRoot = detailAppBarRoot;
    this.detailBack = detailBack;
    this.detailErrorRoot = detailErrorRoot;
    this.detailTitle = detailTitle;
    this.detailTitleRoot = detailTitleRoot;
    this.fragmentBookDetailBottomLayout = fragmentBookDetailBottomLayout;
    this.fragmentBookDetailChaptersBgRoot = fragmentBookDetailChaptersBgRoot;
    this.fragmentBookDetailChaptersRoot = fragmentBookDetailChaptersRoot;
    this.fragmentBookDetailContentRoot = fragmentBookDetailContentRoot;
    this.loadingImg = loadingImg;
    this.loadingRoot = loadingRoot;
    this.nightMask = nightMask;
    this.toolbar = toolbar;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be a RelativeLayout because it is cast to one when the binding is
   * built; a root of another type passes every lookup and then fails with a ClassCastException.
   */
  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported below.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still set to the lookup that failed.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if app_bar is found
      // but background_color is not, id is left at R.id.background_color, and only that id is
      // reported even when later ids are also missing.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewFinder.findView(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.background_color;
      View backgroundColor = ViewFinder.findView(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.book_detail_header;
      FrameLayout bookDetailHeader = ViewFinder.findView(rootView, id);
      if (bookDetailHeader == null) {
        break missingId;
      }

      id = R.id.color_layout;
      FrameLayout colorLayout = ViewFinder.findView(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.detail_appBar_root;
      CoordinatorLayout detailAppBarRoot = ViewFinder.findView(rootView, id);
      if (detailAppBarRoot == null) {
        break missingId;
      }

      id = R.id.detail_back;
      AppCompatImageView detailBack = ViewFinder.findView(rootView, id);
      if (detailBack == null) {
        break missingId;
      }

      id = R.id.detail_error_root;
      RelativeLayout detailErrorRoot = ViewFinder.findView(rootView, id);
      if (detailErrorRoot == null) {
        break missingId;
      }

      id = R.id.detail_title;
      AppCompatTextView detailTitle = ViewFinder.findView(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_title_root;
      RelativeLayout detailTitleRoot = ViewFinder.findView(rootView, id);
      if (detailTitleRoot == null) {
        break missingId;
      }

      id = R.id.fragment_book_detail_bottom_layout;
      RelativeLayout fragmentBookDetailBottomLayout = ViewFinder.findView(rootView, id);
      if (fragmentBookDetailBottomLayout == null) {
        break missingId;
      }

      id = R.id.fragment_book_detail_chapters_bg_root;
      RelativeLayout fragmentBookDetailChaptersBgRoot = ViewFinder.findView(rootView, id);
      if (fragmentBookDetailChaptersBgRoot == null) {
        break missingId;
      }

      id = R.id.fragment_book_detail_chapters_root;
      RelativeLayout fragmentBookDetailChaptersRoot = ViewFinder.findView(rootView, id);
      if (fragmentBookDetailChaptersRoot == null) {
        break missingId;
      }

      id = R.id.fragment_book_detail_content_root;
      FrameLayout fragmentBookDetailContentRoot = ViewFinder.findView(rootView, id);
      if (fragmentBookDetailContentRoot == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewFinder.findView(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_root;
      FrameLayout loadingRoot = ViewFinder.findView(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewFinder.findView(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewFinder.findView(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = ViewFinder.findView(rootView, id);
      if (viewTemp == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have returned non-null views.
      return new ActivityBookDetailBinding((RelativeLayout) rootView, appBar, backgroundColor,
          bookDetailHeader, colorLayout, detailAppBarRoot, detailBack, detailErrorRoot, detailTitle,
          detailTitleRoot, fragmentBookDetailBottomLayout, fragmentBookDetailChaptersBgRoot,
          fragmentBookDetailChaptersRoot, fragmentBookDetailContentRoot, loadingImg, loadingRoot,
          nightMask, toolbar, tvShare, tvTitle, viewTemp);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message can be
    // read; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params for the root while the
    // returned view stays the layout root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout that is missing an id fails here as
    // well.
    return bind(root);
  }
}
