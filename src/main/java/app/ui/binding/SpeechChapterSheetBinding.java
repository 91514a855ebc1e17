/*
 * Wraps an inflated fragment_bottom_sheet_speech_chapter layout, exposing its root
 * ConstraintLayout and eight required children: three text views, two image views, a ListView, a
 * FrameLayout and a plain View. inflate and inflateAndAttach both end in bind, which looks up the
 * children in the order the constructor takes them. The object is built only when all eight
 * lookups succeed; otherwise bind throws a NullPointerException naming the first child not found,
 * and the lookups after it are skipped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class SpeechChapterSheetBinding implements RootProvider {
    /**
     * Private root, reached through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView bookState;

    /**
     * A ListView rather than a RecyclerView, found under R.id.lv_chapter_list.
     */
    @NonNull
    public final ListView chapterList;

    @NonNull
    public final AppCompatImageView backImage;

    /**
     * A FrameLayout found under R.id.speech_chapter_line, held as a container type rather than a
     * plain View.
     */
    @NonNull
    public final FrameLayout chapterLine;

    /**
     * Held as a plain View, so any view type under R.id.speech_chapter_mask is accepted.
     */
    @NonNull
    public final View mask;

    @NonNull
    public final AppCompatImageView sortImage;

    @NonNull
    public final AppCompatTextView sortText;

    @NonNull
    public final AppCompatTextView title;

    private SpeechChapterSheetBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView bookState, @NonNull ListView chapterList,
            @NonNull AppCompatImageView backImage, @NonNull FrameLayout chapterLine,
            @NonNull View mask, @NonNull AppCompatImageView sortImage,
            @NonNull AppCompatTextView sortText, @NonNull AppCompatTextView title) {
        this.root = root;
        this.bookState = bookState;
        this.chapterList = chapterList;
        this.backImage = backImage;
        this.chapterLine = chapterLine;
        this.mask = mask;
        this.sortImage = sortImage;
        this.sortText = sortText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpeechChapterSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the view detached and without parent layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SpeechChapterSheetBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when attaching is wanted, so the parent only shapes layout params;
        // addView below attaches the view and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_speech_chapter, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SpeechChapterSheetBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a null it names that child; for example,
        // if the first four children are found and speech_chapter_mask is not, the message names
        // R.id.speech_chapter_mask and the last three ids are never tried.
        int id;
        AppCompatTextView bookState;
        id = R.id.book_state_tv;
        bookState = ViewFinder.findView(view, R.id.book_state_tv);
        if (bookState != null) {
            ListView chapterList;
            id = R.id.lv_chapter_list;
            chapterList = ViewFinder.findView(view, R.id.lv_chapter_list);
            if (chapterList != null) {
                AppCompatImageView backImage;
                id = R.id.speech_chapter_back_img;
                backImage = ViewFinder.findView(view, R.id.speech_chapter_back_img);
                if (backImage != null) {
                    FrameLayout chapterLine;
                    id = R.id.speech_chapter_line;
                    chapterLine = ViewFinder.findView(view, R.id.speech_chapter_line);
                    if (chapterLine != null) {
                        View mask;
                        id = R.id.speech_chapter_mask;
                        mask = ViewFinder.findView(view, R.id.speech_chapter_mask);
                        if (mask != null) {
                            AppCompatImageView sortImage;
                            id = R.id.speech_chapter_sort_img;
                            sortImage = ViewFinder.findView(view, R.id.speech_chapter_sort_img);
                            if (sortImage != null) {
                                AppCompatTextView sortText;
                                id = R.id.speech_chapter_sort_tv;
                                sortText = ViewFinder.findView(view, R.id.speech_chapter_sort_tv);
                                if (sortText != null) {
                                    AppCompatTextView title;
                                    id = R.id.speech_chapter_title;
                                    title = ViewFinder.findView(view, R.id.speech_chapter_title);
                                    if (title != null) {
                                        // Runs only after all eight lookups; a root that is not a
                                        // ConstraintLayout throws ClassCastException here.
                                        return new SpeechChapterSheetBinding((ConstraintLayout) view, bookState,
                                                chapterList, backImage, chapterLine, mask, sortImage, sortText, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the int id into its resource name so the message says which
        // child was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
