/*
 * Binds the new_user_exit_book_dlg layout: a RelativeLayout root with ten required children. These
 * are text views, two ImageViews, two LinearLayouts and two plain Views. bind checks each id in
 * turn inside nested null checks and builds the binding only after all ten are found. Both inflate
 * overloads funnel through bind, so any binding from this class holds every child view.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.fanti.R;

public final class NewUserExitBookDialogBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Set from id dialog_add_bookshelf; each field is assigned once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final AppCompatTextView tvAddBookshelf;
    @NonNull
    public final AppCompatTextView tvBookName;
    /**
     * Plain View, as is viewMask: bind stores whatever it finds under dialog_bottom_line and
     * dialog_mask without a cast.
     */
    @NonNull
    public final View viewBottomLine;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final View viewMask;
    @NonNull
    public final ImageView ivDialogX;
    @NonNull
    public final ImageView ivBookPic;
    @NonNull
    public final LinearLayout llMain;
    /**
     * Comes from id read_exit_container and tvMainQuit from text_main_quit, so these field names
     * do not mirror their ids the way the dialog_ ones do.
     */
    @NonNull
    public final LinearLayout llReadExitContainer;
    @NonNull
    public final AppCompatTextView tvMainQuit;

    /**
     * Private, so instances come only from bind, which calls it after all ten lookups succeed; the
     * argument order matches the lookup order.
     */
    private NewUserExitBookDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvAddBookshelf, @NonNull AppCompatTextView tvBookName, @NonNull View viewBottomLine, @NonNull AppCompatTextView tvCancel, @NonNull View viewMask, @NonNull ImageView ivDialogX, @NonNull ImageView ivBookPic, @NonNull LinearLayout llMain, @NonNull LinearLayout llReadExitContainer, @NonNull AppCompatTextView tvMainQuit) {
        this.rootView = rootView;
        this.tvAddBookshelf = tvAddBookshelf;
        this.tvBookName = tvBookName;
        this.viewBottomLine = viewBottomLine;
        this.tvCancel = tvCancel;
        this.viewMask = viewMask;
        this.ivDialogX = ivDialogX;
        this.ivBookPic = ivBookPic;
        this.llMain = llMain;
        this.llReadExitContainer = llReadExitContainer;
        this.tvMainQuit = tvMainQuit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewUserExitBookDialogBinding bind(@NonNull View view) {
        // Each step sets missingId and then searches for it, and a null result skips every
        // remaining lookup. For example, if ll_main is absent, seven views are found first
        // (dialog_add_bookshelf through iv_book_pic), then missingId becomes ll_main, its lookup
        // returns null, and control falls through to the throw.
        int missingId = R.id.dialog_add_bookshelf;
        AppCompatTextView tvAddBookshelf = (AppCompatTextView) ViewFinder.findView(view, missingId);
        if (tvAddBookshelf != null) {
            missingId = R.id.dialog_book_name;
            AppCompatTextView tvBookName = (AppCompatTextView) ViewFinder.findView(view, missingId);
            if (tvBookName != null) {
                missingId = R.id.dialog_bottom_line;
                View viewBottomLine = ViewFinder.findView(view, missingId);
                if (viewBottomLine != null) {
                    missingId = R.id.dialog_cancel;
                    AppCompatTextView tvCancel = (AppCompatTextView) ViewFinder.findView(view, missingId);
                    if (tvCancel != null) {
                        missingId = R.id.dialog_mask;
                        View viewMask = ViewFinder.findView(view, missingId);
                        if (viewMask != null) {
                            missingId = R.id.dialog_x;
                            // Cast to ImageView: a view of another type under dialog_x throws
                            // ClassCastException here rather than the missing-view message.
                            ImageView ivDialogX = (ImageView) ViewFinder.findView(view, missingId);
                            if (ivDialogX != null) {
                                missingId = R.id.iv_book_pic;
                                ImageView ivBookPic = (ImageView) ViewFinder.findView(view, missingId);
                                if (ivBookPic != null) {
                                    missingId = R.id.ll_main;
                                    LinearLayout llMain = (LinearLayout) ViewFinder.findView(view, missingId);
                                    if (llMain != null) {
                                        missingId = R.id.read_exit_container;
                                        LinearLayout llReadExitContainer = (LinearLayout) ViewFinder.findView(view, missingId);
                                        if (llReadExitContainer != null) {
                                            missingId = R.id.text_main_quit;
                                            AppCompatTextView tvMainQuit = (AppCompatTextView) ViewFinder.findView(view, missingId);
                                            if (tvMainQuit != null) {
                                                // The root cast requires the view passed to bind to
                                                // be a RelativeLayout; bind(root) from inflate meets
                                                // this only if the layout's top element is one.
                                                return new NewUserExitBookDialogBinding((RelativeLayout) view, tvAddBookshelf, tvBookName, viewBottomLine, tvCancel, viewMask, ivDialogX, ivBookPic, llMain, llReadExitContainer, tvMainQuit);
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
        // Message is the fixed prefix plus the full resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static NewUserExitBookDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static NewUserExitBookDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that bind runs on the layout's own root even when a parent
        // is given.
        View root = layoutInflater.inflate(R.layout.new_user_exit_book_dlg, viewGroup, false);
        if (attachToParent) {
            // viewGroup is @Nullable, but this call needs it non-null whenever attachToParent is
            // true.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
