/*
 * Binds the pop_base_mode_more layout: a CardView root with a divider-like View and two text
 * views. inflate and inflateWithAttach inflate the layout and hand the root to bind. bind resolves
 * the three IDs in order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class PopBaseModeMoreBinding implements RootProvider {

    @NonNull
    private final CardView root;

    /**
     * Kept as a plain View with no cast, so any view type under game_core_line is accepted.
     */
    @NonNull
    public final View gameCoreLine;

    @NonNull
    public final AppCompatTextView aboutText;

    @NonNull
    public final AppCompatTextView exitBaseModeText;

    private PopBaseModeMoreBinding(
            @NonNull CardView root,
            @NonNull View gameCoreLine,
            @NonNull AppCompatTextView aboutText,
            @NonNull AppCompatTextView exitBaseModeText) {
        this.root = root;
        this.gameCoreLine = gameCoreLine;
        this.aboutText = aboutText;
        this.exitBaseModeText = exitBaseModeText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }


    @NonNull
    public static PopBaseModeMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static PopBaseModeMoreBinding inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds to parent by hand; parent must not be null if attachToParent
        // is true.
        View root = inflater.inflate(R.layout.pop_base_mode_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopBaseModeMoreBinding bind(@NonNull View root) {
        // Tracks the ID of each lookup so the error path can name the one that failed.
        int id;
        // The three lookups are nested, so the first null skips the remaining ones and falls
        // through to the throw.
        id = R.id.game_core_line;
        View gameCoreLine = ViewFinder.findView(root, R.id.game_core_line);
        if (gameCoreLine != null) {
            id = R.id.tv_about;
            AppCompatTextView aboutText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_about);
            if (aboutText != null) {
                id = R.id.tv_exit_base_mode;
                AppCompatTextView exitBaseModeText = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_exit_base_mode);
                if (exitBaseModeText != null) {
                    // Throws ClassCastException if the root is not a CardView.
                    return new PopBaseModeMoreBinding((CardView) root, gameCoreLine, aboutText, exitBaseModeText);
                }
            }
        }
        // For example, if tv_about is missing, id holds R.id.tv_about and the exception message
        // carries its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
