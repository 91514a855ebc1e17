/*
 * Binds the module_activity_book_store_rank layout: a RelativeLayout root with a toolbar, a
 * RecyclerView inside a SmartRefreshLayout, a loading overlay and three plain View children. bind
 * resolves all ten children through ViewFinder before constructing anything, so a returned
 * instance never has a null field. Both inflate methods funnel into bind, and the root cast there
 * fixes the layout's top element to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

public final class BookStoreRankActivityBinding implements RootProvider {

    @NonNull
    private final RelativeLayout root;
    
    @NonNull
    public final RecyclerView bsrItemRecyclerview;
    
    @NonNull
    public final SmartRefreshLayout bsrSmartRefreshLayout;
    
    @NonNull
    public final AppCompatImageView bsrTopToolBarBack;
    
    @NonNull
    public final AppCompatTextView bsrTopToolBarText;
    
    @NonNull
    public final ImageView loadingImg;
    
    @NonNull
    public final FrameLayout loadingRoot;
    
    /**
     * Kept as plain View, as are vHeadLine and viewTemp; bind applies no cast to these three, so
     * any view type under their ids is accepted.
     */
    @NonNull
    public final View mainMask;
    
    @NonNull
    public final LinearLayout topToolBar;
    
    @NonNull
    public final View vHeadLine;
    
    @NonNull
    public final View viewTemp;
    
    /**
     * vHeadLine and viewTemp are adjacent parameters of the same type, so swapping them compiles
     * without warning. The argument order in bind must match this list exactly.
     */
    private BookStoreRankActivityBinding(
        @NonNull RelativeLayout root,
        @NonNull RecyclerView bsrItemRecyclerview,
        @NonNull SmartRefreshLayout bsrSmartRefreshLayout,
        @NonNull AppCompatImageView bsrTopToolBarBack,
        @NonNull AppCompatTextView bsrTopToolBarText,
        @NonNull ImageView loadingImg,
        @NonNull FrameLayout loadingRoot,
        @NonNull View mainMask,
        @NonNull LinearLayout topToolBar,
        @NonNull View vHeadLine,
        @NonNull View viewTemp
    ) {
        this.root = root;
        this.bsrItemRecyclerview = bsrItemRecyclerview;
        this.bsrSmartRefreshLayout = bsrSmartRefreshLayout;
        this.bsrTopToolBarBack = bsrTopToolBarBack;
        this.bsrTopToolBarText = bsrTopToolBarText;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.mainMask = mainMask;
        this.topToolBar = topToolBar;
        this.vHeadLine = vHeadLine;
        this.viewTemp = viewTemp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookStoreRankActivityBinding bind(@NonNull View rootView) {
        int id;
        
        // Children are checked in the order written and the first null ends the search. With both
        // loading_img and view_temp absent, only loading_img is named.
        missingId: {
            id = R.id.bsr_item_recyclerview;
            RecyclerView bsr_item_recyclerview = (RecyclerView) ViewFinder.findView(rootView, R.id.bsr_item_recyclerview);
            if (bsr_item_recyclerview == null) {
                break missingId;
            }
            
            // The id's mixed casing is used as it stands; the R field and this lookup must keep
            // the same spelling.
            id = R.id.bsr_smart_refreshLayout;
            SmartRefreshLayout bsr_smart_refreshLayout = (SmartRefreshLayout) ViewFinder.findView(rootView, R.id.bsr_smart_refreshLayout);
            if (bsr_smart_refreshLayout == null) {
                break missingId;
            }
            
            id = R.id.bsr_top_tool_bar_back;
            AppCompatImageView bsr_top_tool_bar_back = (AppCompatImageView) ViewFinder.findView(rootView, R.id.bsr_top_tool_bar_back);
            if (bsr_top_tool_bar_back == null) {
                break missingId;
            }
            
            id = R.id.bsr_top_tool_bar_text;
            AppCompatTextView bsr_top_tool_bar_text = (AppCompatTextView) ViewFinder.findView(rootView, R.id.bsr_top_tool_bar_text);
            if (bsr_top_tool_bar_text == null) {
                break missingId;
            }
            
            id = R.id.loading_img;
            ImageView loading_img = (ImageView) ViewFinder.findView(rootView, R.id.loading_img);
            if (loading_img == null) {
                break missingId;
            }
            
            id = R.id.loading_root;
            FrameLayout loading_root = (FrameLayout) ViewFinder.findView(rootView, R.id.loading_root);
            if (loading_root == null) {
                break missingId;
            }
            
            id = R.id.main_mask;
            // No cast is needed here because the field type is View. A null result is still
            // treated as missing and ends the block.
            View main_mask = ViewFinder.findView(rootView, R.id.main_mask);
            if (main_mask == null) {
                break missingId;
            }
            
            id = R.id.top_tool_bar;
            LinearLayout top_tool_bar = (LinearLayout) ViewFinder.findView(rootView, R.id.top_tool_bar);
            if (top_tool_bar == null) {
                break missingId;
            }
            
            id = R.id.v_head_line;
            View v_head_line = ViewFinder.findView(rootView, R.id.v_head_line);
            if (v_head_line == null) {
                break missingId;
            }
            
            id = R.id.view_temp;
            View view_temp = ViewFinder.findView(rootView, R.id.view_temp);
            if (view_temp == null) {
                break missingId;
            }
            
            // Runs only after all ten lookups succeed. A root that is not a RelativeLayout fails
            // with ClassCastException here rather than with the missing-view message.
            return new BookStoreRankActivityBinding((RelativeLayout) rootView, bsr_item_recyclerview, bsr_smart_refreshLayout, bsr_top_tool_bar_back, bsr_top_tool_bar_text, loading_img, loading_root, main_mask, top_tool_bar, v_head_line, view_temp);
        }
        // Example: if top_tool_bar is absent, id was last set to R.id.top_tool_bar and
        // getResourceName turns it into a full name ending in id/top_tool_bar for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static BookStoreRankActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    
    @NonNull
    public static BookStoreRankActivityBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = R.layout.module_activity_book_store_rank;
        // attachToRoot stays false so the result is the activity layout's own root, which bind
        // needs for its cast. Attaching is done by hand afterwards, and only when requested.
        View result = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(result);
        }
        return bind(result);
    }
}
