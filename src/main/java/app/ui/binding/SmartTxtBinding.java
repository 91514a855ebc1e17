/*
 * Holds the file-browser style screen layout: a LinearLayout root with a directory header, a
 * RecyclerView list, a no-content message and a bottom add-book area. Either inflate overload
 * inflates the layout and passes the root to bind, or bind can wrap an existing root. bind finds
 * all eleven children in a fixed order and constructs the object only if none is missing.
 * Otherwise it throws a NullPointerException with the first missing resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

/**
 * Binding of {@code R.layout.fragment_smart_txt}. The public fields are named after its
 * {@code R.id} names.
 */
public final class SmartTxtBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot. No public field refers to the root.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final RelativeLayout bottomAddContainer;
    /**
     * Filled from the id R.id.dircetory_container as written in bind. Any change to that id in the
     * layout must be matched there.
     */
    @NonNull
    public final RelativeLayout directoryContainer;
    @NonNull
    public final ImageView imageAddBook;
    @NonNull
    public final ImageView imageGoBack;
    @NonNull
    public final ImageView imageNoContent;
    /**
     * Filled from R.id.ll_add_book, not from an id matching the field name.
     */
    @NonNull
    public final LinearLayout addBookContainer;
    /**
     * Filled from R.id.recycle_view. Its type requires that view to be a RecyclerView.
     */
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final AppCompatTextView textAddBook;
    @NonNull
    public final AppCompatTextView textGoBack;
    @NonNull
    public final AppCompatTextView textNoContent;
    @NonNull
    public final AppCompatTextView textPath;

    private SmartTxtBinding(@NonNull LinearLayout root, @NonNull RelativeLayout bottomAddContainer, @NonNull RelativeLayout directoryContainer, @NonNull ImageView imageAddBook, @NonNull ImageView imageGoBack, @NonNull ImageView imageNoContent, @NonNull LinearLayout addBookContainer, @NonNull RecyclerView recycleView, @NonNull AppCompatTextView textAddBook, @NonNull AppCompatTextView textGoBack, @NonNull AppCompatTextView textNoContent, @NonNull AppCompatTextView textPath) {
        this.root = root;
        this.bottomAddContainer = bottomAddContainer;
        this.directoryContainer = directoryContainer;
        this.imageAddBook = imageAddBook;
        this.imageGoBack = imageGoBack;
        this.imageNoContent = imageNoContent;
        this.addBookContainer = addBookContainer;
        this.recycleView = recycleView;
        this.textAddBook = textAddBook;
        this.textGoBack = textGoBack;
        this.textNoContent = textNoContent;
        this.textPath = textPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmartTxtBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent with no attaching, so the caller receives a detached root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SmartTxtBinding inflate(@NonNull LayoutInflater layoutInflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The inflater is always told not to attach and returns the layout root. The optional
        // parent only shapes LayoutParams, and attaching via addView requires it to be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_smart_txt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartTxtBinding bind(@NonNull View rootView) {
        // id tracks the resource being searched at each step. For example, if bottom_add_container
        // and dircetory_container are found but image_add_book is not, id is R.id.image_add_book
        // when control reaches the throw, and the remaining eight lookups are skipped.
        int id;
        id = R.id.bottom_add_container;
        // findChildViewById returns the variable's declared type, so an id that resolves to a
        // different widget class fails with ClassCastException at the assignment.
        RelativeLayout bottomAddContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomAddContainer != null) {
            id = R.id.dircetory_container;
            RelativeLayout directoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (directoryContainer != null) {
                id = R.id.image_add_book;
                ImageView imageAddBook = ViewBindings.findChildViewById(rootView, id);
                if (imageAddBook != null) {
                    id = R.id.image_go_back;
                    ImageView imageGoBack = ViewBindings.findChildViewById(rootView, id);
                    if (imageGoBack != null) {
                        id = R.id.image_no_content;
                        ImageView imageNoContent = ViewBindings.findChildViewById(rootView, id);
                        if (imageNoContent != null) {
                            id = R.id.ll_add_book;
                            LinearLayout addBookContainer = ViewBindings.findChildViewById(rootView, id);
                            if (addBookContainer != null) {
                                id = R.id.recycle_view;
                                RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
                                if (recycleView != null) {
                                    id = R.id.text_add_book;
                                    AppCompatTextView textAddBook = ViewBindings.findChildViewById(rootView, id);
                                    if (textAddBook != null) {
                                        id = R.id.text_go_back;
                                        AppCompatTextView textGoBack = ViewBindings.findChildViewById(rootView, id);
                                        if (textGoBack != null) {
                                            id = R.id.text_no_content;
                                            AppCompatTextView textNoContent = ViewBindings.findChildViewById(rootView, id);
                                            if (textNoContent != null) {
                                                id = R.id.text_path;
                                                AppCompatTextView textPath = ViewBindings.findChildViewById(rootView, id);
                                                if (textPath != null) {
                                                    // Runs only after all eleven lookups succeeded. The
                                                    // root is cast here, so a root that is not a
                                                    // LinearLayout fails at this point.
                                                    return new SmartTxtBinding((LinearLayout) rootView, bottomAddContainer, directoryContainer, imageAddBook, imageGoBack, imageNoContent, addBookContainer, recycleView, textAddBook, textGoBack, textNoContent, textPath);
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
        }
        // Builds the error text from the last id tried, which is the first one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
