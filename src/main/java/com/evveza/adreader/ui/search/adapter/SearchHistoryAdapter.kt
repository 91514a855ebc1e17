/*
 * Binds search history rows, showing each entry's text with an icon chosen by its type.
 */
package com.evveza.adreader.ui.search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.evveza.adreader.R

import model.SearchHistoryItem

class SearchHistoryAdapter :
    BaseQuickAdapter<SearchHistoryItem, BaseViewHolder>(R.layout.item_search_history) {
    /**
     * Type 0 gets the search icon; any other type gets the book icon.
     */
    override fun convert(holder: BaseViewHolder, bean: SearchHistoryItem) {
        holder.setText(R.id.content_tv, bean.content)
            .setImageResource(
                R.id.type_iv,
                if (bean.type == 0) R.drawable.vector_search else R.drawable.vector_book
            )
    }

}
