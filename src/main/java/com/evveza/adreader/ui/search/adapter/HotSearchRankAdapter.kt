/*
 * Binds hot-ranking book rows and reports their exposure in two ways. convert stores each bound
 * type-3 book id in the exposure cache channel that SearchViewModel reads back as JSON, and
 * trackRankItemShow sends a show event only for items missing from the previous pass.
 */
package com.evveza.adreader.ui.search.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.evveza.adreader.R
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.util.cache.ExposeCache

import imageloader.ImageLoadUtil

import model.SearchBeans.SearchData

class HotSearchRankAdapter :
    BaseQuickAdapter<SearchData.RankSection.RankItem, BaseViewHolder>(R.layout.item_hot_search_rank) {

    override fun convert(holder: BaseViewHolder, bean: SearchData.RankSection.RankItem) {
        // 记录书籍曝光
        if (bean.type == 3) {
            val channel = ExposeCache.instance.getOrCreateChannel("8002")
            channel.recordShow(bean.bookId.toString())
        }
        ImageLoadUtil.loadImageWithDefaultCover(
            context,
            bean.coverUrl,
            holder.getView<ImageView>(R.id.book_pic_iv)
        )


        // The badge comes from the holder's adapter position, not the bean: positions 1, 2 and 3
        // get their own drawables, and every other position, including 0, shares one.
        when (holder.adapterPosition) {
            1 -> holder.setImageResource(
                R.id.rank_num_iv,
                R.drawable.vector_rank_item_position_one
            )

            2 -> {
                holder.setImageResource(
                    R.id.rank_num_iv,
                    R.drawable.vector_rank_item_position_two
                )
            }

            3 -> {
                holder.setImageResource(
                    R.id.rank_num_iv,
                    R.drawable.vector_rank_item_position_three
                )
            }

            else -> {
                holder.setImageResource(
                    R.id.rank_num_iv,
                    R.drawable.vector_rank_item_position_other
                )
            }
        }

        // serialStatus 0 shows the serial string, and any other value shows the end string.
        holder.setText(R.id.rank_num_tv, holder.adapterPosition.toString())
            .setText(R.id.book_name_tv, bean.bookName)
            .setText(R.id.book_des_tv, bean.description)
            .setText(R.id.classify_or_tag_tv, bean.classify)
            .setText(
                R.id.state_tv,
                context.getString(if (bean.serialStatus == 0) R.string.serial else R.string.end)
            )
            .setText(R.id.words_num_tv, bean.wordCount)

    }

    /**
     * 全局搜索热门排行书籍曝光
     * preHasMap: 上一次被曝光过的榜单id
     * nowHasMap: 当前正在曝光的榜单id list
     * position: 正在被曝光的榜单item position
     * searchRankCfgId: 当期被曝光榜单id
     * trace: 当次上传事件trace
     */
    fun trackRankItemShow(
        preHasMap: Map<String, String>,
        nowHasMap: MutableMap<String, String>,
        position: Int,
        searchRankCfgId: String,
        trace: String,
        bean: SearchData.RankSection.RankItem
    ) {
        // The key joins sectionId and bookId as text, so section 12 and book 345 give "12345".
        val id = bean.sectionId.toString() + bean.bookId.toString()
        // The key is recorded whether or not an event fires, so nowHasMap holds the whole current
        // set for use as the next pass's preHasMap.
        nowHasMap[id] = id
        // Only keys absent from the previous pass fire an event, so a row that stays on screen
        // across passes is reported once.
        if (!preHasMap.containsKey(id)) {
            val params = HashMap<String, String>()
            params["pos"] = position.toString()
            params["rankId"] = bean.rankId.toString()
            params["cfgId"] = searchRankCfgId
            params["bookId"] = bean.bookId.toString()
            BiLogEngine.getInstance().trackEvent(
                "40-5-2", "show", BiLogEngine.getInstance().buildExtraParams(
                    0, trace + "_40-1-1_40-5-1", params
                )
            )
        }
    }

}
