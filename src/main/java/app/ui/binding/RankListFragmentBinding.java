/*
 * Binds the rank_list_fragment layout and gives typed access to its floating icon and close
 * button, search button, AutoViewPager, back image and MagicIndicator tab strip. Instances come
 * only from bind, reached directly or through inflate and inflateAttach. bind resolves eight child
 * ids in a fixed order, casts each to its field type, and on the first id that cannot be found
 * throws a NullPointerException whose message holds that id's resource name. Field names differ
 * from their ids, for example searchButton maps to book_store_search_1, so check bind before
 * renaming either.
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

import app.binding.RootProvider;
import app.binding.ViewFinder;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * RankListFragment 排行榜
 */
public final class RankListFragmentBinding implements RootProvider {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * 排行悬浮关闭按钮
     */
    @NonNull
    public final YYImageView floatingClose;
    /**
     * 排行悬浮icon
     */
    @NonNull
    public final YYImageView floatingIcon;
    /**
     * Container found under book_rank_floating_icon_group; bind does not check that floatingIcon
     * or floatingClose sit inside it.
     */
    @NonNull
    public final FrameLayout floatingIconGroup;
    @NonNull
    public final YYImageView searchButton;
    @NonNull
    public final AutoViewPager viewPager;
    @NonNull
    public final ImageView vaultBack;
    /**
     * Container under book_vault_magic_tab_1, bound separately from the magicIndicator found under
     * magic_indicator_1.
     */
    @NonNull
    public final RelativeLayout magicTab;
    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * Nine positional arguments, four of them YYImageView or ImageView; a reorder here must be
     * mirrored in the constructor call at the end of bind, since swapped views of one type still
     * compile.
     */
    private RankListFragmentBinding(
            @NonNull RelativeLayout rootView,
            @NonNull YYImageView floatingClose,
            @NonNull YYImageView floatingIcon,
            @NonNull FrameLayout floatingIconGroup,
            @NonNull YYImageView searchButton,
            @NonNull AutoViewPager viewPager,
            @NonNull ImageView vaultBack,
            @NonNull RelativeLayout magicTab,
            @NonNull MagicIndicator magicIndicator) {
        this.rootView = rootView;
        this.floatingClose = floatingClose;
        this.floatingIcon = floatingIcon;
        this.floatingIconGroup = floatingIconGroup;
        this.searchButton = searchButton;
        this.viewPager = viewPager;
        this.vaultBack = vaultBack;
        this.magicTab = magicTab;
        this.magicIndicator = magicIndicator;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static RankListFragmentBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root; attaching is done
        // separately below.
        final View root = inflater.inflate(R.layout.rank_list_fragment, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankListFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each missing view records its id and breaks out, so the constructor is
        // reached only when all eight lookups succeed.
        missingId:
        {
            // First of eight lookups; if both this and magic_indicator_1 are absent, only
            // book_rank_floating_close is named in the error.
            final YYImageView floatingClose = (YYImageView) ViewFinder.findView(rootView, R.id.book_rank_floating_close);
            if (floatingClose == null) {
                id = R.id.book_rank_floating_close;
                break missingId;
            }
            final YYImageView floatingIcon = (YYImageView) ViewFinder.findView(rootView, R.id.book_rank_floating_icon);
            if (floatingIcon == null) {
                id = R.id.book_rank_floating_icon;
                break missingId;
            }
            final FrameLayout floatingIconGroup = (FrameLayout) ViewFinder.findView(rootView, R.id.book_rank_floating_icon_group);
            if (floatingIconGroup == null) {
                id = R.id.book_rank_floating_icon_group;
                break missingId;
            }
            final YYImageView searchButton = (YYImageView) ViewFinder.findView(rootView, R.id.book_store_search_1);
            if (searchButton == null) {
                id = R.id.book_store_search_1;
                break missingId;
            }
            // Cast to AutoViewPager; a view of another class under book_store_view_pager_1 throws
            // ClassCastException instead of being reported as missing.
            final AutoViewPager viewPager = (AutoViewPager) ViewFinder.findView(rootView, R.id.book_store_view_pager_1);
            if (viewPager == null) {
                id = R.id.book_store_view_pager_1;
                break missingId;
            }
            final ImageView vaultBack = (ImageView) ViewFinder.findView(rootView, R.id.book_vault_back);
            if (vaultBack == null) {
                id = R.id.book_vault_back;
                break missingId;
            }
            final RelativeLayout magicTab = (RelativeLayout) ViewFinder.findView(rootView, R.id.book_vault_magic_tab_1);
            if (magicTab == null) {
                id = R.id.book_vault_magic_tab_1;
                break missingId;
            }
            final MagicIndicator magicIndicator = (MagicIndicator) ViewFinder.findView(rootView, R.id.magic_indicator_1);
            if (magicIndicator == null) {
                id = R.id.magic_indicator_1;
                break missingId;
            }
            // The root itself is cast to RelativeLayout and is not looked up by id.
            return new RankListFragmentBinding((RelativeLayout) rootView,
                    floatingClose,
                    floatingIcon,
                    floatingIconGroup,
                    searchButton,
                    viewPager,
                    vaultBack,
                    magicTab,
                    magicIndicator);
        }
        // Runs only after a break; the name comes from the layout's resources, so a missing view
        // is reported by name rather than by raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
