/*
 * Wraps the fragment_bottom_sheet_speech_speed layout, exposing a line frame, a mask view, a list
 * and a title over a ConstraintLayout root. inflate builds the tree and delegates to bind. bind
 * finds the four IDs in order and either hands them to the private constructor or throws a
 * NullPointerException naming the first one absent. The binding stores references only and does
 * not set up the RecyclerView, so its adapter and layout manager have to come from the caller.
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

public final class FragmentBottomSheetSpeechSpeedBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout speechSpeedLine;

    @NonNull
    public final View speechSpeedMask;

    @NonNull
    public final RecyclerView speechSpeedRecyc;

    @NonNull
    public final AppCompatTextView speechSpeedTitle;

    /**
     * Never called with a null view: bind leaves before reaching the constructor if any lookup
     * fails.
     */
    private FragmentBottomSheetSpeechSpeedBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout speechSpeedLine, @NonNull View speechSpeedMask,
            @NonNull RecyclerView speechSpeedRecyc, @NonNull AppCompatTextView speechSpeedTitle) {
        this.root = rootView;
        this.speechSpeedLine = speechSpeedLine;
        this.speechSpeedMask = speechSpeedMask;
        this.speechSpeedRecyc = speechSpeedRecyc;
        this.speechSpeedTitle = speechSpeedTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBottomSheetSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the tree is returned unattached and
        // without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomSheetSpeechSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; when attachToParent is true, the view
        // is added once, by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet_speech_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomSheetSpeechSpeedBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves the block with its ID kept for the error message.
        missingId:
        {
            id = R.id.speech_speed_line;
            FrameLayout speechSpeedLine = ViewFinder.findView(rootView, id);
            if (speechSpeedLine == null) {
                break missingId;
            }
            id = R.id.speech_speed_mask;
            View speechSpeedMask = ViewFinder.findView(rootView, id);
            if (speechSpeedMask == null) {
                break missingId;
            }
            id = R.id.speech_speed_recyc;
            RecyclerView speechSpeedRecyc = ViewFinder.findView(rootView, id);
            if (speechSpeedRecyc == null) {
                break missingId;
            }
            id = R.id.speech_speed_title;
            AppCompatTextView speechSpeedTitle = ViewFinder.findView(rootView, id);
            if (speechSpeedTitle == null) {
                break missingId;
            }
            // ClassCastException arises here if rootView is not a ConstraintLayout, after the four
            // lookups have already succeeded.
            return new FragmentBottomSheetSpeechSpeedBinding((ConstraintLayout) rootView, speechSpeedLine,
                    speechSpeedMask, speechSpeedRecyc, speechSpeedTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
