/*
 * Inflates the book store main screen layout and binds sixteen child views under its
 * ConstraintLayout root into final public fields. inflate defers to inflateAttached, which
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind resolves
 * each id in a fixed order and stops at the first one not found. A binding is returned only after
 * every lookup succeeds, so callers can use any field without a null check.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class BookStoreMainBinding implements RootProvider {

    /**
     * Kept private so callers reach the root only through getRoot(), which returns it typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final YYImageView floatingCloseButton;

    @NonNull
    public final YYImageView floatingIcon;

    @NonNull
    public final FrameLayout floatingIconGroup;

    @NonNull
    public final RelativeLayout historyReadLayout;

    @NonNull
    public final ImageView historyReadCloseButton;

    @NonNull
    public final ImageView historyReadIcon;

    @NonNull
    public final AppCompatTextView historyReadProgressText;

    @NonNull
    public final AppCompatTextView historyReadTitleText;

    @NonNull
    public final ConstraintLayout magicTabLayout;

    @NonNull
    public final YYImageView searchButton;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final AutoViewPager viewPager;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final View rightShadowView;

    private BookStoreMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull YYImageView floatingCloseButton,
            @NonNull YYImageView floatingIcon, @NonNull FrameLayout floatingIconGroup,
            @NonNull RelativeLayout historyReadLayout, @NonNull ImageView historyReadCloseButton,
            @NonNull ImageView historyReadIcon, @NonNull AppCompatTextView historyReadProgressText,
            @NonNull AppCompatTextView historyReadTitleText,
            @NonNull ConstraintLayout magicTabLayout, @NonNull YYImageView searchButton,
            @NonNull FrameLayout topLayout, @NonNull AutoViewPager viewPager,
            @NonNull ImageView loadingImage, @NonNull MagicIndicator magicIndicator,
            @NonNull View rightShadowView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.floatingCloseButton = floatingCloseButton;
        this.floatingIcon = floatingIcon;
        this.floatingIconGroup = floatingIconGroup;
        this.historyReadLayout = historyReadLayout;
        this.historyReadCloseButton = historyReadCloseButton;
        this.historyReadIcon = historyReadIcon;
        this.historyReadProgressText = historyReadProgressText;
        this.historyReadTitleText = historyReadTitleText;
        this.magicTabLayout = magicTabLayout;
        this.searchButton = searchButton;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
        this.loadingImage = loadingImage;
        this.magicIndicator = magicIndicator;
        this.rightShadowView = rightShadowView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookStoreMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static BookStoreMainBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while leaving attachment off lets the root take its layout params from
        // the parent. The actual attach is the separate addView, so attachToParent true with a
        // null parent cannot succeed.
        View root = inflater.inflate(R.layout.module_fragment_main_book_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookStoreMainBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup being attempted, so the first null breaks out with
        // the right name. For example, if the first five lookups succeed and
        // book_store_history_read_close is not found, id already equals that resource, the break
        // skips the constructor, and the exception names book_store_history_read_close.
        missingId: {
            id = R.id.book_store_back;
            ImageView backButton = ViewFinder.findView(rootView, R.id.book_store_back);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.book_store_floating_close;
            YYImageView floatingCloseButton = ViewFinder.findView(rootView, R.id.book_store_floating_close);
            if (floatingCloseButton == null) {
                break missingId;
            }

            id = R.id.book_store_floating_icon;
            YYImageView floatingIcon = ViewFinder.findView(rootView, R.id.book_store_floating_icon);
            if (floatingIcon == null) {
                break missingId;
            }

            id = R.id.book_store_floating_icon_group;
            FrameLayout floatingIconGroup = ViewFinder.findView(rootView, R.id.book_store_floating_icon_group);
            if (floatingIconGroup == null) {
                break missingId;
            }

            // The history group and its four children are each checked separately. A layout that
            // keeps the group but drops one child still fails at that child's id.
            id = R.id.book_store_history_read;
            RelativeLayout historyReadLayout = ViewFinder.findView(rootView, R.id.book_store_history_read);
            if (historyReadLayout == null) {
                break missingId;
            }

            id = R.id.book_store_history_read_close;
            ImageView historyReadCloseButton = ViewFinder.findView(rootView, R.id.book_store_history_read_close);
            if (historyReadCloseButton == null) {
                break missingId;
            }

            id = R.id.book_store_history_read_icon;
            ImageView historyReadIcon = ViewFinder.findView(rootView, R.id.book_store_history_read_icon);
            if (historyReadIcon == null) {
                break missingId;
            }

            id = R.id.book_store_history_read_progress;
            AppCompatTextView historyReadProgressText = ViewFinder.findView(rootView, R.id.book_store_history_read_progress);
            if (historyReadProgressText == null) {
                break missingId;
            }

            id = R.id.book_store_history_read_title;
            AppCompatTextView historyReadTitleText = ViewFinder.findView(rootView, R.id.book_store_history_read_title);
            if (historyReadTitleText == null) {
                break missingId;
            }

            id = R.id.book_store_magic_tab;
            ConstraintLayout magicTabLayout = ViewFinder.findView(rootView, R.id.book_store_magic_tab);
            if (magicTabLayout == null) {
                break missingId;
            }

            id = R.id.book_store_search;
            YYImageView searchButton = ViewFinder.findView(rootView, R.id.book_store_search);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.book_store_top_layout;
            FrameLayout topLayout = ViewFinder.findView(rootView, R.id.book_store_top_layout);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.book_store_view_pager;
            AutoViewPager viewPager = ViewFinder.findView(rootView, R.id.book_store_view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // The last three ids lack the book_store_ prefix but are checked the same way. A
            // missing one still ends the method with the same exception.
            id = R.id.loading_img;
            ImageView loadingImage = ViewFinder.findView(rootView, R.id.loading_img);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewFinder.findView(rootView, R.id.magic_indicator);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.v_right_shadow;
            View rightShadowView = ViewFinder.findView(rootView, R.id.v_right_shadow);
            if (rightShadowView == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout happens only after all sixteen lookups
            // pass. A wrong root type therefore shows up as ClassCastException only when every
            // child exists.
            return new BookStoreMainBinding((ConstraintLayout) rootView, backButton, floatingCloseButton,
                    floatingIcon, floatingIconGroup, historyReadLayout, historyReadCloseButton,
                    historyReadIcon, historyReadProgressText, historyReadTitleText, magicTabLayout,
                    searchButton, topLayout, viewPager, loadingImage, magicIndicator, rightShadowView);
        }
        // Only a break reaches this point. The exception carries the resolved resource name rather
        // than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
