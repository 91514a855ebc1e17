/*
 * Binds the views of the login layout to typed fields, so callers reach the agreement check box,
 * the phone and code inputs, the third-party login texts and the progress bar without repeated
 * lookups. Both inflate overloads end in bind, and callers that already hold an inflated root can
 * call bind directly. bind looks up each child by resource ID in a fixed order and stops at the
 * first lookup that yields null, reporting that ID in a NullPointerException. It builds the object
 * only when every lookup succeeds. Every field is final and set once in the private constructor,
 * so a binding does not change after bind returns.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

/**
 * Holds one reference per required child view plus the root. Instances come only from bind,
 * because the constructor is private.
 */
public final class ActivityLoginBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbCheck;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    /**
     * A constraint-layout Group, so setting its visibility sets the visibility of every view it
     * references in the layout.
     */
    @NonNull
    public final Group qqWxLoginGroup;

    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivCode;

    @NonNull
    public final ImageView ivPhone;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final ImageView phoneClean;

    @NonNull
    public final AppCompatTextView tvChange;

    @NonNull
    public final AppCompatTextView tvGetCode;

    @NonNull
    public final AppCompatTextView tvOk;

    @NonNull
    public final AppCompatTextView tvQqLogin;

    @NonNull
    public final AppCompatTextView tvTip1;

    @NonNull
    public final AppCompatTextView tvWxLogin;

    /**
     * Receives views that bind has already resolved and null-checked, and does no checks of its
     * own. Creating instances only through bind keeps the NonNull annotations on the fields true.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull CheckBox cbCheck,
                                 @NonNull EditText etCode,
                                 @NonNull EditText etPhone,
                                 @NonNull Group qqWxLoginGroup,
                                 @NonNull ImageView ivAppIcon,
                                 @NonNull ImageView ivCode,
                                 @NonNull ImageView ivPhone,
                                 @NonNull View line1,
                                 @NonNull View line2,
                                 @NonNull ProgressBar loadingProgress,
                                 @NonNull ImageView phoneClean,
                                 @NonNull AppCompatTextView tvChange,
                                 @NonNull AppCompatTextView tvGetCode,
                                 @NonNull AppCompatTextView tvOk,
                                 @NonNull AppCompatTextView tvQqLogin,
                                 @NonNull AppCompatTextView tvTip1,
                                 @NonNull AppCompatTextView tvWxLogin) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.qqWxLoginGroup = qqWxLoginGroup;
        this.ivAppIcon = ivAppIcon;
        this.ivCode = ivCode;
        this.ivPhone = ivPhone;
        this.line1 = line1;
        this.line2 = line2;
        this.loadingProgress = loadingProgress;
        this.phoneClean = phoneClean;
        this.tvChange = tvChange;
        this.tvGetCode = tvGetCode;
        this.tvOk = tvOk;
        this.tvQqLogin = tvQqLogin;
        this.tvTip1 = tvTip1;
        this.tvWxLogin = tvWxLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that bind received. A root of any other type would already have
        // failed at the ConstraintLayout cast in bind.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
     * into layout parameters, and the caller must add the root to a hierarchy itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, so inflate returns the layout's own
        // root rather than the parent, and the parent serves only to create layout parameters. The
        // attach is done by the addView call below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing child still throws even though the
        // root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Holds the resource ID of the lookup in progress. It is reassigned before each lookup, so
        // when a result is null and control drops out of the nesting, the message names exactly
        // that view. Example: if tv_ok is absent, id was last set to R.id.tv_ok, the exception
        // names that entry, and the four later lookups never run.
        int id;
        id = R.id.cb_check;
        // Each cast runs before its null test, so a view of the wrong class under this ID throws
        // ClassCastException here rather than the missing-view error.
        CheckBox cbCheck = (CheckBox) ViewFinder.findView(rootView, R.id.cb_check);
        if (cbCheck != null) {
            id = R.id.et_code;
            EditText etCode = (EditText) ViewFinder.findView(rootView, R.id.et_code);
            if (etCode != null) {
                id = R.id.et_phone;
                EditText etPhone = (EditText) ViewFinder.findView(rootView, R.id.et_phone);
                if (etPhone != null) {
                    id = R.id.g_qq_wx_login;
                    Group qqWxLoginGroup = (Group) ViewFinder.findView(rootView, R.id.g_qq_wx_login);
                    if (qqWxLoginGroup != null) {
                        id = R.id.iv_app_icon;
                        ImageView ivAppIcon = (ImageView) ViewFinder.findView(rootView, R.id.iv_app_icon);
                        if (ivAppIcon != null) {
                            id = R.id.iv_code;
                            ImageView ivCode = (ImageView) ViewFinder.findView(rootView, R.id.iv_code);
                            if (ivCode != null) {
                                id = R.id.iv_phone;
                                ImageView ivPhone = (ImageView) ViewFinder.findView(rootView, R.id.iv_phone);
                                if (ivPhone != null) {
                                    // Unlike the other lookups, this ID comes from com.facebook.R
                                    // rather than the app's own R.id. Renaming or removing
                                    // that resource changes which view gets bound here.
                                    id = com.facebook.R.id.line1;
                                    View line1 = ViewFinder.findView(rootView, com.facebook.R.id.line1);
                                    if (line1 != null) {
                                        id = R.id.line2;
                                        View line2 = ViewFinder.findView(rootView, R.id.line2);
                                        if (line2 != null) {
                                            id = R.id.pb_loading;
                                            ProgressBar loadingProgress = (ProgressBar) ViewFinder.findView(rootView, R.id.pb_loading);
                                            if (loadingProgress != null) {
                                                id = R.id.phone_clean;
                                                ImageView phoneClean = (ImageView) ViewFinder.findView(rootView, R.id.phone_clean);
                                                if (phoneClean != null) {
                                                    id = R.id.tv_change;
                                                    AppCompatTextView tvChange = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_change);
                                                    if (tvChange != null) {
                                                        id = R.id.tv_get_code;
                                                        AppCompatTextView tvGetCode = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_get_code);
                                                        if (tvGetCode != null) {
                                                            id = R.id.tv_ok;
                                                            AppCompatTextView tvOk = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_ok);
                                                            if (tvOk != null) {
                                                                id = R.id.tv_qq_login;
                                                                AppCompatTextView tvQqLogin = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_qq_login);
                                                                if (tvQqLogin != null) {
                                                                    id = R.id.tv_tip1;
                                                                    AppCompatTextView tvTip1 = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_tip1);
                                                                    if (tvTip1 != null) {
                                                                        id = R.id.tv_wx_login;
                                                                        AppCompatTextView tvWxLogin = (AppCompatTextView) ViewFinder.findView(rootView, R.id.tv_wx_login);
                                                                        if (tvWxLogin != null) {
                                                                            // Reached only when all seventeen child lookups
                                                                            // returned non-null views. The root cast throws
                                                                            // ClassCastException if the layout's root is not a
                                                                            // ConstraintLayout.
                                                                            return new ActivityLoginBinding((ConstraintLayout) rootView, cbCheck, etCode, etPhone, qqWxLoginGroup, ivAppIcon, ivCode, ivPhone, line1, line2, loadingProgress, phoneClean, tvChange, tvGetCode, tvOk, tvQqLogin, tvTip1, tvWxLogin);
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
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block. Binding a layout that lacks several of these
        // views reports only the first one in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
