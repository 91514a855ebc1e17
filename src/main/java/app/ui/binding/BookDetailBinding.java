/*
 * Holds typed references to the views of a detail layout, so callers reach each view without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by resource ID, casts it to its expected widget type and passes all
 * of them to the private constructor. The root must be an ObservableScrollView: it is the value
 * getRoot returns and is also exposed as scrollView. If any required child is not found, bind
 * stops at that lookup and throws a NullPointerException naming the resource, so a partly filled
 * binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.fanti.R;

/**
 * View Binding
 */
public final class BookDetailBinding implements RootProvider {

    /**
     * Bound from btn_change_recommend_list; like every public field here it is final, set once by
     * the constructor, and non-null because bind checks it before construction.
     */
    @NonNull
    public final AppCompatTextView btnChangeRecommendList;

    @NonNull
    public final View changeTopLine;

    @NonNull
    public final View chapterDesTopLine;

    @NonNull
    public final View chapterTopLine;

    /**
     * Looked up and cast as a ConstraintLayout, so the layout must declare cl_popularity with that
     * class; the other cl fields follow the same rule.
     */
    @NonNull
    public final ConstraintLayout clPopularity;

    @NonNull
    public final ConstraintLayout clReader;

    @NonNull
    public final ConstraintLayout clScore;

    @NonNull
    public final ConstraintLayout clUpdateGroup;

    @NonNull
    public final ConstraintLayout clWordsNumber;

    @NonNull
    public final View copyrightTopLine;

    @NonNull
    public final AppCompatImageView ivExpand;

    @NonNull
    public final View markTopLine;

    /**
     * Looked up from recommend_recycler_view; this binding only holds the reference and sets no
     * adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recommendRecyclerView;

    @NonNull
    public final View scoreLine1;

    @NonNull
    public final View scoreLine2;

    @NonNull
    public final View scoreLine3;

    @NonNull
    public final AppCompatTextView tvBookState;

    @NonNull
    public final AppCompatTextView tvChangeMark;

    @NonNull
    public final EllipsizeTextView tvChapterDesc;

    @NonNull
    public final AppCompatTextView tvChapterTitle;

    @NonNull
    public final AppCompatTextView tvChapterUpdate;

    @NonNull
    public final EllipsizeTextView tvIntro;

    @NonNull
    public final AppCompatTextView tvPopularityNum;

    @NonNull
    public final AppCompatTextView tvPopularityNumEndMark;

    @NonNull
    public final AppCompatTextView tvPopularityState;

    @NonNull
    public final AppCompatTextView tvReadNext;

    @NonNull
    public final AppCompatTextView tvReaderNum;

    @NonNull
    public final AppCompatTextView tvReaderNumEndMark;

    @NonNull
    public final AppCompatTextView tvReaderNumMark;

    @NonNull
    public final AppCompatTextView tvRecommend;

    @NonNull
    public final AppCompatTextView tvRecommendMark;

    @NonNull
    public final AppCompatTextView tvScore;

    @NonNull
    public final AppCompatTextView tvScoreEndMark;

    @NonNull
    public final AppCompatTextView tvScoreMark;

    @NonNull
    public final AppCompatTextView tvTipContent;

    @NonNull
    public final AppCompatTextView tvWordsNum;

    @NonNull
    public final AppCompatTextView tvWordsNumEndMark;

    /**
     * Bound from the v_empty ID rather than a name matching the field, as expandBgView is bound
     * from v_expand_bg.
     */
    @NonNull
    public final View emptyView;

    @NonNull
    public final View expandBgView;

    /**
     * Same object as rootView: bind takes it from the root by a cast rather than a child lookup,
     * so it is never a separate view inside the layout.
     */
    @NonNull
    public final ObservableScrollView scrollView;

    /**
     * Returned by getRoot and kept private, so callers reach the root through that method or
     * through the scrollView field.
     */
    @NonNull
    private final ObservableScrollView rootView;

