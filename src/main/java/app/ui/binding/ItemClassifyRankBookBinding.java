/*
 * Binds the item_classify_rank_book layout into one object with a final field per child: a
 * ConstraintLayout root holding a nested ConstraintLayout, two images, six text views and two
 * plain Views. inflate builds the view tree from the layout resource and delegates to bind, and
 * bind can also be called directly on a tree inflated elsewhere. Lookups run in a fixed order and
 * stop at the first missing child, so an instance exists only when all eleven children are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootProvider;
import app.binding.ViewFinder;

public final class ItemClassifyRankBookBinding implements RootProvider {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clRankGroup;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivRankNum;
    @NonNull
    public final AppCompatTextView tvAuthor;
    @NonNull
    public final AppCompatTextView tvDes;
    @NonNull
    public final AppCompatTextView tvEndBottom;
    @NonNull
    public final AppCompatTextView tvName;
    @NonNull
    public final AppCompatTextView tvRankNum;
    @NonNull
    public final AppCompatTextView tvState;
    @NonNull
    public final View vDis;
    @NonNull
    public final View vDis2;

    private ItemClassifyRankBookBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clRankGroup,
            @NonNull ImageView ivCover, @NonNull ImageView ivRankNum,
            @NonNull AppCompatTextView tvAuthor, @NonNull AppCompatTextView tvDes,
            @NonNull AppCompatTextView tvEndBottom, @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvRankNum, @NonNull AppCompatTextView tvState,
            @NonNull View vDis, @NonNull View vDis2) {
        this.root = root;
        this.clRankGroup = clRankGroup;
        this.ivCover = ivCover;
        this.ivRankNum = ivRankNum;
        this.tvAuthor = tvAuthor;
        this.tvDes = tvDes;
        this.tvEndBottom = tvEndBottom;
        this.tvName = tvName;
        this.tvRankNum = tvRankNum;
        this.tvState = tvState;
        this.vDis = vDis;
        this.vDis2 = vDis2;
    }

    @NonNull
    public static ItemClassifyRankBookBinding bind(@NonNull View view) {
        // Each step overwrites id before its lookup, so id always holds the last id tried; because
        // the checks are nested, a null at any depth skips every later lookup and falls straight
        // through to the throw.
        int id = com.evveza.fanti.R.id.cl_rank_group;
        ConstraintLayout clRankGroup = ViewFinder.findView(view, id);
        if (clRankGroup != null) {
            id = com.evveza.fanti.R.id.iv_cover;
            ImageView ivCover = ViewFinder.findView(view, id);
            if (ivCover != null) {
                id = com.evveza.fanti.R.id.iv_rank_num;
                ImageView ivRankNum = ViewFinder.findView(view, id);
                if (ivRankNum != null) {
                    id = com.evveza.fanti.R.id.tv_author;
                    AppCompatTextView tvAuthor = ViewFinder.findView(view, id);
                    if (tvAuthor != null) {
                        id = com.evveza.fanti.R.id.tv_des;
                        AppCompatTextView tvDes = ViewFinder.findView(view, id);
                        if (tvDes != null) {
                            id = com.evveza.fanti.R.id.tv_end_bottom;
                            AppCompatTextView tvEndBottom = ViewFinder.findView(view, id);
                            if (tvEndBottom != null) {
                                id = com.evveza.fanti.R.id.tv_name;
                                AppCompatTextView tvName = ViewFinder.findView(view, id);
                                if (tvName != null) {
                                    id = com.evveza.fanti.R.id.tv_rank_num;
                                    AppCompatTextView tvRankNum = ViewFinder.findView(view, id);
                                    if (tvRankNum != null) {
                                        id = com.evveza.fanti.R.id.tv_state;
                                        AppCompatTextView tvState = ViewFinder.findView(view, id);
                                        if (tvState != null) {
                                            id = com.evveza.fanti.R.id.v_dis;
                                            View vDis = ViewFinder.findView(view, id);
                                            if (vDis != null) {
                                                id = com.evveza.fanti.R.id.v_dis2;
                                                View vDis2 = ViewFinder.findView(view, id);
                                                if (vDis2 != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // cast requires the bound view itself to be a
                                                    // ConstraintLayout, otherwise a ClassCastException
                                                    // is thrown here.
                                                    return new ItemClassifyRankBookBinding((ConstraintLayout) view, clRankGroup, ivCover, ivRankNum, tvAuthor, tvDes, tvEndBottom, tvName, tvRankNum, tvState, vDis, vDis2);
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
        // Worked case: if cl_rank_group through tv_name resolve but tv_rank_num does not, id still
        // holds tv_rank_num, and getResourceName turns that number into its full resource name,
        // which is appended after Missing required view with ID:.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemClassifyRankBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes from the XML have no container to
        // generate layout params against and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClassifyRankBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets LayoutInflater build layout
        // params from parent without adding the view; the explicit addView below does the
        // attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.evveza.fanti.R.layout.item_classify_rank_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() { return root; }
}
