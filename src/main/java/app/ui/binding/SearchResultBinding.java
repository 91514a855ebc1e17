/*
 * Binds the module_search_fragment_result layout to typed fields. inflate and inflateInto create
 * the tree, and bind checks that seven descendant views exist, by id and in a fixed order. Only
 * then does it build the instance around the RelativeLayout root. A missing id ends binding with a
 * NullPointerException that names it, so bind never returns a partly filled binding. Fields are
 * final and set once, so each binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evveza.adreader.ui.search.result.SearchFiltrateGroup;
import com.evveza.adreader.ui.search.result.SearchOrderViewGroup;
import com.evveza.adreader.view.YYBiTextView;
import com.evveza.fanti.R;

public final class SearchResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout filtrateLayout;

    @NonNull
    public final YYBiTextView filtrateTextOne;

    @NonNull
    public final YYBiTextView filtrateTextTwo;

    @NonNull
    public final SearchFiltrateGroup filtrateGroup;

    @NonNull
    public final SearchOrderViewGroup orderView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private SearchResultBinding(@NonNull RelativeLayout root,
                                @NonNull RelativeLayout filtrateLayout,
                                @NonNull YYBiTextView filtrateTextOne,
                                @NonNull YYBiTextView filtrateTextTwo,
                                @NonNull SearchFiltrateGroup filtrateGroup,
                                @NonNull SearchOrderViewGroup orderView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.filtrateLayout = filtrateLayout;
        this.filtrateTextOne = filtrateTextOne;
        this.filtrateTextTwo = filtrateTextTwo;
        this.filtrateGroup = filtrateGroup;
        this.orderView = orderView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation. addView attaches the root only when
     * attachToParent is true, which requires parent to be non-null.
     */
    @NonNull
    public static SearchResultBinding inflateInto(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_search_fragment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, then breaks out of missingId on null. The throw after
     * the block therefore reports the first missing view in lookup order. Example: with
     * search_filtrate present but search_filtrate_0 absent, only two lookups run and the message
     * names search_filtrate_0.
     */
    @NonNull
    public static SearchResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.search_filtrate;
            RelativeLayout filtrateLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtrateLayout == null) {
                break missingId;
            }

            id = R.id.search_filtrate_0;
            YYBiTextView filtrateTextOne = ViewBindings.findChildViewById(rootView, id);
            if (filtrateTextOne == null) {
                break missingId;
            }

            id = R.id.search_filtrate_1;
            YYBiTextView filtrateTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (filtrateTextTwo == null) {
                break missingId;
            }

            id = R.id.search_filtrate_group;
            SearchFiltrateGroup filtrateGroup = ViewBindings.findChildViewById(rootView, id);
            if (filtrateGroup == null) {
                break missingId;
            }

            id = R.id.search_order_view;
            SearchOrderViewGroup orderView = ViewBindings.findChildViewById(rootView, id);
            if (orderView == null) {
                break missingId;
            }

            id = R.id.search_recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Built only after all seven views are found. The cast of rootView to RelativeLayout
            // is the last check and fails with ClassCastException for any other root type.
            return new SearchResultBinding((RelativeLayout) rootView, filtrateLayout, filtrateTextOne,
                    filtrateTextTwo, filtrateGroup, orderView, recyclerView, refreshLayout);
        }
        // getResourceName turns the numeric id into its package:id/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
