/*
 * Wraps the activity_speech2 layout, whose root must be a RelativeLayout, and resolves 36 typed
 * child views into final fields so screen code can use them directly. inflate and
 * inflateWithParent inflate the layout detached, optionally add it to a parent, and both end in
 * bind, the only path to the private constructor. bind resolves the views one by one in the
 * alphabetical order of their speech_ ids, with each lookup nested inside the success of the
 * previous one. It either returns a binding whose looked-up fields are all non-null or throws
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.view.ObservableScrollView;
import com.evveza.adreader.view.SpeechProgressBar;
import com.evveza.adreader.view.WaveLineView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

/**
 * Instances do not change after construction: every field is final and is set once by the
 * constructor from bind's lookup results.
 */
public final class SpeechBinding implements RootProvider {
    /**
     * The layout's root view, kept private and exposed only through getRoot. bind fills it by
     * casting the view it was given to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Found under speech_back_img, the first id bind checks. A root that lacks this view is
     * reported under this id no matter what else is missing.
     */
    @NonNull
    public final AppCompatImageView backImg;

    /**
     * bgLine and topView are the two FrameLayout fields. bind requires them under speech_bg_line
     * and speech_top_view, the second and the last lookups.
     */
    @NonNull
    public final FrameLayout bgLine;

    @NonNull
    public final AppCompatTextView bookNameTv;

    /**
     * bookShelfImg and bookShelfTv come from separate ids, speech_book_shelf_img and
     * speech_book_shelf_tv, and are checked independently. The binding does not group or relate
     * them.
     */
    @NonNull
    public final AppCompatImageView bookShelfImg;

    @NonNull
    public final AppCompatTextView bookShelfTv;

    @NonNull
    public final AppCompatImageView changeImg;

    /**
     * The only RecyclerView in the binding. bind just finds it and sets no adapter or layout
     * manager on it, so the code using the binding must set them.
     */
    @NonNull
    public final RecyclerView changeList;

    /**
     * One of four ConstraintLayout fields, together with readRoot, toneRoot and topRoot, each
     * found by id somewhere below the RelativeLayout root. bind does not check how these
     * containers nest relative to the other views.
     */
    @NonNull
    public final ConstraintLayout changeRoot;

    @NonNull
    public final AppCompatTextView changeTv;

    @NonNull
    public final AppCompatImageView chapterImg;

    /**
     * chapterPlayingTv and chapterTv are distinct views under speech_chapter_playing_tv and
     * speech_chapter_tv. Alphabetical order makes bind look up chapterPlayingTv first.
     */
    @NonNull
    public final AppCompatTextView chapterPlayingTv;

    @NonNull
    public final AppCompatTextView chapterTv;

    @NonNull
    public final AppCompatImageView closeImg;

    @NonNull
    public final AppCompatTextView closeTv;

    /**
     * Declared as a plain ImageView while the other image fields are AppCompatImageView, so only
     * ImageView methods are available on it without a cast.
     */
    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final AppCompatTextView guessLikeTv;

    @NonNull
    public final AppCompatTextView hintTv;

    /**
     * Typed as a plain View, so the binding guarantees only that some view exists under
     * speech_mask, not its class.
     */
    @NonNull
    public final View mask;

    /**
     * Holds the view found under speech_nested_scroll_view, typed as ObservableScrollView. Its
     * scroll callbacks are not registered here.
     */
    @NonNull
    public final ObservableScrollView nestedScrollView;

    @NonNull
    public final AppCompatImageView nextImg;

    @NonNull
    public final AppCompatImageView playImg;

    /**
     * playingAnimation and progressBar use the custom classes WaveLineView and SpeechProgressBar.
     * The binding only stores them and calls nothing on either.
     */
    @NonNull
    public final WaveLineView playingAnimation;

    @NonNull
    public final AppCompatImageView previousImg;

    @NonNull
    public final SpeechProgressBar progressBar;

    @NonNull
    public final ConstraintLayout readRoot;

    @NonNull
    public final AppCompatTextView readTv;

    @NonNull
    public final AppCompatImageView shadowImg;

    @NonNull
    public final AppCompatImageView speedImg;

    @NonNull
    public final AppCompatTextView speedTv;

    @NonNull
    public final AppCompatImageView timingImg;

    @NonNull
    public final AppCompatTextView timingTv;

