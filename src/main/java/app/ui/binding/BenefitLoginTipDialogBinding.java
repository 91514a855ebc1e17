/*
 * Wraps the login-tip dialog layout so callers get typed references to its close, content, login
 * and tips images without repeating lookups. Both inflate overloads build
 * R.layout.module_dialog_benefit_login_tip and pass the root to bind. bind looks up each required
 * child by ID and creates the instance only after all four lookups return non-null. bind can also
 * be called directly on an already inflated view, which must be a ConstraintLayout containing
 * those IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BenefitLoginTipDialogBinding implements RootProvider {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final YYImageView contentImg;

    @NonNull
    public final YYImageView loginImg;

    @NonNull
    public final YYImageView tipsImg;

    private BenefitLoginTipDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeImg,
            @NonNull YYImageView contentImg, @NonNull YYImageView loginImg,
            @NonNull YYImageView tipsImg) {
        this.root = root;
        this.closeImg = closeImg;
        this.contentImg = contentImg;
        this.loginImg = loginImg;
        this.tipsImg = tipsImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BenefitLoginTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BenefitLoginTipDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root rather than the
        // parent. A non-null parent still supplies matching layout params, and attaching is done
        // by hand below.
        final View root = inflater.inflate(R.layout.module_dialog_benefit_login_tip, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so that case needs a non-null parent or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BenefitLoginTipDialogBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so a failure reports the first missing child in
        // lookup order. For example, with close and tips both absent, the message names
        // dialog_benefit_close.
        int viewId;
        viewId = R.id.dialog_benefit_close;
        final ImageView closeImgView = ViewFinder.findView(view, viewId);
        if (closeImgView != null) {
            viewId = R.id.dialog_benefit_content;
            final YYImageView contentImgView = ViewFinder.findView(view, viewId);
            if (contentImgView != null) {
                viewId = R.id.dialog_benefit_login;
                final YYImageView loginImgView = ViewFinder.findView(view, viewId);
                if (loginImgView != null) {
                    viewId = R.id.dialog_benefit_tips;
                    final YYImageView tipsImgView = ViewFinder.findView(view, viewId);
                    if (tipsImgView != null) {
                        // The cast runs only after every child has been found, so a root of the
                        // wrong type ends in ClassCastException rather than the missing-view
                        // error.
                        return new BenefitLoginTipDialogBinding((ConstraintLayout) view, closeImgView, contentImgView, loginImgView, tipsImgView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
