/*
 * Binds the module_view_holder_book_shelf_section_book layout, exposing its RelativeLayout root
 * and twelve required children: two ImageViews and ten AppCompatTextViews. inflate builds the tree
 * and hands the root to bind. bind resolves all twelve in declaration order and only then runs the
 * private constructor, so an instance never has a null field. The first missing child stops
 * binding with a NullPointerException naming its id, and children after it are not searched for.
 * No state is shared between instances; each bind call creates a new one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evveza.fanti.R;

public final class ShelfSectionBookBinding implements ViewBinding
{

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView sectionBookCover;

    @NonNull
    public final AppCompatTextView sectionBookDesc;

    @NonNull
    public final AppCompatTextView sectionBookExponent;

    @NonNull
    public final AppCompatTextView sectionBookExponentUnit;

    @NonNull
    public final AppCompatTextView sectionBookInfo;

    @NonNull
    public final AppCompatTextView sectionBookName;

    /**
     * Bound from section_book_name1, an id separate from section_book_name. Both must be present.
     */
    @NonNull
    public final AppCompatTextView sectionBookName1;

    /**
     * An ImageView, while sectionBookRankText beside it is a text view. Each has its own id, and
     * both are required.
     */
    @NonNull
    public final ImageView sectionBookRank;

    @NonNull
    public final AppCompatTextView sectionBookRankText;

    @NonNull
    public final AppCompatTextView sectionBookTag1;

    @NonNull
    public final AppCompatTextView sectionBookTag2;

    @NonNull
    public final AppCompatTextView sectionBookTag3;

    /**
     * Private: instances come only from bind, which passes the twelve children in the same order
     * as the fields.
     */
    private ShelfSectionBookBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView sectionBookCover,
            @NonNull AppCompatTextView sectionBookDesc,
            @NonNull AppCompatTextView sectionBookExponent,
            @NonNull AppCompatTextView sectionBookExponentUnit,
            @NonNull AppCompatTextView sectionBookInfo,
            @NonNull AppCompatTextView sectionBookName,
            @NonNull AppCompatTextView sectionBookName1,
            @NonNull ImageView sectionBookRank,
            @NonNull AppCompatTextView sectionBookRankText,
            @NonNull AppCompatTextView sectionBookTag1,
            @NonNull AppCompatTextView sectionBookTag2,
            @NonNull AppCompatTextView sectionBookTag3)
    {
        this.rootView = rootView;
        this.sectionBookCover = sectionBookCover;
        this.sectionBookDesc = sectionBookDesc;
        this.sectionBookExponent = sectionBookExponent;
        this.sectionBookExponentUnit = sectionBookExponentUnit;
        this.sectionBookInfo = sectionBookInfo;
        this.sectionBookName = sectionBookName;
        this.sectionBookName1 = sectionBookName1;
        this.sectionBookRank = sectionBookRank;
        this.sectionBookRankText = sectionBookRankText;
        this.sectionBookTag1 = sectionBookTag1;
        this.sectionBookTag2 = sectionBookTag2;
        this.sectionBookTag3 = sectionBookTag3;
    }

    /**
     * findChildViewById searches the descendants of the root's children, not the root itself. It
     * returns null for a root that is not a ViewGroup, in which case section_book_cover, the first
     * lookup, is the one reported. Its generic result is cast at each assignment, so a view whose
     * type differs from the field's type throws ClassCastException there rather than being
     * reported as missing.
     */
    @NonNull
    public static ShelfSectionBookBinding bind(@NonNull View rootView)
    {
        // Kept outside the labelled block so the failing id survives the break. For example, if
        // section_book_rank is absent, seven lookups have succeeded and the message names
        // section_book_rank.
        int id;
        missingId:
        {
            id = R.id.section_book_cover;
            ImageView sectionBookCover = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookCover == null)
            {
                break missingId;
            }

            id = R.id.section_book_desc;
            AppCompatTextView sectionBookDesc = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookDesc == null)
            {
                break missingId;
            }

            id = R.id.section_book_exponent;
            AppCompatTextView sectionBookExponent = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookExponent == null)
            {
                break missingId;
            }

            id = R.id.section_book_exponent_unit;
            AppCompatTextView sectionBookExponentUnit = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookExponentUnit == null)
            {
                break missingId;
            }

            id = R.id.section_book_info;
            AppCompatTextView sectionBookInfo = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookInfo == null)
            {
                break missingId;
            }

            id = R.id.section_book_name;
            AppCompatTextView sectionBookName = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookName == null)
            {
                break missingId;
            }

            id = R.id.section_book_name1;
            AppCompatTextView sectionBookName1 = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookName1 == null)
            {
                break missingId;
            }

            id = R.id.section_book_rank;
            ImageView sectionBookRank = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookRank == null)
            {
                break missingId;
            }

            id = R.id.section_book_rank_text;
            AppCompatTextView sectionBookRankText = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookRankText == null)
            {
                break missingId;
            }

            id = R.id.section_book_tag1;
            AppCompatTextView sectionBookTag1 = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookTag1 == null)
            {
                break missingId;
            }

            id = R.id.section_book_tag2;
            AppCompatTextView sectionBookTag2 = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookTag2 == null)
            {
                break missingId;
            }

            id = R.id.section_book_tag3;
            AppCompatTextView sectionBookTag3 = ViewBindings.findChildViewById(rootView, id);
            if (sectionBookTag3 == null)
            {
                break missingId;
            }

            // Only reached after all twelve lookups succeed. The root cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new ShelfSectionBookBinding(((RelativeLayout) rootView), sectionBookCover,
                    sectionBookDesc, sectionBookExponent, sectionBookExponentUnit, sectionBookInfo,
                    sectionBookName, sectionBookName1, sectionBookRank, sectionBookRankText,
                    sectionBookTag1, sectionBookTag2, sectionBookTag3);
        }
        // getResourceName yields package:id/entry, a readable name instead of the integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Without a parent, the root's layout_ attributes are not turned into LayoutParams. The
     * container that adds the root later supplies its own.
     */
    @NonNull
    public static ShelfSectionBookBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the returned view is the item root and the parent, when
     * given, only shapes LayoutParams. attachToParent true needs a non-null parent. The root is
     * added before bind, so it stays attached even if bind then throws.
     */
    @NonNull
    public static ShelfSectionBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.module_view_holder_book_shelf_section_book, parent, false);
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
