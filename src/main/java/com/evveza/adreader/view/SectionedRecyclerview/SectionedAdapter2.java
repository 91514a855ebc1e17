package com.evveza.adreader.view.SectionedRecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.classify.adapter.SimpleRankBookAdapter;
import com.evveza.common.ClickUtil;

/**
 * This class is a more convenient adapter class for sectioned list, which is
 * easy to use and sufficient in most circumstances.
 * @param <VH> RecyclerView.ViewHolder for base items.
 */
public abstract class SectionedAdapter2<VH extends RecyclerView.ViewHolder>
        extends SectionedAdapter<TextViewHolder, VH, RecyclerView.ViewHolder, TitleViewHolder,ColoredTextViewHolder> {
    @LayoutRes
    private int layoutResId;
    @IdRes
    private int textViewId;
    /**
     * Stays null until a subclass sets it, and footer taps do nothing while it is null.
     */
    protected OnRetryListener retryListener;


    /**
     *
     * @param layoutResId
     * Layout resource id.
     * @param textViewId
     * Resource id of {@link TextView} resource from the layout file.
     */
    public SectionedAdapter2(@LayoutRes int layoutResId, @IdRes int textViewId){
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


    protected abstract String getHeaderText() ;

    protected abstract String getFooterText() ;

    // No section footer
    @Override
    protected RecyclerView.ViewHolder createSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // hasFooter always returns false, so this null is never handed to RecyclerView.
        return null;
    }

    @Override
    public void setHasHeader(boolean hasHeader) {
        // Always stores false, so through this setter the list-wide header stays off and the null
        // header holder below is not reached.
        super.setHasHeader(false);
    }


    @Override
    protected void bindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // no section footer
    }


    protected void bindFooterViewHolder(ColoredTextViewHolder footerHolder) {
        footerHolder.bindText(getFooterText(), highlighted);
    }

    @Override
    protected int getSectionCount() {
        // Exactly one section, so positions are its header slot followed by its children.
        return 1;
    }

    /**
     * Empty because the list-wide header is kept off by setHasHeader.
     */
    protected void bindHeaderViewHolder(TitleViewHolder headerHolder) {
    }



    protected void bindSectionHeaderViewHolder(TextViewHolder holder, int position){
        // The single section header shows getHeaderText, and the section index is ignored.
        holder.bindText(getHeaderText());
    }

    @Override
    protected ColoredTextViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_book_store_item_load_error, parent, false
        );
        ColoredTextViewHolder vh = new ColoredTextViewHolder(v, R.id.item_vh_text);
        // The footer itself is the retry target, and taps go through onErrorClicked.
        vh.itemView.setOnClickListener(v1 -> onErrorClicked(v1));
        return vh;
    }

    @Override
    protected boolean hasHeader(int section) {
        return true;
    }

    @Override
    protected boolean hasFooter(int section) {
        return false;
    }

    @Override
    protected TitleViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected TextViewHolder createSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false
        );
        // Only SimpleRankBookAdapter gets a 20 dp left padding on the section title.
        if(this instanceof SimpleRankBookAdapter)
            return new TextViewHolder(v, getTextViewId(), 20);
        return new TextViewHolder(v, getTextViewId());
    }

    private void onErrorClicked( View view){
        // Rapid repeat taps on the same view id are dropped.
        if(ClickUtil.isFastDoubleClick(view.getId())) return;
        // Retry fires only while the footer is highlighted and a listener is set.
        if(highlighted && retryListener != null) retryListener.onRetry();
    }

}
