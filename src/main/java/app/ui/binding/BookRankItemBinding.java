/*
 * Binds the fragment_book_rank_item layout to typed fields so callers can reach each child without
 * their own lookups. inflate builds the view tree and hands it to bind. bind looks up every
 * required child by id in a fixed order. It either returns a binding holding all fifteen children
 * plus the ConstraintLayout root, or throws at the first child it cannot find. The constructor is
 * private, so bind is the only way to get an instance, and every field is final once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.ui.main.rankList.newversion.redio.TabControlView;
import com.evveza.fanti.R;

public final class BookRankItemBinding implements ViewBinding {
    
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot, which returns
     * the concrete ConstraintLayout type.
     */
    private @NonNull final ConstraintLayout rootView;  
    
    public final @NonNull RecyclerView bookRankList;
    public final @NonNull SmartRefreshLayout refreshLayout;
    public final @NonNull FrameLayout topBg;
    public final @NonNull AppCompatTextView cancel;
    /**
     * findChildViewById is generic, so if the element with item_rank_classify_select is not a
     * TabControlView, the assignment in bind throws ClassCastException rather than the
     * missing-view error.
     */
    public final @NonNull TabControlView classifySelect;
    public final @NonNull AppCompatTextView classifySelectText;
    public final @NonNull AppCompatTextView confirm;
    public final @NonNull RecyclerView labelList;
    public final @NonNull ConstraintLayout screening;
    public final @NonNull ImageView screeningImage;
    public final @NonNull ConstraintLayout screeningRightRootPop;
    public final @NonNull FrameLayout screeningTop;
    public final @NonNull View line1;
    public final @NonNull View line2;
    public final @NonNull FrameLayout mask;
    
    /**
     * Only bind calls this, and it does so after confirming that every argument is non-null.
     */
    private BookRankItemBinding(
             @NonNull ConstraintLayout rootView,
             @NonNull RecyclerView bookRankList,
             @NonNull SmartRefreshLayout refreshLayout,
             @NonNull FrameLayout topBg,
             @NonNull AppCompatTextView cancel,
             @NonNull TabControlView classifySelect,
             @NonNull AppCompatTextView classifySelectText,
             @NonNull AppCompatTextView confirm,
             @NonNull RecyclerView labelList,
             @NonNull ConstraintLayout screening,
             @NonNull ImageView screeningImage,
             @NonNull ConstraintLayout screeningRightRootPop,
             @NonNull FrameLayout screeningTop,
             @NonNull View line1,
             @NonNull View line2,
             @NonNull FrameLayout mask
    ) {
        this.rootView = rootView;
        this.bookRankList = bookRankList;
        this.refreshLayout = refreshLayout;
        this.topBg = topBg;
        this.cancel = cancel;
        this.classifySelect = classifySelect;
        this.classifySelectText = classifySelectText;
        this.confirm = confirm;
        this.labelList = labelList;
        this.screening = screening;
        this.screeningImage = screeningImage;
        this.screeningRightRootPop = screeningRightRootPop;
        this.screeningTop = screeningTop;
        this.line1 = line1;
        this.line2 = line2;
        this.mask = mask;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater does not turn the layout_ attributes on the root element into
     * LayoutParams; they stay unresolved until a caller places the root in a container.
     */
    @NonNull public static BookRankItemBinding inflate(
           @NonNull LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    @NonNull public static BookRankItemBinding inflate(
           @NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, 
           boolean attachToParent
    ) {
        // Passing attachToRoot as false lets parent supply LayoutParams for the root while leaving
        // attachment to the branch below. The returned view is therefore always the layout's own
        // root, never the parent.
        @NonNull View view = inflater.inflate(
            R.layout.fragment_book_rank_item
               ,parent, false);
               
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull public static BookRankItemBinding bind(
            @NonNull View rootView
    ) {
        // Each lookup records its id so a missing view can be reported by name.
        @IdRes int viewId;

// Each found view lives in its own labeled block. A null result breaks out of that block, and
// every enclosing block has nothing after it, so control falls straight to the throw. The
// constructor runs only when all fifteen lookups succeed. For example, if the refresh layout is
// absent, the first lookup succeeds, the break leaves viewId holding book_rank_list_refreshLayout,
// and the exception names that id.
viewId = R.id.book_rank_list_item_recyc;
__continue1: {
@Nullable RecyclerView bookRankList = ViewBindings.findChildViewById(rootView, viewId);
    if (bookRankList == null) break __continue1;
viewId = R.id.book_rank_list_refreshLayout;
__continue2: {
@Nullable SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, viewId);
    if (refreshLayout == null) break __continue2;
viewId = R.id.book_rank_list_top_bg;
__continue3: {
@Nullable FrameLayout topBg = ViewBindings.findChildViewById(rootView, viewId);
    if (topBg == null) break __continue3;
viewId = R.id.item_rank_cancel;
__continue4: {
@Nullable AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, viewId);
    if (cancel == null) break __continue4;
viewId = R.id.item_rank_classify_select;
__continue5: {
@Nullable TabControlView classifySelect = ViewBindings.findChildViewById(rootView, viewId);
    if (classifySelect == null) break __continue5;
viewId = R.id.item_rank_classify_select_tv;
__continue6: {
@Nullable AppCompatTextView classifySelectText = ViewBindings.findChildViewById(rootView, viewId);
    if (classifySelectText == null) break __continue6;
viewId = R.id.item_rank_confirm;
__continue7: {
@Nullable AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, viewId);
    if (confirm == null) break __continue7;
viewId = R.id.item_rank_label_recyc;
__continue8: {
@Nullable RecyclerView labelList = ViewBindings.findChildViewById(rootView, viewId);
    if (labelList == null) break __continue8;
viewId = R.id.item_rank_screening;
__continue9: {
@Nullable ConstraintLayout screening = ViewBindings.findChildViewById(rootView, viewId);
    if (screening == null) break __continue9;
viewId = R.id.item_rank_screening_img;
__continue10: {
@Nullable ImageView screeningImage = ViewBindings.findChildViewById(rootView, viewId);
    if (screeningImage == null) break __continue10;
viewId = R.id.item_rank_screening_right_root_pop;
__continue11: {
@Nullable ConstraintLayout screeningRightRootPop = ViewBindings.findChildViewById(rootView, viewId);
    if (screeningRightRootPop == null) break __continue11;
viewId = R.id.item_rank_screening_top;
__continue12: {
@Nullable FrameLayout screeningTop = ViewBindings.findChildViewById(rootView, viewId);
    if (screeningTop == null) break __continue12;
// This id is read from another library's R class rather than the app's, so the layout's view must
// carry that same id for the lookup to succeed.
viewId = com.facebook.R.id.line1;
__continue13: {
@Nullable View line1 = ViewBindings.findChildViewById(rootView, viewId);
    if (line1 == null) break __continue13;
viewId = R.id.line2;
__continue14: {
@Nullable View line2 = ViewBindings.findChildViewById(rootView, viewId);
    if (line2 == null) break __continue14;
viewId = R.id.mask;
__continue15: {
@Nullable FrameLayout mask = ViewBindings.findChildViewById(rootView, viewId);
    if (mask == null) break __continue15;
// success
return new BookRankItemBinding((ConstraintLayout) rootView
               ,bookRankList,refreshLayout,topBg,cancel,classifySelect,classifySelectText,confirm,labelList,screening,screeningImage,screeningRightRootPop,screeningTop,line1,line2,mask
        );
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
}
}
}
}

        // Reached only through a break. getResourceName expands the recorded id into its
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(viewId);
        // A NullPointerException here keeps the non-null contract of every public field: no
        // binding ever exists with a child missing.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
