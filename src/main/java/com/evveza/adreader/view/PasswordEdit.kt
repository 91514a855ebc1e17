/*
 * Number-only entry field that draws its own row of rounded square boxes, one per allowed digit,
 * in place of the normal text and cursor. maxEms doubles as the digit count: it sets both the
 * number of boxes and the length filter. A blink loop started when the view is attached flips
 * cursorShow every 600 ms and redraws. onDraw reads that flag to paint a bar in the next empty
 * box, and detaching cancels the loop.
 */
package com.evveza.adreader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.evveza.adreader.R
import com.evveza.common.util.Util

class PasswordEdit : AppCompatEditText {
    private var boxGap = Util.Size.dp2px(16f)
    private var boxHeight = Util.Size.dp2px(36f)
    private var digitTextSize = Util.Size.dp2px(24f).toFloat()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val themeColor = ContextCompat.getColor(context, R.color.color_theme)
    private val borderColor = ContextCompat.getColor(context, R.color.color_EDEDED)

    private val boxRect = RectF()

    private val textBounds = Rect()

    private val cursorRect = RectF()
    /**
     * Toggles the cursor, redraws and queues itself again, so once started it runs every 600 ms
     * until blinkTask is removed.
     */
    val runnable: () -> Unit
    var cursorShow = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        this.runnable = {
            cursorShow = !cursorShow
            invalidate()
            scheduleBlink()
        }
        initEdit()
    }

    // One Runnable instance so removeCallbacks can cancel what was posted
    private val blinkTask = Runnable { runnable() }

    private fun initEdit() {
        // This goes through the setMaxEms override, so it also installs a 4-character length
        // filter. The background is cleared and the native cursor hidden because onDraw paints
        // both.
        maxEms = 4
        this.background = null
        inputType = InputType.TYPE_CLASS_NUMBER
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_222222))
        textPaint.setStrokeWidth(Util.Size.dp2px(4f).toFloat())
        textPaint.textSize = digitTextSize
        isCursorVisible = false
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxEms))
    }

    fun scheduleBlink() {
        postDelayed(blinkTask, 600)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(blinkTask, 600)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(blinkTask)
    }

    override fun onDraw(canvas: Canvas) {
        // Boxes are squares of boxHeight per side, offset 5 px from the top and left edges.
        boxRect.bottom = 5f + boxHeight
        boxRect.top = 5f
        val string = text?.trim().toString()
        val chars = string.toCharArray()
        val textLength = chars.size
        strokePaint.setStrokeWidth(Util.Size.dp2px(1f).toFloat())
        for (i in 0 until maxEms) {
            // Box i starts at 5 + i × (boxHeight + boxGap). With 36 dp boxes and 16 dp gaps, the
            // third box (i = 2) starts at 5 px + 104 dp.
            boxRect.left = (5f + (i * boxHeight).toFloat() + (boxGap * i).toFloat())
            boxRect.right = boxRect.left + boxHeight
            // Style and colour are reset for every box because a cursor drawn in an earlier pass
            // leaves the paint on FILL with the theme colour.
            strokePaint.style = Paint.Style.STROKE
            strokePaint.color = borderColor
            canvas.drawRoundRect(boxRect, Util.Size.dp2px(4f).toFloat(), Util.Size.dp2px(4f).toFloat(), strokePaint)
            // Bounds are measured over the whole string, so every digit is centred vertically by
            // the combined text height. The horizontal offset reuses that same height-based inset
            // plus 4 px.
            textPaint.getTextBounds(String(chars), 0, chars.size, textBounds)
            if (i < chars.size) {
                var baseYOffset = ((boxHeight - (textBounds.bottom - textBounds.top)) / 2).toFloat()
                canvas.drawText(chars, i, 1, baseYOffset + boxRect.left + 4, boxRect.bottom - (boxHeight - (textBounds.bottom - textBounds.top)) / 2, textPaint)
            }
            if (cursorShow) {
                // The cursor sits in the first empty box as a bar 2 × strokeWidth wide (2 dp here)
                // and as tall as the EditText's own textSize, centred in the box.
                if (textLength == i) {
                    val centerX = boxRect.left + (boxRect.right - boxRect.left) / 2
                    val centerY = boxRect.top + (boxRect.bottom - boxRect.top) / 2
                    cursorRect.left = centerX - strokePaint.strokeWidth
                    cursorRect.right = centerX + strokePaint.strokeWidth
                    cursorRect.top = centerY - textSize / 2
                    cursorRect.bottom = centerY + textSize / 2
                    strokePaint.style = Paint.Style.FILL
                    strokePaint.color = themeColor
                    canvas.drawRoundRect(cursorRect, strokePaint.strokeWidth, strokePaint.strokeWidth, strokePaint)
                } else if (textLength == maxEms && i == maxEms - 1) {
                    val centerX = boxRect.right - strokePaint.strokeWidth * 6
                    val centerY = boxRect.top + (boxRect.bottom - boxRect.top) / 2
                    cursorRect.left = centerX - strokePaint.strokeWidth
                    cursorRect.right = centerX + strokePaint.strokeWidth
                    cursorRect.top = centerY - textSize / 2
                    cursorRect.bottom = centerY + textSize / 2
                    strokePaint.style = Paint.Style.FILL
                    strokePaint.color = themeColor
                    canvas.drawRoundRect(cursorRect, strokePaint.strokeWidth, strokePaint.strokeWidth, strokePaint)
                }
            }
        }
    }

    override fun setMaxEms(maxEms: Int) {
        // Keeps the length filter equal to the box count and redraws so the number of boxes
        // changes too.
        super.setMaxEms(maxEms)
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxEms))
        postInvalidate()
    }
}
