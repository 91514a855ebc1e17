/*
 * Binds the module_view_holder_search_associate layout, rooted in a YYRelativeLayout, to an icon
 * image and three text views. The static inflate methods create the root and defer to bind. bind
 * finds the four children by id, throws on the first one missing, and otherwise builds the
 * binding. getRoot is declared to return YYRelativeLayout, so callers get that type without a
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evveza.adreader.view.YYRelativeLayout;
import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchAssociateHolderBinding implements ViewBinding {
    @NonNull
    private final YYRelativeLayout rootView;
    @NonNull
    public final ImageView imageTypeIcon;
    @NonNull
    public final AppCompatTextView goReadTv;
    @NonNull
    public final AppCompatTextView styleTv;
    @NonNull
    public final AppCompatTextView associateTextTv;

    private SearchAssociateHolderBinding(@NonNull YYRelativeLayout rootView, @NonNull ImageView imageTypeIcon, @NonNull AppCompatTextView goReadTv, @NonNull AppCompatTextView styleTv, @NonNull AppCompatTextView associateTextTv) {
        this.rootView = rootView;
        this.imageTypeIcon = imageTypeIcon;
        this.goReadTv = goReadTv;
        this.styleTv = styleTv;
        this.associateTextTv = associateTextTv;
    }

    @Override
    @NonNull
    public YYRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchAssociateHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static SearchAssociateHolderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. Attaching is separate, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.module_view_holder_search_associate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchAssociateHolderBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.image_type_icon;
            ImageView imageTypeIcon = ViewBindings.findChildViewById(rootView, R.id.image_type_icon);
            if (imageTypeIcon == null) {
                break missingId;
            }

            id = R.id.tv_search_go_read;
            AppCompatTextView goReadTv = ViewBindings.findChildViewById(rootView, R.id.tv_search_go_read);
            if (goReadTv == null) {
                break missingId;
            }

            id = R.id.tv_search_style;
            AppCompatTextView styleTv = ViewBindings.findChildViewById(rootView, R.id.tv_search_style);
            if (styleTv == null) {
                break missingId;
            }

            // vh_search_associate_text0 is last in the lookup order. It is reported missing only
            // when the icon and both text views before it were found.
            id = R.id.vh_search_associate_text0;
            AppCompatTextView associateTextTv = ViewBindings.findChildViewById(rootView, R.id.vh_search_associate_text0);
            if (associateTextTv == null) {
                break missingId;
            }

            // The root must be a YYRelativeLayout. Any other type throws ClassCastException here,
            // after all four lookups succeeded.
            return new SearchAssociateHolderBinding((YYRelativeLayout) rootView, imageTypeIcon, 
            goReadTv, styleTv, associateTextTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
