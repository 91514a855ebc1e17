/*
 * Wraps the view tree of the activity_book_store_page layout: a RelativeLayout root plus eleven
 * child views held as final fields, so callers read typed fields instead of searching by id.
 * Control enters in one of two ways. inflate builds the tree from the layout and hands its root to
 * bind; bind can also be called directly when the tree already exists. bind resolves every child
 * before the private constructor runs, so an instance is only created with all fields filled. The
 * class keeps no other state, and each call produces a new, independent instance.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class BookStorePageBinding2 implements ViewBinding
{

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView appModeLogo;

    @NonNull
    public final AppCompatTextView appModeQuitTv;

    @NonNull
    public final RelativeLayout appModeTitleRoot;

    @NonNull
    public final FrameLayout bookStorePageLayout;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final RelativeLayout normalTitleRoot;

    @NonNull
    public final FrameLayout topToolBar;

    @NonNull
    public final LinearLayout topToolBarBack;

    @NonNull
    public final ImageView topToolBarBackImg;

    @NonNull
    public final AppCompatTextView topToolBarText;

    @NonNull
    public final View vaultActListMask;

    /**
     * Private so that instances come only from bind, which has already checked that each argument
     * is present.
     */
    private BookStorePageBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView appModeLogo,
            @NonNull AppCompatTextView appModeQuitTv,
            @NonNull RelativeLayout appModeTitleRoot,
            @NonNull FrameLayout bookStorePageLayout,
            @NonNull ImageView loadingImg,
            @NonNull RelativeLayout normalTitleRoot,
            @NonNull FrameLayout topToolBar,
            @NonNull LinearLayout topToolBarBack,
            @NonNull ImageView topToolBarBackImg,
            @NonNull AppCompatTextView topToolBarText,
            @NonNull View vaultActListMask)
    {
        this.rootView = rootView;
        this.appModeLogo = appModeLogo;
        this.appModeQuitTv = appModeQuitTv;
        this.appModeTitleRoot = appModeTitleRoot;
        this.bookStorePageLayout = bookStorePageLayout;
        this.loadingImg = loadingImg;
        this.normalTitleRoot = normalTitleRoot;
        this.topToolBar = topToolBar;
        this.topToolBarBack = topToolBarBack;
        this.topToolBarBackImg = topToolBarBackImg;
        this.topToolBarText = topToolBarText;
        this.vaultActListMask = vaultActListMask;
    }

    /**
     * Looks up each child in a fixed order with ViewBindings.findChildViewById, which searches
     * below the root and not the root itself. The labelled block lets any failed lookup jump
     * straight past the return. The first missing view stops the search, so later ids are never
     * checked.
     */
    @NonNull
    public static BookStorePageBinding2 bind(@NonNull View rootView)
    {
        // Declared outside the block so that, after a break, it still holds the id whose lookup
        // failed. Each step assigns it just before its own lookup for that reason.
        int id;
        missingId:
        {
            id = R.id.app_mode_logo;
            ImageView appModeLogo = ViewBindings.findChildViewById(rootView, id);
            if (appModeLogo == null)
            {
                break missingId;
            }

            id = R.id.app_mode_quit_tv;
            AppCompatTextView appModeQuitTv = ViewBindings.findChildViewById(rootView, id);
            if (appModeQuitTv == null)
            {
                break missingId;
            }

            id = R.id.app_mode_title_root;
            RelativeLayout appModeTitleRoot = ViewBindings.findChildViewById(rootView, id);
            if (appModeTitleRoot == null)
            {
                break missingId;
            }

            id = R.id.book_store_page_layout;
            FrameLayout bookStorePageLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookStorePageLayout == null)
            {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
            if (loadingImg == null)
            {
                break missingId;
            }

            id = R.id.normal_title_root;
            RelativeLayout normalTitleRoot = ViewBindings.findChildViewById(rootView, id);
            if (normalTitleRoot == null)
            {
                break missingId;
            }

            id = R.id.top_tool_bar;
            FrameLayout topToolBar = ViewBindings.findChildViewById(rootView, id);
            if (topToolBar == null)
            {
                break missingId;
            }

            id = R.id.top_tool_bar_back;
            LinearLayout topToolBarBack = ViewBindings.findChildViewById(rootView, id);
            if (topToolBarBack == null)
            {
                break missingId;
            }

            id = R.id.top_tool_bar_back_img;
            ImageView topToolBarBackImg = ViewBindings.findChildViewById(rootView, id);
            if (topToolBarBackImg == null)
            {
                break missingId;
            }

            id = R.id.top_tool_bar_text;
            AppCompatTextView topToolBarText = ViewBindings.findChildViewById(rootView, id);
            if (topToolBarText == null)
            {
                break missingId;
            }

            id = R.id.vault_act_list_mask;
            View vaultActListMask = ViewBindings.findChildViewById(rootView, id);
            if (vaultActListMask == null)
            {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views.
            return new BookStorePageBinding2(((RelativeLayout) rootView), appModeLogo,
                    appModeQuitTv, appModeTitleRoot, bookStorePageLayout, loadingImg,
                    normalTitleRoot, topToolBar, topToolBarBack, topToolBarBackImg, topToolBarText,
                    vaultActListMask);
        }
        // Turns the failed id into its full resource name, in the form package:id/entry. For
        // example, a missing loading_img reports that entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the layout root gets no LayoutParams from its XML layout_
     * attributes. Use the three-argument form when a parent is known.
     */
    @NonNull
    public static BookStorePageBinding2 inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflater returns the layout root itself and
     * the parent, if any, only supplies LayoutParams. Attaching happens afterwards by hand.
     * Passing attachToParent true requires a non-null parent, otherwise addView is called on null.
     */
    @NonNull
    public static BookStorePageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.activity_book_store_page, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot()
    {
        return rootView;
    }
}
