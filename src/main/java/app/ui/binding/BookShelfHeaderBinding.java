/*
 * Binds the module_view_holder_book_shelf_header layout, a ConstraintLayout that holds a
 * BookShelfHeader, a group of sign views (button, gold text, tip, frame and relative layout) and a
 * head shadow view. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds the seven children in a fixed order and returns a binding only when all are present;
 * otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.adreader.view.BookShelfHeader;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.fanti.R;

public final class BookShelfHeaderBinding implements ViewBinding {

    /**
     * Looked up through the id book_shelf, not an id matching the field name, so a missing view is
     * reported under book_shelf.
     */
    @NonNull
    public final BookShelfHeader bookShelfHeader;

    @NonNull
    public final YYBiTextView bookShelfSignButton;

    @NonNull
    public final AppCompatTextView bookShelfSignGold;

    @NonNull
    public final AppCompatTextView bookShelfSignTip;

    @NonNull
    public final FrameLayout bookShelfSignView;

    @NonNull
    public final View viewHeadShadow;

    @NonNull
    public final RelativeLayout rlSign;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The parameter order puts rlSign before viewHeadShadow, unlike the field order above; bind
     * passes its arguments in this parameter order, so both must change together.
     */
    private BookShelfHeaderBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull BookShelfHeader bookShelfHeader, @NonNull YYBiTextView bookShelfSignButton,
                                   @NonNull AppCompatTextView bookShelfSignGold,
                                   @NonNull AppCompatTextView bookShelfSignTip,
                                   @NonNull FrameLayout bookShelfSignView, @NonNull RelativeLayout rlSign,
                                   @NonNull View viewHeadShadow) {
        this.rootView = rootView;
        this.bookShelfHeader = bookShelfHeader;
        this.bookShelfSignButton = bookShelfSignButton;
        this.bookShelfSignGold = bookShelfSignGold;
        this.bookShelfSignTip = bookShelfSignTip;
        this.bookShelfSignView = bookShelfSignView;
        this.rlSign = rlSign;
        this.viewHeadShadow = viewHeadShadow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookShelfHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookShelfHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attach false lets the inflater derive layout params
        // from it and still return the layout root itself.
        @NonNull final View root = inflater.inflate(R.layout.module_view_holder_book_shelf_header, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static BookShelfHeaderBinding bind(@NonNull View root) {
        // i tracks the id currently looked up, for the error message
        int i = R.id.book_shelf;
        // Each lookup runs only if the one before it succeeded, so the order of ids here decides
        // which missing view is reported.
        BookShelfHeader bookShelfHeader = ViewBindings.findChildViewById(root, R.id.book_shelf);
        if (bookShelfHeader != null) {
            i = R.id.book_shelf_sign_button;
            YYBiTextView bookShelfSignButton = ViewBindings.findChildViewById(root, R.id.book_shelf_sign_button);
            if (bookShelfSignButton != null) {
                i = R.id.book_shelf_sign_gold;
                AppCompatTextView bookShelfSignGold = ViewBindings.findChildViewById(root, R.id.book_shelf_sign_gold);
                if (bookShelfSignGold != null) {
                    i = R.id.book_shelf_sign_tip;
                    AppCompatTextView bookShelfSignTip = ViewBindings.findChildViewById(root, R.id.book_shelf_sign_tip);
                    if (bookShelfSignTip != null) {
                        i = R.id.book_shelf_sign_view;
                        FrameLayout bookShelfSignView = ViewBindings.findChildViewById(root, R.id.book_shelf_sign_view);
                        if (bookShelfSignView != null) {
                            i = R.id.rl_sign;
                            RelativeLayout rlSign = ViewBindings.findChildViewById(root, R.id.rl_sign);
                            if (rlSign != null) {
                                i = R.id.view_head_shadow;
                                View viewHeadShadow = ViewBindings.findChildViewById(root, R.id.view_head_shadow);
                                if (viewHeadShadow != null) {
                                    // The root must be a ConstraintLayout; the cast comes last,
                                    // after every child has been found.
                                    return new BookShelfHeaderBinding((ConstraintLayout) root,
                                            bookShelfHeader, bookShelfSignButton, bookShelfSignGold, bookShelfSignTip,
                                            bookShelfSignView, rlSign, viewHeadShadow
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with book_shelf_sign_tip missing, i was last set to R.id.book_shelf_sign_tip,
        // so the exception message carries that resource name.
        final String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
