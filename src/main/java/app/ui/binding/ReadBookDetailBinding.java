/*
 * Wraps the views of the layout_read_book_detail layout in one object that holds a typed, final
 * reference to each view, so callers do not look views up again and again. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by ID through
 * ViewFinder and stops at the first lookup that returns null; if every lookup succeeds, it passes
 * them all to the private constructor. The object cannot change after construction, and getRoot
 * returns the top view so it can be placed on a screen or in a parent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.EllipsizeTextView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

/**
 * Implements RootProvider so that generic code can get the top view through getRoot without
 * knowing this concrete class.
 */
public final class ReadBookDetailBinding implements RootProvider {
  /**
   * The layout's top view as it was passed to bind, cast to ConstraintLayout. It is kept private
   * and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each public field is assigned once, in the constructor, from a lookup in bind that was already
   * checked for null, so the NonNull annotations hold for every instance. Each field's declared
   * type must match the cast that bind applies to the same ID.
   */
  @NonNull
  public final View authorLine;

  @NonNull
  public final ConstraintLayout clPopularity;

  @NonNull
  public final ConstraintLayout clRank;

  @NonNull
  public final ConstraintLayout clReader;

  @NonNull
  public final ConstraintLayout clScore;

  @NonNull
  public final ConstraintLayout clWordsNumber;

  @NonNull
  public final View ivBookShadow;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final ImageView ivBottomShadow;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivMiddle;

  @NonNull
  public final ImageView ivRankArrow;

  /**
   * Held as an AppCompatTextView, matching the cast in bind, so callers reach it through text-view
   * methods rather than image-view methods.
   */
  @NonNull
  public final AppCompatTextView ivRankIconText;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final ImageView ivTts;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final View markTopLine;

  @NonNull
  public final View maskCover;

  /**
   * Found by its own ID under rootView, like every other child. It is stored apart from the
   * private root field, which is rootView itself.
   */
  @NonNull
  public final ConstraintLayout readDetailRoot;

  @NonNull
  public final View scoreLine1;

  @NonNull
  public final View scoreLine2;

  @NonNull
  public final View scoreLine3;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvBookState;

  @NonNull
  public final AppCompatTextView tvBookname;

  @NonNull
  public final AppCompatTextView tvBottomTips;

  @NonNull
  public final AppCompatTextView tvClassify;

  @NonNull
  public final AppCompatTextView tvDetailMark;

