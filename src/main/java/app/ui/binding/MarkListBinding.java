/*
 * Gives typed access to the mark_list layout: a ConstraintLayout root and seventeen children. They
 * are six image views, six text views, two Groups, two plain Views and one RecyclerView. bind
 * looks the ids up one after another in a fixed order, each step nested inside the previous
 * success, and builds the binding only when all seventeen are found. Both inflate overloads create
 * the view from the layout resource and finish in bind, so inflated roots and roots supplied by
 * the caller follow the same rules.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

//mark_list布局
public final class MarkListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView arrowIv;

    /**
     * ImageFilterView is the ConstraintLayout utility ImageView that can round its corners and
     * adjust its image, for example saturation or crossfade.
     */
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
     * A ConstraintLayout Group draws nothing itself. It pushes its visibility and elevation onto
     * the views listed in its referenced ids, so setting visibility here changes all of them at
     * once.
     */
    @NonNull
    public final Group chapterViewPushTvGroup;

    /**
     * Typed as plain View, so the lookup accepts whatever view class carries head_bg_v; the same
     * holds for headLineV below.
     */
    @NonNull
    public final View headBgV;

    @NonNull
    public final View headLineV;

    /**
     * A second Group, so it controls the visibility of its own referenced views as a unit,
     * separately from chapterViewPushTvGroup.
     */
    @NonNull
    public final Group markEmptyGroup;

    @NonNull
    public final AppCompatImageView markEmptyIv;

    @NonNull
    public final RecyclerView markListRv;

    @NonNull
    public final AppCompatImageView shadowIv;

    @NonNull
    public final AppCompatImageView sortIv;

    @NonNull
    public final AppCompatTextView sortTv;

    @NonNull
    public final AppCompatTextView tvNoMarkPrompt1;

    @NonNull
    public final AppCompatTextView tvNoMarkPrompt2;

    private MarkListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView arrowIv,
            @NonNull ImageFilterView bookCoverIv, @NonNull AppCompatTextView bookNameTv,
            @NonNull AppCompatTextView bookStateTv, @NonNull ImageView chapterViewPushImg,
            @NonNull AppCompatTextView chapterViewPushTv, @NonNull Group chapterViewPushTvGroup,
            @NonNull View headBgV, @NonNull View headLineV,
            @NonNull Group markEmptyGroup, @NonNull AppCompatImageView markEmptyIv,
            @NonNull RecyclerView markListRv, @NonNull AppCompatImageView shadowIv,
            @NonNull AppCompatImageView sortIv, @NonNull AppCompatTextView sortTv,
            @NonNull AppCompatTextView tvNoMarkPrompt1, @NonNull AppCompatTextView tvNoMarkPrompt2) {
        this.rootView = rootView;
        this.arrowIv = arrowIv;
        this.bookCoverIv = bookCoverIv;
        this.bookNameTv = bookNameTv;
        this.bookStateTv = bookStateTv;
        this.chapterViewPushImg = chapterViewPushImg;
        this.chapterViewPushTv = chapterViewPushTv;
        this.chapterViewPushTvGroup = chapterViewPushTvGroup;
        this.headBgV = headBgV;
        this.headLineV = headLineV;
        this.markEmptyGroup = markEmptyGroup;
        this.markEmptyIv = markEmptyIv;
        this.markListRv = markListRv;
        this.shadowIv = shadowIv;
        this.sortIv = sortIv;
        this.sortTv = sortTv;
        this.tvNoMarkPrompt1 = tvNoMarkPrompt1;
        this.tvNoMarkPrompt2 = tvNoMarkPrompt2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkListBinding bind(@NonNull View rootView) {
        // i is updated before each of the seventeen lookups and is read only by the throw at the
        // end. If, say, the first eight views are found and head_line_v is not, i holds
        // R.id.head_line_v and the error names that id.
        int i = R.id.arrow_iv;
        AppCompatImageView arrowIv = ViewBindings.findChildViewById(rootView, R.id.arrow_iv);
        if (arrowIv != null) {
          i = R.id.book_cover_iv;
          // findChildViewById returns its result as the declared type of the local. A view under
          // book_cover_iv of a class other than ImageFilterView therefore fails here with a
          // ClassCastException rather than yielding null.
          ImageFilterView bookCoverIv = ViewBindings.findChildViewById(rootView, R.id.book_cover_iv);
          if (bookCoverIv != null) {
            i = R.id.book_name_tv;
            AppCompatTextView bookNameTv = ViewBindings.findChildViewById(rootView, R.id.book_name_tv);
            if (bookNameTv != null) {
              i = R.id.book_state_tv;
              AppCompatTextView bookStateTv = ViewBindings.findChildViewById(rootView, R.id.book_state_tv);
              if (bookStateTv != null) {
                i = R.id.chapter_view_push_img;
                ImageView chapterViewPushImg = ViewBindings.findChildViewById(rootView, R.id.chapter_view_push_img);
                if (chapterViewPushImg != null) {
                  i = R.id.chapter_view_push_tv;
                  AppCompatTextView chapterViewPushTv = ViewBindings.findChildViewById(rootView, R.id.chapter_view_push_tv);
                  if (chapterViewPushTv != null) {
                    i = R.id.chapter_view_push_tv_group;
                    Group chapterViewPushTvGroup = ViewBindings.findChildViewById(rootView, R.id.chapter_view_push_tv_group);
                    if (chapterViewPushTvGroup != null) {
                      i = R.id.head_bg_v;
                      View headBgV = ViewBindings.findChildViewById(rootView, R.id.head_bg_v);
                      if (headBgV != null) {
                        i = R.id.head_line_v;
                        View headLineV = ViewBindings.findChildViewById(rootView, R.id.head_line_v);
                        if (headLineV != null) {
                          i = R.id.mark_empty_group;
                          Group markEmptyGroup = ViewBindings.findChildViewById(rootView, R.id.mark_empty_group);
                          if (markEmptyGroup != null) {
                            i = R.id.mark_empty_iv;
                            AppCompatImageView markEmptyIv = ViewBindings.findChildViewById(rootView, R.id.mark_empty_iv);
                            if (markEmptyIv != null) {
                              i = R.id.mark_list_rv;
                              RecyclerView markListRv = ViewBindings.findChildViewById(rootView, R.id.mark_list_rv);
                              if (markListRv != null) {
                                i = R.id.shadow_iv;
                                AppCompatImageView shadowIv = ViewBindings.findChildViewById(rootView, R.id.shadow_iv);
                                if (shadowIv != null) {
                                  i = R.id.sort_iv;
                                  AppCompatImageView sortIv = ViewBindings.findChildViewById(rootView, R.id.sort_iv);
                                  // The order of the checks decides which id is reported. If both
                                  // sort_iv and sort_tv are absent, only sort_iv appears in the
                                  // message, because the search stops at the first miss.
                                  if (sortIv != null) {
                                    i = R.id.sort_tv;
                                    AppCompatTextView sortTv = ViewBindings.findChildViewById(rootView, R.id.sort_tv);
                                    if (sortTv != null) {
                                      i = R.id.tv_no_mark_prompt1;
                                      AppCompatTextView tvNoMarkPrompt1 = ViewBindings.findChildViewById(rootView, R.id.tv_no_mark_prompt1);
                                      if (tvNoMarkPrompt1 != null) {
                                        i = R.id.tv_no_mark_prompt2;
                                        AppCompatTextView tvNoMarkPrompt2 = ViewBindings.findChildViewById(rootView, R.id.tv_no_mark_prompt2);
                                        if (tvNoMarkPrompt2 != null) {
                                          // The root itself must be a ConstraintLayout, or this
                                          // cast throws even though all seventeen children were
                                          // found.
                                          return new MarkListBinding((ConstraintLayout) rootView, arrowIv, bookCoverIv, bookNameTv, bookStateTv, chapterViewPushImg, chapterViewPushTv, chapterViewPushTvGroup, headBgV, headLineV, markEmptyGroup, markEmptyIv, markListRv, shadowIv, sortIv, sortTv, tvNoMarkPrompt1, tvNoMarkPrompt2);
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
              }
            }
          }
        }
        // Reached only after some lookup returned null. getResourceName gives the
        // package:type/entry form, so the message ends with something like id/sort_iv.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static MarkListBinding inflate(@NonNull LayoutInflater inflate) {
        // With no parent, the layout_ attributes on the root element of mark_list are not turned
        // into LayoutParams, and the view is attached nowhere.
        return inflate(inflate, null, false);
    }

    @NonNull
    public static MarkListBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // The parent is passed only so it can generate LayoutParams from the root's attributes.
        // Attach stays false and addView below does the attaching, which needs a non-null parent
        // when attachToParent is true.
        View inflateView = inflate.inflate(R.layout.mark_list, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
