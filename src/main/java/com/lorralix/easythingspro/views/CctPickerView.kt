/*
 * Draws a disc filled with a horizontal cold-to-warm gradient, with a ring marking the current
 * 0..100 value, and turns horizontal drags into that value. Touches and initViewByValue share the
 * value field. The callback gets colorOf's mixed colour with each change and on release.
 */
package com.lorralix.easythingspro.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback

/**
 * Colour-temperature disc: cold white on the left (0) to warm white on the right (100), as the
 * natural-light table (0 = 6500 K, 100 = 2000 K). Dragging reports the preview colour and the
 * 0..100 value, and again on release.
 */
class CctPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val cold = Color.rgb(201, 226, 255)
    private val warm = Color.rgb(255, 170, 60)
    /**
     * Current position 0..100; it starts in the middle until initViewByValue sets it.
     */
    private var value = 50
    private var callback: CctPickHSVCallback? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointer = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.DKGRAY
    }

    fun setCctCallback(cb: CctPickHSVCallback) {
        callback = cb
    }

    fun initViewByValue(value: Int) {
        this.value = value.coerceIn(0, 100)
        invalidate()
    }

    private fun colorOf(v: Int): Int {
        // Straight mix of the two end colours per channel. Example for 50: red 201+54*0.5 = 228,
        // green 226-56*0.5 = 198, blue 255-195*0.5 = 157.5, cut to 157.
        val f = v / 100f
        return Color.rgb(
            (Color.red(cold) + (Color.red(warm) - Color.red(cold)) * f).toInt(),
            (Color.green(cold) + (Color.green(warm) - Color.green(cold)) * f).toInt(),
            (Color.blue(cold) + (Color.blue(warm) - Color.blue(cold)) * f).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        // The gradient spans the disc's horizontal diameter and clamps beyond it.
        paint.shader = LinearGradient(cx - r, 0f, cx + r, 0f, cold, warm, Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, r, paint)
        canvas.drawCircle(cx - r + 2 * r * value / 100f, cy, r / 10f, pointer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = minOf(width, height) / 2f
        if (r <= 0f) return false
        // Measures x from the disc's left edge over its diameter. Example: a 400 x 300 view has r
        // = 150 and a left edge at 50, so x = 200 gives 50; touches past either edge clamp to 0 or
        // 100.
        val v = ((event.x - (width / 2f - r)) / (2 * r) * 100f).coerceIn(0f, 100f).toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                // During a drag only real changes are reported, while a release always reports.
                if (v != value) {
                    initViewByValue(v)
                    callback?.onChangeColor(colorOf(v), v)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                initViewByValue(v)
                callback?.onStopChangeColor(colorOf(v), v)
            }
        }
        return true
    }
}