  /**
   * Typed with the custom EllipsizeTextView, so the view at tv_intro in the layout must be that
   * class or a subclass; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final EllipsizeTextView tvIntro;

  @NonNull
  public final AppCompatTextView tvMark1;

  @NonNull
  public final AppCompatTextView tvMark2;

  @NonNull
  public final AppCompatTextView tvMark3;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvPopularityNum;

  @NonNull
  public final AppCompatTextView tvPopularityNumEndMark;

  @NonNull
  public final AppCompatTextView tvPopularityUnit;

  @NonNull
  public final AppCompatTextView tvRankText;

  @NonNull
  public final AppCompatTextView tvReaderNum;

  @NonNull
  public final AppCompatTextView tvReaderNumEndMark;

  @NonNull
  public final AppCompatTextView tvReaderNumMark;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final AppCompatTextView tvScore;

  @NonNull
  public final AppCompatTextView tvScoreEndMark;

  @NonNull
  public final AppCompatTextView tvScoreMark;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvWordsNum;

  @NonNull
  public final AppCompatTextView tvWordsNumEndMark;

  @NonNull
  public final View vCoverBg;

  /**
   * Private so that only bind can create an instance, which guarantees that every argument was
   * found. The parameter order must match the argument order in the call at the end of bind. Many
   * neighbouring parameters share a type, so swapping two of them there would still compile and
   * would point fields at the wrong views.
   */
  private ReadBookDetailBinding(@NonNull ConstraintLayout root, @NonNull View authorLine,
      @NonNull ConstraintLayout clPopularity, @NonNull ConstraintLayout clRank,
      @NonNull ConstraintLayout clReader, @NonNull ConstraintLayout clScore,
      @NonNull ConstraintLayout clWordsNumber, @NonNull View ivBookShadow,
      @NonNull AppCompatImageView ivBottom, @NonNull ImageView ivBottomShadow,
      @NonNull ImageView ivCover, @NonNull AppCompatImageView ivMiddle,
      @NonNull ImageView ivRankArrow, @NonNull AppCompatTextView ivRankIconText,
      @NonNull AppCompatImageView ivTop, @NonNull ImageView ivTts,
      @NonNull AppCompatImageView loadingView, @NonNull View markTopLine, @NonNull View maskCover,
      @NonNull ConstraintLayout readDetailRoot, @NonNull View scoreLine1, @NonNull View scoreLine2,
      @NonNull View scoreLine3, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvBookState, @NonNull AppCompatTextView tvBookname,
      @NonNull AppCompatTextView tvBottomTips, @NonNull AppCompatTextView tvClassify,
      @NonNull AppCompatTextView tvDetailMark, @NonNull EllipsizeTextView tvIntro,
      @NonNull AppCompatTextView tvMark1, @NonNull AppCompatTextView tvMark2,
      @NonNull AppCompatTextView tvMark3, @NonNull AppCompatTextView tvMore,
      @NonNull AppCompatTextView tvPopularityNum,
      @NonNull AppCompatTextView tvPopularityNumEndMark,
      @NonNull AppCompatTextView tvPopularityUnit, @NonNull AppCompatTextView tvRankText,
      @NonNull AppCompatTextView tvReaderNum, @NonNull AppCompatTextView tvReaderNumEndMark,
      @NonNull AppCompatTextView tvReaderNumMark, @NonNull AppCompatTextView tvRecommend,
      @NonNull AppCompatTextView tvScore, @NonNull AppCompatTextView tvScoreEndMark,
      @NonNull AppCompatTextView tvScoreMark, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvWordsNum, @NonNull AppCompatTextView tvWordsNumEndMark,
      @NonNull View vCoverBg) {
    // Plain assignments with no checks of their own; the null checks have already run in bind.
    this.root = root;
    this.authorLine = authorLine;
    this.clPopularity = clPopularity;
    this.clRank = clRank;
    this.clReader = clReader;
    this.clScore = clScore;
    this.clWordsNumber = clWordsNumber;
    this.ivBookShadow = ivBookShadow;
    this.ivBottom = ivBottom;
    this.ivBottomShadow = ivBottomShadow;
    this.ivCover = ivCover;
    this.ivMiddle = ivMiddle;
    this.ivRankArrow = ivRankArrow;
    this.ivRankIconText = ivRankIconText;
    this.ivTop = ivTop;
    this.ivTts = ivTts;
    this.loadingView = loadingView;
    this.markTopLine = markTopLine;
    this.maskCover = maskCover;
    this.readDetailRoot = readDetailRoot;
    this.scoreLine1 = scoreLine1;
    this.scoreLine2 = scoreLine2;
    this.scoreLine3 = scoreLine3;
    this.tvAuthor = tvAuthor;
    this.tvBookState = tvBookState;
    this.tvBookname = tvBookname;
    this.tvBottomTips = tvBottomTips;
    this.tvClassify = tvClassify;
    this.tvDetailMark = tvDetailMark;
    this.tvIntro = tvIntro;
    this.tvMark1 = tvMark1;
    this.tvMark2 = tvMark2;
    this.tvMark3 = tvMark3;
    this.tvMore = tvMore;
    this.tvPopularityNum = tvPopularityNum;
    this.tvPopularityNumEndMark = tvPopularityNumEndMark;
    this.tvPopularityUnit = tvPopularityUnit;
    this.tvRankText = tvRankText;
    this.tvReaderNum = tvReaderNum;
    this.tvReaderNumEndMark = tvReaderNumEndMark;
    this.tvReaderNumMark = tvReaderNumMark;
    this.tvRecommend = tvRecommend;
    this.tvScore = tvScore;
    this.tvScoreEndMark = tvScoreEndMark;
    this.tvScoreMark = tvScoreMark;
    this.tvTips = tvTips;
    this.tvWordsNum = tvWordsNum;
    this.tvWordsNumEndMark = tvWordsNumEndMark;
    this.vCoverBg = vCoverBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // then used only to generate layout parameters, and the returned view is the inflated root
    // rather than the parent that inflate would return on attach. Attaching happens by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.layout_read_book_detail, parent, false);
    // With attachToParent true and a null parent, the code reaches addView on null and throws
    // NullPointerException, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required child is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ReadBookDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so that after a break it still holds the ID of the view that
    // was not found.
    int id;
    // Labelled block: each failed lookup breaks out of it to the error path below, while the path
    // where everything is found returns from inside. The lines after the block therefore run only
    // when a view is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // ID is reported. For example, if both tv_score and v_cover_bg are absent, the message names
      // tv_score and the later lookups never run.
      id = R.id.author_line;
      View authorLine = ViewFinder.findView(rootView, id);
      if (authorLine == null) {
        break missingId;
      }

      id = R.id.cl_popularity;
      // The cast runs before the null check. A null passes through a cast unchanged, but a view of
      // another class at this ID throws ClassCastException instead of reaching the missing-ID
      // path.
      ConstraintLayout clPopularity = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clPopularity == null) {
        break missingId;
      }

