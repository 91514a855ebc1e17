/*
 * Wraps the dialog_login_privacy layout. inflateWithParent inflates it detached, optionally adds
 * it to a parent, and passes the root to bind. bind looks up two buttons, a LinearLayout, the
 * privacy text view and a plain View, then stores them with the root. bind is the only caller of
 * the private constructor, so every looked-up field of a returned binding is non-null, and a
 * missing view throws instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class LoginPrivacyDialogBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatButton btAgree;

    @NonNull
    public final AppCompatButton btCancel;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final AppCompatTextView tvPrivacy;

    @NonNull
    public final View viewTheme;

    private LoginPrivacyDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btAgree,
            @NonNull AppCompatButton btCancel, @NonNull LinearLayout llRoot,
            @NonNull AppCompatTextView tvPrivacy, @NonNull View viewTheme) {
        this.root = root;
        this.btAgree = btAgree;
        this.btCancel = btCancel;
        this.llRoot = llRoot;
        this.tvPrivacy = tvPrivacy;
        this.viewTheme = viewTheme;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LoginPrivacyDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View the layout root, which bind casts to
        // ConstraintLayout; attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_login_privacy, parent, false);
        // A true attachToParent with a null parent fails in addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginPrivacyDialogBinding bind(@NonNull View rootView) {
        // id of the view currently looked up, reported if it is missing
        int id;
        // id is set before every lookup so the throw after the nested checks can name the first
        // missing view. The order is bt_agree, bt_cancel, ll_root, tv_privacy, view_theme, and
        // only the first failure is reported.
        id = R.id.bt_agree;
        AppCompatButton btAgree = ViewFinder.findView(rootView, R.id.bt_agree);
        if (btAgree != null) {
            id = R.id.bt_cancel;
            AppCompatButton btCancel = ViewFinder.findView(rootView, R.id.bt_cancel);
            if (btCancel != null) {
                id = R.id.ll_root;
                LinearLayout llRoot = ViewFinder.findView(rootView, R.id.ll_root);
                if (llRoot != null) {
                    id = R.id.tv_privacy;
                    AppCompatTextView tvPrivacy = ViewFinder.findView(rootView, R.id.tv_privacy);
                    if (tvPrivacy != null) {
                        id = R.id.view_theme;
                        View viewTheme = ViewFinder.findView(rootView, R.id.view_theme);
                        if (viewTheme != null) {
                            // The root must be a ConstraintLayout. Otherwise this cast throws
                            // ClassCastException even though all five lookups succeeded.
                            return new LoginPrivacyDialogBinding((ConstraintLayout) rootView, btAgree, btCancel, llRoot, tvPrivacy, viewTheme);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
