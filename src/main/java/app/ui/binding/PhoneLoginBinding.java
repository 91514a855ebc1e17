/*
 * Inflates the activity_phone_login layout and holds its root plus sixteen child views in one
 * immutable object. The inflate overloads build the hierarchy and pass it to bind, which can also
 * be called on an existing view. bind looks each child up by ID in a fixed nested order and casts
 * the root to NightConstraintLayout. The first missing child stops the chain and raises an
 * exception naming that ID, so a binding is never returned with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.nightview.NightConstraintLayout;
import com.evveza.fanti.R;

public final class PhoneLoginBinding implements RootProvider {
    /**
     * This is the same object as container, kept private and returned by getRoot.
     */
    @NonNull
    private final NightConstraintLayout root;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final EditText edCode;

    @NonNull
    public final EditText edPhone;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageBackground;

    @NonNull
    public final ImageView imageClear;

    @NonNull
    public final ImageView imageText;

    /**
     * Its ID constant comes from com.facebook.R rather than the app's own R class used for every
     * other field.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView tvCode;

    @NonNull
    public final AppCompatTextView tvLogin;

    @NonNull
    public final AppCompatTextView tvTip1;

    /**
     * Not looked up by ID: bind fills it with the root view itself.
     */
    @NonNull
    public final NightConstraintLayout container;

    @NonNull
    public final View viewTitleBack;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private PhoneLoginBinding(
            @NonNull NightConstraintLayout root,
            @NonNull CheckBox cbCheck,
            @NonNull EditText edCode,
            @NonNull EditText edPhone,
            @NonNull ImageView imageBack,
            @NonNull ImageView imageBackground,
            @NonNull ImageView imageClear,
            @NonNull ImageView imageText,
            @NonNull View line1,
            @NonNull View line2,
            @NonNull ProgressBar pbLoading,
            @NonNull AppCompatTextView textTitle,
            @NonNull AppCompatTextView tvCode,
            @NonNull AppCompatTextView tvLogin,
            @NonNull AppCompatTextView tvTip1,
            @NonNull NightConstraintLayout container,
            @NonNull View viewTitleBack
    ) {
        this.root = root;
        this.cbCheck = cbCheck;
        this.edCode = edCode;
        this.edPhone = edPhone;
        this.imageBack = imageBack;
        this.imageBackground = imageBackground;
        this.imageClear = imageClear;
        this.imageText = imageText;
        this.line1 = line1;
        this.line2 = line2;
        this.pbLoading = pbLoading;
        this.textTitle = textTitle;
        this.tvCode = tvCode;
        this.tvLogin = tvLogin;
        this.tvTip1 = tvTip1;
        this.container = container;
        this.viewTitleBack = viewTitleBack;
    }

    @Override
    @NonNull
    public NightConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False keeps the parent to layout params only, and attaching is done by hand below. A
        // true attachToParent therefore needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneLoginBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so when the chain stops it names the view that was
        // missing. Only the first missing view in lookup order is reported, even if several are
        // absent.
        int id;
        id = R.id.cb_check;
        CheckBox cbCheck = ViewFinder.findView(rootView, id);
        // Each nested block continues only if the previous lookup returned a view. Reordering
        // these blocks changes which ID is reported when more than one view is missing.
        if (cbCheck != null) {
            id = R.id.ed_code;
            EditText edCode = ViewFinder.findView(rootView, id);
            if (edCode != null) {
                id = R.id.ed_phone;
                EditText edPhone = ViewFinder.findView(rootView, id);
                if (edPhone != null) {
                    id = R.id.image_back;
                    ImageView imageBack = ViewFinder.findView(rootView, id);
                    if (imageBack != null) {
                        id = R.id.image_background;
                        ImageView imageBackground = ViewFinder.findView(rootView, id);
                        if (imageBackground != null) {
                            id = R.id.image_clear;
                            ImageView imageClear = ViewFinder.findView(rootView, id);
                            if (imageClear != null) {
                                id = R.id.image_text;
                                ImageView imageText = ViewFinder.findView(rootView, id);
                                if (imageText != null) {
                                    // This constant comes from the com.facebook R class. The error
                                    // message below resolves it to whatever resource name that ID
                                    // maps to in this app's resources.
                                    id = com.facebook.R.id.line1;
                                    View line1 = ViewFinder.findView(rootView, id);
                                    if (line1 != null) {
                                        id = R.id.line2;
                                        View line2 = ViewFinder.findView(rootView, id);
                                        if (line2 != null) {
                                            id = R.id.pb_loading;
                                            ProgressBar pbLoading = ViewFinder.findView(rootView, id);
                                            if (pbLoading != null) {
                                                id = R.id.text_title;
                                                AppCompatTextView textTitle = ViewFinder.findView(rootView, id);
                                                if (textTitle != null) {
                                                    id = R.id.tv_code;
                                                    AppCompatTextView tvCode = ViewFinder.findView(rootView, id);
                                                    if (tvCode != null) {
                                                        id = R.id.tv_login;
                                                        AppCompatTextView tvLogin = ViewFinder.findView(rootView, id);
                                                        if (tvLogin != null) {
                                                            id = R.id.tv_tip1;
                                                            AppCompatTextView tvTip1 = ViewFinder.findView(rootView, id);
                                                            if (tvTip1 != null) {
                                                                // The cast runs before view_title_back is looked up.
                                                                // A root that is not a NightConstraintLayout
                                                                // therefore throws ClassCastException even when
                                                                // view_title_back is also missing.
                                                                NightConstraintLayout container = (NightConstraintLayout) rootView;

                                                                id = R.id.view_title_back;
                                                                View viewTitleBack = ViewFinder.findView(rootView, id);
                                                                if (viewTitleBack != null) {
                                                                    // The root view is passed twice, once as root and
                                                                    // once as container.
                                                                    return new PhoneLoginBinding(
                                                                            (NightConstraintLayout) rootView,
                                                                            cbCheck,
                                                                            edCode,
                                                                            edPhone,
                                                                            imageBack,
                                                                            imageBackground,
                                                                            imageClear,
                                                                            imageText,
                                                                            line1,
                                                                            line2,
                                                                            pbLoading,
                                                                            textTitle,
                                                                            tvCode,
                                                                            tvLogin,
                                                                            tvTip1,
                                                                            container,
                                                                            viewTitleBack
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup returns null. For example, if cb_check through ed_code are
        // found but ed_phone is not, id still equals R.id.ed_phone. getResourceName then turns
        // that integer into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of IllegalStateException, so callers that catch
        // exceptions see it as a null failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
