/*
 * Collects typed references to the thirteen child views of a login dialog whose root is a
 * ConstraintLayout. These include an agreement CheckBox, a loading ProgressBar, several icons and
 * text views, and a plain theme view. Instances are created only through bind; inflate and
 * inflateAndAttach inflate the layout and delegate to it. bind resolves the children one by one in
 * a fixed order and stops at the first missing one, throwing a NullPointerException that names its
 * resource, so any returned binding holds all thirteen references. The fields are public and
 * final, so callers read them directly but cannot replace them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Binding class for R.layout.dialog_wechat_login
 */
public final class DialogWechatLoginBinding implements RootProvider {
    /**
     * Private root; the public fields below are its descendants, and getRoot exposes the root
     * itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each field's type must match the class of the view with that id in the layout; changing a
     * view class there means changing the field, the constructor parameter and the variable in
     * bind together.
     */
    public final CheckBox agreeCheckBox;

    public final ImageView cancelIcon;

    public final ImageView loginTipImage;

    public final ImageView phoneIcon;

    public final ImageView qqIcon;

    public final ProgressBar loadingBar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView loginButton;

    public final AppCompatTextView loginText;

    public final AppCompatTextView phoneText;

    public final AppCompatTextView qqText;

    public final AppCompatTextView tipText;

    public final View themeView;

    /**
     * Takes every view already resolved by bind; the parameter order mirrors the lookup order
     * there.
     */
    private DialogWechatLoginBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull CheckBox agreeCheckBox,
                                     @NonNull ImageView cancelIcon,
                                     @NonNull ImageView loginTipImage,
                                     @NonNull ImageView phoneIcon,
                                     @NonNull ImageView qqIcon,
                                     @NonNull ProgressBar loadingBar,
                                     @NonNull AppCompatTextView titleText,
                                     @NonNull AppCompatTextView loginButton,
                                     @NonNull AppCompatTextView loginText,
                                     @NonNull AppCompatTextView phoneText,
                                     @NonNull AppCompatTextView qqText,
                                     @NonNull AppCompatTextView tipText,
                                     @NonNull View themeView) {
        this.rootView = rootView;
        this.agreeCheckBox = agreeCheckBox;
        this.cancelIcon = cancelIcon;
        this.loginTipImage = loginTipImage;
        this.phoneIcon = phoneIcon;
        this.qqIcon = qqIcon;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.loginButton = loginButton;
        this.loginText = loginText;
        this.phoneText = phoneText;
        this.qqText = qqText;
        this.tipText = tipText;
        this.themeView = themeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout instance bind was given.
        return rootView;
    }

    @NonNull
    public static DialogWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root has no container LayoutParams; callers that need them
        // should use inflateAndAttach with a parent.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DialogWechatLoginBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent;
        // attachment, when requested, is the explicit addView below.
        View view = inflater.inflate(R.layout.dialog_wechat_login, root, false);
        // root is dereferenced here, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogWechatLoginBinding bind(@NonNull View rootView) {
        // Set only on the failure path, just before each break.
        int id;
        missingId: {
            // This is the first lookup. If cb_check and every later id are all absent, the message
            // names cb_check alone, since checking stops at the first failure.
            CheckBox agreeCheckBox = ViewFinder.findView(rootView, R.id.cb_check);
            if (agreeCheckBox == null) {
                id = R.id.cb_check;
                break missingId;
            }

            ImageView cancelIcon = ViewFinder.findView(rootView, R.id.image_cancel);
            if (cancelIcon == null) {
                id = R.id.image_cancel;
                break missingId;
            }

            ImageView loginTipImage = ViewFinder.findView(rootView, R.id.image_login_tip);
            if (loginTipImage == null) {
                id = R.id.image_login_tip;
                break missingId;
            }

            ImageView phoneIcon = ViewFinder.findView(rootView, R.id.image_phone);
            if (phoneIcon == null) {
                id = R.id.image_phone;
                break missingId;
            }

            ImageView qqIcon = ViewFinder.findView(rootView, R.id.image_qq);
            if (qqIcon == null) {
                id = R.id.image_qq;
                break missingId;
            }

            ProgressBar loadingBar = ViewFinder.findView(rootView, R.id.pb_loading);
            if (loadingBar == null) {
                id = R.id.pb_loading;
                break missingId;
            }

            AppCompatTextView titleText = ViewFinder.findView(rootView, R.id.text_title);
            if (titleText == null) {
                id = R.id.text_title;
                break missingId;
            }

            AppCompatTextView loginButton = ViewFinder.findView(rootView, R.id.tv_login);
            if (loginButton == null) {
                id = R.id.tv_login;
                break missingId;
            }

            AppCompatTextView loginText = ViewFinder.findView(rootView, R.id.tv_login_text);
            if (loginText == null) {
                id = R.id.tv_login_text;
                break missingId;
            }

            AppCompatTextView phoneText = ViewFinder.findView(rootView, R.id.tv_phone);
            if (phoneText == null) {
                id = R.id.tv_phone;
                break missingId;
            }

            AppCompatTextView qqText = ViewFinder.findView(rootView, R.id.tv_qq);
            if (qqText == null) {
                id = R.id.tv_qq;
                break missingId;
            }

            AppCompatTextView tipText = ViewFinder.findView(rootView, R.id.tv_tip1);
            if (tipText == null) {
                id = R.id.tv_tip1;
                break missingId;
            }

            // This is the last check; passing it means all thirteen references are non-null.
            View themeView = ViewFinder.findView(rootView, R.id.view_theme);
            if (themeView == null) {
                id = R.id.view_theme;
                break missingId;
            }

            // This is the only success path out of the labelled block. Casting a root of any type
            // other than ConstraintLayout throws ClassCastException here.
            return new DialogWechatLoginBinding((ConstraintLayout) rootView, agreeCheckBox,
                    cancelIcon, loginTipImage, phoneIcon, qqIcon, loadingBar, titleText,
                    loginButton, loginText, phoneText, qqText, tipText, themeView);
        }
        // Resolves the recorded id into a package:type/entry name so the exception says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
