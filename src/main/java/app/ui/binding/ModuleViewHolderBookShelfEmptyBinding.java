/*
 * Gives typed access to the module_view_holder_book_shelf_empty layout: a LinearLayout root with
 * one text view and one image view. bind finds both ids or throws, and the inflate overloads build
 * the view from the layout resource before calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

//module_view_holder_book_shelf_empty布局
public final class ModuleViewHolderBookShelfEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView emptyViewHolderTips;

    @NonNull
    public final ImageView ivNoBook;

    private ModuleViewHolderBookShelfEmptyBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView emptyViewHolderTips, @NonNull ImageView ivNoBook) {
        this.rootView = rootView;
        this.emptyViewHolderTips = emptyViewHolderTips;
        this.ivNoBook = ivNoBook;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleViewHolderBookShelfEmptyBinding bind(@NonNull View rootView) {
        // i names the view being sought. If empty_view_holder_tips is found but iv_no_book is not,
        // i is R.id.iv_no_book and the exception reports that id.
        int i = R.id.empty_view_holder_tips;
        AppCompatTextView emptyViewHolderTips = ViewBindings.findChildViewById(rootView, R.id.empty_view_holder_tips);
        if (emptyViewHolderTips != null) {
          i = R.id.iv_no_book;
          ImageView ivNoBook = ViewBindings.findChildViewById(rootView, R.id.iv_no_book);
          if (ivNoBook != null) {
            // Casting the root to LinearLayout means a layout whose root is another class fails
            // here with a ClassCastException.
            return new ModuleViewHolderBookShelfEmptyBinding((LinearLayout) rootView, emptyViewHolderTips, ivNoBook);
          }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ModuleViewHolderBookShelfEmptyBinding inflate(@NonNull LayoutInflater inflate) {
        // With a null parent the root element's layout_ attributes produce no LayoutParams, and
        // the view stays unattached.
        return inflate(inflate, null, false);
    }

    @NonNull
    public static ModuleViewHolderBookShelfEmptyBinding inflate(@NonNull LayoutInflater inflate, @Nullable ViewGroup inflateParent, boolean attachToParent) {
        // Attach is false, so the parent only produces LayoutParams. addView below does the
        // attaching and needs a non-null parent when attachToParent is true.
        View inflateView = inflate.inflate(R.layout.module_view_holder_book_shelf_empty, inflateParent, false);
        if (attachToParent) {
            inflateParent.addView(inflateView);
        }
        return bind(inflateView);
    }
}
