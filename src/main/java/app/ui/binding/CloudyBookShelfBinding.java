/*
 * Binds the cloud bookshelf fragment layout: a loading image, a refresh layout and a book list,
 * and a bottom bar with add, delete and selected texts plus a bottomLine view. inflate builds
 * R.layout.fragment_cloudy_book_shelf and hands its root to bind. bind resolves eight children by
 * ID in a fixed order and either returns a populated instance or throws. Callers that already hold
 * the inflated view can call bind directly. Every child field therefore holds a view that passed a
 * null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class CloudyBookShelfBinding implements RootProvider {

    /**
     * The inflated layout itself, exposed only through getRoot. bind casts whatever view it
     * receives to ConstraintLayout, so the layout's root must be of that type.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final RelativeLayout bottomRoot;

    @NonNull
    public final AppCompatTextView addBookText;

    @NonNull
    public final AppCompatTextView deleteBookText;

    @NonNull
    public final AppCompatTextView selectedText;

    @NonNull
    public final View bottomLine;

    /**
     * Private, so bind is the only creator. Three arguments share the type AppCompatTextView, so
     * swapping two of them would still compile but would put the wrong widget in a field.
     */
    private CloudyBookShelfBinding(@NonNull ConstraintLayout root, @NonNull ImageView loadingImg,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView bookList,
            @NonNull RelativeLayout bottomRoot, @NonNull AppCompatTextView addBookText,
            @NonNull AppCompatTextView deleteBookText, @NonNull AppCompatTextView selectedText,
            @NonNull View bottomLine) {
        this.root = root;
        this.loadingImg = loadingImg;
        this.refreshLayout = refreshLayout;
        this.bookList = bookList;
        this.bottomRoot = bottomRoot;
        this.addBookText = addBookText;
        this.deleteBookText = deleteBookText;
        this.selectedText = selectedText;
        this.bottomLine = bottomLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CloudyBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not turn the root's layout_ attributes into
        // layout params, so the returned root has none until someone adds it to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudyBookShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false so the call returns the inflated root itself; when the caller
        // asks for attaching, it is done on the next lines instead.
        final View root = inflater.inflate(R.layout.fragment_cloudy_book_shelf, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes this line throw NullPointerException,
            // so that combination needs a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudyBookShelfBinding bind(@NonNull View view) {
        // Tracks the ID currently being looked up so the exception after the nested checks can
        // name the first view that was missing.
        int viewId;
        // Lookup order matters only for error reporting: reordering changes which ID is named when
        // several views are absent, not which layouts bind successfully.
        viewId = R.id.loading_img;
        final ImageView loadingImgView = ViewFinder.findView(view, viewId);
        if (loadingImgView != null) {
            viewId = R.id.refreshLayout;
            final SmartRefreshLayout refreshLayoutView = ViewFinder.findView(view, viewId);
            if (refreshLayoutView != null) {
                viewId = R.id.rl_book_list;
                final RecyclerView bookListView = ViewFinder.findView(view, viewId);
                if (bookListView != null) {
                    viewId = R.id.rl_bottom_root;
                    final RelativeLayout bottomRootView = ViewFinder.findView(view, viewId);
                    if (bottomRootView != null) {
                        viewId = R.id.tv_book_add;
                        final AppCompatTextView addBookTextView = ViewFinder.findView(view, viewId);
                        if (addBookTextView != null) {
                            viewId = R.id.tv_book_delete;
                            final AppCompatTextView deleteBookTextView = ViewFinder.findView(view, viewId);
                            if (deleteBookTextView != null) {
                                viewId = R.id.tv_book_selectd;
                                final AppCompatTextView selectedTextView = ViewFinder.findView(view, viewId);
                                if (selectedTextView != null) {
                                    viewId = R.id.v_bottom_line;
                                    final View bottomLineView = ViewFinder.findView(view, viewId);
                                    if (bottomLineView != null) {
                                        // The root cast is deferred until all eight children are
                                        // found, so a missing child is reported before a wrong
                                        // root type would surface as ClassCastException.
                                        return new CloudyBookShelfBinding((ConstraintLayout) view, loadingImgView, refreshLayoutView,
                                                bookListView, bottomRootView, addBookTextView, deleteBookTextView,
                                                selectedTextView, bottomLineView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name of the last ID tried. For example, if the five
        // lookups before tv_book_selectd succeed and that one returns null, the name ends in
        // id/tv_book_selectd, and v_bottom_line is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
