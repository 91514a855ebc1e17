/*
 * Binds the top_bar layout, a RelativeLayout root with a close button image, a left button image
 * and a title text. bind casts the root once up front and stores it as contentLayout, so getRoot()
 * and contentLayout are the same view. The three children are then looked up in order, and the
 * first missing one ends binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class TopBarBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a separate child: bind assigns the root itself here.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final AppCompatImageView leftButton;

    @NonNull
    public final AppCompatTextView titleText;

    private TopBarBinding(@NonNull RelativeLayout rootView,
                          @NonNull RelativeLayout contentLayout,
                          @NonNull ImageView closeButton,
                          @NonNull AppCompatImageView leftButton,
                          @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.leftButton = leftButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the bar is left detached and its root's XML layout_ attributes are not
        // applied.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static TopBarBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // attachToRoot false returns the bar's own root for bind; attaching is done only on
        // request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBarBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before any id is checked.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        int id;
        missingId:
        {
            // Each lookup stores its id first so the error path can name it after a break.
            id = R.id.top_bar_close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.top_bar_l_button;
            AppCompatImageView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.top_bar_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new TopBarBinding((RelativeLayout) rootView, contentLayout, closeButton,
                    leftButton, titleText);
        }
        // E.g. with the close button present and top_bar_l_button absent, the message names
        // top_bar_l_button, and the title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