    /**
     * Only bind calls this, after every lookup has succeeded, and each reference is stored
     * unchanged. scrollView sits between markTopLine and recommendRecyclerView in the parameter
     * list but is assigned last, so callers must follow the parameter order, not the field order.
     */
    private BookDetailBinding(@NonNull ObservableScrollView rootView,
            @NonNull AppCompatTextView btnChangeRecommendList,
            @NonNull View changeTopLine,
            @NonNull View chapterDesTopLine,
            @NonNull View chapterTopLine,
            @NonNull ConstraintLayout clPopularity,
            @NonNull ConstraintLayout clReader,
            @NonNull ConstraintLayout clScore,
            @NonNull ConstraintLayout clUpdateGroup,
            @NonNull ConstraintLayout clWordsNumber,
            @NonNull View copyrightTopLine,
            @NonNull AppCompatImageView ivExpand,
            @NonNull View markTopLine,
            @NonNull ObservableScrollView scrollView,
            @NonNull RecyclerView recommendRecyclerView,
            @NonNull View scoreLine1,
            @NonNull View scoreLine2,
            @NonNull View scoreLine3,
            @NonNull AppCompatTextView tvBookState,
            @NonNull AppCompatTextView tvChangeMark,
            @NonNull EllipsizeTextView tvChapterDesc,
            @NonNull AppCompatTextView tvChapterTitle,
            @NonNull AppCompatTextView tvChapterUpdate,
            @NonNull EllipsizeTextView tvIntro,
            @NonNull AppCompatTextView tvPopularityNum,
            @NonNull AppCompatTextView tvPopularityNumEndMark,
            @NonNull AppCompatTextView tvPopularityState,
            @NonNull AppCompatTextView tvReadNext,
            @NonNull AppCompatTextView tvReaderNum,
            @NonNull AppCompatTextView tvReaderNumEndMark,
            @NonNull AppCompatTextView tvReaderNumMark,
            @NonNull AppCompatTextView tvRecommend,
            @NonNull AppCompatTextView tvRecommendMark,
            @NonNull AppCompatTextView tvScore,
            @NonNull AppCompatTextView tvScoreEndMark,
            @NonNull AppCompatTextView tvScoreMark,
            @NonNull AppCompatTextView tvTipContent,
            @NonNull AppCompatTextView tvWordsNum,
            @NonNull AppCompatTextView tvWordsNumEndMark,
            @NonNull View emptyView,
            @NonNull View expandBgView) {
        this.rootView = rootView;
        this.btnChangeRecommendList = btnChangeRecommendList;
        this.changeTopLine = changeTopLine;
        this.chapterDesTopLine = chapterDesTopLine;
        this.chapterTopLine = chapterTopLine;
        this.clPopularity = clPopularity;
        this.clReader = clReader;
        this.clScore = clScore;
        this.clUpdateGroup = clUpdateGroup;
        this.clWordsNumber = clWordsNumber;
        this.copyrightTopLine = copyrightTopLine;
        this.ivExpand = ivExpand;
        this.markTopLine = markTopLine;
        this.recommendRecyclerView = recommendRecyclerView;
        this.scoreLine1 = scoreLine1;
        this.scoreLine2 = scoreLine2;
        this.scoreLine3 = scoreLine3;
        this.tvBookState = tvBookState;
        this.tvChangeMark = tvChangeMark;
        this.tvChapterDesc = tvChapterDesc;
        this.tvChapterTitle = tvChapterTitle;
        this.tvChapterUpdate = tvChapterUpdate;
        this.tvIntro = tvIntro;
        this.tvPopularityNum = tvPopularityNum;
        this.tvPopularityNumEndMark = tvPopularityNumEndMark;
        this.tvPopularityState = tvPopularityState;
        this.tvReadNext = tvReadNext;
        this.tvReaderNum = tvReaderNum;
        this.tvReaderNumEndMark = tvReaderNumEndMark;
        this.tvReaderNumMark = tvReaderNumMark;
        this.tvRecommend = tvRecommend;
        this.tvRecommendMark = tvRecommendMark;
        this.tvScore = tvScore;
        this.tvScoreEndMark = tvScoreEndMark;
        this.tvScoreMark = tvScoreMark;
        this.tvTipContent = tvTipContent;
        this.tvWordsNum = tvWordsNum;
        this.tvWordsNumEndMark = tvWordsNumEndMark;
        this.emptyView = emptyView;
        this.expandBgView = expandBgView;
        this.scrollView = scrollView;
    }

