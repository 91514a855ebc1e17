/*
 * Exposes typed references to a search result item with a cover image, title, author, tag, count
 * and description texts, plus bottom buttons for adding to the shelf and reading. The inflate
 * methods create the view from module_view_holder_search_result and pass it to bind. bind checks
 * twelve child IDs in a fixed order and either builds the binding with all of them or throws
 * naming the first missing one. Several fields use names that differ from their IDs, so the
 * mapping is set only by the matching in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;
import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ViewHolderSearchResultBinding implements RootProvider {

  /**
   * Set from the cast rootView, so getRoot returns the bound view typed as YYRelativeLayout.
   */
  @NonNull
  private final YYRelativeLayout root;

  @NonNull
  public final AppCompatTextView tvBookAuthorName;

  /**
   * Filled from the vh_search__book_ori_name ID, which has a double underscore. Renaming either
   * the field or the ID means updating the lookup in bind.
   */
  @NonNull
  public final AppCompatTextView tvBookOriName;

  /**
   * tvAddBookShelf and tvGotoRead come from the vh_search_bottom_btn_addBookShelf and
   * vh_search_bottom_btn_gotoRead IDs.
   */
  @NonNull
  public final AppCompatTextView tvAddBookShelf;

  @NonNull
  public final AppCompatTextView tvGotoRead;

  @NonNull
  public final LinearLayout bottomBtnRoot;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView tvResultAuthName;

  /**
   * The only image among the looked-up children. All other children except the two LinearLayouts
   * are text views.
   */
  @NonNull
  public final ImageView ivResultCover;

  @NonNull
  public final AppCompatTextView tvResultDes;

  @NonNull
  public final AppCompatTextView tvResultNum;

  @NonNull
  public final AppCompatTextView tvResultTag;

  @NonNull
  public final AppCompatTextView tvResultTitle;

  /**
   * Private, so every instance passes through bind and all twelve references are non-null.
   */
  private ViewHolderSearchResultBinding(@NonNull YYRelativeLayout root,
      @NonNull AppCompatTextView tvBookAuthorName, @NonNull AppCompatTextView tvBookOriName,
      @NonNull AppCompatTextView tvAddBookShelf, @NonNull AppCompatTextView tvGotoRead,
      @NonNull LinearLayout bottomBtnRoot, @NonNull LinearLayout bottomContainer,
      @NonNull AppCompatTextView tvResultAuthName, @NonNull ImageView ivResultCover,
      @NonNull AppCompatTextView tvResultDes, @NonNull AppCompatTextView tvResultNum,
      @NonNull AppCompatTextView tvResultTag, @NonNull AppCompatTextView tvResultTitle) {
    this.root = root;
    this.tvBookAuthorName = tvBookAuthorName;
    this.tvBookOriName = tvBookOriName;
    this.tvAddBookShelf = tvAddBookShelf;
    this.tvGotoRead = tvGotoRead;
    this.bottomBtnRoot = bottomBtnRoot;
    this.bottomContainer = bottomContainer;
    this.tvResultAuthName = tvResultAuthName;
    this.ivResultCover = ivResultCover;
    this.tvResultDes = tvResultDes;
    this.tvResultNum = tvResultNum;
    this.tvResultTag = tvResultTag;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public YYRelativeLayout getRoot() {
    return root;
  }

  /**
   * Checks the author name first, then all vh_search IDs from the bottom buttons through the
   * result title. A null at any step leaves the labeled block and reaches the throw.
   */
  @NonNull
  public static ViewHolderSearchResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the failed one. For example, if everything up to
    // vh_search_result_cover is found and vh_search_result_des is missing, the message names
    // vh_search_result_des.
    int id;
    missingId: {
      id = R.id.tv_book_author_name;
      AppCompatTextView tvBookAuthorName = ViewFinder.findView(rootView, R.id.tv_book_author_name);
      if (tvBookAuthorName != null) {
        id = R.id.vh_search__book_ori_name;
        AppCompatTextView tvBookOriName = ViewFinder.findView(rootView, R.id.vh_search__book_ori_name);
        if (tvBookOriName != null) {
          id = R.id.vh_search_bottom_btn_addBookShelf;
          AppCompatTextView tvAddBookShelf = ViewFinder.findView(rootView, R.id.vh_search_bottom_btn_addBookShelf);
          if (tvAddBookShelf != null) {
            id = R.id.vh_search_bottom_btn_gotoRead;
            AppCompatTextView tvGotoRead = ViewFinder.findView(rootView, R.id.vh_search_bottom_btn_gotoRead);
            if (tvGotoRead != null) {
              id = R.id.vh_search_bottom_btn_root;
              LinearLayout bottomBtnRoot = ViewFinder.findView(rootView, R.id.vh_search_bottom_btn_root);
              if (bottomBtnRoot != null) {
                id = R.id.vh_search_bottom_container;
                LinearLayout bottomContainer = ViewFinder.findView(rootView, R.id.vh_search_bottom_container);
                if (bottomContainer != null) {
                  id = R.id.vh_search_result_auth_name;
                  AppCompatTextView tvResultAuthName = ViewFinder.findView(rootView, R.id.vh_search_result_auth_name);
                  if (tvResultAuthName != null) {
                    id = R.id.vh_search_result_cover;
                    ImageView ivResultCover = ViewFinder.findView(rootView, R.id.vh_search_result_cover);
                    if (ivResultCover != null) {
                      id = R.id.vh_search_result_des;
                      AppCompatTextView tvResultDes = ViewFinder.findView(rootView, R.id.vh_search_result_des);
                      if (tvResultDes != null) {
                        id = R.id.vh_search_result_num;
                        AppCompatTextView tvResultNum = ViewFinder.findView(rootView, R.id.vh_search_result_num);
                        if (tvResultNum != null) {
                          id = R.id.vh_search_result_tag;
                          AppCompatTextView tvResultTag = ViewFinder.findView(rootView, R.id.vh_search_result_tag);
                          if (tvResultTag != null) {
                            id = R.id.vh_search_result_title;
                            AppCompatTextView tvResultTitle = ViewFinder.findView(rootView, R.id.vh_search_result_title);
                            if (tvResultTitle != null) {
                              // If the root is not a YYRelativeLayout, this cast throws a
                              // ClassCastException even after every lookup succeeded.
                              return new ViewHolderSearchResultBinding((YYRelativeLayout) rootView, tvBookAuthorName, tvBookOriName, tvAddBookShelf, tvGotoRead, bottomBtnRoot, bottomContainer, tvResultAuthName, ivResultCover, tvResultDes, tvResultNum, tvResultTag, tvResultTitle);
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
    // Only the first missing ID in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static ViewHolderSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSearchResultBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name. The parent only supplies layout params here,
    // since attaching is left to addView.
    View view = inflater.inflate(R.layout.module_view_holder_search_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
