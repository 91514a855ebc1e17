/*
 * Binds the search page layout: a ConstraintLayout root and twenty child views. These include the
 * search edit field, clear and back icons, hot search and history RecyclerViews, a rank card and a
 * scroll view. bind resolves all twenty children in a fixed order inside a labeled block and
 * leaves the block on the first null. The code after the block turns the last attempted ID into an
 * exception message. Both inflate overloads inflate activity_search_page and pass the result
 * through bind, so every returned binding has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class SearchPageBinding implements ViewBinding {

  /**
   * The same view that was passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final View headLine;

  @NonNull
  public final AppCompatImageView historyDeleteImage;

  @NonNull
  public final View hotSearchLine;

  @NonNull
  public final RecyclerView hotSearchRankList;

  @NonNull
  public final RecyclerView hotSearchList;

  @NonNull
  public final AppCompatTextView hotSearchText;

  @NonNull
  public final ConstraintLayout rankLayout;

  @NonNull
  public final CardView rankCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView searchClearImage;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchEdit;

  /**
   * A ConstraintLayout Group. It is found like the other children, and callers can use it to
   * change the visibility of the views it references all at once.
   */
  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final View searchHistoryLine;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final AppCompatTextView searchHistoryText;

  @NonNull
  public final View searchMask;

  @NonNull
  public final AppCompatTextView searchText;

  @NonNull
  public final AppCompatTextView tipsText;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private SearchPageBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backImage,
      @NonNull View headLine, @NonNull AppCompatImageView historyDeleteImage,
      @NonNull View hotSearchLine, @NonNull RecyclerView hotSearchRankList,
      @NonNull RecyclerView hotSearchList, @NonNull AppCompatTextView hotSearchText,
      @NonNull ConstraintLayout rankLayout, @NonNull CardView rankCard,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatImageView searchClearImage,
      @NonNull FrameLayout searchContainer, @NonNull AppCompatEditText searchEdit,
      @NonNull Group searchHistoryGroup, @NonNull View searchHistoryLine,
      @NonNull RecyclerView searchHistoryList, @NonNull AppCompatTextView searchHistoryText,
      @NonNull View searchMask, @NonNull AppCompatTextView searchText,
      @NonNull AppCompatTextView tipsText) {
    this.root = root;
    this.backImage = backImage;
    this.headLine = headLine;
    this.historyDeleteImage = historyDeleteImage;
    this.hotSearchLine = hotSearchLine;
    this.hotSearchRankList = hotSearchRankList;
    this.hotSearchList = hotSearchList;
    this.hotSearchText = hotSearchText;
    this.rankLayout = rankLayout;
    this.rankCard = rankCard;
    this.scrollView = scrollView;
    this.searchClearImage = searchClearImage;
    this.searchContainer = searchContainer;
    this.searchEdit = searchEdit;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchHistoryLine = searchHistoryLine;
    this.searchHistoryList = searchHistoryList;
    this.searchHistoryText = searchHistoryText;
    this.searchMask = searchMask;
    this.searchText = searchText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and reaches the
    // message built after the block.
    int id;
    // Each step assigns id before its lookup. A null result breaks out of the block, skipping the
    // return, with id naming the view just searched.
    missingId: {
      // The lookup order matters only for reporting: if several views are missing, only the first
      // in this order is named. Example: with both search_et and tips_tv absent, the message names
      // search_et.
      id = R.id.back_iv;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.head_v;
      View headLine = ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.history_delete_iv;
      AppCompatImageView historyDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteImage == null) {
        break missingId;
      }

      id = R.id.hot_search_line;
      View hotSearchLine = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchLine == null) {
        break missingId;
      }

      id = R.id.hot_search_rank_rv;
      RecyclerView hotSearchRankList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchRankList == null) {
        break missingId;
      }

      id = R.id.hot_search_rv;
      RecyclerView hotSearchList = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchList == null) {
        break missingId;
      }

      id = R.id.hot_search_tv;
      AppCompatTextView hotSearchText = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchText == null) {
        break missingId;
      }

      id = R.id.rank_cl;
      ConstraintLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rank_cv;
      CardView rankCard = ViewBindings.findChildViewById(rootView, id);
      if (rankCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_clear_iv;
      AppCompatImageView searchClearImage = ViewBindings.findChildViewById(rootView, id);
      if (searchClearImage == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_et;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      Group searchHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_history_line;
      View searchHistoryLine = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLine == null) {
        break missingId;
      }

      id = R.id.search_history_rv;
      RecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_history_tv;
      AppCompatTextView searchHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryText == null) {
        break missingId;
      }

      id = R.id.search_mask;
      View searchMask = ViewBindings.findChildViewById(rootView, id);
      if (searchMask == null) {
        break missingId;
      }

      id = R.id.search_tv;
      AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. A layout root that is not a
      // ConstraintLayout throws ClassCastException on this cast.
      return new SearchPageBinding((ConstraintLayout) rootView, backImage, headLine,
          historyDeleteImage, hotSearchLine, hotSearchRankList, hotSearchList, hotSearchText,
          rankLayout, rankCard, scrollView, searchClearImage, searchContainer, searchEdit,
          searchHistoryGroup, searchHistoryLine, searchHistoryList, searchHistoryText, searchMask,
          searchText, tipsText);
    }
    // getResourceName turns the stored integer into its full resource name, so the message
    // identifies the view. An ID the resources do not know makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller adds the root to a container itself
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root bind expects. Passing
    // parent lets the inflater derive the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_search_page, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
