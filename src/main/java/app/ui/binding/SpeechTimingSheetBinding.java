/*
 * Inflates a bottom sheet layout with a ConstraintLayout root and binds four required children
 * into final fields: a FrameLayout, a plain View, a RecyclerView and a text view. inflate and
 * inflateAttached both end in bind. bind resolves the ids in a fixed order and throws on the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class SpeechTimingSheetBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout timingLine;

    @NonNull
    public final View maskView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    private SpeechTimingSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout timingLine, @NonNull View maskView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.timingLine = timingLine;
        this.maskView = maskView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeechTimingSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static SpeechTimingSheetBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView below, so parent here only shapes the root's layout
        // params, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_timing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeechTimingSheetBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is line, mask, list, then title. id tracks the current step, so if the mask
        // is not found, the error names speech_timing_mask even if the later views are also
        // absent.
        missingId: {
            id = R.id.speech_timing_line;
            FrameLayout timingLine = ViewFinder.findView(rootView, R.id.speech_timing_line);
            if (timingLine == null) {
                break missingId;
            }

            id = R.id.speech_timing_mask;
            View maskView = ViewFinder.findView(rootView, R.id.speech_timing_mask);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.speech_timing_recyc;
            // The view is required to be a RecyclerView. Any adapter or layout manager must be set
            // by the caller after binding.
            RecyclerView recyclerView = ViewFinder.findView(rootView, R.id.speech_timing_recyc);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.speech_timing_title;
            AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.speech_timing_title);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all four lookups succeed. A different
            // root type throws ClassCastException here.
            return new SpeechTimingSheetBinding((ConstraintLayout) rootView, timingLine, maskView,
                    recyclerView, titleText);
        }
        // Only a break reaches this point. The exception names the missing view's resource instead
        // of its raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
