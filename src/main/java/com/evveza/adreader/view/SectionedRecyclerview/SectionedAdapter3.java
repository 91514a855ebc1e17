package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

/**
 * This class is a more convenient adapter class for sectioned list, which is
 * easy to use and sufficient in most circumstances.
 * @param <VH> RecyclerView.ViewHolder for base items.
 */
public abstract class SectionedAdapter3<VH extends RecyclerView.ViewHolder>
        extends SectionedAdapter<TextViewHolder, VH, RecyclerView.ViewHolder, TitleViewHolder, ColoredTextViewHolder> {
    @LayoutRes
    private int layoutResId;
    @IdRes
    private int textViewId;


    /**
     *
     * @param layoutResId
     * Layout resource id.
     * @param textViewId
     * Resource id of {@link TextView} resource from the layout file.
     */
    public SectionedAdapter3(@LayoutRes int layoutResId, @IdRes int textViewId){
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
    }

    /**
     * Gets the layout resource id.
     * @return
     * Layout resource id.
     */
    @LayoutRes
    protected int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Gets the resource id of TextView from inflated layout file.
     * @return
     * Resource id of {@link TextView}
     */
    @IdRes
    protected int getTextViewId() {
        return textViewId;
    }



    protected abstract String getItemText(int position) ;


    protected abstract String getHeaderText() ;

    protected abstract String getFooterText() ;

    // No section footer
    @Override
    protected RecyclerView.ViewHolder createSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // hasFooter always returns false here, so the section-footer type is never produced and
        // this null is never used.
        return null;
    }

    @Override
    protected void bindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // no section footer
    }

    @Override
    protected boolean hasFooter(int section) {
        // No section ever has a footer, which keeps the null holder above unreachable.
        return false;
    }

    @Override
    protected boolean hasHeader(int section) {
        // Every section gets a header, so each section takes getChildCount plus one positions.
        return true;
    }

    protected void bindFooterViewHolder(ColoredTextViewHolder footerHolder) {
        // Footer color follows the adapter-wide highlighted flag, read on each bind.
        footerHolder.bindText(getFooterText(), highlighted);
    }

    protected void bindHeaderViewHolder(TitleViewHolder headerHolder) {
        headerHolder.bindText(getHeaderText());
    }



    protected void bindSectionHeaderViewHolder(TextViewHolder holder, int position){
        // The position passed here is the section index, so getItemText receives section numbers.
        holder.bindText(getItemText(position));
    }

    @Override
    protected ColoredTextViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // The list footer reuses the load-error layout. Its text view must have id item_vh_text.
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false
        );
        return new ColoredTextViewHolder(v, R.id.item_vh_text);
    }

    @Override
    protected TitleViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        // The list header layout must contain headTV.
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_recycler_head_tips, parent, false
        );
        return new TitleViewHolder(v, R.id.headTV);
    }

    @Override
    protected TextViewHolder createSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false
        );
        return new TextViewHolder(v, getTextViewId());
    }


}
