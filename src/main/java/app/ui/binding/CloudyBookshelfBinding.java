/*
 * Looks up the views of the activity_cloudy_bookshelf layout once and keeps them in final fields,
 * so callers reach each widget without searching the tree again. Control runs from either inflate
 * overload into bind, which finds each ID under the given root, stops at the first one it cannot
 * find, and passes the found views to the private constructor. getRoot hands the layout root out
 * through RootProvider. After construction nothing in the binding changes; it holds the same view
 * objects the hierarchy holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootProvider;
import app.binding.ViewFinder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.fanti.R;

/** Binding per il layout activity_cloudy_bookshelf */
public final class CloudyBookshelfBinding implements RootProvider {
    /**
     * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts
     * the root to that class.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Public and final: callers read and configure these views directly, but can never replace one
     * with a different view.
     */
    @NonNull
    public final AppCompatButton buttonAddBookshelf;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDefault;

    @NonNull
    public final ImageView ivNotNet;

    /**
     * Declared as View, matching the uncast lookup in bind, so only View methods are available
     * without a further cast.
     */
    @NonNull
    public final View listMask;

    /**
     * The concrete ListView type lets callers set an adapter or listeners on it directly.
     */
    @NonNull
    public final ListView lvCloudyBookshelfList;

    /**
     * The field name is derived from rank_list_refreshLayout, not from the screen's content, so
     * search by the resource ID when tracing it in the layout.
     */
    @NonNull
    public final SmartRefreshLayout rankListRefreshLayout;

    @NonNull
    public final RelativeLayout rlDefault;

    @NonNull
    public final RelativeLayout rlEditMenu;

    @NonNull
    public final RelativeLayout rlNoNet;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvManage;

    @NonNull
    public final AppCompatTextView tvNoNet;

    @NonNull
    public final AppCompatTextView tvSelectedCount;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewTemp;

    @NonNull
    public final AppCompatTextView yixuan;

    /**
     * Only bind() calls this, after it has checked every argument, so no field is ever null.
     */
    private CloudyBookshelfBinding(@NonNull RelativeLayout root,
                                   @NonNull AppCompatButton buttonAddBookshelf,
                                   @NonNull ImageView ivBack, @NonNull ImageView ivDefault,
                                   @NonNull ImageView ivNotNet, @NonNull View listMask,
                                   @NonNull ListView lvCloudyBookshelfList,
                                   @NonNull SmartRefreshLayout rankListRefreshLayout,
                                   @NonNull RelativeLayout rlDefault,
                                   @NonNull RelativeLayout rlEditMenu,
                                   @NonNull RelativeLayout rlNoNet,
                                   @NonNull AppCompatTextView tvDelete,
                                   @NonNull AppCompatTextView tvManage,
                                   @NonNull AppCompatTextView tvNoNet,
                                   @NonNull AppCompatTextView tvSelectedCount,
                                   @NonNull AppCompatTextView tvTitle, @NonNull View viewTemp,
                                   @NonNull AppCompatTextView yixuan) {
        // Plain reference assignments, in the same order as the parameters. Setting text or
        // visibility through a field therefore changes the view on screen, since no copy is made.
        this.root = root;
        this.buttonAddBookshelf = buttonAddBookshelf;
        this.ivBack = ivBack;
        this.ivDefault = ivDefault;
        this.ivNotNet = ivNotNet;
        this.listMask = listMask;
        this.lvCloudyBookshelfList = lvCloudyBookshelfList;
        this.rankListRefreshLayout = rankListRefreshLayout;
        this.rlDefault = rlDefault;
        this.rlEditMenu = rlEditMenu;
        this.rlNoNet = rlNoNet;
        this.tvDelete = tvDelete;
        this.tvManage = tvManage;
        this.tvNoNet = tvNoNet;
        this.tvSelectedCount = tvSelectedCount;
        this.tvTitle = tvTitle;
        this.viewTemp = viewTemp;
        this.yixuan = yixuan;
    }

