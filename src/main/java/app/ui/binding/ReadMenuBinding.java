/*
 * Wraps an inflated read_menu view tree, holding typed references to its child views plus child
 * bindings for three nested sub-layouts. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required id in a fixed order, stops at the first absent one and
 * throws naming it, and otherwise passes every reference to the private constructor. The views
 * found for brightness_menu, more_option_menu and option_menu are handed on to
 * ReadMenuBrightnessBinding, ReadMenuMoreOptionBinding and ReadMenuOptionBinding, so those fields
 * keep bindings rather than views. The root must be a ConstraintLayout, because bind casts it
 * twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.CircularImageView;
import com.evveza.adreader.view.ToolBar;
import com.evveza.fanti.R;

/**
 * ViewBinding for <code>read_menu</code>.
 */
public final class ReadMenuBinding implements RootProvider {
  /**
   * Private and returned only by getRoot; bind passes the same object in as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is back; the field name does not match the id, so look for
   * R.id.back when tracing it.
   */
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final CircularImageView bookCoverIv;

  @NonNull
  public final View bookCoverNightMode;

  @NonNull
  public final AppCompatTextView bookMark;

  @NonNull
  public final AppCompatTextView bookOption;

  /**
   * Holds the binding built from the brightness_menu view, not the view itself.
   */
  @NonNull
  public final ReadMenuBrightnessBinding brightnessMenu;

  @NonNull
  public final ToolBar chapter;

  @NonNull
  public final ConstraintLayout clProgressPop;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView downloadAllBook;

  @NonNull
  public final ImageView ivWidgetExcVip;

  @NonNull
  public final AppCompatImageView listenBookIv;

  @NonNull
  public final ConstraintLayout listenerBookCl;

  @NonNull
  public final View listenerBookLine;

  @NonNull
  public final LinearLayout listenerBookVipRoot;

  @NonNull
  public final ConstraintLayout llMenuBottom;

  @NonNull
  public final ConstraintLayout mainMenu;

  @NonNull
  public final ConstraintLayout menuTopBg;

  /**
   * Same pattern as brightnessMenu: the binding built from the more_option_menu view.
   */
  @NonNull
  public final ReadMenuMoreOptionBinding moreOptionMenu;

  @NonNull
  public final FrameLayout navigationBarHeight;

  @NonNull
  public final AppCompatTextView nextChapter;

  @NonNull
  public final ToolBar night;

  @NonNull
  public final FrameLayout openVipContainer;

  @NonNull
  public final ImageFilterView openVipCover;

  @NonNull
  public final ImageFilterView openVipIv;

  @NonNull
  public final ToolBar option;

  /**
   * Same pattern as brightnessMenu: the binding built from the option_menu view.
   */
  @NonNull
  public final ReadMenuOptionBinding optionMenu;

  @NonNull
  public final AppCompatImageView playIv;

  @NonNull
  public final AppCompatTextView preChapter;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar readProgress;

  @NonNull
  public final View rlStatusBar;

  @NonNull
  public final AppCompatTextView tvBookshelf;

  @NonNull
  public final AppCompatTextView tvProgressChapter;

  @NonNull
  public final AppCompatTextView tvProgressChapterName;

