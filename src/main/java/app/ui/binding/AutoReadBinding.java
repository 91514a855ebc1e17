/*
 * Holds typed references to the views of the layout_auto_read layout, so callers reach them as
 * fields instead of looking them up. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up twelve child views by ID in a fixed order and constructs the binding
 * only when all of them are found. The first lookup that yields null aborts with a
 * NullPointerException naming that ID, so a binding never holds a null field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.adreader.view.AutoPageSpeedView;
import com.evveza.fanti.R;

public final class AutoReadBinding implements RootProvider {
    /**
     * The inflated top-level view, kept private and exposed through getRoot; it is the same object
     * bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RelativeLayout autoSetContainer;

    @NonNull
    public final AutoPageSpeedView autoSpeedView;

    @NonNull
    public final ImageView imageAutoLine;

    @NonNull
    public final ImageView imageAutoRead;

    @NonNull
    public final ImageView ivAutoPageQuit;

    @NonNull
    public final ImageView ivAutoToolArrow;

    @NonNull
    public final RelativeLayout llAutoPageSet;

    @NonNull
    public final LinearLayout llAutoQuit;

    @NonNull
    public final RelativeLayout rlAutoRead;

    @NonNull
    public final LinearLayout rlAutoTools;

    @NonNull
    public final AppCompatTextView tvAutoPageQuit;

    @NonNull
    public final AppCompatTextView tvAutoTools;

    /**
     * Private, so instances come only from bind, which passes each argument after its lookup
     * returned non-null.
     */
    private AutoReadBinding(@NonNull ConstraintLayout root,
            @NonNull RelativeLayout autoSetContainer, @NonNull AutoPageSpeedView autoSpeedView,
            @NonNull ImageView imageAutoLine, @NonNull ImageView imageAutoRead,
            @NonNull ImageView ivAutoPageQuit, @NonNull ImageView ivAutoToolArrow,
            @NonNull RelativeLayout llAutoPageSet, @NonNull LinearLayout llAutoQuit,
            @NonNull RelativeLayout rlAutoRead, @NonNull LinearLayout rlAutoTools,
            @NonNull AppCompatTextView tvAutoPageQuit, @NonNull AppCompatTextView tvAutoTools) {
        this.root = root;
        this.autoSetContainer = autoSetContainer;
        this.autoSpeedView = autoSpeedView;
        this.imageAutoLine = imageAutoLine;
        this.imageAutoRead = imageAutoRead;
        this.ivAutoPageQuit = ivAutoPageQuit;
        this.ivAutoToolArrow = ivAutoToolArrow;
        this.llAutoPageSet = llAutoPageSet;
        this.llAutoQuit = llAutoQuit;
        this.rlAutoRead = rlAutoRead;
        this.rlAutoTools = rlAutoTools;
        this.tvAutoPageQuit = tvAutoPageQuit;
        this.tvAutoTools = tvAutoTools;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and the caller must place it.
     */
    @NonNull
    public static AutoReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoReadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params, and the returned view is
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_auto_read, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException;
        // Nullable holds only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing view still throws even though the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static AutoReadBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return at its end and
        // landing on the throw with id still set to that view. Lookups run in order and only the
        // first missing ID is reported: if auto_speed_view is absent, auto_set_container passes,
        // id becomes R.id.auto_speed_view, and the ten later lookups never run.
        missingId: {
            id = R.id.auto_set_container;
            RelativeLayout autoSetContainer = ViewFinder.findView(rootView, id);
            if (autoSetContainer == null) {
                break missingId;
            }

            id = R.id.auto_speed_view;
            AutoPageSpeedView autoSpeedView = ViewFinder.findView(rootView, id);
            if (autoSpeedView == null) {
                break missingId;
            }

            id = R.id.image_auto_line;
            ImageView imageAutoLine = ViewFinder.findView(rootView, id);
            if (imageAutoLine == null) {
                break missingId;
            }

            id = R.id.image_auto_read;
            ImageView imageAutoRead = ViewFinder.findView(rootView, id);
            if (imageAutoRead == null) {
                break missingId;
            }

            id = R.id.iv_auto_page_quit;
            ImageView ivAutoPageQuit = ViewFinder.findView(rootView, id);
            if (ivAutoPageQuit == null) {
                break missingId;
            }

            id = R.id.iv_auto_tool_arrow;
            ImageView ivAutoToolArrow = ViewFinder.findView(rootView, id);
            if (ivAutoToolArrow == null) {
                break missingId;
            }

            id = R.id.ll_auto_page_set;
            RelativeLayout llAutoPageSet = ViewFinder.findView(rootView, id);
            if (llAutoPageSet == null) {
                break missingId;
            }

            id = R.id.ll_auto_quit;
            LinearLayout llAutoQuit = ViewFinder.findView(rootView, id);
            if (llAutoQuit == null) {
                break missingId;
            }

            id = R.id.rl_auto_read;
            RelativeLayout rlAutoRead = ViewFinder.findView(rootView, id);
            if (rlAutoRead == null) {
                break missingId;
            }

            id = R.id.rl_auto_tools;
            LinearLayout rlAutoTools = ViewFinder.findView(rootView, id);
            if (rlAutoTools == null) {
                break missingId;
            }

            id = R.id.tv_auto_page_quit;
            AppCompatTextView tvAutoPageQuit = ViewFinder.findView(rootView, id);
            if (tvAutoPageQuit == null) {
                break missingId;
            }

            id = R.id.tv_auto_tools;
            AppCompatTextView tvAutoTools = ViewFinder.findView(rootView, id);
            if (tvAutoTools == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new AutoReadBinding((ConstraintLayout) rootView, autoSetContainer, autoSpeedView, imageAutoLine, imageAutoRead, ivAutoPageQuit, ivAutoToolArrow, llAutoPageSet, llAutoQuit, rlAutoRead, rlAutoTools, tvAutoPageQuit, tvAutoTools);
        }
        // Turns the numeric ID into its resource name, in the package:type/entry form
        // getResourceName returns, so the message names the view instead of giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
