/*
 * Gives callers typed references to the views of one inflated widget layout, so they read fields
 * instead of repeating lookups. inflate and inflateAttached create the view tree, and both end in
 * bind. bind looks up each required child, throws a NullPointerException naming the first missing
 * id, and builds the instance. The object only points into the view tree and every field is final,
 * so getting references to a different tree needs a new call to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

/** Binding per il layout app_widget */
public final class AppWidgetBinding implements RootProvider {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final YYImageView logoImage;

    @NonNull
    public final AppCompatTextView readContentText;

    @NonNull
    public final AppCompatTextView readPositionText;

    @NonNull
    public final AppCompatTextView readText;

    /**
     * This is not a child lookup: bind fills it with the root itself, so container and getRoot()
     * return the same RelativeLayout object.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatTextView toNewContentText;

    private AppWidgetBinding(@NonNull RelativeLayout root, @NonNull ImageView coverImage,
                             @NonNull YYImageView logoImage, @NonNull AppCompatTextView readContentText,
                             @NonNull AppCompatTextView readPositionText, @NonNull AppCompatTextView readText,
                             @NonNull RelativeLayout container, @NonNull AppCompatTextView toNewContentText) {
        this.root = root;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.readContentText = readContentText;
        this.readPositionText = readPositionText;
        this.readText = readText;
        this.container = container;
        this.toNewContentText = toNewContentText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static AppWidgetBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // The parent is passed only so LayoutInflater can build layout params from it. Attaching
        // is forced off here and done by hand below, so the returned view is always the layout
        // root rather than the parent.
        view = inflater.inflate(R.layout.app_widget, parent, false);
        // When attachToParent is true, parent must not be null; otherwise addView throws a
        // NullPointerException after the tree has already been inflated.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AppWidgetBinding bind(@NonNull View root) {
        // Checks run in field order and stop at the first missing id. The cast throws
        // ClassCastException if the view with this id is not an ImageView.
        ImageView coverImage = (ImageView) ViewFinder.findView(root, R.id.book_cover_iv);
        if (coverImage == null) {
            String missingId;
            // The message carries the resource name rather than the raw int id, so a failure names
            // the layout entry that is absent.
            missingId = root.getResources().getResourceName(R.id.book_cover_iv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        YYImageView logoImage = (YYImageView) ViewFinder.findView(root, R.id.logo_iv);
        if (logoImage == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.logo_iv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView readContentText = (AppCompatTextView) ViewFinder.findView(root, R.id.read_content_tv);
        if (readContentText == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.read_content_tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView readPositionText = (AppCompatTextView) ViewFinder.findView(root, R.id.read_position_tv);
        if (readPositionText == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.read_position_tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView readText = (AppCompatTextView) ViewFinder.findView(root, R.id.read_tv);
        if (readText == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.read_tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // This cast runs before the last lookup. A root that is not a RelativeLayout therefore
        // fails here with ClassCastException, even if to_new_content_tv is also missing.
        RelativeLayout container = (RelativeLayout) root;

        AppCompatTextView toNewContentText = (AppCompatTextView) ViewFinder.findView(root, R.id.to_new_content_tv);
        if (toNewContentText == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.to_new_content_tv);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new AppWidgetBinding((RelativeLayout) root, coverImage, logoImage, readContentText,
                readPositionText, readText, container, toNewContentText);
    }
}
