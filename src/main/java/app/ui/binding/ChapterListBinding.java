/*
 * Binds the chapter_list layout, whose ConstraintLayout root holds thirteen required child views:
 * five image views of three types, four text views, two plain Views, a ListView and a
 * ConstraintLayout Group. Each is a public final field filled once through the private
 * constructor. inflate and inflateAttach create the tree and call bind. bind searches the views in
 * declaration order and throws a NullPointerException with the first missing id's resource name,
 * so a binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class ChapterListBinding implements RootProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final ImageFilterView bookCoverIv;

  @NonNull
  public final AppCompatTextView bookNameTv;

  @NonNull
  public final AppCompatTextView bookStateTv;

  @NonNull
  public final ImageView chapterViewPushImg;

  @NonNull
  public final AppCompatTextView chapterViewPushTv;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, and changing its visibility
   * changes that of the views it references. bind still requires it, found by id like the others.
   */
  @NonNull
  public final Group chapterViewPushTvGroup;

  @NonNull
  public final View headBgView;

  @NonNull
  public final View lineView;

  /**
   * The field name differs from its id, lv_chapter_list. The same holds for headBgView (head_bg_v)
   * and lineView (line_v), so search by id when tracing from the layout.
   */
  @NonNull
  public final ListView chapterListView;

  @NonNull
  public final AppCompatImageView shadowIv;

  @NonNull
  public final AppCompatImageView sortIv;

  @NonNull
  public final AppCompatTextView sortTv;

  /**
   * Private, so a binding exists only through bind, which passes the views in the same order as
   * the fields are declared.
   */
  private ChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIv, @NonNull ImageFilterView bookCoverIv,
      @NonNull AppCompatTextView bookNameTv, @NonNull AppCompatTextView bookStateTv,
      @NonNull ImageView chapterViewPushImg, @NonNull AppCompatTextView chapterViewPushTv,
      @NonNull Group chapterViewPushTvGroup, @NonNull View headBgView, @NonNull View lineView,
      @NonNull ListView chapterListView, @NonNull AppCompatImageView shadowIv,
      @NonNull AppCompatImageView sortIv, @NonNull AppCompatTextView sortTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.bookCoverIv = bookCoverIv;
    this.bookNameTv = bookNameTv;
    this.bookStateTv = bookStateTv;
    this.chapterViewPushImg = chapterViewPushImg;
    this.chapterViewPushTv = chapterViewPushTv;
    this.chapterViewPushTvGroup = chapterViewPushTvGroup;
    this.headBgView = headBgView;
    this.lineView = lineView;
    this.chapterListView = chapterListView;
    this.shadowIv = shadowIv;
    this.sortIv = sortIv;
    this.sortTv = sortTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static ChapterListBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes a null parent and false, so there the root gets no layout parameters from a
    // parent and is returned unattached.
    View root = inflater.inflate(R.layout.chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so when one comes back null the throw below reports that
    // exact view. With sort_iv absent, the message ends in sort_iv and sort_tv is never looked up.
    int id;
    missingId: {
      id = R.id.arrow_iv;
      AppCompatImageView arrowIv = ViewFinder.findView(rootView, id);
      if (arrowIv != null) {
        id = R.id.book_cover_iv;
        ImageFilterView bookCoverIv = ViewFinder.findView(rootView, id);
        if (bookCoverIv != null) {
          id = R.id.book_name_tv;
          AppCompatTextView bookNameTv = ViewFinder.findView(rootView, id);
          if (bookNameTv != null) {
            id = R.id.book_state_tv;
            AppCompatTextView bookStateTv = ViewFinder.findView(rootView, id);
            if (bookStateTv != null) {
              id = R.id.chapter_view_push_img;
              ImageView chapterViewPushImg = ViewFinder.findView(rootView, id);
              if (chapterViewPushImg != null) {
                id = R.id.chapter_view_push_tv;
                AppCompatTextView chapterViewPushTv = ViewFinder.findView(rootView, id);
                if (chapterViewPushTv != null) {
                  id = R.id.chapter_view_push_tv_group;
                  Group chapterViewPushTvGroup = ViewFinder.findView(rootView, id);
                  if (chapterViewPushTvGroup != null) {
                    id = R.id.head_bg_v;
                    View headBgView = ViewFinder.findView(rootView, id);
                    if (headBgView != null) {
                      id = R.id.line_v;
                      View lineView = ViewFinder.findView(rootView, id);
                      if (lineView != null) {
                        id = R.id.lv_chapter_list;
                        ListView chapterListView = ViewFinder.findView(rootView, id);
                        if (chapterListView != null) {
                          id = R.id.shadow_iv;
                          AppCompatImageView shadowIv = ViewFinder.findView(rootView, id);
                          if (shadowIv != null) {
                            id = R.id.sort_iv;
                            AppCompatImageView sortIv = ViewFinder.findView(rootView, id);
                            if (sortIv != null) {
                              id = R.id.sort_tv;
                              AppCompatTextView sortTv = ViewFinder.findView(rootView, id);
                              if (sortTv != null) {
                                // Needs every one of the thirteen lookups to have succeeded, and
                                // the root to be a ConstraintLayout for the cast.
                                return new ChapterListBinding((ConstraintLayout) rootView, arrowIv, bookCoverIv, bookNameTv, bookStateTv, chapterViewPushImg, chapterViewPushTv, chapterViewPushTvGroup, headBgView, lineView, chapterListView, shadowIv, sortIv, sortTv);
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
      // Any null lookup ends here and leaves the labeled block for the error path.
      break missingId;
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
