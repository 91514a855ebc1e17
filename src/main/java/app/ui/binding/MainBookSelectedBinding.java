/*
 * Binds the module_fragment_main_book_selected layout. Its RelativeLayout root holds a search
 * image, an AutoViewPager, a back image, a tab container, a MagicIndicator and a plain view.
 * inflate and inflateWithParent create the tree and defer to bind, which resolves the six required
 * children in a fixed order and stores them in final public fields for callers to configure. The
 * first child not found ends bind with a NullPointerException naming its resource. A layout edit
 * that drops or renames an id therefore fails on the first bind rather than leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.fanti.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MainBookSelectedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final YYImageView bookStoreSearchIv;
    @NonNull
    public final AutoViewPager viewPager;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final RelativeLayout magicTabLayout;
    /**
     * Looked up from the root like the other fields rather than through magicTabLayout, so it is
     * found wherever it sits below the root.
     */
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final View tempView;

    private MainBookSelectedBinding(@NonNull RelativeLayout rootView, @NonNull YYImageView bookStoreSearchIv, @NonNull AutoViewPager viewPager, @NonNull ImageView backIv, @NonNull RelativeLayout magicTabLayout, @NonNull MagicIndicator magicIndicator, @NonNull View tempView) {
        this.rootView = rootView;
        this.bookStoreSearchIv = bookStoreSearchIv;
        this.viewPager = viewPager;
        this.backIv = backIv;
        this.magicTabLayout = magicTabLayout;
        this.magicIndicator = magicIndicator;
        this.tempView = tempView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBookSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static MainBookSelectedBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only layout params here. Attaching is a separate step, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.module_fragment_main_book_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBookSelectedBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Six lookups in this order. If book_vault_back and magic_indicator_1 were both missing,
        // the break after the third lookup leaves id at book_vault_back, and the fourth to sixth
        // lookups never run.
        missingId: {
            id = R.id.book_store_search_1;
            YYImageView bookStoreSearchIv = ViewBindings.findChildViewById(rootView, R.id.book_store_search_1);
            if (bookStoreSearchIv == null) {
                break missingId;
            }

            id = R.id.book_store_view_pager_1;
            AutoViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.book_store_view_pager_1);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.book_vault_back;
            ImageView backIv = ViewBindings.findChildViewById(rootView, R.id.book_vault_back);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.book_vault_magic_tab_1;
            RelativeLayout magicTabLayout = ViewBindings.findChildViewById(rootView, R.id.book_vault_magic_tab_1);
            if (magicTabLayout == null) {
                break missingId;
            }

            id = R.id.magic_indicator_1;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, R.id.magic_indicator_1);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.view_temp_1;
            View tempView = ViewBindings.findChildViewById(rootView, R.id.view_temp_1);
            if (tempView == null) {
                break missingId;
            }

            // The root cast runs only after all six children were found, so a non-RelativeLayout
            // root surfaces as ClassCastException here, not as a missing-view message.
            return new MainBookSelectedBinding((RelativeLayout) rootView, bookStoreSearchIv,
                    viewPager, backIv, magicTabLayout, magicIndicator, tempView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
