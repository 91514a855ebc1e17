/*
 * Binds the activity_record_list screen: a title bar with back image and title text, a book-name
 * group with its text and line, a SmartRefreshLayout and a RecyclerView, and two extra plain
 * views, all under a ConstraintLayout root. Callers go through inflate, which inflates and then
 * calls bind, or they call bind on an already inflated root. bind resolves the ten children in
 * order and stops at the first one missing, so a returned binding always has every field set.
 * getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

/**
 * Binding for R.layout.activity_record_list.
 */
public final class RecordListActivityBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group, so changing its visibility affects every view the layout lists as
     * its members, not just one view.
     */
    @NonNull
    public final Group bookNameGroup;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final View mainMask;

    /**
     * Found by the id rank_list_refreshLayout, which does not follow the field name; renaming that
     * id in the layout requires changing the lookup in bind.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recordList;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final AppCompatTextView bookNameText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View bookNameLine;

    @NonNull
    public final View tempView;

    private RecordListActivityBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull Group bookNameGroup,
                                      @NonNull AppCompatImageView backImage,
                                      @NonNull View mainMask,
                                      @NonNull SmartRefreshLayout refreshLayout,
                                      @NonNull RecyclerView recordList,
                                      @NonNull RelativeLayout titleLayout,
                                      @NonNull AppCompatTextView bookNameText,
                                      @NonNull AppCompatTextView titleText,
                                      @NonNull View bookNameLine,
                                      @NonNull View tempView) {
        this.rootView = rootView;
        this.bookNameGroup = bookNameGroup;
        this.backImage = backImage;
        this.mainMask = mainMask;
        this.refreshLayout = refreshLayout;
        this.recordList = recordList;
        this.titleLayout = titleLayout;
        this.bookNameText = bookNameText;
        this.titleText = titleText;
        this.bookNameLine = bookNameLine;
        this.tempView = tempView;
    }

    @NonNull
    public static RecordListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root has no container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordListActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Parent only shapes layout parameters; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_record_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordListActivityBinding bind(@NonNull View view) {
        int id = R.id.g_bookname;
        // Typed children are cast before the null test. A view of the wrong class raises
        // ClassCastException, while an absent one reaches the check below.
        Group bookNameGroup = (Group) ViewFinder.findView(view, id);
        if (bookNameGroup == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.iv_back;
        AppCompatImageView backImage = (AppCompatImageView) ViewFinder.findView(view, id);
        if (backImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.main_mask;
        View mainMask = ViewFinder.findView(view, id);
        if (mainMask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.rank_list_refreshLayout;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findView(view, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.rc_record;
        RecyclerView recordList = (RecyclerView) ViewFinder.findView(view, id);
        if (recordList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.rl_title;
        RelativeLayout titleLayout = (RelativeLayout) ViewFinder.findView(view, id);
        if (titleLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // tv_bookName keeps its mixed-case id as declared. Resource names are case-sensitive, so
        // the id must match the layout exactly.
        id = R.id.tv_bookName;
        AppCompatTextView bookNameText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (bookNameText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.tv_title;
        AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findView(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        id = R.id.v_book_name_line;
        View bookNameLine = ViewFinder.findView(view, id);
        if (bookNameLine == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // Like mainMask and bookNameLine, tempView is kept as a plain View, so only its presence
        // is checked.
        id = R.id.view_temp;
        View tempView = ViewFinder.findView(view, id);
        if (tempView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }

        // The root is cast last, after every child lookup has succeeded.
        return new RecordListActivityBinding((ConstraintLayout) view,
                bookNameGroup,
                backImage,
                mainMask,
                refreshLayout,
                recordList,
                titleLayout,
                bookNameText,
                titleText,
                bookNameLine,
                tempView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
