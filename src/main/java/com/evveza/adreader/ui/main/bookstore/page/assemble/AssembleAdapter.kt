/*
 * Binds one book-store assemble row with load-more support. A row with no imageUrl shows three
 * book covers, their names and count labels, a separator line and a display name. A row with an
 * imageUrl shows only that image as its background. The padding depends on the row's adapter
 * position.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evveza.adreader.R
import com.evveza.adreader.util.DensityUtil
import java.util.regex.Pattern

class AssembleAdapter :
    BaseQuickAdapter<AssembleItemBean, BaseViewHolder>(R.layout.book_store_item_assemble), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: AssembleItemBean) {
        val list = item.list
        // An item with a null or empty book list is left unbound and keeps whatever the recycled
        // view showed before.
        if (list == null || list.isEmpty()) {
            return
        }
        val padding = DensityUtil.dpToPx(10f)
        // Only the first two positions get a doubled top padding. With dpToPx(10) = 30px, their
        // top is 60px and the other sides are 30px.
        if (helper.bindingAdapterPosition == 0 || helper.bindingAdapterPosition == 1) {
            helper.itemView.setPadding(
                padding,
                padding * 2,
                padding,
                padding
            )
        } else {
            helper.itemView.setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
        val backgroundView = helper.getView<AssembleBackgroundView>(R.id.bg_view)
        val coversView = helper.getView<AssembleBooksView>(R.id.ass_pic)
        try {
            // Indexes 1 and 2 are also read below. A list shorter than three throws, and the catch
            // at the end prints the error and stops binding that row. The fragment only passes on
            // items with at least three books.
            val bookItem = list[0]
            // An empty or missing imageUrl selects the three-cover layout. Otherwise the image
            // replaces the whole cover block.
            if (item.imageUrl == null || item.imageUrl!!.isEmpty()) {
                backgroundView.loadCover(bookItem.bookPic, true)
                coversView.setImageUrl(
                    arrayOf(
                        bookItem.bookPic,
                        list[1].bookPic,
                        list[2].bookPic
                    )
                )
                coversView.visibility = View.VISIBLE
                helper.setText(R.id.tv_book_name0, bookItem.bookName)
                helper.setText(R.id.tv_book_name1, list[1].bookName)
                helper.setText(R.id.tv_book_name2, list[2].bookName)
                helper.setVisible(R.id.tv_book_name0, true)
                helper.setVisible(R.id.tv_book_name1, true)
                helper.setVisible(R.id.tv_book_name2, true)
                helper.setVisible(R.id.tv_book_num0, true)
                helper.setVisible(R.id.tv_book_num1, true)
                helper.setVisible(R.id.tv_book_num2, true)
                helper.setVisible(R.id.line, true)
                if (item.displayName.isNotEmpty()) {
                    val name = StringBuilder(item.displayName.trim())
                    // Only the first whitespace run of the trimmed name becomes a line break. For
                    // example, "Top  Picks Weekly" becomes "Top" on one line and "Picks Weekly" on
                    // the next.
                    val matcher = Pattern.compile("\\s+|\t|\r").matcher(name)
                    helper.setText(R.id.tv_rank_name, matcher.replaceFirst("\n"))
                    helper.setVisible(R.id.tv_rank_name, true)
                }
            } else {
                // The false flag passed to loadCover differs from the true passed for a book
                // cover. Every text, count and line view is hidden so a recycled three-cover row
                // shows none of its old content.
                backgroundView.loadCover(item.imageUrl, false)
                coversView.visibility = View.GONE
                helper.setVisible(R.id.tv_book_name0, false)
                helper.setVisible(R.id.tv_book_name1, false)
                helper.setVisible(R.id.tv_book_name2, false)
                helper.setVisible(R.id.tv_rank_name, false)
                helper.setVisible(R.id.tv_book_num0, false)
                helper.setVisible(R.id.tv_book_num1, false)
                helper.setVisible(R.id.tv_book_num2, false)
                helper.setVisible(R.id.line, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
