/*
 * Binds a screen layout to one object of final, non-null fields: a ConstraintLayout root and
 * fourteen required children. The children include a SmartRefreshLayout, a YYWebViewGroup, image
 * and text views, frame, relative and constraint layouts, and a plain View. inflate passes no
 * parent to inflateAttached, which inflates the layout, adds it to the parent when asked, and
 * calls bind. bind searches the inflated tree for each child by resource ID in declaration order.
 * It either returns a fully populated object or throws on the first child it cannot find, so no
 * field is ever left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.view.webview.YYWebViewGroup;
import com.evveza.fanti.R;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class BookWelfareBinding implements RootProvider {
    /**
     * The inflated root itself, the same object bind received; getRoot returns it, and it is the
     * only non-public view field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookWelfareBack;

    @NonNull
    public final FrameLayout bookWelfareBg;

    @NonNull
    public final AppCompatTextView bookWelfareExplain;

    @NonNull
    public final SmartRefreshLayout bookWelfareRefreshLayout;

    @NonNull
    public final AppCompatTextView bookWelfareTitle;

    @NonNull
    public final YYWebViewGroup bookWelfareWebView;

    @NonNull
    public final ImageView ivBoxClose;

    @NonNull
    public final ImageView ivTreasureBox;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final FrameLayout loadingRoot;

    @NonNull
    public final RelativeLayout rlTreasureBox;

    @NonNull
    public final View statusbarRoot;

    @NonNull
    public final ConstraintLayout titleRoot;

    @NonNull
    public final AppCompatTextView tvTreasureBoxNotice;

    /**
     * Private, so bind is the only way to build an instance; it passes the fourteen children in
     * the same order as the fields.
     */
    private BookWelfareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookWelfareBack, @NonNull FrameLayout bookWelfareBg,
            @NonNull AppCompatTextView bookWelfareExplain,
            @NonNull SmartRefreshLayout bookWelfareRefreshLayout,
            @NonNull AppCompatTextView bookWelfareTitle, @NonNull YYWebViewGroup bookWelfareWebView,
            @NonNull ImageView ivBoxClose, @NonNull ImageView ivTreasureBox,
            @NonNull ImageView loadingImg, @NonNull FrameLayout loadingRoot,
            @NonNull RelativeLayout rlTreasureBox, @NonNull View statusbarRoot,
            @NonNull ConstraintLayout titleRoot, @NonNull AppCompatTextView tvTreasureBoxNotice) {
        this.rootView = rootView;
        this.bookWelfareBack = bookWelfareBack;
        this.bookWelfareBg = bookWelfareBg;
        this.bookWelfareExplain = bookWelfareExplain;
        this.bookWelfareRefreshLayout = bookWelfareRefreshLayout;
        this.bookWelfareTitle = bookWelfareTitle;
        this.bookWelfareWebView = bookWelfareWebView;
        this.ivBoxClose = ivBoxClose;
        this.ivTreasureBox = ivTreasureBox;
        this.loadingImg = loadingImg;
        this.loadingRoot = loadingRoot;
        this.rlTreasureBox = rlTreasureBox;
        this.statusbarRoot = statusbarRoot;
        this.titleRoot = titleRoot;
        this.tvTreasureBoxNotice = tvTreasureBoxNotice;
    }

    /**
     * Returns the root stored by bind, which is the view that inflateAttached added to the parent
     * when attaching.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateAttached with a null parent and no attaching, so the root gets no
     * parent-supplied layout parameters.
     */
    @NonNull
    public static BookWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookWelfareBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The third argument is always false; attaching is handled below so that bind sees the
        // layout's root and not the parent.
        View view = inflater.inflate(R.layout.module_fragment_main_book_welfare, parent, false);
        if (attachToRoot) {
            // attachToRoot true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BookWelfareBinding bind(@NonNull View view) {
        // Set by the failing step just before each break. Java's definite-assignment rules accept
        // it because every break out of the labelled block assigns it first, and the normal path
        // returns.
        int id;
        // Each step reads an ID, looks the child up, and on a null result stores the ID and breaks
        // here. For example, suppose book_welfare_back, book_welfare_bg and book_welfare_explain
        // are found but book_welfare_refreshLayout is missing. Then id becomes
        // id_book_welfare_refreshLayout, the remaining ten children are never searched, and the
        // exception names that resource.
        missingId:
        {
            int id_book_welfare_back = R.id.book_welfare_back;
            {
                // The cast runs on the found view before the null check, which passes null
                // through. A view of another class under this ID throws ClassCastException rather
                // than the missing-view exception.
                ImageView bookWelfareBack = (ImageView)ViewFinder.findView(view, R.id.book_welfare_back);
                if (bookWelfareBack == null) {
                    id = id_book_welfare_back;
                    break missingId;
                }
                int id_book_welfare_bg = R.id.book_welfare_bg;
                {
                    // bookWelfareBg and loadingRoot are both FrameLayouts and are told apart only
                    // by their IDs, so swapping the two IDs in the layout would not be caught
                    // here.
                    FrameLayout bookWelfareBg = (FrameLayout)ViewFinder.findView(view, R.id.book_welfare_bg);
                    if (bookWelfareBg == null) {
                        id = id_book_welfare_bg;
                        break missingId;
                    }
                    int id_book_welfare_explain = R.id.book_welfare_explain;
                    {
                        AppCompatTextView bookWelfareExplain = (AppCompatTextView)ViewFinder.findView(view, R.id.book_welfare_explain);
                        if (bookWelfareExplain == null) {
                            id = id_book_welfare_explain;
                            break missingId;
                        }
                        int id_book_welfare_refreshLayout = R.id.book_welfare_refreshLayout;
                        {
                            SmartRefreshLayout bookWelfareRefreshLayout = (SmartRefreshLayout)ViewFinder.findView(view, R.id.book_welfare_refreshLayout);
                            if (bookWelfareRefreshLayout == null) {
                                id = id_book_welfare_refreshLayout;
                                break missingId;
                            }
                            int id_book_welfare_title = R.id.book_welfare_title;
                            {
                                AppCompatTextView bookWelfareTitle = (AppCompatTextView)ViewFinder.findView(view, R.id.book_welfare_title);
                                if (bookWelfareTitle == null) {
                                    id = id_book_welfare_title;
                                    break missingId;
                                }
                                int id_book_welfare_webView = R.id.book_welfare_webView;
                                {
                                    // YYWebViewGroup is the only custom view class among the
                                    // children; its construction happens during inflation, before
                                    // bind runs.
                                    YYWebViewGroup bookWelfareWebView = (YYWebViewGroup)ViewFinder.findView(view, R.id.book_welfare_webView);
                                    if (bookWelfareWebView == null) {
                                        id = id_book_welfare_webView;
                                        break missingId;
                                    }
                                    int id_iv_box_close = R.id.iv_box_close;
                                    {
                                        ImageView ivBoxClose = (ImageView)ViewFinder.findView(view, R.id.iv_box_close);
                                        if (ivBoxClose == null) {
                                            id = id_iv_box_close;
                                            break missingId;
                                        }
                                        int id_iv_treasure_box = R.id.iv_treasure_box;
                                        {
                                            ImageView ivTreasureBox = (ImageView)ViewFinder.findView(view, R.id.iv_treasure_box);
                                            if (ivTreasureBox == null) {
                                                id = id_iv_treasure_box;
                                                break missingId;
                                            }
                                            int id_loading_img = R.id.loading_img;
                                            {
                                                // loading_img and loading_root are searched one
                                                // after the other; if both are absent, only
                                                // loading_img is reported, being first.
                                                ImageView loadingImg = (ImageView)ViewFinder.findView(view, R.id.loading_img);
                                                if (loadingImg == null) {
                                                    id = id_loading_img;
                                                    break missingId;
                                                }
                                                int id_loading_root = R.id.loading_root;
                                                {
                                                    FrameLayout loadingRoot = (FrameLayout)ViewFinder.findView(view, R.id.loading_root);
                                                    if (loadingRoot == null) {
                                                        id = id_loading_root;
                                                        break missingId;
                                                    }
                                                    int id_rl_treasure_box = R.id.rl_treasure_box;
                                                    {
                                                        RelativeLayout rlTreasureBox = (RelativeLayout)ViewFinder.findView(view, R.id.rl_treasure_box);
                                                        if (rlTreasureBox == null) {
                                                            id = id_rl_treasure_box;
                                                            break missingId;
                                                        }
                                                        int id_statusbar_root = R.id.statusbar_root;
                                                        {
                                                            // No cast here: the field is a plain View, so any
                                                            // view class carrying statusbar_root satisfies the
                                                            // check.
                                                            View statusbarRoot = ViewFinder.findView(view, R.id.statusbar_root);
                                                            if (statusbarRoot == null) {
                                                                id = id_statusbar_root;
                                                                break missingId;
                                                            }
                                                            int id_title_root = R.id.title_root;
                                                            {
                                                                ConstraintLayout titleRoot = (ConstraintLayout)ViewFinder.findView(view, R.id.title_root);
                                                                if (titleRoot == null) {
                                                                    id = id_title_root;
                                                                    break missingId;
                                                                }
                                                                int id_tv_treasure_box_notice = R.id.tv_treasure_box_notice;
                                                                {
                                                                    AppCompatTextView tvTreasureBoxNotice = (AppCompatTextView)ViewFinder.findView(view, R.id.tv_treasure_box_notice);
                                                                    if (tvTreasureBoxNotice == null) {
                                                                        id = id_tv_treasure_box_notice;
                                                                        break missingId;
                                                                    }
                                                                    // Reached only when all fourteen lookups returned
                                                                    // non-null. The root is cast to ConstraintLayout
                                                                    // only now, so a root of another type fails after
                                                                    // the whole search.
                                                                    return new BookWelfareBinding((ConstraintLayout)view, bookWelfareBack, bookWelfareBg, bookWelfareExplain, bookWelfareRefreshLayout, bookWelfareTitle, bookWelfareWebView, ivBoxClose, ivTreasureBox, loadingImg, loadingRoot, rlTreasureBox, statusbarRoot, titleRoot, tvTreasureBoxNotice);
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
        // Only break paths reach here, with id holding the first missing child's ID;
        // getResourceName converts it into its package:type/name text.
        String missingId = view.getResources().getResourceName(id);
        // The exception is thrown, not returned, so callers of inflate, inflateAttached and bind
        // all see the same failure for a missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
