/*
 * Binds the dialog_read_time_task layout, giving typed access to its eight child views through
 * final fields. The inflate overloads create the layout and pass its root to bind, and bind can
 * also be called directly on a root inflated elsewhere. bind resolves each child by ID in
 * declaration order and either returns a fully populated instance or throws with the first missing
 * ID. Fields are set once in the private constructor, so an instance always reflects the single
 * root it was bound from.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.evveza.fanti.R;

public final class DialogReadTimeTaskBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The name is kept exactly as written; it matches the ID read_award_btn_cancle that bind looks
     * up.
     */
    @NonNull
    public final AppCompatTextView readAwardBtnCancle;

    @NonNull
    public final AppCompatTextView readAwardBtnConfirm;

    @NonNull
    public final ImageView readAwardCloseImg;

    @NonNull
    public final AppCompatTextView readAwardGoldTv;

    @NonNull
    public final AppCompatTextView readAwardHintTv;

    /**
     * A plain View, so bind does no cast and accepts any widget type under read_award_mask.
     */
    @NonNull
    public final View readAwardMask;

    @NonNull
    public final AppCompatTextView readAwardTitleTv;

    @NonNull
    public final ImageView readTimeTaskTitleImg;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private DialogReadTimeTaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView readAwardBtnCancle,
            @NonNull AppCompatTextView readAwardBtnConfirm, @NonNull ImageView readAwardCloseImg,
            @NonNull AppCompatTextView readAwardGoldTv, @NonNull AppCompatTextView readAwardHintTv,
            @NonNull View readAwardMask, @NonNull AppCompatTextView readAwardTitleTv,
            @NonNull ImageView readTimeTaskTitleImg) {
        this.rootView = rootView;
        this.readAwardBtnCancle = readAwardBtnCancle;
        this.readAwardBtnConfirm = readAwardBtnConfirm;
        this.readAwardCloseImg = readAwardCloseImg;
        this.readAwardGoldTv = readAwardGoldTv;
        this.readAwardHintTv = readAwardHintTv;
        this.readAwardMask = readAwardMask;
        this.readAwardTitleTv = readAwardTitleTv;
        this.readTimeTaskTitleImg = readTimeTaskTitleImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReadTimeTaskBinding bind(@NonNull View view) {
        // Records which ID was missing; every failing branch assigns it before control falls
        // through to the throw.
        int i;
        // Lookups nest, so each one runs only after the previous view was found, and the reported
        // ID is always the earliest missing one in this order.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(view, R.id.read_award_btn_cancle);
        if (appCompatTextView != null) {
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findView(view, R.id.read_award_btn_confirm);
            if (appCompatTextView2 != null) {
                ImageView imageView = (ImageView) ViewFinder.findView(view, R.id.read_award_close_img);
                if (imageView != null) {
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findView(view, R.id.read_award_gold_tv);
                    if (appCompatTextView3 != null) {
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findView(view, R.id.read_award_hint_tv);
                        if (appCompatTextView4 != null) {
                            View findView = ViewFinder.findView(view, R.id.read_award_mask);
                            if (findView != null) {
                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewFinder.findView(view, R.id.read_award_title_tv);
                                if (appCompatTextView5 != null) {
                                    ImageView imageView2 = (ImageView) ViewFinder.findView(view, R.id.read_time_task_title_img);
                                    if (imageView2 != null) {
                                        // The root itself is cast only here, after all eight
                                        // children were found; a root of another class throws
                                        // ClassCastException instead of NullPointerException.
                                        return new DialogReadTimeTaskBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, imageView, appCompatTextView3, appCompatTextView4, findView, appCompatTextView5, imageView2);
                                    }
                                    i = R.id.read_time_task_title_img;
                                } else {
                                    i = R.id.read_award_title_tv;
                                }
                            } else {
                                i = R.id.read_award_mask;
                            }
                        } else {
                            i = R.id.read_award_hint_tv;
                        }
                    } else {
                        i = R.id.read_award_gold_tv;
                    }
                } else {
                    i = R.id.read_award_close_img;
                }
            } else {
                i = R.id.read_award_btn_confirm;
            }
        } else {
            i = R.id.read_award_btn_cancle;
        }
        // For example, if the first five lookups succeed and read_award_mask is absent, i is
        // R.id.read_award_mask and only that name appears in the message, even if later views are
        // absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static DialogReadTimeTaskBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the layout's root attributes are not turned into layout params,
        // and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * @param container      The view parent.
     * @param layoutInflater The LayoutInflater used to inflate the view.
     * @param attachToRoot   Whether to attach to the parent
     * @return The binding for the inflated view.
     */
    @NonNull
    public static DialogReadTimeTaskBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // attachToRoot is always false here, so the inflater returns the dialog root itself, which
        // bind casts; attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.dialog_read_time_task, container, false);
        if (attachToRoot) {
            container.addView(inflate);
        }
        return bind(inflate);
    }
}
