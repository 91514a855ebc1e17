/*
 * Holds typed references to the two text views of the about-screen layout, whose root is a
 * LinearLayout. inflate and inflateAttached inflate that layout and pass it to bind, which finds
 * each child by resource ID in a fixed order. bind builds the object only when both lookups
 * succeed; otherwise it throws with the missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class AboutBinding implements RootProvider {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvVersion;

    private AboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent only lends layout parameters here. Attaching is done by addView below, which
        // needs parent to be non-null when attachToRoot is true.
        View view = inflater.inflate(com.evveza.fanti.R.layout.activity_about, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View view) {
        int id;
        // Every failed lookup records its ID and breaks out of this block, so id is always
        // assigned when control reaches the lines after it.
        missingId: {
            int id_title = R.id.title;
            {
                AppCompatTextView tvTitle = (AppCompatTextView)ViewFinder.findView(view, R.id.title);
                if (tvTitle == null) {
                    id = id_title;
                    break missingId;
                }
                int id_version = com.evveza.fanti.R.id.version;
                {
                    AppCompatTextView tvVersion = (AppCompatTextView)ViewFinder.findView(view, com.evveza.fanti.R.id.version);
                    if (tvVersion == null) {
                        id = id_version;
                        break missingId;
                    }
                    // The root is cast only after both children are found; a root of another type
                    // throws ClassCastException here.
                    return new AboutBinding((LinearLayout)view, tvTitle, tvVersion);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
