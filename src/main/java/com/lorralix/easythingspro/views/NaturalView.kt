/*
 * Draws a 24-slot daily lighting chart over a background picture and lets the user touch it to
 * inspect one slot. setNewDatas stores the hourly items and turns drawing on. dispatchDraw then
 * paints one half-transparent stripe per item, colored by its CCT step, on top of the children.
 * Touch down and move pass the x position to layoutBox, which picks the slot, fills the bubble's
 * hour, Kelvin and brightness texts, and places the bubble and its arrow by hand; onLayout
 * reapplies those positions. The show methods instead cover the chart with a message on a
 * translucent white layer and stop the stripes from drawing.
 */
package com.lorralix.easythingspro.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.models.NaturalLight

class NaturalView : RelativeLayout {
    /**
     * Copies of the size from the last onMeasure; layout, drawing and touch clamping all read
     * these.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Horizontal inset of the chart on both sides and the top offset of the bubble, in pixels
     * (20dp converted in init).
     */
    var padding = 0
    /**
     * Left edge the bubble gets when centered on the touched x, before clamping; the arrow is
     * always centered from this value, so it follows the finger even when the bubble is pushed
     * back inside the view.
     */
    var boxX = 0
    /**
     * Left edge actually used for the bubble; layoutBox(Float) keeps it 10 px from each side,
     * while layoutBox(Int) copies boxX unchanged.
     */
    private var boxLeft = 0
    /**
     * Width of one hour slot, the inner width split in 24: a 1080 px view with 60 px padding gives
     * 960 / 24 = 40.
     */
    private var diff = 0f
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private var textLayout: LinearLayout? = null
    private var boxBottomIv // 气泡底部小三角
            : ImageView? = null
    private var timeText: TextView? = null
    private var cctText: TextView? = null
    private var dimText: TextView? = null
    private var textView2: TextView? = null
    /**
     * Hourly items indexed by slot; touch handling ignores any list whose size is not exactly 24.
     */
    var datas: ArrayList<NaturalLight.Item>? = null
    /**
     * Item the bubble currently shows; stays null until a touch or layoutBox(Int) picks a slot.
     */
    var currentBean: NaturalLight.Item? = null
    /**
     * While true, dispatchDraw skips the stripes and leaves only the picture and message overlay.
     */
    var showNoNatural = true
    private var paint: Paint? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Clicks go to the bubble and the translucent layer rather than to this layout, whose own
     * touch handling consumes down and move events for dragging.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        textLayout!!.setOnClickListener(onClickListener)
        textView2!!.setOnClickListener(onClickListener)
    }

    /**
     * Hides the message overlay and clears showNoNatural, so the next draw paints one stripe per
     * item; the bubble keeps what it showed before.
     */
    fun setNewDatas(datas: ArrayList<NaturalLight.Item>) {
        showNoNatural = false
        textView!!.visibility = GONE
        textView2!!.visibility = GONE
        this.datas = datas
        invalidate()
    }

    /**
     * Children are added in drawing order: picture first, then the translucent layer, then the
     * message over it, then the arrow and the bubble. Every overlay part starts GONE.
     */
    private fun init(context: Context) {
        imageView = ImageView(context)
        imageView!!.setImageResource(R.mipmap.picture)
        imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        padding = ConvertUtils.dp2px(20f)
        addView(imageView)

        textView = TextView(context)
        textView2 = TextView(context)
        textView!!.setText(R.string.notSetNatural)
        textView!!.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        textView!!.setTextColor(Color.BLACK)
        // The message fills the whole view and centers its text; onLayout never places it by hand,
        // so RelativeLayout's own rules place it.
        val textParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textParams.addRule(CENTER_IN_PARENT)
        textView!!.setLayoutParams(textParams)
        textView!!.visibility = GONE
        textView2!!.visibility = GONE
        // Half-transparent white behind the message lets the picture show through, dimmed.
        textView2!!.setBackgroundColor(Color.argb(128, 255, 255, 255))
        addView(textView2)
        addView(textView)
        timeText = TextView(context)
        timeText!!.setTextColor(Color.BLACK)
        cctText = TextView(context)
        cctText!!.setTextColor(Color.BLACK)
        dimText = TextView(context)
        dimText!!.setTextColor(Color.BLACK)
        boxBottomIv = ImageView(context)
        boxBottomIv!!.setImageResource(R.mipmap.bubble_box_bottom)
        boxBottomIv!!.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(boxBottomIv)
        boxBottomIv!!.visibility = GONE
        textLayout = LinearLayout(context)
        textLayout!!.setOrientation(LinearLayout.VERTICAL)
        textLayout!!.setBackgroundResource(R.mipmap.bubble_box_top)
        textLayout!!.setPadding(
            ConvertUtils.dp2px(10f), ConvertUtils.dp2px(5f),
            ConvertUtils.dp2px(10f), ConvertUtils.dp2px(10f)
        )
        textLayout!!.addView(timeText)
        // Adding a child to a LinearLayout gives it generated LinearLayout.LayoutParams, so this
        // cast holds only after the addView above.
        var layoutParams = timeText!!.layoutParams as LinearLayout.LayoutParams
        // Full width lets the hour text center across the bubble, while the CCT and DIM lines keep
        // default alignment.
        layoutParams.width = LayoutParams.FILL_PARENT
        timeText!!.layoutParams = layoutParams
        timeText!!.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER
        textLayout!!.addView(cctText)
        textLayout!!.addView(dimText)
        addView(textLayout)

        textLayout!!.visibility = GONE

        paint = Paint()
        paint!!.isAntiAlias = true
    }

    /**
     * Shows the not-set message over the translucent layer and suppresses the stripes.
     */
    fun showNoNatural() {
        showNoNatural = true
        textView!!.visibility = VISIBLE
        textView!!.setText(R.string.notSetNatural)
        textView2!!.visibility = VISIBLE
        invalidate()
    }

    fun showInvalidData() {
        showNoNatural = true
        textView!!.setText(R.string.invalidData)
        textView!!.visibility = VISIBLE
        textView2!!.visibility = VISIBLE
        invalidate()
    }

    /**
     * Same as showInvalidData, but any string resource id can serve as the message.
     */
    fun showText(id: Int) {
        showNoNatural = true
        textView!!.setText(id)
        textView!!.visibility = VISIBLE
        textView2!!.visibility = VISIBLE
        invalidate()
    }

    /**
     * Hides the message and re-enables stripe drawing but calls no invalidate, so the stripes
     * appear on the next redraw.
     */
    fun dismissNoNatural() {
        showNoNatural = false
        textView!!.visibility = GONE
        textView2!!.visibility = GONE
    }

    /**
     * Hides the bubble and arrow without clearing currentBean, so updateBox still compares against
     * the last shown hour.
     */
    fun dismissBox() {
        textLayout!!.visibility = GONE
        boxBottomIv!!.visibility = GONE
    }

    /**
     * When position equals the current item's hour, only the texts are refreshed from
     * datas[position] and the bubble stays put; any other position moves the bubble via
     * layoutBox(Int). currentBean must already be set, or the !! throws.
     */
    fun updateBox(position: Int) {
        if (position == currentBean!!.hour) {
            currentBean = datas!!.get(position)
            timeText!!.text = String.format("%02d", currentBean!!.hour) + ":00"
            cctText!!.text = "CCT:" + NaturalLight.getKelvinFromCct(currentBean!!.cct) + "K"
            dimText!!.text = "DIM:" + currentBean!!.brightness + "%"
        } else {
            layoutBox(position)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        println("natural onMeasure")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        setMeasuredDimension(measuredWidth, measuredHeight)
        diff = (measuredWidth - 2 * padding) / 24f
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        println("natural onLayout")
        // Children are placed by hand and skip RelativeLayout's own placement. The bubble uses
        // boxLeft, so it stays where the last touch or updateBox put it across relayouts.
        imageView!!.layout(padding, 0, measuredWidth - padding, measuredHeight)
        textLayout!!.layout(
            boxLeft,
            padding,
            boxLeft + textLayout!!.width,
            padding + textLayout!!.getMeasuredHeight()
        )
        // The arrow sits right under the bubble, centered on boxX plus half the bubble width,
        // which is the touched x.
        boxBottomIv!!.layout(
            boxX + textLayout!!.width / 2 - boxBottomIv!!.width / 2,
            padding + textLayout!!.getMeasuredHeight(),
            boxX + textLayout!!.width / 2 + boxBottomIv!!.width / 2,
            padding + textLayout!!.getMeasuredHeight() + boxBottomIv!!.measuredHeight
        )
        // The translucent layer covers the same inset area as the picture.
        textView2!!.layout(padding, 0, measuredWidth - padding, measuredHeight)
    }

    /**
     * Stripes are painted after super.dispatchDraw, so they lie over all children, including the
     * picture and the bubble.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        println("natural dispatchDraw")
        if (!showNoNatural) {
            if (datas != null) {
                var right = 0f
                val left = padding.toFloat()
                for (i in datas!!.indices) {
                    val item = datas!![i]
                    paint!!.color = getCctColorByValue(item.cct)
                    // Alpha is set after the color because setting the color also sets alpha, to
                    // opaque here.
                    paint!!.alpha = 128
                    // Slot i spans from padding + i * diff to one diff further at full height;
                    // with padding 60 and diff 40, slot 6 covers 300 to 340.
                    right = left + i * diff
                    canvas.drawRect(
                        right,
                        0f,
                        right + diff,
                        measuredHeight.toFloat(),
                        paint!!
                    )
                }
            }
        }
    }

    /**
     * Down and move are consumed even with no data, so move events keep arriving; every other
     * action goes to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                if (datas != null) {
                    layoutBox(x)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                if (datas != null) {
                    layoutBox(x)
                }
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun layoutBox(x: Float) {
        var x = x
        // Slot math assumes exactly 24 items, so any other count leaves the bubble unchanged.
        if (datas == null || datas!!.isEmpty() || datas!!.size != 24) {
            return
        }
        // Clamps x to the chart area between the two insets.
        if (x < padding) {
            x = padding.toFloat()
        }
        if (x > measuredWidth - padding) {
            x = (measuredWidth - padding).toFloat()
        }
        println("natural x==$x")
        boxX = (x - textLayout!!.width / 2).toInt()
        if (textLayout!!.visibility != VISIBLE) {
            textLayout!!.visibility = VISIBLE
        }
        // With padding 60 and diff 40, x 300 gives (300 - 60) / 40 = 6. The right edge x = width -
        // padding gives 24, which is pulled back to the last slot, 23.
        var position = ((x - padding) / diff).toInt()
        if (position >= 24) {
            position = 23
        }
        currentBean = datas!![position]
        timeText!!.text = String.format("%02d", currentBean!!.hour) + ":00"
        cctText!!.text = "CCT:" + NaturalLight.getKelvinFromCct(currentBean!!.cct) + "K"
        dimText!!.text = "DIM:" + currentBean!!.brightness + "%"

        // The bubble is kept inside the view, while the arrow below it stays at the touch position
        boxLeft = if (boxX <= 10) 10 else if (boxX + textLayout!!.width >= measuredWidth) measuredWidth - textLayout!!.width - 10 else boxX
        textLayout!!.layout(
            boxLeft,
            padding,
            boxLeft + textLayout!!.width,
            padding + textLayout!!.getMeasuredHeight()
        )

        if (boxBottomIv!!.visibility != VISIBLE) {
            boxBottomIv!!.visibility = VISIBLE
        }
        val bottomLeft = boxX + textLayout!!.width / 2 - boxBottomIv!!.width / 2
        boxBottomIv!!.layout(
            bottomLeft,
            padding + textLayout!!.getMeasuredHeight(),
            bottomLeft + boxBottomIv!!.width,
            padding + textLayout!!.getMeasuredHeight() + boxBottomIv!!.measuredHeight
        )
    }

    /**
     * Centers the bubble on the middle of a slot; for position 6 with padding 60 and diff 40, x =
     * 60 + 240 + 20 = 320. Unlike the touch path it applies no size check, edge clamp or
     * visibility change, and indexes datas directly, so position must lie within the list.
     */
    private fun layoutBox(position: Int) {
        println("layoutBox position=$position")
        val x = padding + diff * position + diff / 2
        boxX = (x - textLayout!!.width / 2).toInt()
        println(boxX.toString() + "layoutBox position=" + position)
        boxLeft = boxX
        currentBean = datas!![position]
        timeText!!.text = String.format("%02d", currentBean!!.hour) + ":00"
        cctText!!.text = "CCT:" + NaturalLight.getKelvinFromCct(currentBean!!.cct) + "K"
        dimText!!.text = "DIM:" + currentBean!!.brightness + "%"
        textLayout!!.layout(
            boxX,
            padding,
            boxX + textLayout!!.width,
            padding + textLayout!!.getMeasuredHeight()
        )
        boxBottomIv!!.layout(
            boxX + textLayout!!.width / 2 - boxBottomIv!!.width / 2,
            padding + textLayout!!.getMeasuredHeight(),
            boxX + textLayout!!.width / 2 + boxBottomIv!!.width / 2,
            padding + textLayout!!.getMeasuredHeight() + boxBottomIv!!.measuredHeight
        )
    }

    /**
     * Maps a CCT step value to the color shown for it in the chart.
     */
    fun getCctColorByValue(value: Int): Int {
        // Any value other than the nine listed steps keeps this default.
        var cctColor = 0xFF9500
        when (value) {
            90 -> cctColor = 0xFFBF66
            80 -> cctColor = 0xFFD69C
            70 -> cctColor = 0xFFE7C5
            60 -> cctColor = 0xFFFCF9
            45 -> cctColor = 0xEEF9FE
            30 -> cctColor = 0xD8F2FD
            20 -> cctColor = 0xBFE9FC
            10 -> cctColor = 0x9BDEFB
            0 -> cctColor = 0x64CBFA
        }
        // Splits the 0xRRGGBB int into channels and returns an opaque color; 0x64CBFA becomes red
        // 0x64, green 0xCB, blue 0xFA.
        return Color.rgb(
            cctColor.shr(16) and 0xFF,
            cctColor.shr(8) and 0xFF,
            cctColor and 0xFF
        )
    }

    inner class NaturalPointBean {
        var position = 0
        var time = 0
        var meshAddress = 0
        var br = 50
        var cct = 50
        var cctValue = 2000
        var color = 0
    }
}
