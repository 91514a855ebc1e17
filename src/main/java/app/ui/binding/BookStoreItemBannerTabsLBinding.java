/*
 * Exposes typed references to a card layout with a top background image, a rank name label and
 * nine tab cells. The inflate methods create the view and pass it to bind. bind checks twelve
 * child IDs in a fixed order and builds the binding only when all of them are found, so every
 * field is non-null. The CardView root itself is not looked up; it is taken by casting the view
 * passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.ui.main.bookstore.view.BannerTabLView;
import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookStoreItemBannerTabsLBinding implements RootProvider {

  /**
   * Set from the cast rootView, so getRoot returns exactly the view that was bound, typed as
   * CardView.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Filled from the rank_banner_vh_root ID lookup, not from the root. It is a separate object from
   * the CardView returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rankBannerRoot;

  /**
   * The nine cells tabCell0 to tabCell8 match IDs tab_cell_0 to tab_cell_8 by their number suffix,
   * and bind checks them in ascending order.
   */
  @NonNull
  public final BannerTabLView tabCell0;

  @NonNull
  public final BannerTabLView tabCell1;

  @NonNull
  public final BannerTabLView tabCell2;

  @NonNull
  public final BannerTabLView tabCell3;

  @NonNull
  public final BannerTabLView tabCell4;

  @NonNull
  public final BannerTabLView tabCell5;

  @NonNull
  public final BannerTabLView tabCell6;

  @NonNull
  public final BannerTabLView tabCell7;

  @NonNull
  public final BannerTabLView tabCell8;

  @NonNull
  public final AppCompatTextView tvRankName;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private BookStoreItemBannerTabsLBinding(@NonNull CardView root, @NonNull ImageView ivTopBg,
      @NonNull ConstraintLayout rankBannerRoot, @NonNull BannerTabLView tabCell0,
      @NonNull BannerTabLView tabCell1, @NonNull BannerTabLView tabCell2,
      @NonNull BannerTabLView tabCell3, @NonNull BannerTabLView tabCell4,
      @NonNull BannerTabLView tabCell5, @NonNull BannerTabLView tabCell6,
      @NonNull BannerTabLView tabCell7, @NonNull BannerTabLView tabCell8,
      @NonNull AppCompatTextView tvRankName) {
    this.root = root;
    this.ivTopBg = ivTopBg;
    this.rankBannerRoot = rankBannerRoot;
    this.tabCell0 = tabCell0;
    this.tabCell1 = tabCell1;
    this.tabCell2 = tabCell2;
    this.tabCell3 = tabCell3;
    this.tabCell4 = tabCell4;
    this.tabCell5 = tabCell5;
    this.tabCell6 = tabCell6;
    this.tabCell7 = tabCell7;
    this.tabCell8 = tabCell8;
    this.tvRankName = tvRankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * Walks the lookups in order: the top background, the inner layout, the nine cells, then the
   * rank name. Any null result skips the constructor and reaches the throw. If the root is not a
   * CardView, the cast throws a ClassCastException.
   */
  @NonNull
  public static BookStoreItemBannerTabsLBinding bind(@NonNull View rootView) {
    // Holds the ID being checked when a lookup fails. For example, if cells 0 through 4 are found
    // and tab_cell_5 is missing, id is tab_cell_5 and the message names it, even if later IDs are
    // missing too.
    int id;
    missingId: {
      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewFinder.findView(rootView, R.id.iv_top_bg);
      if (ivTopBg != null) {
        id = R.id.rank_banner_vh_root;
        ConstraintLayout rankBannerRoot = ViewFinder.findView(rootView, R.id.rank_banner_vh_root);
        if (rankBannerRoot != null) {
          id = R.id.tab_cell_0;
          BannerTabLView tabCell0 = ViewFinder.findView(rootView, R.id.tab_cell_0);
          if (tabCell0 != null) {
            id = R.id.tab_cell_1;
            BannerTabLView tabCell1 = ViewFinder.findView(rootView, R.id.tab_cell_1);
            if (tabCell1 != null) {
              id = R.id.tab_cell_2;
              BannerTabLView tabCell2 = ViewFinder.findView(rootView, R.id.tab_cell_2);
              if (tabCell2 != null) {
                id = R.id.tab_cell_3;
                BannerTabLView tabCell3 = ViewFinder.findView(rootView, R.id.tab_cell_3);
                if (tabCell3 != null) {
                  id = R.id.tab_cell_4;
                  BannerTabLView tabCell4 = ViewFinder.findView(rootView, R.id.tab_cell_4);
                  if (tabCell4 != null) {
                    id = R.id.tab_cell_5;
                    BannerTabLView tabCell5 = ViewFinder.findView(rootView, R.id.tab_cell_5);
                    if (tabCell5 != null) {
                      id = R.id.tab_cell_6;
                      BannerTabLView tabCell6 = ViewFinder.findView(rootView, R.id.tab_cell_6);
                      if (tabCell6 != null) {
                        id = R.id.tab_cell_7;
                        BannerTabLView tabCell7 = ViewFinder.findView(rootView, R.id.tab_cell_7);
                        if (tabCell7 != null) {
                          id = R.id.tab_cell_8;
                          BannerTabLView tabCell8 = ViewFinder.findView(rootView, R.id.tab_cell_8);
                          if (tabCell8 != null) {
                            id = R.id.tv_rank_name;
                            AppCompatTextView tvRankName = ViewFinder.findView(rootView, R.id.tv_rank_name);
                            if (tvRankName != null) {
                              // Reached only when all twelve lookups returned non-null.
                              return new BookStoreItemBannerTabsLBinding((CardView) rootView, ivTopBg, rankBannerRoot, tabCell0, tabCell1, tabCell2, tabCell3, tabCell4, tabCell5, tabCell6, tabCell7, tabCell8, tvRankName);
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
    // Reports only the first missing ID in lookup order. getResourceName turns the number into a
    // readable name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static BookStoreItemBannerTabsLBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BookStoreItemBannerTabsLBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, while false defers attaching to
    // addView below.
    View view = inflater.inflate(R.layout.book_store_item_banner_tabs_l, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
