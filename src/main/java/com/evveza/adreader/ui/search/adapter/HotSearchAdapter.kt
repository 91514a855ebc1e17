/*
 * Binds hot-search keyword items into a quick-adapter list, where each item's style field picks
 * between a highlighted look and a plain one.
 */
package com.evveza.adreader.ui.search.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.evveza.adreader.R

import model.SearchBeans.SearchData

class HotSearchAdapter :
    BaseQuickAdapter<SearchData.BookSection.BookItem, BaseViewHolder>(R.layout.item_hot_search) {
    /**
     * Style 1 alone is highlighted with accent text color, the hot label icon shown and a tinted
     * background; every other value gets dark grey text, the icon hidden and a grey background.
     */
    override fun convert(holder: BaseViewHolder, bean: SearchData.BookSection.BookItem) {
        holder.setText(R.id.display_name_tv, bean.displayName)
            .setTextColor(
                R.id.display_name_tv,
                ContextCompat.getColor(context, if (bean.style == 1) R.color.color_E36035 else R.color.color_444444)
            )
        if (bean.style == 1) {
            holder.setImageResource(R.id.style_iv, R.drawable.vector_hot_label)
                .setGone(R.id.style_iv, false)
                .itemView.setBackgroundResource(R.drawable.drawable_f7ece8_14dp)
        } else {
            holder.setGone(R.id.style_iv, true)
                .itemView.setBackgroundResource(R.drawable.drawable_f2f2f2_14dp)
        }
    }
}
