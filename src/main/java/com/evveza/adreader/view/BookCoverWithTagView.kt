/*
 * Shows a book cover image with an optional tag icon over it, sized from the BookCover style
 * attributes. The constructor inflates the layout into this frame, reads the cover width and
 * height, and then applies them to the cover view, so the attributes must be read before the views
 * are bound. Callers then pass a cover URL to loadCover and a tag to setTagImage.
 */
package com.evveza.adreader.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.evveza.adreader.R
import com.evveza.adreader.util.ReaderUtils.TagIconUtils
import imageloader.ImageLoadUtil

class BookCoverWithTagView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet) {

    /**
     * Set only by readStyleAttrs. With no attribute set, both stay 0 and bindViews gives the cover
     * a 0 by 0 size.
     */
    private var coverWidth: Int = 0
    private var coverHeight: Int = 0

    private var coverView: AppCompatImageView? = null
    private var tagView: ImageView? = null

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_book_cover_with_tag, this, true)
        readStyleAttrs(attributeSet)
        bindViews(rootView)
    }

    @SuppressLint("CustomViewStyleable")
    private fun readStyleAttrs(attributeSet: AttributeSet?) {
        attributeSet?.also {
            // The defaults of 65 and 87 are raw pixels, not dp.
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BookCover)
            coverWidth = typedArray.getDimensionPixelSize(R.styleable.BookCover_bookCover_width, 65)
            coverHeight = typedArray.getDimensionPixelSize(R.styleable.BookCover_bookCover_height, 87)
            typedArray.recycle()
        }
    }

    private fun bindViews(rootView: View) {
        coverView = rootView.findViewById(R.id.iv_book_cover)
        tagView = rootView.findViewById(R.id.iv_tag)

        coverView?.apply {
            val coverViewLp = layoutParams
            coverViewLp.width = coverWidth
            coverViewLp.height = coverHeight
            layoutParams = coverViewLp
        }
    }

    fun hideClickView(){
        // The view is looked up by id on each call, so if the layout has no such view nothing
        // changes.
        findViewById<View>(R.id.v_click)?.visibility = View.GONE
    }

    fun loadCover(cover: String?) {
        // A null cover leaves whatever image was loaded before.
        cover?.also {
            ImageLoadUtil.loadCenterCropRounded(coverView, it, 2)
        }
    }

    fun setTagImage(imageUrl: String?, size: Int) {
        // A null URL returns early and leaves the tag's visibility as it was. A URL that maps to
        // no icon (resId 0 or less) hides the tag.
        imageUrl ?: return
        val resId = TagIconUtils.getTagIcon(imageUrl, size)

        if (resId > 0) {
            tagView?.setImageResource(resId)
            tagView?.visibility = View.VISIBLE
        } else {
            tagView?.visibility = View.GONE
        }
    }

}
