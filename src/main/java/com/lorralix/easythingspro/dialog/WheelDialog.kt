/*
 * Shows a full-width picker pinned to the bottom of the window, with a WheelView listing the given
 * items and an optional title. The wheel is filled on start from items and currentSelect. Each
 * selection reports the 0-based index and its item to the listener set through setListener.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ArrayWheelAdapter

/**
 * currentSelect is 1-based, so 3 starts the wheel on items[2].
 */
class WheelDialog<T>(context: Context?, var items: ArrayList<T>, var currentSelect: Int, var title: String = "") :
    Dialog(context!!, R.style.DialogStyle) {
    lateinit var head: TextView
    lateinit var wheelView: WheelView
    private var listener: ItemDialogListener<T>? = null
    fun setListener(listener: ItemDialogListener<T>?) { this.listener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_wheel)
        window!!.apply {
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setAttributes(attributes)
        }
    }

    override fun onStart() {
        super.onStart()
        head = findViewById(R.id.wheelTitle)
        // An empty title keeps whatever heading text the layout already provides.
        if (title.isNotEmpty()) {
            head.text = title
        }
        wheelView = findViewById(R.id.wheel)
        wheelView.setTextColorCenter(Color.WHITE)
        wheelView.adapter = ArrayWheelAdapter(items)
        wheelView.setCyclic(false)
        // The index the wheel reports is 0-based and is used directly to look up the item.
        wheelView.setOnItemSelectedListener { i: Int ->
            listener?.onItemClick(i, items[i])
        }
        // Converts the 1-based currentSelect to the wheel's 0-based position, so 1 selects the
        // first item.
        wheelView.currentItem = currentSelect-1
    }

    interface ItemDialogListener<T> {
        fun onItemClick(position: Int, item: T)
    }
}
