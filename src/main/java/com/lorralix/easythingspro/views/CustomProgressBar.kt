/*
 * Draws a rounded translucent track with a white fill up to value percent of the width, and maps
 * horizontal touches to 0..100. setCurrentValue serves both code and touches, but only touches
 * call the listener.
 */
package com.lorralix.easythingspro.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Horizontal brightness bar, 0..100. Dragging reports each new value and the value on release.
 */
class CustomProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface CustomProgressBarListener {
        fun didCustomProgressBarValueChanged(value: Int)
        fun didCustomProgressBarValueStopChanged(value: Int)
    }

    private var listener: CustomProgressBarListener? = null
    /**
     * A Float, so code can set fractional values; touches only set whole numbers.
     */
    private var value = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setListener(l: CustomProgressBarListener) {
        listener = l
    }

    fun setCurrentValue(value: Float) {
        this.value = value.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Reuses rect with only its right edge moved, so the fill keeps the track's height and
        // corner radius.
        rect.right = width * value / 100f
        paint.color = Color.WHITE
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout the width is 0, so the touch is not taken.
        if (width == 0) return false
        // Example: width 300 and x = 75 give 25; touches beyond either end clamp.
        val newValue = (event.x / width * 100f).coerceIn(0f, 100f).toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // The stored value is truncated before comparing, so a value set as 25.7 counts as
                // 25 and a touch at 25 reports nothing.
                if (newValue != value.toInt()) {
                    setCurrentValue(newValue.toFloat())
                    listener?.didCustomProgressBarValueChanged(newValue)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setCurrentValue(newValue.toFloat())
                listener?.didCustomProgressBarValueStopChanged(newValue)
            }
        }
        return true
    }
}