      id = R.id.cl_rank;
      ConstraintLayout clRank = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clRank == null) {
        break missingId;
      }

      id = R.id.cl_reader;
      ConstraintLayout clReader = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clReader == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.cl_words_number;
      ConstraintLayout clWordsNumber = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clWordsNumber == null) {
        break missingId;
      }

      id = R.id.iv_book_shadow;
      View ivBookShadow = ViewFinder.findView(rootView, id);
      if (ivBookShadow == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shadow;
      ImageView ivBottomShadow = (ImageView) ViewFinder.findView(rootView, id);
      if (ivBottomShadow == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_middle;
      AppCompatImageView ivMiddle = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.iv_rank_arrow;
      ImageView ivRankArrow = (ImageView) ViewFinder.findView(rootView, id);
      if (ivRankArrow == null) {
        break missingId;
      }

      id = R.id.iv_rank_icon_text;
      // Cast to AppCompatTextView even though other iv_ IDs are cast to image views, so the layout
      // must declare a text view at iv_rank_icon_text.
      AppCompatTextView ivRankIconText = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (ivRankIconText == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_tts;
      ImageView ivTts = (ImageView) ViewFinder.findView(rootView, id);
      if (ivTts == null) {
        break missingId;
      }

      id = R.id.loading_view;
      AppCompatImageView loadingView = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mark_top_line;
      View markTopLine = ViewFinder.findView(rootView, id);
      if (markTopLine == null) {
        break missingId;
      }

      id = R.id.mask_cover;
      View maskCover = ViewFinder.findView(rootView, id);
      if (maskCover == null) {
        break missingId;
      }

      id = R.id.read_detail_root;
      ConstraintLayout readDetailRoot = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (readDetailRoot == null) {
        break missingId;
      }

      id = R.id.score_line1;
      View scoreLine1 = ViewFinder.findView(rootView, id);
      if (scoreLine1 == null) {
        break missingId;
      }

      id = R.id.score_line2;
      View scoreLine2 = ViewFinder.findView(rootView, id);
      if (scoreLine2 == null) {
        break missingId;
      }

      id = R.id.score_line3;
      View scoreLine3 = ViewFinder.findView(rootView, id);
      if (scoreLine3 == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_state;
      AppCompatTextView tvBookState = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvBookState == null) {
        break missingId;
      }

      id = R.id.tv_bookname;
      AppCompatTextView tvBookname = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvBookname == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      AppCompatTextView tvBottomTips = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_classify;
      AppCompatTextView tvClassify = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvClassify == null) {
        break missingId;
      }

      id = R.id.tv_detail_mark;
      AppCompatTextView tvDetailMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvDetailMark == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      // The only lookup cast to a type from outside the platform and AppCompat libraries. It fails
      // the same way as any other cast if the layout declares a plain text view here.
      EllipsizeTextView tvIntro = (EllipsizeTextView) ViewFinder.findView(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_mark1;
      AppCompatTextView tvMark1 = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvMark1 == null) {
        break missingId;
      }

      id = R.id.tv_mark2;
      AppCompatTextView tvMark2 = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvMark2 == null) {
        break missingId;
      }

      id = R.id.tv_mark3;
      AppCompatTextView tvMark3 = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvMark3 == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatTextView tvMore = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_popularity_num;
      AppCompatTextView tvPopularityNum = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvPopularityNum == null) {
        break missingId;
      }

      id = R.id.tv_popularity_num_end_mark;
      AppCompatTextView tvPopularityNumEndMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvPopularityNumEndMark == null) {
        break missingId;
      }

      id = R.id.tv_popularity_unit;
      AppCompatTextView tvPopularityUnit = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvPopularityUnit == null) {
        break missingId;
      }

      id = R.id.tv_rank_text;
      AppCompatTextView tvRankText = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvRankText == null) {
        break missingId;
      }

      id = R.id.tv_reader_num;
      AppCompatTextView tvReaderNum = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvReaderNum == null) {
        break missingId;
      }

      id = R.id.tv_reader_num_end_mark;
      AppCompatTextView tvReaderNumEndMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvReaderNumEndMark == null) {
        break missingId;
      }

      id = R.id.tv_reader_num_mark;
      AppCompatTextView tvReaderNumMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvReaderNumMark == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      AppCompatTextView tvRecommend = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_score;
      AppCompatTextView tvScore = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_end_mark;
      AppCompatTextView tvScoreEndMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvScoreEndMark == null) {
        break missingId;
      }

      id = R.id.tv_score_mark;
      AppCompatTextView tvScoreMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvScoreMark == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_words_num;
      AppCompatTextView tvWordsNum = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvWordsNum == null) {
        break missingId;
      }

      id = R.id.tv_words_num_end_mark;
      AppCompatTextView tvWordsNumEndMark = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvWordsNumEndMark == null) {
        break missingId;
      }

      id = R.id.v_cover_bg;
      // The last required lookup. Passing this check means every child in the list was found.
      View vCoverBg = ViewFinder.findView(rootView, id);
      if (vCoverBg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView itself is cast here
      // rather than looked up, and it becomes the object that getRoot later returns.
      return new ReadBookDetailBinding((ConstraintLayout) rootView, authorLine, clPopularity,
          clRank, clReader, clScore, clWordsNumber, ivBookShadow, ivBottom, ivBottomShadow, ivCover,
          ivMiddle, ivRankArrow, ivRankIconText, ivTop, ivTts, loadingView, markTopLine, maskCover,
          readDetailRoot, scoreLine1, scoreLine2, scoreLine3, tvAuthor, tvBookState, tvBookname,
          tvBottomTips, tvClassify, tvDetailMark, tvIntro, tvMark1, tvMark2, tvMark3, tvMore,
          tvPopularityNum, tvPopularityNumEndMark, tvPopularityUnit, tvRankText, tvReaderNum,
          tvReaderNumEndMark, tvReaderNumMark, tvRecommend, tvScore, tvScoreEndMark, tvScoreMark,
          tvTips, tvWordsNum, tvWordsNumEndMark, vCoverBg);
    }
    // getResourceName turns the numeric ID into its full resource name in package:id/entry form. A
    // missing tv_score therefore produces "Missing required view with ID: <package>:id/tv_score"
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks any required view fails at bind
    // time rather than yielding a partly filled binding. Callers that want to recover must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
