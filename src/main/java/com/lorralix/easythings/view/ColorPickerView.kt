/*
 * Draws a color wheel bitmap with a draggable marker and turns the marker's position into an HSV
 * color. Positions are kept relative to the view center: onDraw sets RADIUS and the center,
 * translates the canvas there, draws the scaled ring and the tinted marker, and records the marker
 * rectangle that onTouchEvent hit-tests on ACTION_DOWN. Dragging moves the pointer, clamps it to
 * the rim, derives hue from its angle and saturation from its distance, and reports both through
 * the callback. initView maps a color the other way, and the next draw repeats that placement
 * because RADIUS is only known there.
 */
package com.lorralix.easythings.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.easythingspro.utils.BitmapUtils
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var w = 0
    var h = 0
    private var mRgbBitmap: Bitmap? = null
    private var mRgbTap: Bitmap? = null
    private var mIconPaint: Paint? = null
    private var mEffectPaint: Paint? = null
    private var mEffectBorderPaint: Paint? = null
    private var mPointerPaint: Paint? = null
    /**
     * Size of the marker bitmap, read once in init; onMeasure and every marker placement use it.
     */
    private var mRgbTapWidth = 0
    private var mRgbTapHeight = 0
    /**
     * Current hue, saturation and value; init replaces this empty array with three slots before
     * any other use.
     */
    private var mHSV = FloatArray(0)
    private var mColors = IntArray(0)
    /**
     * Tint for the marker, applied with SRC_IN so the marker keeps its shape but takes this color.
     */
    private var mEffectColor = Color.WHITE
    /**
     * Copy of the last HSV reported on a move, handed to onStopChangeColor alongside mHSV.
     */
    private val sendHSV = FloatArray(3)
    /**
     * Wheel radius in pixels; zero until the first onDraw sets it, which is why onDraw repeats the
     * pointer placement after initView.
     */
    var RADIUS = 0
    private var mTapWhite: Bitmap? = null
    private var mTapBlack: Bitmap? = null
    private var mGradualChangeBitmap: Bitmap? = null
    private var mTapRect: RectF? = null

    var isEffectshow = false

    var p: Paint? = null
    private var CENTER_Y = 0
    private var CENTER_X = 0
    /**
     * Marker tip relative to the view center; the marker bitmap hangs above it, bottom-centered.
     */
    private var pointerx = 0f
    private var pointery = 0f
    /**
     * Offset between the finger and the pointer at ACTION_DOWN, kept so a clamped drag follows the
     * finger's direction rather than the tip's.
     */
    var cdx = 0f
    var cdy = 0f
    private var point_radius = 12
    /**
     * True while a drag that started on the marker is active.
     */
    private var inCircle = false
    /**
     * Last touch position relative to the center; each move adds only the difference since this
     * point.
     */
    var downx = 0f
    var downy = 0f
    var tapLeft = 0f
    var tapTop = 0f
    private var callback: ColorPickHSVCallback? = null

    private var leftPaint: Paint? = null
    /**
     * Set by initView so the next onDraw places the pointer again once RADIUS is known.
     */
    var isInit = false

    private var mTapBitmap: Bitmap? = null

    init {
        init(context)
    }

    /**
     * Before the first draw RADIUS is zero, so the placement here puts the pointer at the center
     * until onDraw redoes it.
     */
    fun initView(color: Int) {
        isInit = true

        Color.colorToHSV(color, mHSV)
        mEffectColor = color
        println("init h = " + mHSV[0]+"        "+Color.red(mEffectColor))
        println("init s = " + mHSV[1]+"        "+Color.green(mEffectColor))
        println("init v = " + mHSV[2]+"        "+Color.blue(mEffectColor))
        changePointerColor(mHSV)
        invalidate()
    }

    // Places the pointer from hue (angle) and saturation (distance from center)
    private fun changePointerColor(s: FloatArray) {
        // Hue 0 gives a quarter-turn angle, so the pointer goes straight up; with hue 90 and full
        // saturation the angle is PI, giving pointerx = RADIUS and pointery near 0, on the right.
        // This is the inverse of the angle-to-hue step in onTouchEvent.
        val angle = (s[0] / 180 * PI + 1.5707963f).toDouble()
        println("setcolor angle" + angle)
        pointerx = (RADIUS * -1 * s[1] * cos(angle)).toFloat()
        pointery = (RADIUS * -1 * s[1] * sin(angle)).toFloat()
        // Marker is bottom-centered on the pointer tip.
        tapLeft = pointerx - mRgbTapWidth / 2
        tapTop = pointery - mRgbTapHeight
        println(RADIUS.toString() + "init pointerx = " + pointerx)
        println("init pointery = " + pointery)
    }

    private fun init(context: Context) {
        // Seven entries whose first and last match, so interpColor wraps around the wheel without
        // a seam.
        mColors = intArrayOf(-0x10000, -0x100, -0xff0100, -0xff0001, -0xffff01, -0xff01, -0x10000)
        mPointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPointerPaint!!.style = Paint.Style.STROKE
        mPointerPaint!!.strokeWidth = 6f
        mPointerPaint!!.color = Color.BLACK
        mHSV = FloatArray(3)
        point_radius = ConvertUtils.dp2px(15f)
        mIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mIconPaint!!.style = Paint.Style.FILL
        mEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mEffectPaint!!.style = Paint.Style.FILL
        mEffectBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mEffectBorderPaint!!.style = Paint.Style.STROKE
        mEffectBorderPaint!!.color = Color.argb(127, 0xff, 0xff, 0xff)
        mRgbBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.rgb_ring)
        mRgbTap = BitmapFactory.decodeResource(context.resources, R.mipmap.color_tap)
        mTapBlack = BitmapFactory.decodeResource(context.resources, R.mipmap.black_tap)
        mTapWhite = BitmapFactory.decodeResource(context.resources, R.mipmap.white_tap)
        mRgbTapWidth = mRgbTap!!.width
        mRgbTapHeight = mRgbTap!!.height
        // Marker starts with its tip at the center.
        tapLeft = (0 - mRgbTapWidth / 2).toFloat()
        tapTop = (0 - mRgbTapHeight).toFloat()
        p = Paint()
        p!!.isAntiAlias = true
    }

    /**
     * Size ignores the measure specs: the wheel diameter plus one marker width across, and plus a
     * marker height above and below so a marker at the top rim still fits.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wb = ScreenUtils.getScreenWidth() * 0.58666664f
        w = (mRgbTapWidth + wb).toInt()
        h = (wb + mRgbTapHeight * 2).toInt()
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {

        PADDING = paddingBottom
        val viewR = (width - ConvertUtils.dp2px(45f) * 2) / 2
        // Same diameter as onMeasure, so RADIUS is half the wheel part of the measured size.
        RADIUS = (ScreenUtils.getScreenWidth() * 0.58666664f / 2).toInt()
        println("RADIUS =$RADIUS")
        println("RADIUS =" + width)
        println("RADIUS =" + ScreenUtils.getScreenWidth())
        // Center in view coordinates; touches subtract it to share the translated frame.
        CENTER_Y = (bottom - top) / 2
        CENTER_X = (right - left) / 2

        // Runs once after initView; mEffectColor comes from the stored HSV, including its value
        // component.
        if (isInit) {
            changePointerColor(mHSV)
            mEffectColor = Color.HSVToColor(mHSV)
            isInit = false
        }
        // Rescales the ring to the current diameter on every draw.
        mRgbBitmap = BitmapUtils.zoomImg(mRgbBitmap, RADIUS * 2, RADIUS * 2)
        // Dark tap overlay near the center, light one further out
        mTapBitmap = if (pointerx * pointerx + pointery * pointery < RADIUS / 3 * (RADIUS / 3)) {
            mTapBlack
        } else {
            mTapWhite
        }
        // From here on drawing coordinates are relative to the center, matching pointerx and
        // pointery.
        canvas.translate(CENTER_X.toFloat(), CENTER_Y.toFloat())
        var colorMatrix = ColorMatrix()
        // Unit scale leaves the ring's colors unchanged.
        colorMatrix.setScale(1f, 1f, 1f, 1f)
        p!!.colorFilter = ColorMatrixColorFilter(colorMatrix)
        canvas.drawBitmap(
            mRgbBitmap!!, null,
            Rect(-RADIUS, -RADIUS, RADIUS, RADIUS), p
        )
        p!!.colorFilter = PorterDuffColorFilter(mEffectColor, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(mRgbTap!!, tapLeft, tapTop, p)
        // Overlay drawn untinted on top of the tinted marker.
        canvas.drawBitmap(mTapBitmap!!, tapLeft, tapTop, mIconPaint)
        // Marker bounds in center-relative coordinates; ACTION_DOWN hit-tests against this, so it
        // needs at least one draw to have happened first.
        mTapRect = RectF(
            tapLeft,
            tapTop,
            tapLeft + mRgbTapWidth,
            tapTop + mRgbTapHeight
        )


        canvas.save()
        canvas.restore()
    }

    /**
     * Linear blend rounded to an int, e.g. ave(0, 255, 0.5) = 0 + round(127.5) = 128.
     */
    private fun ave(s: Int, d: Int, p: Float): Int {
        return s + java.lang.Math.round(p * (d - s))
    }

    /**
     * Picks a color at fraction unit along colors, blending the two neighbouring entries. With
     * seven entries and unit 0.25, p = 1.5, so entries 1 and 2 are mixed half and half per
     * channel; unit at or beyond either end returns that end entry.
     */
    private fun interpColor(colors: IntArray, unit: Float): Int {
        if (unit <= 0.0) {
            return colors[0]
        }
        if (unit >= 1.0) {
            return colors[colors.size - 1]
        }
        var p: Float = unit * (colors.size - 1)
        val i = p.toInt()
        p -= i.toFloat()
        val c0 = colors[i]
        val c1 = colors[i + 1]
        val a = ave(Color.alpha(c0), Color.alpha(c1), p)
        val r = ave(Color.red(c0), Color.red(c1), p)
        val g = ave(Color.green(c0), Color.green(c1), p)
        val b = ave(Color.blue(c0), Color.blue(c1), p)
        return Color.argb(a, r, g, b)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        var mx = event.x
        var my = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Touch down only starts a drag when it lands on the drawn marker.
                downx = event.x - CENTER_X
                downy = event.y - CENTER_Y
                if (mTapRect!!.contains(downx, downy)) {
                    inCircle = true
                    cdx = downx - pointerx
                    cdy = downy - pointery
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (inCircle) {
                    println("tap move")

                    var x = (event.x - CENTER_X)
                    var y = (event.y - CENTER_Y)
                    // Moves by the change since the last event, so the grab point on the marker
                    // stays under the finger.
                    var dx = (x - downx)
                    var dy = (y - downy)
                    if ((pointerx + dx) * (pointerx + dx) + (pointery + dy) * (pointery + dy) <= RADIUS * RADIUS) { //within wheel
                        pointerx += dx
                        pointery += dy
                        tapLeft += dx
                        tapTop += dy
                        downx = x
                        downy = y
                        println("tap move")
                    } else {
                        // Outside the rim: take the direction of the finger minus the grab offset,
                        // put the pointer on the rim there, and reset downx and downy so the next
                        // delta starts from the clamped spot.
                        println("tap move  out")
                        val angle = atan2(
                            (event.y - CENTER_Y - cdy).toDouble(),
                            (event.x - CENTER_X - cdx).toDouble()
                        ).toFloat()
                        pointerx = (RADIUS * cos(angle.toDouble())).toFloat()
                        pointery = (RADIUS * sin(angle.toDouble())).toFloat()
                        tapLeft = pointerx - mRgbTapWidth / 2
                        tapTop = pointery - mRgbTapHeight
                        downx = pointerx + cdx
                        downy = pointery + cdy
                    }
                    // Angle measured from straight up: a pointer at (0, -RADIUS) gives atan2 =
                    // minus a quarter turn, plus a quarter turn = 0, so unit 0; negative results
                    // are wrapped into 0..1.
                    var unit = atan2(pointery.toDouble(), pointerx.toDouble()).toFloat() + 1.5707963f
                    unit = unit / (2 * PI).toFloat()
                    if (unit < 0.0) {
                        unit += 1.0f
                    }
                    // Only the hue of the interpolated color is kept; saturation is replaced by
                    // distance and value is fixed at 1.
                    val color = interpColor(mColors,unit)
                    val hsv = FloatArray(3)
                    Color.colorToHSV(color,hsv)
                    hsv[1] = (sqrt((pointerx * pointerx + pointery * pointery).toDouble()) / RADIUS).toFloat()//full radius is 100% saturation
                    // mHSV[1] is updated before the callback and mHSV[0] and mHSV[2] after it, so
                    // mHSV is mixed during onChangeColor; the callback receives the fresh hsv
                    // array.
                    mHSV[1] = (sqrt((pointerx * pointerx + pointery * pointery).toDouble()) / RADIUS).toFloat()
                    hsv[2] = 1.0f

                    mEffectColor = Color.HSVToColor(hsv)
                    if( null!= callback){
                        sendHSV[0] = hsv[0]
                        sendHSV[1] = hsv[1]
                        sendHSV[2] = hsv[2]
                        callback?.onChangeColor(hsv)
                    }
                    mHSV[0] = hsv[0]
                    mHSV[2] = hsv[2]

                    invalidate()
                } else {
                    println("tap don't move")
                }
            }
            MotionEvent.ACTION_UP -> {
                // Ends the drag; the next down must hit the marker again.
                inCircle = false
                // Sent on every up, even after a touch that never hit the marker; sendHSV then
                // holds the last move's values, or zeros if no move has happened yet.
                if (null != callback) {
                    println("h = " + mHSV[0])
                    println("s = " + mHSV[1])
                    println("v = " + mHSV[2])

                    callback?.onStopChangeColor(mHSV,sendHSV)
                }
            }
        }
        // Consumes every event so moves and the up keep arriving after the down.
        return true
    }

    fun setColorCallback(callback: ColorPickHSVCallback?) {
        this.callback = callback

    }

    /**
     * PI both builds angles from hue and turns angles back into a 0..1 fraction.
     */
    companion object {
        private const val PI = 3.1415925f
        private var PADDING = 0
    }




}
