/*
 * Binds the views of the book_store_item_banner_tabs layout, whose root is a CardView, to typed
 * final fields. inflate and inflateWithParent create the view tree and pass it to bind. bind looks
 * up each required child by id and either builds the binding or throws, naming the first id it
 * could not find. Every field is set once in the private constructor, so a binding holds fixed,
 * non-null references to each listed view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * View binding for R.layout.book_store_item_banner_tabs
 */
public final class BookStoreBannerTabsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * CardView.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final ConstraintLayout rankBannerRoot;

  /**
   * Three image views run from 0 to 2, while the book name fields run from 0 to 4 and the text
   * fields num4 and num5 carry their own numbers; these indices come from the layout ids, not from
   * any count kept in this class.
   */
  @NonNull
  public final AppCompatImageView rankNum0;

  @NonNull
  public final AppCompatImageView rankNum1;

  @NonNull
  public final AppCompatImageView rankNum2;

  @NonNull
  public final AppCompatTextView bookName0;

  @NonNull
  public final AppCompatTextView bookName1;

  @NonNull
  public final AppCompatTextView bookName2;

  @NonNull
  public final AppCompatTextView bookName3;

  @NonNull
  public final AppCompatTextView bookName4;

  @NonNull
  public final AppCompatTextView num4;

  @NonNull
  public final AppCompatTextView num5;

  @NonNull
  public final AppCompatTextView rankName;

  /**
   * Private, so instances come only from bind; it stores references without checking them and
   * relies on bind having rejected nulls first.
   */
  private BookStoreBannerTabsBinding(@NonNull CardView root, @NonNull ImageView topBg,
      @NonNull ConstraintLayout rankBannerRoot, @NonNull AppCompatImageView rankNum0,
      @NonNull AppCompatImageView rankNum1, @NonNull AppCompatImageView rankNum2,
      @NonNull AppCompatTextView bookName0, @NonNull AppCompatTextView bookName1,
      @NonNull AppCompatTextView bookName2, @NonNull AppCompatTextView bookName3,
      @NonNull AppCompatTextView bookName4, @NonNull AppCompatTextView num4,
      @NonNull AppCompatTextView num5, @NonNull AppCompatTextView rankName) {
    this.root = root;
    this.topBg = topBg;
    this.rankBannerRoot = rankBannerRoot;
    this.rankNum0 = rankNum0;
    this.rankNum1 = rankNum1;
    this.rankNum2 = rankNum2;
    this.bookName0 = bookName0;
    this.bookName1 = bookName1;
    this.bookName2 = bookName2;
    this.bookName3 = bookName3;
    this.bookName4 = bookName4;
    this.num4 = num4;
    this.num5 = num5;
    this.rankName = rankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static BookStoreBannerTabsBinding bind(@NonNull View view) {
    // missingId is set just before each lookup, so when a lookup returns null, control falls out
    // of the nested ifs with that id still held. For example, if iv_top_bg and rank_banner_vh_root
    // are found but rank_num0_iv is not, missingId ends as R.id.rank_num0_iv. Only that id is
    // named, even if later views are also absent.
    int missingId;
    missingId = R.id.iv_top_bg;
    // findChildViewById searches the children of view and their descendants, so the ids may sit at
    // any depth; a view that is not a ViewGroup yields null here, and the first id is reported.
    ImageView topBg = ViewBindings.findChildViewById(view, R.id.iv_top_bg);
    if (topBg != null) {
      missingId = R.id.rank_banner_vh_root;
      ConstraintLayout rankBannerRoot = ViewBindings.findChildViewById(view, R.id.rank_banner_vh_root);
      if (rankBannerRoot != null) {
        missingId = R.id.rank_num0_iv;
        AppCompatImageView rankNum0 = ViewBindings.findChildViewById(view, R.id.rank_num0_iv);
        if (rankNum0 != null) {
          missingId = R.id.rank_num1_iv;
          AppCompatImageView rankNum1 = ViewBindings.findChildViewById(view, R.id.rank_num1_iv);
          if (rankNum1 != null) {
            missingId = R.id.rank_num2_iv;
            AppCompatImageView rankNum2 = ViewBindings.findChildViewById(view, R.id.rank_num2_iv);
            if (rankNum2 != null) {
              missingId = R.id.tv_book_name0;
              AppCompatTextView bookName0 = ViewBindings.findChildViewById(view, R.id.tv_book_name0);
              if (bookName0 != null) {
                missingId = R.id.tv_book_name1;
                AppCompatTextView bookName1 = ViewBindings.findChildViewById(view, R.id.tv_book_name1);
                if (bookName1 != null) {
                  missingId = R.id.tv_book_name2;
                  AppCompatTextView bookName2 = ViewBindings.findChildViewById(view, R.id.tv_book_name2);
                  if (bookName2 != null) {
                    missingId = R.id.tv_book_name3;
                    AppCompatTextView bookName3 = ViewBindings.findChildViewById(view, R.id.tv_book_name3);
                    if (bookName3 != null) {
                      missingId = R.id.tv_book_name4;
                      AppCompatTextView bookName4 = ViewBindings.findChildViewById(view, R.id.tv_book_name4);
                      if (bookName4 != null) {
                        missingId = R.id.tv_num4;
                        AppCompatTextView num4 = ViewBindings.findChildViewById(view, R.id.tv_num4);
                        if (num4 != null) {
                          missingId = R.id.tv_num5;
                          AppCompatTextView num5 = ViewBindings.findChildViewById(view, R.id.tv_num5);
                          if (num5 != null) {
                            missingId = R.id.tv_rank_name;
                            AppCompatTextView rankName = ViewBindings.findChildViewById(view, R.id.tv_rank_name);
                            if (rankName != null) {
                              // The root is cast rather than looked up, so a view whose type is
                              // not CardView throws ClassCastException here, and only after all
                              // thirteen lookups have succeeded.
                              return new BookStoreBannerTabsBinding((CardView) view, topBg, rankBannerRoot,
                                  rankNum0, rankNum1, rankNum2, bookName0, bookName1, bookName2, bookName3, bookName4,
                                  num4, num5, rankName);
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
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view rather than a bare number.
    String missingId2 = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }

  @NonNull
  public static BookStoreBannerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BookStoreBannerTabsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // the parent instead of the inflated root, and bind needs the root. Passing parent still lets
    // its layout params apply. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View view = inflater.inflate(R.layout.book_store_item_banner_tabs, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