    /**
     * Satisfies RootProvider, so code that only knows that interface can still get the top view,
     * for example to set it as content or add it to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for callers that place the root themselves. It produces the same binding as the
     * three-argument form with a null parent and false.
     */
    @NonNull
    public static CloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params until it is added to
        // a container.
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is used even when attachToParent is false: LayoutInflater uses it to build
     * the root's layout params from the XML's layout attributes, which are otherwise dropped.
     */
    @NonNull
    public static CloudyBookshelfBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View view;
        // Inflates unattached, then adds the view by hand when asked. The returned view is then
        // always the layout root. If attachToParent is true with a null parent, addView throws
        // NullPointerException.
        view = inflater.inflate(R.layout.activity_cloudy_bookshelf, parent, false);
        if (attachToParent) {
            // addView appends the view as the parent's last child and keeps the layout params
            // generated during inflation.
            parent.addView(view);
        }
        // Binding happens after any attach, so if an ID is missing, the exception is thrown with
        // the view already added to the parent.
        return bind(view);
    }

    /**
     * Accepts any already-inflated tree whose top view is a RelativeLayout, not only one made by
     * inflate. Lookups run in a fixed order and the first failure stops the method. For example,
     * if both iv_back and tv_title are absent, the message names iv_back only, because the iv_back
     * check runs first.
     */
    @NonNull
    public static CloudyBookshelfBinding bind(@NonNull View root) {
        // Each cast assumes the view type in the layout. If the XML declares a different class
        // under the same ID, this throws ClassCastException rather than the missing-view error.
        AppCompatButton buttonAddBookshelf = (AppCompatButton) ViewFinder.findView(root, R.id.button_add_bookshelf);
        // The null check runs before anything else can use the result. Together with the later
        // checks, it guarantees every argument passed to the constructor is non-null.
        if (buttonAddBookshelf == null) {
            String missingId;
            // getResourceName turns the integer ID back into its package:type/entry name, so the
            // message points at the layout entry rather than a bare number. It can itself throw
            // Resources.NotFoundException if the ID is unknown to these resources.
            missingId = root.getResources().getResourceName(R.id.button_add_bookshelf);
            // Throwing here means no partially filled binding is ever created.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The same find, check and throw pattern repeats for each remaining ID. Only the ID
        // constant, the cast and the local name change, so a new view needs all three plus a
        // matching field and constructor parameter.
        ImageView ivBack = (ImageView) ViewFinder.findView(root, R.id.iv_back);
        if (ivBack == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.iv_back);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView ivDefault = (ImageView) ViewFinder.findView(root, R.id.iv_default);
        if (ivDefault == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.iv_default);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageView ivNotNet = (ImageView) ViewFinder.findView(root, R.id.iv_not_net);
        if (ivNotNet == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.iv_not_net);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // listMask and viewTemp are kept as plain View, so any widget type under these IDs binds
        // without a cast.
        View listMask = ViewFinder.findView(root, R.id.list_mask);
        if (listMask == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.list_mask);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Cast to ListView, so a layout that swaps this for another list widget fails here with
        // ClassCastException.
        ListView lvCloudyBookshelfList = (ListView) ViewFinder.findView(root, R.id.lv_cloudy_bookshelf_list);
        if (lvCloudyBookshelfList == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.lv_cloudy_bookshelf_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The field name differs from the resource ID, rank_list_refreshLayout. Renaming the ID in
        // the layout must be matched here.
        SmartRefreshLayout rankListRefreshLayout = (SmartRefreshLayout) ViewFinder.findView(root, R.id.rank_list_refreshLayout);
        if (rankListRefreshLayout == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.rank_list_refreshLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rl_default, rl_edit_menu and rl_no_net are all cast to RelativeLayout. Changing any of
        // their container types in the XML requires changing the cast and the field type together.
        RelativeLayout rlDefault = (RelativeLayout) ViewFinder.findView(root, R.id.rl_default);
        if (rlDefault == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.rl_default);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        RelativeLayout rlEditMenu = (RelativeLayout) ViewFinder.findView(root, R.id.rl_edit_menu);
        if (rlEditMenu == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.rl_edit_menu);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        RelativeLayout rlNoNet = (RelativeLayout) ViewFinder.findView(root, R.id.rl_no_net);
        if (rlNoNet == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.rl_no_net);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The next five lookups all yield AppCompatTextView, the type most often repeated in the
        // constructor, so their positions in the final call are the easiest to mix up.
        AppCompatTextView tvDelete = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_delete);
        if (tvDelete == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_delete);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView tvManage = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_manage);
        if (tvManage == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_manage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView tvNoNet = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_no_net);
        if (tvNoNet == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_no_net);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Like every other field, tv_selected_count must exist even on layouts where the edit menu
        // is never shown, or binding the screen fails.
        AppCompatTextView tvSelectedCount = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_selected_count);
        if (tvSelectedCount == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_selected_count);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findView(root, R.id.tv_title);
        if (tvTitle == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.tv_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Like list_mask, this lookup has no cast, so a type change in the layout for view_temp
        // alone cannot break bind.
        View viewTemp = ViewFinder.findView(root, R.id.view_temp);
        if (viewTemp == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.view_temp);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Like the others, this ID is required, so removing it from the layout breaks binding of
        // the whole screen.
        AppCompatTextView yixuan = (AppCompatTextView) ViewFinder.findView(root, R.id.yixuan);
        // This is the last check. Once it passes, every local is non-null and the root cast below
        // is the only step left that can fail.
        if (yixuan == null) {
            String missingId;
            missingId = root.getResources().getResourceName(R.id.yixuan);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's root to be a RelativeLayout. The argument order must
        // match the constructor's parameter order, because several parameters share a type and a
        // swap would still compile.
        return new CloudyBookshelfBinding((RelativeLayout) root, buttonAddBookshelf, ivBack,
                ivDefault, ivNotNet, listMask, lvCloudyBookshelfList, rankListRefreshLayout,
                rlDefault, rlEditMenu, rlNoNet, tvDelete, tvManage, tvNoNet, tvSelectedCount,
                tvTitle, viewTemp, yixuan);
    }
}
