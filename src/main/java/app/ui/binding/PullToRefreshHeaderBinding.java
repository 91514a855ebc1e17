/*
 * Binds the pull_to_refresh_header layout: an image, a ProgressBar and a text view under a
 * RelativeLayout root. Creation runs from inflate to inflateWithParent to bind, and bind can also
 * wrap a root that is already inflated. Each field is final and set once, so updating the header
 * means changing these views, not the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PullToRefreshHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView refreshImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView refreshText;

    private PullToRefreshHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView refreshImage, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView refreshText) {
        this.rootView = rootView;
        this.refreshImage = refreshImage;
        this.progressBar = progressBar;
        this.refreshText = refreshText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PullToRefreshHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching, then calling addView when asked, keeps the parent's layout
        // params on the root. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.pull_to_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PullToRefreshHeaderBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // If pull_to_refresh_progress is missing, the image is found first, id becomes
        // R.id.pull_to_refresh_progress, the null check breaks out, and the text view is never
        // searched for.
        missingId: {
            id = R.id.pull_to_refresh_image;
            ImageView refreshImage = ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_image);
            if (refreshImage == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_progress);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.pull_to_refresh_text;
            AppCompatTextView refreshText = ViewBindings.findChildViewById(rootView, R.id.pull_to_refresh_text);
            if (refreshText == null) {
                break missingId;
            }

            return new PullToRefreshHeaderBinding((RelativeLayout) rootView, refreshImage, 
            progressBar, refreshText);
        }
        // Only a missing view leads here. A found view of the wrong class fails earlier, with
        // ClassCastException at its assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