    @NonNull
    public final AppCompatImageView toneImg;

    @NonNull
    public final ConstraintLayout toneRoot;

    @NonNull
    public final AppCompatTextView toneTv;

    @NonNull
    public final ConstraintLayout topRoot;

    @NonNull
    public final FrameLayout topView;

    /**
     * Private, so bind is the only way to create a binding. It takes 37 arguments, the root plus
     * 36 views, in the same alphabetical order bind uses for its lookups, and stores each one
     * unchanged.
     */
    private SpeechBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView backImg,
            @NonNull FrameLayout bgLine, @NonNull AppCompatTextView bookNameTv,
            @NonNull AppCompatImageView bookShelfImg, @NonNull AppCompatTextView bookShelfTv,
            @NonNull AppCompatImageView changeImg, @NonNull RecyclerView changeList,
            @NonNull ConstraintLayout changeRoot, @NonNull AppCompatTextView changeTv,
            @NonNull AppCompatImageView chapterImg, @NonNull AppCompatTextView chapterPlayingTv,
            @NonNull AppCompatTextView chapterTv, @NonNull AppCompatImageView closeImg,
            @NonNull AppCompatTextView closeTv, @NonNull ImageView coverImg,
            @NonNull AppCompatTextView guessLikeTv, @NonNull AppCompatTextView hintTv,
            @NonNull View mask, @NonNull ObservableScrollView nestedScrollView,
            @NonNull AppCompatImageView nextImg, @NonNull AppCompatImageView playImg,
            @NonNull WaveLineView playingAnimation, @NonNull AppCompatImageView previousImg,
            @NonNull SpeechProgressBar progressBar, @NonNull ConstraintLayout readRoot,
            @NonNull AppCompatTextView readTv, @NonNull AppCompatImageView shadowImg,
            @NonNull AppCompatImageView speedImg, @NonNull AppCompatTextView speedTv,
            @NonNull AppCompatImageView timingImg, @NonNull AppCompatTextView timingTv,
            @NonNull AppCompatImageView toneImg, @NonNull ConstraintLayout toneRoot,
            @NonNull AppCompatTextView toneTv, @NonNull ConstraintLayout topRoot,
            @NonNull FrameLayout topView) {
        this.root = root;
        this.backImg = backImg;
        this.bgLine = bgLine;
        this.bookNameTv = bookNameTv;
        this.bookShelfImg = bookShelfImg;
        this.bookShelfTv = bookShelfTv;
        this.changeImg = changeImg;
        this.changeList = changeList;
        this.changeRoot = changeRoot;
        this.changeTv = changeTv;
        this.chapterImg = chapterImg;
        this.chapterPlayingTv = chapterPlayingTv;
        this.chapterTv = chapterTv;
        this.closeImg = closeImg;
        this.closeTv = closeTv;
        this.coverImg = coverImg;
        this.guessLikeTv = guessLikeTv;
        this.hintTv = hintTv;
        this.mask = mask;
        this.nestedScrollView = nestedScrollView;
        this.nextImg = nextImg;
        this.playImg = playImg;
        this.playingAnimation = playingAnimation;
        this.previousImg = previousImg;
        this.progressBar = progressBar;
        this.readRoot = readRoot;
        this.readTv = readTv;
        this.shadowImg = shadowImg;
        this.speedImg = speedImg;
        this.speedTv = speedTv;
        this.timingImg = timingImg;
        this.timingTv = timingTv;
        this.toneImg = toneImg;
        this.toneRoot = toneRoot;
        this.toneTv = toneTv;
        this.topRoot = topRoot;
        this.topView = topView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received. Unless inflateWithParent attached
        // it, adding it to a window or parent is left to the caller.
        return root;
    }

    @NonNull
    public static SpeechBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_* attributes produce no LayoutParams and the
        // caller decides them when it adds the view.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SpeechBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the RelativeLayout root itself rather than the
        // parent, which bind needs for its cast. A non-null parent still shapes the LayoutParams
        // the root gets.
        View root = inflater.inflate(com.evveza.fanti.R.layout.activity_speech2, parent, false);
        // Attaching only after inflation means attachToParent true with a null parent throws
        // NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound the same way whether or not it was attached, so a missing view
        // surfaces here as bind's exception after any addView has already happened.
        return bind(root);
    }

    @NonNull
    public static SpeechBinding bind(@NonNull View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id;
        // Each id is assigned just before its lookup. When a lookup returns null, control falls
        // out of every enclosing if to the final throw, with id still naming that view.
        id = com.evveza.fanti.R.id.speech_back_img;
        AppCompatImageView backImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_back_img);
        // The checks nest 36 deep, one per view, so the constructor runs only in the innermost
        // branch, where every local is known to be non-null.
        if (backImg != null) {
            id = com.evveza.fanti.R.id.speech_bg_line;
            FrameLayout bgLine = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_bg_line);
            if (bgLine != null) {
                id = com.evveza.fanti.R.id.speech_book_name_tv;
                AppCompatTextView bookNameTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_book_name_tv);
                if (bookNameTv != null) {
                    id = com.evveza.fanti.R.id.speech_book_shelf_img;
                    AppCompatImageView bookShelfImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_book_shelf_img);
                    if (bookShelfImg != null) {
                        id = com.evveza.fanti.R.id.speech_book_shelf_tv;
                        AppCompatTextView bookShelfTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_book_shelf_tv);
                        if (bookShelfTv != null) {
                            id = com.evveza.fanti.R.id.speech_change_img;
                            AppCompatImageView changeImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_change_img);
                            if (changeImg != null) {
                                id = com.evveza.fanti.R.id.speech_change_list;
                                // For example, if speech_change_list is absent, backImg through
                                // changeImg have already been found, id now holds
                                // speech_change_list, and the remaining 29 lookups are skipped.
                                RecyclerView changeList = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_change_list);
                                if (changeList != null) {
                                    id = com.evveza.fanti.R.id.speech_change_root;
                                    ConstraintLayout changeRoot = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_change_root);
                                    if (changeRoot != null) {
                                        id = com.evveza.fanti.R.id.speech_change_tv;
                                        AppCompatTextView changeTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_change_tv);
                                        if (changeTv != null) {
                                            id = com.evveza.fanti.R.id.speech_chapter_img;
                                            AppCompatImageView chapterImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_chapter_img);
                                            if (chapterImg != null) {
                                                id = com.evveza.fanti.R.id.speech_chapter_playing_tv;
                                                AppCompatTextView chapterPlayingTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_chapter_playing_tv);
                                                if (chapterPlayingTv != null) {
                                                    id = com.evveza.fanti.R.id.speech_chapter_tv;
                                                    AppCompatTextView chapterTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_chapter_tv);
                                                    if (chapterTv != null) {
                                                        id = com.evveza.fanti.R.id.speech_close_img;
                                                        AppCompatImageView closeImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_close_img);
                                                        if (closeImg != null) {
                                                            id = com.evveza.fanti.R.id.speech_close_tv;
                                                            AppCompatTextView closeTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_close_tv);
                                                            if (closeTv != null) {
                                                                id = com.evveza.fanti.R.id.speech_cover_img;
                                                                ImageView coverImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_cover_img);
                                                                if (coverImg != null) {
                                                                    id = com.evveza.fanti.R.id.speech_guess_like_tv;
                                                                    AppCompatTextView guessLikeTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_guess_like_tv);
                                                                    if (guessLikeTv != null) {
                                                                        id = com.evveza.fanti.R.id.speech_hint_tv;
                                                                        AppCompatTextView hintTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_hint_tv);
                                                                        if (hintTv != null) {
                                                                            id = com.evveza.fanti.R.id.speech_mask;
                                                                            // When several views are absent, only the first in
                                                                            // this order is reported. With speech_mask and
                                                                            // speech_tone_tv both missing, the message names
                                                                            // speech_mask and the later lookups are never
                                                                            // reached.
                                                                            View mask = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_mask);
                                                                            if (mask != null) {
                                                                                id = com.evveza.fanti.R.id.speech_nested_scroll_view;
                                                                                ObservableScrollView nestedScrollView = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_nested_scroll_view);
                                                                                if (nestedScrollView != null) {
                                                                                    id = com.evveza.fanti.R.id.speech_next_img;
                                                                                    AppCompatImageView nextImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_next_img);
                                                                                    if (nextImg != null) {
                                                                                        id = com.evveza.fanti.R.id.speech_play_img;
                                                                                        AppCompatImageView playImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_play_img);
                                                                                        if (playImg != null) {
                                                                                            id = com.evveza.fanti.R.id.speech_playing_animation;
                                                                                            WaveLineView playingAnimation = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_playing_animation);
                                                                                            if (playingAnimation != null) {
                                                                                                id = com.evveza.fanti.R.id.speech_previous_img;
                                                                                                AppCompatImageView previousImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_previous_img);
                                                                                                if (previousImg != null) {
                                                                                                    id = com.evveza.fanti.R.id.speech_progress_bar;
                                                                                                    SpeechProgressBar progressBar = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_progress_bar);
                                                                                                    if (progressBar != null) {
                                                                                                        id = com.evveza.fanti.R.id.speech_read_root;
                                                                                                        ConstraintLayout readRoot = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_read_root);
                                                                                                        if (readRoot != null) {
                                                                                                            id = com.evveza.fanti.R.id.speech_read_tv;
                                                                                                            AppCompatTextView readTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_read_tv);
                                                                                                            if (readTv != null) {
                                                                                                                id = com.evveza.fanti.R.id.speech_shadow_img;
                                                                                                                AppCompatImageView shadowImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_shadow_img);
                                                                                                                if (shadowImg != null) {
                                                                                                                    id = com.evveza.fanti.R.id.speech_speed_img;
                                                                                                                    AppCompatImageView speedImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_speed_img);
                                                                                                                    if (speedImg != null) {
                                                                                                                        id = com.evveza.fanti.R.id.speech_speed_tv;
                                                                                                                        AppCompatTextView speedTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_speed_tv);
                                                                                                                        if (speedTv != null) {
                                                                                                                            id = com.evveza.fanti.R.id.speech_timing_img;
                                                                                                                            AppCompatImageView timingImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_timing_img);
                                                                                                                            if (timingImg != null) {
                                                                                                                                id = com.evveza.fanti.R.id.speech_timing_tv;
                                                                                                                                AppCompatTextView timingTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_timing_tv);
                                                                                                                                if (timingTv != null) {
                                                                                                                                    id = com.evveza.fanti.R.id.speech_tone_img;
                                                                                                                                    AppCompatImageView toneImg = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_tone_img);
                                                                                                                                    if (toneImg != null) {
                                                                                                                                        id = com.evveza.fanti.R.id.speech_tone_root;
                                                                                                                                        ConstraintLayout toneRoot = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_tone_root);
                                                                                                                                        if (toneRoot != null) {
                                                                                                                                            id = com.evveza.fanti.R.id.speech_tone_tv;
                                                                                                                                            AppCompatTextView toneTv = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_tone_tv);
                                                                                                                                            if (toneTv != null) {
                                                                                                                                                id = com.evveza.fanti.R.id.speech_top_root;
                                                                                                                                                // topRoot and topView are the last two lookups, so a
                                                                                                                                                // failure at either one means all 34 earlier views
                                                                                                                                                // were found.
                                                                                                                                                ConstraintLayout topRoot = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_top_root);
                                                                                                                                                if (topRoot != null) {
                                                                                                                                                    id = com.evveza.fanti.R.id.speech_top_view;
                                                                                                                                                    FrameLayout topView = ViewFinder.findView(rootView, com.evveza.fanti.R.id.speech_top_view);
                                                                                                                                                    if (topView != null) {
                                                                                                                                                        // The cast to RelativeLayout runs only after all 36
                                                                                                                                                        // views are found. A layout with a different root
                                                                                                                                                        // type throws ClassCastException here instead of the
                                                                                                                                                        // missing-view error.
                                                                                                                                                        return new SpeechBinding((RelativeLayout) rootView, backImg, bgLine, bookNameTv, bookShelfImg, bookShelfTv, changeImg, changeList, changeRoot, changeTv, chapterImg, chapterPlayingTv, chapterTv, closeImg, closeTv, coverImg, guessLikeTv, hintTv, mask, nestedScrollView, nextImg, playImg, playingAnimation, previousImg, progressBar, readRoot, readTv, shadowImg, speedImg, speedTv, timingImg, timingTv, toneImg, toneRoot, toneTv, topRoot, topView);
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
            }
        }
        // getResourceName turns the integer id into a string of the form package:id/name. So when
        // only speech_tone_tv is absent, the message reads "Missing required view with ID:
        // package:id/speech_tone_tv". If the id itself is not in the resources, getResourceName
        // throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
