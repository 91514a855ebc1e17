/*
 * Binds the activity_base layout's views to typed fields, so callers reach them without repeated
 * id lookups. Both inflate paths inflate the layout and pass the root to bind. bind looks up nine
 * required children by id and builds the binding only when every one is found. Otherwise it
 * throws, naming the first id that was not found. The root must be a ConstraintLayout, and each
 * field is set once, so the binding reflects the view tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * Holds one reference per required child. None of them is null after construction, because bind
 * checks each one before it calls the private constructor.
 */
public final class ActivityBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final View mainMask;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final AppCompatTextView tvRight;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View vHeadLine;

    @NonNull
    public final View viewTemp;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
            @NonNull AppCompatImageView ivBack, @NonNull ImageView ivRight, @NonNull View mainMask,
            @NonNull RelativeLayout rlTitle, @NonNull AppCompatTextView tvRight,
            @NonNull AppCompatTextView tvTitle, @NonNull View vHeadLine, @NonNull View viewTemp) {
        this.rootView = rootView;
        this.flContent = flContent;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.mainMask = mainMask;
        this.rlTitle = rlTitle;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.vHeadLine = vHeadLine;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // Holds the id of the view about to be looked up. It is read only on the failure path
        // below, so the error names the exact lookup that came back null.
        int id;
        id = R.id.fl_content;
        // The result is cast to the declared type at this assignment. A view of an unrelated class
        // under this id raises ClassCastException here instead of yielding null.
        FrameLayout flContent = ViewBindings.findChildViewById(rootView, R.id.fl_content);
        if (flContent != null) {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_right;
                ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
                if (ivRight != null) {
                    id = R.id.main_mask;
                    View mainMask = ViewBindings.findChildViewById(rootView, R.id.main_mask);
                    if (mainMask != null) {
                        id = R.id.rl_title;
                        RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, R.id.rl_title);
                        if (rlTitle != null) {
                            id = R.id.tv_right;
                            AppCompatTextView tvRight = ViewBindings.findChildViewById(rootView, R.id.tv_right);
                            if (tvRight != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                if (tvTitle != null) {
                                    id = R.id.v_head_line;
                                    View vHeadLine = ViewBindings.findChildViewById(rootView, R.id.v_head_line);
                                    if (vHeadLine != null) {
                                        id = R.id.view_temp;
                                        View viewTemp = ViewBindings.findChildViewById(rootView, R.id.view_temp);
                                        if (viewTemp != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // cast throws ClassCastException if the inflated root
                                            // is not a ConstraintLayout.
                                            return new ActivityBaseBinding((ConstraintLayout) rootView, flContent, ivBack, ivRight, mainMask, rlTitle, tvRight, tvTitle, vHeadLine, viewTemp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported. If both iv_back and tv_title are absent, id
        // still holds R.id.iv_back when the nesting unwinds, so the message carries iv_back's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build layout params for
        // the root from parent, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        // When attachToParent is true, parent must be non-null, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
