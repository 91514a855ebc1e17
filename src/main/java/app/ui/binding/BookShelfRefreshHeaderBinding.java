/*
 * Binds the module_book_shelf_refresh_header layout to typed fields for its two ImageViews and its
 * text view, under a RelativeLayout root. inflate passes a null parent to inflateWithParent, which
 * inflates, optionally attaches the root, and then calls bind. bind can also be called directly on
 * a root that is already inflated. Views are resolved once and stored in final fields, so the
 * binding always reflects the tree it was built from.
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

import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookShelfRefreshHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView refreshAnimIv;
    @NonNull
    public final ImageView refreshNormalIv;
    @NonNull
    public final AppCompatTextView refreshText;

    private BookShelfRefreshHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView refreshAnimIv, @NonNull ImageView refreshNormalIv, @NonNull AppCompatTextView refreshText) {
        this.rootView = rootView;
        this.refreshAnimIv = refreshAnimIv;
        this.refreshNormalIv = refreshNormalIv;
        this.refreshText = refreshText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookShelfRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BookShelfRefreshHeaderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards keeps one path for both
        // cases. The parent only supplies layout params, so attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.module_book_shelf_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookShelfRefreshHeaderBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.app_refresh_header_anm;
            ImageView refreshAnimIv = ViewBindings.findChildViewById(rootView, R.id.app_refresh_header_anm);
            if (refreshAnimIv == null) {
                break missingId;
            }

            id = R.id.app_refresh_header_normal;
            ImageView refreshNormalIv = ViewBindings.findChildViewById(rootView, R.id.app_refresh_header_normal);
            if (refreshNormalIv == null) {
                break missingId;
            }

            id = R.id.app_refresh_header_text;
            AppCompatTextView refreshText = ViewBindings.findChildViewById(rootView, R.id.app_refresh_header_text);
            if (refreshText == null) {
                break missingId;
            }

            return new BookShelfRefreshHeaderBinding((RelativeLayout) rootView, refreshAnimIv, 
            refreshNormalIv, refreshText);
        }
        // getResourceName turns the saved int into its full package:type/entry name for the
        // message. This line is reached only by a break, since the success path returns inside the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
