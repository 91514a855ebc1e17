/*
 * Binds the classify navigation labels. Each item's selected flag picks its background drawable
 * and text color, and the item's name sets the label text.
 */
package com.evveza.adreader.ui.main.bookclassify.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean

class BookClassifyNavigationAdapter :
    BaseQuickAdapter<BookClassifyBean.NavigationBean, BookClassifyNavigationAdapter.LabelViewHolder>(
        R.layout.item_classify_label
    ) {

    /**
     * All three setters target the same label_tv view through the chained holder calls. A selected
     * item gets the gradient background with white text; an unselected item gets the grey
     * background with dark text.
     */
    override fun convert(holder: LabelViewHolder, item: BookClassifyBean.NavigationBean) {
        holder.setBackgroundResource(
            R.id.label_tv,
            if (item.selected) R.drawable.shape_theme_gradient_14dp else R.drawable.bg_f5f5f5_14dp
        )
            .setText(R.id.label_tv, item.name)
            .setTextColor(
                R.id.label_tv, ContextCompat.getColor(
                    context, if (item.selected) R.color.color_FFFFFF else R.color.color_222222
                )
            )
    }

    inner class LabelViewHolder(view: View) : BaseViewHolder(view)

}
