/*
 * Binds a screen layout to typed fields: a ConstraintLayout root and eleven required children. The
 * children are a SmartRefreshLayout, a RecyclerView, image and text views, two RelativeLayouts and
 * a plain View. inflate calls inflateAttached with no parent; inflateAttached inflates the layout,
 * adds it to the parent only when attaching is requested, and hands it to bind. bind finds each
 * child by resource ID in declaration order and returns an object only when all eleven are
 * present. Otherwise it throws, naming the first missing ID.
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

public final class BrowseHistoryBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNotNet;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rlBookList;

    @NonNull
    public final RelativeLayout rlBottomRoot;

    @NonNull
    public final RelativeLayout rlNoNet;

    @NonNull
    public final AppCompatTextView tvBookAdd;

    @NonNull
    public final AppCompatTextView tvBookDelete;

    @NonNull
    public final AppCompatTextView tvBookSelectd;

    @NonNull
    public final AppCompatTextView tvNoNet;

    @NonNull
    public final View vBottomLine;

    /**
     * Private and called only from bind, after every argument has passed its null check.
     */
    private BrowseHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNotNet,
            @NonNull ImageView loadingImg, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView rlBookList, @NonNull RelativeLayout rlBottomRoot,
            @NonNull RelativeLayout rlNoNet, @NonNull AppCompatTextView tvBookAdd,
            @NonNull AppCompatTextView tvBookDelete, @NonNull AppCompatTextView tvBookSelectd,
            @NonNull AppCompatTextView tvNoNet, @NonNull View vBottomLine) {
        this.rootView = rootView;
        this.ivNotNet = ivNotNet;
        this.loadingImg = loadingImg;
        this.refreshLayout = refreshLayout;
        this.rlBookList = rlBookList;
        this.rlBottomRoot = rlBottomRoot;
        this.rlNoNet = rlNoNet;
        this.tvBookAdd = tvBookAdd;
        this.tvBookDelete = tvBookDelete;
        this.tvBookSelectd = tvBookSelectd;
        this.tvNoNet = tvNoNet;
        this.vBottomLine = vBottomLine;
    }

    /**
     * Returns the same ConstraintLayout that bind received, so callers can place it in a window or
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root is inflated without parent-supplied layout parameters and
     * is left unattached.
     */
    @NonNull
    public static BrowseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BrowseHistoryBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is fixed to false here so the returned view is the layout's own root, which
        // bind needs. A non-null parent still supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_browse_history, parent, false);
        // When attaching, parent must be non-null because addView is called on it directly. The
        // view is added before binding, so a missing child throws after the view is already in the
        // parent.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BrowseHistoryBinding bind(@NonNull View view) {
        // Assigned on each break path below, so it always holds the ID of the first child not
        // found when the exception is built.
        int id;
        // The checks run in field order from iv_not_net to v_bottom_line. If, say, the first seven
        // are present and tv_book_delete is missing, id becomes id_tv_book_delete and the block is
        // left. tv_book_selectd, tv_no_net and v_bottom_line are then never searched.
        missingId:
        {
            int id_iv_not_net = R.id.iv_not_net;
            {
                // Casting a null lookup result is allowed, so the null check that follows still
                // sees it; a found view of another class throws ClassCastException instead.
                ImageView ivNotNet = (ImageView)ViewFinder.findView(view, R.id.iv_not_net);
                if (ivNotNet == null) {
                    id = id_iv_not_net;
                    break missingId;
                }
                int id_loading_img = R.id.loading_img;
                {
                    ImageView loadingImg = (ImageView)ViewFinder.findView(view, R.id.loading_img);
                    if (loadingImg == null) {
                        id = id_loading_img;
                        break missingId;
                    }
                    int id_refreshLayout = R.id.refreshLayout;
                    {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)ViewFinder.findView(view, R.id.refreshLayout);
                        if (refreshLayout == null) {
                            id = id_refreshLayout;
                            break missingId;
                        }
                        int id_rl_book_list = R.id.rl_book_list;
                        {
                            // bind only casts and stores the RecyclerView; it sets no adapter or
                            // layout manager on it.
                            RecyclerView rlBookList = (RecyclerView)ViewFinder.findView(view, R.id.rl_book_list);
                            if (rlBookList == null) {
                                id = id_rl_book_list;
                                break missingId;
                            }
                            int id_rl_bottom_root = R.id.rl_bottom_root;
                            {
                                RelativeLayout rlBottomRoot = (RelativeLayout)ViewFinder.findView(view, R.id.rl_bottom_root);
                                if (rlBottomRoot == null) {
                                    id = id_rl_bottom_root;
                                    break missingId;
                                }
                                int id_rl_no_net = R.id.rl_no_net;
                                {
                                    RelativeLayout rlNoNet = (RelativeLayout)ViewFinder.findView(view, R.id.rl_no_net);
                                    if (rlNoNet == null) {
                                        id = id_rl_no_net;
                                        break missingId;
                                    }
                                    int id_tv_book_add = R.id.tv_book_add;
                                    {
                                        AppCompatTextView tvBookAdd = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_book_add);
                                        if (tvBookAdd == null) {
                                            id = id_tv_book_add;
                                            break missingId;
                                        }
                                        int id_tv_book_delete = R.id.tv_book_delete;
                                        {
                                            AppCompatTextView tvBookDelete = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_book_delete);
                                            if (tvBookDelete == null) {
                                                id = id_tv_book_delete;
                                                break missingId;
                                            }
                                            int id_tv_book_selectd = R.id.tv_book_selectd;
                                            {
                                                AppCompatTextView tvBookSelectd = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_book_selectd);
                                                if (tvBookSelectd == null) {
                                                    id = id_tv_book_selectd;
                                                    break missingId;
                                                }
                                                int id_tv_no_net = R.id.tv_no_net;
                                                {
                                                    AppCompatTextView tvNoNet = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_no_net);
                                                    if (tvNoNet == null) {
                                                        id = id_tv_no_net;
                                                        break missingId;
                                                    }
                                                    int id_v_bottom_line = R.id.v_bottom_line;
                                                    // Unlike the other steps, this lookup is not wrapped
                                                    // in its own block; that changes only variable
                                                    // scope, not the order or the failure path.
                                                    View vBottomLine = ViewFinder.findView(view, R.id.v_bottom_line);
                                                    if (vBottomLine == null) {
                                                        id = id_v_bottom_line;
                                                        break missingId;
                                                    }
                                                    // All eleven children are non-null here. The root is
                                                    // cast to ConstraintLayout last, so a root of
                                                    // another type fails only after the full search.
                                                    return new BrowseHistoryBinding((ConstraintLayout)view, ivNotNet, loadingImg, refreshLayout, rlBookList, rlBottomRoot, rlNoNet, tvBookAdd, tvBookDelete, tvBookSelectd, tvNoNet, vBottomLine);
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
        // getResourceName converts the stored numeric ID into its package:type/name text for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        // The exception leaves bind, and through it inflate and inflateAttached, with no binding
        // object created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
