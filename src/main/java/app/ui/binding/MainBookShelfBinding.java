/*
 * Wraps the view tree inflated from module_fragment_main_book_shelf. It holds the root plus one
 * typed, final reference for each of thirty-one child views, so callers reach them without
 * repeated id lookups. Instances come only from the static methods: inflate delegates to
 * inflateWithParent, which inflates the layout and hands its root to bind. bind looks up every id
 * in turn and either builds the object or throws. The references never change after construction,
 * so each instance stays tied to the one root it was bound to, and a new root needs a new call to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class MainBookShelfBinding implements RootProvider {
  /**
   * The same object that was passed to bind, stored after a cast to RelativeLayout. It is private
   * and read only through getRoot, so the root's static type is fixed by this class.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * Bound to book_shelf_floating_close. Every public field is final and is set once from the
   * lookup with the matching id in bind, so none of them is null on a constructed instance.
   */
  @NonNull public final YYImageView floatingClose;

  @NonNull public final YYImageView floatingIcon;

  @NonNull public final FrameLayout floatingIconGroup;

  /**
   * Bound to book_shelf_recyclerview. No adapter or layout manager is set anywhere in this class,
   * so the caller has to attach them after binding.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final ImageView slideToTop;

  /**
   * Bound to edit_menu, a RelativeLayout container. Its children edit_menu_cancel, edit_menu_chose
   * and edit_menu_delete are still looked up from the root, not from this view.
   */
  @NonNull public final RelativeLayout editMenu;

  @NonNull public final YYBiTextView editMenuCancel;

  @NonNull public final YYBiTextView editMenuChose;

  @NonNull public final YYImageView editMenuDelete;

  @NonNull public final ImageView ivLoading;

  @NonNull public final ImageView ivNoBooksImg;

  @NonNull public final YYImageView ivTopGameCenter;

  @NonNull public final ImageView ivTopGameCenterRedDot;

  @NonNull public final YYImageView ivTopYunBookshelf;

  /**
   * Typed as AppCompatTextView despite the iv prefix in its name; the field type follows the
   * lookup in bind, not the name.
   */
  @NonNull public final AppCompatTextView ivTopYunBookshelfText;

  @NonNull public final LinearLayout llTop;

  @NonNull public final RelativeLayout rlNoBooks;

  @NonNull public final AppCompatTextView rlNoBooksContent;

  @NonNull public final AppCompatTextView rlNoBooksTipsBtn;

  @NonNull public final RelativeLayout rlTopMain;

  @NonNull public final AppCompatTextView topBarBookShelfLeft;

  @NonNull public final AppCompatTextView topBarBookShelfReadTime;

  @NonNull public final AppCompatTextView topBarBookShelfRight;

  @NonNull public final YYImageView topBarRButton;

  @NonNull public final AppCompatTextView topBarRButtonText;

  @NonNull public final YYImageView topBarRMore;

  @NonNull public final AppCompatTextView topBarRMoreText;

  /**
   * Typed as AppCompatTextView although its id ends in edittext, so only TextView methods are
   * reachable through this field.
   */
  @NonNull public final AppCompatTextView topBarRightEdittext;

  @NonNull public final ConstraintLayout topBarRightLayout;

  /**
   * The last lookup in bind, so a failure here means all thirty other children were found first.
   */
  @NonNull public final YYBiTextView tvEditMenuDelete;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found. Arguments are stored in the same order as the fields, with no checks of their own.
   */
  private MainBookShelfBinding(
      @NonNull RelativeLayout rootView,
      @NonNull YYImageView floatingClose,
      @NonNull YYImageView floatingIcon,
      @NonNull FrameLayout floatingIconGroup,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView slideToTop,
      @NonNull RelativeLayout editMenu,
      @NonNull YYBiTextView editMenuCancel,
      @NonNull YYBiTextView editMenuChose,
      @NonNull YYImageView editMenuDelete,
      @NonNull ImageView ivLoading,
      @NonNull ImageView ivNoBooksImg,
      @NonNull YYImageView ivTopGameCenter,
      @NonNull ImageView ivTopGameCenterRedDot,
      @NonNull YYImageView ivTopYunBookshelf,
      @NonNull AppCompatTextView ivTopYunBookshelfText,
      @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlNoBooks,
      @NonNull AppCompatTextView rlNoBooksContent,
      @NonNull AppCompatTextView rlNoBooksTipsBtn,
      @NonNull RelativeLayout rlTopMain,
      @NonNull AppCompatTextView topBarBookShelfLeft,
      @NonNull AppCompatTextView topBarBookShelfReadTime,
      @NonNull AppCompatTextView topBarBookShelfRight,
      @NonNull YYImageView topBarRButton,
      @NonNull AppCompatTextView topBarRButtonText,
      @NonNull YYImageView topBarRMore,
      @NonNull AppCompatTextView topBarRMoreText,
      @NonNull AppCompatTextView topBarRightEdittext,
      @NonNull ConstraintLayout topBarRightLayout,
      @NonNull YYBiTextView tvEditMenuDelete) {
    this.rootView = rootView;
    this.floatingClose = floatingClose;
    this.floatingIcon = floatingIcon;
    this.floatingIconGroup = floatingIconGroup;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.slideToTop = slideToTop;
    this.editMenu = editMenu;
    this.editMenuCancel = editMenuCancel;
    this.editMenuChose = editMenuChose;
    this.editMenuDelete = editMenuDelete;
    this.ivLoading = ivLoading;
    this.ivNoBooksImg = ivNoBooksImg;
    this.ivTopGameCenter = ivTopGameCenter;
    this.ivTopGameCenterRedDot = ivTopGameCenterRedDot;
    this.ivTopYunBookshelf = ivTopYunBookshelf;
    this.ivTopYunBookshelfText = ivTopYunBookshelfText;
    this.llTop = llTop;
    this.rlNoBooks = rlNoBooks;
    this.rlNoBooksContent = rlNoBooksContent;
    this.rlNoBooksTipsBtn = rlNoBooksTipsBtn;
    this.rlTopMain = rlTopMain;
    this.topBarBookShelfLeft = topBarBookShelfLeft;
    this.topBarBookShelfReadTime = topBarBookShelfReadTime;
    this.topBarBookShelfRight = topBarBookShelfRight;
    this.topBarRButton = topBarRButton;
    this.topBarRButtonText = topBarRButtonText;
    this.topBarRMore = topBarRMore;
    this.topBarRMoreText = topBarRMoreText;
    this.topBarRightEdittext = topBarRightEdittext;
    this.topBarRightLayout = topBarRightLayout;
    this.tvEditMenuDelete = tvEditMenuDelete;
  }

  /**
   * Returns the root narrowed to RelativeLayout, a covariant return type allowed when overriding
   * RootProvider's method, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Because there is no parent, the root's layout_*
   * attributes get no parent to produce layout params, so this suits a caller that will add the
   * view itself.
   */
  @NonNull
  public static MainBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Always passes false for attachToRoot, even when toAttach is true, so inflate returns the
   * layout's own root rather than the parent; bind relies on that, since it casts the root to
   * RelativeLayout. A non-null parent still supplies layout params for the root. A true toAttach
   * requires a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static MainBookShelfBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean toAttach) {
    View root = inflater.inflate(R.layout.module_fragment_main_book_shelf, parent, false);
    if (toAttach) {
      parent.addView(root);
    }
    // Binding runs after the add, so if an id is missing the exception is thrown with the view
    // already attached to the parent.
    return bind(root);
  }

  /**
   * Looks up each required id in a fixed order and builds the binding only when all are found; the
   * first null result ends the search and is the one reported. For example, if iv_loading and
   * rl_no_books are both absent, the first ten lookups succeed, id is set to iv_loading, its null
   * check breaks out, and the exception names iv_loading; rl_no_books is never looked up.
   */
  @NonNull
  public static MainBookShelfBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so when the block is left by break, the last value written
    // is exactly the id whose lookup failed.
    int id;
    // Left with the id of the first required view that is not found.
    missingId: {
      id = R.id.book_shelf_floating_close;
      YYImageView floatingClose = ViewFinder.findView(rootView, R.id.book_shelf_floating_close);
      // A break jumps past the return at the end of the block straight to the throw below; the
      // same pattern repeats for every id.
      if (floatingClose == null) {
        break missingId;
      }

      id = R.id.book_shelf_floating_icon;
      YYImageView floatingIcon = ViewFinder.findView(rootView, R.id.book_shelf_floating_icon);
      if (floatingIcon == null) {
        break missingId;
      }

      id = R.id.book_shelf_floating_icon_group;
      FrameLayout floatingIconGroup = ViewFinder.findView(rootView, R.id.book_shelf_floating_icon_group);
      if (floatingIconGroup == null) {
        break missingId;
      }

      id = R.id.book_shelf_recyclerview;
      RecyclerView recyclerView = ViewFinder.findView(rootView, R.id.book_shelf_recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.book_shelf_refreshLayout;
      SmartRefreshLayout refreshLayout = ViewFinder.findView(rootView, R.id.book_shelf_refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.book_shelf_slide_to_top;
      ImageView slideToTop = ViewFinder.findView(rootView, R.id.book_shelf_slide_to_top);
      if (slideToTop == null) {
        break missingId;
      }

      // From here on the lookups cover the edit menu and its controls; they keep the same order as
      // the constructor parameters, which is also the order in which failures are found.
      id = R.id.edit_menu;
      RelativeLayout editMenu = ViewFinder.findView(rootView, R.id.edit_menu);
      if (editMenu == null) {
        break missingId;
      }

      id = R.id.edit_menu_cancel;
      YYBiTextView editMenuCancel = ViewFinder.findView(rootView, R.id.edit_menu_cancel);
      if (editMenuCancel == null) {
        break missingId;
      }

      id = R.id.edit_menu_chose;
      YYBiTextView editMenuChose = ViewFinder.findView(rootView, R.id.edit_menu_chose);
      if (editMenuChose == null) {
        break missingId;
      }

      id = R.id.edit_menu_delete;
      YYImageView editMenuDelete = ViewFinder.findView(rootView, R.id.edit_menu_delete);
      if (editMenuDelete == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewFinder.findView(rootView, R.id.iv_loading);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_no_books_img;
      ImageView ivNoBooksImg = ViewFinder.findView(rootView, R.id.iv_no_books_img);
      if (ivNoBooksImg == null) {
        break missingId;
      }

      id = R.id.iv_top_game_center;
      YYImageView ivTopGameCenter = ViewFinder.findView(rootView, R.id.iv_top_game_center);
      if (ivTopGameCenter == null) {
        break missingId;
      }

      id = R.id.iv_top_game_center_red_dot;
      ImageView ivTopGameCenterRedDot = ViewFinder.findView(rootView, R.id.iv_top_game_center_red_dot);
      if (ivTopGameCenterRedDot == null) {
        break missingId;
      }

      id = R.id.iv_top_yun_bookshelf;
      YYImageView ivTopYunBookshelf = ViewFinder.findView(rootView, R.id.iv_top_yun_bookshelf);
      if (ivTopYunBookshelf == null) {
        break missingId;
      }

      id = R.id.iv_top_yun_bookshelf_text;
      AppCompatTextView ivTopYunBookshelfText = ViewFinder.findView(rootView, R.id.iv_top_yun_bookshelf_text);
      if (ivTopYunBookshelfText == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewFinder.findView(rootView, R.id.ll_top);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_no_books;
      RelativeLayout rlNoBooks = ViewFinder.findView(rootView, R.id.rl_no_books);
      if (rlNoBooks == null) {
        break missingId;
      }

      id = R.id.rl_no_books_content;
      AppCompatTextView rlNoBooksContent = ViewFinder.findView(rootView, R.id.rl_no_books_content);
      if (rlNoBooksContent == null) {
        break missingId;
      }

      id = R.id.rl_no_books_tips_btn;
      AppCompatTextView rlNoBooksTipsBtn = ViewFinder.findView(rootView, R.id.rl_no_books_tips_btn);
      if (rlNoBooksTipsBtn == null) {
        break missingId;
      }

      id = R.id.rl_top_main;
      RelativeLayout rlTopMain = ViewFinder.findView(rootView, R.id.rl_top_main);
      if (rlTopMain == null) {
        break missingId;
      }

      id = R.id.top_bar_book_shelf_left;
      AppCompatTextView topBarBookShelfLeft = ViewFinder.findView(rootView, R.id.top_bar_book_shelf_left);
      if (topBarBookShelfLeft == null) {
        break missingId;
      }

      id = R.id.top_bar_book_shelf_read_time;
      AppCompatTextView topBarBookShelfReadTime = ViewFinder.findView(rootView, R.id.top_bar_book_shelf_read_time);
      if (topBarBookShelfReadTime == null) {
        break missingId;
      }

      id = R.id.top_bar_book_shelf_right;
      AppCompatTextView topBarBookShelfRight = ViewFinder.findView(rootView, R.id.top_bar_book_shelf_right);
      if (topBarBookShelfRight == null) {
        break missingId;
      }

      id = R.id.top_bar_r_button;
      YYImageView topBarRButton = ViewFinder.findView(rootView, R.id.top_bar_r_button);
      if (topBarRButton == null) {
        break missingId;
      }

      id = R.id.top_bar_r_button_text;
      AppCompatTextView topBarRButtonText = ViewFinder.findView(rootView, R.id.top_bar_r_button_text);
      if (topBarRButtonText == null) {
        break missingId;
      }

      id = R.id.top_bar_r_more;
      YYImageView topBarRMore = ViewFinder.findView(rootView, R.id.top_bar_r_more);
      if (topBarRMore == null) {
        break missingId;
      }

      id = R.id.top_bar_r_more_text;
      AppCompatTextView topBarRMoreText = ViewFinder.findView(rootView, R.id.top_bar_r_more_text);
      if (topBarRMoreText == null) {
        break missingId;
      }

      id = R.id.top_bar_right_edittext;
      AppCompatTextView topBarRightEdittext = ViewFinder.findView(rootView, R.id.top_bar_right_edittext);
      if (topBarRightEdittext == null) {
        break missingId;
      }

      id = R.id.top_bar_right_layout;
      ConstraintLayout topBarRightLayout = ViewFinder.findView(rootView, R.id.top_bar_right_layout);
      if (topBarRightLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit_menu_delete;
      YYBiTextView tvEditMenuDelete = ViewFinder.findView(rootView, R.id.tv_edit_menu_delete);
      if (tvEditMenuDelete == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The root is cast here, so a
      // root that is not a RelativeLayout fails with ClassCastException only after every child was
      // found.
      return new MainBookShelfBinding((RelativeLayout) rootView, floatingClose, floatingIcon,
          floatingIconGroup, recyclerView, refreshLayout, slideToTop, editMenu, editMenuCancel,
          editMenuChose, editMenuDelete, ivLoading, ivNoBooksImg, ivTopGameCenter,
          ivTopGameCenterRedDot, ivTopYunBookshelf, ivTopYunBookshelfText, llTop, rlNoBooks,
          rlNoBooksContent, rlNoBooksTipsBtn, rlTopMain, topBarBookShelfLeft,
          topBarBookShelfReadTime, topBarBookShelfRight, topBarRButton, topBarRButtonText,
          topBarRMore, topBarRMoreText, topBarRightEdittext, topBarRightLayout, tvEditMenuDelete);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, using the
    // root's resources, so the message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never hold a partly bound object. The
    // exception passes unchanged out of inflate and inflateWithParent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
