/*
 * Binds the no-content item layout, which has an action intro text and an error text under a
 * RelativeLayout root. bind finds the two text views by id and throws a NullPointerException
 * naming the first one absent, then uses the root itself for the content layout field. inflate and
 * inflateWithAttach build item_view_no_content and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class ItemViewNoContentBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final AppCompatTextView actionIntroTv;
    @NonNull
    public final AppCompatTextView noContentErrorTv;

    /**
     * Not looked up by id, so it can never be the missing view in an error; it holds the same
     * object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    private ItemViewNoContentBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView actionIntroTv,
            @NonNull AppCompatTextView noContentErrorTv,
            @NonNull RelativeLayout contentLayout

    ) {
        this.rootView = rootView;
        this.actionIntroTv = actionIntroTv;
        this.noContentErrorTv = noContentErrorTv;
        this.contentLayout = contentLayout;


    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only two ids are checked, tv_action_intro before view_no_content_error, so with both absent
     * the message names tv_action_intro. The root cast comes after both lookups, so a root of the
     * wrong type surfaces as ClassCastException only once both views exist.
     */
    @NonNull
    public static ItemViewNoContentBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.tv_action_intro;
            AppCompatTextView actionIntroTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (actionIntroTv == null) {
                break missingId;
            }

            id = R.id.view_no_content_error;
            AppCompatTextView noContentErrorTv = (AppCompatTextView)ViewFinder.findView(rootView, id);
            if (noContentErrorTv == null) {
                break missingId;
            }

            // The root view also serves as the content layout.
            RelativeLayout constraintLayout = (RelativeLayout) rootView;

            return new ItemViewNoContentBinding(constraintLayout, actionIntroTv, noContentErrorTv, constraintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemViewNoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @NonNull
    public static ItemViewNoContentBinding inflateWithAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated unattached; the addView below does the attaching only when it is requested.
        View root = inflater.inflate(R.layout.item_view_no_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
