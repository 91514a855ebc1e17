/*
 * Wraps the password screen layout. It holds typed references to the root RelativeLayout and seven
 * child views, so callers do not need to repeat view lookups. Callers either pass an existing view
 * to bind, or call an inflate overload, which inflates activity_adolescent_password and then
 * passes the result through bind. bind checks each required child in a fixed order and stops at
 * the first one that is absent. A binding that is returned therefore has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.PasswordEdit;
import com.evveza.fanti.R;

public final class AdolescentPasswordBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, typed as the RelativeLayout that bind was
     * given.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatButton adolescentButton;

    @NonNull
    public final PasswordEdit passwordEdit;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout appealLayout;

    @NonNull
    public final AppCompatTextView adolescentText;

    @NonNull
    public final AppCompatTextView appealText;

    @NonNull
    public final AppCompatTextView contentText;

    private AdolescentPasswordBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatButton adolescentButton, @NonNull PasswordEdit passwordEdit,
            @NonNull ImageView backImage, @NonNull LinearLayout appealLayout,
            @NonNull AppCompatTextView adolescentText, @NonNull AppCompatTextView appealText,
            @NonNull AppCompatTextView contentText) {
        this.root = root;
        this.adolescentButton = adolescentButton;
        this.passwordEdit = passwordEdit;
        this.backImage = backImage;
        this.appealLayout = appealLayout;
        this.adolescentText = adolescentText;
        this.appealText = appealText;
        this.contentText = contentText;
    }

    @NonNull
    public static AdolescentPasswordBinding bind(@NonNull View view) {
        // ids holds the ID being searched at each step. When a lookup returns null, control falls
        // out of the nested ifs to the throw with ids still naming that view. Example: if
        // bt_adolescent and edit_password are found but image_back is not, ids is R.id.image_back
        // and the message ends with image_back's full resource name.
        int ids = R.id.bt_adolescent;
        AppCompatButton adolescentButton = ViewBindings.findChildViewById(view, R.id.bt_adolescent);
        if (adolescentButton != null) {
            ids = R.id.edit_password;
            PasswordEdit passwordEdit = ViewBindings.findChildViewById(view, R.id.edit_password);
            if (passwordEdit != null) {
                ids = R.id.image_back;
                ImageView backImage = ViewBindings.findChildViewById(view, R.id.image_back);
                if (backImage != null) {
                    ids = R.id.ll_appeal;
                    LinearLayout appealLayout = ViewBindings.findChildViewById(view, R.id.ll_appeal);
                    if (appealLayout != null) {
                        ids = R.id.text_adolescent;
                        AppCompatTextView adolescentText = ViewBindings.findChildViewById(view, R.id.text_adolescent);
                        if (adolescentText != null) {
                            ids = R.id.text_appeal;
                            AppCompatTextView appealText = ViewBindings.findChildViewById(view, R.id.text_appeal);
                            if (appealText != null) {
                                ids = R.id.text_content;
                                AppCompatTextView contentText = ViewBindings.findChildViewById(view, R.id.text_content);
                                if (contentText != null) {
                                    // The root is cast only after all seven children are found. A
                                    // root that is not a RelativeLayout throws ClassCastException
                                    // here.
                                    return new AdolescentPasswordBinding((RelativeLayout) view, adolescentButton, passwordEdit,
                                            backImage, appealLayout, adolescentText, appealText, contentText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids)));
    }

    @NonNull
    public static AdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdolescentPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root, which bind
        // needs, rather than the parent. Passing parent still lets the inflater build the root's
        // layout params from it.
        View root = inflater.inflate(R.layout.activity_adolescent_password, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        // The view is added before bind runs, so it is already attached if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
