/*
 * Floating copy/share bar shown over a selection on a reading page, positioned through margins
 * inside a ConstraintLayout parent. show picks whether the bar goes above the selection, below it,
 * or at its vertical middle. It then styles the background, icons and text colour for the current
 * reading skin, clamps its left edge to the screen, makes itself visible and logs a show event.
 * setClickListener forwards taps on the two buttons to a ReadCopyListener, and hide sets the view
 * to GONE.
 */
package com.evveza.adreader.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evveza.adreader.R
import com.evveza.adreader.bean.read.ReadCopyCoordBean
import com.evveza.adreader.service.db.BiLogEngine
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.ui.read.readPage.paging.PageView
import com.evveza.adreader.util.DensityUtil
import com.evveza.common.util.Util
import java.util.HashMap

class ReadCopySelectView : RelativeLayout {

    /**
     * Set to 12 dp in px by initView and used to offset the bar's top margin from the selection.
     */
    private var arrowSize = 0
    private lateinit var mRootView: View

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // View.inflate with a root attaches the layout to this view and returns that root, so
        // children are found through mRootView.
        mRootView = View.inflate(context, R.layout.pw_read_copy_mode, this)
        arrowSize = DensityUtil.dp2px(12f)
    }

    fun hide() {
        visibility = View.GONE
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun show(coordBean: ReadCopyCoordBean, pageView: PageView, bookId: Int) {
        // A topStartY of -1 makes the method return without showing or logging anything.
        if (coordBean.topStartY == -1f)
            return
        val iv_copy_bg = mRootView.findViewById<ImageView>(R.id.iv_copy_bg)
        val tv_copy_copy = mRootView.findViewById<TextView>(R.id.tv_copy_copy)
        val tv_copy_share = mRootView.findViewById<TextView>(R.id.tv_copy_share)

        val copyLayoutParam = tv_copy_copy.layoutParams
        val shareLayoutParam = tv_copy_share.layoutParams
        var showTop = true
        var marginTop: Int
        val margin: Int

        // Three placements are tried in order. If the selection top is more than 120 dp below the
        // status bar, the bar goes above it. For example, at 3 px per dp with a 72 px status bar
        // and topStartY 600, 600 > 432, so marginTop = 600 − 72 − 192 − 18 = 318.
        if (coordBean.topStartY > DensityUtil.dp2px(120f) + Util.App.getStatusBarHeight()) {
            // 指示往上
            marginTop = coordBean.topStartY.toInt() - Util.App.getStatusBarHeight() - DensityUtil.dp2px(64f) - arrowSize / 2
            margin = DensityUtil.dp2px(8f)
            showTop = false
        } else if (coordBean.bottomEndY.toInt() + DensityUtil.dp2px(120f) < pageView.height) {
            // 指示往下
            showTop = true
            // Otherwise, if 120 dp still fits between the selection's bottom and the page bottom,
            // the bar goes below it, shifted down by the arrow size. The buttons get a larger 16
            // dp top margin, and showTop true selects the "top" background images.
            marginTop = coordBean.bottomEndY.toInt() - Util.App.getStatusBarHeight() + arrowSize
            margin = DensityUtil.dp2px(16f)
        } else {
            // With room on neither side, the bar is placed at the midpoint of the selection's top
            // and bottom, without subtracting the status bar.
            marginTop = (coordBean.topStartY + coordBean.bottomEndY).toInt() / 2
            margin = DensityUtil.dp2px(8f)
            showTop = false
        }
        (copyLayoutParam as RelativeLayout.LayoutParams).topMargin = margin
        (shareLayoutParam as RelativeLayout.LayoutParams).topMargin = margin
        tv_copy_copy.setLayoutParams(copyLayoutParam)
        tv_copy_share.setLayoutParams(shareLayoutParam)

        var textColor = R.color.color_white
        var copyImg = R.drawable.icon_read_copy_copy_normal
        var shareImg = R.drawable.icon_read_copy_share_normal

        // A missing read setting falls back to skin 2, which lands in the default branch together
        // with every skin other than 5 and 6.
        val sysTheme = ReadSettingManager.getInstance().readSettings?.skin ?: 2
        when (sysTheme) {
            5 -> {
                if (showTop)
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_top_brown)
                else
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_bottom_brown)
                copyImg = R.drawable.icon_read_copy_copy_brown
                shareImg = R.drawable.icon_read_copy_share_brown
                textColor = R.color.color_CEC6C1
            }
            6 -> {
                // 暗夜
                if (showTop)
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_top_night)
                else
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_bottom_night)
                copyImg = R.drawable.icon_read_copy_copy_night
                shareImg = R.drawable.icon_read_copy_share_night
                textColor = R.color.color_808080
            }
            else -> {
                // 白天
                if (showTop)
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_top_normal)
                else
                    iv_copy_bg.setImageResource(R.drawable.icon_read_copy_pw_bg_bottom_normal)
                copyImg = R.drawable.icon_read_copy_copy_normal
                shareImg = R.drawable.icon_read_copy_share_normal
                textColor = R.color.color_white
            }
        }

        val drawable = resources.getDrawable(copyImg, null)
        // setCompoundDrawables uses the drawable's own bounds, so each icon is first given its
        // minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tv_copy_copy.setCompoundDrawables(null, drawable, null, null)
        tv_copy_copy.setTextColor(ContextCompat.getColor(context, textColor))
        val shareDrawable = resources.getDrawable(shareImg, null)
        shareDrawable.setBounds(0, 0, shareDrawable.minimumWidth, shareDrawable.minimumHeight)
        tv_copy_share.setCompoundDrawables(null, shareDrawable, null, null)
        tv_copy_share.setTextColor(ContextCompat.getColor(context, textColor))

        val contentWidth = DensityUtil.dp2px(104f)

        // The horizontal anchor is the middle of the selection edge nearest the bar: the bottom
        // row when it sits below, the top row otherwise.
        val centerX = if (showTop) (coordBean.bottomStartX + coordBean.bottomEndX).toInt() / 2 else (coordBean.topStartX + coordBean.topEndX).toInt() / 2
        var cut = centerX - contentWidth / 2
        // The 104 dp bar is centred on that anchor but kept 10 dp from either screen edge. For
        // example, at 3 px per dp on a 1080 px screen with centerX 1000, only 80 px remain on the
        // right, so cut = 1080 − 312 − 30 = 738.
        if (centerX < contentWidth / 2) {
            // 靠左展示
            cut = DensityUtil.dp2px(10f)
        } else if (Util.Size.getScreenWidth() - centerX < contentWidth / 2) {
            // 靠右展示
            cut = Util.Size.getScreenWidth() - contentWidth - DensityUtil.dp2px(10f)
        }
        val layoutParams = layoutParams
        // Margins are applied only when the parent is a ConstraintLayout. Otherwise the view is
        // made visible wherever it already is.
        if (layoutParams is ConstraintLayout.LayoutParams) {

            layoutParams.topMargin = marginTop
            layoutParams.leftMargin = cut
            setLayoutParams(layoutParams)
        }
        visibility = View.VISIBLE

        // Each show that gets past the early return logs one event carrying the book id.
        BiLogEngine.getInstance().trackEvent(
            "12-59-1",
            "show",
            BiLogEngine.getInstance().buildExtraParams(bookId, "", HashMap())
        )
    }

    /**
     * Each call replaces the listeners set by an earlier call.
     */
    fun setClickListener(listener: ReadCopyListener) {
        mRootView.findViewById<TextView>(R.id.tv_copy_copy).setOnClickListener {
            listener.onClickCopy()
        }
        mRootView.findViewById<TextView>(R.id.tv_copy_share).setOnClickListener {
            listener.onClickShare()
        }
    }

    /**
     * Implemented by the host to act on taps of the copy and share buttons.
     */
    interface ReadCopyListener {
        fun onClickCopy()
        fun onClickShare()
    }

}
