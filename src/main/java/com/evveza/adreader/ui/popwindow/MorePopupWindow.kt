/*
 * Builds a wrap-content popup from a layout and wires three of its text items to click handlers.
 * The constructor does all setup in a fixed order: inflate the content, configure the window, look
 * up the child views, then attach listeners. Lookup must come before wiring, because the view
 * fields stay null until found and the safe calls would then skip silently. With a null context
 * none of these steps run, so the popup keeps the platform defaults and has no content view.
 */
package com.evveza.adreader.ui.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evveza.adreader.R

class MorePopupWindow(mContext: Context?) : PopupWindow(mContext) {

    private var contentView: View? = null
    private var switchTextView: AppCompatTextView? = null
    private var gameCoreTextView: AppCompatTextView? = null
    private var redSpotImage: AppCompatImageView? = null
    private var manageBookShelfTextView: AppCompatTextView? = null

    init {
        if (null != mContext) {
            // Inflated with a null parent, so the layout's root gets no parent layout params; the
            // window sizes it through the WRAP_CONTENT values set below.
            contentView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.popwindow_book_shelf_more, null)
            setupWindow()
            bindViews()
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        // Function references convert to View.OnClickListener through SAM conversion, so each
        // handler receives the clicked view.
        switchTextView?.setOnClickListener(::onSwitchClick)
        gameCoreTextView?.setOnClickListener(::onGameCoreClick)
        manageBookShelfTextView?.setOnClickListener(::onManageClick)
    }

    private fun onSwitchClick(v: View?) {

    }

    private fun onGameCoreClick(v: View?) {

    }

    private fun onManageClick(v: View?) {

    }

    private fun setupWindow() {
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable means the popup takes key input and closes when the
        // user taps outside it.
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = R.style.PopupWindowAnimStyle
        // Alpha byte is 0, so the background is fully transparent and only the inflated layout is
        // visible.
        setBackgroundDrawable(ColorDrawable(0x00ffffff))
    }


    private fun bindViews() {
        switchTextView = contentView?.findViewById(R.id.switch_tv)
        gameCoreTextView = contentView?.findViewById(R.id.game_core_tv)
        redSpotImage = contentView?.findViewById(R.id.red_spot_iv)
        manageBookShelfTextView = contentView?.findViewById(R.id.manager_book_shelf_tv)
    }

    interface MorePopupListener{
        fun onSwitch()
        fun onGameCore()
        fun onManage()
    }

}