  /**
   * Private so that instances only come from bind, which checks every view before calling it. The
   * parameter order must match the argument order in bind's call, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ReadMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIv,
      @NonNull CircularImageView bookCoverIv, @NonNull View bookCoverNightMode,
      @NonNull AppCompatTextView bookMark, @NonNull AppCompatTextView bookOption,
      @NonNull ReadMenuBrightnessBinding brightnessMenu, @NonNull ToolBar chapter,
      @NonNull ConstraintLayout clProgressPop, @NonNull AppCompatImageView closeIv,
      @NonNull AppCompatTextView downloadAllBook, @NonNull ImageView ivWidgetExcVip,
      @NonNull AppCompatImageView listenBookIv, @NonNull ConstraintLayout listenerBookCl,
      @NonNull View listenerBookLine, @NonNull LinearLayout listenerBookVipRoot,
      @NonNull ConstraintLayout llMenuBottom, @NonNull ConstraintLayout mainMenu,
      @NonNull ConstraintLayout menuTopBg, @NonNull ReadMenuMoreOptionBinding moreOptionMenu,
      @NonNull FrameLayout navigationBarHeight, @NonNull AppCompatTextView nextChapter,
      @NonNull ToolBar night, @NonNull FrameLayout openVipContainer,
      @NonNull ImageFilterView openVipCover, @NonNull ImageFilterView openVipIv,
      @NonNull ToolBar option, @NonNull ReadMenuOptionBinding optionMenu,
      @NonNull AppCompatImageView playIv, @NonNull AppCompatTextView preChapter,
      @NonNull ConstraintLayout rootLayout, @NonNull SeekBar readProgress,
      @NonNull View rlStatusBar, @NonNull AppCompatTextView tvBookshelf,
      @NonNull AppCompatTextView tvProgressChapter,
      @NonNull AppCompatTextView tvProgressChapterName) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bookCoverIv = bookCoverIv;
    this.bookCoverNightMode = bookCoverNightMode;
    this.bookMark = bookMark;
    this.bookOption = bookOption;
    this.brightnessMenu = brightnessMenu;
    this.chapter = chapter;
    this.clProgressPop = clProgressPop;
    this.closeIv = closeIv;
    this.downloadAllBook = downloadAllBook;
    this.ivWidgetExcVip = ivWidgetExcVip;
    this.listenBookIv = listenBookIv;
    this.listenerBookCl = listenerBookCl;
    this.listenerBookLine = listenerBookLine;
    this.listenerBookVipRoot = listenerBookVipRoot;
    this.llMenuBottom = llMenuBottom;
    this.mainMenu = mainMenu;
    this.menuTopBg = menuTopBg;
    this.moreOptionMenu = moreOptionMenu;
    this.navigationBarHeight = navigationBarHeight;
    this.nextChapter = nextChapter;
    this.night = night;
    this.openVipContainer = openVipContainer;
    this.openVipCover = openVipCover;
    this.openVipIv = openVipIv;
    this.option = option;
    this.optionMenu = optionMenu;
    this.playIv = playIv;
    this.preChapter = preChapter;
    this.rootLayout = rootLayout;
    this.readProgress = readProgress;
    this.rlStatusBar = rlStatusBar;
    this.tvBookshelf = tvBookshelf;
    this.tvProgressChapter = tvProgressChapter;
    this.tvProgressChapterName = tvProgressChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching through the inflater
    // would make it return the parent instead of the layout root, so attachment is done separately
    // below and bind always sees the inflated root. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.read_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is missing the exception comes after the root has been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ReadMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this labeled block, skipping the return and reaching the throw
    // below with id set to the id just tried.
    missingId: {
      id = R.id.back;
      AppCompatImageView backIv = ViewFinder.findView(rootView, R.id.back);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.book_cover_iv;
      CircularImageView bookCoverIv = ViewFinder.findView(rootView, R.id.book_cover_iv);
      if (bookCoverIv == null) {
        break missingId;
      }

      id = R.id.book_cover_night_mode;
      View bookCoverNightMode = ViewFinder.findView(rootView, R.id.book_cover_night_mode);
      if (bookCoverNightMode == null) {
        break missingId;
      }

      id = R.id.book_mark;
      AppCompatTextView bookMark = ViewFinder.findView(rootView, R.id.book_mark);
      if (bookMark == null) {
        break missingId;
      }

      id = R.id.book_option;
      AppCompatTextView bookOption = ViewFinder.findView(rootView, R.id.book_option);
      if (bookOption == null) {
        break missingId;
      }

      id = R.id.brightness_menu;
      // Looked up as a plain View because only the child binding built from it is stored.
      View brightnessMenu = ViewFinder.findView(rootView, R.id.brightness_menu);
      if (brightnessMenu == null) {
        break missingId;
      }
      // Runs only after the null check above passes, so the child binding's bind is never given a
      // null view.
      ReadMenuBrightnessBinding binding_brightnessMenu = ReadMenuBrightnessBinding.bind(brightnessMenu);

      id = R.id.chapter;
      ToolBar chapter = ViewFinder.findView(rootView, R.id.chapter);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.cl_progress_pop;
      ConstraintLayout clProgressPop = ViewFinder.findView(rootView, R.id.cl_progress_pop);
      if (clProgressPop == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewFinder.findView(rootView, R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.download_all_book;
      AppCompatTextView downloadAllBook = ViewFinder.findView(rootView, R.id.download_all_book);
      if (downloadAllBook == null) {
        break missingId;
      }

      id = R.id.iv_widget_exc_vip;
      ImageView ivWidgetExcVip = ViewFinder.findView(rootView, R.id.iv_widget_exc_vip);
      if (ivWidgetExcVip == null) {
        break missingId;
      }

      id = R.id.listen_book_iv;
      AppCompatImageView listenBookIv = ViewFinder.findView(rootView, R.id.listen_book_iv);
      if (listenBookIv == null) {
        break missingId;
      }

      id = R.id.listener_book_cl;
      ConstraintLayout listenerBookCl = ViewFinder.findView(rootView, R.id.listener_book_cl);
      if (listenerBookCl == null) {
        break missingId;
      }

      id = R.id.listener_book_line;
      View listenerBookLine = ViewFinder.findView(rootView, R.id.listener_book_line);
      if (listenerBookLine == null) {
        break missingId;
      }

      id = R.id.listener_book_vip_root;
      LinearLayout listenerBookVipRoot = ViewFinder.findView(rootView, R.id.listener_book_vip_root);
      if (listenerBookVipRoot == null) {
        break missingId;
      }

      id = R.id.ll_menu_bottom;
      ConstraintLayout llMenuBottom = ViewFinder.findView(rootView, R.id.ll_menu_bottom);
      if (llMenuBottom == null) {
        break missingId;
      }

      id = R.id.main_menu;
      ConstraintLayout mainMenu = ViewFinder.findView(rootView, R.id.main_menu);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.menu_top_bg;
      ConstraintLayout menuTopBg = ViewFinder.findView(rootView, R.id.menu_top_bg);
      if (menuTopBg == null) {
        break missingId;
      }

      id = R.id.more_option_menu;
      View moreOptionMenu = ViewFinder.findView(rootView, R.id.more_option_menu);
      if (moreOptionMenu == null) {
        break missingId;
      }
      // As with brightnessMenu, the child bind receives the found view only after its null check
      // passes.
      ReadMenuMoreOptionBinding binding_moreOptionMenu = ReadMenuMoreOptionBinding.bind(moreOptionMenu);

      id = R.id.navigation_bar_height;
      FrameLayout navigationBarHeight = ViewFinder.findView(rootView, R.id.navigation_bar_height);
      if (navigationBarHeight == null) {
        break missingId;
      }

      id = R.id.next_chapter;
      AppCompatTextView nextChapter = ViewFinder.findView(rootView, R.id.next_chapter);
      if (nextChapter == null) {
        break missingId;
      }

      id = R.id.night;
      ToolBar night = ViewFinder.findView(rootView, R.id.night);
      if (night == null) {
        break missingId;
      }

      id = R.id.open_vip_container;
      FrameLayout openVipContainer = ViewFinder.findView(rootView, R.id.open_vip_container);
      if (openVipContainer == null) {
        break missingId;
      }

      id = R.id.open_vip_cover;
      ImageFilterView openVipCover = ViewFinder.findView(rootView, R.id.open_vip_cover);
      if (openVipCover == null) {
        break missingId;
      }

      id = R.id.open_vip_iv;
      ImageFilterView openVipIv = ViewFinder.findView(rootView, R.id.open_vip_iv);
      if (openVipIv == null) {
        break missingId;
      }

      id = R.id.option;
      ToolBar option = ViewFinder.findView(rootView, R.id.option);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_menu;
      View optionMenu = ViewFinder.findView(rootView, R.id.option_menu);
      if (optionMenu == null) {
        break missingId;
      }
      // Same pattern for option_menu: the check comes first, then the child binding is built from
      // the found view.
      ReadMenuOptionBinding binding_optionMenu = ReadMenuOptionBinding.bind(optionMenu);

      id = R.id.play_iv;
      AppCompatImageView playIv = ViewFinder.findView(rootView, R.id.play_iv);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.pre_chapter;
      AppCompatTextView preChapter = ViewFinder.findView(rootView, R.id.pre_chapter);
      if (preChapter == null) {
        break missingId;
      }

      // Cast instead of looked up, and id is not updated; a root of another type throws a
      // ClassCastException here, not the missing-view message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.read_progress;
      SeekBar readProgress = ViewFinder.findView(rootView, R.id.read_progress);
      if (readProgress == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      View rlStatusBar = ViewFinder.findView(rootView, R.id.rl_status_bar);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_bookshelf;
      AppCompatTextView tvBookshelf = ViewFinder.findView(rootView, R.id.tv_bookshelf);
      if (tvBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_progress_chapter;
      AppCompatTextView tvProgressChapter = ViewFinder.findView(rootView, R.id.tv_progress_chapter);
      if (tvProgressChapter == null) {
        break missingId;
      }

      id = R.id.tv_progress_chapter_name;
      AppCompatTextView tvProgressChapterName = ViewFinder.findView(rootView, R.id.tv_progress_chapter_name);
      if (tvProgressChapterName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The three child bindings are passed in
      // place of the views they were built from, and the root is cast again for the private
      // rootView field.
      return new ReadMenuBinding((ConstraintLayout) rootView, backIv, bookCoverIv, bookCoverNightMode,
          bookMark, bookOption, binding_brightnessMenu, chapter, clProgressPop, closeIv,
          downloadAllBook, ivWidgetExcVip, listenBookIv, listenerBookCl, listenerBookLine,
          listenerBookVipRoot, llMenuBottom, mainMenu, menuTopBg, binding_moreOptionMenu,
          navigationBarHeight, nextChapter, night, openVipContainer, openVipCover, openVipIv, option,
          binding_optionMenu, playIv, preChapter, rootLayout, readProgress, rlStatusBar, tvBookshelf,
          tvProgressChapter, tvProgressChapterName);
    }
    // Turns the last id tried into its full "package:type/entry" name. For example, if play_iv is
    // absent, the checks stop there, later ids such as pre_chapter are never looked up, and the
    // message ends with ":id/play_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
