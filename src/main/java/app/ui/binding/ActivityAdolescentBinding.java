/*
 * Holds typed references to the views of the activity_adolescent layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind,
 * or a caller passes an already inflated root straight to bind. bind resolves each child id in
 * turn and calls the private constructor only after all five children are found. Instances are
 * immutable once built, and getRoot returns the same RelativeLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.activity_adolescent.
 */
public final class ActivityAdolescentBinding implements RootProvider {
    /**
     * Root of the layout, kept private and exposed through getRoot. bind requires the root view to
     * be a RelativeLayout, otherwise its cast throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton adolescentButton;

    @NonNull
    public final ImageView adolescentImage;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final AppCompatTextView adolescentText;

    @NonNull
    public final AppCompatTextView contentText;

    private ActivityAdolescentBinding(@NonNull RelativeLayout rootView,
                                      @NonNull AppCompatButton adolescentButton,
                                      @NonNull ImageView adolescentImage,
                                      @NonNull ImageView backImage,
                                      @NonNull AppCompatTextView adolescentText,
                                      @NonNull AppCompatTextView contentText) {
        this.rootView = rootView;
        this.adolescentButton = adolescentButton;
        this.adolescentImage = adolescentImage;
        this.backImage = backImage;
        this.adolescentText = adolescentText;
        this.contentText = contentText;
    }

    @NonNull
    public static ActivityAdolescentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdolescentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters from
        // the parent, while the check below decides about attaching. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_adolescent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdolescentBinding bind(@NonNull View view) {
        // The single id variable is reassigned before each lookup, so the exception message names
        // the id that was just missing. The first missing child stops binding, and a child of a
        // different class fails the cast with ClassCastException instead.
        int id = R.id.bt_adolescent;
        AppCompatButton adolescentButton = (AppCompatButton) ViewFinder.findView(view, id);
        if (adolescentButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.image_adolescent;
        ImageView adolescentImage = (ImageView) ViewFinder.findView(view, id);
        if (adolescentImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.image_back;
        ImageView backImage = (ImageView) ViewFinder.findView(view, id);
        if (backImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.text_adolescent;
        AppCompatTextView adolescentText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (adolescentText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.text_content;
        AppCompatTextView contentText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (contentText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // Reached only when all five lookups succeeded, so every public field is non-null as its
        // annotation states.
        return new ActivityAdolescentBinding((RelativeLayout) view,
                adolescentButton,
                adolescentImage,
                backImage,
                adolescentText,
                contentText);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