    /**
     * Returns the ObservableScrollView the binding was built from; when inflate ran without
     * attaching, the caller must add this view to a hierarchy itself.
     */
    @Override
    @NonNull
    public ObservableScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * parent and is not yet part of any hierarchy.
     */
    @NonNull
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static BookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here still lets a non-null parent supply layout parameters for the root,
        // while the explicit addView below decides attachment, and the returned view is the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_book_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the freshly inflated tree, so a layout that lacks any required ID fails here
        // with a NullPointerException.
        return bind(root);
    }

    /**
     * Works on a view tree that is already inflated; rootView must be an ObservableScrollView, or
     * the casts further down throw ClassCastException.
     */
    @NonNull
    public static BookDetailBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it names exactly the
        // view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path after it; the
        // return inside the block runs only when all lookups have succeeded.
        missingId: {
        // Lookups run in a fixed order and the first missing one is reported; for example, if both
        // tv_score and tv_tip_content are absent, the error names tv_score because it is checked
        // first.
        id = R.id.btn_change_recommend_list;
        // A null result from ViewFinder counts as an absent view. A view of the wrong type never
        // reaches the null check, because the cast throws ClassCastException first.
        AppCompatTextView btnChangeRecommendList = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (btnChangeRecommendList == null) {
            break missingId;
        }
        View changeTopLine;
        id = R.id.change_top_line;
        changeTopLine = ViewFinder.findChildViewById(rootView, id);
        if (changeTopLine == null) {
            break missingId;
        }
        View chapterDesTopLine;
        id = R.id.chapter_des_top_line;
        chapterDesTopLine = ViewFinder.findChildViewById(rootView, id);
        if (chapterDesTopLine == null) {
            break missingId;
        }
        View chapterTopLine;
        id = R.id.chapter_top_line;
        chapterTopLine = ViewFinder.findChildViewById(rootView, id);
        if (chapterTopLine == null) {
            break missingId;
        }
        ConstraintLayout clPopularity;
        id = R.id.cl_popularity;
        clPopularity = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clPopularity == null) {
            break missingId;
        }
        ConstraintLayout clReader;
        id = R.id.cl_reader;
        clReader = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clReader == null) {
            break missingId;
        }
        ConstraintLayout clScore;
        id = R.id.cl_score;
        clScore = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clScore == null) {
            break missingId;
        }
        ConstraintLayout clUpdateGroup;
        id = R.id.cl_update_group;
        clUpdateGroup = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clUpdateGroup == null) {
            break missingId;
        }
        ConstraintLayout clWordsNumber;
        id = R.id.cl_words_number;
        clWordsNumber = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
        if (clWordsNumber == null) {
            break missingId;
        }
        View copyrightTopLine;
        id = R.id.copyright_top_line;
        copyrightTopLine = ViewFinder.findChildViewById(rootView, id);
        if (copyrightTopLine == null) {
            break missingId;
        }
        AppCompatImageView ivExpand;
        id = R.id.iv_expand;
        ivExpand = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
        if (ivExpand == null) {
            break missingId;
        }
        View markTopLine;
        id = R.id.mark_top_line;
        markTopLine = ViewFinder.findChildViewById(rootView, id);
        if (markTopLine == null) {
            break missingId;
        }
        // The scroll view is the root itself, not a child, so it needs no lookup or null check,
        // and the same object is later passed twice to the constructor, as rootView and as
        // scrollView.
        ObservableScrollView scrollView = (ObservableScrollView) rootView;
        RecyclerView recommendRecyclerView;
        id = R.id.recommend_recycler_view;
        recommendRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
        if (recommendRecyclerView == null) {
            break missingId;
        }
        View scoreLine1;
        id = R.id.score_line1;
        scoreLine1 = ViewFinder.findChildViewById(rootView, id);
        if (scoreLine1 == null) {
            break missingId;
        }
        View scoreLine2;
        id = R.id.score_line2;
        scoreLine2 = ViewFinder.findChildViewById(rootView, id);
        if (scoreLine2 == null) {
            break missingId;
        }
        View scoreLine3;
        id = R.id.score_line3;
        scoreLine3 = ViewFinder.findChildViewById(rootView, id);
        if (scoreLine3 == null) {
            break missingId;
        }
        // From here on, the text lookups each cast to AppCompatTextView, so a plain TextView
        // declared under one of these IDs fails with ClassCastException rather than a missing-ID
        // error.
        AppCompatTextView tvBookState;
        id = R.id.tv_book_state;
        tvBookState = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvBookState == null) {
            break missingId;
        }
        AppCompatTextView tvChangeMark;
        id = R.id.tv_change_mark;
        tvChangeMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvChangeMark == null) {
            break missingId;
        }
        // tv_chapter_desc and tv_intro are cast to EllipsizeTextView, so the layout must declare
        // that widget class for these two IDs.
        EllipsizeTextView tvChapterDesc;
        id = R.id.tv_chapter_desc;
        tvChapterDesc = (EllipsizeTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvChapterDesc == null) {
            break missingId;
        }
        AppCompatTextView tvChapterTitle;
        id = R.id.tv_chapter_title;
        tvChapterTitle = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvChapterTitle == null) {
            break missingId;
        }
        AppCompatTextView tvChapterUpdate;
        id = R.id.tv_chapter_update;
        tvChapterUpdate = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvChapterUpdate == null) {
            break missingId;
        }
        EllipsizeTextView tvIntro;
        id = R.id.tv_intro;
        tvIntro = (EllipsizeTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvIntro == null) {
            break missingId;
        }
        AppCompatTextView tvPopularityNum;
        id = R.id.tv_popularity_num;
        tvPopularityNum = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvPopularityNum == null) {
            break missingId;
        }
        AppCompatTextView tvPopularityNumEndMark;
        id = R.id.tv_popularity_num_end_mark;
        tvPopularityNumEndMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvPopularityNumEndMark == null) {
            break missingId;
        }
        AppCompatTextView tvPopularityState;
        id = R.id.tv_popularity_state;
        tvPopularityState = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvPopularityState == null) {
            break missingId;
        }
        AppCompatTextView tvReadNext;
        id = R.id.tv_read_next;
        tvReadNext = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvReadNext == null) {
            break missingId;
        }
        AppCompatTextView tvReaderNum;
        id = R.id.tv_reader_num;
        tvReaderNum = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvReaderNum == null) {
            break missingId;
        }
        AppCompatTextView tvReaderNumEndMark;
        id = R.id.tv_reader_num_end_mark;
        tvReaderNumEndMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvReaderNumEndMark == null) {
            break missingId;
        }
        AppCompatTextView tvReaderNumMark;
        id = R.id.tv_reader_num_mark;
        tvReaderNumMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvReaderNumMark == null) {
            break missingId;
        }
        AppCompatTextView tvRecommend;
        id = R.id.tv_recommend;
        tvRecommend = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvRecommend == null) {
            break missingId;
        }
        AppCompatTextView tvRecommendMark;
        id = R.id.tv_recommend_mark;
        tvRecommendMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvRecommendMark == null) {
            break missingId;
        }
        AppCompatTextView tvScore;
        id = R.id.tv_score;
        tvScore = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvScore == null) {
            break missingId;
        }
        AppCompatTextView tvScoreEndMark;
        id = R.id.tv_score_end_mark;
        tvScoreEndMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvScoreEndMark == null) {
            break missingId;
        }
        AppCompatTextView tvScoreMark;
        id = R.id.tv_score_mark;
        tvScoreMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvScoreMark == null) {
            break missingId;
        }
        AppCompatTextView tvTipContent;
        id = R.id.tv_tip_content;
        tvTipContent = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvTipContent == null) {
            break missingId;
        }
        AppCompatTextView tvWordsNum;
        id = R.id.tv_words_num;
        tvWordsNum = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvWordsNum == null) {
            break missingId;
        }
        AppCompatTextView tvWordsNumEndMark;
        id = R.id.tv_words_num_end_mark;
        tvWordsNumEndMark = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
        if (tvWordsNumEndMark == null) {
            break missingId;
        }
        // The resource names v_empty and v_expand_bg differ from the field names emptyView and
        // expandBgView, so search the layout by the resource names when tracing an error.
        View emptyView;
        id = R.id.v_empty;
        emptyView = ViewFinder.findChildViewById(rootView, id);
        if (emptyView == null) {
            break missingId;
        }
        View expandBgView;
        id = R.id.v_expand_bg;
        expandBgView = ViewFinder.findChildViewById(rootView, id);
        if (expandBgView == null) {
            break missingId;
        }
        // Arguments follow the constructor's parameter order, in which scrollView comes between
        // markTopLine and recommendRecyclerView.
        return new BookDetailBinding((ObservableScrollView) rootView, btnChangeRecommendList,
                changeTopLine, chapterDesTopLine, chapterTopLine, clPopularity, clReader, clScore,
                clUpdateGroup, clWordsNumber, copyrightTopLine, ivExpand, markTopLine, scrollView,
                recommendRecyclerView, scoreLine1, scoreLine2, scoreLine3, tvBookState, tvChangeMark,
                tvChapterDesc, tvChapterTitle, tvChapterUpdate, tvIntro, tvPopularityNum,
                tvPopularityNumEndMark, tvPopularityState, tvReadNext, tvReaderNum, tvReaderNumEndMark,
                tvReaderNumMark, tvRecommend, tvRecommendMark, tvScore, tvScoreEndMark, tvScoreMark,
                tvTipContent, tvWordsNum, tvWordsNumEndMark, emptyView, expandBgView);
        }
        // getResourceName turns the numeric ID into its full package, type and entry name, so the
        // message identifies the missing view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
        // result of bind and of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
