/*
 * Holds typed references to the views of the hot search rank item layout, so callers can set them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up ten child views by id in a fixed order and fails on the first one that is absent.
 * A successful bind gives a holder whose public fields and getRoot all point into the same view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ItemHotSearchRankBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; it is the same object that was
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView bookDesTv;

  @NonNull
  public final AppCompatTextView bookNameTv;

  @NonNull
  public final ImageFilterView bookPicIv;

  @NonNull
  public final View classifyLine;

  @NonNull
  public final AppCompatTextView classifyOrTagTv;

  @NonNull
  public final AppCompatImageView rankNumIv;

  @NonNull
  public final AppCompatTextView rankNumTv;

  @NonNull
  public final View stateLine;

  @NonNull
  public final AppCompatTextView stateTv;

  @NonNull
  public final AppCompatTextView wordsNumTv;

  private ItemHotSearchRankBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView bookDesTv, @NonNull AppCompatTextView bookNameTv,
      @NonNull ImageFilterView bookPicIv, @NonNull View classifyLine,
      @NonNull AppCompatTextView classifyOrTagTv, @NonNull AppCompatImageView rankNumIv,
      @NonNull AppCompatTextView rankNumTv, @NonNull View stateLine,
      @NonNull AppCompatTextView stateTv, @NonNull AppCompatTextView wordsNumTv) {
    this.root = root;
    this.bookDesTv = bookDesTv;
    this.bookNameTv = bookNameTv;
    this.bookPicIv = bookPicIv;
    this.classifyLine = classifyLine;
    this.classifyOrTagTv = classifyOrTagTv;
    this.rankNumIv = rankNumIv;
    this.rankNumTv = rankNumTv;
    this.stateLine = stateLine;
    this.stateTv = stateTv;
    this.wordsNumTv = wordsNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHotSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // only supplies layout params and the add happens explicitly below; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_hot_search_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchRankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is updated
    // before each lookup, so at a break it holds the id that was not found. For example, if
    // book_pic_iv is absent, the first two lookups succeed, id is book_pic_iv at the break, and
    // that name goes into the exception.
    missingId: {
      id = R.id.book_des_tv;
      AppCompatTextView bookDesTv = ViewBindings.findChildViewById(rootView, R.id.book_des_tv);
      if (bookDesTv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      AppCompatTextView bookNameTv = ViewBindings.findChildViewById(rootView, R.id.book_name_tv);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.book_pic_iv;
      ImageFilterView bookPicIv = ViewBindings.findChildViewById(rootView, R.id.book_pic_iv);
      if (bookPicIv == null) {
        break missingId;
      }

      id = R.id.classify_line;
      View classifyLine = ViewBindings.findChildViewById(rootView, R.id.classify_line);
      if (classifyLine == null) {
        break missingId;
      }

      id = R.id.classify_or_tag_tv;
      AppCompatTextView classifyOrTagTv = ViewBindings.findChildViewById(rootView, R.id.classify_or_tag_tv);
      if (classifyOrTagTv == null) {
        break missingId;
      }

      id = R.id.rank_num_iv;
      AppCompatImageView rankNumIv = ViewBindings.findChildViewById(rootView, R.id.rank_num_iv);
      if (rankNumIv == null) {
        break missingId;
      }

      id = R.id.rank_num_tv;
      AppCompatTextView rankNumTv = ViewBindings.findChildViewById(rootView, R.id.rank_num_tv);
      if (rankNumTv == null) {
        break missingId;
      }

      id = R.id.state_line;
      View stateLine = ViewBindings.findChildViewById(rootView, R.id.state_line);
      if (stateLine == null) {
        break missingId;
      }

      id = R.id.state_tv;
      AppCompatTextView stateTv = ViewBindings.findChildViewById(rootView, R.id.state_tv);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.words_num_tv;
      AppCompatTextView wordsNumTv = ViewBindings.findChildViewById(rootView, R.id.words_num_tv);
      if (wordsNumTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the root view to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new ItemHotSearchRankBinding((ConstraintLayout) rootView, bookDesTv, bookNameTv,
          bookPicIv, classifyLine, classifyOrTagTv, rankNumIv, rankNumTv, stateLine, stateTv,
          wordsNumTv);
    }
    // Turns the numeric id into its resource name, so the message identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
