/*
 * Binds the holder_local_txt_time layout, a LinearLayout root with one AppCompatTextView found by
 * R.id.text_time. inflate builds the view and hands it to bind. bind throws a NullPointerException
 * naming text_time when that view is absent, so a returned binding always has timeText set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class HolderLocalTxtTimeBinding implements RootProvider {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView timeText;

    private HolderLocalTxtTimeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderLocalTxtTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderLocalTxtTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching through addView instead of the inflater keeps root as the layout's own
        // LinearLayout, which the cast in bind requires. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.holder_local_txt_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderLocalTxtTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_time;
            AppCompatTextView timeText = ViewFinder.findView(rootView, id);
            if (timeText != null) {
                // The cast happens only after the text is found, so a wrong root type surfaces as
                // ClassCastException, not as the missing-view error.
                return new HolderLocalTxtTimeBinding((LinearLayout) rootView, timeText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
