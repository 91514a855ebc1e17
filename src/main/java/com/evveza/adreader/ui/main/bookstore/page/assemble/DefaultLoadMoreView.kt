/*
 * Supplies the load-more footer for the adapter library's load-more support. getRootView inflates
 * view_load_more, and each state getter returns one child of that layout by id. The layout
 * therefore has to contain all four ids.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

open class DefaultLoadMoreView: BaseLoadMoreView() {
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getRootView(parent: ViewGroup): View {
        // Passing false for attachToRoot leaves the job of adding the view to parent to the
        // caller.
        return LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
    }
}
