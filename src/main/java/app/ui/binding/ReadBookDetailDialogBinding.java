/*
 * Binds the dialog_read_book_detail layout: a ConstraintLayout holding a close ImageView, a
 * NestedScrollView, and title and detail texts. inflate creates the tree and bind looks up four
 * IDs in order. The root is cast once and stored both as the private rootView for getRoot and as
 * the public rootContainer, so the two always match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ReadBookDetailDialogBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Not looked up by ID: bind fills it with the root view itself.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * rootContainer is the third parameter and scrollView the fourth, although the fields are
     * declared the other way round. bind passes the root for both rootView and rootContainer.
     */
    private ReadBookDetailDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
            @NonNull ConstraintLayout rootContainer, @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.scrollView = scrollView;
        this.rootContainer = rootContainer;
        this.detailText = detailText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReadBookDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadBookDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching via addView keeps root as the ConstraintLayout that bind casts, instead of the
        // parent the inflater would return when it attaches.
        View root = inflater.inflate(R.layout.dialog_read_book_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadBookDetailDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView closeIcon = ViewFinder.findView(rootView, id);
            if (closeIcon != null) {
                // Casting right after the first lookup means a root that is not a ConstraintLayout
                // fails with ClassCastException whenever iv_close exists, before the remaining IDs
                // are checked.
                ConstraintLayout root = (ConstraintLayout)rootView;

                id = R.id.ns_scroll;
                NestedScrollView scrollView = ViewFinder.findView(rootView, id);
                if (scrollView != null) {
                    id = R.id.tv_detail;
                    AppCompatTextView detailText = ViewFinder.findView(rootView, id);
                    if (detailText != null) {
                        id = R.id.tv_title;
                        AppCompatTextView titleText = ViewFinder.findView(rootView, id);
                        if (titleText != null) {
                            return new ReadBookDetailDialogBinding(root, closeIcon, root, scrollView, detailText, titleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, a missing tv_detail leaves id at R.id.tv_detail, so the message is the
        // fixed prefix followed by that resource's package:id/tv_detail name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
