/*
 * Holds typed references to the views of the activity_chose_sex layout, so callers use fields
 * instead of repeated id lookups. inflate and inflateAttached build the view tree from the layout,
 * and both end in bind. bind looks up five child views by id and stops at the first one that is
 * absent. When all five are found, it passes them with the ConstraintLayout root to the private
 * constructor, and every field then stays fixed to that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ActivityChoseSexBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView boyImage;

    @NonNull
    public final AppCompatTextView contentText;

    @NonNull
    public final AppCompatImageView girlImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView nextText;

    private ActivityChoseSexBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppCompatImageView boyImage,
                                    @NonNull AppCompatTextView contentText,
                                    @NonNull AppCompatImageView girlImage,
                                    @NonNull AppCompatTextView titleText,
                                    @NonNull AppCompatTextView nextText) {
        this.rootView = rootView;
        this.boyImage = boyImage;
        this.contentText = contentText;
        this.girlImage = girlImage;
        this.titleText = titleText;
        this.nextText = nextText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChoseSexBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML are not turned into
        // layout params, and the root is left detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityChoseSexBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachedToParent) {
        // Inflating against the parent with attachToRoot false lets the parent build the root's
        // layout params while still returning the root itself rather than the parent; attaching is
        // done by hand, so bind always receives the layout's root.
        View root = inflater.inflate(R.layout.activity_chose_sex, parent, false);
        // When attachedToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachedToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChoseSexBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the failure path: each lookup stores its id before searching, so a
        // break leaves id holding the first id not found, in the order below.
        missingId:
        {
            id = R.id.chose_sex_boy_img;
            AppCompatImageView boyImage = ViewBindings.findChildViewById(rootView, id);
            if (boyImage == null) {
                break missingId;
            }

            id = R.id.chose_sex_content;
            AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.chose_sex_girl_img;
            AppCompatImageView girlImage = ViewBindings.findChildViewById(rootView, id);
            if (girlImage == null) {
                break missingId;
            }

            id = R.id.chose_sex_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.next_tv;
            AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
            if (nextText == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast needs the layout's root to be
            // a ConstraintLayout, and any other root type throws ClassCastException.
            return new ActivityChoseSexBinding((ConstraintLayout) rootView, boyImage, contentText,
                    girlImage, titleText, nextText);
        }
        // Example: if boyImage is found but chose_sex_content is not, the break leaves id at
        // chose_sex_content, and getResourceName turns it into its full package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
