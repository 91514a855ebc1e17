/*
 * Wraps the module_fragment_book_classify_new view tree, rooted at a ConstraintLayout, in an
 * object with fifteen typed fields for its child views. Going by their types, these include an app
 * bar, a banner pager with its indicator, a tab indicator, a view pager and a floating icon group.
 * inflateWithAttach creates the tree and hands it to bind, and bind checks the fifteen IDs one
 * after another. It throws on the first missing ID, so a partly filled binding is never built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.banner.BannerIndicator;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BookClassifyNewBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerPager banner;

  @NonNull
  public final ConstraintLayout bannerCl;

  /**
   * Declared with the imported YYImageView, which is the same com.evveza.adreader.view.YYImageView
   * class the fully qualified fields below use, so all four image fields of that type can be
   * handled alike.
   */
  @NonNull
  public final YYImageView bannerDefaultIv;

  @NonNull
  public final BannerIndicator bannerIndicator;

  /**
   * Two different YYImageView classes are used in this layout, so this one is written fully
   * qualified to keep it apart from the imported com.evveza.adreader.view.YYImageView.
   */
  @NonNull
  public final com.evveza.adreader.view.YYImageView bookClassifyFloatingClose;

  @NonNull
  public final com.evveza.adreader.view.YYImageView bookClassifyFloatingIcon;

  @NonNull
  public final FrameLayout bookClassifyFloatingIconGroup;

  @NonNull
  public final MagicIndicator bookClassifyMagicIndicator;

  @NonNull
  public final com.evveza.adreader.view.YYImageView bookClassifySearch;

  @NonNull
  public final AppCompatTextView bookClassifyTv;

  @NonNull
  public final AutoViewPager bookClassifyViewPager;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  /**
   * Typed as plain View and bound from the head_bg_v ID, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View headBg;

  @NonNull
  public final ImageView loadingImg;

  /**
   * Private: instances come only from bind, after all fifteen arguments have been checked for
   * null; the argument order matches the order of the lookups in bind.
   */
  private BookClassifyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BannerPager banner,
      @NonNull ConstraintLayout bannerCl, @NonNull YYImageView bannerDefaultIv,
      @NonNull BannerIndicator bannerIndicator,
      @NonNull com.evveza.adreader.view.YYImageView bookClassifyFloatingClose,
      @NonNull com.evveza.adreader.view.YYImageView bookClassifyFloatingIcon,
      @NonNull FrameLayout bookClassifyFloatingIconGroup,
      @NonNull MagicIndicator bookClassifyMagicIndicator,
      @NonNull com.evveza.adreader.view.YYImageView bookClassifySearch,
      @NonNull AppCompatTextView bookClassifyTv, @NonNull AutoViewPager bookClassifyViewPager,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull View headBg,
      @NonNull ImageView loadingImg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bannerCl = bannerCl;
    this.bannerDefaultIv = bannerDefaultIv;
    this.bannerIndicator = bannerIndicator;
    this.bookClassifyFloatingClose = bookClassifyFloatingClose;
    this.bookClassifyFloatingIcon = bookClassifyFloatingIcon;
    this.bookClassifyFloatingIconGroup = bookClassifyFloatingIconGroup;
    this.bookClassifyMagicIndicator = bookClassifyMagicIndicator;
    this.bookClassifySearch = bookClassifySearch;
    this.bookClassifyTv = bookClassifyTv;
    this.bookClassifyViewPager = bookClassifyViewPager;
    this.collapsing = collapsing;
    this.headBg = headBg;
    this.loadingImg = loadingImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookClassifyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have no parent to build layout
    // params from, and nothing is attached.
    return inflateWithAttach(inflater, null, false);
  }

  @NonNull
  public static BookClassifyNewBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent, when given, only supplies
    // layout params, and addView below attaches the view as its last child.
    View layoutView = inflater.inflate(R.layout.module_fragment_book_classify_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(layoutView);
    }
    return bind(layoutView);
  }

  @NonNull
  public static BookClassifyNewBinding bind(@NonNull View view) {
    int id;
    // Each lookup sets id first and breaks out of this labeled block on a null result, which skips
    // the return and lands on the throw with id naming the missing view. For example, a layout
    // missing both banner and loading_img reports banner, because banner is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewFinder.findView(view, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerPager banner = ViewFinder.findView(view, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_cl;
      ConstraintLayout bannerCl = ViewFinder.findView(view, id);
      if (bannerCl == null) {
        break missingId;
      }

      id = R.id.banner_default_iv;
      YYImageView bannerDefaultIv = ViewFinder.findView(view, id);
      if (bannerDefaultIv == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      BannerIndicator bannerIndicator = ViewFinder.findView(view, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.book_classify_floating_close;
      com.evveza.adreader.view.YYImageView bookClassifyFloatingClose = ViewFinder.findView(view, id);
      if (bookClassifyFloatingClose == null) {
        break missingId;
      }

      id = R.id.book_classify_floating_icon;
      com.evveza.adreader.view.YYImageView bookClassifyFloatingIcon = ViewFinder.findView(view, id);
      if (bookClassifyFloatingIcon == null) {
        break missingId;
      }

      id = R.id.book_classify_floating_icon_group;
      FrameLayout bookClassifyFloatingIconGroup = ViewFinder.findView(view, id);
      if (bookClassifyFloatingIconGroup == null) {
        break missingId;
      }

      id = R.id.book_classify_magic_indicator;
      MagicIndicator bookClassifyMagicIndicator = ViewFinder.findView(view, id);
      if (bookClassifyMagicIndicator == null) {
        break missingId;
      }

      id = R.id.book_classify_search;
      com.evveza.adreader.view.YYImageView bookClassifySearch = ViewFinder.findView(view, id);
      if (bookClassifySearch == null) {
        break missingId;
      }

      id = R.id.book_classify_tv;
      AppCompatTextView bookClassifyTv = ViewFinder.findView(view, id);
      if (bookClassifyTv == null) {
        break missingId;
      }

      id = R.id.book_classify_view_pager;
      AutoViewPager bookClassifyViewPager = ViewFinder.findView(view, id);
      if (bookClassifyViewPager == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewFinder.findView(view, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.head_bg_v;
      View headBg = ViewFinder.findView(view, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.loading_img;
      ImageView loadingImg = ViewFinder.findView(view, id);
      if (loadingImg == null) {
        break missingId;
      }

      // The root is cast unchecked, so binding a tree whose root is not a ConstraintLayout throws
      // ClassCastException rather than the missing-ID error.
      return new BookClassifyNewBinding((ConstraintLayout) view, appBarLayout, banner, bannerCl,
          bannerDefaultIv, bannerIndicator, bookClassifyFloatingClose, bookClassifyFloatingIcon,
          bookClassifyFloatingIconGroup, bookClassifyMagicIndicator, bookClassifySearch,
          bookClassifyTv, bookClassifyViewPager, collapsing, headBg, loadingImg);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not a known resource, and in
    // that case that exception replaces this message.
    String missingId = view.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers are not forced to catch it; the
    // message ends with the full resource name, the package name followed by :id/banner in the
    // example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
